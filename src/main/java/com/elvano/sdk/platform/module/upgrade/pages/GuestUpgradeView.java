/*
 * Builds the guest-account upgrade prompt: a centered white rounded box holding a title, a message
 * and a row of two equal buttons, laterButton and upgradeButton. The constructor runs init, which
 * reads the screen width once; every text size, every padding and the box width are then computed
 * as shares of it. Click handling stays with the caller, who attaches listeners to the two buttons
 * through the setters.
 */
package com.elvano.sdk.platform.module.upgrade.pages;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

public class GuestUpgradeView
  extends LinearLayout
{
  private Button laterButton;
  // Screen size that all dimensions of this dialog are scaled from
  private int screenWidth;
  private Button upgradeButton;
  
  public GuestUpgradeView(Context context)
  {
    super(context);
    init(context);
  }
  
  private Button createButton(Context context, String text, Drawable background)
  {
    Button button = new Button(context);
    button.setTextColor(Color.BLUE);
    button.setText(text);
    // The size is in pixels and already a share of the width: on a 1080-pixel screen 1080 * 32 /
    // 625 = 55 px, since integer division truncates.
    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenWidth * 32 / 625);
    button.setBackgroundDrawable(background);
    button.setGravity(Gravity.CENTER);
    // Only top and bottom padding is set: on a 1080-pixel screen 1080 * 20 / 625 = 34 px.
    int padding = this.screenWidth * 20 / 625;
    button.setPadding(0, padding, 0, padding);
    // Width 0 with weight 1 makes the two buttons split the row's width equally.
    button.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F));
    return button;
  }
  
  private LinearLayout buildLayout(Context context)
  {
    // This sets the orientation of this outer view; the box returned below is oriented separately.
    setOrientation(VERTICAL);
    TextView titleView = createTitleView(context);
    TextView messageView = createMessageView(context);
    this.laterButton = createButton(context, "以后再说", DrawableLoader.createSelector(new ButtonDrawable(context, Color.WHITE, true), new ButtonDrawable(context, Color.GRAY, true)));
    this.upgradeButton = createButton(context, "马上升级", DrawableLoader.createSelector(new ButtonDrawable(context, Color.WHITE, false), new ButtonDrawable(context, Color.GRAY, false)));
    // Only upgradeButton gets bold text, which sets it apart from laterButton.
    this.upgradeButton.getPaint().setFakeBoldText(true);
    LinearLayout buttonRow = new LinearLayout(context);
    buttonRow.setOrientation(HORIZONTAL);
    buttonRow.addView(this.laterButton);
    buttonRow.addView(this.upgradeButton);
    LinearLayout box = new LinearLayout(context);
    box.setOrientation(VERTICAL);
    box.setBackgroundDrawable(new RoundedDrawable(context, Color.WHITE));
    // The box is 510/625 of the screen width, 1080 * 510 / 625 = 881 px on a 1080-pixel screen,
    // and as tall as its content.
    box.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth * 510 / 625, LayoutParams.WRAP_CONTENT));
    box.addView(titleView);
    box.addView(messageView);
    box.addView(buttonRow);
    return box;
  }
  
  private TextView createMessageView(Context context)
  {
    TextView textView = new TextView(context);
    textView.setText("当前账号为游客模式，升级为手机账号更安全哦.");
    textView.setTextColor(ColorValues.COLOR_595656);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenWidth * 32 / 625);
    int verticalPadding = this.screenWidth * 10 / 625;
    // On a 1080-pixel screen the side padding is 1080 * 44 / 525 = 90 px, and the vertical unit is
    // 1080 * 10 / 625 = 17 px, doubled to 34 px under the text.
    int sidePadding = this.screenWidth * 44 / 525;
    textView.setPadding(sidePadding, verticalPadding, sidePadding, verticalPadding * 2);
    return textView;
  }
  
  private TextView createTitleView(Context context)
  {
    TextView textView = new TextView(context);
    textView.setText("温馨提示");
    textView.setTextColor(ColorValues.COLOR_595656);
    // The title uses the largest text: 1080 * 40 / 625 = 69 px on a 1080-pixel screen.
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenWidth * 40 / 625);
    textView.setPadding(0, this.screenWidth * 20 / 625, 0, this.screenWidth * 10 / 625);
    textView.setGravity(Gravity.CENTER);
    return textView;
  }
  
  public void init(Context context)
  {
    // screenWidth has to be set before buildLayout runs, because every size computed there reads
    // it. Each call to init adds another box to this view.
    this.screenWidth = ScreenUtil.getScreenWidth(context);
    addView(buildLayout(context));
    // Centers the box inside this view.
    setGravity(Gravity.CENTER);
  }
  
  /**
   * The buttons exist from construction on, so listeners can be attached at any time after it.
   */
  public void setLaterClickListener(View.OnClickListener listener)
  {
    this.laterButton.setOnClickListener(listener);
  }
  
  public void setUpgradeClickListener(View.OnClickListener listener)
  {
    this.upgradeButton.setOnClickListener(listener);
  }
}
