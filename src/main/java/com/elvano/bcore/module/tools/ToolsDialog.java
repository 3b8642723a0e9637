/*
 * A vertical LinearLayout that acts as a dialog by adding itself straight to the WindowManager as
 * a centred application window. Every size comes from mLayoutWidth, 5/6 of the shorter screen
 * side, scaled against a 600-unit design width. setTitle, setContent and setButtonEvent append
 * views in the order they are called, then show attaches the window. A button click removes the
 * window and then notifies the listener.
 */
package com.elvano.bcore.module.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ToolsDialog extends LinearLayout {

	private Context mContext;
	private WindowManager mWinManager;
	private WindowManager.LayoutParams mWinParams;
	private OnButtonClickListener mListener;
	/**
	 * Example: on a 1080x1920 screen, min is 1080, giving 900. The panel is then 600 px wide, the
	 * corner radius 12, the title text 57 px, the content text 54 px, the button text 51 px and
	 * the side padding 60.
	 */
	private int mLayoutWidth;

	public ToolsDialog(Context context) {
		super(context);
		mContext = context;

		// Computed before onInit, which reads it for the panel width and corner radius.
		mLayoutWidth = getLayoutWidth(context);
		onInitWindow(context);
		onInit(context);
	}

	private int getLayoutWidth(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int min = Math.min(metrics.widthPixels, metrics.heightPixels);
		// Multiplies before dividing so the integer division loses less; for example 1080*5/6 is
		// 900.
		return min * 5 / 6;
	}

	private void onInit(Context context) {
		this.setOrientation(LinearLayout.VERTICAL);
		// The panel is 400/600, that is two thirds, of the layout width.
		LayoutParams params = new LayoutParams(mLayoutWidth * 400 / 600, LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(params);

		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(Color.WHITE);
		drawable.setCornerRadius((mLayoutWidth * 8 / 600));
		this.setBackgroundDrawable(drawable);
	}

	private void onInitWindow(Context context) {
		mWinManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		mWinParams = new WindowManager.LayoutParams();
		// The window wraps its content, so its size follows the panel width set in onInit.
		mWinParams.width = LayoutParams.WRAP_CONTENT;
		mWinParams.height = LayoutParams.WRAP_CONTENT;
		mWinParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		mWinParams.format = PixelFormat.TRANSLUCENT;
		mWinParams.gravity = Gravity.CENTER;
	}

	public void dismiss() {
		mWinManager.removeViewImmediate(this);
	}

	/**
	 * Only makes the view invisible; the window stays attached until dismiss.
	 */
	public void hide() {
		this.setVisibility(GONE);
	}

	@SuppressLint("NewApi")
	public void setButtonEvent(OnButtonClickListener listener, String... texts) {
		mListener = listener;

		LinearLayout contentLayout = new LinearLayout(mContext);
		contentLayout.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// Adds one equal-weight button per text; with no texts an empty row is still added.
		for (String text : texts) {
			Button btn = new Button(mContext);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f);
			// Negative margins push each button past the row's edges. With a width of 900, outside
			// is -12, so the margins are -12 on the left, top and right, and -18 (-12 + -6) on the
			// bottom.
			int outside = -mLayoutWidth * 8 / 600;
			params.setMargins(outside, outside, outside, outside + outside / 2);
			btn.setText(text);
			btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 34 / 600);
			btn.setGravity(Gravity.CENTER);
			btn.setLayoutParams(params);
			btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The window is removed before the listener runs. mListener is read at click
					// time, so a later setButtonEvent call also changes the listener used by
					// earlier buttons.
					dismiss();
					if (mListener != null) {
						mListener.onClick(btn);
					}
				}
			});
			contentLayout.addView(btn);
		}

		// The row goes below any title or content already added, so the order of calls sets the
		// vertical order.
		this.addView(contentLayout, contentParams);
	}

	public void setContent(String content) {
		TextView textView = new TextView(mContext);
		textView.setText(content);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 36 / 600);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.DKGRAY);
		int padding = mLayoutWidth * 40 / 600;
		// With a width of 900 the padding is 60 on the sides and 30 at the bottom, so the text
		// sits close to the button row.
		textView.setPadding(padding, 0, padding, padding / 2);
		this.addView(textView);
	}

	public void setTitle(String title) {
		TextView textView = new TextView(mContext);
		textView.setText(title);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 38 / 600);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.BLACK);
		int padding = mLayoutWidth * 40 / 600;
		// Top padding is half the side padding and bottom padding is 0, so the title sits directly
		// above the content.
		textView.setPadding(padding, padding / 2, padding, 0);
		this.addView(textView);
	}

	public void show() {
		// Calling this twice without dismiss throws, because the view is already attached.
		mWinManager.addView(this, mWinParams);
	}

	/**
	 * Receives the clicked Button, so callers can tell buttons apart by their text.
	 */
	public static interface OnButtonClickListener {
		public void onClick(Button button);
	}
}
