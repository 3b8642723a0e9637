/*
 * Builds the gender choice as a row of a plain label and two options of equal weight. Both option
 * listeners go through select, which records the type and redraws both boxes, so exactly one is
 * ticked. The form reads the choice through getSelectedType and adds its own rules to the
 * RelativeLayout params set at the end of the constructor.
 */
package com.elvano.sdk.platform.module.login.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.util.DrawableLoader;
import com.elvano.sdk.platform.common.util.ScreenUtil;
import com.elvano.sdk.platform.strings.ColorValues;

/**
 * Gender row of the real-name form: 男 (type 1) or 女 (type 2), each with a check box; 男 is
 * selected at first. Comes with RelativeLayout params, for the form to add its rules to.
 */
class GenderSelector extends LinearLayout {
    static final int TYPE_MALE = 1;
    static final int TYPE_FEMALE = 2;
    private final TextView maleOption;
    private final TextView femaleOption;
    /**
     * Always 1 or 2 once constructed, because the constructor selects male.
     */
    private int selectedType;

    /**
     * @param topMargin space above the row, in pixels
     * @param height    row height, in pixels
     */
    GenderSelector(Context context, int topMargin, int height) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int side = ScreenUtil.scale(context, 44);
        // No vertical padding; the top margin goes into the params below instead.
        setPadding(side, 0, side, 0);
        TextView label = createText(context, "性别：");
        maleOption = createText(context, "男");
        femaleOption = createText(context, "女");
        addView(label);
        addView(maleOption, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        // Equal weights of 1 split the width left after the label evenly between the two options.
        addView(femaleOption, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        maleOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(TYPE_MALE);
            }
        });
        femaleOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(TYPE_FEMALE);
            }
        });
        // Runs before the params are set and draws both boxes, so the row never shows without a
        // tick.
        select(TYPE_MALE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        params.topMargin = topMargin;
        // RelativeLayout params are set here, so the row fits a RelativeLayout parent. The form
        // can add rules to these params directly.
        setLayoutParams(params);
    }

    private TextView createText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(ColorValues.COLOR_595656);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.scale(context, 30));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setCompoundDrawablePadding(ScreenUtil.scale(context, 10));
        return textView;
    }

    private void select(int type) {
        selectedType = type;
        setBox(maleOption, type == TYPE_MALE);
        setBox(femaleOption, type == TYPE_FEMALE);
    }

    private void setBox(TextView option, boolean checked) {
        Drawable box = DrawableLoader.loadDrawable(getContext(),
                checked ? "yzsdk_icon/cbox_checked" : "yzsdk_icon/cbox_unchecked");
        if (box != null) {
            int size = ScreenUtil.scale(getContext(), 32);
            // setCompoundDrawables draws a drawable at its bounds, so the box is sized to 32 units
            // first.
            box.setBounds(0, 0, size, size);
        }
        // A null box clears the option's left drawable and leaves the text alone.
        option.setCompoundDrawables(box, null, null, null);
    }

    int getSelectedType() {
        return selectedType;
    }
}
