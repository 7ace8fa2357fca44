/*
 * Shows a tip whose text is passed to the constructor as HTML, over its main layout plus the
 * shared extra button layout. Cancel, outside taps and back press are all disabled, so closing is
 * left to the base class, where isCloseEnabled returns true.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.hz.wzsdk.core.R;

public class MineGradleTipsDialog extends AdDialog {
  private TextView contentView;
  private String content;

  public MineGradleTipsDialog(Activity context, String content) {
    super(context);
    this.content = content;
    setCanceledOnTouchOutside(false);
    setCancelable(false);
    setWindowParams(Gravity.CENTER, 0.85f);
  }

  @Override
  protected void initView() {
    contentView = findViewById(R.id.tv_content);
    // Null or empty content keeps the layout's default text; otherwise Html.fromHtml turns tags in
    // the string into styled spans.
    if (!TextUtils.isEmpty(content)) {
      contentView.setText(Html.fromHtml(content));
    }
  }

  @Override
  protected boolean isCloseEnabled() {
    return true;
  }

  @Override
  protected void bindListeners() {

  }

  @Override
  protected boolean isBackPressEnabled() {
    return false;
  }

  @Override
  protected boolean canLoadAd() {
    return true;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_nodes_mine_gradle_tips;
  }

  @Override
  protected int getExtraLayoutId() {
    return R.layout.dialog_got_button_layout;
  }
}
