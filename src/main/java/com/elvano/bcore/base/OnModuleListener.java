/*
 * Single callback through which modules answer the game, every result as text.
 */
package com.elvano.bcore.base;

/**
 * Receives a module's answers: module name, function name and the result as JSON text.
 */
public interface OnModuleListener {
    void onModule(String moduleName, String funcName, String data);
}
