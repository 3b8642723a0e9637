/*
 * Builds the login views on a Robolectric activity and checks what they show and which callbacks
 * they fire. collect walks a view tree, skipping any view that is not VISIBLE together with its
 * children, and gathers TextView texts and ImageView instances. texts and images each return one
 * of those results. findText returns the first TextView, depth first, whose text matches. tearDown
 * resets the configs set on the ConfigManager singleton to null, so they cannot shape another
 * test's layout.
 */
package com.elvano.sdk.platform.module.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvano.sdk.platform.config.ConfigManager;
import com.elvano.sdk.platform.config.GameConfig;
import com.elvano.sdk.platform.module.base.response.InitConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginViewsTest {
    private Activity activity;
    /**
     * Each callback appends one string here. Tests compare the whole list, so order and count both
     * matter.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        ConfigManager.getInstance().setGameConfig(null);
        ConfigManager.getInstance().setWechatConfig(null);
        ConfigManager.getInstance().setQqConfig(null);
    }

    private static void collect(View view, List<String> texts, List<ImageView> images) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons extend TextView, so their labels land in texts.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ImageView) {
            images.add((ImageView) view);
        } else if (view instanceof ViewGroup) {
            // Children are visited in index order, so texts follow layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, images);
            }
        }
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts, new ArrayList<ImageView>());
        return texts;
    }

    private static int images(View view) {
        List<ImageView> images = new ArrayList<>();
        collect(view, new ArrayList<String>(), images);
        return images.size();
    }

    @Test
    public void loginOptionsShowSimpleOrFullLayoutFromConfig() {
        // no config: simple layout, guest shown unless "0"; header shows logo and close
        LoginOptionsView simple = new LoginOptionsView(activity, "1");
        List<String> texts = texts(simple);
        assertTrue(texts.contains("快速体验") && texts.contains("手机账号") && texts.contains("星辰账号"));
        assertFalse(texts.contains("或通过以下方式登录"));
        // The guest option's icon is a compound drawable, not an ImageView, so it adds nothing to
        // this count.
        assertEquals(2, images(simple));
        TextView guest = (TextView) findText(simple, "快速体验");
        // Index 1 of getCompoundDrawables is the top drawable.
        Drawable icon = guest.getCompoundDrawables()[1];
        assertNotNull(icon);
        // Its intrinsic width must equal ScreenUtil.scale of 132 for this activity.
        assertEquals(com.elvano.sdk.platform.common.util.ScreenUtil.scale(activity, 132), icon.getIntrinsicWidth());
        assertFalse(texts(new LoginOptionsView(activity, "0")).contains("快速体验"));

        // third login on but no provider value: still simple
        GameConfig game = new GameConfig();
        game.setThirdLogin(true);
        ConfigManager.getInstance().setGameConfig(game);
        ConfigManager.getInstance().setWechatConfig(new InitConfig(""));
        assertFalse(texts(new LoginOptionsView(activity, "1")).contains("或通过以下方式登录"));

        // wechat only: full layout with one provider icon; qq too: two
        ConfigManager.getInstance().setWechatConfig(new InitConfig("wx-app"));
        LoginOptionsView full = new LoginOptionsView(activity, "0");
        texts = texts(full);
        assertTrue(texts.contains("或通过以下方式登录") && texts.contains("手机账号"));
        assertFalse(texts.contains("快速体验"));
        // Three images: the two in the header plus one provider icon. Setting the second provider
        // config makes four.
        assertEquals(3, images(full));
        ConfigManager.getInstance().setQqConfig(new InitConfig("qq-app"));
        assertEquals(4, images(new LoginOptionsView(activity, "1")));

        // third login off again: providers are ignored
        game.setThirdLogin(false);
        // game is changed after setGameConfig without another set, and the expected 2 relies on
        // that change taking effect.
        assertEquals(2, images(new LoginOptionsView(activity, "1")));
    }

    /**
     * Returns the first match in depth-first order, or null. Callers click the result directly, so
     * the text must exist.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void realNameSubmitHandsNameTypeAndIdToCallback() {
        RealNameView view = new RealNameView(activity);
        // One callback serves both the submit button and the keyboard Done path bound by
        // bindCallbacks.
        AuthCallback callback = new AuthCallback() {
            @Override
            public void onSubmit(String name, int type, String id) {
                calls.add(name + "|" + type + "|" + id);
            }
        };
        view.setSubmitCallback(callback);
        view.bindCallbacks(activity, callback);
        view.nameInput.setInputText("张三");
        view.idInput.setInputText("110101199001011234");
        // The first submit sends type 1. Tapping the option labelled 女 makes the Done submit send
        // 2.
        findText(view, "提交认证").performClick();
        findText(view, "女").performClick();
        view.idInput.getEditText().onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("张三|1|110101199001011234", calls.get(0));
        assertEquals("张三|2|110101199001011234", calls.get(1));
    }

    @Test
    public void successLoadingAndGuestViewsShowTheirTexts() {
        RealNameSuccessView success = new RealNameSuccessView(activity);
        assertTrue(texts(success).contains("我知道了"));
        assertEquals(1, images(success)); // title logo; back and close are off
        success.setInfo("张三", "身份证", "123");
        // All three values go into one multi-line TextView, so the whole composed string is
        // compared.
        assertTrue(texts(success).contains("您已经是实名认证用户\n\n\n姓名：张三\n\n身份证号：123"));

        LoadingView loading = new LoadingView(activity);
        loading.setAccountName("player01");
        // Exactly three visible texts, in any order.
        assertEquals(3, texts(loading).size());
        assertTrue(texts(loading).containsAll(java.util.Arrays.asList("星辰账号", "player01", "正在登录...")));
        // The icon sits at child 0 of the second child of the first child, so a layout change
        // moves it. It must have both a drawable and an animation set.
        ImageView icon = (ImageView) ((ViewGroup) ((ViewGroup) loading.getChildAt(0)).getChildAt(1)).getChildAt(0);
        assertNotNull(icon.getDrawable());
        assertNotNull(icon.getAnimation());

        GuestTipView guest = new GuestTipView(activity);
        View.OnClickListener confirm = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calls.add("confirm");
            }
        };
        guest.setConfirmClickListener(confirm);
        // Comparing lists checks both texts and their order: message first, then button.
        assertEquals(java.util.Arrays.asList("当前账号为游客模式，升级为手机账号更安全哦.", "确定"), texts(guest));
        findText(guest, "确定").performClick();
        assertEquals("[confirm]", calls.toString());
    }

    @Test
    public void loginFormMovesFocusAndSubmitsOnlyValidForms() {
        LoginForm form = new LoginForm(activity);
        // Attaching the form to the activity lets its fields take focus, which the focus checks
        // below need.
        activity.setContentView(form);
        form.setLoginListener(new LoginListener() {
            @Override
            public void onLogin(String account, String password, String extraValue, String extraKey) {
                calls.add(account + "|" + password + "|" + extraValue + "|" + extraKey);
            }
        });
        View login = findText(form, "登录");
        form.accountInput.getEditText().requestFocus();
        // Next on the account field moves focus to the password field.
        form.accountInput.getEditText().onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertTrue(form.passwordInput.getEditText().hasFocus());

        // empty account, then empty password: toast, no submission
        form.passwordInput.getEditText().onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Done on the password field tries to submit, so validation runs and reports the empty
        // account first.
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        form.accountInput.setInputText("player01");
        // With the account filled and the password empty, the button reports the missing password.
        login.performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertTrue(calls.isEmpty());

        form.passwordInput.setInputText("secret");
        form.passwordInput.getEditText().onEditorAction(EditorInfo.IME_ACTION_DONE);
        login.performClick();
        // Done and the button each submit the same values. With no extra field, the last two parts
        // are empty strings.
        assertEquals("[player01|secret||, player01|secret||]", calls.toString());

        // extra field shown: Done moves there; the button waits for its key, then needs its value
        calls.clear();
        form.getExtraInput().setVisibility(View.VISIBLE);
        form.passwordInput.getEditText().onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(form.getExtraInput().getEditText().hasFocus());
        login.performClick();
        // Until setKey is called, the button submits nothing.
        assertTrue(calls.isEmpty());
        form.getExtraInput().setKey("k1");
        login.performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        form.getExtraInput().setInputText("8421");
        form.getExtraInput().getEditText().onEditorAction(EditorInfo.IME_ACTION_DONE);
        login.performClick();
        // The extra value and key come last, in that order, matching onLogin's parameters.
        assertEquals("[player01|secret|8421|k1, player01|secret|8421|k1]", calls.toString());
    }
}
