/*
 * Builds one entry row in three layers: an outer vertical column holding a RelativeLayout row and
 * a line under it, the row holding a horizontal inner strip, and the strip holding the EditText at
 * weight 1. Optional parts are created lazily and slotted into the strip by index around the
 * EditText, so the order of the set calls decides their places. The TextWatcher and
 * setClearEnabled both go through updateClearButton, which keeps the clear button's visibility in
 * step with the text.
 */
package com.elvano.sdk.platform.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.drawable.RoundedDrawable;
import com.elvano.sdk.platform.common.util.DrawableLoader;
import com.elvano.sdk.platform.common.util.ScreenUtil;
import com.elvano.sdk.platform.strings.ColorValues;

/**
 * One text-entry row: optional icon, label and prefix, the text field, optional clear button and
 * two-state toggle icon, and an optional view at the right end (laid out with RelativeLayout
 * params). Style 1 underlines the row, style 0 draws it as an outlined box.
 */
public class InputField extends LinearLayout {
    private static final int DEFAULT_HEIGHT = 90;
    /**
     * Holds inner and any right view; it carries the box outline in style 0.
     */
    private final RelativeLayout row;
    /**
     * Holds icon, label, prefix, text, clear button and toggle, in child order.
     */
    private final LinearLayout inner;
    private final EditText editText;
    private final View line;
    private ImageView iconView;
    private TextView labelView;
    private TextView prefixView;
    private ImageView clearButton;
    /**
     * False until setClearEnabled or initInput turns it on, so a bare addClearButton call leaves
     * the button hidden.
     */
    private boolean clearEnabled;

    public InputField(Context context, int topMargin, int style) {
        this(context, topMargin, style, ScreenUtil.scale(context, DEFAULT_HEIGHT));
    }

