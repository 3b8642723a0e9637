/*
 * Exposes a set of tool functions, each taking a params map: dialogs and toasts, clipboard copy,
 * app and device details, locale, meta-data, a key-value store in one JSON file, screen
 * brightness, and an asynchronous IP info request. Every method gets its activity from the
 * ToolsModule singleton, and any UI work is posted to that activity's UI thread. Results that come
 * later, from dialog buttons and the IP request, go to the module listener as onModule(moduleName,
 * functionName, json string). saveData and getData share the file bcore/data.cache, which holds a
 * single JSON object.
 */
package com.elvano.bcore.module.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.elvano.android.framework.HttpUtils;
import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.android.framework.json.JSONException;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreCode;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.utils.AppUtils;
import com.elvano.bcore.utils.DeviceUtil;
import com.elvano.bcore.utils.EncryptUtils;
import com.elvano.bcore.utils.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.Map;

/**
 * 工具类管理
 * 
 */

public class ToolsHandler {
	/**
	 * Private so that the holder below creates the only instance.
	 */
	private ToolsHandler() {

	}

	/**
	 * The holder class is initialized on the first getInstance call, and the JVM runs class
	 * initialization once, so the instance is created lazily and only once.
	 */
	private static class ToolsHandlerHolder {
		private static final ToolsHandler instance = new ToolsHandler();
	}

	public static final ToolsHandler getInstance() {
		return ToolsHandlerHolder.instance;
	}

