/*
 * Builds the account login form as a vertical column of account, password, extra field and login
 * button. The keyboard actions and the button are wired to helper listeners, which are handed this
 * form. The fields and listener are package-private so those helpers can read them. The listener
 * set by setLoginListener is stored for them and not called here. isFormValid is their shared
 * check before submitting.
 */
package com.elvano.sdk.platform.module.login.view;

import android.content.Context;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import com.elvano.sdk.platform.common.util.ScreenUtil;
import com.elvano.sdk.platform.common.util.ToastUtils;
import com.elvano.sdk.platform.common.view.ActionButton;
import com.elvano.sdk.platform.common.view.InputField;

/**
 * Account login form: account, password, the extra field (hidden until the caller shows it, see
 * ExtraInputField) and the login button. Next on the account field moves to the password; Done
 * on the password moves to the extra field when it is shown, otherwise submits; the extra
 * field's action and the button submit. Every submission goes through isFormValid.
 */
public class LoginForm extends LinearLayout {
    final InputField accountInput;
    final InputField passwordInput;
    final ExtraInputField extraInput;
    /**
     * Null until setLoginListener is called.
     */
    LoginListener listener;

    public LoginForm(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int gap = ScreenUtil.scale(context, 20);
        accountInput = new InputField(context, gap, 1);
        accountInput.setIcon(context, "yzsdk_icon/head");
        accountInput.setHint("请输入账号");
        accountInput.setSingleLine(true);
        // Only the account field gets initInput, so only it shows a clear button.
        accountInput.initInput(context);
        passwordInput = new InputField(context, gap, 1);
        passwordInput.setIcon(context, "yzsdk_icon/lock");
        passwordInput.setHint("请输入密码");
        passwordInput.setSingleLine(true);
        // Typed text is masked; this field has no clear button or toggle.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        extraInput = new ExtraInputField(context, gap);
        extraInput.setIcon(context, "yzsdk_icon/sms");
        extraInput.setHint("请输入验证码");
        extraInput.setSingleLine(true);
        // Top margin of 40 units, a full-width button and space below it as the card's last row.
        ActionButton loginButton = new ActionButton(context, ScreenUtil.scale(context, 40), 0, 1);
        loginButton.setButtonText("登录");
        accountInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        accountInput.getEditText().setOnEditorActionListener(new NextFocusListener(this));
        passwordInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwordInput.getEditText().setOnEditorActionListener(new KeyboardDoneListener(this, context));
        extraInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        extraInput.getEditText().setOnEditorActionListener(new ImeLoginListener(this));
        loginButton.setButtonClickListener(new LoginClickListener(this));
        addView(accountInput);
        addView(passwordInput);
        addView(extraInput);
        addView(loginButton);
    }

    public void setLoginListener(LoginListener listener) {
        this.listener = listener;
    }

    /**
     * The extra field, for the caller to show, give a key, and hint.
     */
    public ExtraInputField getExtraInput() {
        return extraInput;
    }

    /**
     * Account and password must be filled, and the extra field too while it is shown; the first
     * one missing is toasted.
     */
    boolean isFormValid() {
        // The checks run in order and stop at the first gap. An empty account wins even if the
        // password is also empty.
        String missing = null;
        if (accountInput.getEditText().length() == 0) {
            missing = "请输入账号";
        } else if (passwordInput.getEditText().length() == 0) {
            missing = "请输入密码";
        } else if (extraInput.getVisibility() == VISIBLE && extraInput.getEditText().length() == 0) {
            // Uses the extra field's own hint as the message, so a hint the caller changes is what
            // gets toasted.
            missing = String.valueOf(extraInput.getEditText().getHint());
        }
        if (missing != null) {
            ToastUtils.show(getContext(), missing);
        }
        // For example, account filled but password empty toasts "请输入密码" and returns false.
        return missing == null;
    }
}
