/*
 * Builds the real-name verification form on BaseAuthView inside one RelativeLayout. The notice
 * text is at the top, the name field below it and the gender selector below that. The
 * switch-account row is pinned to the bottom, with the submit button and ID field stacked above
 * it. Views are linked through ids 1, 2, 5 and 6 used by BELOW and ABOVE rules. After
 * createContentView, callers wire submission with setSubmitCallback and keyboard actions with
 * bindCallbacks; both listeners read the package-private nameInput, genderSelector and idInput
 * fields.
 */
package com.elvano.sdk.platform.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.view.ActionButton;
import com.elvano.sdk.platform.common.view.BaseAuthView;
import com.elvano.sdk.platform.common.view.InputField;
import com.elvano.sdk.platform.strings.ColorValues;

public class RealNameView extends BaseAuthView {
    private TextView noticeText;
    /**
     * Package-private so SubmitClickListener, ImeSubmitListener and NameNextListener can read the
     * inputs directly.
     */
    InputField nameInput;
    GenderSelector genderSelector;
    InputField idInput;
    private ActionButton submitButton;
    private TextView switchText;

    public RealNameView(Context context) {
        super(context);
    }

    /**
     * The switch link starts GONE and only setSwitchVisible shows it; the row and text are
     * transparent over the card.
     */
    private RelativeLayout createSwitchRow(Context context) {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setBackgroundColor(Color.TRANSPARENT);
        this.switchText = new TextView(context);
        this.switchText.setText("切换账号");
        this.switchText.setPadding(0, 0, 0, scale(15));
        this.switchText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(28));
        this.switchText.setTextColor(ColorValues.COLOR_565656);
        this.switchText.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.switchText.setLayoutParams(layoutParams);
        this.switchText.setGravity(Gravity.CENTER_VERTICAL);
        this.switchText.setVisibility(View.GONE);
        relativeLayout.addView(this.switchText);
        return relativeLayout;
    }

    private TextView createNoticeText(Context context) {
        TextView textView = new TextView(context);
        textView.setText("按文化部《网络游戏管理暂行办法》要求，网络游戏用户需要进行实名认证。");
        textView.setTextColor(ColorValues.COLOR_595656);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(28));
        textView.setPadding(scale(44), 0, scale(44), 0);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return textView;
    }

    @Override
    public View createContentView(Context context, String... args) {
        setBackEnabled(false);
        // One height, scale(86), is shared by both inputs, the gender selector and the submit
        // button so the rows are equally tall.
        int inputHeight = scale(86);
        setContentOffset(0);
        this.noticeText = createNoticeText(context);
        // Id 1 anchors the name field's BELOW rule.
        this.noticeText.setId(1);
        this.nameInput = new InputField(context, scale(5), 0, inputHeight);
        this.nameInput.initInput(context);
        this.nameInput.setHint("请输入姓名，如张三");
        this.nameInput.setInputType(InputType.TYPE_CLASS_TEXT);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The name field sits under the notice text.
        layoutParams.addRule(RelativeLayout.BELOW, 1);
        this.nameInput.setLayoutParams(layoutParams);
        // Id 2 anchors the gender selector's BELOW rule.
        this.nameInput.setId(2);
        RelativeLayout switchRow = createSwitchRow(context);
        RelativeLayout.LayoutParams switchRowParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // This row is pinned to the parent's bottom. The submit button (ABOVE id 6) and the ID
        // field (ABOVE id 5) stack upward from it.
        switchRowParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        switchRow.setLayoutParams(switchRowParams);
        // Id 6 is also the ABOVE anchor used again by setSwitchVisible(true).
        switchRow.setId(6);
        this.submitButton = new ActionButton(context, scale(8), 1, 0, inputHeight);
        this.submitButton.setButtonText("提交认证");
        this.submitButton.setButtonStyle(true, false);
        this.submitButton.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams submitParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        submitParams.addRule(RelativeLayout.ABOVE, 6);
        this.submitButton.setLayoutParams(submitParams);
        // Id 5 anchors the ID field's ABOVE rule, so the ID field follows the button whenever
        // setSwitchVisible moves it.
        this.submitButton.setId(5);
        this.idInput = new InputField(context, scale(5), 0, inputHeight);
        this.idInput.initInput(context);
        this.idInput.setHint("请输入证件号");
        RelativeLayout.LayoutParams idParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        idParams.addRule(RelativeLayout.ABOVE, 5);
        this.idInput.setLayoutParams(idParams);
        this.genderSelector = new GenderSelector(context, scale(5), inputHeight);
        ((RelativeLayout.LayoutParams) this.genderSelector.getLayoutParams()).addRule(RelativeLayout.BELOW, 2);
        // RelativeLayout resolves BELOW and ABOVE by id, so the add order does not affect
        // placement.
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.addView(this.noticeText);
        relativeLayout.addView(this.nameInput);
        relativeLayout.addView(this.idInput);
        relativeLayout.addView(this.submitButton);
        relativeLayout.addView(switchRow);
        relativeLayout.addView(this.genderSelector);
        return relativeLayout;
    }

    /**
     * Does nothing when authCallback is null. Otherwise "next" on the name field moves focus to
     * the ID field, and "done" on the ID field submits.
     */
    public void bindCallbacks(Context context, AuthCallback authCallback) {
        if (authCallback != null) {
            if (this.nameInput != null) {
                // The keyboard then reports IME_ACTION_NEXT, which NameNextListener turns into a
                // focus move.
                this.nameInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
                this.nameInput.getEditText().setOnEditorActionListener(new NameNextListener(this));
            }
            if (this.idInput != null) {
                this.idInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
                // ImeSubmitListener submits on any action id, not only done.
                this.idInput.getEditText().setOnEditorActionListener(new ImeSubmitListener(this, authCallback));
            }
        }
    }

    public void setSwitchClickListener(View.OnClickListener onClickListener) {
        // switchText is null before createContentView, and the listener is then dropped.
        if (this.switchText != null) {
            this.switchText.setOnClickListener(onClickListener);
        }
    }

    /**
     * submitButton exists only after createContentView; calling this earlier throws
     * NullPointerException.
     */
    public void setSubmitCallback(AuthCallback authCallback) {
        // SubmitClickListener calls authCallback without a null check, so a null callback fails
        // when the button is clicked.
        this.submitButton.setButtonClickListener(new SubmitClickListener(this, authCallback));
    }

    public void setNoticeText(String text, int offset) {
        if (this.noticeText != null) {
            this.noticeText.setText(text);
        }
        // The offset is applied even when noticeText is null; it is in unscaled units.
        setContentOffset(scale(offset));
    }

    public void setSwitchVisible(boolean visible) {
        // Needs createContentView first, because submitButton and switchText are used without null
        // checks.
        if (visible) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ABOVE, 6);
            // Restores the built-in placement, with the button directly above the switch row.
            this.submitButton.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // With the link hidden, the button is pinned to the bottom with a scale(48) gap
            // instead; the ID field still sits above it through id 5.
            layoutParams.bottomMargin = scale(48);
            this.submitButton.setLayoutParams(layoutParams);
        }
        this.switchText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
