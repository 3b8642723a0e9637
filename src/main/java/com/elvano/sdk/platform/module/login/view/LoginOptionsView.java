/*
 * Builds the login-method picker on BaseAuthView. createContentView reads the game config; when
 * third-party login is on, checkThirdLoginConfig raises a flag for each provider whose config
 * value is non-empty. With no flag raised, the view is a title over one row of equal-width option
 * tiles. With either flag raised, it becomes a vertical stack of title, tiles, a labelled divider
 * and a row of provider icons. The first content argument hides or shows the guest tile, and the
 * setters attach click listeners and visibility once the content exists.
 */
package com.elvano.sdk.platform.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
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
import com.elvano.sdk.platform.strings.ColorValues;

import java.io.IOException;

/**
 * Login method picker. Whether the third-party icon section exists is decided once, in
 * createContentView.
 */
public class LoginOptionsView extends BaseAuthView {
    private TextView titleText;
    /**
     * Both layouts build the three tiles, so their setters work in either one; they are null until
     * a layout is built.
     */
    private TextView guestButton;
    private TextView gameLoginButton;
    private TextView mobileButton;
    /**
     * Only the full layout creates these icons; in the simple layout they stay null, which is why
     * their click setters check for null.
     */
    private ImageView wechatIcon;
    private ImageView qqIcon;
    /**
     * Raised only by checkThirdLoginConfig. createContentView, createTitle and
     * createFullLoginLayout read them to pick the layout, choose params and hide icons.
     */
    private boolean wechatEnabled;
    private boolean qqEnabled;

    public LoginOptionsView(Context context, String guestFlag) {
        super(context, guestFlag);
        // These assignments run after super(context, guestFlag) returns, so anything set during the
        // super constructor is overwritten with false.
        this.wechatEnabled = false;
        this.qqEnabled = false;
    }

    private ImageView createIconButton(Context context, String iconPath) {
        ImageView imageView = new ImageView(context);
        try {
            // The icon is scaled to scale(250) by scale(80). If loading throws IOException, the
            // trace is printed and the view is returned empty, still taking its share of the row.
            imageView.setImageDrawable(DrawableLoader.loadScaledDrawable(context, iconPath, scale(250), scale(80)));
        } catch (IOException e) {
            e.printStackTrace();
        }
        imageView.setBackgroundColor(16777215);
        // Zero width with weight 1 splits the row equally between visible icons. A GONE icon takes
        // no share, so a single remaining icon gets the whole width.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        return imageView;
    }

