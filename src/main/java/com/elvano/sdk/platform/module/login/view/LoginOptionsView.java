package com.elvano.sdk.platform.module.login.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.util.DrawableLoader;
import com.elvano.sdk.platform.common.view.BaseAuthView;
import com.elvano.sdk.platform.config.ConfigManager;
import com.elvano.sdk.platform.config.GameConfig;
import com.elvano.sdk.platform.module.base.response.InitConfig;

import java.io.IOException;

/**
 * Login method picker. Whether the third-party icon section exists is decided once, in
 * createContentView.
 */
public class LoginOptionsView extends BaseAuthView {
    private TextView titleText;
    private TextView guestButton;
    private TextView gameLoginButton;
    private TextView mobileButton;
    private ImageView wechatIcon;
    private ImageView qqIcon;
    private boolean wechatEnabled;
    private boolean qqEnabled;

    public LoginOptionsView(Context context, String str) {
        super(context, str);
        // These assignments run after super(context, str) returns, so anything set during the
        // super constructor is overwritten with false.
        this.wechatEnabled = false;
        this.qqEnabled = false;
    }

    private ImageView createIconButton(Context context, String str) {
        ImageView imageView = new ImageView(context);
        try {
            // The image is scaled to 250×80 scaled units. On IOException the view is still
            // returned, just without an image.
            imageView.setImageDrawable(DrawableLoader.loadScaledDrawable(context, str, scale(250), scale(80)));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 16777215 is 0x00FFFFFF, whose alpha is zero, so the background is transparent.
        imageView.setBackgroundColor(16777215);
        // Width 0 with weight 1 makes visible icons split the row evenly.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
        return imageView;
    }

    private TextView createTitle(Context context) {
        TextView textView = new TextView(context);
        // Must run after the flags are final. The full layout's parent is a LinearLayout and the
        // simple one's is a RelativeLayout, so the params type follows that.
        if (this.qqEnabled || this.wechatEnabled) {
            textView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2, 1.0f));
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
            layoutParams.topMargin = scale(20);
            textView.setLayoutParams(layoutParams);
        }
        textView.setText("请选择登录方式");
        textView.setTextSize(0, scale(30));
        textView.setTextColor(-8355712);
        textView.setGravity(17);
        return textView;
    }

    private TextView createLoginOption(Context context, String str, String str2) {
        TextView textView = new TextView(context);
        textView.setText(str2);
        textView.setGravity(17);
        textView.setTextSize(0, scale(28));
        textView.setTextColor(-11119018);
        try {
            // The icon goes in the top slot, above the label, at 132×132 scaled units.
            textView.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    DrawableLoader.loadScaledDrawable(context, str, scale(132), scale(132)),
                    null, null);
            textView.setCompoundDrawablePadding(scale(16));
        } catch (IOException e) {
            e.printStackTrace();
        }
        textView.setBackgroundColor(16777215);
        textView.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
        return textView;
    }

    /**
     * A provider counts as enabled only when its config exists and has a non-empty value. Flags
     * are only ever set to true here.
     */
    private void checkThirdLoginConfig() {
        InitConfig wechatConfig = ConfigManager.getInstance().getWechatConfig();
        InitConfig qqConfig = ConfigManager.getInstance().getQqConfig();
        if (wechatConfig != null && !TextUtils.isEmpty(wechatConfig.getValue())) {
            this.wechatEnabled = true;
        }
        if (qqConfig != null && !TextUtils.isEmpty(qqConfig.getValue())) {
            this.qqEnabled = true;
        }
    }

    /**
     * The label is centered, with a 2-pixel line (unscaled) LEFT_OF it and another RIGHT_OF it.
     * -16777216 is opaque black.
     */
    private RelativeLayout createDividerRow(Context context) {
        TextView textView = new TextView(context);
        textView.setText("或通过以下方式登录");
        // Id 1 only needs to be unique among this RelativeLayout's children, since the line rules
        // resolve against siblings.
        textView.setId(1);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(13);
        layoutParams.addRule(15);
        textView.setLayoutParams(layoutParams);
        textView.setTextSize(0, scale(28));
        textView.setTextColor(-8355712);
        textView.setPadding(scale(5), 0, scale(5), 0);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, 2);
        layoutParams2.addRule(0, textView.getId());
        layoutParams2.addRule(15);
        layoutParams2.leftMargin = scale(40);
        TextView textView2 = new TextView(context);
        textView2.setBackgroundColor(-16777216);
        textView2.setLayoutParams(layoutParams2);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-1, 2);
        layoutParams3.addRule(1, textView.getId());
        layoutParams3.addRule(15);
        layoutParams3.rightMargin = scale(40);
        TextView textView3 = new TextView(context);
        textView3.setBackgroundColor(-16777216);
        textView3.setLayoutParams(layoutParams3);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2, 1.0f));
        relativeLayout.setGravity(16);
        relativeLayout.addView(textView);
        relativeLayout.addView(textView2);
        relativeLayout.addView(textView3);
        return relativeLayout;
    }

    @Override // com.elvano.sdk.platform.common.view.BaseAuthView
    public View createContentView(Context context, String... strArr) {
        GameConfig gameConfig = ConfigManager.getInstance().getGameConfig();
        // Without a game config that enables third-party login, both flags stay false and the
        // simple layout is used.
        if (gameConfig != null && gameConfig.isThirdLogin()) {
            checkThirdLoginConfig();
        }
        // The third-party section is only built when at least one provider is configured
        return (this.qqEnabled || this.wechatEnabled)
                ? createFullLoginLayout(context, strArr)
                : createSimpleLoginLayout(context, strArr);
    }

    private RelativeLayout createSimpleLoginLayout(Context context, String... strArr) {
        LinearLayout linearLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.addRule(13);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setGravity(17);
        this.guestButton = createLoginOption(
                context, "yzsdk_icon/login_guest", "快速体验");
        this.gameLoginButton = createLoginOption(
                context, "yzsdk_icon/login_logo", "星辰账号");
        this.mobileButton = createLoginOption(
                context, "yzsdk_icon/login_mobile", "手机账号");
        // strArr must have at least one element, or this throws. Only "0" hides the guest option;
        // null or anything else shows it. The button is created either way, so the guest setters
        // still work.
        if (!"0".equals(strArr[0])) {
            linearLayout.addView(this.guestButton);
        }
        linearLayout.addView(this.mobileButton);
        linearLayout.addView(this.gameLoginButton);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        this.titleText = createTitle(context);
        relativeLayout.addView(this.titleText);
        relativeLayout.addView(linearLayout);
        return relativeLayout;
    }

    private LinearLayout createIconRow(Context context) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2, 1.0f);
        layoutParams.bottomMargin = scale(20);
        LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setLayoutParams(layoutParams);
        linearLayout2.setGravity(17);
        this.qqIcon = createIconButton(
                context, "yzsdk_icon/login_qq");
        this.wechatIcon = createIconButton(
                context, "yzsdk_icon/login_wx");
        linearLayout2.addView(this.qqIcon);
        linearLayout2.addView(this.wechatIcon);
        return linearLayout2;
    }

    private LinearLayout createFullLoginLayout(Context context, String... strArr) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2, 1.0f));
        linearLayout.setGravity(17);
        this.guestButton = createLoginOption(
                context, "yzsdk_icon/login_guest", "快速体验");
        this.gameLoginButton = createLoginOption(
                context, "yzsdk_icon/login_logo", "星辰账号");
        this.mobileButton = createLoginOption(
                context, "yzsdk_icon/login_mobile", "手机账号");
        if (!"0".equals(strArr[0])) {
            linearLayout.addView(this.guestButton);
        }
        linearLayout.addView(this.mobileButton);
        linearLayout.addView(this.gameLoginButton);
        LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setOrientation(1);
        this.titleText = createTitle(context);
        linearLayout2.addView(this.titleText);
        linearLayout2.addView(linearLayout);
        linearLayout2.addView(createDividerRow(context));
        linearLayout2.addView(createIconRow(context));
        // Both icons are always created. A GONE icon takes no space, so the remaining one gets the
        // full row width.
        if (!this.qqEnabled) {
            this.qqIcon.setVisibility(8);
        }
        if (!this.wechatEnabled) {
            this.wechatIcon.setVisibility(8);
        }
        return linearLayout2;
    }

    public void setMobileClickListener(View.OnClickListener onClickListener) {
        // All three text buttons exist in both layouts, so these setters need no null checks once
        // content is built.
        this.mobileButton.setOnClickListener(onClickListener);
    }

    public void setGameClickListener(View.OnClickListener onClickListener) {
        this.gameLoginButton.setOnClickListener(onClickListener);
    }

    public void setGuestClickListener(View.OnClickListener onClickListener) {
        this.guestButton.setOnClickListener(onClickListener);
    }

    /**
     * Same behavior as setGuestEntryVisible.
     */
    public void setGuestVisible(boolean z) {
        this.guestButton.setVisibility(z ? 0 : 8);
    }

    public void setWechatClickListener(View.OnClickListener onClickListener) {
        // The icons exist only in the full layout; in the simple one this is a no-op.
        if (this.wechatIcon != null) {
            this.wechatIcon.setOnClickListener(onClickListener);
        }
    }

    public void setGuestEntryVisible(boolean z) {
        this.guestButton.setVisibility(z ? 0 : 8);
    }

    public void setQqClickListener(View.OnClickListener onClickListener) {
        if (this.qqIcon != null) {
            this.qqIcon.setOnClickListener(onClickListener);
        }
    }
}
