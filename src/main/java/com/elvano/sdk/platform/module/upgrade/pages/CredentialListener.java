package com.elvano.sdk.platform.module.upgrade.pages;

/**
 * 注册并升级回调：账号和密码
 */
public interface CredentialListener {
	void onSubmit(String account, String password);
}
