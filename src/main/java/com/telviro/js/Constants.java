/*
 * Holds the key names that PluginBase.assembleEventParam writes into each event sent to JS, plus
 * two more keys.
 */
package com.telviro.js;

public class Constants {
	public Constants() {

	}

	public static String MODULE_NAME = "module_name";
	public static String FUNCTION_NAME = "func_name";
	public static String PARAMETERS_NAME = "param_name";
	public static String OPEN_LOG = "open_log";
    public static String FORBID_MODULE = "forbid_module";
}
