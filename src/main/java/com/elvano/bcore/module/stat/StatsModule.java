/*
 * Registers the "stats" module and makes sure AnalysisSDK is initialised once. appOnCreate
 * initialises only in the main process, the one whose name equals the package name. callFunction
 * initialises lazily with the module's activity and then dispatches the call to StatsExternal. The
 * isInit flag is set only after a successful init, so a call with a null context can be retried
 * later.
 */
package com.elvano.bcore.module.stat;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.elvano.analysis.AnalysisSDK;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.utils.ClassUtils;

import java.util.Map;

public class StatsModule extends BCoreModule {

	private boolean isInit = false;

	private StatsModule() {
	}

	private String getCurrentProcessName(Context ctx) {

		ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);

		// Finds the running process whose pid matches this one; it returns null if there is none,
		// and then the equals check in appOnCreate fails and no init happens.
		for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
			if (appProcess.pid == Process.myPid()) {
				return appProcess.processName;
			}
		}
		return null;
	}


	private static class StatsModuleHolder {
		private static final StatsModule instance = new StatsModule();
	}

	public static StatsModule getInstance() {
		return StatsModuleHolder.instance;
	}

	@Override
	public void appOnCreate(Context context) {
		BCoreLog.d("applicationOnCreate");

		Context app = context.getApplicationContext();
		String mainProcessName = app.getPackageName();
		String currentProcessName = getCurrentProcessName(app);
		// Secondary processes are named "package:suffix", so they do not match and skip init.
		if (mainProcessName.equals(currentProcessName)) {
			initStats(app);
		}
	}

	@Override
	public Object callFunction(String func, Map<String, Object> args) {
		// If mActivity is null, initStats only logs and returns, but the dispatch below still
		// runs.
		initStats(mActivity);
		return ClassUtils.invoke(StatsExternal.getInstance(), "stats", func, args);
	}

	@Override
	public String getModuleName() {
		return "stats";
	}

	@Override
	public String getModuleVersion() {
		return "1.0.1";
	}

	public void initStats(Context context) {
		// Later calls do nothing once init has succeeded, whatever context they pass.
		if (isInit) {
			return;
		}

		if (context == null) {
			BCoreLog.w("init stats module failed, context is null");
			return;
		}
		BCoreLog.d("init stats module start");
		AnalysisSDK.getInstance().init(context,
				BCoreUrls.getInstance().isForeign());
		BCoreLog.d("init stats module end");
		// Set only after init returns, so if init throws, the next call tries again.
		isInit = true;
	}

}
