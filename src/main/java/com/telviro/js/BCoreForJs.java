/*
 * Exposes static entry points the JS game calls through the Cocos bridge. initPlatform stores the
 * activity in PluginBase and registers one MelleRel listener. That listener holds back the
 * platform init result on a background thread until JS has registered its listener id, then sets
 * the init-finished flag. The invoke variants parse a JSON parameter string into a map and return
 * MelleRel's typed result, with booleans returned as 1 or 0.
 */
package com.telviro.js;

import android.util.Log;

import com.mellerel.openapi.OnMelleRelListener;
import com.mellerel.openapi.MelleRel;
import com.elvano.bcore.base.BCoreLog;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Static bridge for the JS side. It forwards calls to MelleRel and sends every MelleRel callback
 * back to JS as a JSON string through PluginBase.
 */
public class BCoreForJs {

    public static String sTag="BCoreForJs";
    /**
     * Set only after the platform init callback has been handed to PluginBase. volatile because
     * the waiting thread writes it and JS-bridge calls read it.
     */
    public static volatile boolean _isInitFinish = false;

    public static Thread sInitThread = null;

    static public void setActivity(Cocos2dxActivity activity) {
        PluginBase.setActivity(activity);
    }

    static public boolean isInitFinish() {
        return _isInitFinish;
    }

    static public void initPlatform(Cocos2dxActivity activity) {
        BCoreForJs.setActivity(activity);

        MelleRel.init(activity, new OnMelleRelListener() {
            @Override
            public void onMelleRel(final String moduleName, final String funcName, final String param) {

                // Only platform/init waits for JS. Every other callback is forwarded at once, and
                // if no JS listener is registered yet PluginBase logs and drops it.
                if(moduleName.equals("platform") && funcName.equals("init")) {
                    new Thread(new Runnable(){
                        @Override
                        public void run() {
                            // wait until the JS side has registered its listener
                            while(true) {
                                // Polls every 100 ms with no timeout, so this thread stays alive
                                // until registerJsListener stores a non-zero id.
                                if (PluginBase.sLuaListener == 0) {
                                    try {
                                        Thread.sleep(100);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    break;
                                }
                            }

                            PluginBase.callJsFunctionWithString(PluginBase.assembleEventParam(moduleName, funcName, param));

                            // The flag means the init event was queued for the GL thread, not that
                            // JS has handled it.
                            _isInitFinish = true;
                        }
                    }).start();
                }
                else {
                    BCoreLog.d("callback", "moduleName = " + moduleName + ",funcName = "
                            + funcName + ",param = " + param);
                    PluginBase.callJsFunctionWithString(
                            PluginBase.assembleEventParam(moduleName, funcName, param));
                }
            }
        });
    }

    /**
     * Any non-zero id marks JS as ready to receive callbacks.
     */
    public static void registerJsListener(int sLuaListener) {
        Log.d(sTag," ---callbackJs listener="+sLuaListener);
        PluginBase.registerJsListener(sLuaListener);
        Log.d(sTag," ---callbackJs end");
    }

    public static void openLog(boolean flag){
        BCoreLog.d(sTag,"flag ***"+flag);
        MelleRel.openLog(flag);
    }

    public static void forbidModule(String moduleName){
        BCoreLog.d(sTag,"moduleName ***"+moduleName);
        MelleRel.forbidModule(moduleName);
    }

    public static void invoke(String moduleName, String functionName, String parameter){

        BCoreLog.d(sTag,"moduleName "+moduleName+" , functionName "+functionName+" , parameter "+parameter);
        // parameter must be a JSON object string. Null or unparsable text reaches MelleRel as a
        // null map.
        MelleRel.invoke(moduleName, functionName, PluginBase.str2Map(parameter));

    }

    public static String invokeString(String moduleName, String functionName, String parameter){

        BCoreLog.d(sTag,"moduleName "+moduleName+" , functionName "+functionName+" , parameter "+parameter);
        // Parameter handling matches invoke; the string result is returned to JS unchanged.
        return MelleRel.invokeString(moduleName, functionName, PluginBase.str2Map(parameter));

    }

    public static int invokeInt(String moduleName, String functionName, String parameter){

        BCoreLog.d(sTag,"moduleName "+moduleName+" , functionName "+functionName+" , parameter "+parameter);
        return MelleRel.invokeInt(moduleName, functionName, PluginBase.str2Map(parameter));

    }

    public static float invokeFloat(String moduleName, String functionName, String parameter){

        BCoreLog.d(sTag,"moduleName "+moduleName+" , functionName "+functionName+" , parameter "+parameter);
        return MelleRel.invokeFloat(moduleName, functionName, PluginBase.str2Map(parameter));

    }

    public static int invokeBool(String moduleName, String functionName, String parameter){

        BCoreLog.d(sTag,"moduleName "+moduleName+" , functionName "+functionName+" , parameter "+parameter);
        // A boolean result goes back as an int, 1 for true and 0 for false.
        return MelleRel.invokeBool(moduleName, functionName, PluginBase.str2Map(parameter)) ? 1 : 0;

    }


}
