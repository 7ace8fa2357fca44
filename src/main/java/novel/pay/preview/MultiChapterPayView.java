package novel.pay.preview;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

import ad.response.BeanProduct;
import ad.response.BuyInfoParser;
import ad.response.MultiBuyInfo;
import ad.response.ProductInfo;

/**
 * 多章购买界面
 */
public class MultiChapterPayView implements View.OnClickListener, PreviewStateCallback, PayPreviewCallback {
    public NovelContainerImageView bookCoverImage;
    public ImageView closeIcon;
    public TextView titleText;
    public TextView subtitleText;
    public TextView balanceText;
    public View buyMultiView;
    public TextView priceText;
    public TextView originalPriceText;
    public TextView discountText;
    public TextView chapterRangeText;
    public TextView chapterCountText;
    public TextView beanCountText;
    public View.OnClickListener clickListener;
    public View contentLayout;
    public View headerLayout;
    public TextView voucherText;
    public TextView voucherCountText;
    public View footerLayout;
    public TextView tipText;
    public View closeView;
    public EditText customCountInput;
    public View backView;
    public TextView autoBuyText;
    public TextView rechargeTipText;
    public View maskView;
    public TextView vipTipText;
    public View customLayout;
    public View customInputLayout;
    public TextView agreementText;
    public TextView errorText;
    public TextView confirmText;
    public TextView cancelText;
    public View rangeLayout;
    public EditText startChapterInput;
    public TextView customTitleText;
    public TextView customHintText;
    public TextView customPriceText;
    public TextView customDiscountText;
    public ImageView backIcon;
    public View couponLayout;
    public ImageView checkIcon;
    public TextView rangeStartText;
    public View voucherLayout;
    public TextView rangeEndText;
    public TextView selectedCountText;
    public ImageView arrowIcon;
    public TextView totalPriceText;
    public View autoBuyLayout;
    public NovelContainerImageView bannerImage;
    public View rechargeLayout;
    public TextView payAmountText;
    public TextView giftText;
    public View discountLayout;
    public int pendingCount;
    public View halfPriceLayout;
    public TextView rewardText;
    public ImageView helpIcon;
    public View activityLayout;
    public BuyInfoParser buyButtonInfo;
    public BeanProduct payData;
    public TextWatcher couponWatcher;
    public View vipLayout;
    public NovelContainerImageView adImage;
    public View agreementLayout;
    public TextView activityText;
    public TextView activityTimeText;
    public View errorLayout;
    public TextView couponTitleText;
    public TextView couponDescText;
    public TextView couponPriceText;
    public View emptyLayout;
    public Button payButton;
    public TextView bookNameText;
    public TextView lastChapterText;
    public View retryView;
    public TextView freeChapterText;
    public ProductInfo chapterInfo;
    public View dividerView;
    public View topDivider;
    public TextView limitFreeText;
    public TextView vipPriceText;
    public TextView vipDiscountText;
    public View bottomDivider;
    public TextView memberEntryText;
    public View confirmLayout;
    public TextView ruleText;
    public TextView helpText;
    public View payChannelLayout;
    public TextView moreText;
    public TextView loadingText;
    public TextView retryText;
    public TextView emptyText;
    public NovelContainerImageView vipBadgeImage;
    public View balanceLayout;
    public TextView rechargeTitleText;
    public View priceLayout;
    public TextView rechargeAmountText;
    public View bannerLayout;
    public View packageLayout;
    public TextView rechargeGiftText;
    public TextView payChannelText;
    public TextView headerTipText;
    public EditText endChapterInput;
    public View chapterListLayout;
    public View selectPanel;
    public NovelContainerImageView couponIconImage;
    public ChapterSelectHandler chapterSelectHandler;
    public EditText couponInput;
    public View loadingOverlay;
    public TextView footerTipText;
    public TextView discountLabelText;
    public TextView halfPriceText;
    public NovelContainerImageView headerBackgroundImage;
    public MultiBuyInfo buyInfo;
    public View inputPanel;
    public View keyboardSpace;
    public View titleBar;
    public TextView halfPriceTipText;
    public TextView batchTitleText;
    public TextView batchDescText;
    public View helpView;
    public NovelContainerImageView recommendBookImage;
    public ImageView autoBuyCheckIcon;
    public TextView downloadTipText;
    public TextView statusText;
    public TextView unitText;
    public View moreView;
    public NovelContainerImageView activityIconImage;
    public View progressLayout;
    public TextView inputErrorText;
    public NovelContainerImageView rewardIconImage;
    public View giftLayout;
    public NovelContainerImageView discountTagImage;
    public View rewardLayout;
    public View bottomBar;
    public View rechargeEntryView;
    public MultiBuyInfo.ChapterBuyInfo payInfoSource;
    public TextView currencyText;
    public View batchLayout;
    public Button rechargeButton;
    public View.OnClickListener backClickListener;
    public TextView savedAmountText;
    public NovelContainerImageView footerBannerImage;
    public TextView countdownText;
    public TextView packagePriceText;
    public EditText rechargeAmountInput;
    public TextView packageTitleText;
    public TextView packageDescText;
    public NovelContainerImageView payChannelImage;
    public TextView insufficientText;
    public ImageView discountArrowIcon;
    public ImageView loadingIcon;
    public View downloadLayout;
    /**
     * These arrays have a fixed size of four, so only indices 0 to 3 are valid.
     */
    public TextView[] chapterTexts = new TextView[4];
    public TextView[] chapterTitleTexts = new TextView[4];
    public TextView[] discountLineDocs1 = new TextView[4];
    public TextView[] chapterBeanTexts = new TextView[4];
    public TextView[] cellLabels = new TextView[4];
    public NovelContainerImageView[] coverImages = new NovelContainerImageView[4];
    public boolean discountSelected = false;
    public boolean halfBuySelected = false;
    public int selectedIndex = 0;
    public int chargeAmount = 0;
    public String pageTag = "chapter_purchase";
    /**
     * -1 marks that no chapter tier is chosen; the report below treats it like tier 0.
     */
    public int chapterModeIndex = -1;
    /**
     * Starts at -1, matching the "none" convention of chapterModeIndex.
     */
    public int pendingIndex = -1;
    /**
     * 相关动画事件
     */
    public Animation showAnimation;
    public Animation fadeInDelayAnimation;
    public Animation closeAnimation;
    public Animation fadeOutAnimation;
    public Animation altShowAnimation;
    public Animation fadeInAnimation;
    public Context context;
    public ViewGroup parentGroup;
    public PayPopupWindow payPopup;
    public ViewGroup popupRoot;
    public ViewGroup layoutListener;
    public PreviewStateCallback2 stateCallback;

