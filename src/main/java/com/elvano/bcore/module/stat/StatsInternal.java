/*
 * Singleton for events raised inside the library. report merges the device info from AnalysisSDK
 * with the caller's string map into a single JSON string sent as extra. It always uses one fixed
 * label, stored Base64-encoded and decoded on each call. Its on/off flag is separate from the one
 * in StatsExternal.
 */
package com.elvano.bcore.module.stat;

import android.text.TextUtils;

import com.elvano.analysis.AnalysisSDK;
import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.utils.EncryptUtils;

import java.util.Map;

public class StatsInternal {

	/**
	 * Independent of StatsExternal's flag; only open(boolean) changes it.
	 */
	private boolean open = true;

	/**
	 * Kept in Base64 form and passed through EncryptUtils.deBase64fromString in report before it
	 * is used as the event label.
	 */
	private String eventLabel = "U3VwZXJTREs=";

	private StatsInternal() {
	}

	private static class StatsInternalHolder {
		private static final StatsInternal instance = new StatsInternal();
	}

	public static StatsInternal getInstance() {
		return StatsInternalHolder.instance;
	}

	/**
	 * @return 设备信息与传入参数合并后的 JSON 字符串
	 */
	private String getParams(Map<String, String> args) {
		JSONObject object = null;
		String deviceInfo = AnalysisSDK.getInstance().getDeviceInfo(
				StatsModule.getInstance().getActivity());
		// Empty device info starts from an empty object; otherwise the parsed device fields form
		// the base.
		if (TextUtils.isEmpty(deviceInfo)) {
			object = new JSONObject();
		} else {
			object = JsonUtils.parseObject(deviceInfo);
		}

		BCoreLog.v("report extra: " + object.toString());
		if (args != null) {
			// Entries are put after the device fields, so an arg whose key matches a device field
			// replaces that field's value.
			for (Map.Entry<String, String> entry : args.entrySet()) {
				object.put(entry.getKey(), entry.getValue());
			}
		}
		return object.toJSONString();
	}

	/**
	 * @param open
	 *            开启或者关闭统计模块
	 */
	public void open(boolean open) {
		BCoreLog.d("open: " + open);
		this.open = open;
	}

	/**
	 * 上报事件，eventLabel 固定使用内部标签。
	 *
	 * @param data
	 *            附加参数，与设备信息合并后作为 extra 上报
	 */
	public void report(String eventId, String desc,
			String stack, Map<String, String> data) {
		BCoreLog.d("report");
		if (!open) {
			BCoreLog.d("report closed");
			return;
		}
		BCoreLog.v(eventId + ", " + desc + ", " + stack + ", " + data);
		String extra = getParams(data);
		AnalysisSDK.getInstance().reportEvent(eventId,
				EncryptUtils.deBase64fromString(eventLabel), desc, stack, extra);
		BCoreLog.d("report end");
	}

}