	/**
	 * 弹框，可以有多个按钮，按钮名称用"|"分割；没有按钮名称时，以Toast显示title和content。键依次是：tools_title,
	 * tools_content, tools_button
	 * 
	 * @return 是否调用成功
	 */
	public boolean alert(Map<String, Object> params) {
		BCoreLog.d("alert");
		if (params != null) {
			final String title = StringUtil.toString(params
					.get("tools_title"));
			final String content = StringUtil.toString(params
					.get("tools_content"));
			String button = StringUtil.toString(params
					.get("tools_button"));
			// Three outcomes: a non-empty button string gives a dialog, otherwise a non-empty
			// title or content gives a toast, otherwise the call returns false.
			if (!TextUtils.isEmpty(button)) {
				// The pipe is escaped because split takes a regex; for example "OK|Cancel" gives
				// two buttons, "OK" and "Cancel".
				String[] bs = button.split("\\|");
				final ToolsDialog dialog = new ToolsDialog(ToolsModule
						.getInstance().getActivity());
				if (!TextUtils.isEmpty(title))
					dialog.setTitle(title);
				if (!TextUtils.isEmpty(content))
					dialog.setContent(content);
				// Each click reports code 1 with the clicked button's text as data, so the caller
				// can tell which button was pressed; if no listener is set, the click is not
				// reported.
				dialog.setButtonEvent(new ToolsDialog.OnButtonClickListener() {

					@Override
					public void onClick(Button button) {
						if (ToolsModule.getInstance().getModuleListener() != null) {
							JSONObject jsonObject = new JSONObject();
							jsonObject.put("code", 1);
							jsonObject.put("msg", "success");
							jsonObject.put("data", button.getText().toString());
							ToolsModule
									.getInstance()
									.getModuleListener()
									.onModule(ToolsModule.getInstance()
											.getModuleName(), "alert",
											jsonObject.toJSONString());
						}
					}
				}, bs);
				// The dialog is built on the calling thread but shown on the UI thread, so
				// returning true means the show was posted, not that it finished.
				ToolsModule.getInstance().getActivity()
						.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								dialog.show();
							}
						});
				return true;
			} else if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(content)) {
				ToolsModule
						.getInstance()
						.getActivity()
						.runOnUiThread(
								new Runnable() {

									@Override
									public void run() {
										// Both parts present are joined, e.g. title "Tip" and
										// content "Saved" give "Tip: Saved"; otherwise whichever
										// part is non-empty is shown alone.
										if (!TextUtils.isEmpty(title)
												&& !TextUtils
														.isEmpty(content)) {
											Toast.makeText(
													ToolsModule.getInstance()
															.getActivity(),
													title + ": " + content,
													Toast.LENGTH_SHORT).show();
										} else if (!TextUtils.isEmpty(title)) {
											Toast.makeText(
													ToolsModule.getInstance()
															.getActivity(),
													title, Toast.LENGTH_SHORT)
													.show();
										} else if (!TextUtils
												.isEmpty(content))
											Toast.makeText(
													ToolsModule.getInstance()
															.getActivity(),
													content, Toast.LENGTH_SHORT)
													.show();
									}
								});
				return true;
			} else {
				BCoreLog.w("alert BCoreConst.tools.KEY_TOOLS_CONTENT is empty, failed, please setting this value");
				return false;
			}
		}
		BCoreLog.w("alert params map is null, failed, please setting this value");
		return false;
	}

	/**
	 * 复制到剪切板，键依次是：value
	 * 
	 * @return 是否调用成功
	 */
	public boolean copyToClipboard(Map<String, Object> params) {
		BCoreLog.d("copyToClipboard");
		// Only presence is checked here; the value's toString is read later, when the runnable
		// runs on the UI thread.
		if (params != null && params.get("value") != null) {
			ToolsModule.getInstance().getActivity().runOnUiThread(new Runnable() {
				@SuppressLint("NewApi")
				@Override
				public void run() {
					ClipboardManager clipboardManager = (ClipboardManager) ToolsModule
							.getInstance()
							.getActivity()
							.getSystemService(Context.CLIPBOARD_SERVICE);
					// The clip label is null; only the text matters.
					ClipData clipData = ClipData.newPlainText(null, params
							.get("value").toString());
					clipboardManager.setPrimaryClip(clipData);
				}
			});
			// Returns true as soon as the clipboard write is posted, before it runs.
			return true;
		} else {
			BCoreLog.w("copyToClipboard BCoreConst.tools.KEY_VALUE is empty, please setting this value");
			return false;
		}
	}

	/**
	 * 获取应用名
	 * 
	 * @return 应用名，获取失败时为null
	 */
	public String getAppName(Map<String, Object> params) {
		BCoreLog.d("getAppName");
		try {
			Activity activity = ToolsModule.getInstance().getActivity();
			PackageManager packageManager = activity.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(
					activity.getPackageName(), 0);
			// The label comes from this package's own application info; a NameNotFoundException
			// yields null.
			return packageInfo.applicationInfo.loadLabel(packageManager)
					.toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 异步获取IP信息，结果通过模块监听回调：code为1表示请求成功，data为服务器返回的数据；其他为失败，msg为详细信息
	 */
	public void getClientIPInfo(Map<String, Object> params) {
		BCoreLog.d("getClientIPInfo");
		String device_id = DeviceUtil.getDeviceId(ToolsModule.getInstance()
				.getActivity());
		String conf_id = ConfigHandler.getInstance().getConfigInfo(
				"osdk_conf_id", "");
		String solution_key = ConfigHandler.getInstance().getConfigInfo(
				"solution_key", "");
		// The host is picked by the foreign-region flag; both hosts are kept base64-encoded and
		// decoded on each call.
		final String url = "https://"
				+ (BCoreUrls.getInstance().isForeign() ? EncryptUtils.deBase64fromString("c3VwZXJzZGstdXMuZ3RhcmNhZGUuY29t")
						: EncryptUtils.deBase64fromString("c3VwZXJzZGstZHUuc3VwZXJzZGsuY24="))
				+ "/Api/Api/GetClientIpInfo";
		// The sign is the MD5 of conf_id, device_id and solution_key concatenated in that order;
		// solution_key itself is not among the body parameters.
		String sign = EncryptUtils.MD5(conf_id + device_id + solution_key);
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("device_id", device_id);
		requestParams.addBodyParameter("config_id", conf_id);
		requestParams.addBodyParameter("sign", sign);
		BCoreLog.v("url=" + url + requestParams);
		HttpUtils httpUtils = new HttpUtils();
		// The request is asynchronous, so this method returns at once and the outcome reaches the
		// caller only through the module listener.
		httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams,
				new RequestCallBack() {

					@Override
					public void onSuccess(Object result) {
						parseResult((String) result);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						super.onFailure(error, msg);
						BCoreLog.w("getClientIPInfo failed: " + msg);
						BCoreLog.v(Log.getStackTraceString(error));
						JSONObject jsonObject = new JSONObject();
						// Failures report the TOOLS_IPINFO_FAILURE code, and the message is the
						// exception's text rather than the msg argument.
						jsonObject.put("code", BCoreCode.TOOLS_IPINFO_FAILURE);
						jsonObject.put("msg", error.toString());
						if (ToolsModule.getInstance().getModuleListener() == null) {
							return;
						}
						ToolsModule
								.getInstance()
								.getModuleListener()
								.onModule(ToolsModule.getInstance()
										.getModuleName(), "getClientIPInfo",
										jsonObject.toJSONString());
					}

					public void parseResult(String result) {
						BCoreLog.d(result);
						// These defaults stay in place if parsing fails, so a body that is not
						// JSON is reported as code -1 with the raw body in msg.
						int status = -1;
						String msg = "访问服务器失败，json解析出错: " + result;
						try {
							JSONObject resultJson = JsonUtils
									.parseObject(result);
							status = resultJson.getIntValue("status");
							msg = resultJson.getString("msg");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						JSONObject jsonObject = new JSONObject();
						// On status 1 the data field carries the whole raw response string, not
						// the parsed object.
						if (status == 1) {
							jsonObject.put("code", 1);
							jsonObject.put("msg", "success");
							jsonObject.put("data", result);
						} else {
							// Any other status is passed through along with the server's own msg.
							jsonObject.put("code", status);
							jsonObject.put("msg", msg);
						}
						// With no listener set, the parsed result is dropped.
						if (ToolsModule.getInstance().getModuleListener() == null) {
							return;
						}
						ToolsModule.getInstance().getModuleListener()
								.onModule(ToolsModule.getInstance().getModuleName(), "getClientIPInfo",
										jsonObject.toJSONString());
					}
				});
	}

	/**
	 * 获取收集的数据
	 * 
	 * @return collectingData
	 */
	public String getCollectionData(Map<String, Object> params) {
		BCoreLog.d("getCollectionData");
		return AppUtils.getCollectingData();
	}

	/**
	 * 获取国家代码，使用以下方法:
	 * Locale.getDefault().getCountry();
	 * 
	 * @return 国家代码
	 */
	public String getCountry(Map<String, Object> params) {
		BCoreLog.d("getCountry");
		// Reads the country of the default locale, e.g. "US", or an empty string when the locale
		// has no country.
		return Locale.getDefault().getCountry();
	}

	/**
	 * 用于获取数据，从sd卡的data.cache文件中读取 键依次是：key
	 * 
	 * @return 返回获取到的数据
	 */
	public String getData(Map<String, Object> params) {
		BCoreLog.d("getData");
		if (params != null && params.get("key") != null) {
			// The base directory is external storage, or the activity's cache dir when that is
			// null or missing; saveData applies the same rule, so both find the same file.
			File envirfile = Environment.getExternalStorageDirectory();
			if (envirfile == null || !envirfile.exists()) {
				envirfile = ToolsModule.getInstance().getActivity()
						.getCacheDir();
			}
			if (envirfile != null && envirfile.exists()) {
				File file = new File(envirfile + "/bcore");
				// Nothing is created on the read path: a missing folder or file gives null.
				if (!file.exists()) {
					return null;
				}
				File result = new File(file + "/data.cache");
				if (!result.exists()) {
					return null;
				}
				String key = params.get("key").toString();
				try {
					FileInputStream fileInputStream = new FileInputStream(
							result);
					// Reads the whole file in 1024-byte chunks; the bytes are decoded with the
					// platform default charset, the same one saveData uses to write them.
					byte b[] = new byte[1024];
					int len;
					ByteArrayOutputStream buffer = new ByteArrayOutputStream();
					while ((len = fileInputStream.read(b)) != -1) {
						buffer.write(b, 0, len);
					}
					fileInputStream.close();
					// An empty file is treated as an empty JSON object.
					JSONObject json = TextUtils.isEmpty(buffer.toString()) ? new JSONObject()
							: JsonUtils.parseObject(buffer.toString());
					return json.getString(key);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return null;
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
			}
		}
		return null;
	}

	/**
	 * 获取设备Id
	 * 
	 * @return 设备ID
	 */
	public String getDeviceId(Map<String, Object> params) {
		BCoreLog.d("getDeviceId");
		return DeviceUtil.getDeviceId(ToolsModule.getInstance().getActivity());
	}

	/**
	 * 获取IMSI唯一标识
	 * 
	 * @return imsi
	 */
	public String getIMSIValue(Map<String, Object> params) {
		BCoreLog.d("getIMSIValue");
		return DeviceUtil
				.getIMSIValue(ToolsModule.getInstance().getActivity());
	}

	/**
	 * 获取当前语言
	 * 
	 * @return 当前语言
	 */
	public String getLanguage(Map<String, Object> params) {
		BCoreLog.d("getLanguage");
		return Locale.getDefault().getLanguage();
	}

	/**
	 * 获取meta-data 键依次是：key
	 * 
	 * @return meta-data中对应的值，没有时为null
	 */
	public String getMetaData(Map<String, Object> params) {
		BCoreLog.d("getMetaData");
		if (params != null && params.get("key") != null) {
			try {
				ApplicationInfo appInfo = ToolsModule
						.getInstance()
						.getActivity()
						.getPackageManager()
						.getApplicationInfo(
								ToolsModule.getInstance().getActivity()
										.getPackageName(),
								PackageManager.GET_META_DATA);
				// metaData is null when the manifest declares no meta-data, and then the method
				// falls through to null.
				if (appInfo != null && appInfo.metaData != null) {
					// StringUtil.toString turns non-string meta-data values, such as numbers or
					// booleans, into a string.
					return StringUtil.toString(appInfo.metaData.get(params
							.get("key").toString()));
				}
			} catch (PackageManager.NameNotFoundException e) {
				BCoreLog.w("meta-data no this key");
				return null;
			}
		} else {
			BCoreLog.w("getMetaData BCoreConst.tools.KEY is empty, failed, please setting this value");
		}
		return null;
	}

	/**
	 * 获取新的设备识别标识符，使用方式同getDeviceId
	 * 
	 * @return 设备ID
	 */
	public String getNewDeviceId(Map<String, Object> params) {
		BCoreLog.d("getNewDeviceId");
		return DeviceUtil.getNewDeviceID(ToolsModule.getInstance()
				.getActivity());
	}

	/**
	 * 获取app包名
	 * 
	 * @return 包名
	 */
	public String getPackageName(Map<String, Object> params) {
		BCoreLog.d("getPackageName");
		return ToolsModule.getInstance().getActivity().getPackageName();
	}

	/**
	 * 获取版本号
	 * 
	 * @return 版本号
	 */
	public int getVersionCode(Map<String, Object> params) {
		BCoreLog.d("getVersionCode");
		try {
			// Returns 0 when the package lookup fails.
			return ToolsModule
					.getInstance()
					.getActivity()
					.getPackageManager()
					.getPackageInfo(
							ToolsModule.getInstance().getActivity()
									.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * 获取版本名
	 * 
	 * @return 版本名
	 */
	public String getVersionName(Map<String, Object> params) {
		BCoreLog.d("getVersionName");
		try {
			return ToolsModule
					.getInstance()
					.getActivity()
					.getPackageManager()
					.getPackageInfo(
							ToolsModule.getInstance().getActivity()
									.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 用于保存数据，在sd卡生成data.cache文件，不存在时创建,键依次是：key,value
	 * 
	 * @return 调用是否成功
	 */
	public boolean saveData(Map<String, Object> params) {
		BCoreLog.d("saveData");
		// Both key and value are required; their toString forms are what is stored.
		if (params != null && params.get("key") != null
				&& params.get("value") != null) {
			File envirfile = Environment.getExternalStorageDirectory();
			BCoreLog.d("envirfile: " + envirfile);
			if (envirfile == null || !envirfile.exists()) {
				envirfile = ToolsModule.getInstance().getActivity()
						.getCacheDir();
			}
			if (envirfile != null && envirfile.exists()) {
				File file = new File(envirfile + "/bcore");
				if (!file.exists()) {
					// Creates the bcore folder on first use.
					file.mkdirs();
				}
				File result = new File(file + "/data.cache");
				BCoreLog.d("resultfile: " + result);
				if (!result.exists()) {
					try {
						// A file that cannot be created makes the call return false.
						result.createNewFile();
					} catch (IOException e) {
						BCoreLog.w("saveData failed, May be have no permission: WRITE_EXTERNAL_STORAGE");
						return false;
					}
				}
				String key = params.get("key").toString();
				String value = params.get("value").toString();
				// Read-modify-write of the whole file: e.g. with {"a":"1"} stored, saving key "b"
				// with value 2 writes {"a":"1","b":"2"}, and saving "a" again replaces its value.
				try {
					FileInputStream fileInputStream = new FileInputStream(
							result);
					byte b[] = new byte[1024];
					int len;
					ByteArrayOutputStream buffer = new ByteArrayOutputStream();
					while ((len = fileInputStream.read(b)) != -1) {
						buffer.write(b, 0, len);
					}
					fileInputStream.close();
					JSONObject json = null;
					if (TextUtils.isEmpty(buffer.toString())) {
						json = new JSONObject();
					} else {
						json = JsonUtils.parseObject(buffer.toString());
					}
					json.put(key, value);
					// Opening without append truncates the file, so the full JSON object is
					// written back each time.
					FileOutputStream fileOutputStream = new FileOutputStream(
							result);
					fileOutputStream.write(json.toJSONString().getBytes());
					fileOutputStream.flush();
					fileOutputStream.close();
					return true;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return false;
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
			}
		} else {
			BCoreLog.w("getMetaData BCoreConst.tools.KEY and KEY_VALUE is empty, failed, please setting this value");
		}
		return false;
	}

	/**
	 * 设置屏幕亮度值
	 * 
	 * @param params
	 *            value为float类型，取值范围0-1
	 * @return 是否设置成功
	 */
	public boolean setScreenLight(Map<String, Object> params) {
		BCoreLog.d("setScreenLight");
		if (params != null && params.get("value") != null) {
			ContentResolver resolver = ToolsModule.getInstance().getActivity()
					.getContentResolver();
			// Automatic mode is the assumed default when the mode setting cannot be read.
			int mode = Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
			try {
				mode = Settings.System.getInt(resolver,
						Settings.System.SCREEN_BRIGHTNESS_MODE);
				// Automatic mode is switched to manual so that the system's auto-adjustment does
				// not override the value set below; the mode is not switched back afterwards.
				if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
					Settings.System.putInt(resolver,
							Settings.System.SCREEN_BRIGHTNESS_MODE,
							Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
				}
			} catch (Settings.SettingNotFoundException e) {
				e.printStackTrace();
			}
			try {
				// A value that does not parse as a float throws, and the catch below returns
				// false; the brightness-mode change above has already been applied by then.
				float value = Float.parseFloat(params.get("value")
						.toString());
				// Clamps the value into 0 to 1, e.g. 1.5 becomes 1.0 and -0.2 becomes 0.0.
				if (value > 1.0f) {
					value = 1.0f;
				}
				if (value < 0.0f) {
					value = 0.0f;
				}
				Window window = ToolsModule.getInstance().getActivity()
						.getWindow();
				WindowManager.LayoutParams layoutParams = window
						.getAttributes();
				// The window attribute uses the 0 to 1 scale and affects only this activity's
				// window.
				layoutParams.screenBrightness = value;
				// The window takes the change on the UI thread; the game calls from its GL thread.
				ToolsModule.getInstance().getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						window.setAttributes(layoutParams);
					}
				});
				final Uri uri = Settings.System
						.getUriFor("screen_brightness");
				// The system setting uses 0 to 255, and the cast truncates, e.g. 0.5 becomes 127.
				Settings.System.putInt(resolver,
						"screen_brightness", (int) (value * 255));
				// Notifies observers of the brightness URI so that they pick up the new system
				// value.
				resolver.notifyChange(uri, null);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		} else {
			BCoreLog.w("getMetaData BCoreConst.tools.KEY_VALUE is empty, failed, please setting this value");
			return false;
		}
	}
}
