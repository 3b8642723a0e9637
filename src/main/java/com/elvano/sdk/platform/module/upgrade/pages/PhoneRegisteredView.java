/*
 * Builds the dialog shown when a phone number is already registered: a centered white rounded box
 * with a message and a row of two equal buttons, cancelButton and upgradeButton. init reads the
 * screen width, and every size is scaled from it. The message is filled in later by
 * showRegisteredMessage, which highlights the phone number. Callers attach button listeners
 * through the two setters.
 */
package com.elvano.sdk.platform.module.upgrade.pages;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.elvano.sdk.platform.common.drawable.ButtonDrawable;
import com.elvano.sdk.platform.common.drawable.RoundedDrawable;
import com.elvano.sdk.platform.common.util.DrawableLoader;
import com.elvano.sdk.platform.common.util.ScreenUtil;
import com.elvano.sdk.platform.strings.ColorValues;

public class PhoneRegisteredView
  extends LinearLayout
{
  private Button cancelButton;
  private TextView messageView;
  // Screen size that all dimensions of this dialog are scaled from
  private int screenWidth;
  private Button upgradeButton;
  
  public PhoneRegisteredView(Context context)
  {
    super(context);
    init(context);
  }
  
  /**
   * The parameter named phone is used as the button label, and both calls pass label text.
   */
  private Button createButton(Context context, String phone, Drawable background)
  {
    Button button = new Button(context);
    button.setTextColor(Color.BLUE);
    button.setText(phone);
    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenWidth * 32 / 625);
    button.setBackgroundDrawable(background);
    button.setGravity(Gravity.CENTER);
    int padding = this.screenWidth * 20 / 625;
    button.setPadding(0, padding, 0, padding);
    button.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F));
    return button;
  }
  
  private LinearLayout buildLayout(Context context)
  {
    // This orients the outer view; the box built below is oriented separately.
    setOrientation(VERTICAL);
    this.messageView = createMessageView(context);
    this.cancelButton = createButton(context, "取消升级", DrawableLoader.createSelector(new ButtonDrawable(context, Color.WHITE, true), new ButtonDrawable(context, Color.GRAY, true)));
    this.upgradeButton = createButton(context, "升级为游族账号", DrawableLoader.createSelector(new ButtonDrawable(context, Color.WHITE, false), new ButtonDrawable(context, Color.GRAY, false)));
    // Only upgradeButton is drawn with bold text.
    this.upgradeButton.getPaint().setFakeBoldText(true);
    LinearLayout buttonRow = new LinearLayout(context);
    buttonRow.setOrientation(HORIZONTAL);
    buttonRow.addView(this.cancelButton);
    buttonRow.addView(this.upgradeButton);
    LinearLayout box = new LinearLayout(context);
    box.setOrientation(VERTICAL);
    box.setBackgroundDrawable(new RoundedDrawable(context, Color.WHITE));
    // The box is 510/625 of the screen width, 881 px on a 1080-pixel screen.
    box.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth * 510 / 625, LayoutParams.WRAP_CONTENT));
    box.addView(this.messageView);
    box.addView(buttonRow);
    return box;
  }
  
  private TextView createMessageView(Context context)
  {
    TextView textView = new TextView(context);
    textView.setTextColor(ColorValues.COLOR_595656);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenWidth * 32 / 625);
    // On a 1080-pixel screen one unit is 1080 * 10 / 525 = 20 px, which gives 60 px of padding on
    // all four sides.
    int unit = this.screenWidth * 10 / 525;
    textView.setPadding(unit * 3, unit * 3, unit * 3, unit * 3);
    return textView;
  }
  
  public void init(Context context)
  {
    // This must be set before buildLayout, which reads it for every size.
    this.screenWidth = ScreenUtil.getScreenWidth(context);
    addView(buildLayout(context));
    setGravity(Gravity.CENTER);
  }
  
  public void setCancelClickListener(View.OnClickListener listener)
  {
    this.cancelButton.setOnClickListener(listener);
  }
  
  public void setUpgradeClickListener(View.OnClickListener listener)
  {
    this.upgradeButton.setOnClickListener(listener);
  }
  
  /**
   * phone is inserted as is, and null formats as the text "null".
   */
  public void showRegisteredMessage(String phone)
  {
    // %1$s inserts phone in its string form between the leading text and the rest of the message.
    SpannableString message = new SpannableString(String.format("手机号%1$s已被注册\n您可以选择升级为游族账号", phone));
    // Highlight the phone number that follows the three-character prefix
    message.setSpan(new ForegroundColorSpan(ColorValues.COLOR_ED610F), 3, 14, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    this.messageView.setText(message);
  }
}
