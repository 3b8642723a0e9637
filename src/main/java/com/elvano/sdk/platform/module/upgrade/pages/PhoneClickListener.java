package com.elvano.sdk.platform.module.upgrade.pages;

/**
 * 客服电话点击回调
 */
public interface PhoneClickListener {
	void onPhoneClick();
}
