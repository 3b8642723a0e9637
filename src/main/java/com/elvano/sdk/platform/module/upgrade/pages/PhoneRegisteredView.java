package com.elvano.sdk.platform.module.upgrade.pages;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.elvano.sdk.platform.common.drawable.ButtonDrawable;
import com.elvano.sdk.platform.common.drawable.RoundedDrawable;
import com.elvano.sdk.platform.common.util.DrawableLoader;
import com.elvano.sdk.platform.common.util.ScreenUtil;

/**
 * Shown when the entered phone number is already registered, offering to cancel or to upgrade.
 * Sizes follow the screen width as in GuestUpgradeView.
 */
public class PhoneRegisteredView
  extends LinearLayout
{
  private Button cancelButton;
  /**
   * Empty until showRegisteredMessage fills it.
   */
  private TextView messageView;
  // Screen size that all dimensions of this dialog are scaled from
  private int scale;
  private Button upgradeButton;
  
  public PhoneRegisteredView(Context paramContext)
  {
    super(paramContext);
    init(paramContext);
  }
  
  private Button createButton(Context paramContext, String paramString, Drawable paramDrawable)
  {
    Button localButton = new Button(paramContext);
    localButton.setTextColor(Color.BLUE);
    localButton.setText(paramString);
    localButton.setTextSize(0, this.scale * 32 / 625);
    localButton.setBackgroundDrawable(paramDrawable);
    localButton.setGravity(17);
    int i = this.scale * 20 / 625;
    localButton.setPadding(0, i, 0, i);
    localButton.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1.0F));
    return localButton;
  }
  
  private LinearLayout buildLayout(Context paramContext)
  {
    setOrientation(1);
    this.messageView = createMessageView(paramContext);
    this.cancelButton = createButton(paramContext, "取消升级", DrawableLoader.createSelector(new ButtonDrawable(paramContext, -1, true), new ButtonDrawable(paramContext, -7829368, true)));
    this.upgradeButton = createButton(paramContext, "升级为游族账号", DrawableLoader.createSelector(new ButtonDrawable(paramContext, -1, false), new ButtonDrawable(paramContext, -7829368, false)));
    this.upgradeButton.getPaint().setFakeBoldText(true);
    LinearLayout localLinearLayout2 = new LinearLayout(paramContext);
    localLinearLayout2.setOrientation(0);
    localLinearLayout2.addView(this.cancelButton);
    localLinearLayout2.addView(this.upgradeButton);
    LinearLayout localLinearLayout1 = new LinearLayout(paramContext);
    localLinearLayout1.setOrientation(1);
    localLinearLayout1.setBackgroundDrawable(new RoundedDrawable(paramContext, -1));
    localLinearLayout1.setLayoutParams(new LinearLayout.LayoutParams(this.scale * 510 / 625, -2));
    localLinearLayout1.addView(this.messageView);
    localLinearLayout1.addView(localLinearLayout2);
    return localLinearLayout1;
  }
  
  private TextView createMessageView(Context paramContext)
  {
    TextView localTextView = new TextView(paramContext);
    localTextView.setTextColor(-10922410);
    localTextView.setTextSize(0, this.scale * 32 / 625);
    // The unit is truncated before it is tripled: on a 1080-pixel screen 1080 * 10 / 525 = 20, so
    // each side gets 60 px.
    int i = this.scale * 10 / 525;
    localTextView.setPadding(i * 3, i * 3, i * 3, i * 3);
    return localTextView;
  }
  
  /**
   * The constructor calls this once. A second call adds another dialog body and rebinds the button
   * and message fields to it.
   */
  public void init(Context paramContext)
  {
    this.scale = ScreenUtil.getScreenWidth(paramContext);
    addView(buildLayout(paramContext));
    setGravity(17);
  }
  
  public void setCancelClickListener(View.OnClickListener paramOnClickListener)
  {
    this.cancelButton.setOnClickListener(paramOnClickListener);
  }
  
  public void setUpgradeClickListener(View.OnClickListener paramOnClickListener)
  {
    this.upgradeButton.setOnClickListener(paramOnClickListener);
  }
  
  /**
   * paramString is inserted as is, and null formats as the text "null".
   */
  public void showRegisteredMessage(String paramString)
  {
    // The highlight spans characters 3 to 14, which is exactly an 11-character number after the
    // prefix. Other lengths colour part of the following text or leave part of the number plain.
    SpannableString localSpannableString = new SpannableString(String.format("手机号%1$s已被注册\n您可以选择升级为游族账号", new Object[] { paramString }));
    // Highlight the phone number that follows the three-character prefix
    localSpannableString.setSpan(new ForegroundColorSpan(-1220337), 3, 14, 17);
    this.messageView.setText(localSpannableString);
  }
}