    private TextView createTitle(Context context) {
        TextView textView = new TextView(context);
        // The title's parent differs by layout: a vertical LinearLayout in the full layout and a
        // RelativeLayout in the simple one, so the params type must follow the flags. The flags
        // are already settled by the time either layout calls this.
        if (this.qqEnabled || this.wechatEnabled) {
            textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f));
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = scale(20);
            textView.setLayoutParams(layoutParams);
        }
        textView.setText("请选择登录方式");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(30));
        textView.setTextColor(ColorValues.COLOR_808080);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private TextView createLoginOption(Context context, String iconPath, String label) {
        TextView textView = new TextView(context);
        textView.setText(label);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(28));
        textView.setTextColor(ColorValues.COLOR_565656);
        try {
            // The icon sits above the label, scale(132) square with scale(16) between them; on
            // IOException the tile keeps only its label.
            textView.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    DrawableLoader.loadScaledDrawable(context, iconPath, scale(132), scale(132)),
                    null, null);
            textView.setCompoundDrawablePadding(scale(16));
        } catch (IOException e) {
            e.printStackTrace();
        }
        textView.setBackgroundColor(16777215);
        // Equal weights split the row: three tiles get a third each, and two tiles (guest hidden)
        // get half each.
        textView.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        return textView;
    }

    /**
     * Only ever sets flags to true. A provider counts as enabled when its config object exists and
     * its value is non-empty; a null or empty value leaves the flag as it was.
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
     */
    private RelativeLayout createDividerRow(Context context) {
        TextView textView = new TextView(context);
        textView.setText("或通过以下方式登录");
        // Id 1 is the anchor for the two lines' LEFT_OF and RIGHT_OF rules; it only needs to be
        // unique inside this RelativeLayout.
        textView.setId(1);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textView.setLayoutParams(layoutParams);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(28));
        textView.setTextColor(ColorValues.COLOR_808080);
        textView.setPadding(scale(5), 0, scale(5), 0);
        // A MATCH_PARENT width bounded by LEFT_OF makes the line run from scale(40) in from the
        // left edge up to the label.
        RelativeLayout.LayoutParams leftLineParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2);
        leftLineParams.addRule(RelativeLayout.LEFT_OF, textView.getId());
        leftLineParams.addRule(RelativeLayout.CENTER_VERTICAL);
        leftLineParams.leftMargin = scale(40);
        TextView leftLine = new TextView(context);
        leftLine.setBackgroundColor(Color.BLACK);
        leftLine.setLayoutParams(leftLineParams);
        // Mirror of the left line: it runs from the label's right edge to scale(40) short of the
        // parent's right edge.
        RelativeLayout.LayoutParams rightLineParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2);
        rightLineParams.addRule(RelativeLayout.RIGHT_OF, textView.getId());
        rightLineParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightLineParams.rightMargin = scale(40);
        TextView rightLine = new TextView(context);
        rightLine.setBackgroundColor(Color.BLACK);
        rightLine.setLayoutParams(rightLineParams);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f));
        relativeLayout.setGravity(Gravity.CENTER_VERTICAL);
        relativeLayout.addView(textView);
        relativeLayout.addView(leftLine);
        relativeLayout.addView(rightLine);
        return relativeLayout;
    }

    @Override
    public View createContentView(Context context, String... args) {
        // With no game config, or with third-party login off, neither flag is touched here.
        GameConfig gameConfig = ConfigManager.getInstance().getGameConfig();
        if (gameConfig != null && gameConfig.isThirdLogin()) {
            checkThirdLoginConfig();
        }
        // The third-party section is only built when at least one provider is configured
        return (this.qqEnabled || this.wechatEnabled)
                ? createFullLoginLayout(context, args)
                : createSimpleLoginLayout(context, args);
    }

    /**
     * The title sits at the top of a RelativeLayout and the tile row is centered in the same
     * parent. Tiles are added as guest (unless hidden), then mobile, then game account.
     */
    private RelativeLayout createSimpleLoginLayout(Context context, String... args) {
        LinearLayout linearLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setGravity(Gravity.CENTER);
        this.guestButton = createLoginOption(
                context, "yzsdk_icon/login_guest", "快速体验");
        this.gameLoginButton = createLoginOption(
                context, "yzsdk_icon/login_logo", "星辰账号");
        this.mobileButton = createLoginOption(
                context, "yzsdk_icon/login_mobile", "手机账号");
        // args must have at least one element, or this throws. Only "0" hides the guest option;
        // null or anything else shows it. The button is created either way, so the guest setters
        // still work.
        if (!"0".equals(args[0])) {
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
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
        // The icon row keeps scale(20) below it, ending the stack.
        layoutParams.bottomMargin = scale(20);
        LinearLayout iconRow = new LinearLayout(context);
        iconRow.setLayoutParams(layoutParams);
        iconRow.setGravity(Gravity.CENTER);
        this.qqIcon = createIconButton(
                context, "yzsdk_icon/login_qq");
        this.wechatIcon = createIconButton(
                context, "yzsdk_icon/login_wx");
        iconRow.addView(this.qqIcon);
        iconRow.addView(this.wechatIcon);
        return iconRow;
    }

    /**
     * Stacks the title, tiles, divider and icons vertically, each with weight 1. Both icons are
     * always created so the setters have targets, then the unconfigured one is hidden.
     */
    private LinearLayout createFullLoginLayout(Context context, String... args) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f));
        linearLayout.setGravity(Gravity.CENTER);
        this.guestButton = createLoginOption(
                context, "yzsdk_icon/login_guest", "快速体验");
        this.gameLoginButton = createLoginOption(
                context, "yzsdk_icon/login_logo", "星辰账号");
        this.mobileButton = createLoginOption(
                context, "yzsdk_icon/login_mobile", "手机账号");
        // Same guest rule as the simple layout; args[0] must exist here too.
        if (!"0".equals(args[0])) {
            linearLayout.addView(this.guestButton);
        }
        linearLayout.addView(this.mobileButton);
        linearLayout.addView(this.gameLoginButton);
        LinearLayout fullLayout = new LinearLayout(context);
        fullLayout.setOrientation(LinearLayout.VERTICAL);
        this.titleText = createTitle(context);
        fullLayout.addView(this.titleText);
        fullLayout.addView(linearLayout);
        fullLayout.addView(createDividerRow(context));
        fullLayout.addView(createIconRow(context));
        // This layout is only reached with at least one flag raised, so at least one icon stays
        // visible and fills the row.
        if (!this.qqEnabled) {
            this.qqIcon.setVisibility(View.GONE);
        }
        if (!this.wechatEnabled) {
            this.wechatIcon.setVisibility(View.GONE);
        }
        return fullLayout;
    }

    /**
     * mobileButton is assigned only when a layout is built, so calling this earlier throws
     * NullPointerException. The same holds for the game and guest setters.
     */
    public void setMobileClickListener(View.OnClickListener onClickListener) {
        this.mobileButton.setOnClickListener(onClickListener);
    }

    public void setGameClickListener(View.OnClickListener onClickListener) {
        this.gameLoginButton.setOnClickListener(onClickListener);
    }

    public void setGuestClickListener(View.OnClickListener onClickListener) {
        this.guestButton.setOnClickListener(onClickListener);
    }

    public void setGuestVisible(boolean visible) {
        // GONE also drops the tile's weight, so the remaining tiles widen. If args[0] was "0", the
        // tile was never added and this has no visible effect.
        this.guestButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setWechatClickListener(View.OnClickListener onClickListener) {
        // In the simple layout the icon is null and the listener is dropped without error.
        if (this.wechatIcon != null) {
            this.wechatIcon.setOnClickListener(onClickListener);
        }
    }

    public void setGuestEntryVisible(boolean visible) {
        // Same effect as setGuestVisible.
        this.guestButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setQqClickListener(View.OnClickListener onClickListener) {
        // Null in the simple layout, so the listener is dropped there.
        if (this.qqIcon != null) {
            this.qqIcon.setOnClickListener(onClickListener);
        }
    }
}