    public MultiChapterPayView(Context context, ViewGroup layoutParent, PreviewStateCallback2 stateCallback) {
        // Slides the panel up from one full own height below (Y goes from 1.0 to 0.0 of its own
        // height) over 350 ms.
        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F,
                Animation.RELATIVE_TO_SELF, 0.0F);
        showAnimation.setDuration(350L);
        showAnimation.setAnimationListener(new BackgroundQueue(this));
        fadeInDelayAnimation = new AlphaAnimation(0.0F, 1.0F);
        fadeInDelayAnimation.setDuration(350L);
        // The 100 ms offset makes this fade run from 100 ms to 450 ms, so it ends 100 ms after the
        // 350 ms slide.
        fadeInDelayAnimation.setStartOffset(100L);
        closeAnimation = new AlphaAnimation(1.0F, 0.0F);
        closeAnimation.setAnimationListener(new CloseAnimationListener(this));
        // A short 100 ms fade to transparent; CloseAnimationListener receives its end.
        closeAnimation.setDuration(100L);
        // Despite its name, this changes no alpha: it moves the view down by its own full height
        // (Y 0.0 to 1.0) in 100 ms.
        fadeOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, .0F, Animation.RELATIVE_TO_SELF, 1.0F);
        fadeOutAnimation.setDuration(100L);
        fadeOutAnimation.setAnimationListener(new PreviewAnimationListener(this));
        // Slides in from the right, X going from one own width to 0, over 350 ms; no listener is
        // attached.
        altShowAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F);
        altShowAnimation.setDuration(350L);
        // This also changes no alpha: it slides the view out to the right by its own width in 100
        // ms, and PanelFadeAnimationListener receives its end.
        fadeInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F);
        fadeInAnimation.setDuration(100L);
        fadeInAnimation.setAnimationListener(new PanelFadeAnimationListener(this));
        this.context = context;
        parentGroup = layoutParent;
        // The popup is built from parentGroup, so parentGroup must be assigned first.
        payPopup = new PayPopupWindow(parentGroup);
        // Set right after construction so the popup can call back to this view.
        payPopup.owner = this;
        // Both roots come from the popup, so they can only be read after it exists.
        popupRoot = payPopup.getContainerRoot();
        this.layoutListener = payPopup.rootGroup;
        this.stateCallback = stateCallback;
    }

    /**
     * Static, so callers pass the instance. Does nothing while loadingOverlay is still null.
     */
    public static void hideLoadingOverlay(MultiChapterPayView view) {
        View overlay = view.loadingOverlay;
        if (overlay != null) {
            overlay.setVisibility(View.GONE);
        }
    }

    /**
     * 上报所选章节档位的点击，未选或无效档位按 10 章上报
     */
    public static void reportChapterCountClick(MultiChapterPayView view){
        // Any index outside -1..4 reaches the default branch and keeps this value.
        String val = "10_chapters";
        // The mapping from index to reported value is fixed: 0 to 10, 1 to 50, 2 to 100, 3 to the
        // remaining chapters, 4 to a user-defined count.
        switch (view.chapterModeIndex) {
            default:
                break;
            case -1:
            case 0:
                val =  "10_chapters";
                break;
            case 1:
                val = "50_chapters";
                break;
            case 2:
                val = "100_chapters";
                break;
            case 3:
                val =   "left_chapters";
                break;
            case 4:
                val = "userdefined_chapters";
                break;
        }

        // One "click" event is sent on every call, whatever the index.
        NovelEventReporter.reportMultiPurchase("click", val);
    }
}
