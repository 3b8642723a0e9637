/*
 * Wraps Java reflection so that modules and helpers can be found and called by class name. All
 * lookups start with Class.forName: classLoading(String) and getInstance call a public no-argument
 * getInstance method, the generic classLoading uses a public no-argument constructor, and invoke
 * calls a one-Map method on an object. Reflection failures are logged and turned into a null or
 * false result rather than thrown. invoke also records its error code and message in one shared
 * static JSON object and forwards it to the module listener.
 */
package com.elvano.bcore.utils;

import android.text.TextUtils;
import android.util.Log;

import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.base.OnModuleListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class ClassUtils {
	/**
	 * Shared by every invoke call and never reset; each failure overwrites code and msg, so the
	 * listener sees the error of the current call.
	 */
	private static JSONObject mInvokeJson= new JSONObject();

	/**
	 * Returns true only when className loads and is clz itself or a subtype of it; an unknown
	 * class is logged and gives false.
	 */
	public static boolean checkClass(String className, Class<?> clz) {
		try {	
			Class<?> checkClz = Class.forName(className);
			return clz.isAssignableFrom(checkClz);
		} catch (ClassNotFoundException e) {
			BCoreLog.w(className + " ClassNotFoundException, Failed to checkClass, ignored");
			BCoreLog.v(Log.getStackTraceString(e));
		}
		return false;
	}

	
	/**
	 * Expects a public getInstance with no parameters; the cast to BCoreModule is checked, so a
	 * getInstance returning another type throws ClassCastException to the caller.
	 */
	public static BCoreModule classLoading(String className) {
		Class<?> checkClz = null;
		Method method = null;
		BCoreModule moduleObj = null;

		BCoreLog.d("classLoading start");
		BCoreLog.v(className);

		if(TextUtils.isEmpty(className)) {
			BCoreLog.w("className is empty, failed");
			return null;
		}

		// check module Class
		try {
			checkClz = Class.forName(className);
		} catch (ClassNotFoundException e) {
			BCoreLog.w(className + " ClassNotFoundException, failed");
			BCoreLog.v(Log.getStackTraceString(e));
			return null;
		}

		// get module instance
		try {
			method = checkClz.getMethod("getInstance");
			BCoreLog.d("classLoading success");
		} catch (NoSuchMethodException e) {
			BCoreLog.w(className + " getInstance NoSuchMethodException, failed");
			BCoreLog.v(Log.getStackTraceString(e));
			return null;
		}

		try {
			// Passing the Class object as receiver works because the receiver is ignored for a
			// static method; a non-static getInstance raises IllegalArgumentException, which is
			// logged here and leaves null.
			moduleObj = (BCoreModule)method.invoke(checkClz);
		} catch (IllegalAccessException e) {
			BCoreLog.w(className + " getInstance IllegalAccessException, failed");
			BCoreLog.v(Log.getStackTraceString(e));
		} catch (IllegalArgumentException e) {
			BCoreLog.w(className + " getInstance IllegalArgumentException, failed");
			BCoreLog.v(Log.getStackTraceString(e));
		} catch (InvocationTargetException e) {
			BCoreLog.w(className + " getInstance InvocationTargetException, failed");
			BCoreLog.v(Log.getStackTraceString(e));
		}

		BCoreLog.d("classLoading end");
		return moduleObj;
	}
	
	/**
	 * Needs a public no-argument constructor, so a class with only a private constructor, such as
	 * ElvanoModule, must go through the other overload. clz only appears in the log; the cast is
	 * unchecked, so a wrong type fails at the caller.
	 */
	public static <T> T classLoading(String className,Class<T> clz) {
		Class<?> checkClz;
		Constructor<?> con = null;
		Object obj = null;
		
		BCoreLog.d("classLoading: " + className + ", " + clz);

		// check params
		if(TextUtils.isEmpty(className)) {
			BCoreLog.w(className + " className is empty, failed");
			return null;
		}

		// check module Class
		try {
			checkClz = Class.forName(className);
		} catch (ClassNotFoundException e) {
			BCoreLog.w(className + " ClassNotFoundException, this module is failed");
			BCoreLog.v(Log.getStackTraceString(e));
			return null;
		}

		// get constructor
		try {
			con = checkClz.getConstructor();
		} catch (NoSuchMethodException e) {
			BCoreLog.w(className + " NoSuchMethodException, Failed to get the constructor");
			BCoreLog.v(Log.getStackTraceString(e));
			return null;
		}

		
		try {
			obj = con.newInstance();
			BCoreLog.d("classLoading success");
		} catch (InstantiationException e) {
			BCoreLog.w(className + " InstantiationException, Failed to get the instance");
			BCoreLog.v(Log.getStackTraceString(e));
		} catch (IllegalAccessException e) {
			BCoreLog.w(className + " IllegalAccessException, Failed to get the instance");
			BCoreLog.v(Log.getStackTraceString(e));
		} catch (IllegalArgumentException e) {
			BCoreLog.w(className + " IllegalArgumentException, Failed to get the instance");
			BCoreLog.v(Log.getStackTraceString(e));
		} catch (InvocationTargetException e) {
			BCoreLog.w(className + " InvocationTargetException, Failed to get the instance");
			BCoreLog.v(Log.getStackTraceString(e));
		}

		// obj is still null if any construction step above failed, so the caller then gets null.
		return (T) obj;
	}
	
	/**
	 * Uses the same getInstance lookup as classLoading(String) but without the BCoreModule cast;
	 * the cast to T is unchecked, so a wrong type only fails where the caller uses the result, and
	 * clz appears only in the log.
	 */
	public static <T> T getInstance(String className, Class<T> clz) {
		Class<?> checkClz = null;
		Method method = null;
		Object obj = null;
		
		BCoreLog.d("getInstance start: " + className + ", " + clz);

		// check params
		if(TextUtils.isEmpty(className)) {
			BCoreLog.w(className + " className is empty, failed");
			return null;
		}

		// check module Class
		try {
			checkClz = Class.forName(className);
		} catch (ClassNotFoundException e) {
			BCoreLog.w(className + " ClassNotFoundException, failed");
			BCoreLog.v(Log.getStackTraceString(e));
			return null;
		}

		// get module instance
		try {
			method = checkClz.getMethod("getInstance");
		} catch (NoSuchMethodException e) {
			BCoreLog.w(className + " getInstance NoSuchMethodException, failed");
			BCoreLog.v(Log.getStackTraceString(e));
			return null;
		}

		try {
			obj = method.invoke(checkClz);
			BCoreLog.d("getInstance success");
		} catch (IllegalAccessException e) {
			BCoreLog.w(className + " getInstance IllegalAccessException, failed");
			BCoreLog.v(Log.getStackTraceString(e));
		} catch (IllegalArgumentException e) {
			BCoreLog.w(className + " getInstance IllegalArgumentException, failed");
			BCoreLog.v(Log.getStackTraceString(e));
		} catch (InvocationTargetException e) {
			BCoreLog.w(className + " getInstance InvocationTargetException, failed");
			BCoreLog.v(Log.getStackTraceString(e));
		}

		return (T) obj;
	}

	
	/**
	 * Calls target's public method funcName taking one Map, inherited ones included; moduleName is
	 * only passed to the listener. Returns the method's own result or null on failure, so a method
	 * returning null looks the same to the caller; only the listener sees the error.
	 */
	public static Object invoke(Object target, String moduleName, String funcName, Map<String, Object> params) {
		Method method = null;
		
		BCoreLog.d("invoke: " + funcName);
		if(target == null) {
			BCoreLog.w("clz is null, failed");
			return null;
		}
		
		try {
			// getMethod matches the parameter type exactly, so a public method declared with
			// HashMap or Object as its parameter is not found and ends in NoSuchMethodException.
			method = target.getClass().getMethod(funcName, Map.class);
			if(method != null) {
				BCoreLog.d("invoke success");
				// An exception thrown by the called method arrives as InvocationTargetException,
				// and the message stored for it then carries the full stack trace.
				return method.invoke(target, params);
			}else {
				mInvokeJson.put("code", -7);
				mInvokeJson.put("msg", "method is null");
				BCoreLog.w("method is null");
			}
		} catch (NoSuchMethodException e) {
			BCoreLog.w(funcName + " NoSuchMethodException, Failed to invoke, ignored");
			BCoreLog.v(Log.getStackTraceString(e));
			mInvokeJson.put("code", -7);
			mInvokeJson.put("msg", "no such funcName, please check funcName is error");
		} catch (IllegalAccessException e) {
			BCoreLog.w(funcName + " IllegalAccessException, Failed to invoke, ignored");
			BCoreLog.v(Log.getStackTraceString(e));
			mInvokeJson.put("code", -7);
			mInvokeJson.put("msg", "IllegalAccessException, Failed to invoke");
		} catch (IllegalArgumentException e) {
			BCoreLog.w(funcName + " IllegalArgumentException, Failed to invoke, ignored");
			BCoreLog.v(Log.getStackTraceString(e));
			mInvokeJson.put("code", -7);
			mInvokeJson.put("msg", "IllegalArgumentException, Failed to invoke");
		} catch (InvocationTargetException e) {
			BCoreLog.w(funcName + " InvocationTargetException, Failed to invoke, ignored");
			BCoreLog.v(Log.getStackTraceString(e));
			mInvokeJson.put("code", -7);
			mInvokeJson.put("msg", "InvocationTargetException, Failed to invoke: " + Log.getStackTraceString(e));
		}

		// Reached only when the call did not return normally; the listener gets the module name,
		// the method name and a JSON string with code -7 and the message set above.
		OnModuleListener listener = BCoreModuleManager.getInstance().getModuleListener();
		if(listener != null) {
			listener.onModule(moduleName, funcName, mInvokeJson.toJSONString());
		}

		return null;
	}
}
