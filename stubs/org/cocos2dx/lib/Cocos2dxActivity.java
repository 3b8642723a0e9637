package org.cocos2dx.lib;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the Cocos2d-x engine's game activity (org.cocos2dx.lib.Cocos2dxActivity), which is
 * outside code and not rebuilt here. It is a plain Activity whose runOnGLThread runs the work, in
 * order, on one background thread in place of the engine's GL thread.
 */
public class Cocos2dxActivity extends Activity {

    private static final ExecutorService sGLThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "GLThread");
            thread.setDaemon(true);
            return thread;
        }
    });

    public void runOnGLThread(Runnable runnable) {
        sGLThread.execute(runnable);
    }
}
