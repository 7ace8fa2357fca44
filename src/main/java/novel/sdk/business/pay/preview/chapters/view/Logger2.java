/*
 * Paints chosen regions of a multi-chapter buy panel in their selected style, with separate
 * night-mode and day-mode colours and backgrounds. bindPreviewState styles the first cell and
 * bindPurchaseState styles the fourth cell. bindHintState styles the button bar. Each of these
 * checks SdkProvider.isNightMode() once per call. All views are public fields that the methods
 * only read. Each view is null-checked, so any subset may be assigned. onClick routes a tapped
 * view to the matching bind method with a null argument.
 */
package novel.sdk.business.pay.preview.chapters.view;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.example.novelaarmerge.R;

import app.provider.util.StringUtils2;
import app.novel.config.SdkProvider;
import app.ui.widget.setting.preference.display.NovelUtils;
import ad.response.MultiBuyInfo;
import ad.response.ProductInfo;
import novel.pay.preview.PayPreviewCallback;
import novel.pay.preview.PreviewStateCallback;

import static novel.pay.preview.MultiChapterPayView.setTextOrHide;

/**
 * Acts as the click listener for the cell containers and reuses the same bind methods for the
 * preview and pay callback roles.
 */
public class Logger2 
implements View.OnClickListener, PreviewStateCallback, PayPreviewCallback {

    /**
     * Needed to load the fallback title string whenever a cell title view is present and no
     * chapter info is given, so it must be set before such a bind.
     */
    public Context context;
    public TextView cell0SelfLeft;
    public TextView cell0SelfRight;
    public TextView cell0Text;
    public TextView cell3SelfLeft;
    public TextView cell3SelfRight;
    public TextView cell3Text;
    /**
     * The editable count field of the first cell; binding gives it focus and rebuilds its cursor
     * position.
     */
    public EditText cell0SelfCenter;
    public TextView cell0VipText;
    public EditText cell3SelfCenter;

    /**
     * Selects the first cell: its container gets the selected background, and its title shows the
     * chapter title or, for null input, the fallback string. The left and right labels share one
     * accent colour, and the centre field is focused. The same steps as bindPurchaseState, applied
     * to the cell0 fields.
     */
    public final void bindPreviewState(MultiBuyInfo.ChapterBuyInfo chapterInfo) {
        if (SdkProvider.isNightMode()) {
            if (cell0Container != null) {
                cell0Container.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            if (cell0Text != null) {
                cell0Text.setTextColor(Color.parseColor("#773214"));
                // With chapterInfo present the title comes from chapterTitle through
                // String.valueOf. When onClick passes null, the else branch shows the resource
                // string instead.
                if (chapterInfo != null) {
                    cell0Text.setText(String.valueOf(chapterInfo.chapterTitle));
                } else {
                    cell0Text.setText(context.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
                }
            }
            if (cell0SelfLeft != null) {
                cell0SelfLeft.setTextColor(Color.parseColor("#ff6600"));
            }
            if (cell0SelfCenter != null) {
                // Focusable is set before requestFocus, because a view that is not focusable does
                // not take the focus request.
                cell0SelfCenter.setFocusable(true);
                cell0SelfCenter.requestFocus();
                cell0SelfCenter.setTextColor(Color.parseColor("#ccffffff"));
                if (!TextUtils.isEmpty(cell0SelfCenter.getText())) {
                    // set the text again, then put the cursor behind it
                    cell0SelfCenter.setText(cell0SelfCenter.getText());
                    StringUtils2.moveCursorToEnd(cell0SelfCenter);
                } else {
                    // An empty field has only one valid caret position, 0, so the selection is put
                    // there directly instead of copying empty text.
                    cell0SelfCenter.setSelection(0);
                }
            }
            if (cell0SelfRight != null) {
                cell0SelfRight.setTextColor(Color.parseColor("#ff6600"));
            }

        } else {

            if (cell0Container != null) {
                cell0Container.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            if (cell0Text != null) {
                cell0Text.setTextColor(Color.parseColor("#ff824a"));
                if (chapterInfo != null) {
                    cell0Text.setText(String.valueOf(chapterInfo.chapterTitle));
                } else {
                    cell0Text.setText(context.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
                }
            }
            if (cell0SelfLeft != null) {
                cell0SelfLeft.setTextColor(Color.parseColor("#ff5519"));
            }
            if (cell0SelfCenter != null) {
                cell0SelfCenter.setFocusable(true);
                cell0SelfCenter.requestFocus();
                cell0SelfCenter.setTextColor(Color.parseColor("#333333"));
                if (!TextUtils.isEmpty(cell0SelfCenter.getText())) {
                    // set the text again, then put the cursor behind it
                    cell0SelfCenter.setText(cell0SelfCenter.getText());
                    StringUtils2.moveCursorToEnd(cell0SelfCenter);
                } else {
                    cell0SelfCenter.setSelection(0);
                }
            }
            if (cell0SelfRight != null) {
                cell0SelfRight.setTextColor(Color.parseColor("#ff5519"));
            }
        }
        // The VIP line is styled the same way in both modes, outside the night/day branch, with
        // the colour from NovelUtils. setTextOrHide then receives the same chapterInfo, which is
        // null on a tap.
        if (cell0VipText != null) {
            cell0VipText.setTextColor(NovelUtils.getColor(R.color.NC1));
            setTextOrHide(cell0VipText, chapterInfo);
        }
    }
    /**
     * Background view repainted by bindHintState and matched by identity in onClick.
     */
    public View buyButtonBar;
    public TextView footerTextLeft;
    public TextView bottomLabelF;

    /**
     * Repaints only the bar background and its two labels, using the same selected drawables and
     * title colours as the chapter cells. It touches no editable field and no focus.
     */
    public final void bindHintState(ProductInfo productInfo) {
        if (SdkProvider.isNightMode()) {
            if (buyButtonBar != null) {
                buyButtonBar.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            if (footerTextLeft != null) {
                footerTextLeft.setTextColor(Color.parseColor("#773214"));
            }
            if (bottomLabelF != null) {
                bottomLabelF.setTextColor(Color.parseColor("#773214"));
            }
        } else {

            if (buyButtonBar != null) {
                buyButtonBar.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            if (footerTextLeft != null) {
                footerTextLeft.setTextColor(Color.parseColor("#ff824a"));
            }
            if (bottomLabelF != null) {
                bottomLabelF.setTextColor(Color.parseColor("#ff824a"));
            }
        }
    }
    /**
     * VIP line of the fourth cell, handled like cell0VipText.
     */
    public TextView cell3VipText;
    public View actionBar;

    /**
     * Mirrors bindPreviewState for the fourth cell: actionBar, cell3Text, cell3SelfLeft,
     * cell3SelfCenter, cell3SelfRight and cell3VipText. A change to one method's colours or steps
     * usually needs the same change in the other.
     */
    public final void bindPurchaseState(MultiBuyInfo.ChapterBuyInfo chapterInfo) {
        if (SdkProvider.isNightMode()) {
            if (actionBar != null) {
                actionBar.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            if (cell3Text != null) {
                cell3Text.setTextColor(Color.parseColor("#773214"));
                if (chapterInfo != null) {
                    cell3Text.setText(String.valueOf(chapterInfo.chapterTitle));
                } else {
                    cell3Text.setText(context.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
                }
            }
            if (cell3SelfLeft != null) {
                cell3SelfLeft.setTextColor(Color.parseColor("#ff6600"));
            }
            if (cell3SelfCenter != null) {
                cell3SelfCenter.setFocusable(true);
                // Both cell centre fields call requestFocus, so whichever cell was bound last
                // holds the input focus.
                cell3SelfCenter.requestFocus();
                cell3SelfCenter.setTextColor(Color.parseColor("#ccffffff"));
                // For example, a field holding "12" is set to "12" again and the cursor ends up at
                // index 2, after the last digit.
                if (!TextUtils.isEmpty(cell3SelfCenter.getText())) {
                    // set the text again, then put the cursor behind it
                    cell3SelfCenter.setText(cell3SelfCenter.getText());
                    StringUtils2.moveCursorToEnd(cell3SelfCenter);
                } else {
                    cell3SelfCenter.setSelection(0);
                }
            }
            if (cell3SelfRight != null) {
                cell3SelfRight.setTextColor(Color.parseColor("#ff6600"));
            }

        } else {

            if (actionBar != null) {
                actionBar.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            if (cell3Text != null) {
                cell3Text.setTextColor(Color.parseColor("#ff824a"));
                if (chapterInfo != null) {
                    cell3Text.setText(String.valueOf(chapterInfo.chapterTitle));
                } else {
                    cell3Text.setText(context.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
                }
            }
            if (cell3SelfLeft != null) {
                cell3SelfLeft.setTextColor(Color.parseColor("#ff5519"));
            }
            if (cell3SelfCenter != null) {
                cell3SelfCenter.setFocusable(true);
                cell3SelfCenter.requestFocus();
                cell3SelfCenter.setTextColor(Color.parseColor("#333333"));
                if (!TextUtils.isEmpty(cell3SelfCenter.getText())) {
                    // set the text again, then put the cursor behind it
                    cell3SelfCenter.setText(cell3SelfCenter.getText());
                    StringUtils2.moveCursorToEnd(cell3SelfCenter);
                } else {
                    cell3SelfCenter.setSelection(0);
                }
            }
            if (cell3SelfRight != null) {
                cell3SelfRight.setTextColor(Color.parseColor("#ff5519"));
            }
        }
        // Applied after the mode branch, so the VIP line looks the same in night and day mode.
        if (cell3VipText != null) {
            cell3VipText.setTextColor(NovelUtils.getColor(R.color.NC1));
            setTextOrHide(cell3VipText, chapterInfo);
        }
    }
    /**
     * Not read by any of the bind methods or onClick.
     */
    public TextView cell0AutoSubText;
    public ImageView discountCloseIcon;
    /**
     * The first cell's row view; onClick matches it by reference and its background shows the
     * selected state.
     */
    public View cell0Container;

    /** A tap on a row repaints it as selected. */
    @Override
    public void onClick(View view) {
        // Views are compared by identity, not by id. A tap on any view other than these three does
        // nothing.
        if (view == cell0Container) {
            // Null input makes the cell show the fallback title from context, so context must
            // already be set.
            bindPreviewState(null);
        } else if (view == actionBar) {
            bindPurchaseState(null);
        } else if (view == buyButtonBar) {
            bindHintState(null);
        }
    }
}