    /**
     * @param topMargin space above the row, in pixels
     * @param style     1: underlined, 0: outlined box
     * @param height    row height, in pixels
     */
    public InputField(Context context, int topMargin, int style, int height) {
        super(context);
        setOrientation(VERTICAL);
        int side = ScreenUtil.scale(context, 44);
        setPadding(side, topMargin, side, 0);
        row = new RelativeLayout(context);
        inner = new LinearLayout(context);
        inner.setOrientation(HORIZONTAL);
        inner.setGravity(Gravity.CENTER_VERTICAL);
        int inset = ScreenUtil.scale(context, 16);
        inner.setPadding(inset, 0, inset, 0);
        editText = new EditText(context);
        // Dropping the platform background and padding leaves the underline or outline as the only
        // frame.
        editText.setBackgroundDrawable(null);
        editText.setPadding(0, 0, 0, 0);
        editText.setTextColor(ColorValues.COLOR_333333);
        editText.setHintTextColor(ColorValues.COLOR_A9A9A9);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.scale(context, 30));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including setText from the clear button and from
                // setInputText.
                updateClearButton();
            }
        });
        // Zero width with weight 1 gives the text all the space the other strip children leave.
        inner.addView(editText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        row.addView(inner, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
        line = new View(context);
        line.setBackgroundColor(ColorValues.COLOR_DEDCDC);
        // Kept at least 1 pixel, so the line cannot scale down to nothing on small screens.
        addView(line, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, ScreenUtil.scale(context, 2))));
        // Only 0 gives the box; every other style value is treated as underlined.
        if (style == 0) {
            row.setBackgroundDrawable(new RoundedDrawable(context, Color.WHITE, ScreenUtil.scale(context, 10),
                    Math.max(1, ScreenUtil.scale(context, 2)), ColorValues.COLOR_DEDCDC));
            // The line stays in the layout as GONE, and setLineStyle can bring it back.
            line.setVisibility(GONE);
        }
    }

    /**
     * Prepares the field for typing: the keyboard leaves the game screen in view (no full-screen
     * editor in landscape), and a clear button appears while there is text.
     */
    public void initInput(Context context) {
        editText.setImeOptions(editText.getImeOptions() | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        setClearEnabled(true);
        // setClearEnabled comes first. When the button is then created, its first update already
        // sees clearEnabled true and shows it only if text is present.
        addClearButton(context);
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setInputText(String text) {
        editText.setText(text);
        // Puts the cursor after the new text instead of at the start.
        editText.setSelection(editText.length());
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    public void setSingleLine(boolean singleLine) {
        editText.setSingleLine(singleLine);
    }

    public void setIcon(Context context, String path) {
        // Created once; later calls only swap the image, so the icon stays at index 0.
        if (iconView == null) {
            iconView = new ImageView(context);
            int size = ScreenUtil.scale(context, 40);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = ScreenUtil.scale(context, 16);
            inner.addView(iconView, 0, params);
        }
        iconView.setImageDrawable(DrawableLoader.loadDrawable(context, path));
    }

    public void setLabel(String label) {
        if (labelView == null) {
            labelView = createText(getContext());
            // With no icon, indexOfChild returns -1, and -1 + 1 puts the label first. Otherwise it
            // goes just after the icon.
            inner.addView(labelView, inner.indexOfChild(iconView) + 1);
        }
        labelView.setText(label);
    }

    public void setPrefix(Context context, String prefix) {
        if (prefixView == null) {
            prefixView = createText(context);
            // Inserting at the EditText's index pushes the text right, so the prefix always sits
            // directly before it.
            inner.addView(prefixView, inner.indexOfChild(editText));
        }
        prefixView.setText(prefix);
    }

    private TextView createText(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(ColorValues.COLOR_595656);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.scale(context, 30));
        textView.setPadding(0, 0, ScreenUtil.scale(context, 10), 0);
        return textView;
    }

    /**
     * Whether the clear button (see addClearButton) shows while there is text.
     */
    public void setClearEnabled(boolean enabled) {
        clearEnabled = enabled;
        updateClearButton();
    }

    /**
     * Adds a button right of the text that empties the field.
     */
    public void addClearButton(Context context) {
        // Keeps to one clear button however often this or initInput is called.
        if (clearButton != null) {
            return;
        }
        // Placed just after the text, ahead of any toggle added later at the end.
        clearButton = createIcon(context, inner.indexOfChild(editText) + 1);
        clearButton.setImageDrawable(DrawableLoader.loadDrawable(context, "yzsdk_icon/clear"));
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
        // Hides the new button at once when the field is empty or clearing is disabled.
        updateClearButton();
    }

    private void updateClearButton() {
        if (clearButton != null) {
            // Shown only when both hold: clearing enabled and at least one character.
            clearButton.setVisibility(clearEnabled && editText.length() > 0 ? VISIBLE : GONE);
        }
    }

    /**
     * Adds a two-state icon right of the text. It starts in state 0 (offPath), and the listener is
     * told that state at once so the field matches the icon; each click flips the state, shows
     * onPath for 1 and offPath for 0, and tells the listener.
     */
    public void setToggleIcon(final Context context, final String onPath, final String offPath, final ToggleListener listener) {
        // Appended at the end of the strip. Each call adds another icon with its own state, and no
        // earlier one is replaced.
        final ImageView toggle = createIcon(context, inner.getChildCount());
        toggle.setImageDrawable(DrawableLoader.loadDrawable(context, offPath));
        toggle.setOnClickListener(new View.OnClickListener() {
            // Lives in the anonymous listener, so each toggle icon keeps its own state, starting
            // at 0.
            int state;

            @Override
            public void onClick(View v) {
                // 1 - state flips 0 to 1 and 1 to 0.
                state = 1 - state;
                toggle.setImageDrawable(DrawableLoader.loadDrawable(context, state == 1 ? onPath : offPath));
                listener.onToggle(state);
            }
        });
        // The listener is called here before any click, so it must not be null.
        listener.onToggle(0);
    }

    private ImageView createIcon(Context context, int index) {
        ImageView icon = new ImageView(context);
        int size = ScreenUtil.scale(context, 40);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.leftMargin = ScreenUtil.scale(context, 16);
        inner.addView(icon, index, params);
        return icon;
    }

    /**
     * Puts a view (e.g. a send-code button) at the right end of the row; the text part ends left
     * of it. The view keeps RelativeLayout params it already has.
     */
    public void setRightView(View view) {
        if (view.getId() == View.NO_ID) {
            // The LEFT_OF rule needs a real id, so a view without one gets a generated id first.
            view.setId(View.generateViewId());
        }
        row.addView(view);
        // The cast holds because inner was added to row with RelativeLayout params in the
        // constructor.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) inner.getLayoutParams();
        // A second call adds another view and moves the rule to it. The earlier view stays in the
        // row.
        params.addRule(RelativeLayout.LEFT_OF, view.getId());
        inner.setLayoutParams(params);
    }

    /**
     * The line under the row: its height in pixels (0 removes it) and colour.
     */
    public void setLineStyle(int height, int color) {
        line.setBackgroundColor(color);
        // The height is changed in place, and requestLayout makes it take effect.
        line.getLayoutParams().height = height;
        // This also reveals a line hidden by style 0 whenever height is above 0.
        line.setVisibility(height > 0 ? VISIBLE : GONE);
        line.requestLayout();
    }
}
