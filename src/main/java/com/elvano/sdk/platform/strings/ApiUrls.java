/*
 * Holds the endpoint addresses used for the SDK's network calls, built when the class initialises
 * by joining a scheme, a host constant and a path. Most entries append an action name to the
 * private BASE_URL, so editing HOST or that base moves all of them together. A few entries build
 * their own path on HOST, and ABNORMAL_LOGIN names a separate host in full.
 */
package com.elvano.sdk.platform.strings;

public final class ApiUrls {
	/**
	 * These are compile-time String constants, so Java inlines their values into calling classes;
	 * after changing HOST, the callers must be recompiled too or they keep the old address.
	 */
	public static final String HOST = "sdk.platform.example";
	public static final String HOST_V3 = "sdkv3.platform.example";
	public static final String EMPTY = "";

	private static final String BASE_URL = "https://" + HOST + "/V4s/";
	private static final String BASE_URL_SECONDARY = "https://" + HOST + "/V4s/";
	public static final String ABNORMAL_LOGIN = "https://home.platform.example/api/abnormal-login";
	public static final String QR_AUTH = "https://" + HOST + "/qr/auth";

	public static final String ALIPAY_NOTIFY = HOST + "/pay/alipaySecurity/notify";
	public static final String BIND_MOBILE = BASE_URL + "bindMobile";
	public static final String CHANGE_MOBILE = BASE_URL + "changeMobile";
	public static final String CHECK_ACCOUNT = BASE_URL + "checkAccount";
	public static final String CHECK_CODE = BASE_URL + "checkCode";
	public static final String CHECK_CODE_ALT = BASE_URL + "checkCode";
	public static final String GET_MOBILE_USER = BASE_URL + "getMobileUser";
	public static final String T_LOGIN = BASE_URL + "tLogin";
	public static final String CONFIG = BASE_URL + "config";
	public static final String LOGIN = BASE_URL + "login";
	public static final String LOGOUT = BASE_URL + "logout";
	public static final String REFRESH_CAPTCHA = BASE_URL + "refreshCaptcha";
	public static final String REGISTER = BASE_URL + "register";
	public static final String SEND_CODE = BASE_URL + "sendCode";
	public static final String SET_NEW_PASSWORD = BASE_URL + "setNewPassword";
	public static final String SHOW_CAPTCHA = BASE_URL + "showCaptcha";
	public static final String VERIFY = BASE_URL + "verify";
	public static final String VERIFY_BY_SMS = BASE_URL + "verifyBySms";
	public static final String GET_USER_TYPE_BY_MOBILE = BASE_URL + "getUserTypeByMobile";
	public static final String CHANGE_ACCOUNT = BASE_URL + "changeAccount";
	public static final String GENERATE_AUTH_TOKEN = BASE_URL + "generateAuthToken";
	/**
	 * Path text is kept exactly as written, including the capital letters in "ActiveUser", because
	 * URL paths are compared case-sensitively.
	 */
	public static final String ACTIVE_USER = BASE_URL + "ActiveUser";
	public static final String OTHER_REGISTER = BASE_URL + "otherRegister";
	public static final String SDK_OPEN = "https://" + HOST + "/sdk/" + "open";
	public static final String ARTICLE_LIST = "https://" + HOST + "/api/article/list";
	public static final String CHK_REAL_NAME = BASE_URL + "chkRealName";
	public static final String SET_REAL_NAME = BASE_URL + "setRealName";
}
