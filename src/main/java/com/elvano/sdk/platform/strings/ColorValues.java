/*
 * Defines colour constants as 32-bit ARGB ints in Android's 0xAARRGGBB layout, so views can apply
 * them directly without a resource lookup. Most names repeat their RGB hex, and several constants
 * hold the same value as another one. The named ones near the end, such as BLACK, DKGRAY, RED and
 * TRANSPARENT, carry the same values as the matching android.graphics.Color constants.
 */
package com.elvano.sdk.platform.strings;

public final class ColorValues {
	/**
	 * The top byte is alpha, and 0xff means fully opaque, so this colour is red F1, green C0, blue
	 * 70. Any value with an alpha of 0x80 or more is negative as a Java int, so compare these by
	 * equality rather than by ordering.
	 */
	public static final int COLOR_F1C070 = 0xfff1c070;
	public static final int COLOR_ED610F = 0xffed610f;
	public static final int COLOR_E0433A = 0xffe0433a;
	public static final int COLOR_FFFFFF = 0xffffffff;
	public static final int COLOR_FF6815 = 0xffff6815;
	public static final int COLOR_595656 = 0xff595656;
	public static final int COLOR_808080 = 0xff808080;
	public static final int COLOR_F53D3D = 0xfff53d3d;
	public static final int COLOR_FFAE12 = 0xffffae12;
	public static final int COLOR_24C58E = 0xff24c58e;
	public static final int COLOR_1B1B1B = 0xff1b1b1b;
	public static final int COLOR_FFFFFF_ALT = 0xffffffff;
  	public static final int COLOR_D3D3D3 = 0xffd3d3d3;
	public static final int COLOR_FF7D12 = 0xffff7d12;
	public static final int COLOR_FF680F = 0xffff680f;
	public static final int COLOR_FFBC31 = 0xffffbc31;
	public static final int COLOR_FFA72B = 0xffffa72b;
	public static final int COLOR_F66815 = 0xfff66815;
	public static final int COLOR_808080_ALT = 0xff808080;
	public static final int COLOR_565656 = 0xff565656;
	public static final int COLOR_FFD395 = 0xffffd395;
	public static final int COLOR_414141 = 0xff414141;
	/**
	 * This is black with alpha A0, which is 160 of 255 or about 63% opaque, so whatever lies
	 * beneath shows through.
	 */
	public static final int BLACK_ALPHA_A0 = 0xa0000000;
	public static final int COLOR_09A5FF = 0xff09a5ff;
	public static final int COLOR_FFA72B_ALT = 0xffffa72b;
	/**
	 * This has the same RGB as COLOR_FFA72B with alpha 0x55, which is 85 of 255 or about a third
	 * opaque.
	 */
	public static final int COLOR_FFA72B_ALPHA_55 = 0x55ffa72b;
	public static final int COLOR_FF680F_ALT = 0xffff680f;
	public static final int BLACK_ALPHA_B3 = 0xb3000000;
	public static final int COLOR_DEDCDC = 0xffdedcdc;
	public static final int COLOR_A7A6AB = 0xffa7a6ab;
	public static final int COLOR_BCBCBC = 0xffbcbcbc;
	public static final int COLOR_B5B3B4 = 0xffb5b3b4;
	public static final int COLOR_EDEDED = 0xffededed;
	public static final int COLOR_6F6E6E = 0xff6f6e6e;
	public static final int COLOR_747474 = 0xff747474;
	public static final int COLOR_EBEBEB = 0xffebebeb;
	public static final int COLOR_D7D7D7 = 0xffd7d7d7;
	public static final int COLOR_000000 = 0xff000000;
	public static final int COLOR_888888 = 0xff888888;
	public static final int COLOR_707070 = 0xff707070;
	public static final int COLOR_CECECE = 0xffcecece;
	public static final int COLOR_FF680F_ALT2 = 0xffff680f;
	public static final int COLOR_ED610F_ALT = 0xffed610f;
	public static final int COLOR_333333 = 0xff333333;
	public static final int COLOR_A9A9A9 = 0xffa9a9a9;
	public static final int COLOR_ED610F_ALT2 = 0xffed610f;
	public static final int BLACK = 0xff000000;
	public static final int DKGRAY = 0xff444444;
	public static final int GRAY = 0xff888888;
  	public static final int LTGRAY = 0xffcccccc;
  	public static final int WHITE = 0xffffffff;
	public static final int RED = 0xffff0000;
	public static final int GREEN = 0xff00ff00;
	public static final int BLUE = 0xff0000ff;
	public static final int YELLOW = 0xffffff00;
	public static final int CYAN = 0xff00ffff;
	public static final int MAGENTA = 0xffff00ff;
	/**
	 * All channels are zero. Because alpha is 0, the RGB bits have no visible effect.
	 */
	public static final int TRANSPARENT = 0x00000000;
	public static final int BLACK_ALPHA_60 = 0x60000000;
	public static final int BLACK_ALPHA_B0 = 0xb0000000;
	/**
	 * This is pure yellow with alpha C0, which is 192 of 255 or about 75% opaque.
	 */
	public static final int YELLOW_ALPHA_C0 = 0xc0ffff00;
}
