/*
 * Builds the card in three steps: it lays out a 90-unit header, adds an empty frame, then puts the
 * subclass's content view into that frame with a 320-unit minimum height. Subclasses work through
 * the protected helpers, which toggle the header buttons, space the content from the header and
 * scale design sizes to pixels. Because createContentView runs inside the constructor, a subclass
 * must not rely on its own fields, or on fields set in its constructor, while building content.
 */
package com.elvano.sdk.platform.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvano.sdk.platform.common.drawable.RoundedDrawable;
import com.elvano.sdk.platform.common.util.DrawableLoader;
import com.elvano.sdk.platform.common.util.ScreenUtil;

/**
 * The card every login and upgrade screen sits in: a header with a back button (hidden until
 * setBackEnabled(true)), the title logo and a close button (shown until setCloseEnabled(false)),
 * above the content. The constructor builds the header first, then asks the subclass for its
 * content with createContentView, so the subclass's own field initialisers run after that call.
 * Sizes are design units (see ScreenUtil.scale): the card is 600 wide.
 */
public abstract class BaseAuthView extends LinearLayout {
    private final ImageView backButton;
    private final ImageView closeButton;
    private final FrameLayout contentFrame;

    public BaseAuthView(Context context) {
        // Passes an empty array, so createContentView then sees args with length 0.
        this(context, new String[0]);
    }

    /**
     * @param arg handed to createContentView as its first argument
     */
    public BaseAuthView(Context context, String arg) {
        // Wraps the one argument so createContentView receives it as args[0].
        this(context, new String[] {arg});
    }

    private BaseAuthView(Context context, String[] args) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundDrawable(new RoundedDrawable(context, Color.WHITE));
        // The card fixes its own width at 600 design units, and its height follows the content.
        setLayoutParams(new LayoutParams(scale(600), LayoutParams.WRAP_CONTENT));
        RelativeLayout header = new RelativeLayout(context);
        int iconSize = scale(56);
        int inset = scale(20);
        // Both header icons use one helper, which differs only in the parent edge they align to.
        backButton = createHeaderIcon(context, "yzsdk_icon/back", iconSize, RelativeLayout.ALIGN_PARENT_LEFT, inset);
        backButton.setVisibility(GONE);
        closeButton = createHeaderIcon(context, "yzsdk_icon/close", iconSize, RelativeLayout.ALIGN_PARENT_RIGHT, inset);
        ImageView logo = new ImageView(context);
        logo.setImageDrawable(DrawableLoader.loadDrawable(context, "yzsdk_icon/title_logo"));
        logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(scale(200), scale(50));
        logoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        header.addView(logo, logoParams);
        // The logo is added before the buttons, so the buttons are drawn above it where they
        // overlap.
        header.addView(backButton);
        header.addView(closeButton);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, scale(90)));
        contentFrame = new FrameLayout(context);
        addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // By this point the header and frame already exist, so content sits below the header
        // whatever the subclass returns. A null result leaves the frame empty.
        View content = createContentView(context, args);
        if (content != null) {
            // Room for content that centres its parts below a title (the simple login options).
            content.setMinimumHeight(scale(320));
            contentFrame.addView(content, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Both left and right margins get the inset, so the icon keeps 20 units from whichever edge
     * the rule aligns it to.
     */
    private ImageView createHeaderIcon(Context context, String path, int size, int rule, int inset) {
        ImageView icon = new ImageView(context);
        Drawable drawable = DrawableLoader.loadDrawable(context, path);
        icon.setImageDrawable(drawable);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(rule);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = inset;
        params.rightMargin = inset;
        icon.setLayoutParams(params);
        return icon;
    }

    /**
     * Builds the screen's content; called once, from the constructor.
     *
     * @param args the constructor's string argument, if it was given one
     */
    public abstract View createContentView(Context context, String... args);

    /**
     * A design size in pixels.
     */
    protected int scale(int size) {
        // Relies on getContext, which is already set once the super constructor has run, so the
        // constructor can call it too.
        return ScreenUtil.scale(getContext(), size);
    }

    protected void setBackEnabled(boolean enabled) {
        backButton.setVisibility(enabled ? VISIBLE : GONE);
    }

    protected void setCloseEnabled(boolean enabled) {
        closeButton.setVisibility(enabled ? VISIBLE : GONE);
    }

    /**
     * Space between the header and the content, in pixels.
     */
    protected void setContentOffset(int offset) {
        // Only the top padding changes, and each call replaces the previous offset rather than
        // adding to it.
        contentFrame.setPadding(0, offset, 0, 0);
    }
}
