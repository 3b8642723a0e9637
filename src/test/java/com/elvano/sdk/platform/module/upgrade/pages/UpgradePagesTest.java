/*
 * Checks the account-upgrade and phone pages on a Robolectric activity. Each test shows a page,
 * drives it through listeners, label clicks found with find, and keyboard actions. It then
 * compares toasts, listener calls and analytics events. A rejected field toasts a message, and on
 * some pages also logs an AnalysisSDK event that events reduces to "event_id desc". Countdowns are
 * advanced with idleFor on the main looper instead of real waiting.
 */
package com.elvano.sdk.platform.module.upgrade.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpgradePagesTest {
    private Activity activity;
    /**
     * Listener calls in the order they happen, so one comparison checks both count and order.
     */
    private final List<String> received = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Setting the page as content view attaches it to the activity's window, so focus moves act on
     * an attached view.
     */
    private <T extends View> T show(T view) {
        activity.setContentView(view);
        return view;
    }

    /** The view showing exactly this text (a screen's button label, say). */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** "event_id desc" of each analytics event so far. */
    private static List<String> events() throws Exception {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AnalysisSDK")) {
            // Each line must be JSON with event_id and desc, or getString throws and the test
            // fails.
            JSONObject line = new JSONObject(item.msg);
            out.add(line.getString("event_id") + " " + line.getString("desc"));
        }
        return out;
    }

    @Test
    public void registerUpgradeChecksRulesInOrderThenSubmits() throws Exception {
        RegisterUpgradePage page = show(new RegisterUpgradePage(activity));
        page.setRegisterListener(new CredentialListener() {
            @Override
            public void onSubmit(String account, String password) {
                received.add(account + "/" + password);
            }
        });
        // The agreement box starts checked here, so this first click clears it and the submit is
        // refused.
        find(page, "我已阅读并同意").performClick();
        find(page, "注册并升级").performClick();
        assertEquals("您还未同意星河用户服务协议", toast());
        // The missing agreement toasts but logs no event, unlike the field checks below.
        assertTrue(events().isEmpty());
        find(page, "我已阅读并同意").performClick();

        // Each row holds account, password and the expected "event_id message". Rows follow the
        // order the page checks in: empty, short, all digits, wrong characters, then the password
        // rules. So each row passes every earlier rule and fails only the intended one.
        String[][] cases = {
                {"", "", "YZSDK_AccountFailed 账号不能为空"},
                {"abc", "", "YZSDK_AccountFailed 账号长度不能小于5位"},
                {"12345", "", "YZSDK_AccountFailed 账号不能为纯数字"},
                {"Abcde", "", "YZSDK_AccountFailed 账号只能是小写字母和数字组合，且字母开头"},
                {"abcde1", "", "YZSDK_PasswordFailed 密码不能为空"},
                {"abcde1", "12345", "YZSDK_PasswordFailed 密码长度不能小于6位"},
        };
        for (int i = 0; i < cases.length; i++) {
            page.accountInput.setInputText(cases[i][0]);
            page.passwordInput.setInputText(cases[i][1]);
            find(page, "注册并升级").performClick();
            // The toast is the expected string after its first space, without the event ID.
            assertEquals(cases[i][2].substring(cases[i][2].indexOf(' ') + 1), toast());
            // Each rejected row adds exactly one event, so after row i there are i + 1.
            assertEquals(i + 1, events().size());
            assertEquals(cases[i][2], events().get(i));
        }
        assertTrue(received.isEmpty());

        // The account left from the last row is valid, so a six-plus-character password submits
        // without logging another event.
        page.passwordInput.setInputText("secret1");
        find(page, "注册并升级").performClick();
        assertEquals("[abcde1/secret1]", received.toString());
        assertEquals(cases.length, events().size());
    }

    @Test
    public void registerUpgradeKeyboardMovesToPasswordAndSubmits() {
        RegisterUpgradePage page = show(new RegisterUpgradePage(activity));
        // Registered with setListener, the callback must also receive the keyboard submit.
        page.setListener(new CredentialListener() {
            @Override
            public void onSubmit(String account, String password) {
                received.add(account + "/" + password);
            }
        });
        page.accountInput.getEditText().requestFocus();
        // Next moves focus from the account field to the password field.
        page.accountInput.getEditText().onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertTrue(page.passwordInput.getEditText().hasFocus());

        page.accountInput.setInputText("player01");
        page.passwordInput.setInputText("secret1");
        // Done on the password field submits just like the button.
        page.passwordInput.getEditText().onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("[player01/secret1]", received.toString());
    }

    @Test
    public void phoneInputValidatesBeforeSubmit() throws Exception {
        PhoneInputView page = show(new PhoneInputView(activity));
        PhoneSubmitCallback callback = new PhoneSubmitCallback() {
            @Override
            public void onPhoneSubmit(String phone) {
                received.add(phone);
            }
        };
        page.setNextListener(callback);
        // The same callback is bound to the button and, through the activity, to Done. So the
        // valid number below is received twice.
        page.setSubmitListener(activity, callback);

        find(page, "下一步").performClick();
        assertEquals("请输入手机号", toast());
        page.setPhone("12345");
        find(page, "下一步").performClick();
        assertEquals("请输入正确的手机号", toast());
        // Both the empty number and the short number logged an event, and the second sits at index
        // 1.
        assertEquals(2, events().size());
        assertEquals("YZSDK_AccountFailed 请输入正确的手机号", events().get(1));
        assertTrue(received.isEmpty());

        page.setPhone("13800138000");
        find(page, "下一步").performClick();
        page.phoneInput.getEditText().onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("[13800138000, 13800138000]", received.toString());
    }

    @Test
    public void smsCodeViewChecksNumberBeforeSendingAndCodeBeforeSubmit() {
        SmsCodeView view = show(new SmsCodeView(activity));
        view.setSendCodeListener(new SendCodeCallback() {
            @Override
            public void onSendCode(String phone) {
                received.add("send " + phone);
            }
        });
        view.setNextListener(new SubmitCodeCallback() {
            @Override
            public void onCodeSubmit(String code) {
                received.add("code " + code);
            }
        });
        // The code button validates the phone field first. An empty field and a ten-digit number
        // are both refused without calling onSendCode.
        view.codeButton.performClick();
        assertEquals("手机号不能为空", toast());
        view.phoneInput.setInputText("1380013800");
        view.codeButton.performClick();
        assertEquals("请输入手机号", toast());
        assertTrue(received.isEmpty());
        view.phoneInput.setInputText("13800138000");
        // A valid number reaches onSendCode, but the confirm button still needs a code.
        view.codeButton.performClick();

        find(view, "确定").performClick();
        assertEquals("请输入验证码", toast());
        view.codeInput.setInputText("4321");
        find(view, "确定").performClick();
        assertEquals("[send 13800138000, code 4321]", received.toString());
    }

    @Test
    public void countdownShows59sThenResets() {
        SmsCodeView view = show(new SmsCodeView(activity));
        // STATE_COUNTING shows 59s at once and disables the button.
        view.setState(SmsCodeView.STATE_COUNTING);
        assertEquals("59s", view.codeButton.getText().toString());
        assertFalse(view.codeButton.isEnabled());
        // 59 minus 58 seconds leaves 1s. One more second resets the label and enables the button
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
        assertEquals("1s", view.codeButton.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("获取验证码", view.codeButton.getText().toString());
        assertTrue(view.codeButton.isEnabled());

        SmsCodePage page = show(new SmsCodePage(activity));
        // ACTION_TICK with 59 starts the page's own countdown, which has reset after 59 seconds.
        page.updateCountdown(SmsCodePage.ACTION_TICK, 59);
        assertEquals("59s", page.sendButton.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("获取验证码", page.sendButton.getText().toString());
        assertTrue(page.sendButton.isEnabled());
    }

    @Test
    public void smsCodePageSubmitNeedsACode() {
        SmsCodePage page = show(new SmsCodePage(activity));
        SmsCodeListener listener = new SmsCodeListener() {
            @Override
            public void onSubmit(String code) {
                received.add(code);
            }
        };
        page.setNextListener(listener);
        page.setImeListener(activity, listener);
        page.setPhone("13800138000");
        // Even with the phone set, submit is refused without a code.
        find(page, "下一步").performClick();
        assertEquals("请输入验证码", toast());
        assertTrue(received.isEmpty());
        page.codeInput.setInputText("8765");
        find(page, "下一步").performClick();
        // The button and Done each submit once, giving two entries.
        page.codeInput.getEditText().onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("[8765, 8765]", received.toString());
    }

    @Test
    public void customerServiceShowsPhoneAndClickReachesListener() {
        CustomerServicePage page = show(new CustomerServicePage(activity));
        page.setServicePhone("400-820-0000");
        page.setPhoneClickListener(new PhoneClickListener() {
            @Override
            public void onPhoneClick() {
                received.add("phone");
            }
        });
        // The label is the prefix plus the number set above, so find needs the whole composed
        // string.
        find(page, "客服电话：400-820-0000").performClick();
        assertEquals("[phone]", received.toString());
    }

    @Test
    public void upgradeSuccessColoursAccountAndConfirms() {
        UpgradeSuccessPage page = show(new UpgradeSuccessPage(activity));
        page.setAccountName("player01");
        page.setConfirmListener(new ConfirmListener() {
            @Override
            public void onConfirm() {
                received.add("confirm");
            }
        });
        String text = "您已成功将游客账号升级为星河账号player01，以后请您用该账号登录游戏。";
        TextView message = find(page, text);
        Spanned spanned = (Spanned) message.getText();
        // Only the first ForegroundColorSpan is checked, and its range must cover exactly the
        // account name.
        ForegroundColorSpan span = spanned.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(0xffff6815, span.getForegroundColor());
        assertEquals("player01", text.substring(spanned.getSpanStart(span), spanned.getSpanEnd(span)));
        find(page, "知道了").performClick();
        assertEquals("[confirm]", received.toString());
    }

    @Test
    public void accountSecurityShowsBoundPhone() {
        AccountSecurityPage page = show(new AccountSecurityPage(activity));
        page.setPhone("13800138000");
        // find returns null when no view shows this text, so the exact composed message with the
        // bound number must be present.
        assertTrue(find(page, "账号安全级别：高\n\n您的账号已绑定手机号：13800138000\n您可以通过该号码登录或修改密码.") != null);
    }

    @Test
    public void guestUpgradeAndPhoneRegisteredButtonsReachTheirListeners() {
        GuestUpgradeView guest = show(new GuestUpgradeView(activity));
        guest.setLaterClickListener(clicked("later"));
        guest.setUpgradeClickListener(clicked("upgrade"));
        find(guest, "以后再说").performClick();
        find(guest, "马上升级").performClick();
        PhoneRegisteredView registered = show(new PhoneRegisteredView(activity));
        registered.setCancelClickListener(clicked("cancel"));
        find(registered, "取消升级").performClick();
        assertEquals("[later, upgrade, cancel]", received.toString());
    }

    /**
     * Builds a click listener that appends what to received, so the click order shows in the list.
     */
    private View.OnClickListener clicked(final String what) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                received.add(what);
            }
        };
    }
}
