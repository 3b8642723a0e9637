/*
 * Builds the agreement row from a 32-unit check-box image, a grey prompt and an orange agreement
 * name. The ticked state lives in the agreed field, and setAgreed is its only writer, so the image
 * always matches it. Clicking the box or the prompt flips the state. The agreement name only runs
 * the listener the caller sets, and isAgreed reports the current state for a form to check before
 * submitting.
 */
package com.elvano.sdk.platform.common.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.util.DrawableLoader;
import com.elvano.sdk.platform.common.util.ScreenUtil;
import com.elvano.sdk.platform.strings.ColorValues;

/**
 * "I have read and agree to the user agreement" row: a check box that flips on each click, and
 * the agreement's name as a link.
 */
public class AgreementView extends LinearLayout {
    private final ImageView checkBox;
    private final TextView agreementLink;
    /**
     * Read by isAgreed and by the flip listener; written only through setAgreed.
     */
    private boolean agreed;

    /**
     * @param agreed 1: the box starts ticked, 0: unticked
     */
    public AgreementView(Context context, int agreed) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int gap = ScreenUtil.scale(context, 20);
        setPadding(0, gap, 0, gap);
        int size = ScreenUtil.scale(context, 32);
        checkBox = new ImageView(context);
        LayoutParams boxParams = new LayoutParams(size, size);
        boxParams.rightMargin = ScreenUtil.scale(context, 10);
        addView(checkBox, boxParams);
        TextView text = createText(context, "我已阅读并同意", ColorValues.COLOR_808080);
        agreementLink = createText(context, "《用户服务协议》", ColorValues.COLOR_FF6815);
        addView(text);
        addView(agreementLink);
        // This runs before the listeners are attached, so the box shows its starting image at
        // once. Any value other than 1 starts unticked.
        setAgreed(agreed == 1);
        View.OnClickListener flip = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AgreementView.this is needed because the anonymous listener has no agreed field
                // of its own.
                setAgreed(!AgreementView.this.agreed);
            }
        };
        checkBox.setOnClickListener(flip);
        // The agreement link is left out, so clicking the agreement name never changes the tick.
        text.setOnClickListener(flip);
    }

    private TextView createText(Context context, String value, int color) {
        TextView textView = new TextView(context);
        textView.setText(value);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.scale(context, 26));
        return textView;
    }

    private void setAgreed(boolean value) {
        agreed = value;
        // The image is reloaded on every flip, picked by the new value.
        checkBox.setImageDrawable(DrawableLoader.loadDrawable(getContext(),
                value ? "yzsdk_icon/cbox_checked" : "yzsdk_icon/cbox_unchecked"));
    }

    public boolean isAgreed() {
        return agreed;
    }

    /**
     * Called when the agreement's name is clicked (to show the agreement).
     */
    public void setAgreementClickListener(View.OnClickListener listener) {
        agreementLink.setOnClickListener(listener);
    }
}
