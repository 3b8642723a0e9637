/*
 * Holds relative path stems for the SDK's image assets. Each one is the folder yzsdk_icon/
 * followed by a base name with no file extension. The paths fall into groups: form and login
 * icons, two numbered runs of loading images, playback and bubble images, placeholders, web-page
 * buttons and toolbar pieces. Every value is a literal written out in full, so the folder name
 * appears once per constant.
 */
package com.elvano.sdk.platform.strings;

public class IconPaths {

	/**
	 * Paths use '/' as the separator, as Android asset paths do, regardless of the device's file
	 * separator. They are relative, with no leading slash.
	 */
	public static final String ICON_PW = "yzsdk_icon/pw";
	public static final String ICON_REG = "yzsdk_icon/reg";
	public static final String ICON_CBOX_CHECKED = "yzsdk_icon/cbox_checked";
	public static final String ICON_CBOX_UNCHECKED = "yzsdk_icon/cbox_unchecked";
	public static final String ICON_CLEAR = "yzsdk_icon/clear";
	public static final String ICON_LOADING = "yzsdk_icon/loading";
	public static final String ICON_GUEST = "yzsdk_icon/guest";
	public static final String ICON_LOGO = "yzsdk_icon/logo";
	public static final String ICON_MOBILE = "yzsdk_icon/mobile";
	public static final String ICON_QQ = "yzsdk_icon/qq";
	public static final String ICON_WX = "yzsdk_icon/wx";
	public static final String ICON_BACK = "yzsdk_icon/back";
	public static final String ICON_CLOSE = "yzsdk_icon/close";
	public static final String ICON_ARROW_UP = "yzsdk_icon/arrow_up";
	public static final String ICON_ARROW_DOWN = "yzsdk_icon/arrow_down";
	public static final String ICON_TRIGON = "yzsdk_icon/trigon";
	public static final String ICON_HEAD = "yzsdk_icon/head";
	public static final String ICON_HIDE = "yzsdk_icon/hide";
	public static final String ICON_SHOW = "yzsdk_icon/show";
	public static final String ICON_LOCK = "yzsdk_icon/lock";
	public static final String ICON_SMS = "yzsdk_icon/sms";
	public static final String ICON_TITLE_LOGO = "yzsdk_icon/title_logo";
	public static final String ICON_LOGIN_GUEST = "yzsdk_icon/login_guest";
	public static final String ICON_LOGIN_MOBILE = "yzsdk_icon/login_mobile";
	public static final String ICON_LOGIN_LOGO = "yzsdk_icon/login_logo";
	public static final String ICON_LOGIN_QQ = "yzsdk_icon/login_qq";
	public static final String ICON_LOGIN_WX = "yzsdk_icon/login_wx";
	public static final String ICON_PHONE = "yzsdk_icon/phone";

	/**
	 * There are two numbered runs, 10 to 16 and 21 to 24. A name built from any number outside
	 * them, such as loading17 or loading20, matches none of these constants.
	 */
	public static final String ICON_LOADING10 = "yzsdk_icon/loading10";
	public static final String ICON_LOADING11 = "yzsdk_icon/loading11";
	public static final String ICON_LOADING12 = "yzsdk_icon/loading12";
	public static final String ICON_LOADING13 = "yzsdk_icon/loading13";
	public static final String ICON_LOADING14 = "yzsdk_icon/loading14";
	public static final String ICON_LOADING15 = "yzsdk_icon/loading15";
	public static final String ICON_LOADING16 = "yzsdk_icon/loading16";

	public static final String ICON_LOADING21 = "yzsdk_icon/loading21";
	public static final String ICON_LOADING22 = "yzsdk_icon/loading22";
	public static final String ICON_LOADING23 = "yzsdk_icon/loading23";
	public static final String ICON_LOADING24 = "yzsdk_icon/loading24";

	/**
	 * Each visual state has its own path. The playing images come unnumbered and as 1 and 2, and
	 * the bubble images differ only in the suffix after bubble_. A new state needs its own
	 * constant and an asset with the matching base name.
	 */
	public static final String ICON_PLAY = "yzsdk_icon/play";
	public static final String ICON_PLAYING = "yzsdk_icon/playing";
	public static final String ICON_PLAYING1 = "yzsdk_icon/playing1";
	public static final String ICON_PLAYING2 = "yzsdk_icon/playing2";
	public static final String ICON_BUBBLE_AUDIO = "yzsdk_icon/bubble_audio";
	public static final String ICON_BUBBLE_PRESSED = "yzsdk_icon/bubble_pressed";
	public static final String ICON_BUBBLE_GRAY = "yzsdk_icon/bubble_gray";
	public static final String ICON_BUBBLE_SUTRANS = "yzsdk_icon/bubble_sutrans";
	public static final String ICON_BUBBLE_TRANS = "yzsdk_icon/bubble_trans";
	public static final String ICON_BUBBLE_WHITE = "yzsdk_icon/bubble_white";

	/**
	 * The placeholder and web-page images share the same folder prefix as every other entry here.
	 */
	public static final String ICON_PERCH_IMAGE = "yzsdk_icon/perch_image";
	public static final String ICON_PERCH_SQUARE = "yzsdk_icon/perch_square";
	public static final String ICON_PERCH_VIDEO = "yzsdk_icon/perch_video";
	public static final String ICON_WEB_ERROR = "yzsdk_icon/web_error";
	public static final String ICON_WEB_BACK = "yzsdk_icon/web_back";
	public static final String ICON_WEB_CLOSE = "yzsdk_icon/web_close";
	public static final String ICON_WEB_DOLLAR = "yzsdk_icon/web_dollar";
	public static final String ICON_WEB_MORE = "yzsdk_icon/web_more";
	public static final String ICON_WEB_SHARE = "yzsdk_icon/web_share";

	/**
	 * The toolbar entries follow the same stem form as the rest, with the folder prefix written
	 * into each literal.
	 */
	public static final String ICON_TOOLBAR_ITEM_DEFAULT = "yzsdk_icon/toolbar_item_default";
	public static final String ICON_TOOLBAR_PRESSED = "yzsdk_icon/toolbar_pressed";
	public static final String ICON_TOOLBAR_SPLIT_LINE = "yzsdk_icon/toolbar_split_line";
	/**
	 * ICON_DIR equals the prefix that every path above spells out, but none of them is built from
	 * it. Changing it alone therefore moves no path, and because it is private, only this class
	 * can read it.
	 */
	private static final String ICON_DIR = "yzsdk_icon/";

}
