/*
 * Registers the tool functions as a module named "tools" with version "1.0.1". Once the module is
 * initialized, callFunction passes the ToolsHandler singleton, the module name, the function name
 * and the params to ClassUtils.invoke and returns that call's result; before initialization it
 * returns null.
 */
package com.elvano.bcore.module.tools;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.utils.ClassUtils;

import java.util.Map;

public class ToolsModule extends BCoreModule {

	/**
	 * Private so that the holder below creates the only instance.
	 */
	private ToolsModule() {

	}

	private static class ToolsModuleHolder {
		private static final ToolsModule instance = new ToolsModule();
	}

	public static final ToolsModule getInstance() {
		return ToolsModuleHolder.instance;
	}

	@Override
	public String getModuleName() {
		// ToolsHandler passes this name as the first argument of its listener callbacks.
		return "tools";
	}

	@Override
	public String getModuleVersion() {
		return "1.0.1";
	}

	@Override
	public Object callFunction(String function, Map<String, Object> params) {
		BCoreLog.d("callFunction");
		// Nothing is dispatched before initialization.
		if (isInit()) {
			return ClassUtils.invoke(ToolsHandler.getInstance(),
					getModuleName(), function, params);
		} else {
			BCoreLog.w("tool module uninit, please init");
			return null;
		}
	}

}
