package com.elvano.sdk.platform.module.upgrade.pages;

/**
 * 短信验证码回调接口 (SmsCodePage)
 */
public interface SmsCodeListener {
	void onSubmit(String code);
}
