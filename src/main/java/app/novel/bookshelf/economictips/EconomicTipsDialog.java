/*
 * A bookshelf popup, built as a DialogFragment, shows a title, a description, an action button, up
 * to three book covers and a placeholder fourth tile. Its content comes from a PayPopUpConfig
 * passed in the arguments under "bookshelfEconomicData". onCreateView first calls bindViews, which
 * looks up the views, applies theme colors and drawables and reports a show. It then fills the
 * views from the config and wires the clicks. The close icon and the button both dismiss the
 * dialog, and the button also reports an "open_vip" click. onCreateDialog removes the window
 * chrome so that only the card layout is visible.
 */
package app.novel.bookshelf.economictips;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.novel.detail.NovelLog;
import app.ad.inner.widget.core.popup.PageShowReporter;
import app.data.model.PayPopUpConfig;
import app.ui.widget.setting.preference.display.NovelUtils;
import base.app.activity.util.ActivityStack;
import novel.pay.preview.NovelEventReporter;

public class EconomicTipsDialog extends DialogFragment implements View.OnClickListener {

    public TextView tvTitle, tvDesc, tvButton;
    public NovelContainerImageView bookImage1, bookImage2, bookImage3, bookImage4;
    public ImageView closeButton;
    public RelativeCardView rootLayout;
    /**
     * Set in onCreateView from the arguments, and read by onClick when the button is tapped.
     */
    public PayPopUpConfig economicData;
    /**
     * Has to be assigned before onCreateView, because bindViews checks it once. If it is null, no
     * show is reported.
     */
    public PageShowReporter presenter;
    public ImageView tipTopImage;

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields that bindViews filled.
        if (v == closeButton) {
            dismiss();
        } else if (v == tvButton) {
            dismiss();
            if (economicData != null && !TextUtils.isEmpty(economicData.vipCmd)) {
                try {
                    if (ActivityStack.getTopActivity() != null) {
                        ActivityStack.getTopActivity();
                    }
                } catch (Exception e) {
                    NovelLog.logError(e.toString());
                }
            }
            // Reported on every button tap, whether or not the config carries a vipCmd.
            NovelEventReporter.reportVipDiscountPopup("click", "open_vip");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.novel_book_shelf_economic_tips_dialog, null);
        // Has to run first, because every field read below is assigned here.
        bindViews(view);
        Bundle arguments = getArguments();
        if (arguments != null) {
            economicData = (PayPopUpConfig) arguments.get("bookshelfEconomicData");
            if (economicData != null) {
                if (tvTitle != null) {
                    tvTitle.setText(economicData.title);
                }
                if (tvDesc != null) {
                    tvDesc.setText(economicData.content);
                }
                if (tvButton != null) {
                    tvButton.setText(economicData.btnText);
                }
                // Cover 1 only gets its image loaded. Covers 2 and 3 are also made visible, so an
                // empty URL leaves their slot as the layout defines it. For example, count 5 with
                // three URLs shows three covers plus the placeholder tile.
                if (!TextUtils.isEmpty(economicData.cover1) && bookImage1 != null) {
                    loadImage(bookImage1, economicData.cover1);
                }
                if (!TextUtils.isEmpty(economicData.cover2) && bookImage2 != null) {
                    bookImage2.setVisibility(View.VISIBLE);
                    loadImage(bookImage2, economicData.cover2);
                }
                if (!TextUtils.isEmpty(economicData.cover3) && bookImage3 != null) {
                    bookImage3.setVisibility(View.VISIBLE);
                    loadImage(bookImage3, economicData.cover3);
                }
                // more than three books: show the placeholder for the rest
                if (economicData.count > 3 && bookImage4 != null) {
                    bookImage4.setVisibility(View.VISIBLE);
                }
            }
        }
        // The listeners are attached even when the arguments or the config are missing, so the
        // dialog can still be closed.
        tvButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Back presses and outside taps do not close the dialog, so the close icon or the button
        // has to be used.
        setCancelable(false);
        return view;
    }

    /**
     * Returns early on a null view or an empty URL. Exceptions from setImageUrl are logged twice,
     * as the exception and as its message, and are not rethrown, so a bad cover leaves its slot
     * blank instead of failing view creation.
     */
    public static void loadImage(NovelContainerImageView bookImage, String logoUrl) {
        if (bookImage == null || TextUtils.isEmpty(logoUrl)) {
            return;
        }
        try {
            bookImage.setImageUrl(logoUrl);
        } catch (Exception e) {
            NovelLog.logException(e);
            NovelLog.logError(e.getMessage());
        }
    }

    /**
     * The root, the title, the description, the button and the fourth tile are dereferenced right
     * after lookup, so the layout must contain all of them.
     */
    public final void bindViews(View view) {
        rootLayout = view.findViewById(R.id.root_layout);
        rootLayout.setCardBackgroundColor(NovelUtils.getColor(R.color.GC10));
        tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setTextColor(NovelUtils.getColor(R.color.GC1));
        tipTopImage = view.findViewById(R.id.iv_tip_top);

        tvDesc = view.findViewById(R.id.tv_desc);
        tvDesc.setTextColor(NovelUtils.getColor(R.color.GC3));
        tvButton = view.findViewById(R.id.tv_btn);
        tvButton.setTextColor(NovelUtils.getColor(R.color.NC176));
        bookImage1 = view.findViewById(R.id.iv_book1);
        bookImage2 = view.findViewById(R.id.iv_book2);
        bookImage3 = view.findViewById(R.id.iv_book3);

        bookImage4 = view.findViewById(R.id.iv_book4);
        bookImage4.setBackgroundResource(R.drawable.novel_book_shelf_bookitem_placeholder_backgroud);

        closeButton = view.findViewById(R.id.iv_close);
        // Runs after all lookups, because it reads four of the fields assigned above.
        applyDrawables();
        // The show is reported while views are being bound, which is before any config data is
        // applied.
        if (presenter != null) {
            presenter.reportShow();
        }
    }

    /**
     * Each view is null-checked, so a view missing from the layout is skipped instead of failing.
     */
    public final void applyDrawables() {
        if (closeButton != null) {
            closeButton.setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_shelf_pop_close));
        }

        if (tvButton != null) {
            tvButton.setBackground(NovelUtils.getDrawable(R.drawable.novel_book_shelf_economic_dialog_button_background));
        }

        if (bookImage4 != null) {
            bookImage4.setBackground(NovelUtils.getDrawable(R.drawable.novel_book_shelf_bookitem_placeholder_backgroud));
        }

        if (tipTopImage != null) {
            tipTopImage.setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_book_shelf_economic_tips_icon));
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // remove title
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the card's own background and shape act as the
        // dialog's edge.
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        return dialog;
    }

}
