/*
 * Builds the guest-upgrade registration form: account field, password field with a show/hide
 * toggle, register button and agreement checkbox. There are two submit paths. The keyboard done
 * action on the password field uses the listener field set by setListener, and the button uses the
 * listener passed to setRegisterListener. Both go through validateInput first. The inputs and the
 * listener field are package-private so that those listener classes can read them, and
 * createContentView must run before the setters.
 */
package com.elvano.sdk.platform.module.upgrade.pages;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import com.elvano.sdk.platform.common.util.KeyboardUtil;
import com.elvano.sdk.platform.common.util.StatsReporter;
import com.elvano.sdk.platform.common.util.ToastUtils;
import com.elvano.sdk.platform.common.view.ActionButton;
import com.elvano.sdk.platform.common.view.AgreementView;
import com.elvano.sdk.platform.common.view.BaseAuthView;
import com.elvano.sdk.platform.common.view.InputField;

/**
 * 注册并升级界面
 *
 */
public class RegisterUpgradePage extends BaseAuthView {
	/**
	 * Package-private so PasswordEditorListener, PasswordVisibilityListener and
	 * RegisterClickListener can read it directly.
	 */
	InputField passwordInput;
	InputField accountInput;
	private ActionButton registerButton;
	private AgreementView agreementView;
	/**
	 * Used only by the keyboard done path; it stays null until setListener is called, and while
	 * null that path does nothing.
	 */
	CredentialListener listener;

	public RegisterUpgradePage(Context context) {
		super(context);
	}

	private ActionButton createRegisterButton(Context context) {
		ActionButton registerButton = new ActionButton(
				context, 0, 0, 1);
		registerButton.setButtonText("注册并升级");
		registerButton.setButtonStyle(true, false);
		return registerButton;
	}

	/**
	 * Checks the rules in a fixed order and stops at the first failure: agreement, empty account,
	 * account under 5 characters, numeric account, account pattern, empty password, password under
	 * 6 characters. Each failure shows one toast, and every failure except the agreement one also
	 * reports a stats event. For example, account "abc" with the agreement ticked fails on length
	 * 3 < 5, and the later checks never run. Only minimum lengths are checked here.
	 */
	boolean validateInput() {
		boolean valid = false;
		// 判断用户服务协议选中框是否勾选
		if (!agreementView.isAgreed()) {
			ToastUtils.show(getContext(), "您还未同意星河用户服务协议");
		} else if (accountInput.getEditText().length() <= 0) {
			ToastUtils.show(getContext(), "账号不能为空");
			StatsReporter.report(getContext(), "YZSDK_AccountFailed", "账号不合法",
					0,
					"账号不能为空",
					2);
		} else if (accountInput.getEditText().length() < 5) {
			ToastUtils.show(getContext(), "账号长度不能小于5位");
			StatsReporter.report(getContext(), "YZSDK_AccountFailed", "账号不合法",
					0,
					"账号长度不能小于5位",
					2);
		} else if (KeyboardUtil.isNumeric(accountInput.getText())) {
			ToastUtils.show(getContext(), "账号不能为纯数字");
			StatsReporter.report(getContext(), "YZSDK_AccountFailed", "账号不合法",
					0,
					"账号不能为纯数字",
					2);
		} else if (!KeyboardUtil.isValidAccount(accountInput.getText())) {
			ToastUtils.show(getContext(), "账号只能是小写字母和数字组合，且字母开头");
			StatsReporter.report(getContext(), "YZSDK_AccountFailed", "账号不合法",
					0,
					"账号只能是小写字母和数字组合，且字母开头",
					2);
		} else if (passwordInput.getEditText().length() <= 0) {
			ToastUtils.show(getContext(), "密码不能为空");
			StatsReporter.report(getContext(), "YZSDK_PasswordFailed",
					"密码不合法",
					0,
					"密码不能为空",
					2);
		} else if (passwordInput.getEditText().length() < 6) {
			ToastUtils.show(getContext(), "密码长度不能小于6位");
			StatsReporter.report(getContext(), "YZSDK_PasswordFailed",
					"密码不合法",
					0,
					"密码长度不能小于6位",
					2);
		} else {
			valid = true;
		}
		return valid;
	}

	@Override
	public View createContentView(Context context, String... params) {
		setBackEnabled(true);

		accountInput = new InputField(context, 0, 1);
		accountInput.setLabel("账号：");
		accountInput.setHint("账号：5-20个字母数字组合");
		accountInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		accountInput.setIcon(context, "yzsdk_icon/head");
		accountInput.setClearEnabled(true);
		accountInput.addClearButton(context);

		passwordInput = new InputField(context, 0, 1);
		passwordInput.setLabel("密码：");
		passwordInput.setHint("密码：6-20个字符组合");
		passwordInput.setIcon(context, "yzsdk_icon/lock");
		// The toggle callback switches the password field's masking; see
		// PasswordVisibilityListener for how the state value is read.
		passwordInput.setToggleIcon(context, "yzsdk_icon/show", "yzsdk_icon/hide",
				new PasswordVisibilityListener(this)
		);
		// Done is set only on the password field, so only that field's editor action submits the
		// form; the account field gets NEXT.
		accountInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
		accountInput.getEditText().setOnEditorActionListener(new AccountEditorListener(this));

		passwordInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
		passwordInput.getEditText().setOnEditorActionListener(new PasswordEditorListener(this));

		// Must exist before validateInput is called, because validation starts with
		// agreementView.isAgreed().
		agreementView = new AgreementView(context, 1);
		registerButton = createRegisterButton(context);

		LinearLayout pagePanel = new LinearLayout(
				context);

		pagePanel.setOrientation(LinearLayout.VERTICAL);
		pagePanel.addView(accountInput);
		pagePanel.addView(passwordInput);
		pagePanel.addView(registerButton);
		pagePanel.addView(agreementView);
		return pagePanel;
	}

	public void setAgreementClickListener(View.OnClickListener listener) {
		agreementView.setAgreementClickListener(listener);
	}

	/**
	 * 设置键盘回车监听器
	 *
	 * @param listener 用于键盘点击回车事件
	 */
	public void setListener(CredentialListener listener) {
		this.listener = listener;
	}

	/**
	 * 设置注册按钮点击监听器
	 */
	public void setRegisterListener(CredentialListener listener) {
		// The listener is captured inside RegisterClickListener and is separate from the listener
		// field, so setting one leaves the other path unchanged.
		registerButton.setButtonClickListener(new RegisterClickListener(this, listener));
	}
}
