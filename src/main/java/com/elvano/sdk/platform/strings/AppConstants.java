/*
 * Collects the shared string and integer keys the SDK relies on. These include database and config
 * names, the fully qualified class names of the screen models, keys under which values are stored
 * or looked up, and an intent action with its parameter key names. The class names are plain text,
 * so the compiler does not catch a renamed or moved model class, and the matching constant must be
 * edited by hand. Like the other constant holders, every literal-initialised static final here is
 * inlined into callers at compile time.
 */
package com.elvano.sdk.platform.strings;

public final class AppConstants {
	/**
	 * Where these names identify persisted files or stores, renaming one makes code look under the
	 * new name, and data saved under the old name is no longer found.
	 */
	public static final String DATABASE_NAME = "yzsdk.db";
	public static final String SDK_NORMAL = "yz_sdk_normal";
	public static final String SDK_IMPORTANT = "yz_sdk_important";
	public static final String APK = "apk";
	public static final String SDK_CONFIG_NAME = "yz_sdk_config";
	/**
	 * Each MODEL_ value is a fully qualified name in package.Class form, the form Class.forName
	 * accepts. It must match the class's real location, which is why the login models sit under
	 * module.login and the registration ones under module.regist.
	 */
	public static final String MODEL_BULLETIN = "com.elvano.sdk.platform.module.login.BulletinModel";
	public static final String MODEL_ACCOUNT = "com.elvano.sdk.platform.module.login.AccountModel";
	public static final String MODEL_MOBILE_PSW = "com.elvano.sdk.platform.module.login.MobilePswModel";
	public static final String MODEL_VERIFY = "com.elvano.sdk.platform.module.login.VerifyModel";
	public static final String MODEL_MOBILE = "com.elvano.sdk.platform.module.login.MobileModel";
	public static final String MODEL_SELECT = "com.elvano.sdk.platform.module.login.SelectModel";
	public static final String MODEL_CHANGE = "com.elvano.sdk.platform.module.login.ChangeModel";
	public static final String MODEL_CDKEY = "com.elvano.sdk.platform.module.login.CDKeyModel";
	public static final String MODEL_REAL_NAME = "com.elvano.sdk.platform.module.login.RealNameModel";
	public static final String MODEL_REAL_NAME_SUCCESS = "com.elvano.sdk.platform.module.login.RealNameSuccessModel";
	public static final String MODEL_QR_LOGIN = "com.elvano.sdk.platform.module.login.QRLoginModel";
	public static final String MODEL_REGIST_ACCOUNT = "com.elvano.sdk.platform.module.regist.RegistAccountModel";
	public static final String MODEL_REGIST_MOBILE = "com.elvano.sdk.platform.module.regist.RegistMobileModel";
	public static final String MODEL_REGIST_CAPTCHA = "com.elvano.sdk.platform.module.regist.RegistCaptchaModel";
	public static final String MODEL_UPGRADE_ACCOUNT = "com.elvano.sdk.platform.module.upgrade.UpgradeAccountModel";
	public static final String MODEL_UPGRADE_CAPTCHA = "com.elvano.sdk.platform.module.upgrade.UpgradeCaptchaModel";
	public static final String MODEL_UPGRADE_MOBILE = "com.elvano.sdk.platform.module.upgrade.UpgradeMobileModel";
	public static final String MODEL_CHANGE_MOBILE = "com.elvano.sdk.platform.module.upgrade.ChangeMobileModel";
	public static final String MODEL_FIND_SMS_TIP = "com.elvano.sdk.platform.module.upgrade.FindSmsTipModel";
	public static final String MODEL_REBIND_MOBILE = "com.elvano.sdk.platform.module.upgrade.ReBindMobileModel";
	public static final String MODEL_UPGRADE_GUEST_SUCCESS = "com.elvano.sdk.platform.module.upgrade.UpgradeGuestSuccessModel";
	public static final String MODEL_UPGRADE_PROTECT_TIPS = "com.elvano.sdk.platform.module.upgrade.UpgradeProtectTipsModel";
	public static final String MODEL_UPGRADE_GUEST_TIPS = "com.elvano.sdk.platform.module.upgrade.UpgradeGuestTipsModel";
	public static final String MODEL_UPGRADE_BINDED_TIPS = "com.elvano.sdk.platform.module.upgrade.UpgradeBindedTipsModel";
	public static final String MODEL_FORGOT_ACCOUNT = "com.elvano.sdk.platform.module.forgot.ForgotAccountModel";
	public static final String MODEL_FORGOT_SET_PWD = "com.elvano.sdk.platform.module.forgot.ForgotSetPwdModel";
	public static final String MODEL_FORGOT_UNBIND = "com.elvano.sdk.platform.module.forgot.ForgotUnbindModel";
	public static final String MODEL_FORGOT_CAPTCHA = "com.elvano.sdk.platform.module.forgot.ForgotCaptchaModel";
	public static final String MODEL_LOGOUT = "com.elvano.sdk.platform.module.exit.LogoutModel";
	public static final String MODEL_WEB = "com.elvano.sdk.platform.module.web.WebModel";
	public static final String MODEL_NOTICE = "com.elvano.sdk.platform.module.notice.NoticeModel";
	public static final String MODEL_PER_PICTURE = "com.elvano.sdk.platform.third.zxing.activity.PerPictureModel";
	public static final String MODEL_CAPTURE = "com.elvano.sdk.platform.third.zxing.activity.CaptureModel";
	/**
	 * KEY_ values are matched at runtime by their literal text, not by the constant name, and some
	 * names differ from their literals, such as KEY_SESSION_ID_SNAKE holding "session_id".
	 */
	public static final String KEY_CLASS = "class";
	public static final String KEY_ACCOUNT = "account";
	public static final String KEY_ORIENTATION = "orientation";
	public static final String KEY_THEME_DIALOG = "theme_dialog";
	public static final String KEY_CONTROLLER_ID = "conntroller_id";
	public static final String KEY_GAME_ID = "gameId";
	public static final String KEY_LOGIN_ACTION = "login_action";
	/**
	 * "sessionId" and "session_id" are separate keys, so a value stored under one is not found by
	 * a lookup with the other.
	 */
	public static final String KEY_SESSION_ID = "sessionId";
	public static final String KEY_SESSION_KEY = "sessionKey";
	public static final String KEY_SEQUENCE = "sequence";
	public static final String KEY_TOKEN = "token";
	public static final String KEY_SESSION_ID_SNAKE = "session_id";
	public static final String KEY_MOBILE = "mobile";
	public static final String KEY_MOBILE_CODE_KEY = "mobile_code_key";
	public static final String KEY_TYPE = "type";
	public static final String KEY_MOBILE_TYPE = "mobile_type";
	public static final String KEY_BIND = "bind";
	public static final String KEY_BACK_MODEL = "back_model";
	public static final String KEY_HAS_CLOSE = "has_close";
	public static final String KEY_URL = "url";
	/**
	 * CONFIG_NAME ("yzsdk_config") and SDK_CONFIG_NAME ("yz_sdk_config") are different strings, so
	 * when used as names they refer to different stores.
	 */
	public static final String CONFIG_NAME = "yzsdk_config";
	public static final String KEY_LOGIN_FLAG = "login_flag";
	public static final String KEY_ABNORMAL_FLAG = "abnormal_flag";
	public static final String KEY_CAPTCHA_TIME = "captcha_time";
	public static final String KEY_REAL_NAME = "real_name";
	public static final String KEY_REAL_CARD = "real_card";
	public static final String KEY_ID_TYPE = "id_type";
	public static final String KEY_REAL_TYPE = "real_type";
	public static final String KEY_QR_RESULT = "qr_result";
	public static final String PLUGIN_APK_NAME = "yzsdk_plugin.apk";
    public static final int REQUEST_CODE = 101;
    public static final String PACKAGE_NAME = "com.elvano.sdk.platform";
    /**
     * This equals the value of Android's Intent.CATEGORY_DEFAULT. An activity must list that
     * category in its intent filter to receive implicit intents started with startActivity.
     */
    public static final String CATEGORY_DEFAULT = "android.intent.category.DEFAULT";
    public static final int SPECIAL_CODE = 666666;
    public static final int MESSAGE_CODE = 22;
    /**
     * This is a custom action string under the android.intent.action prefix. An implicit intent
     * carrying it resolves only to components whose intent filter declares exactly this text.
     */
    public static final String ACTION_WXPAY = "android.intent.action.WXPAY";
    public static final String WXPAY_PARAMS = "wxpay_params";
    /**
     * These parameter names are exact lowercase literals such as "partnerid" and "noncestr". Key
     * lookup is case-sensitive, so the code that writes them and the code that reads them must use
     * identical text.
     */
    public static final String KEY_APPID = "appid";
    public static final String KEY_PARTNERID = "partnerid";
    public static final String KEY_PREPAYID = "prepayid";
    public static final String KEY_PACKAGE = "package";
    public static final String KEY_NONCESTR = "noncestr";
    public static final String KEY_TIMESTAMP = "timestamp";
    public static final String KEY_SIGN = "sign";
}
