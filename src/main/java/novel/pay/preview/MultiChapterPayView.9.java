package novel.pay.preview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

import novel.reader.core.ad.response.BuyButtonInfo;
import ad.response.MultiBuyInfo;
import ad.response.ProductInfo;

/**
 * Holds the views and state of a multi-chapter purchase panel. It is its own click listener and
 * receives both popup and preview callbacks.
 */
public class MultiChapterPayView implements View.OnClickListener, PayPopupWindowCallback,
        PayPreviewCallback {
    public NovelContainerImageView adImage;
    public TextView descriptionText;
    public TextView bottomLeftText;
    public View contentRoot;
    public View actionLayout;
    public TextView discountTypeText;
    public TextView autoBuyText;
    public TextView totalChaptersText;
    public View multiBuyView;
    public TextView discountVipText;
    public ImageView backIcon;
    public View dialogView;
    public int mPageIndex;
    public View accountRow;
    public ProductInfo mChapterInfo;
    public NovelContainerImageView coverPreview;
    public View bottomBar;
    public TextView tagText;
    public View priceRow;
    public TextView remainingText;
    public TextView itemStatusText;
    public TextView multiBuyValueText;
    public TextView vipSelfText;
    public TextView balanceLabel;
    public TextView bonusText;
    public TextView selfRightText;
    public View buyButtonBar;
    public TextView vipSelfLeftText;
    public TextView discountSubtitle;
    public TextView vipPriceText;
    public NovelContainerImageView bannerImage;
    public View tipRow;
    public TextView bonusExtraText;
    public View discountContainer;
    public View chapterItemBg;
    public View actionRow;
    public View bubbleLayout;
    public NovelContainerImageView extraImage;
    public TextView hintText;
    public NovelContainerImageView backgroundImage;
    public MultiBuyInfo mBuyInfo;
    public TextView discountBadge;
    public TextView balanceValue;
    public View detailRow;
    public NovelContainerImageView badgeImage;
    public TextView discountLinkText;
    public TextView vipText;
    public TextView accountLeftText;
    public View footerView;
    public NovelContainerImageView coverImage;
    public View hintView;
    public TextView accountSumText;
    public NovelContainerImageView avatarImage;
    public NovelContainerImageView promoImage;
    public View bottomPriceBar;
    public View rechargeTipLayout;
    public MultiBuyInfo.ChapterBuyInfo mPayInfoSource;
    public View priceContainer;
    public Button mActionButton;
    public NovelContainerImageView bannerThumb;
    public TextView balanceText;
    public TextView detailText;
    public NovelContainerImageView callUsImage;
    public ImageView closeIcon;
    /**
     * These four arrays are parallel: a slot number indexes the same item in titles, prices, tags
     * and covers. Their size is fixed at 4, so a slot outside 0..3 throws
     * ArrayIndexOutOfBoundsException.
     */
    public TextView[] titles = new TextView[4];
    public TextView[] prices = new TextView[4];
    public TextView[] tags = new TextView[4];
    public NovelContainerImageView[] covers = new NovelContainerImageView[4];
    public boolean isHalfBuySelected = false;
    public boolean isDiscountSelected = false;
    public int selectedIndex = 0;
    public int mSelectedItem = 0;
    public String mPageSource = "chapter_purchase";
    /**
     * Starts at -1, which lies outside the 0-based slot range. setClickIndex is its only writer in
     * this class.
     */
    public int mClickIndex = -1;
    public Context context;
    public PayPopupWindow payPopup;
    public ViewGroup rootContainer;
    public ViewGroup mRoot;

    /**
     * The static accessors and call* forwarders read or invoke members of the given instance
     * without any null checks. Passing a null view throws NullPointerException, and a field that
     * was never bound comes back as null.
     */
    public static NovelContainerImageView getCoverImage(MultiChapterPayView view) {
        return view.coverImage;
    }

    public static ViewGroup getRootContainer(MultiChapterPayView view) {
        return view.rootContainer;
    }

    public static void callUpdatePriceState(MultiChapterPayView view, int i) {
        view.updatePriceState(i);
    }

    public static TextView getBalanceText(MultiChapterPayView view) {
        return view.balanceText;
    }

    public static NovelContainerImageView getAvatarImage(MultiChapterPayView view) {
        return view.avatarImage;
    }

    public static void callHandleButtonText(MultiChapterPayView view, String s) {
        view.handleButtonText(s);
    }

    public static View getContentRoot(MultiChapterPayView view) {
        return view.contentRoot;
    }

    public static Context getContext(MultiChapterPayView view) {
        return view.context;
    }

    public static TextView getBalanceValue(MultiChapterPayView view) {
        return view.balanceValue;
    }

    public static TextView getTotalChaptersText(MultiChapterPayView view) {
        return view.totalChaptersText;
    }

    public static int getSelectedIndex(MultiChapterPayView view) {
        return view.selectedIndex;
    }

    public static TextView getDiscountSubtitle(MultiChapterPayView view) {
        return view.discountSubtitle;
    }

    public static TextView getDiscountLinkText(MultiChapterPayView view) {
        return view.discountLinkText;
    }

    public static void callHideCounter(MultiChapterPayView view) {
        view.hideCounter();
    }

    public static View getDiscountContainer(MultiChapterPayView view) {
        return view.discountContainer;
    }

    public static void callOnItemSelected(MultiChapterPayView view, int i) {
        view.onItemSelected(i);
    }

    public static View getPriceRow(MultiChapterPayView view) {
        return view.priceRow;
    }

    public static boolean isDiscountSelected(MultiChapterPayView view) {
        return view.isDiscountSelected;
    }

    public static MultiBuyInfo getBuyInfo(MultiChapterPayView view) {
        return view.mBuyInfo;
    }

    public static MultiBuyInfo.ChapterBuyInfo getPayInfoSource(MultiChapterPayView view) {
        return view.mPayInfoSource;
    }

    public static int getPageIndex(MultiChapterPayView view) {
        return view.mPageIndex;
    }

    public static void callUpdateVipState(MultiChapterPayView view, int i) {
        view.updateVipState(i);
    }

    public static NovelContainerImageView getPromoImage(MultiChapterPayView view) {
        return view.promoImage;
    }

    public static View getBubbleLayout(MultiChapterPayView view) {
        return view.bubbleLayout;
    }

    public static NovelContainerImageView getAdImage(MultiChapterPayView view) {
        return view.adImage;
    }

    public static int getSelectedItem(MultiChapterPayView view) {
        return view.mSelectedItem;
    }

    public static TextView getDiscountVipText(MultiChapterPayView view) {
        return view.discountVipText;
    }

    public static View getBottomPriceBar(MultiChapterPayView view) {
        return view.bottomPriceBar;
    }

    public static NovelContainerImageView getCoverPreview(MultiChapterPayView view) {
        return view.coverPreview;
    }

    public static View getDetailRow(MultiChapterPayView view) {
        return view.detailRow;
    }

    public static void callUpdateBottomText(MultiChapterPayView view, String s) {
        view.updateBottomText(s);
    }

    public static Button getActionButton(MultiChapterPayView view) {
        return view.mActionButton;
    }

    public static void callUpdateBonusState(MultiChapterPayView view, int i) {
        view.updateBonusState(i);
    }

    public static void callRefreshViews(MultiChapterPayView view) {
        view.refreshViews();
    }

    public static View getBuyButtonBar(MultiChapterPayView view) {
        return view.buyButtonBar;
    }

    public static NovelContainerImageView getCallUsImage(MultiChapterPayView view) {
        return view.callUsImage;
    }

    public static View getActionLayout(MultiChapterPayView view) {
        return view.actionLayout;
    }

    public static boolean isHalfBuySelected(MultiChapterPayView view) {
        return view.isHalfBuySelected;
    }

    public static View getMultiBuyView(MultiChapterPayView view) {
        return view.multiBuyView;
    }

    public static NovelContainerImageView getBannerImage(MultiChapterPayView view) {
        return view.bannerImage;
    }

    public static NovelContainerImageView[] getCovers(MultiChapterPayView view) {
        return view.covers;
    }

    public static TextView[] getTags(MultiChapterPayView view) {
        return view.tags;
    }

    public static TextView getBonusText(MultiChapterPayView view) {
        return view.bonusText;
    }

    public static TextView getItemStatusText(MultiChapterPayView view) {
        return view.itemStatusText;
    }

    public static String getPageSource(MultiChapterPayView view) {
        return view.mPageSource;
    }

    public static NovelContainerImageView getBackgroundImage(MultiChapterPayView view) {
        return view.backgroundImage;
    }

    public static TextView getRemainingText(MultiChapterPayView view) {
        return view.remainingText;
    }

    public static ProductInfo getChapterInfo(MultiChapterPayView view) {
        return view.mChapterInfo;
    }

    public static View getPriceContainer(MultiChapterPayView view) {
        return view.priceContainer;
    }

    public static NovelContainerImageView getBadgeImage(MultiChapterPayView view) {
        return view.badgeImage;
    }

    public static PayPopupWindow getPayPopup(MultiChapterPayView view) {
        return view.payPopup;
    }

    public static NovelContainerImageView getExtraImage(MultiChapterPayView view) {
        return view.extraImage;
    }

    public static NovelContainerImageView getBannerThumb(MultiChapterPayView view) {
        return view.bannerThumb;
    }

    public static TextView getDiscountTypeText(MultiChapterPayView view) {
        return view.discountTypeText;
    }

    public static View getBottomBar(MultiChapterPayView view) {
        return view.bottomBar;
    }

    /**
     * Returns the value it stored, so a caller can assign and use the index in one expression.
     */
    public static int setClickIndex(MultiChapterPayView view, int i) {
        view.mClickIndex = i;
        return i;
    }

    /**
     * Hides the view first and then detaches it. When dialogView is null, this does nothing. A
     * repeated call finds no parent and only sets GONE again.
     */
    public void dismiss() {
        if (dialogView != null) {
            dialogView.setVisibility(View.GONE);
            // The cast relies on the parent being a ViewGroup. Any other ViewParent would throw
            // ClassCastException.
            if (dialogView.getParent() != null) {
                ((ViewGroup) dialogView.getParent()).removeView(dialogView);
            }
        }
    }

    /**
     * Each step is skipped when its view is null, so a partly bound layout still gets the steps
     * that apply. After this runs, taps on backIcon do nothing, and clicks on actionRow go to this
     * object's onClick.
     */
    public void resetActions() {
        if (discountTipView != null) {
            discountTipView.setVisibility(View.GONE);
        }
        if (backIcon != null) {
            backIcon.setOnClickListener(null);
        }
        if (discountCloseIcon != null) {
            discountCloseIcon.setVisibility(View.VISIBLE);
        }
        if (actionRow != null) {
            actionRow.setOnClickListener(this);
        }
    }

    /**
     * Precedence: no mBuyInfo gives 0. Otherwise mPayInfoSource.needPayChargeBeans wins, then
     * buyButtonInfo.reminChapterCount, and 0 when neither is set. A return of 0 therefore cannot
     * be told apart from a real value of 0.
     */
    public int getPurchasePrice() {
        if (mBuyInfo == null) {
            return 0;
        }
        if (mPayInfoSource != null) {
            return mPayInfoSource.needPayChargeBeans;
        } else if (buyButtonInfo != null) {
            return buyButtonInfo.reminChapterCount;
        }
        return 0;
    }

    // Reports a "show" event when the button switches to a known purchase action.
    public final void handlePurchaseType(String newType) {
        // This method never sets the button text itself. Callers must call it before changing the
        // label, because once the text already equals newType it returns early and reports
        // nothing. Calling it twice with the same unchanged label reports twice.
        if (TextUtils.equals(newType, confirmButton.getText())) {
            return;
        }

        String typeStr = "";
        // Only these two exact labels are mapped. Any other text, including null or an empty
        // string, leaves typeStr empty.
        if (TextUtils.equals(newType, "购买所选章节")) {
            typeStr = "buy_chapters";
        } else if (TextUtils.equals(newType, "充值并购买")) {
            typeStr = "charge_buy";
        }
        // An unmapped label produces no event at all, rather than an event with an empty type.
        if (TextUtils.isEmpty(typeStr)) {
            return;
        }
        NovelEventReporter.reportPurchaseEvent("show", typeStr);
    }

    /**
     * INVISIBLE, not GONE, keeps the counter's layout space, so neighbouring views do not shift
     * when it hides.
     */
    public final void hideCounter() {
        if (couponButtonText != null) {
            couponButtonText.setVisibility(View.INVISIBLE);
        }
    }

}
