package com.elvano.sdk.platform.module.upgrade.pages;

/**
 * 升级成功界面确认回调
 */
public interface ConfirmListener {
	void onConfirm();
}
