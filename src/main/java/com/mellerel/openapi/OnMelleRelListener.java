/*
 * Callback MelleRel forwards module answers to, once set through init.
 */
package com.mellerel.openapi;

/**
 * Receives every answer of the modules: module name, function name and the result as JSON text.
 */
public interface OnMelleRelListener {
    void onMelleRel(String moduleName, String funcName, String param);
}
