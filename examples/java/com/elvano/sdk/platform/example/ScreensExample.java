/*
 * Builds each login and upgrade screen in turn inside one Robolectric activity and saves a picture
 * of it, using a text file of per-screen values. run first parses that file into input, then
 * handles every screen the same way. start mounts the screen and records its name in screen.
 * Values reach the screen through value, type or the view's own setters. Listeners print what they
 * receive, and finish presses the main button and writes the PNG. has and type read the shared
 * screen field, so they only make sense after start for the same screen. toastsSeen carries across
 * screens so each toast is reported once.
 */
package com.elvano.sdk.platform.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.util.ScreenUtil;
import com.elvano.sdk.platform.config.ConfigManager;
import com.elvano.sdk.platform.config.GameConfig;
import com.elvano.sdk.platform.module.base.response.InitConfig;
import com.elvano.sdk.platform.module.login.view.AuthCallback;
import com.elvano.sdk.platform.module.login.view.GuestTipView;
import com.elvano.sdk.platform.module.login.view.LoadingView;
import com.elvano.sdk.platform.module.login.view.LoginForm;
import com.elvano.sdk.platform.module.login.view.LoginListener;
import com.elvano.sdk.platform.module.login.view.LoginOptionsView;
import com.elvano.sdk.platform.module.login.view.RealNameSuccessView;
import com.elvano.sdk.platform.module.login.view.RealNameView;
import com.elvano.sdk.platform.module.upgrade.pages.AccountSecurityPage;
import com.elvano.sdk.platform.module.upgrade.pages.ConfirmListener;
import com.elvano.sdk.platform.module.upgrade.pages.CredentialListener;
import com.elvano.sdk.platform.module.upgrade.pages.CustomerServicePage;
import com.elvano.sdk.platform.module.upgrade.pages.GuestUpgradeView;
import com.elvano.sdk.platform.module.upgrade.pages.PhoneClickListener;
import com.elvano.sdk.platform.module.upgrade.pages.PhoneInputView;
import com.elvano.sdk.platform.module.upgrade.pages.PhoneRegisteredView;
import com.elvano.sdk.platform.module.upgrade.pages.PhoneSubmitCallback;
import com.elvano.sdk.platform.module.upgrade.pages.RegisterUpgradePage;
import com.elvano.sdk.platform.module.upgrade.pages.SendCodeCallback;
import com.elvano.sdk.platform.module.upgrade.pages.SmsCodeListener;
import com.elvano.sdk.platform.module.upgrade.pages.SmsCodePage;
import com.elvano.sdk.platform.module.upgrade.pages.SmsCodeView;
import com.elvano.sdk.platform.module.upgrade.pages.SubmitCodeCallback;
import com.elvano.sdk.platform.module.upgrade.pages.UpgradeSuccessPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The screens of com.elvano.sdk.platform, each built in an activity under Robolectric: the values
 * the input file gives for it (one "Screen field text" a line, # starts a comment) are typed into
 * its fields or handed to its setters, its main button is pressed, what its callback received and
 * any toast are printed, and a PNG of the screen is saved in the -Dout folder.
 * <pre>mvn -B -q test -Dtest=ScreensExample -Dinput=examples/screens-input.txt -Dout=target/screens</pre>
 * Not named *Test, so the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-hdpi")
public class ScreensExample {
    /**
     * Maps screen name to field name to text. run fills it once; a later line for the same screen
     * and field replaces the earlier one, because put overwrites.
     */
    private final Map<String, Map<String, String>> input = new HashMap<>();
    private Activity activity;
    private File outDir;
    /**
     * Name passed to the last start call; has, type and finish all key off it, and it also names
     * the PNG.
     */
    private String screen;
    /**
     * Count of toasts already printed, kept across screens so press reports only those shown since
     * its previous call.
     */
    private int toastsSeen;

    @Test
    public void run() throws IOException {
        for (String line : Files.readAllLines(Paths.get(System.getProperty("input", "examples/screens-input.txt")),
                StandardCharsets.UTF_8)) {
            // Splits into at most three parts so the text may hold spaces: "LoginForm password a
            // b" gives screen LoginForm, field password and text "a b". Blank lines and lines with
            // fewer than three words are dropped.
            String[] parts = line.trim().split("\\s+", 3);
            // A line is a comment only when its first word starts with #; a # later in the line
            // stays part of the text.
            if (parts.length == 3 && !parts[0].startsWith("#")) {
                input.computeIfAbsent(parts[0], k -> new HashMap<>()).put(parts[1], parts[2]);
            }
        }
        outDir = new File(System.getProperty("out", "target/screens"));
        outDir.mkdirs();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        // full screen, as over a game
        controller.get().setTheme(android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
        // setup runs create, start and resume, so every screen below reuses one laid-out window.
        activity = controller.setup().get();

        // The raw "guest" text from the input goes to the constructor unparsed, or "1" when the
        // file gives none.
        LoginOptionsView options = new LoginOptionsView(activity, value("LoginOptionsView", "guest", "1"));
        start("LoginOptionsView", options);
        options.setGameClickListener(clicked("game login"));
        finish("星辰账号");

        // These values are installed only around the constructor below and set back to null right
        // after it. Whatever the full view takes from ConfigManager comes from them, and later
        // screens see no game or login config.
        ConfigManager.getInstance().setGameConfig(new GameConfig());
        ConfigManager.getInstance().getGameConfig().setThirdLogin(true);
        // A missing wechat or qq entry gives an InitConfig built from the empty string.
        ConfigManager.getInstance().setWechatConfig(new InitConfig(value("LoginOptionsViewFull", "wechat", "")));
        ConfigManager.getInstance().setQqConfig(new InitConfig(value("LoginOptionsViewFull", "qq", "")));
        LoginOptionsView full = new LoginOptionsView(activity, value("LoginOptionsViewFull", "guest", "1"));
        ConfigManager.getInstance().setGameConfig(null);
        ConfigManager.getInstance().setWechatConfig(null);
        ConfigManager.getInstance().setQqConfig(null);
        start("LoginOptionsViewFull", full);
        full.setWechatClickListener(clicked("wechat login"));
        full.setMobileClickListener(clicked("mobile login"));
        finish("手机账号");

        LoginForm form = new LoginForm(activity);
        form.setBackgroundColor(0xffffffff);
        start("LoginForm", form);
        // Runs only when the input gives LoginForm an extra value; the key then defaults to "sms".
        if (has("extra")) {
            form.getExtraInput().setVisibility(View.VISIBLE);
            form.getExtraInput().setKey(value("LoginForm", "key", "sms"));
        }
        // Names map to EditTexts by position: account to the first, password to the second, extra
        // to the third. A name with no value leaves its field as built.
        type("account", "password", "extra");
        // The listener is set after typing and before finish presses the button, so onLogin sees
        // the typed values.
        form.setLoginListener(new LoginListener() {
            @Override
            public void onLogin(String account, String password, String extraValue, String extraKey) {
                print("LoginListener.onLogin", account, password, extraValue, extraKey);
            }
        });
        finish("登录");

        RealNameView realName = new RealNameView(activity);
        start("RealNameView", realName);
        type("name", "id");
        realName.setSubmitCallback(new AuthCallback() {
            @Override
            public void onSubmit(String name, int gender, String id) {
                // gender arrives as an int and is printed as its decimal text.
                print("AuthCallback.onSubmit", name, String.valueOf(gender), id);
            }
        });
        finish("提交认证");

        RealNameSuccessView realNameSuccess = new RealNameSuccessView(activity);
        start("RealNameSuccessView", realNameSuccess);
        // Values absent from the input show as empty text, except kind, which falls back to the
        // default given here.
        realNameSuccess.setInfo(value("RealNameSuccessView", "name", ""), value("RealNameSuccessView", "kind", "身份证"),
                value("RealNameSuccessView", "number", ""));
        realNameSuccess.setConfirmClickListener(clicked("confirm"));
        finish("我知道了");

        GuestTipView guestTip = new GuestTipView(activity);
        start("GuestTipView", guestTip);
        // The tip is replaced only when the input gives one; otherwise the view keeps its own
        // text.
        if (has("tip")) {
            guestTip.setTipText(value("GuestTipView", "tip", ""));
        }
        guestTip.setConfirmClickListener(clicked("confirm"));
        finish("确定");

        LoadingView loading = new LoadingView(activity);
        start("LoadingView", loading);
        loading.setAccountName(value("LoadingView", "account", ""));
        // This screen has no button to press, so finish(null) only saves the PNG.
        finish(null);

        GuestUpgradeView guestUpgrade = new GuestUpgradeView(activity);
        start("GuestUpgradeView", guestUpgrade);
        guestUpgrade.setLaterClickListener(clicked("later"));
        guestUpgrade.setUpgradeClickListener(clicked("upgrade"));
        finish("马上升级");

        PhoneRegisteredView registered = new PhoneRegisteredView(activity);
        start("PhoneRegisteredView", registered);
        registered.showRegisteredMessage(value("PhoneRegisteredView", "phone", ""));
        registered.setUpgradeClickListener(clicked("upgrade"));
        // find matches by prefix, so this label hits a text view whose text continues after it.
        finish("升级为");

        AccountSecurityPage security = new AccountSecurityPage(activity);
        start("AccountSecurityPage", security);
        security.setPhone(value("AccountSecurityPage", "phone", ""));
        security.setChangePasswordListener(clicked("change password"));
        finish("修改密码");

        CustomerServicePage service = new CustomerServicePage(activity);
        start("CustomerServicePage", service);
        String servicePhone = value("CustomerServicePage", "phone", "");
        service.setServicePhone(servicePhone);
        service.setPhoneClickListener(new PhoneClickListener() {
            @Override
            public void onPhoneClick() {
                print("PhoneClickListener.onPhoneClick");
            }
        });
        // The label is built from the same servicePhone given to setServicePhone, so it matches
        // only if the page shows the number right after that prefix.
        finish("客服电话：" + servicePhone);

        PhoneInputView phoneInput = new PhoneInputView(activity);
        start("PhoneInputView", phoneInput);
        phoneInput.setTitle(value("PhoneInputView", "title", ""));
        // Forced on whatever the input says, so the PNG always includes the upgrade hint.
        phoneInput.setUpgradeHintVisible(true);
        type("phone");
        phoneInput.setNextListener(new PhoneSubmitCallback() {
            @Override
            public void onPhoneSubmit(String phone) {
                print("PhoneSubmitCallback.onPhoneSubmit", phone);
            }
        });
        finish("下一步");

        RegisterUpgradePage register = new RegisterUpgradePage(activity);
        start("RegisterUpgradePage", register);
        type("account", "password");
        register.setRegisterListener(new CredentialListener() {
            @Override
            public void onSubmit(String account, String password) {
                print("CredentialListener.onSubmit", account, password);
            }
        });
        finish("注册并升级");

        final SmsCodePage smsPage = new SmsCodePage(activity);
        start("SmsCodePage", smsPage);
        smsPage.setPhone(value("SmsCodePage", "phone", ""));
        smsPage.setSendClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                print("send code clicked: countdown starts");
                // The click handler moves the page into its countdown itself, so the PNG shows the
                // counting state rather than the idle button.
                smsPage.updateCountdown(SmsCodePage.ACTION_TICK, 59);
            }
        });
        // Pressed before the code is typed and before the next listener is set; any toast from
        // this press is printed here.
        press("获取验证码");
        type("code");
        smsPage.setNextListener(new SmsCodeListener() {
            @Override
            public void onSubmit(String code) {
                print("SmsCodeListener.onSubmit", code);
            }
        });
        finish("下一步");

        final SmsCodeView smsView = new SmsCodeView(activity);
        start("SmsCodeView", smsView);
        // The phone is the first EditText in the view's tree and the code the second.
        type("phone", "code");
        smsView.setSendCodeListener(new SendCodeCallback() {
            @Override
            public void onSendCode(String phone) {
                print("SendCodeCallback.onSendCode", phone);
                // Setting STATE_COUNTING from inside the send callback leaves the view counting
                // when the PNG is taken.
                smsView.setState(SmsCodeView.STATE_COUNTING);
            }
        });
        press("获取验证码");
        smsView.setNextListener(new SubmitCodeCallback() {
            @Override
            public void onCodeSubmit(String code) {
                print("SubmitCodeCallback.onCodeSubmit", code);
            }
        });
        finish("确定");

        UpgradeSuccessPage success = new UpgradeSuccessPage(activity);
        start("UpgradeSuccessPage", success);
        success.setAccountName(value("UpgradeSuccessPage", "account", ""));
        success.setConfirmListener(new ConfirmListener() {
            @Override
            public void onConfirm() {
                print("ConfirmListener.onConfirm");
            }
        });
        finish("知道了");
    }

    /**
     * Looks up any screen by name, unlike has, which only sees the current one. For example,
     * value("LoadingView", "account", "") returns "" when the file has no LoadingView line. A
     * stored text is never empty, because the split needs three non-blank parts.
     */
    private String value(String name, String field, String otherwise) {
        Map<String, String> values = input.get(name);
        return values != null && values.containsKey(field) ? values.get(field) : otherwise;
    }

    /**
     * Before the first start, screen is null; input never holds a null key, so the result is
     * false.
     */
    private boolean has(String field) {
        return input.containsKey(screen) && input.get(screen).containsKey(field);
    }

    /** Shows the screen on a dim backdrop, as a dialog over the game. */
    private void start(String name, View view) {
        // Set first, so has, type and finish called after this refer to this screen.
        screen = name;
        System.out.println("== " + name);
        FrameLayout backdrop = new FrameLayout(activity);
        backdrop.setBackgroundColor(0xff3a4a5a);
        // a card (BaseAuthView, the login form, the guest tip) is centred; a full-screen view fills the backdrop
        ViewGroup.LayoutParams own = view.getLayoutParams();
        int match = FrameLayout.LayoutParams.MATCH_PARENT;
        int wrap = FrameLayout.LayoutParams.WRAP_CONTENT;
        backdrop.addView(view, own == null && !(view instanceof LoginForm) && !(view instanceof GuestTipView)
                ? new FrameLayout.LayoutParams(match, match)
                : new FrameLayout.LayoutParams(own != null ? own.width
                        : view instanceof LoginForm ? ScreenUtil.scale(activity, 600) : wrap, wrap, Gravity.CENTER));
        // Replaces the previous screen, so android.R.id.content holds only this backdrop and find
        // and collect search this screen alone.
        activity.setContentView(backdrop);
        // Runs pending main-looper work so the screen is laid out before anything is typed,
        // pressed or drawn.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types this screen's values into its text fields, named in the order the fields appear. */
    private void type(String... fields) {
        List<EditText> edits = new ArrayList<>();
        // collect walks the content tree depth-first in child order and ignores visibility, so
        // index i is the i-th EditText in that order.
        collect(activity.findViewById(android.R.id.content), edits);
        // Stops at the shorter list, so names beyond the fields found are ignored.
        for (int i = 0; i < fields.length && i < edits.size(); i++) {
            if (has(fields[i])) {
                String text = input.get(screen).get(fields[i]);
                System.out.println("type " + fields[i] + ": " + text);
                edits.get(i).requestFocus();
                edits.get(i).setText(text);
            }
        }
    }

    /**
     * Pre-order walk; an EditText is added and its own children are not visited.
     */
    private static void collect(View view, List<EditText> edits) {
        if (view instanceof EditText) {
            edits.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), edits);
            }
        }
    }

    /** The first text view whose text starts with the label. */
    private static TextView find(View view, String text) {
        // An EditText is a TextView too, so a field whose text starts with the label matches if it
        // comes first in the tree.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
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

    private void press(String label) {
        System.out.println("press " + label);
        TextView button = find(activity.findViewById(android.R.id.content), label);
        // A missing button is printed rather than thrown, so the remaining screens still run.
        if (button == null) {
            System.out.println("no button " + label);
        } else {
            button.performClick();
        }
        // Runs work posted by the click before the toast count is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Each toast shown since the last check adds one line, each carrying the latest toast's
        // text. For example, toastsSeen 2 and a count of 3 prints one line and leaves toastsSeen
        // at 3.
        for (; toastsSeen < ShadowToast.shownToastCount(); toastsSeen++) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Presses the main button (if any), then saves the screen as a PNG. */
    private void finish(String mainButton) throws IOException {
        if (mainButton != null) {
            press(mainButton);
        }
        // The decor view covers the whole window, so the PNG includes the backdrop around the
        // screen.
        View root = activity.getWindow().getDecorView();
        // Sized from the last layout, which the idle in start and press has already run.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Named after the current screen, so two screens with the same name would write the same
        // file, and the later one wins.
        File file = new File(outDir, screen + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png " + file.getPath());
    }

    /**
     * Returns a listener that prints "<what> clicked" with no arguments.
     */
    private View.OnClickListener clicked(final String what) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                print(what + " clicked");
            }
        };
    }

    private static void print(String callback, String... args) {
        // For example, print("X", "a", "b") writes "callback X(a, b)", and print("X") writes
        // "callback X".
        System.out.println("callback " + callback + (args.length > 0 ? "(" + String.join(", ", args) + ")" : ""));
    }
}
