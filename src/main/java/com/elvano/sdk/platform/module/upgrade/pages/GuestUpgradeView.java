package com.elvano.sdk.platform.module.upgrade.pages;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.elvano.sdk.platform.common.drawable.ButtonDrawable;
import com.elvano.sdk.platform.common.drawable.RoundedDrawable;
import com.elvano.sdk.platform.common.util.DrawableLoader;
import com.elvano.sdk.platform.common.util.ScreenUtil;

/**
 * Guest-mode prompt with a title, a message and two equal buttons in a rounded box centred in this
 * view. Every size is a fraction of the screen width, so the proportions hold on any screen.
 */
public class GuestUpgradeView
  extends LinearLayout
{
  private Button laterButton;
  // Screen size that all dimensions of this dialog are scaled from
  private int scale;
  private Button upgradeButton;
  
  public GuestUpgradeView(Context paramContext)
  {
    super(paramContext);
    init(paramContext);
  }
  
  private Button createButton(Context paramContext, String paramString, Drawable paramDrawable)
  {
    Button localButton = new Button(paramContext);
    localButton.setTextColor(Color.BLUE);
    localButton.setText(paramString);
    // Unit 0 is pixels, so the size is already a share of the width: on a 1080-pixel screen 1080 *
    // 32 / 625 = 55 px, since integer division truncates.
    localButton.setTextSize(0, this.scale * 32 / 625);
    localButton.setBackgroundDrawable(paramDrawable);
    localButton.setGravity(17);
    int i = this.scale * 20 / 625;
    localButton.setPadding(0, i, 0, i);
    // Zero width with weight 1 makes the two buttons in a row split it evenly.
    localButton.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1.0F));
    return localButton;
  }
  
  private LinearLayout buildLayout(Context paramContext)
  {
    setOrientation(1);
    TextView localTextView1 = createTitleView(paramContext);
    TextView localTextView2 = createMessageView(paramContext);
    this.laterButton = createButton(paramContext, "以后再说", DrawableLoader.createSelector(new ButtonDrawable(paramContext, -1, true), new ButtonDrawable(paramContext, -7829368, true)));
    this.upgradeButton = createButton(paramContext, "马上升级", DrawableLoader.createSelector(new ButtonDrawable(paramContext, -1, false), new ButtonDrawable(paramContext, -7829368, false)));
    this.upgradeButton.getPaint().setFakeBoldText(true);
    LinearLayout localLinearLayout2 = new LinearLayout(paramContext);
    localLinearLayout2.setOrientation(0);
    localLinearLayout2.addView(this.laterButton);
    localLinearLayout2.addView(this.upgradeButton);
    LinearLayout localLinearLayout1 = new LinearLayout(paramContext);
    localLinearLayout1.setOrientation(1);
    localLinearLayout1.setBackgroundDrawable(new RoundedDrawable(paramContext, -1));
    // The box takes 510/625 of the screen width, e.g. 881 px on a 1080-pixel screen.
    localLinearLayout1.setLayoutParams(new LinearLayout.LayoutParams(this.scale * 510 / 625, -2));
    localLinearLayout1.addView(localTextView1);
    localLinearLayout1.addView(localTextView2);
    localLinearLayout1.addView(localLinearLayout2);
    return localLinearLayout1;
  }
  
  private TextView createMessageView(Context paramContext)
  {
    TextView localTextView = new TextView(paramContext);
    localTextView.setText("当前账号为游客模式，升级为手机账号更安全哦.");
    localTextView.setTextColor(-10922410);
    localTextView.setTextSize(0, this.scale * 32 / 625);
    int i = this.scale * 10 / 625;
    // On a 1080-pixel screen this gives 17 px top, 34 px bottom and 90 px side padding.
    int j = this.scale * 44 / 525;
    localTextView.setPadding(j, i, j, i * 2);
    return localTextView;
  }
  
  private TextView createTitleView(Context paramContext)
  {
    TextView localTextView = new TextView(paramContext);
    localTextView.setText("温馨提示");
    localTextView.setTextColor(-10922410);
    localTextView.setTextSize(0, this.scale * 40 / 625);
    localTextView.setPadding(0, this.scale * 20 / 625, 0, this.scale * 10 / 625);
    localTextView.setGravity(17);
    return localTextView;
  }
  
  /**
   * The constructor calls this once. A second call adds another dialog body and points the button
   * fields at the new one.
   */
  public void init(Context paramContext)
  {
    // Must be set before buildLayout, which derives every size from it.
    this.scale = ScreenUtil.getScreenWidth(paramContext);
    addView(buildLayout(paramContext));
    setGravity(17);
  }
  
  /**
   * Works any time after construction, since init has already made the buttons.
   */
  public void setLaterClickListener(View.OnClickListener paramOnClickListener)
  {
    this.laterButton.setOnClickListener(paramOnClickListener);
  }
  
  public void setUpgradeClickListener(View.OnClickListener paramOnClickListener)
  {
    this.upgradeButton.setOnClickListener(paramOnClickListener);
  }
}
