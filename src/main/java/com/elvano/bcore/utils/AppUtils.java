/*
 * Builds and caches device and install details as strings for the rest of the SDK. The channel id
 * comes from the first line of the yz_cps asset, and two JSON snapshots gather values from
 * DeviceUtil, ConfigVersion and the module manager. Each value is computed once and then kept in a
 * static field for the life of the process. The no-argument overloads take the context from the
 * module manager's current activity, and with a null context a getter returns whatever is cached,
 * which may be empty or null. readFileToString returns a whole asset as one string.
 */
package com.elvano.bcore.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.module.config.ConfigVersion;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AppUtils {
	/**
	 * Starts empty rather than null, so the emptiness check in getChannelId treats it as not yet
	 * read; once set it is never cleared.
	 */
	private static String mChannelId = "";

	private static String mDeviceInfo;

	private static String mCollectionInfo;
	
	public static String getChannelId() {
		return getChannelId(BCoreModuleManager.getInstance().getActivity());
	}

	/**
	 * Falls back to "0" when the asset is missing, unreadable or has an empty first line, and
	 * caches that "0" too, so the asset is not read again in this process.
	 */
	public static String getChannelId(Context context) {
		BCoreLog.d("getChannelId start");
		if(!TextUtils.isEmpty(mChannelId) || context == null) {
			return mChannelId;
		}else {
			try {
				InputStreamReader inputReader = new InputStreamReader( context.getAssets().open("yz_cps"));
				BufferedReader bufReader = new BufferedReader(inputReader);
				mChannelId = bufReader.readLine();
				if(TextUtils.isEmpty(mChannelId)) {
					mChannelId = "0";
				}
				bufReader.close();
				inputReader.close();
				} catch (Exception e) {
					mChannelId = "0";
				}
		}

		BCoreLog.v(mChannelId);
		BCoreLog.d("getChannelId end: " + mChannelId);
		return mChannelId;
	}
	
	public static String getCollectingData() {
		return getCollectingData(BCoreModuleManager.getInstance().getActivity());
	}

	public static String getCollectingData(Context context) {
		BCoreLog.d("getCollectingData start");
		if(!TextUtils.isEmpty(mCollectionInfo) || context == null) {
			return mCollectionInfo;
		}else {	
			JSONObject json = new JSONObject();
			json.put("idfa", DeviceUtil.getDeviceIdImei(context));
			// Uses the no-argument getChannelId, so the channel is read through the module
			// manager's activity rather than this context, unless it is already cached.
			json.put("idfv", getChannelId());
			json.put("device_name", DeviceUtil.getDeviceName());
			json.put("device_type", DeviceUtil.getModel());
			json.put("os_version", DeviceUtil.getAndroidVersion());
			json.put("bundle_id", context.getPackageName()); //app包名
			json.put("operator", DeviceUtil.getNetOperator(context));
			json.put("language", DeviceUtil.getLanguage());
			json.put("network", DeviceUtil.getNetworkType(context));
			mCollectionInfo = json.toJSONString();
		}

		BCoreLog.v(mCollectionInfo);
		BCoreLog.d("getCollectingData end");
		return mCollectionInfo;
	}
	
	
	public static String getDeviceData() {
		return getDeviceData(BCoreModuleManager.getInstance().getActivity());
	}

	/**
	 * Only the first non-empty result is kept; later calls ignore context and return the same
	 * snapshot, so values such as network type are those of the first call.
	 */
	public static String getDeviceData(Context context) {
		BCoreLog.d("getDeviceData start");
		if(!TextUtils.isEmpty(mDeviceInfo) || context == null) {
			return mDeviceInfo;
		}else {	
			JSONObject json = new JSONObject();
			json.put("device_id", DeviceUtil.getDeviceId(context));
			json.put("sdk_version", BCoreModuleManager.getInstance().getSdkVersion());
			json.put("login_version", ConfigVersion.getInstance().getThirdLoginVersion()); 
			json.put("pay_version", ConfigVersion.getInstance().getThirdPayVersion());
			json.put("plugin_version", ConfigVersion.getInstance().getPluginVersion());
			json.put("framework_version", ConfigVersion.getInstance().getFrameVersion());
			json.put("mobile", DeviceUtil.getPhoneNumber(context));
			json.put("os", "android");
			json.put("osversion", Build.VERSION.RELEASE);
			json.put("screen_resolution", DeviceUtil.getResolution(context));
			json.put("network", DeviceUtil.getNetworkType(context));
			json.put("network_operators", DeviceUtil.getNetOperator(context));
			json.put("phone_model", DeviceUtil.getModel());
			mDeviceInfo = json.toString();
		}

		BCoreLog.v(mDeviceInfo);
		BCoreLog.d("getDeviceData end");
		return mDeviceInfo;
	}
	
	/**
	 * Returns an empty string rather than null on failure; any exception is logged and the text
	 * read so far is returned.
	 */
	public static String readFileToString(Context context, String fileName) {
		BCoreLog.d("read file start");
		BCoreLog.v(fileName);
		InputStream iStream;
		StringBuffer strBuff = new StringBuffer();
		try {
			iStream = context.getAssets().open(fileName);
			InputStreamReader isReader = new InputStreamReader(iStream,"UTF-8");
			BufferedReader bufferedReader = new BufferedReader(isReader);

			String str = bufferedReader.readLine();
			// Lines are joined with no separator, so an asset holding lines "a" and "b" yields
			// "ab"; the loop stops once the reader reports it is not ready, after the current line
			// is appended.
			while (true) {
				strBuff.append(str == null ? "" : str);
				if(!bufferedReader.ready())
					break;
				str = bufferedReader.readLine();
				if(str == null)
					str = "";
			}
			bufferedReader.close();
			iStream.close();
		} catch (IOException e) {
			BCoreLog.w("read config " + fileName + " IOException");
		} catch (Exception e) {
			BCoreLog.w("read config " + fileName + " Exception: " + e.getMessage());
		}
		
		BCoreLog.d("read file result: " + strBuff.toString());
		return strBuff.toString();
	}
}
