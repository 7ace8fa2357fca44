package novel.pay.preview;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import app.novel.reader.bottom.ViewUtils;

/**
 * Holds the views of the multi-chapter pay preview, where input modes 1 to 4 each have their own
 * panel, container and field. Any of these fields may be null, so every use is null-checked.
 */
public class MultiChapterPayView implements View.OnClickListener,
    PreviewStateCallback, PayPreviewCallback
{
  public NovelContainerImageView coverImage;
  public View cell1Container;
  public TextView cell3TagText;
  public View cell3TagContainer;
  public View cell3Container;
  public EditText couponInput;
  public View cell2TextContainer;
  public TextView cell2TagText;
  public EditText cell3SelfCenter;
  public TextView cell3VipSelfText;
  public TextView cell4TagText;
  public View bubbleLayout;
  public View actionLayout;
  public TextWatcher couponWatcher;
  public View cell1TagContainer;
  public NovelContainerImageView avatarImage;
  public View cell0Container;
  public View cell4Panel;
  public TextView cell1TagText;
  public TextView autoBuyText;
  public View cell4Container;
  public View cell1Panel;
  public View cell4TextContainer;
  public View buyPanel;
  public EditText cell4Input;
  public View actionBar;
  public NovelContainerImageView adImage;
  public View currentContainer;
  public TextView cell0VipSelfText;
  public TextView cell2VipSelfText;
  public TextView currentTagText;
  public View cell1TextContainer;
  public View cell2Container;
  public View bottomSheet;
  public NovelContainerImageView bannerThumb;
  public TextView cell4VipSelfText;
  public EditText chapterCountInput;
  public TextView cell2Text;
  public NovelContainerImageView promoImage;
  /**
   * Stays -1 until switchInputMode is first called.
   */
  public int chapterModeIndex = -1;

  public final void setSummaryText(String text) {
    // Null becomes an empty string, so every visible cell gets the same non-null text.
    if (TextUtils.isEmpty(text)) {
      text = "";
    }
    // Only cells visible right now are updated. Hidden cells keep their old text, even if they are
    // shown later.
    if (cell0VipSelfText != null && cell0VipSelfText.getVisibility() == View.VISIBLE) {
      cell0VipSelfText.setText(text);
    }
    if (autoBuyText != null && autoBuyText.getVisibility() == View.VISIBLE) {
      autoBuyText.setText(text);
    }
    if (cell2VipSelfText != null && cell2VipSelfText.getVisibility() == View.VISIBLE) {
      cell2VipSelfText.setText(text);
    }
    if (cell3VipSelfText != null && cell3VipSelfText.getVisibility() == View.VISIBLE) {
      cell3VipSelfText.setText(text);
    }
    if (cell4VipSelfText != null && cell4VipSelfText.getVisibility() == View.VISIBLE) {
      cell4VipSelfText.setText(text);
    }
  }

  // Shows the input panel of the given mode, focuses its field and opens the keyboard.
  public final void switchInputMode(int type, String coupon) {
    // A type outside 1 to 4 changes no view.
    switch (type) {
      case 1:
        if (cell1Panel != null) {
          if (cell1TextContainer != null) {
            cell1TextContainer.setVisibility(View.GONE);
          }
          if (cell1Container != null) {
            cell1Container.setVisibility(View.VISIBLE);
            // These references are reassigned only when the mode's container exists. Otherwise
            // they keep pointing at the previously selected mode's views.
            currentContainer = cell1TagContainer;
            currentTagText = cell1TagText;
            coverImage = bannerThumb;
            if (chapterCountInput != null) {
              // Removing before adding keeps the watcher registered once on this field, so
              // repeated switches to the same mode do not make it fire more than once per edit.
              chapterCountInput.removeTextChangedListener(couponWatcher);
              chapterCountInput.addTextChangedListener(couponWatcher);
              chapterCountInput.setFocusable(true);
              // An empty coupon leaves whatever text the field already holds.
              if (!TextUtils.isEmpty(coupon)) {
                chapterCountInput.setText(coupon);
              }
              chapterCountInput.requestFocus();
              ViewUtils.showInput(chapterCountInput.getContext(), chapterCountInput);
            }
          }
        }
        break;
      case 2:
        if (buyPanel != null) {
          if (cell2TextContainer != null) {
            cell2TextContainer.setVisibility(View.GONE);
          }
          if (actionLayout != null) {
            actionLayout.setVisibility(View.VISIBLE);
            currentContainer = cell2Container;
            currentTagText = cell2TagText;
            coverImage = adImage;
            if (couponInput != null && cell2Text != null) {
              couponInput.removeTextChangedListener(couponWatcher);
              couponInput.addTextChangedListener(couponWatcher);
              couponInput.setFocusable(true);
              couponInput.requestFocus();
              if (!TextUtils.isEmpty(coupon)) {
                couponInput.setText(coupon);
              }
              ViewUtils.showInput(couponInput.getContext(), couponInput);
            }
          }
        }
        break;
      case 3:
        if (actionBar != null) {
          if (bottomSheet != null) {
            bottomSheet.setVisibility(View.GONE);
          }
          if (cell3Container != null) {
            cell3Container.setVisibility(View.VISIBLE);
            currentContainer = cell3TagContainer;
            currentTagText = cell3TagText;
            coverImage = promoImage;
            if (cell3SelfCenter != null) {
              cell3SelfCenter.removeTextChangedListener(couponWatcher);
              cell3SelfCenter.addTextChangedListener(couponWatcher);
              cell3SelfCenter.setFocusable(true);
              cell3SelfCenter.requestFocus();
              if (!TextUtils.isEmpty(coupon)) {
                cell3SelfCenter.setText(coupon);
              }
              ViewUtils.showInput(cell3SelfCenter.getContext(), cell3SelfCenter);
            }
          }
        }
        break;
      case 4:
        if (cell4Panel != null) {
          if (cell4TextContainer != null) {
            cell4TextContainer.setVisibility(View.GONE);
          }
          if (cell4Container != null) {
            cell4Container.setVisibility(View.VISIBLE);
            currentContainer = bubbleLayout;
            currentTagText = cell4TagText;
            coverImage = avatarImage;
            if (cell4Input != null) {
              cell4Input.removeTextChangedListener(couponWatcher);
              cell4Input.addTextChangedListener(couponWatcher);
              cell4Input.setFocusable(true);
              cell4Input.requestFocus();
              if (!TextUtils.isEmpty(coupon)) {
                cell4Input.setText(coupon);
              }
              Context context = cell4Input.getContext();
              ViewUtils.showInput(context, cell4Input);
            }
          }
        }
        break;
    }
    // Set even when the type is outside 1 to 4 or the panels are null, so it can name a mode whose
    // views never changed.
    chapterModeIndex = type;
  }
}
