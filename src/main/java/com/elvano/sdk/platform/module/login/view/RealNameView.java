package com.elvano.sdk.platform.module.login.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.view.ActionButton;
import com.elvano.sdk.platform.common.view.BaseAuthView;
import com.elvano.sdk.platform.common.view.InputField;

/**
 * Real-name form. Views are stacked with RelativeLayout rules that point at numeric ids 1, 2, 5
 * and 6, so changing an id breaks the rule that refers to it.
 */
public class RealNameView extends BaseAuthView {
    private TextView noticeText;
    InputField nameInput;
    GenderSelector genderSelector;
    InputField idInput;
    private ActionButton submitButton;
    private TextView switchText;

    public RealNameView(Context context) {
        super(context);
    }

    private RelativeLayout createSwitchRow(Context context) {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setBackgroundColor(0);
        this.switchText = new TextView(context);
        this.switchText.setText("切换账号");
        this.switchText.setPadding(0, 0, 0, scale(15));
        this.switchText.setTextSize(0, scale(28));
        this.switchText.setTextColor(-11119018);
        this.switchText.setBackgroundColor(0);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(13);
        this.switchText.setLayoutParams(layoutParams);
        this.switchText.setGravity(16);
        // Starts GONE and stays hidden until setSwitchVisible(true).
        this.switchText.setVisibility(8);
        relativeLayout.addView(this.switchText);
        return relativeLayout;
    }

    private TextView createNoticeText(Context context) {
        TextView textView = new TextView(context);
        textView.setText("按文化部《网络游戏管理暂行办法》要求，网络游戏用户需要进行实名认证。");
        textView.setTextColor(-10922410);
        textView.setTextSize(0, scale(28));
        textView.setPadding(scale(44), 0, scale(44), 0);
        textView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        return textView;
    }

    @Override // com.elvano.sdk.platform.common.view.BaseAuthView
    public View createContentView(Context context, String... strArr) {
        setBackEnabled(false);
        int inputHeight = scale(86);
        setContentOffset(0);
        this.noticeText = createNoticeText(context);
        // Id 1 is the anchor for the name field's BELOW rule.
        this.noticeText.setId(1);
        this.nameInput = new InputField(context, scale(5), 0, inputHeight);
        this.nameInput.initInput(context);
        this.nameInput.setHint("请输入姓名，如张三");
        this.nameInput.setInputType(1);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        // Rule 3 is RelativeLayout.BELOW: the name field sits under the notice text.
        layoutParams.addRule(3, 1);
        this.nameInput.setLayoutParams(layoutParams);
        this.nameInput.setId(2);
        RelativeLayout relativeLayoutCreateSwitchRow = createSwitchRow(context);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, -2);
        // Rule 12 pins this row to the parent's bottom. The submit button (ABOVE id 6) and the ID
        // field (ABOVE id 5) stack upward from it.
        layoutParams2.addRule(12);
        relativeLayoutCreateSwitchRow.setLayoutParams(layoutParams2);
        relativeLayoutCreateSwitchRow.setId(6);
        this.submitButton = new ActionButton(context, scale(8), 1, 0, inputHeight);
        this.submitButton.setButtonText("提交认证");
        this.submitButton.setButtonStyle(true, false);
        this.submitButton.setGravity(1);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams3.addRule(2, 6);
        this.submitButton.setLayoutParams(layoutParams3);
        this.submitButton.setId(5);
        this.idInput = new InputField(context, scale(5), 0, inputHeight);
        this.idInput.initInput(context);
        this.idInput.setHint("请输入证件号");
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams4.addRule(2, 5);
        this.idInput.setLayoutParams(layoutParams4);
        this.genderSelector = new GenderSelector(context, scale(5), inputHeight);
        ((RelativeLayout.LayoutParams) this.genderSelector.getLayoutParams()).addRule(3, 2);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.addView(this.noticeText);
        relativeLayout.addView(this.nameInput);
        relativeLayout.addView(this.idInput);
        relativeLayout.addView(this.submitButton);
        relativeLayout.addView(relativeLayoutCreateSwitchRow);
        relativeLayout.addView(this.genderSelector);
        return relativeLayout;
    }

    /**
     * Does nothing when authCallback is null. Otherwise "next" (5) on the name field moves focus
     * to the ID field, and "done" (6) on the ID field submits.
     */
    public void bindCallbacks(Context context, AuthCallback authCallback) {
        if (authCallback != null) {
            if (this.nameInput != null) {
                this.nameInput.getEditText().setImeOptions(5);
                this.nameInput.getEditText().setOnEditorActionListener(new NameNextListener(this));
            }
            if (this.idInput != null) {
                this.idInput.getEditText().setImeOptions(6);
                this.idInput.getEditText().setOnEditorActionListener(new ImeSubmitListener(this, authCallback));
            }
        }
    }

    public void setSwitchClickListener(View.OnClickListener onClickListener) {
        if (this.switchText != null) {
            this.switchText.setOnClickListener(onClickListener);
        }
    }

    /**
     * submitButton exists only after createContentView; calling this earlier throws
     * NullPointerException.
     */
    public void setSubmitCallback(AuthCallback authCallback) {
        this.submitButton.setButtonClickListener(new SubmitClickListener(this, authCallback));
    }

    public void setNoticeText(String str, int i) {
        if (this.noticeText != null) {
            this.noticeText.setText(str);
        }
        // The offset is applied even when noticeText is null; i is in unscaled units.
        setContentOffset(scale(i));
    }

    /**
     * Fresh params replace the old ones so the ABOVE and ALIGN_PARENT_BOTTOM rules never apply
     * together. The ID field stays above id 5 in both cases.
     */
    public void setSwitchVisible(boolean z) {
        if (z) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
            layoutParams.addRule(2, 6);
            this.submitButton.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, -2);
            layoutParams2.addRule(12);
            layoutParams2.bottomMargin = scale(48);
            this.submitButton.setLayoutParams(layoutParams2);
        }
        this.switchText.setVisibility(z ? 0 : 8);
    }
}
