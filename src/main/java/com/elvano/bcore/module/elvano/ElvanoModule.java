package com.elvano.bcore.module.elvano;

import android.app.Application;
import android.content.Context;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.utils.ClassUtils;

import java.util.Map;

public class ElvanoModule extends BCoreModule {
	public static final ElvanoModule getInstance() {
		return ModuleHolder.instance;
	}

	private ElvanoModule() {
		super();
	}

	private static class ModuleHolder {
		private static final ElvanoModule instance = new ElvanoModule();
	}

	@Override
	public void attachBaseContext(Application application, Context context, String data) {
		BCoreLog.d("attachBaseContext");
		// init returns false only for empty data; the module is then marked forbidden under its
		// name "elvano".
		if(!ElvanoHandler.getInstance().init(data)) {
			BCoreLog.w("elvano moudle init failed");
			BCoreModuleManager.getInstance().setModuleForbid("elvano");
		}
	}

	@Override
	public Object callFunction(String method, Map<String, Object> data) {
		BCoreLog.d("callFunction");
		// method must name a public ElvanoHandler method taking one Map, such as getValue; any
		// failure returns null.
		return ClassUtils.invoke(ElvanoHandler.getInstance(), "elvano", method, data);
	}

	@Override
	public String getModuleName() {
		return "elvano";
	}

	@Override
	public String getModuleVersion() {
		return "4.0.0";
	}
}
