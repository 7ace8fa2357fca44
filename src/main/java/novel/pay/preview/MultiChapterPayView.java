/*
 * Drives a bottom popup with four purchase panels: a discount breakdown, an account breakdown, a
 * multi-chapter list with up to four preset counts plus a typed-count slot, and a half-price list
 * of up to six products. inflateContentFor inflates one panel into popupRoot, the PayPopupWindow's
 * container root, and binds its views. onBuyStateChanged then fills that panel from a BuyInfo,
 * themes it and slides it in, while bindMultiBuyInfo and bindPreview fill the multi-chapter and
 * half-price panels from replies. Selection goes through selectChapter or selectItem. Each first
 * repaints every cell unselected through applyTheme, then restyles the chosen cell, and shared
 * fields such as chapterModeIndex, selectedIndex, payInfoSource and buyButtonInfo decide the price
 * line and the confirm button. Close clicks run an exit animation, fade the popup's activity
 * container and end in scheduleDismiss; static accessors expose the fields and a few methods to
 * other classes.
 */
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
import android.graphics.Color;
import android.text.TextUtils;
import com.example.novelaarmerge.R;
import app.provider.util.StringUtils2;
import app.novel.detail.NovelLog;
import app.ui.widget.setting.preference.display.NovelUtils;
import app.novel.config.SdkProvider;
import ad.response.PaymentInfo;
import android.view.Gravity;
import ad.response.ChapterInfo.AccountInfo;
import ad.response.ChapterInfo.BuyInfo;
import ad.response.ChapterInfo.ChapterDesc;
import ad.response.ChapterInfo.SumUp;
import java.util.ArrayList;
import ad.response.BannerInfo;
import java.util.List;
import android.view.LayoutInflater;
import sdk.reader.core.book.net.config.ServerConfig;
import ad.response.BannerInfo2;
import ad.response.ChapterInfo;
import app.anim.layer.AdViewFactory;
import app.scheme.dispatch.SchemeRouter;
import sdk.reader.core.browser.url.UrlProcessor;
import app.novel.reader.bottom.ViewUtils;
import android.annotation.SuppressLint;
import android.widget.LinearLayout;
import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import app.ad.inner.widget.novel.reader.CursorCloser;

/**
 * 多章购买界面
 */
public class MultiChapterPayView implements View.OnClickListener, PreviewStateCallback, PayPreviewCallback, PayPopupCallback {
    /**
     * Many view fields below are assigned only by the bind methods (bindViews, initHalfBuyView,
     * bindDiscountInfo, bindAccountInfo). They stay null until the matching panel has been
     * inflated, so methods that read them unchecked need that panel bound first.
     */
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
    /**
     * Reply for the typed chapter count. refreshBuyInfo applies it only when its chargeBeans
     * equals selectedIndex. The coupon-tip click and getPurchasePrice fall back to it when no
     * preset chapter is selected.
     */
    public BuyInfoParser buyButtonInfo;
    /**
     * Half-price product data. bindPreview and selectItem do nothing while it is null, and its
     * mProducts list supplies at most six slots.
     */
    public BeanProduct payData;
    /**
     * Watcher for the typed-count inputs, created anew on each multi-chapter inflate.
     * switchInputMode attaches it to the active input, and selectChapter detaches it from cells 1
     * to 4 by reference.
     */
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
    /**
     * Product of the selected half-price slot. It is null when selectItem gets an index past the
     * end of the list.
     */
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
    public View packageLayout;
    public TextView rechargeGiftText;
    public TextView payChannelText;
    public TextView headerTipText;
    public EditText endChapterInput;
    public View chapterListLayout;
    public View selectPanel;
    public NovelContainerImageView couponIconImage;
    public ChapterSelectHandler chapterSelectHandler;
    public View loadingOverlay;
    public TextView footerTipText;
    public TextView discountLabelText;
    public TextView halfPriceText;
    public NovelContainerImageView headerBackgroundImage;
    /**
     * Last multi-chapter reply, stored by bindMultiBuyInfo. refreshBuyInfo, updateTotalPrice,
     * setTotalPayCount and updatePayPreview read needPayText from it without a null check, so
     * bindMultiBuyInfo must have run before any of them.
     */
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
    /**
     * Entry of the selected preset slot. selectChapter sets it to null for the typed-count slot,
     * which makes the total read 0 and makes the coupon tip fall back to buyButtonInfo.
     */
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
     * Four discount rows filled by bindDiscountInfo. onBuyStateChanged writes content row i into
     * index i and skips rows past the fourth.
     */
    public TextView[] chapterTexts = new TextView[4];
    public TextView[] chapterTitleTexts = new TextView[4];
    /**
     * bindDiscountInfo fills only index 3 of this array and of chapterBeanTexts. The third and
     * fourth strings of a content row therefore appear only on the fourth row; the other entries
     * stay null and are skipped.
     */
    public TextView[] discountLineDocs1 = new TextView[4];
    public TextView[] chapterBeanTexts = new TextView[4];
    /**
     * Tag label and tag image per discount row, shown only for a content row of exactly nine
     * strings.
     */
    public TextView[] cellLabels = new TextView[4];
    public NovelContainerImageView[] coverImages = new NovelContainerImageView[4];
    /**
     * Set when the discount panel is opened from the coupon tip over the multi-chapter panel. It
     * makes the panel slide in from the right and makes its close slide it out to the right
     * without closing the popup. scheduleDismiss clears it.
     */
    public boolean discountSelected = false;
    /**
     * When set, the half-price panel slides in from the right and shows a back arrow instead of
     * the close icon. Its back click then returns to the multi-chapter panel if that panel exists.
     * Written through setHalfBuySelected.
     */
    public boolean halfBuySelected = false;
    /**
     * Typed chapter count that refreshBuyInfo matches against buyButtonInfo.chargeBeans, with 0
     * meaning none. bindPreview also writes a product index here, or Integer.MAX_VALUE when no
     * product covers the shortfall.
     */
    public int selectedIndex = 0;
    /**
     * Index last passed to selectItem, kept even when it lies past the list end.
     */
    public int chargeAmount = 0;
    /**
     * Page label sent with the half-price show and close events.
     */
    public String pageTag = "chapter_purchase";
    /**
     * Multi-chapter slot in use, -1 for none. selectChapter and switchInputMode set it, hidePopup
     * resets it, reportChapterCountClick reports it, and bindMultiBuyInfo reselects it when the
     * next reply arrives.
     */
    public int chapterModeIndex = -1;
    /**
     * Typed count to restore when a new reply arrives, -1 for none. bindMultiBuyInfo writes it
     * back only while a slot is recorded and the count is below the reply's reminChapterCount.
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
    /**
     * Popup that hosts every panel. The constructor registers this view as its stateCallback,
     * which onBuyStateChanged later reads back.
     */
    public PayPopupWindow payPopup;
    /**
     * Container root of payPopup. Each panel is inflated into it and then re-added to it as a
     * direct child.
     */
    public ViewGroup popupRoot;
    /**
     * payPopup's containerRoot field, handed to VipBannerView as its parent group.
     */
    public ViewGroup layoutListener;
    /**
     * Outer listener. It receives onCancel when the multi-chapter panel opens, onConfirm when the
     * half-price panel opens, and onCountChanged when a typed count is restored.
     */
    public PreviewStateCallback2 stateCallback;

    public ViewGroup rootView;

    public View contentRoot;

    public View detailLayout;

    public ImageView iconImage;

    public NovelContainerImageView backgroundImage;
    public NovelContainerImageView extraImage;
    public NovelContainerImageView cell3TagIcon;
    public NovelContainerImageView coverImage2;
    public NovelContainerImageView coverPreview;

    public TextView codeText;
    public TextView cell0TagText;
    public TextView cell3TagText;

    public TextView discountBadge;

    public View chapterItemBgB;
    public View chapterItemBgD;
    public View item1StatusRow;
    public View item2StatusRow;
    public TextView item1Status;
    public TextView item5Status;
    public TextView balanceLabel;

    public TextView cell4PriceText;

    public TextView bottomLabelB;
    public TextView bottomLabelE;
    public TextView bottomLabelF;
    public TextView bottomLabelG;
    public TextView bottomLabelH;

    public TextView halfBuyPriceText;
    public TextView halfBuyCell0Text;
    public TextView halfBuyCell2Text;
    public TextView cell1Text;
    public TextView cell4Text;
    public TextView footerTextLeft;
    public View bottomOperationLayout;
    public View buyAccountContainer;
    public View cell0Layout;

    public View cell0TagContainer;

    public View frameLayout;
    public View bottomBar2;

    public View buyButtonBar;

    public View balanceRow;

    public TextView bottomRightLabel;

    public Button confirmButton;

    public NovelContainerImageView coverImage;
    public TextView buyButtonText;
    public TextView footerLabel;
    public View discountContainer;
    public TextView accountRightUp;
    public View beanPanel;
    public TextView cell4VipText;
    public int selectedChapter;
    public View chapterItemView;
    public TextView hintText;
    public TextView bonusText;
    public EditText beanInput;
    public View productInfoPanel;
    public View priceBar;
    public ImageView payTypeIcon;
    public View cell2Layout;
    public ImageView hasBooks;
    public TextView[] optionTexts = new TextView[4];

    public ViewGroup popupContainer;
    public ViewGroup listContainer;

    public Animation groupShowAnimation;
    public TextView itemTitleText;
    public TextView itemSubText;

    public TextView accountTitle;
    public TextView accountLeftUp;
    public TextView accountLeftBottom;
    public TextView accountRightBottom;
    public TextView accountSumDesc;

    public View discountDivider;
    public TextView discountTitle;
    public TextView discountSubtitle;
    public TextView detailText;
    public TextView discountLinkText;


    public View hintContainer;
    public TextView cell0SelfLeft;
    public View mutiBuyView;

    public View halfBuyView;

    /**
     * Slot numbers of the multi-chapter panel as selectChapter uses them. In its reset loop,
     * CELL2_MODE clears cell 1, CELL3_MODE cell 2, CELL4_MODE cell 3 and 5 clears cell 4. In its
     * final switch each value restyles the cell of the same number.
     */
    private static final int CELL1_BEAN_MODE = 0;
    private static final int CELL1_CASH_MODE = 1;
    private static final int CELL2_MODE = 2;
    private static final int CELL3_MODE = 3;
    private static final int CELL4_MODE = 4;
    /**
     * selectChapter hides cell4TagContainer for any index below this value.
     */
    private static final int TOTAL_COUNT = 4;
    // chapter cells.
    public View cell1Row = null;
    public View cell1TextContainer = null;
    public View cell1Container = null;
    public View cell2TextContainer = null;
    public View cell3Container = null;
    public View cell4Container = null;
    public View cell4TextContainer = null;
    public View cell5Container = null;
    public TextView balanceValue = null;
    public EditText cell1SelfCenter = null;
    public TextView cell2Text = null;
    public EditText cell3SelfCenter = null;
    public ImageView payIcon = null;
    /**
     * selectChapter clears it to 0 whenever a preset slot is chosen.
     */
    public int selectedCount = 0;
    public View bottomOperationContainer;
    public ImageView bottomOperationIcon;

    public TextView selfCountText;
    public TextView cell1SelfLeft;
    public TextView cell4TagText;
    public TextView cell1VipText;

    public TextView bottomLeftLabel;

    public TextView cell3Text;

    public View progressLayout2;
    public View chapterItemBgH;
    public ImageView halfBuyArrowIcon;
    public ViewGroup rootContainer;
    public View pageContainer;
    public TextView halfBuyTitleText;
    public View backLayout;
    public View item5StatusRow;
    public View item0StatusRow;

    public TextView buyAccountLeft;

    public TextView leftLabel;

    public View optionView;
    /**
     * Listener for the half-price slot rows, pay button and bottom operation row.
     * inflateContentFor creates it just before initHalfBuyView hands it to those views.
     */
    public View.OnClickListener payClickListener;
    public View cell0Container;
    public View cell1TagContainer;
    public TextView cell1TagText;
    public NovelContainerImageView bannerThumb;
    public View cell2Container;
    public TextView cell0Text;
    public TextView bonusText2;
    public NovelContainerImageView badgeImage;
    public NovelContainerImageView avatarImage;
    public NovelContainerImageView promoImage;
    public TextView cell3VipText;
    public TextView cell0VipText;
    public TextView cell2TagText;
    public View cell3TagContainer;

    public PayPopupWindow popupWindow;

    /**
     * Count last passed to stateCallback.onCountChanged when bindMultiBuyInfo restores a typed
     * count.
     */
    public int lastNotifiedIndex; // 整体多章信息

    /**
     * Banner created by the first reply whose buyInfoSummary status is not 1. Later replies update
     * it in place.
     */
    public VipBannerView vipBannerView;

    /**
     * Same value that chapterModeIndex and pendingIndex start at and that hidePopup resets them
     * to.
     */
    private static final int CHAPTER_MODE_NONE = -1;

    public TextView cell3SelfLeft;

    public View cell2DetailContainer;


    public TextView bottomTextView;

    public View bottomLayout;

    public ImageView discountCloseIcon;

    public View halfBuyPanel;

    public TextWatcher couponTextWatcher;

    public View accountPanel;

    public View mutiItemBgView;

    public View purchaseInfo;

    public View contentView;

    public View actionRow;

    /**
     * The multi-chapter close click detaches this holder's rootView when both exist.
     */
    public VipBannerView chapterHolder;

    public View chapterItemBg;

    public TextView halfBuyTipText;

    public View discountView;

    public ViewGroup inflateContainer;

    public ViewGroup overlayContainer;
    public TextView descriptionText;
    public TextView bottomLeftText;
    public TextView discountTypeText;
    public TextView totalChaptersText;
    public View multiBuyView;
    public TextView discountVipText;
    public View dialogView;
    public int mPageIndex;
    public View accountRow;
    public ProductInfo mChapterInfo;
    public TextView tagText;
    public View priceRow;
    public TextView remainingText;
    public TextView itemStatusText;
    public TextView multiBuyValueText;
    public TextView vipSelfText;
    public TextView selfRightText;
    public TextView vipSelfLeftText;
    public View tipRow;
    public TextView bonusExtraText;
    public MultiBuyInfo mBuyInfo;
    public View detailRow;
    public TextView vipText;
    public TextView accountLeftText;
    public View footerView;
    public View hintView;
    public TextView accountSumText;
    public View bottomPriceBar;
    public View rechargeTipLayout;
    public View priceContainer;
    public Button mActionButton;
    public NovelContainerImageView callUsImage;
    public TextView[] titles = new TextView[4];
    public TextView[] prices = new TextView[4];
    public TextView[] tags = new TextView[4];
    public NovelContainerImageView[] covers = new NovelContainerImageView[4];
    /**
     * mSelectedItem is returned by getSelectedItem, mPageSource by getPageSource, and mClickIndex
     * is written by setClickIndex. They are separate fields from halfBuySelected, discountSelected
     * and pageTag above.
     */
    public boolean isHalfBuySelected = false;
    public boolean isDiscountSelected = false;
    public int mSelectedItem = 0;
    public String mPageSource = "chapter_purchase";
    public int mClickIndex = -1;
    public ViewGroup mRoot;
    public TextView cell2SelfRight;
    public TextView cell4SelfRight;
    public EditText cell2SelfCenter;
    public View cell0Row;
    public TextView cell2SelfLeft;
    public TextView cell3VipSelfText;
    public TextView cell1SelfRight;
    public View cell4TagContainer;
    public NovelContainerImageView cell4TagIcon;
    public TextView couponButtonText;
    public View cell4Row;
    public TextView selfChargeText;
    public TextView cell1VipSelfText;
    public TextView cell2VipText;
    public View cell0TextContainer;
    public TextView cell3SelfRight;
    public TextView cell4SelfLeft;
    public View cell2Row;
    public EditText cell4SelfCenter;
    public View cell3Row;
    public NovelContainerImageView cell2TagIcon;
    public EditText cell0SelfCenter;
    public TextView cell0VipSelfText;
    public TextView cell2VipSelfText;
    public TextView cell0SelfRight;
    public View cell2TagContainer;
    public NovelContainerImageView cell0TagIcon;
    public View cell3TextContainer;
    /**
     * Listener on every multi-chapter cell row and on the confirm button. inflateContentFor
     * creates it before bindViews reads it.
     */
    public View.OnClickListener cellClickListener;
    public NovelContainerImageView cell1TagIcon;
    public TextView cell4VipSelfText;
    public TextView couponDetailTip;
    public ImageView couponDetailArrow;
    public TextView[] discountLineViews = new TextView[4];
    public ViewGroup parentLayout;
  /**
   * Aliases of cell4Row and cell1Row set by bindViews; switchInputMode checks them before opening
   * slots 4 and 1.
   */
  public View cell4Panel;
  public View cell1Panel;
  /**
   * Tag container, tag text and, through coverImage, tag image of the input slot that
   * switchInputMode opened last.
   */
  public View currentContainer;
  public TextView currentTagText;

    // Pay preview UI with discount, multi-chapter and half-price purchase panels

    public TextView halfBuyItem6Title;
    public TextView halfBuyHintText;
    public TextView halfBuyItem5Title;
    public TextView halfBuyItem3Title;
    public View halfBuyItem5;
    public TextView halfBuyItem1Title;
    public View halfBuyItem6;
    public ImageView halfBuyCloseIcon;
    public TextView halfBuyItem1Subtitle;
    public TextView halfBuyTitle;
    public ImageView halfBuyBackIcon;
    public View containerView;
    public View halfBuyItem4;
    public TextView halfBuyCountText;
    public TextView halfBuyItem3Subtitle;
    public TextView halfBuyItem5Subtitle;
    public View halfBuyItem2;
    public TextView halfBuyItem2Title;
    public TextView halfBuyItem2Subtitle;
    public TextView halfBuyItem6Subtitle;
    public View halfBuyItem1;
    public ImageView discountIcon;
    public View halfBuyItem3;
    public Button halfBuyButton;
    public TextView halfBuyItem4Title;
    public TextView halfBuyItem4Subtitle;
    public ImageView rightArrowIcon;
    public PayPreviewController controller;
    public ViewGroup contentContainer;

    //account info
    public View accountInfoView;
    public ImageView discountDetailIcon;
    public View discountBack;
    public NovelContainerImageView containerImageView;
    public TextView extraText;


    /**
     * Builds the six animations, creates the PayPopupWindow over layoutParent and takes its
     * container root. No panel is inflated yet, so every view field stays null until
     * inflateContentFor runs.
     */
    public MultiChapterPayView(Context context, ViewGroup layoutParent, PreviewStateCallback2 stateCallback) {
        // Slides the view up from one own height below into place over 350 ms. It is used for a
        // panel opened on its own.
        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F,
                Animation.RELATIVE_TO_SELF, 0.0F);
        showAnimation.setDuration(350L);
        showAnimation.setAnimationListener(new BackgroundQueue(this));
        // Fades in over 350 ms after a 100 ms start delay.
        fadeInDelayAnimation = new AlphaAnimation(0.0F, 1.0F);
        fadeInDelayAnimation.setDuration(350L);
        fadeInDelayAnimation.setStartOffset(100L);
        // Fades the popup's activityContainer out over 100 ms when a panel closes;
        // CloseAnimationListener receives its events.
        closeAnimation = new AlphaAnimation(1.0F, 0.0F);
        closeAnimation.setAnimationListener(new CloseAnimationListener(this));
        closeAnimation.setDuration(100L);
        // Slides a panel down by its own height over 100 ms. The close clicks run it on the panel
        // being dismissed.
        fadeOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, .0F, Animation.RELATIVE_TO_SELF, 1.0F);
        fadeOutAnimation.setDuration(100L);
        fadeOutAnimation.setAnimationListener(new PreviewAnimationListener(this));
        // Slides the view in from one own width to the right over 350 ms. It is used when a panel
        // opens over another one, that is, while discountSelected or halfBuySelected is set.
        altShowAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F);
        altShowAnimation.setDuration(350L);
        // Slides the view out to the right by its own width over 100 ms. The back clicks use it to
        // leave a panel stacked over the multi-chapter one.
        fadeInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F);
        fadeInAnimation.setDuration(100L);
        fadeInAnimation.setAnimationListener(new PanelFadeAnimationListener(this));
        this.context = context;
        parentGroup = layoutParent;
        // The popup calls back into this view through stateCallback, and popupRoot and
        // layoutListener are both taken from the popup just created.
        payPopup = new PayPopupWindow(parentGroup);
        payPopup.stateCallback = this;
        popupRoot = payPopup.getContainerRoot();
        this.layoutListener = payPopup.containerRoot;
        this.stateCallback = stateCallback;
    }

    /**
     * Hides loadingOverlay when it is bound and does nothing otherwise.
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
        String val = "10_chapters";
        switch (view.chapterModeIndex) {
            default:
                break;
            // -1 (no slot chosen yet) and 0 both report the first label.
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

        // Sends one multi-purchase click event with the chosen label; chapterModeIndex itself is
        // left unchanged.
        NovelEventReporter.reportMultiPurchase("click", val);
    }

    /**
     * Fills the half-price panel from payData for up to six products and selects any slot marked
     * as default. With more than five products it then picks the first product whose price times
     * 100 is at least the argument minus the recharge beans. initHalfBuyView must have run, and
     * nothing happens while payData is null.
     */
    public final void bindPreview(int i) {
        TextView textView;
        if (payData == null) {
            return;
        }
        // Every fixed part of the panel is made visible here. Slot rows past the end of the
        // product list keep whatever visibility the layout gave them.
        if (halfBuyView != null) {
            halfBuyView.setVisibility(View.VISIBLE);
        }
        if (progressLayout != null) {
            progressLayout.setVisibility(View.VISIBLE);
        }
        if (codeText != null) {
            // Falls back to the built-in half-buy text when mChargeText is null or empty.
            if (TextUtils.isEmpty(payData.mChargeText)) {
                textView = codeText;
                textView.setText(context.getResources().getString(R.string.novel_pay_preview_half_buy_top_operation));
            } else {
                codeText.setText(payData.mChargeText);
            }
        }
        if (bottomOperationContainer != null) {
            bottomOperationContainer.setVisibility(View.VISIBLE);
        }
        // Short-of-beans text from payData, shown on the bottom operation row.
        if (halfBuyPriceText != null) {
            halfBuyPriceText.setText(payData.mShortBeansText);
        }
        if (progressLayout2 != null) {
            progressLayout2.setVisibility(View.VISIBLE);
        }
        if (payButton != null) {
            payButton.setVisibility(View.VISIBLE);
        }
        if (leftLabel != null) {
            // The bean balance and the coupon count are each formatted into their own resource
            // string, and the two results are joined into one line.
            String text = StringUtils2.newBuilder(String.format(context.getString(R.string.novel_pay_preview_half_buy_balance_bean), payData.mRechargeBeans)).append(String.format(context.getResources().getString(R.string.novel_pay_preview_half_buy_balance_coupon), payData.mCoupons)).toString();
            leftLabel.setText(text);
        }
        // Slots are filled in order from 0 to 5, and each is skipped once the list is too short.
        // Slot 0 uses chapterItemBgH, bottomLeftLabel and bottomRightLabel, with item0StatusRow,
        // cell0TagText and extraImage as its tag.
        if (payData.mProducts != null && payData.mProducts.size() > 0) {
            if (chapterItemBgH != null) {
                chapterItemBgH.setVisibility(View.VISIBLE);
            }
            if (bottomLeftLabel != null) {
                // desc is the product label, and price is formatted into the half-buy price
                // resource string. For example, price "5" fills its placeholder with "5".
                bottomLeftLabel.setText(payData.mProducts.get(0).desc);
            }
            if (bottomRightLabel != null) {
                textView = bottomRightLabel;
                textView.setText(String.format(context.getResources()
                        .getString(R.string.novel_pay_preview_half_buy_price),payData.mProducts.get(0).price));
            }
            // A slot whose isInitDefault is "1" is selected at once. When several are marked, each
            // selectItem restyles again, so the last marked slot ends selected; with slots 0 and 2
            // marked, chargeAmount ends at 2.
            if (TextUtils.equals("1", payData.mProducts.get(0).isInitDefault)) {
                selectItem(0);
            }
            // A tag is shown only for a product with non-empty tagText. Otherwise the tag row
            // keeps its layout visibility.
            if (isHalfBuyItem(payData.mProducts.get(0))) {
                if (item0StatusRow != null) {
                    item0StatusRow.setVisibility(View.VISIBLE);
                }
                if (cell0TagText != null) {
                    cell0TagText.setText(payData.mProducts.get(0).tagText);
                    // Color.parseColor throws on a null or unrecognised color string, and nothing
                    // here catches it. A bad tagFontColor therefore stops the binding
                    // of this slot and all later ones.
                    cell0TagText.setTextColor(Color.parseColor(payData.mProducts.get(0).tagFontColor));
                }
                if (extraImage != null) {
                    // Night mode shows the badge image and day mode the tagImage. The posted task
                    // runs later from the view's message queue, after the image URL has been set.
                    extraImage.setImageUrl(SdkProvider.isNightMode() ? payData.mProducts.get(0).badge : payData.mProducts.get(0).tagImage);
                    extraImage.post(new PopupWidthUpdater(this));
                }
            }
            // Slot 1 uses contentRoot, cell1Text and bottomLabelE, with discountDivider,
            // item1Status and backgroundImage as its tag. cell1Text is also assigned by bindViews,
            // so it points into whichever panel was bound last.
            if (payData.mProducts.size() > 1) {
                if (contentRoot != null) {
                    contentRoot.setVisibility(View.VISIBLE);
                }
                if (cell1Text != null) {
                    cell1Text.setText(payData.mProducts.get(1).desc);
                }
                if (bottomLabelE != null) {
                    textView = bottomLabelE;
                    textView.setText(String.format(context.getResources()
                            .getString(R.string.novel_pay_preview_half_buy_price),
                            payData.mProducts.get(1).price));
                }
                if (TextUtils.equals("1", payData.mProducts.get(1).isInitDefault)) {
                    selectItem(1);
                }
                if (isHalfBuyItem(payData.mProducts.get(1))) {
                    if (discountDivider != null) {
                        discountDivider.setVisibility(View.VISIBLE);
                    }
                    if (item1Status != null) {
                        item1Status.setText(payData.mProducts.get(1).tagText);
                        item1Status.setTextColor(Color.parseColor(payData.mProducts.get(1).tagFontColor));
                    }
                    if (backgroundImage != null) {
                        backgroundImage.setImageUrl(SdkProvider.isNightMode() ? payData.mProducts.get(1).badge : payData.mProducts.get(1).tagImage);
                        backgroundImage.post(new SetMinWidthTask(this));
                    }
                }
            }
            // Slot 2 uses bottomBar2, footerLabel and bottomLabelB, with item2StatusRow,
            // discountBadge and coverImage2 as its tag.
            if (payData.mProducts.size() > 2) {
                if (bottomBar2 != null) {
                    bottomBar2.setVisibility(View.VISIBLE);
                }
                if (footerLabel != null) {
                    footerLabel.setText(payData.mProducts.get(2).desc);
                }
                if (bottomLabelB != null) {
                    textView = bottomLabelB;
                    textView.setText(String.format(context.getResources()
                            .getString(R.string.novel_pay_preview_half_buy_price),payData.mProducts.get(2).price));
                }
                if (TextUtils.equals("1", payData.mProducts.get(2).isInitDefault)) {
                    selectItem(2);
                }
                if (isHalfBuyItem(payData.mProducts.get(2))) {
                    if (item2StatusRow != null) {
                        item2StatusRow.setVisibility(View.VISIBLE);
                    }
                    if (discountBadge != null) {
                        discountBadge.setText(payData.mProducts.get(2).tagText);
                        discountBadge.setTextColor(Color.parseColor(payData.mProducts.get(2).tagFontColor));
                    }
                    if (coverImage2 != null) {
                        coverImage2.setImageUrl(SdkProvider.isNightMode() ? payData.mProducts.get(2).badge : payData.mProducts.get(2).tagImage);
                        coverImage2.post(new UpdateMinWidthTask(this));
                    }
                }
            }
            // Slot 3 uses chapterItemBgB, cell3Text and bottomLabelH, with bottomBar, cell3TagText
            // and cell3TagIcon as its tag. cell3Text, cell3TagText and cell3TagIcon are shared
            // with the multi-chapter panel's fields.
            if (payData.mProducts.size() > 3) {
                if (chapterItemBgB != null) {
                    chapterItemBgB.setVisibility(View.VISIBLE);
                }
                if (cell3Text != null) {
                    cell3Text.setText(payData.mProducts.get(3).desc);
                }
                if (bottomLabelH != null) {
                    textView = bottomLabelH;
                    textView.setText(String.format(context.getResources()
                            .getString(R.string.novel_pay_preview_half_buy_price), payData.mProducts.get(3).price));
                }
                if (TextUtils.equals("1", payData.mProducts.get(3).isInitDefault)) {
                    selectItem(3);
                }
                if (isHalfBuyItem(payData.mProducts.get(3))) {
                    if (bottomBar != null) {
                        bottomBar.setVisibility(View.VISIBLE);
                    }
                    if (cell3TagText != null) {
                        cell3TagText.setText(payData.mProducts.get(3).tagText);
                        cell3TagText.setTextColor(Color.parseColor(payData.mProducts.get(3).tagFontColor));
                    }
                    if (cell3TagIcon != null) {
                        cell3TagIcon.setImageUrl(SdkProvider.isNightMode() ? payData.mProducts.get(3).badge : payData.mProducts.get(3).tagImage);
                        cell3TagIcon.post(new ContentMinWidthTask(this));
                    }
                }
            }
            // Slot 4 uses chapterItemBgD, cell4Text and cell4PriceText, with frameLayout,
            // cell4TagText and bannerImage as its tag. cell4Text and cell4TagText are shared with
            // the multi-chapter panel.
            if (payData.mProducts.size() > 4) {
                if (chapterItemBgD != null) {
                    chapterItemBgD.setVisibility(View.VISIBLE);
                }
                if (cell4Text != null) {
                    cell4Text.setText(payData.mProducts.get(4).desc);
                }
                if (cell4PriceText != null) {
                    textView = cell4PriceText;
                    textView.setText(String.format(context.getResources()
                            .getString(R.string.novel_pay_preview_half_buy_price), payData.mProducts.get(4).price));
                }
                if (TextUtils.equals("1", payData.mProducts.get(4).isInitDefault)) {
                    selectItem(4);
                }
                if (isHalfBuyItem(payData.mProducts.get(4))) {
                    if (frameLayout != null) {
                        frameLayout.setVisibility(View.VISIBLE);
                    }
                    if (cell4TagText != null) {
                        cell4TagText.setText(payData.mProducts.get(4).tagText);
                        cell4TagText.setTextColor(Color.parseColor(payData.mProducts.get(4).tagFontColor));
                    }
                    if (bannerImage != null) {
                        bannerImage.setImageUrl(SdkProvider.isNightMode() ? payData.mProducts.get(4).badge : payData.mProducts.get(4).tagImage);
                        bannerImage.post(new LeftPanelMinWidthTask(this));
                    }
                }
            }
            // Slot 5 uses buyButtonBar, footerTextLeft and bottomLabelF, with item5StatusRow,
            // item5Status and coverPreview as its tag. The automatic choice below sits inside this
            // block too, so it runs only with six or more products.
            if (payData.mProducts.size() > 5) {
                if (buyButtonBar != null) {
                    buyButtonBar.setVisibility(View.VISIBLE);
                }
                if (footerTextLeft != null) {
                    footerTextLeft.setText(payData.mProducts.get(5).desc);
                }
                if (bottomLabelF != null) {
                    textView = bottomLabelF;
                    textView.setText(String.format(context.getResources()
                            .getString(R.string.novel_pay_preview_half_buy_price), payData.mProducts.get(5).price));
                }
                if (TextUtils.equals("1", payData.mProducts.get(5).isInitDefault)) {
                    selectItem(5);
                }
                if (isHalfBuyItem(payData.mProducts.get(5))) {
                    if (item5StatusRow != null) {
                        item5StatusRow.setVisibility(View.VISIBLE);
                    }
                    if (item5Status != null) {
                        item5Status.setText(payData.mProducts.get(5).tagText);
                        item5Status.setTextColor(Color.parseColor(payData.mProducts.get(5).tagFontColor));
                    }
                    if (coverPreview != null) {
                        coverPreview.setImageUrl(SdkProvider.isNightMode() ? payData.mProducts.get(5).badge : payData.mProducts.get(5).tagImage);
                        coverPreview.post(new ApplyMinimumWidthTask(this));
                    }
                }
                // free starts as the argument. If the recharge balance does not parse as an
                // integer, the balance counts as 0 and the error is only logged.
                int free = i;
                try {
                    // Example: an argument of 1500 and mRechargeBeans "300" give free 1200.
                    free = i - Integer.parseInt(payData.mRechargeBeans);
                } catch (Exception e) {
                    NovelLog.logError(e.toString());
                }
                // When free is 0 or less, the default selection made above stays.
                if (free > 0) {
                    // Select the first product whose price (x100) covers the remaining amount
                    int selectedIndex1 = 0;
                    int selectedIndex2 = 0;
                    // The loop walks on while free exceeds price times 100. With free 1200 and
                    // prices "5", "10" and "20", 1200 > 500 and 1200 > 1000 pass and 1200 > 2000
                    // stops, so index 2 is chosen. A price that is not an integer throws
                    // NumberFormatException here, outside the try above.
                    while (selectedIndex2 < payData.mProducts.size() && free > Integer.parseInt(payData.mProducts.get(selectedIndex2).price) * 100) {
                        selectedIndex2++;
                    }
                    // When no product covers free, selectedIndex becomes Integer.MAX_VALUE and
                    // selectItem(0) still selects the first product.
                    if (selectedIndex2 >= payData.mProducts.size()) {
                        selectedIndex = Integer.MAX_VALUE;
                    } else {
                        selectedIndex = selectedIndex2;
                        selectedIndex1 = selectedIndex2;
                    }
                    selectItem(selectedIndex1);
                }
            }
        }
    }

    /**
     * Highlights cell 4 after applyTheme has reset every cell. It sets the selected background,
     * the title (the entry's chapterTitle, or the self-count label for null) and focus on
     * beanInput. The night and day branches differ only in drawable and colours.
     */
    public final void bindChapterSelection(MultiBuyInfo.ChapterBuyInfo chapterBuyInfo){

        if (SdkProvider.isNightMode()) {
            if (chapterItemView != null) chapterItemView.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            if (cell4Text != null){
                cell4Text.setTextColor(Color.parseColor("#773214"));
                cell4Text.setText(chapterBuyInfo == null ? context.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount) : String.valueOf(chapterBuyInfo.chapterTitle));

            }
            if(bonusText != null){
                bonusText.setTextColor(Color.parseColor("#773214"));
            }

            // With text present, setting the same text again and moving the cursor leaves the
            // cursor at the end, and setText also notifies any TextWatcher still on the field.
            // With no text, the hint line and the coupon tip are hidden.
            if (beanInput != null) {
                //更改输入款文字颜色
                beanInput.setFocusable(true);
                beanInput.requestFocus();
                beanInput.setTextColor(Color.parseColor("#666666"));
                if(!TextUtils.isEmpty(beanInput.getText())){
                    beanInput.setText(beanInput.getText());
                    StringUtils2.moveCursorToEnd(beanInput);
                } else {
                    beanInput.setSelection(0);
                    if(hintText != null) {
                        hintText.setVisibility(View.INVISIBLE);
                    }
                    hideAccountTag();
                }
            }
            if (buyButtonText != null) {
                buyButtonText.setTextColor(Color.parseColor("#773214"));
            }
        } else {
            if (chapterItemView != null) chapterItemView.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            if (cell4Text != null){
                cell4Text.setTextColor(Color.parseColor("#ff824a"));
                cell4Text.setText(chapterBuyInfo == null ? context.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount) : String.valueOf(chapterBuyInfo.chapterTitle));
            }
            if(bonusText != null){
                bonusText.setTextColor(Color.parseColor("#ff824a"));
            }

            if (beanInput != null) {
                //更改输入款文字颜色
                beanInput.setFocusable(true);
                beanInput.requestFocus();
                beanInput.setTextColor(Color.parseColor("#1f1f1f"));
                if(!TextUtils.isEmpty(beanInput.getText())){
                    beanInput.setText(beanInput.getText());
                    StringUtils2.moveCursorToEnd(beanInput);
                } else {
                    beanInput.setSelection(0);
                    if(hintText != null) {
                        hintText.setVisibility(View.INVISIBLE);
                    }
                    hideAccountTag();
                }
            }
            if (buyButtonText != null) {
                buyButtonText.setTextColor(Color.parseColor("#ff824a"));
            }
        }

        // The VIP line shows the entry's buyBtnText, or is hidden when that text is empty. A null
        // entry leaves the line as it was.
        if (cell4VipText != null){
            cell4VipText.setTextColor(NovelUtils.getColor(R.color.NC1));
            setTextOrHide(cell4VipText, chapterBuyInfo);
        }
    }



    /**
     * Applies buyButtonInfo to the panel. It does nothing until a typed count exists and the
     * info's chapter count equals it (selectedIndex, which the count watcher sets), so info loaded
     * for an earlier count is never shown.
     */
    public final void refreshBuyInfo(){
        if (buyButtonInfo == null) {
            return;
        }
        // only refresh when the loaded info belongs to the current selection
        if (selectedIndex == 0) {
            return;
        }
        if (selectedIndex != buyButtonInfo.chargeBeans) {
            return;
        }
        // confirmButton is dereferenced without a check, so bindViews must have run.
        confirmButton.setEnabled(true);

        // The coupon tip and the hasBooks icon show only when the reply carries a discount.
        // Otherwise the tip and its arrow are hidden.
        if (buyButtonInfo != null && buyButtonInfo.discount != null ) {
            if (couponDetailTip != null) {
                couponDetailTip.setVisibility(View.VISIBLE);
            }
            if (hasBooks != null) {
                hasBooks.setVisibility(View.VISIBLE);
            }
        } else {
            hideAccountTag();
        }
        if (buyButtonInfo != null) {
            PaymentInfo tagInfo = buyButtonInfo.tagInfo;
            // The promotion row needs all five tagInfo strings to be non-empty. With any of them
            // empty the row is hidden, and with a null tagInfo or an unbound view the row keeps
            // its state.
            if (tagInfo != null && productInfoPanel != null && priceText != null && coverImage != null) {

                if (!TextUtils.isEmpty(tagInfo.status) && !TextUtils.isEmpty(buyButtonInfo.tagInfo.orderId)
                        && !TextUtils.isEmpty(buyButtonInfo.tagInfo.image)
                        && !TextUtils.isEmpty(buyButtonInfo.tagInfo.source) && !TextUtils.isEmpty(buyButtonInfo.tagInfo.imageUrl)) {

                    productInfoPanel.setVisibility(View.VISIBLE);
                    priceText.setText(buyButtonInfo.tagInfo.status);
                    // The colour comes from source in night mode and orderId in day mode, the
                    // image from imageUrl or image. Color.parseColor throws
                    // IllegalArgumentException on a string it cannot read.
                    priceText.setTextColor(Color.parseColor(SdkProvider.isNightMode() ?
                            buyButtonInfo.tagInfo.source : buyButtonInfo.tagInfo.orderId));
                    // coverImage is the tag image that switchInputMode last picked for the open
                    // input slot, so the image lands in that slot's tag.
                    coverImage.setImageUrl(SdkProvider.isNightMode() ?
                            buyButtonInfo.tagInfo.imageUrl : buyButtonInfo.tagInfo.image);

                    coverImage.post(new RightPanelMinWidthTask(MultiChapterPayView.this));
                } else {
                    productInfoPanel.setVisibility(View.GONE); }
            }
        }

        // needPayText followed by the formatted total, the price BuyPriceTask reads into
        // reminChapterCount ("need_pay_charge_beans"). For example, a price of 120 gives
        // needPayText plus the string formatted with "120". With no buyButtonInfo the argument is
        // 0.
        String totalpay = buyInfo.needPayText + String.format(context.getString(R.string.novel_pay_preview_total_pay_count), buyButtonInfo == null ? Integer.valueOf(0) : StringUtils2.appendIntAndString(new StringBuilder(), buyButtonInfo.reminChapterCount, ""));
        if (totalPriceText != null) { totalPriceText.setText(totalpay); }
        if (confirmButton != null) { confirmButton.setVisibility(View.VISIBLE); }
        // When the balance covers the count (maxPayChapterCount, the reply's "affordable"), the
        // panel shows how many chapters the beans cover and hides the recharge hint. Otherwise it
        // shows the self-pay total, the beans still to recharge (beanBalance, the reply's
        // "short_of_beans") and the cash-back text.
        if (buyButtonInfo.maxPayChapterCount == 1) {
            if (beanPanel != null) {
                beanPanel.setVisibility(View.VISIBLE);
                if (beanCountText != null) {
                    beanCountText.setVisibility(View.VISIBLE);
                    // The affordable text uses buyInfo.maxPayChapterCount from the whole reply,
                    // not a value from buyButtonInfo.
                    String text = String.format(context.getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_beans_affordable),
                            StringUtils2.appendIntAndString(new StringBuilder(), buyInfo.maxPayChapterCount, ""));
                    if (beanCountText != null) { beanCountText.setText(text); }
                }
                if (hintText != null) { hintText.setVisibility(View.INVISIBLE); }
            }
            // handlePurchaseType runs before setText because it compares the new label with the
            // one still on the button and reports only a change.
            if (confirmButton != null) {
                handlePurchaseType(buyButtonInfo.cashBackText);
                confirmButton.setText(buyButtonInfo.cashBackText);
            }
        } else {
            if (beanPanel != null) { beanPanel.setVisibility(View.VISIBLE); }
            if (beanCountText != null) {
                String text = String.format(context.getString(R.string.novel_pay_preview_muti_chapter_self_total_bean), buyInfo == null ? "" : StringUtils2.appendIntAndString(new StringBuilder(), buyInfo.maxPayChapterCount, ""));
                if (beanCountText != null) { beanCountText.setText(text); }
                String content = String.format(context.getString(R.string.novel_pay_preview_muti_chapter_self_recharge_bean), StringUtils2.appendIntAndString(new StringBuilder(), buyButtonInfo.beanBalance, ""));
                if (hintText != null) {
                    hintText.setVisibility(View.VISIBLE);
                    hintText.setText(content);
                }
            }
            if (confirmButton != null) {
                handlePurchaseType(buyButtonInfo.cashBackText);
                confirmButton.setText(buyButtonInfo.cashBackText);
            }
            // Only this branch sets the coupon text under the button; the affordable branch leaves
            // it as it was.
            setCouponButtonText(buyInfo != null ? buyInfo.cashBackText : "");
        }
    }

    /**
     * Highlights half-price slot 2 (cell2Layout, footerLabel and bottomLabelB) after selectItem's
     * applyTheme reset. The product argument is not read.
     */
    public final void bindSelfPayState(ProductInfo info){

        if(SdkProvider.isNightMode()){
            if(cell2Layout != null){
                cell2Layout.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            if(footerLabel != null) {
                footerLabel.setTextColor(Color.parseColor("#773214"));
            }
            if(bottomLabelB != null){
                bottomLabelB.setTextColor(Color.parseColor("#773214"));
            }
        } else {
            if(cell2Layout != null){
                cell2Layout.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            if(footerLabel != null) {
                footerLabel.setTextColor(Color.parseColor("#ff824a"));
            }
            if(bottomLabelB != null){
                bottomLabelB.setTextColor(Color.parseColor("#ff824a"));
            }
        }
    }

    /**
     * Opens one panel for a pay type. It notifies stateCallback, inflates and binds the panel,
     * attaches touch listeners and themes it. It then fills the discount or account panel from
     * buyInfo, shows the panel with its slide-in, and shows the popup when no panel is stacked.
     * Ordinals follow the mapping in inflateContentFor.
     */
    public void onBuyStateChanged(PayType type, BuyInfo buyInfo) {
        // The multi-chapter type reports onCancel and the half-price type onConfirm; the other
        // types notify nothing.
        if (type == PayType.MUTIBUY) {
            if (stateCallback != null) {
                stateCallback.onCancel();
            }
        }
        if (type == PayType.HALFBUY) {
            if (stateCallback != null) {
                stateCallback.onConfirm();
            }
        }

        // Inflation must come before the touch listeners and the data binding, which read the
        // fields it assigns. Each call inflates the layout again into popupRoot.
        inflateContentFor(type);
        if (discountContainer != null) {
            // Touch listeners are set on every panel that has been bound so far, not only on the
            // new one.
            discountContainer.setOnTouchListener(new MoveTouchListener(this));
        }
        if (buyMultiView != null) {
            buyMultiView.setOnTouchListener(new MoveTouchListener2(this));
        }
        if (halfBuyView != null) {
            halfBuyView.setOnTouchListener(new MoveTouchListener2(this));
        }
        //修改theme
        if (SdkProvider.isNightMode()) {
            applyTheme(true, type); //夜间模式
        } else {
            applyTheme(false, type); //日间模式
        }
        //更新数据
        switch (type.ordinal()) {
            // Each discount content row is an array of strings. Index 0 goes to the description
            // and 1 to the bean text, 2 and 3 go to the extra lines when non-empty, and a row of
            // exactly nine strings with 4 to 8 non-empty also shows a tag. A row ["a", "b"] sets
            // only the first two texts.
            case 0: {
                ad.response.BannerInfo2 bannerInfo = buyInfo.discount;
                if (bannerInfo != null) {
                    discountTitle.setText(bannerInfo.title);
                    if (buyInfo.discount.contents != null) {
                        for (int i = 0; i < buyInfo.discount.contents.length; i++) {
                            // Rows past the fourth are skipped because only four row views exist.
                            if (i < chapterTexts.length) {
                                chapterTexts[i].setVisibility(View.VISIBLE);
                                chapterTitleTexts[i].setVisibility(View.VISIBLE);
                                if (buyInfo.discount.contents[i].length > 0) {
                                    chapterTexts[i].setText(buyInfo.discount.contents[i][0]);
                                }
                                if (buyInfo.discount.contents[i].length > 1) {
                                    chapterTitleTexts[i].setText(buyInfo.discount.contents[i][1]);
                                }
                                String buydesc = null;
                                if (buyInfo.discount.contents[i].length > 2) {
                                    buydesc = buyInfo.discount.contents[i][2];
                                    if (!TextUtils.isEmpty(buydesc)) {
                                        if (discountLineDocs1[i] != null) {
                                            discountLineDocs1[i].setVisibility(View.VISIBLE);
                                            discountLineDocs1[i].setText(buydesc);
                                        }
                                    }
                                }
                                String chapterBeanText = null;
                                if (buyInfo.discount.contents[i].length > 3) {
                                    chapterBeanText = buyInfo.discount.contents[i][3];
                                    if (!TextUtils.isEmpty(chapterBeanText)) {
                                        if (chapterBeanTexts[i] != null) {
                                            chapterBeanTexts[i].setVisibility(View.VISIBLE);
                                            chapterBeanTexts[i].setText(chapterBeanText);
                                        }
                                    }
                                }
                                //9个字段 点亮图标
                                if (buyInfo.discount.contents[i].length == 9 &&
                                        !TextUtils.isEmpty(buyInfo.discount.contents[i][4]) &&
                                        !TextUtils.isEmpty(buyInfo.discount.contents[i][5]) &&
                                        !TextUtils.isEmpty(buyInfo.discount.contents[i][6]) &&
                                        !TextUtils.isEmpty(buyInfo.discount.contents[i][7]) &&
                                        !TextUtils.isEmpty(buyInfo.discount.contents[i][8])) {
                                    cellLabels[i].setVisibility(View.VISIBLE);
                                    coverImages[i].setVisibility(View.VISIBLE);
                                    //修改颜色根据不同的模式
                                    int labelColor = Color.parseColor(
                                            SdkProvider.isNightMode()
                                                    ? buyInfo.discount.contents[i][7]
                                                    : buyInfo.discount.contents[i][4]);
                                    cellLabels[i].setTextColor(labelColor);
                                    cellLabels[i].setText(buyInfo.discount.contents[i][5]);
                                    coverImages[i].setImageUrl(
                                            SdkProvider.isNightMode()
                                                    ? buyInfo.discount.contents[i][8]
                                                    : buyInfo.discount.contents[i][6]);

                                    final int index = i;
                                    coverImages[i].post(new IndexedMinWidthTask(this, index));
                                }
                            }
                        }
                    }
                    // The summary and link texts are set only when their objects exist; otherwise
                    // the row texts set above are all that changes.
                    SumUp sumUp = buyInfo.discount.sumUp;
                    if (sumUp != null) {
                        discountSubtitle.setText(sumUp.desc);
                        detailText.setText(buyInfo.discount.sumUp.val);
                    }
                    ChapterDesc chapterDesc = buyInfo.discount.desc;
                    if (chapterDesc != null) {
                        discountLinkText.setText(chapterDesc.desc);
                    }
                }
                break;
            }
            // The four corner texts come from the details map by key. A missing key sets null,
            // which the TextView shows as empty text.
            case 1: {
                AccountInfo accountInfo = buyInfo.account;
                if (accountInfo != null) {
                    accountTitle.setText(accountInfo.title);

                    if (accountInfo.details != null) {
                        accountLeftUp.setText(accountInfo.details.get("left-up"));
                        accountLeftBottom.setText(buyInfo.account.details.get("left-bottom"));
                        accountRightUp.setText(buyInfo.account.details.get("right-up"));
                        accountRightBottom.setText(buyInfo.account.details.get("right-bottom"));
                    }
                    String accountIntro = buyInfo.account.hint;
                    if (accountIntro != null) {
                        accountSumDesc.setText(accountIntro);
                    }
                }
                break;
            }
            default:
                break;
        }
        // This step sets visibility and the entry animation; ordinal 2 also sends the
        // multi-chapter page show event. Ordinals without a case show nothing.
        switch (type.ordinal()) {
            case 0: {
                discountContainer.setVisibility(View.VISIBLE);
                // A discount panel opened from the coupon tip slides in from the right over the
                // multi-chapter panel; one opened alone slides up.
                if (discountSelected) {
                    discountContainer.startAnimation(altShowAnimation);
                } else {
                    discountContainer.startAnimation(showAnimation);
                }
                break;
            }
            case 1: {
                accountInfoView.setVisibility(View.VISIBLE);
                accountInfoView.startAnimation(showAnimation);
                break;
            }
            case 2: {
                buyMultiView.setVisibility(View.VISIBLE);
                buyMultiView.startAnimation(showAnimation);

                NovelEventReporter.reportSecondPageYh("show");
                break;
            }
            case 3: {
                halfBuyView.setVisibility(View.VISIBLE);
                if (!halfBuySelected) {
                    halfBuyView.startAnimation(showAnimation);
                } else {
                    halfBuyView.startAnimation(altShowAnimation);
                }
                break;
            }
            default: {

            }
        }

        // The popup and list animation run only when neither selection flag is set. The cast
        // requires stateCallback to be a MultiChapterPayView, or it throws ClassCastException.
        if (!discountSelected && !halfBuySelected) {
            if (payPopup != null) {
                if (payPopup.stateCallback != null)
                    ((MultiChapterPayView) payPopup.stateCallback).onPreviewClosed();
                // showAtLocation runs only while the popup is not showing, so a second panel
                // opened on top does not show it again.
                if (!payPopup.isShowing()) {
                    payPopup.showAtLocation(payPopup.anchorView, Gravity.BOTTOM, 0, 0);
                }
            }
            if (listContainer != null) {
                listContainer.startAnimation(groupShowAnimation);
            }
        }
    }

    // Colours the selected item for the current day/night theme.
    public final void applyItemStyle(ProductInfo beanProduct) {
        // Highlights half-price slot 4 (chapterItemBgD) when selectItem gets index 4.
        // itemTitleText and itemSubText are recoloured when bound, and the product argument is not
        // read.
        if (SdkProvider.isNightMode()) {
            if (chapterItemBgD != null) {
                chapterItemBgD.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            if (itemTitleText != null) {
                itemTitleText.setTextColor(Color.parseColor("#773214"));
            }
            if (itemSubText != null) {
                itemSubText.setTextColor(Color.parseColor("#773214"));
            }
        } else {
            if (chapterItemBgD != null) {
                chapterItemBgD.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            if (itemTitleText != null) {
                itemTitleText.setTextColor(Color.parseColor("#ff824a"));
            }
            if (itemSubText != null) {
                itemSubText.setTextColor(Color.parseColor("#ff824a"));
            }
        }
    }

    /**
     * Selects a half-price slot. It records the index, repaints every slot unselected, loads the
     * product, writes the pay line and restyles the chosen slot. A null or empty product list
     * leaves everything unchanged.
     */
    public final void selectItem(int itemId) {
        //选中一个item
        if (payData == null) {
            return;
        }
        ArrayList<ProductInfo> products = payData.mProducts;
        if (products == null) {
            return;
        }
        if (products.size() == 0) {
            return;
        }
        // chargeAmount keeps the index even when it lies past the list end; chapterInfo then stays
        // null and the pay line is not rewritten.
        chargeAmount = itemId;
        // The HALFBUY theme pass repaints all six slots unselected, so only the slot restyled
        // below ends highlighted. The pass uses initHalfBuyView's views unchecked.
        applyTheme(SdkProvider.isNightMode(), PayType.HALFBUY);
        int size = payData.mProducts.size();
        chapterInfo = null;
        if (itemId < size) {
            chapterInfo = payData.mProducts.get(itemId);
        }
        // The pay line is the pay label resource followed directly by the product's desc.
        if (buyAccountLeft != null && chapterInfo != null) {
            String payDescAmount = String.valueOf(context.getString(R.string.novel_pay_preview_half_buy_pay) + chapterInfo.desc);
            buyAccountLeft.setText(payDescAmount);
        }
        // Indices 0 to 5 each have their own restyler. Any other index leaves every slot
        // unselected.
        switch (itemId) {
            case 5:
                bindHintState(chapterInfo);
                break;
            case 4:
                applyItemStyle(chapterInfo);
                break;
            case 3:
                updateMutiItemColors(chapterInfo);
                break;
            case 2:
                bindSelfPayState(chapterInfo);
                break;
            case 1:
                updateCell1Style(chapterInfo);
                break;
            case 0:
                bindFirstItemState(chapterInfo);
                break;
        }
    }

    /**
     * Selects a multi-chapter slot. An index below the entry count picks a preset and shows its
     * price, balance and button label. An index at or past the count is the typed-count slot: it
     * opens its input and disables the confirm button until a matching reply arrives. bindViews
     * and bindMultiBuyInfo must have run.
     */
    public final void selectChapter(int index) {
        if (this.buyInfo==null || this.buyInfo.chapters==null || this.buyInfo.chapters.size()==0) {
            return;
        }
        // The theme pass runs first, so every cell is back to its unselected look before one cell
        // is restyled.
        applyTheme(SdkProvider.isNightMode(), PayType.MUTIBUY);
        // Reset every custom-count cell and detach the input watcher from its field.
        for (int i = CELL2_MODE; i < 6; i++) {
            // The switch values are offset by one from the cells they reset, and cell 0 has no
            // reset case. Each reset shows the cell's text, hides its input and detaches
            // couponWatcher.
            switch (i) {
                case CELL2_MODE:
                    if (this.cell1Row != null) {
                        if (this.cell1TextContainer != null) {
                            this.cell1TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (this.cell1Container != null) {
                            this.cell1Container.setVisibility(View.GONE);
                            if (this.cell1SelfCenter != null) {
                                this.cell1SelfCenter.removeTextChangedListener(couponWatcher);
                            }
                        }
                    }
                    break;
                case CELL3_MODE:
                    if (this.cell2Row != null) {
                        if (this.cell2TextContainer != null) {
                            this.cell2TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (this.cell2Container != null) {
                            this.cell2Container.setVisibility(View.GONE);
                            if (this.cell2SelfCenter != null) {
                                this.cell2SelfCenter.removeTextChangedListener(couponWatcher);
                            }
                        }
                    }
                    break;
                case CELL4_MODE:
                    if (this.cell3Row != null) {
                        if (this.cell3TextContainer != null) {
                            this.cell3TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (this.cell3Container != null) {
                            this.cell3Container.setVisibility(View.GONE);
                            if (this.cell3SelfCenter != null) {
                                this.cell3SelfCenter.removeTextChangedListener(couponWatcher);
                            }
                        }
                    }
                    break;
                case 5:
                    if (this.cell4Row != null) {
                        if (this.cell4TextContainer != null) {
                            this.cell4TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (this.cell4Container != null) {
                            this.cell4Container.setVisibility(View.GONE);
                            if (this.cell4SelfCenter != null) {
                                this.cell4SelfCenter.removeTextChangedListener(couponWatcher);
                            }
                        }
                    }
                    break;
                default:

                    break;
            }
        }

        int chaptersSize = this.buyInfo.chapters.size();
        this.payInfoSource = null;
        if (index < chaptersSize) {
            if (index != this.buyInfo.chapters.size()) {
                // On the way out of the typed slot, the input at position equal to the entry
                // count, which is where the typed slot sits, loses focus. With three entries that
                // input is cell3SelfCenter.
                EditText nowInput = null;
                switch (this.buyInfo.chapters.size()) {
                    case 1:
                        if (this.cell1SelfCenter != null)
                            nowInput = this.cell1SelfCenter;
                        break;

                    case 2:
                        if (this.cell2SelfCenter != null) {
                            nowInput = this.cell2SelfCenter;
                        }
                        break;
                    case 3:
                        if (this.cell3SelfCenter != null) {
                            nowInput = this.cell3SelfCenter;
                        }
                        break;

                    case 4:
                        if (this.cell4SelfCenter != null) {
                            nowInput = this.cell4SelfCenter;
                        }
                        break;
                    default:
                       break;
                }
                if (nowInput != null) {
                    nowInput.clearFocus();
                }
            }
            // A preset needs no typed count, so the keyboard is hidden, selectedCount is cleared
            // and the button is enabled.
            ViewUtils.hideKeyboard(this.buyMultiView);
            this.selectedCount = 0;
            if (this.confirmButton!=null) {
                this.confirmButton.setEnabled(true);
            }
            this.payInfoSource =  this.buyInfo.chapters.get(index);

            // affordable == 1 means the balance covers the entry. The affordable line then shows
            // the reply's maxPayChapterCount, and both the recharge hint and the coupon text are
            // hidden.
            if (this.payInfoSource.affordable == 1) {
                if (this.beanPanel != null) {
                    this.beanPanel.setVisibility(View.VISIBLE);
                     if (this.beanCountText != null) {
                         this.beanCountText.setVisibility(View.VISIBLE);
                         // The count becomes text by concatenation with an empty string, so 30
                         // becomes "30".
                         String bTtext = String.format(this.context.getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_beans_affordable), this.buyInfo.maxPayChapterCount + "");
                        if (this.beanCountText != null) {
                            this.beanCountText.setText(bTtext);
                        }
                        if (this.hintText != null) {
                            this.hintText.setVisibility(View.INVISIBLE);
                        }
                    }
                }

                if (this.confirmButton != null) {
                    // handlePurchaseType must see the old label, so it runs before setText.
                    handlePurchaseType(this.payInfoSource.buyBtnText);
                    this.confirmButton.setText(this.payInfoSource.buyBtnText);
                }
                hideCounter();
            } else {
                if (this.beanPanel != null) {
                    this.beanPanel.setVisibility(View.VISIBLE);
                }
                 if (this.beanCountText != null) {
                     String beanCount = String.format(this.context.getString(R.string.novel_pay_preview_muti_chapter_self_total_bean), this.buyInfo.maxPayChapterCount + "");
                    if (this.beanCountText != null) {
                        this.beanCountText.setText(beanCount);
                    }
                    String hintText = String.format(this.context.getString(R.string.novel_pay_preview_muti_chapter_self_recharge_bean), this.payInfoSource.shortOfBeans + "");
                     if (this.hintText != null) {
                         this.hintText.setVisibility(View.VISIBLE);
                         this.hintText.setText(hintText);
                     }
                }

                if (this.confirmButton!=null) {
                    handlePurchaseType(this.payInfoSource.buyBtnText);
                    this.confirmButton.setText(this.payInfoSource.buyBtnText);
                }
                 setCouponButtonText(this.buyInfo.cashBackText);
            }
        } else {
            // Typed slot: an empty string opens the input without touching its text, so a count
            // typed earlier stays.
            switchInputMode(index, "");
            if (this.confirmButton != null) {
                // refreshBuyInfo enables the button again once a reply matching the typed count
                // arrives.
                this.confirmButton.setEnabled(false);
            }
            hideCounter();
            if (this.confirmButton != null) {
                // Without a reply for the typed count, the button shows the default submit label.
                // The literal given to handlePurchaseType is the one it maps to buy_chapters.
                if (this.buyButtonInfo == null) {
                    handlePurchaseType("购买所选章节");
                    this.confirmButton.setText(R.string.novel_pay_preview_muti_chapter_buy_submit);
                } else {
                    handlePurchaseType(this.buyButtonInfo.cashBackText);
                    this.confirmButton.setText(this.buyButtonInfo.cashBackText);
                }
            }
        }

        // payInfoSource is null on the typed path, so the total there reads 0 until refreshBuyInfo
        // writes the reply's price. A preset with needPayChargeBeans 120 shows needPayText plus
        // the total string filled with "120".
        updatePayPreview(this.payInfoSource);
        // The coupon tip and its arrow are made visible here and hidden by hideAccountTag. They
        // need a selected chapter that has a discount.
        if (this.payInfoSource != null && this.payInfoSource.discount != null) {
            if (this.couponDetailTip != null) {
                this.couponDetailTip.setVisibility(View.VISIBLE);
            }
            if (this.couponDetailArrow != null) {
                this.couponDetailArrow.setVisibility(View.VISIBLE);
            }
        }
        // Per-cell binding by position: 0 bindPreviewState, 1 updateChapterSelection, 2 setItemSelected, 3
        // bindPurchaseState, 4 bindChapterSelection. Any other index binds nothing. On the custom path each
        // of these receives null.
        switch (index) {
            case CELL2_MODE:
                setItemSelected(this.payInfoSource);
                break;
            case CELL3_MODE:
                bindPurchaseState(this.payInfoSource);
                break;
            case CELL4_MODE:
                bindChapterSelection(this.payInfoSource);
                break;
            default:
                switch (index) {
                    case CELL1_BEAN_MODE:
                        bindPreviewState(this.payInfoSource);
                        break;
                    case CELL1_CASH_MODE:
                        updateChapterSelection(this.payInfoSource);
                }
        }
        // cell4TagContainer is read without a null check here, so bindViews must have run.
        if (index < TOTAL_COUNT) {
            this.cell4TagContainer.setVisibility(View.GONE);
        }
          // Recorded last, after switchInputMode may already have set it, so later clicks and the
          // next bindMultiBuyInfo see this slot.
          this.chapterModeIndex = index;
    }

    /**
     * Highlights cell 2 (cell2Row) as selected. The night and day branches differ only in the
     * background drawable and the colours. A null chapterInfo falls back to the self-count label.
     */
    public final void setItemSelected(MultiBuyInfo.ChapterBuyInfo chapterInfo) {
        String colorText;
        if (SdkProvider.isNightMode()) {
            if (this.cell2Row != null) {
                this.cell2Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            if (this.cell2Text != null) {
                this.cell2Text.setTextColor(Color.parseColor("#773214"));
                TextView textView = this.cell2Text;
                if (chapterInfo != null) {
                    colorText = String.valueOf(chapterInfo.chapterTitle);
                } else {
                    colorText = this.context.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount);
                }
                textView.setText(colorText);
            }
            if (this.discountText != null) {
                this.discountText.setTextColor(Color.parseColor("#ff6600"));
            }
            // Setting the field's own text again also fires any attached TextWatcher, such as
            // couponWatcher once switchInputMode has added it.
            if (this.cell2SelfCenter!=null) {
                this.cell2SelfCenter.setFocusable(true);
                this.cell2SelfCenter.requestFocus();
                this.cell2SelfCenter.setTextColor(Color.parseColor("#ccffffff"));
                if (!TextUtils.isEmpty(this.cell2SelfCenter.getText())) {
                   this.cell2SelfCenter.setText(this.cell2SelfCenter.getText());
                    StringUtils2.moveCursorToEnd(this.cell2SelfCenter);
                } else {
                    this.cell2SelfCenter.setSelection(0);
                }
            }
            if (this.priceText != null) {
                this.priceText.setTextColor(Color.parseColor("#ff6600"));
            }
        } else {
            if (this.cell2Row != null) {
                this.cell2Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            if (this.cell2Text != null) {
                this.cell2Text.setTextColor(Color.parseColor("#ff824a"));
                TextView textView2 =  this.cell2Text;
                if (chapterInfo != null) {
                    colorText = String.valueOf(chapterInfo.chapterTitle);
                } else {
                    colorText = this.context.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount);
                }
                textView2.setText(colorText);
            }
            if (this.discountText != null) {
                this.discountText.setTextColor(Color.parseColor("#ff5519"));
            }
            if (this.cell2SelfCenter!=null) {
                this.cell2SelfCenter.setFocusable(true);
                this.cell2SelfCenter.requestFocus();
                this.cell2SelfCenter.setTextColor(Color.parseColor("#333333"));
                if (!TextUtils.isEmpty(this.cell2SelfCenter.getText())) {
                    this.cell2SelfCenter.setText(this.cell2SelfCenter.getText());
                    StringUtils2.moveCursorToEnd(this.cell2SelfCenter);
                } else {
                    this.cell2SelfCenter.setSelection(0);
                }
            }
            if (this.priceText != null) {
                this.priceText.setTextColor(Color.parseColor("#ff5519"));
            }
        }
        // balanceValue is cell 2's VIP line; bindMultiBuyInfo's title loop also writes it for
        // entry 2.
        if (this.balanceValue != null) {
            this.balanceValue.setTextColor(NovelUtils.getColor(R.color.NC1));
            setTextOrHide(this.balanceValue, chapterInfo);
        }
    }

    /**
     * Runs when selectChapter picks slot 1. It restyles cell 1's inputs (cell1SelfLeft and
     * cell1SelfCenter) and its VIP line for the theme, and writes the title into selfCountText,
     * using the self-count label for a null entry.
     */
    public final void updateChapterSelection(MultiBuyInfo.ChapterBuyInfo chapterInfo) {
        if (SdkProvider.isNightMode()) {
            if (cell0Row != null) {
                cell0Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            if (selfCountText != null) {
                selfCountText.setTextColor(Color.parseColor("#773214"));
                selfCountText.setText(chapterInfo != null ? String.valueOf(chapterInfo.chapterTitle) : context.getResources()
                        .getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }
            if (cell1SelfLeft != null) {
                cell1SelfLeft.setTextColor(Color.parseColor("#ff6600"));
            }
            if (cell1SelfCenter != null) {
                cell1SelfCenter.setFocusable(true);
                cell1SelfCenter.requestFocus();
                cell1SelfCenter.setTextColor(Color.parseColor("#ccffffff"));
                if (!TextUtils.isEmpty(cell1SelfCenter.getText())) {
                    // Re-set the text so the cursor can be placed after it
                    cell1SelfCenter.setText(cell1SelfCenter.getText());
                    StringUtils2.moveCursorToEnd(cell1SelfCenter);
                } else {
                    cell1SelfCenter.setSelection(0);
                }
            }
            if (balanceText != null) {
                balanceText.setTextColor(Color.parseColor("#ff6600"));
            }
        } else {
            if (cell0Row != null) {
                cell0Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            if (selfCountText != null) {
                selfCountText.setTextColor(Color.parseColor("#ff824a"));
                selfCountText.setText(chapterInfo != null ? String.valueOf(chapterInfo.chapterTitle) : context.getResources()
                        .getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }
            if (cell1SelfLeft != null) {
                cell1SelfLeft.setTextColor(Color.parseColor("#ff5519"));
            }
            if (cell1SelfCenter != null) {
                cell1SelfCenter.setFocusable(true);
                cell1SelfCenter.requestFocus();
                cell1SelfCenter.setTextColor(Color.parseColor("#333333"));
                if (!TextUtils.isEmpty(cell1SelfCenter.getText())) {
                    // Re-set the text so the cursor can be placed after it
                    cell1SelfCenter.setText(cell1SelfCenter.getText());
                    StringUtils2.moveCursorToEnd(cell1SelfCenter);
                } else {
                    cell1SelfCenter.setSelection(0);
                }
            }
            if (balanceText != null) {
                balanceText.setTextColor(Color.parseColor("#ff5519"));
            }
        }
        if (cell1VipText != null) {
            cell1VipText.setTextColor(NovelUtils.getColor(R.color.NC1));
            setTextOrHide(cell1VipText, chapterInfo);
        }
    }

    /** Selects cell 0 of the multi-chapter panel (the bean-priced count), styled for the current theme; a null chapterInfo shows the self-count label. */
    public final void bindPreviewState(MultiBuyInfo.ChapterBuyInfo chapterInfo) {
        boolean night = SdkProvider.isNightMode();
        if (cell0Row != null) {
            cell0Row.setBackgroundResource(night ? R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night
                    : R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
        }
        if (cell0Text != null) {
            cell0Text.setTextColor(Color.parseColor(night ? "#773214" : "#ff824a"));
            cell0Text.setText(chapterInfo != null ? String.valueOf(chapterInfo.chapterTitle) : context.getResources()
                    .getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
        }
        if (cell0SelfLeft != null) {
            cell0SelfLeft.setTextColor(Color.parseColor(night ? "#ff6600" : "#ff5519"));
        }
        // The focus and cursor handling matches the other cells. switchInputMode has no case for
        // slot 0, so it never attaches couponWatcher to this input.
        if (cell0SelfCenter != null) {
            cell0SelfCenter.setFocusable(true);
            cell0SelfCenter.requestFocus();
            cell0SelfCenter.setTextColor(Color.parseColor(night ? "#ccffffff" : "#333333"));
            if (!TextUtils.isEmpty(cell0SelfCenter.getText())) {
                cell0SelfCenter.setText(cell0SelfCenter.getText());
                StringUtils2.moveCursorToEnd(cell0SelfCenter);
            } else {
                cell0SelfCenter.setSelection(0);
            }
        }
        if (cell0VipText != null) {
            cell0VipText.setTextColor(NovelUtils.getColor(R.color.NC1));
            setTextOrHide(cell0VipText, chapterInfo);
        }
    }

    /** Selects cell 3 of the multi-chapter panel, styled for the current theme; a null chapterInfo shows the self-count label. */
    public final void bindPurchaseState(MultiBuyInfo.ChapterBuyInfo chapterInfo) {
        boolean night = SdkProvider.isNightMode();
        if (cell3Row != null) {
            cell3Row.setBackgroundResource(night ? R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night
                    : R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
        }
        if (cell3Text != null) {
            cell3Text.setTextColor(Color.parseColor(night ? "#773214" : "#ff824a"));
            cell3Text.setText(chapterInfo != null ? String.valueOf(chapterInfo.chapterTitle) : context.getResources()
                    .getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
        }
        if (cell3SelfLeft != null) {
            cell3SelfLeft.setTextColor(Color.parseColor(night ? "#ff6600" : "#ff5519"));
        }
        if (cell3SelfCenter != null) {
            cell3SelfCenter.setFocusable(true);
            cell3SelfCenter.requestFocus();
            cell3SelfCenter.setTextColor(Color.parseColor(night ? "#ccffffff" : "#333333"));
            if (!TextUtils.isEmpty(cell3SelfCenter.getText())) {
                cell3SelfCenter.setText(cell3SelfCenter.getText());
                StringUtils2.moveCursorToEnd(cell3SelfCenter);
            } else {
                cell3SelfCenter.setSelection(0);
            }
        }
        // With a null entry the VIP line keeps its previous text and visibility.
        if (cell3VipText != null) {
            cell3VipText.setTextColor(NovelUtils.getColor(R.color.NC1));
            setTextOrHide(cell3VipText, chapterInfo);
        }
    }

    /** Restyles half-buy cell 0 as selected for the current theme. */
    public final void bindFirstItemState(ProductInfo product) {
        // The product argument is not read; only colours and the background change.
        boolean night = SdkProvider.isNightMode();
        if (chapterItemBgH != null) {
            chapterItemBgH.setBackgroundResource(night ? R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night
                    : R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
        }
        if (bottomLeftLabel != null) {
            bottomLeftLabel.setTextColor(Color.parseColor(night ? "#773214" : "#ff824a"));
        }
        if (bottomRightLabel != null) {
            bottomRightLabel.setTextColor(Color.parseColor(night ? "#773214" : "#ff824a"));
        }
    }

    /** Restyles half-buy cell 5 as selected for the current theme. */
    public final void bindHintState(ProductInfo product) {
        // Runs when selectItem gets index 5. The product argument is not read.
        boolean night = SdkProvider.isNightMode();
        if (buyButtonBar != null) {
            buyButtonBar.setBackgroundResource(night ? R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night
                    : R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
        }
        if (footerTextLeft != null) {
            footerTextLeft.setTextColor(Color.parseColor(night ? "#773214" : "#ff824a"));
        }
        if (bottomLabelF != null) {
            bottomLabelF.setTextColor(Color.parseColor(night ? "#773214" : "#ff824a"));
        }
    }

    /** Shows or hides the VIP row (a View visibility). */
    public final void updateVipState(int visibility) {
        if (vipLayout != null) {
            vipLayout.setVisibility(visibility);
        }
    }

    /** The text under the pay button. */
    public final void updateBottomText(String text) {
        if (bottomTextView != null) {
            bottomTextView.setText(text);
        }
    }

    /** Shows or hides the bonus line (a View visibility). */
    public final void updateBonusState(int visibility) {
        if (bonusExtraText != null) {
            bonusExtraText.setVisibility(visibility);
        }
    }

    /**
     * Highlights half-price slot 1 (contentRoot, cell1Text and bottomLabelE) for selectItem(1).
     * The product argument is not read.
     */
    public final void updateCell1Style(ProductInfo product) {
        if (SdkProvider.isNightMode()) {
            if (contentRoot != null) {
                contentRoot.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            if (cell1Text != null) {
                cell1Text.setTextColor(Color.parseColor("#773214"));
            }
            // Returns early when bottomLabelE is unbound, after the other two views have been
            // styled.
            if (bottomLabelE == null) return;
            bottomLabelE.setTextColor(Color.parseColor("#773214"));
        } else {
            if (contentRoot != null) {
                contentRoot.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            if (cell1Text != null) {
                cell1Text.setTextColor(Color.parseColor("#ff824a"));
            }
            if (bottomLabelE == null) return;
            bottomLabelE.setTextColor(Color.parseColor("#ff824a"));
        }
    }

    /**
     * Binds every half-buy view and wires its click targets. popupRoot and
     * payClickListener must all be assigned before this runs. The listener is read once here, so
     * assigning it later leaves these views with the old value. The layout must contain every id
     * looked up below; a missing view that is dereferenced here throws a NullPointerException.
     */
    public final void initHalfBuyView() {
        // The view comes from the half-price layout that inflateContentFor has just added to
        // popupRoot, and the panel's own clicks go to onClick.
        halfBuyView = popupRoot.findViewById(R.id.half_buy_view);
        halfBuyView.setOnClickListener(this);
        // Move the half-buy view from its current parent into the root container
        if (halfBuyView.getParent() != null) {
            ((ViewGroup) halfBuyView.getParent()).removeView(halfBuyView);
        }
        // Android throws if a view that still has a parent is added again, so the detach above
        // must come first. After this call the half-buy view lives under popupRoot, the
        // popup's container root.
        popupRoot.addView(halfBuyView);

        halfBuyTitleText = (TextView) halfBuyView.findViewById(R.id.tv_half_buy_title);
        backLayout = halfBuyView.findViewById(R.id.ll_half_buy_back);
        halfBuyArrowIcon = (ImageView) halfBuyView.findViewById(R.id.sdv_half_buy_goback);
        // The close icon and the back arrow both route to onClick; the block at the end leaves
        // only one of them visible and clickable.
        closeIcon = (ImageView) halfBuyView.findViewById(R.id.image_half_buy_close_icon);
        closeIcon.setOnClickListener(this);

        halfBuyArrowIcon.setOnClickListener(this);
        codeText = (TextView) halfBuyView.findViewById(R.id.tv_half_buy_top_operation);
        progressLayout = halfBuyView.findViewById(R.id.ll_half_buy_top_operation);
        bottomOperationContainer = halfBuyView.findViewById(R.id.ll_half_buy_bottom_operation_container);
        // The bottom operation row, every slot row and the pay button go to payClickListener. The
        // back and close icons go to onClick instead.
        bottomOperationContainer.setOnClickListener(payClickListener);

        progressLayout2 = halfBuyView.findViewById(R.id.rl_pay_preview_buy_account_container);
        halfBuyPriceText = (TextView) halfBuyView.findViewById(R.id.tv_half_buy_bottom_operation_text);
        bottomOperationIcon = (ImageView) halfBuyView.findViewById(R.id.tv_half_buy_bottom_operation_icon);

        // Slots 0 to 5 below are the rows that bindPreview fills and selectItem restyles. Each has
        // a row, a description, a price, and a tag container, icon and text.
        chapterItemBgH = halfBuyView.findViewById(R.id.rl_half_buy_cell_0);
        chapterItemBgH.setOnClickListener(payClickListener);
        bottomLeftLabel = (TextView) halfBuyView.findViewById(R.id.tv_half_buy_cell_0_text);
        bottomRightLabel = (TextView) halfBuyView.findViewById(R.id.tv_half_buy_cell_0_price);
        item0StatusRow = halfBuyView.findViewById(R.id.fl_half_buy_cell_0_tag_container);
        extraImage = (NovelContainerImageView) halfBuyView.findViewById(R.id.sdv_half_buy_cell_0_tag_icon);
        cell0TagText = (TextView) halfBuyView.findViewById(R.id.tv_half_buy_cell_0_tag_text);

        contentRoot = halfBuyView.findViewById(R.id.rl_half_buy_cell_1);
        contentRoot.setOnClickListener(payClickListener);
        cell1Text = (TextView) halfBuyView.findViewById(R.id.tv_half_buy_cell_1_text);
        bottomLabelE = (TextView) halfBuyView.findViewById(R.id.tv_half_buy_cell_1_price);
        discountDivider = halfBuyView.findViewById(R.id.fl_half_buy_cell_1_tag_container);
        backgroundImage = (NovelContainerImageView) halfBuyView.findViewById(R.id.sdv_half_buy_cell_1_tag_icon);
        item1Status = (TextView) halfBuyView.findViewById(R.id.tv_half_buy_cell_1_tag_text);

        bottomBar2 = halfBuyView.findViewById(R.id.rl_half_buy_cell_2);
        bottomBar2.setOnClickListener(payClickListener);
        footerLabel = (TextView) halfBuyView.findViewById(R.id.tv_half_buy_cell_2_text);
        bottomLabelB = (TextView) halfBuyView.findViewById(R.id.tv_half_buy_cell_2_price);
        item2StatusRow = halfBuyView.findViewById(R.id.fl_half_buy_cell_2_tag_container);
        coverImage2 = (NovelContainerImageView) halfBuyView.findViewById(R.id.sdv_half_buy_cell_2_tag_icon);
        discountBadge = (TextView) halfBuyView.findViewById(R.id.tv_half_buy_cell_2_tag_text);

        chapterItemBgB = halfBuyView.findViewById(R.id.rl_half_buy_cell_3);
        chapterItemBgB.setOnClickListener(payClickListener);
        cell3Text = (TextView) halfBuyView.findViewById(R.id.tv_half_buy_cell_3_text);
        bottomLabelH = (TextView) halfBuyView.findViewById(R.id.tv_half_buy_cell_3_price);
        bottomBar = halfBuyView.findViewById(R.id.fl_half_buy_cell_3_tag_container);
        cell3TagIcon = (NovelContainerImageView) halfBuyView.findViewById(R.id.sdv_half_buy_cell_3_tag_icon);
        cell3TagText = (TextView) halfBuyView.findViewById(R.id.tv_half_buy_cell_3_tag_text);

        chapterItemBgD = halfBuyView.findViewById(R.id.rl_half_buy_cell_4);
        chapterItemBgD.setOnClickListener(payClickListener);
        cell4Text = (TextView) halfBuyView.findViewById(R.id.tv_half_buy_cell_4_text);
        cell4PriceText = (TextView) halfBuyView.findViewById(R.id.tv_half_buy_cell_4_price);
        frameLayout = halfBuyView.findViewById(R.id.fl_half_buy_cell_4_tag_container);
        bannerImage = (NovelContainerImageView) halfBuyView.findViewById(R.id.sdv_half_buy_cell_4_tag_icon);
        cell4TagText = (TextView) halfBuyView.findViewById(R.id.tv_half_buy_cell_4_tag_text);

        buyButtonBar = halfBuyView.findViewById(R.id.rl_half_buy_cell_5);
        buyButtonBar.setOnClickListener(payClickListener);
        footerTextLeft = (TextView) halfBuyView.findViewById(R.id.tv_half_buy_cell_5_text);
        bottomLabelF = (TextView) halfBuyView.findViewById(R.id.tv_half_buy_cell_5_price);
        item5StatusRow = halfBuyView.findViewById(R.id.fl_half_buy_cell_5_tag_container);
        coverPreview = (NovelContainerImageView) halfBuyView.findViewById(R.id.sdv_half_buy_cell_5_tag_icon);
        item5Status = (TextView) halfBuyView.findViewById(R.id.tv_half_buy_cell_5_tag_text);

        buyAccountLeft = (TextView) halfBuyView.findViewById(R.id.tv_buy_account_pay);
        leftLabel = (TextView) halfBuyView.findViewById(R.id.tv_buy_account_balance);

        payButton = (Button) halfBuyView.findViewById(R.id.bt_pay_submit);
        payButton.setOnClickListener(payClickListener);
        // Show either the back arrow or the close icon, never both
        if (halfBuySelected) {
            if (closeIcon != null) {
                closeIcon.setVisibility(View.GONE);
                closeIcon.setOnClickListener(null);
            }
            if (halfBuyArrowIcon != null) {
                halfBuyArrowIcon.setVisibility(View.VISIBLE);
                halfBuyArrowIcon.setOnClickListener(this);
            }
        } else {
            if (halfBuyArrowIcon != null) {
                halfBuyArrowIcon.setVisibility(View.GONE);
                halfBuyArrowIcon.setOnClickListener(null);
            }
            if (closeIcon != null) {
                closeIcon.setVisibility(View.VISIBLE);
                closeIcon.setOnClickListener(this);
            }
        }
        // Show event for the half-price page, tagged with pageTag.
        NovelEventReporter.report("show", pageTag, "page");
    }

    /**
     * Stores the multi-chapter reply. For MUTIBUY it lays out the preset and typed slots, fills
     * titles, VIP lines and coupon tags, restores a pending typed count, selects a slot, and adds
     * or updates the VIP banner. Other pay types only store the reply, and bindViews must have run
     * for the views.
     */
    public void bindMultiBuyInfo(MultiBuyInfo multiBuyInfo, PayType payType) {
        if (multiBuyInfo == null) {
            return;
        }

        // Stored before the type check, so a reply passed with any pay type replaces the one that
        // refreshBuyInfo and the price texts read.
        this.buyInfo = multiBuyInfo;

        if (payType == PayType.MUTIBUY) {
            // The slot layout, titles, tags and selection need a non-empty entry list; the banner
            // below is handled either way.
            List<MultiBuyInfo.ChapterBuyInfo> chapterBuyInfoList = multiBuyInfo.chapters;
            /***
             * 适配最多四个产品付费出现情况
             */
            if (chapterBuyInfoList != null && chapterBuyInfoList.size() > 0) {
                int chapterCount = multiBuyInfo.chapters.size();
                // Each entry becomes one preset slot, and a user-defined slot is always shown
                // after them, so N entries make N+1 visible slots. For example, 3 entries show
                // cell0Row, cell1Row, cell2Row and cell3Row, with cell3Row as
                // the user-defined one. Counts above 4 match no case and leave visibility as it
                // was, though both loops below still run.
                switch (chapterCount) {
                    // One entry: cell 0 is the preset and cell 1 the typed slot, while cells 2 to
                    // 4 keep their space but are invisible. Each shown cell starts with its text
                    // visible and its input hidden, and sends a show event with a fixed label for
                    // its position.
                    case 1:
                        if (cell0Row != null) {
                            cell0Row.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchase("show", "10_chapters");
                            if (cell0TextContainer != null) {
                                cell0TextContainer.setVisibility(View.VISIBLE);
                            }
                            if (cell0Container != null) {
                                cell0Container.setVisibility(View.GONE);
                            }
                        }
                        if (cell1Row != null) {
                            cell1Row.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchase("show", "userdefined_chapters");
                            if (cell1TextContainer != null) {
                                cell1TextContainer.setVisibility(View.VISIBLE);
                            }
                            if (cell1Container != null) {
                                cell1Container.setVisibility(View.GONE);
                            }
                        }
                        if (cell2Row != null) {
                            cell2Row.setVisibility(View.INVISIBLE);
                        }
                        if (cell3Row != null) {
                            cell3Row.setVisibility(View.INVISIBLE);
                        }
                        if (cell4Row != null) {
                            cell4Row.setVisibility(View.INVISIBLE);
                        }
                        break;
                    // Two entries: cells 0 and 1 are presets and cell 2 is the typed slot.
                    case 2:
                        if (cell0Row != null) {
                            cell0Row.setVisibility(View.VISIBLE);
                            // In this case the 10_chapters event is sent only when cell0TextContainer
                            // exists, unlike the other cases.
                            if (cell0TextContainer != null) {
                                cell0TextContainer.setVisibility(View.VISIBLE);
                                NovelEventReporter.reportMultiPurchase("show", "10_chapters");
                            }
                            if (cell0Container != null) {
                                cell0Container.setVisibility(View.GONE);
                            }
                        }
                        if (cell1Row != null) {
                            cell1Row.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchase("show", "left_chapters");
                            if (cell1TextContainer != null) {
                                cell1TextContainer.setVisibility(View.VISIBLE);
                            }
                            if (cell1Container != null) {
                                cell1Container.setVisibility(View.GONE);
                            }
                        }
                        if (cell2Row != null) {
                            cell2Row.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchase("show", "userdefined_chapters");
                            if (cell2TextContainer != null) {
                                cell2TextContainer.setVisibility(View.VISIBLE);
                            }
                            if (cell2Container != null) {
                                cell2Container.setVisibility(View.GONE);
                            }
                        }
                        if (cell3Row != null) {
                            cell3Row.setVisibility(View.INVISIBLE); // 保持布局占位，隐藏自身
                        }
                        if (cell4Row != null) {
                            cell4Row.setVisibility(View.INVISIBLE);
                        }
                        break;
                    // Three entries: cells 0 to 2 are presets, cell 3 is the typed slot, and cell
                    // 4 is invisible.
                    case 3:
                        if (cell0Row != null) {
                            cell0Row.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchase("show", "10_chapters");
                            if (cell0TextContainer != null) {
                                cell0TextContainer.setVisibility(View.VISIBLE);
                            }
                            if (cell0Container != null) {
                                cell0Container.setVisibility(View.GONE);
                            }
                        }
                        if (cell1Row != null) {
                            cell1Row.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchase("show", "50_chapters");
                            if (cell1TextContainer != null) {
                                cell1TextContainer.setVisibility(View.VISIBLE);
                            }
                            if (cell1Container != null) {
                                cell1Container.setVisibility(View.GONE);
                            }
                        }
                        if (cell2Row != null) {
                            cell2Row.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchase("show", "left_chapters");
                            if (cell2TextContainer != null) {
                                cell2TextContainer.setVisibility(View.VISIBLE);
                            }
                            if (cell2Container != null) {
                                cell2Container.setVisibility(View.GONE);
                            }
                        }
                        if (cell3Row != null) {
                            cell3Row.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchase("show", "userdefined_chapters");
                            if (cell3TextContainer != null) {
                                cell3TextContainer.setVisibility(View.VISIBLE);
                            }
                            if (cell3Container != null) {
                                cell3Container.setVisibility(View.GONE);
                            }
                        }
                        if (cell4Row != null) {
                            cell4Row.setVisibility(View.INVISIBLE);
                        }
                        break;
                    // Four entries: cells 0 to 3 are presets and cell 4 is the typed slot.
                    case 4:
                        if (cell0Row != null) {
                            cell0Row.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchase("show", "10_chapters");
                            if (cell0TextContainer != null) {
                                cell0TextContainer.setVisibility(View.VISIBLE);
                            }
                            if (cell0Container != null) {
                                cell0Container.setVisibility(View.GONE);
                            }
                        }
                        if (cell1Row != null) {
                            cell1Row.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchase("show", "50_chapters");
                            if (cell1TextContainer != null) {
                                cell1TextContainer.setVisibility(View.VISIBLE);
                            }
                            if (cell1Container != null) {
                                cell1Container.setVisibility(View.GONE);
                            }
                        }
                        if (cell2Row != null) {
                            cell2Row.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchase("show", "100_chapters");
                            if (cell2TextContainer != null) {
                                cell2TextContainer.setVisibility(View.VISIBLE);
                            }
                            if (cell2Container != null) {
                                cell2Container.setVisibility(View.GONE);
                            }
                        }
                        if (cell3Row != null) {
                            cell3Row.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchase("show", "left_chapters");
                            if (cell3TextContainer != null) {
                                cell3TextContainer.setVisibility(View.VISIBLE);
                            }
                            if (cell3Container != null) {
                                cell3Container.setVisibility(View.GONE);
                            }
                        }
                        if (cell4Row != null) {
                            cell4Row.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchase("show", "userdefined_chapters");
                            if (cell4TextContainer != null) {
                                cell4TextContainer.setVisibility(View.VISIBLE);
                            }
                            if (cell4Container != null) {
                                cell4Container.setVisibility(View.GONE);
                            }
                        }
                        break;
                }
                // Titles and VIP lines for the preset cells. The loop stops at the entry count, so
                // the typed slot keeps its own label, and null entries leave their cell untouched.
                for (int i = 0; i < chapterCount; i++) {
                    MultiBuyInfo.ChapterBuyInfo chapterBuyInfo = chapterBuyInfoList.get(i);
                    if (chapterBuyInfo == null) continue;
                    TextView text = null;
                    TextView tag = null;

                    switch (i) {
                        case 0:
                            text = cell0Text;
                            tag = cell0VipText;
                            break;
                        case 1:
                            text = cell1Text;
                            tag = cell1VipText;
                            break;
                        case 2:
                            text = cell2Text;
                            // Cell 2's VIP line is held in balanceValue.
                            tag = balanceValue;
                            break;
                        case 3:
                            text = cell3Text;
                            tag = cell3VipText;
                            break;
                        // Entries from index 4 on have no preset cell here and are skipped.
                        default:
                            continue;
                    }

                    if (text != null) {
                        text.setText(chapterBuyInfo.chapterTitle);
                    }

                    setTextOrHide(tag, chapterBuyInfo);
                }

                for (int i = 0; i < chapterCount; i++) {
                    boolean showVIPCoupons = true;
                    MultiBuyInfo.ChapterBuyInfo chapterInfo = chapterBuyInfoList.get(i);
                    // A coupon tag is shown only when the entry and its tag info exist and all
                    // five strings are non-empty. Otherwise the tag's visibility is left as it
                    // was.
                    if (chapterInfo == null || chapterInfo.tagInfo == null || TextUtils.isEmpty(chapterInfo.tagInfo.title) || TextUtils.isEmpty(chapterInfo.tagInfo.url) || TextUtils.isEmpty(chapterInfo.tagInfo.imageUrl) || TextUtils.isEmpty(chapterInfo.tagInfo.nightImageUrl) || TextUtils.isEmpty(chapterInfo.tagInfo.buttonText)) {
                        showVIPCoupons = false;
                    }

                    if (showVIPCoupons) {
                        // For each cell, the tag text comes from tagInfo.url, the colour from
                        // imageUrl at night and title by day, and the image from nightImageUrl at
                        // night and buttonText by day. The tag containers of cells 0, 1, 3 and 4
                        // are shown without a null check.
                        switch (i) {
                            case 3:
                                cell3TagContainer.setVisibility(View.VISIBLE);
                                if (cell3TagText != null) {
                                    cell3TagText.setText(chapterBuyInfoList.get(i).tagInfo.url);
                                    cell3TagText.setTextColor(Color.parseColor(SdkProvider.isNightMode() ? chapterBuyInfoList.get(i).tagInfo.imageUrl : chapterBuyInfoList.get(i).tagInfo.title));
                                }
                                if (promoImage != null) {
                                    promoImage.setImageUrl(SdkProvider.isNightMode() ? chapterBuyInfoList.get(i).tagInfo.nightImageUrl : chapterBuyInfoList.get(i).tagInfo.buttonText);
                                    promoImage.post(new PreviewMinWidthTask(MultiChapterPayView.this));
                                }
                                break;
                            case 2:
                                cell2Container.setVisibility(View.VISIBLE);
                                if (cell2TagText != null) {
                                    cell2TagText.setText(chapterBuyInfoList.get(i).tagInfo.url);
                                    cell2TagText.setTextColor(Color.parseColor(SdkProvider.isNightMode() ? chapterBuyInfoList.get(i).tagInfo.imageUrl : chapterBuyInfoList.get(i).tagInfo.title));
                                }
                                if (adImage != null) {
                                    adImage.setImageUrl(SdkProvider.isNightMode() ? chapterBuyInfoList.get(i).tagInfo.nightImageUrl : chapterBuyInfoList.get(i).tagInfo.buttonText);
                                    adImage.post(new PopupWidthSyncer(MultiChapterPayView.this));
                                }
                                break;
                            case 0:
                                cell0TagContainer.setVisibility(View.VISIBLE);
                                if (bonusText2 != null) {
                                    bonusText2.setText(chapterBuyInfoList.get(i).tagInfo.url);
                                    bonusText2.setTextColor(Color.parseColor(SdkProvider.isNightMode() ? chapterBuyInfoList.get(i).tagInfo.imageUrl : chapterBuyInfoList.get(i).tagInfo.title));
                                }
                                if (badgeImage != null) {
                                    badgeImage.setImageUrl(SdkProvider.isNightMode() ? chapterBuyInfoList.get(i).tagInfo.nightImageUrl : chapterBuyInfoList.get(i).tagInfo.buttonText);
                                    badgeImage.post(new PreviewTitleWidthTask(MultiChapterPayView.this));
                                }
                                break;
                            case 1:
                                cell1TagContainer.setVisibility(View.VISIBLE);
                                if (cell1TagText != null) {
                                    cell1TagText.setText(chapterBuyInfoList.get(i).tagInfo.url);
                                    cell1TagText.setTextColor(Color.parseColor(SdkProvider.isNightMode() ? chapterBuyInfoList.get(i).tagInfo.imageUrl : chapterBuyInfoList.get(i).tagInfo.title));
                                }
                                if (bannerThumb != null) {
                                    bannerThumb.setImageUrl(SdkProvider.isNightMode() ? chapterBuyInfoList.get(i).tagInfo.nightImageUrl : chapterBuyInfoList.get(i).tagInfo.buttonText);
                                    bannerThumb.post(new TitleMinWidthTask(MultiChapterPayView.this));
                                }
                                break;
                            case 4:
                                cell4TagContainer.setVisibility(View.VISIBLE);
                                if (cell4TagText != null) {
                                    cell4TagText.setText(chapterBuyInfoList.get(i).tagInfo.url);
                                    cell4TagText.setTextColor(Color.parseColor(SdkProvider.isNightMode() ? chapterBuyInfoList.get(i).tagInfo.imageUrl : chapterBuyInfoList.get(i).tagInfo.title));
                                }
                                if (avatarImage != null) {
                                    avatarImage.setImageUrl(SdkProvider.isNightMode() ? chapterBuyInfoList.get(i).tagInfo.nightImageUrl : chapterBuyInfoList.get(i).tagInfo.buttonText);
                                    avatarImage.post(new PreviewContentWidthTask(MultiChapterPayView.this));
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }

                // Reselects the slot used before this reply, or slot 0 the first time.
                int targetIndex = chapterModeIndex >= 0 ? chapterModeIndex : 0;
                // A pending count is restored only while a slot is recorded and the count is at
                // least 0 and below reminChapterCount. For example, chapterModeIndex 3,
                // pendingIndex 25 and reminChapterCount 200 put "25" into the slot-3 input, show
                // "--" as the total and pass 25 to onCountChanged.
                if (chapterModeIndex >= 0 && pendingIndex >= 0 && pendingIndex < multiBuyInfo.reminChapterCount) {
                    setTotalPayCount("--");
                    // The watcher is attached before the text is set, so it also sees the restored
                    // count.
                    switchInputMode(chapterModeIndex, String.valueOf(pendingIndex));
                    if (stateCallback != null) {
                        stateCallback.onCountChanged(lastNotifiedIndex = pendingIndex);
                    }
                }

                // When this is the typed slot, selectChapter calls switchInputMode with an empty
                // string, which keeps the restored text.
                selectChapter(targetIndex);
            }
            BannerInfo bannerInfo = multiBuyInfo.buyInfoSummary;

            // Any status other than 1 creates the banner on the first reply and updates it on
            // later ones. Status 1 or a missing summary leaves any existing banner as it was.
            if (bannerInfo != null && bannerInfo.status != 1) {
                VipBannerView vipBannerView = this.vipBannerView;
                if (vipBannerView == null) {
                    VipBannerView newView = new VipBannerView(layoutListener, bannerInfo, MultiChapterPayView.this);
                    this.vipBannerView = newView;

                    View root = newView.rootView;

                    if (root != null && newView.container != null) {
                        // The banner's root view replaces its container in the layout when both
                        // exist.
                        ViewUtils.replaceView(newView.container, root);
                    }
                    NovelEventReporter.reportMultiPurchaseIfPresent("show", newView.getStatId());
                } else {
                    vipBannerView.bannerInfo = bannerInfo;
                    vipBannerView.updateContent();
                }
            }
        }
    }

    /**
     * Routes clicks by view id. The close and back icons of each panel run its exit animation,
     * fade the popup's activity container and then call scheduleDismiss. The coupon tip opens the
     * discount panel over the multi-chapter panel, and the discount title and detail icon open a
     * detail page. Other ids return without effect.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The outer branch takes everything except the discount title and the detail icon, which
        // reach the detail page in the final else.
        if (view.getId() != R.id.discount_title && view.getId() != R.id.discount_detail_icon) {
            if (view.getId() != R.id.account_close) {
                if (view.getId() == R.id.discount_close || view.getId() == R.id.discount_back_icon) {
                    // A click that AdViewFactory.isFastDoubleClick flags is dropped, so the exit
                    // animation does not start twice.
                    if (AdViewFactory.isFastDoubleClick()) {
                        return;
                    }
                    View view2 = this.discountContainer;
                    if (view2 != null) {
                        // A discount panel stacked over the multi-chapter panel slides out to the
                        // right and returns here, so the popup stays open. A lone one slides down
                        // and the popup fades and closes.
                        view2.startAnimation(this.discountSelected ? this.fadeInAnimation : this.fadeOutAnimation);
                        if (this.buyMultiView != null && this.discountSelected) {
                            return;
                        }
                    }
                    // payPopup is read without a null check; the constructor sets it
                    // unconditionally.
                    ViewGroup container2 = this.payPopup.activityContainer;
                    if (container2 != null) {
                        container2.startAnimation(this.closeAnimation);
                    }
                } else if (view.getId() == R.id.sdv_half_buy_goback || view.getId() == R.id.image_half_buy_close_icon) {
                    // The close event's detail is "getback" for the arrow and "close" for the
                    // icon.
                    String str = this.pageTag;
                    String str2 = "close";
                    if (view.getId() == R.id.sdv_half_buy_goback) {
                        str2 = "getback";
                    }
                    NovelEventReporter.reportPageClick("click", str, str2);
                    View view3 = this.halfBuyView;
                    if (view3 != null) {
                        // Stacked over the multi-chapter panel, the half-price panel slides right
                        // and the popup stays. Otherwise it slides down and the popup fades.
                        view3.startAnimation(this.halfBuySelected ? this.fadeInAnimation : this.fadeOutAnimation);
                        if (this.buyMultiView != null && this.halfBuySelected) {
                            return;
                        }
                    }
                    ViewGroup container3 = this.payPopup.activityContainer;
                    if (container3 != null) {
                        container3.startAnimation(this.closeAnimation);
                    }
                } else if (view.getId() == R.id.image_buy_muti_close_icon) {
                    // The keyboard is hidden before the panel slides down, and the banner holder's
                    // root is detached from its parent.
                    ViewUtils.hideKeyboard(this.buyMultiView);
                    View view4 = this.buyMultiView;
                    if (view4 != null) {
                        view4.startAnimation(this.fadeOutAnimation);
                        VipBannerView chapterHolder2 = this.chapterHolder;
                        if (!(chapterHolder2 == null || chapterHolder2.rootView == null)) {
                            ViewUtils.detachView(this.chapterHolder.rootView);
                        }
                    }
                    ViewGroup container4 = this.payPopup.activityContainer;
                    if (container4 != null) {
                        container4.startAnimation(this.closeAnimation);
                    }
                } else if (view.getId() == R.id.tv_pay_preview_coupon_detail_tip || view.getId() == R.id.iv_pay_preview_coupon_detail_arrow) {
                    // The keyboard is closed before the discount panel opens over the input.
                    ViewUtils.hideKeyboard(view);
                    NovelEventReporter.reportClick("click");
                    // The discount shown is the selected preset's, or the typed-count reply's when
                    // no preset is selected. With neither, the click only reports.
                    BannerInfo2 bannerInfo;
                    if (this.payInfoSource != null) {
                        bannerInfo = this.payInfoSource.discount;
                    } else if (this.buyButtonInfo != null) {
                        bannerInfo = this.buyButtonInfo.discount;
                    } else {
                        bannerInfo = null;
                    }
                    if (bannerInfo != null) {
                        ChapterInfo.BuyInfo buyInfo = new ChapterInfo.BuyInfo();
                        buyInfo.discount = bannerInfo;
                        // discountSelected makes onBuyStateChanged slide the panel in from the
                        // right and skip showing the popup again. resetActions undoes the icon and
                        // listener changes made below.
                        this.discountSelected = true;
                        onBuyStateChanged(PayType.DISCOUNT, buyInfo);
                        ImageView imageView = this.discountCloseIcon;
                        if (imageView != null) {
                            imageView.setVisibility(View.GONE);
                        }
                        View view5 = this.actionRow;
                        if (view5 != null) {
                            // While stacked, the close row takes no clicks and the close icon is
                            // hidden. The back icon is then the only way out, and it runs the
                            // discount_back_icon branch above.
                            view5.setOnClickListener(null);
                        }
                        View view6 = this.discountView;
                        if (view6 != null) {
                            view6.setVisibility(View.VISIBLE);
                        }
                        ImageView imageView2 = this.backIcon;
                        if (imageView2 != null) {
                            imageView2.setOnClickListener(this);
                        }
                    }
                    // The coupon path returns before scheduleDismiss, so the popup stays.
                    return;
                } else {
                    return;
                }
            } else {
                // Account close: the account panel slides down and the popup fades.
                View view7 = this.accountPanel;
                if (view7 != null) {
                    view7.startAnimation(this.fadeOutAnimation);
                }
                ViewGroup container5 = this.payPopup.activityContainer;
                if (container5 != null) {
                    container5.startAnimation(this.closeAnimation);
                }
            }
            // Reached only by the close paths that did not return early.
            scheduleDismiss();
        } else if (!ViewUtils.isTooFrequent(1000L)) {
            // Opens the discount info page through an intent scheme.
            String scheme = StringUtils2.newBuilder("{\"mode\":\"0\",\"intent\":\"intent:#Intent;action=com.baidu.searchbox.action.NOVELDETAIL;S.key_request_url=")
                    .append(UrlProcessor.process(String.format("%s/discountinfo", ServerConfig.getServerHost())))
                    .append(";S.key_request_method=get;S.key_novel_title=Array;end\",\"class\":\"com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity\"}")
                    .toString();
            // The scheme combines the processed server-host URL for the discount info path with
            // fixed intent fields. Clicks that ViewUtils.isTooFrequent flags within 1000 ms open
            // nothing.
            SchemeRouter.getInstance().invoke(view.getContext(), scheme);
        }
    }

    /**
     * Runs when selectItem gets index 3. It styles mutiItemBgView, bottomLeftLabel and
     * bottomRightLabel for the theme; the product argument is not read.
     */
    public final void updateMutiItemColors(ProductInfo multiChapter) {
        if (SdkProvider.isNightMode()) {
            View view = this.mutiItemBgView;
            if (view != null) {
                view.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            TextView textView = this.bottomLeftLabel;
            if (textView != null) {
                textView.setTextColor(Color.parseColor("#773214"));
            }
            if (this.bottomRightLabel != null) {
                this.bottomRightLabel.setTextColor(Color.parseColor("#773214"));
                return;
            }
            return;
        }
        View view2 = this.mutiItemBgView;
        if (view2 != null) {
            view2.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
        }
        TextView textView2 = this.bottomLeftLabel;
        if (textView2 != null) {
            textView2.setTextColor(Color.parseColor("#ff824a"));
        }
        if (this.bottomRightLabel != null) {
            this.bottomRightLabel.setTextColor(Color.parseColor("#ff824a"));
        }
    }

    /**
     * Inflates the panel for a pay type by ordinal. 0 is discount detail, 1 account detail, 2
     * multi-chapter buy, 3 half buy. Reordering PayType changes which layout is used. A null
     * popupRoot or any other ordinal inflates nothing.
     */
    public final void inflateContentFor(PayType type) {
        LayoutInflater from = LayoutInflater.from(this.context);
        int ordinal = type.ordinal();
        if (ordinal == 0) {
            if (this.popupRoot != null) {
                // With attachToRoot true, inflate returns the root, so contentView holds
                // popupRoot rather than the inflated layout's own top view.
                this.contentView = from.inflate(R.layout.novel_pay_preview_discount_detail, this.popupRoot, true);
                bindDiscountInfo();
            }
        } else if (ordinal == 1) {
            if (this.popupRoot != null) {
                this.contentView = from.inflate(R.layout.novel_pay_preview_account_detail, this.popupRoot, true);
                bindAccountInfo();
            }
        } else if (ordinal == 2) {
            if (this.popupRoot != null) {
                this.contentView = from.inflate(R.layout.novel_pay_preview_buy_muti_chapters, this.popupRoot, true);
                // Both objects are created before bindViews, which hands cellClickListener to
                // every cell row and the confirm button.
                this.cellClickListener = new ChapterBuyClickListener(this);
                this.couponWatcher = new AmountTextWatcher(this);
                bindViews();
            }
        } else if (ordinal == 3 && this.popupRoot != null) {
            this.contentView = from.inflate(R.layout.novel_pay_preview_half_buy, this.popupRoot, true);
            // The click listener is assigned before initHalfBuyView runs.
            this.payClickListener = new PayPreviewClickListener(this);
            initHalfBuyView();
        }
    }

    /**
     * Highlights chapterItemBg, bottomTextView and confirmText for the theme. The product argument
     * is not read.
     */
    public final void updateBottomColors(ProductInfo multiChapter) {
        if (SdkProvider.isNightMode()) {
            View view = this.chapterItemBg;
            if (view != null) {
                view.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            TextView textView = this.bottomTextView;
            if (textView != null) {
                textView.setTextColor(Color.parseColor("#773214"));
            }
            if (this.confirmText != null) {
                this.confirmText.setTextColor(Color.parseColor("#773214"));
                return;
            }
            return;
        }
        View view2 = this.chapterItemBg;
        if (view2 != null) {
            view2.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
        }
        TextView textView2 = this.bottomTextView;
        if (textView2 != null) {
            textView2.setTextColor(Color.parseColor("#ff824a"));
        }
        if (this.confirmText != null) {
            this.confirmText.setTextColor(Color.parseColor("#ff824a"));
        }
    }

    // Static accessors for the panel's state.
    public static Animation getFadeOutAnimation(MultiChapterPayView payView) {
        return payView.fadeOutAnimation;
    }

    public static BuyInfoParser getBuyButtonInfo(MultiChapterPayView payView) {
        return payView.buyButtonInfo;
    }

    public static View getChapterItemBg(MultiChapterPayView payView) {
        return payView.chapterItemBg;
    }

    /**
     * Sets the typed count and returns it, so a caller can assign and use it in one expression.
     */
    public static int setSelectedIndex(MultiChapterPayView payView, int index) {
        payView.selectedIndex = index;
        return index;
    }

    public static View getHalfBuyPanel(MultiChapterPayView payView) {
        return payView.halfBuyView;
    }

    public static Animation getCloseAnimation(MultiChapterPayView payView) {
        return payView.closeAnimation;
    }

    public static TextView getBeanCountText(MultiChapterPayView payView) {
        return payView.beanCountText;
    }

    public static Animation getFadeInAnimation(MultiChapterPayView payView) {
        return payView.fadeInAnimation;
    }

    public static View getPurchaseInfo(MultiChapterPayView payView) {
        return payView.purchaseInfo;
    }

    public static TextView getPriceText(MultiChapterPayView payView) {
        return payView.priceText;
    }

    /**
     * Sets halfBuySelected and returns the value, like setSelectedIndex.
     */
    public static boolean setHalfBuySelected(MultiChapterPayView payView, boolean selected) {
        payView.halfBuySelected = selected;
        return selected;
    }

    public static PreviewStateCallback2 getStateCallback(MultiChapterPayView payView) {
        return payView.stateCallback;
    }

    public static View getMutiItemBgView(MultiChapterPayView payView) {
        return payView.mutiItemBgView;
    }

    public static NovelContainerImageView getBadgeImage(MultiChapterPayView payView) {
        return payView.badgeImage;
    }

    public static View getCell1Container(MultiChapterPayView payView) {
        return payView.cell1Container;
    }

    public static Button getConfirmButton(MultiChapterPayView payView) {
        return payView.confirmButton;
    }

    public static void callHideAccountTag(MultiChapterPayView payView) {
        payView.hideAccountTag();
    }

    public static TextView getDiscountText(MultiChapterPayView payView) {
        return payView.discountText;
    }

    public static NovelContainerImageView getCoverImage(MultiChapterPayView view) {
        return view.coverImage;
    }

    public static ViewGroup getRootContainer(MultiChapterPayView view) {
        return view.rootContainer;
    }

    /**
     * Forwards to updateTotalPrice.
     */
    public static void callUpdatePriceState(MultiChapterPayView view, int i) {
        view.updateTotalPrice(i);
    }

    public static TextView getBalanceText(MultiChapterPayView view) {
        return view.balanceText;
    }

    public static NovelContainerImageView getAvatarImage(MultiChapterPayView view) {
        return view.avatarImage;
    }

    /**
     * Forwards to setCouponButtonText.
     */
    public static void callHandleButtonText(MultiChapterPayView view, String s) {
        view.setCouponButtonText(s);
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

    /**
     * Forwards to selectItem.
     */
    public static void callOnItemSelected(MultiChapterPayView view, int i) {
        view.selectItem(i);
    }

    public static View getPriceRow(MultiChapterPayView view) {
        return view.priceRow;
    }

    public static boolean isDiscountSelected(MultiChapterPayView view) {
        return view.discountSelected;
    }

    public static MultiBuyInfo getBuyInfo(MultiChapterPayView view) {
        return view.buyInfo;
    }

    public static MultiBuyInfo.ChapterBuyInfo getPayInfoSource(MultiChapterPayView view) {
        return view.payInfoSource;
    }

    /** Failed purchases of the panel so far, how many may fail before the chapter is loaded again, and the chapter. */
    public int payFailCount;
    public int payConfigMaxCount = 3;
    public String payChapterId;

    /**
     * Returns payFailCount.
     */
    public static int getBuyCount(MultiChapterPayView view) {
        return view.payFailCount;
    }

    /**
     * Returns payConfigMaxCount, 3 unless it has been reassigned.
     */
    public static int getRetryCount(MultiChapterPayView view) {
        return view.payConfigMaxCount;
    }

    public static String getChapterIdOf(MultiChapterPayView view) {
        return view.payChapterId;
    }

    /** The typed count, which the count watcher sets. */
    public static int getPageIndex(MultiChapterPayView view) {
        return view.selectedIndex;
    }

    public static void callUpdateVipState(MultiChapterPayView view, int i) {
        view.updateVipState(i);
    }

    public static NovelContainerImageView getPromoImage(MultiChapterPayView view) {
        return view.promoImage;
    }

    /**
     * Returns cell1TextContainer.
     */
    public static View getBubbleLayout(MultiChapterPayView view) {
        return view.cell1TextContainer;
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

    /**
     * Forwards to resetTextColors.
     */
    public static void callRefreshViews(MultiChapterPayView view) {
        view.resetTextColors();
    }

    public static View getBuyButtonBar(MultiChapterPayView view) {
        return view.buyButtonBar;
    }

    public static NovelContainerImageView getCallUsImage(MultiChapterPayView view) {
        return view.callUsImage;
    }

    /**
     * Returns cell2Container.
     */
    public static View getActionLayout(MultiChapterPayView view) {
        return view.cell2Container;
    }

    /** A product carries a tag (shown above its price) when it is a half-price offer. */
    public boolean isHalfBuyItem(ProductInfo product) {
        // True for a non-null product with non-empty tagText; bindPreview shows a slot's tag only
        // then.
        return product != null && !TextUtils.isEmpty(product.tagText);
    }

    public static boolean isHalfBuySelected(MultiChapterPayView view) {
        return view.halfBuySelected;
    }

    public static View getMultiBuyView(MultiChapterPayView view) {
        return view.buyMultiView;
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
        return view.chapterInfo;
    }

    public static View getPriceContainer(MultiChapterPayView view) {
        return view.priceContainer;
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
     * Stores mClickIndex and returns the value.
     */
    public static int setClickIndex(MultiChapterPayView view, int i) {
        view.mClickIndex = i;
        return i;
    }

    /**
     * Hides dialogView and removes it from its parent. A null dialogView is ignored.
     */
    public void dismiss() {
        if (dialogView != null) {
            dialogView.setVisibility(View.GONE);
            if (dialogView.getParent() != null) {
                ((ViewGroup) dialogView.getParent()).removeView(dialogView);
            }
        }
    }

    /**
     * Undoes the coupon-tip click. It hides the tip with GONE, where hideAccountTag uses
     * INVISIBLE, drops the back icon's listener, shows the discount close icon and hands the close
     * row back to onClick.
     */
    public void resetActions() {
        if (couponDetailTip != null) {
            couponDetailTip.setVisibility(View.GONE);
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
     * Precedence: no buyInfo gives 0. Otherwise payInfoSource.needPayChargeBeans wins, then
     * buyButtonInfo.reminChapterCount, and 0 when neither is set. A return of 0 therefore cannot
     * be told apart from a real value of 0.
     */
    public int getPurchasePrice() {
        if (buyInfo == null) {
            return 0;
        }
        if (payInfoSource != null) {
            // For example, a selected preset with needPayChargeBeans 120 returns 120 even when a
            // typed-count reply also exists.
            return payInfoSource.needPayChargeBeans;
        } else if (buyButtonInfo != null) {
            return buyButtonInfo.reminChapterCount;
        }
        return 0;
    }

    // Reports a "show" event when the button switches to a known purchase action.
    public final void handlePurchaseType(String newType) {
        // confirmButton must be bound. An unchanged label returns without reporting.
        if (TextUtils.equals(newType, confirmButton.getText())) {
            return;
        }

        String typeStr = "";
        // Only the two listed labels report, as buy_chapters or charge_buy; any other text is
        // ignored.
        if (TextUtils.equals(newType, "购买所选章节")) {
            typeStr = "buy_chapters";
        } else if (TextUtils.equals(newType, "充值并购买")) {
            typeStr = "charge_buy";
        }
        if (TextUtils.isEmpty(typeStr)) {
            return;
        }
        NovelEventReporter.reportPurchaseEvent("show", typeStr);
    }

    public final void hideCounter() {
        // INVISIBLE keeps the coupon text's space, so the button row does not shift.
        if (couponButtonText != null) {
            couponButtonText.setVisibility(View.INVISIBLE);
        }
    }

    // Moves the multi-chapter panel into the parent layout and binds all of its child views.
    public final void bindViews() {
        // popupRoot must be set before this call. If the layout lacks this id,
        // findViewById returns null and the next line throws.
        buyMultiView = popupRoot.findViewById(R.id.buy_muti_chapters_view);
        // The panel's own clicks go to onClick, which ignores ids it does not list.
        buyMultiView.setOnClickListener(this);
        if (buyMultiView.getParent() != null) {
            ((ViewGroup) buyMultiView.getParent()).removeView(buyMultiView);
        }
        // After this the multi-chapter panel is a direct child of popupRoot.
        popupRoot.addView(buyMultiView);
        closeIcon = buyMultiView.findViewById(R.id.image_buy_muti_close_icon);
        titleText = buyMultiView.findViewById(R.id.tv_buy_muti_chapters_title);
        closeIcon.setOnClickListener(this);
        totalPriceText = buyMultiView.findViewById(R.id.tv_buy_mutichapters_total_price);
        couponDetailTip = buyMultiView.findViewById(R.id.tv_pay_preview_coupon_detail_tip);
        couponDetailTip.setOnClickListener(this);
        couponDetailArrow = buyMultiView.findViewById(R.id.iv_pay_preview_coupon_detail_arrow);
        couponDetailArrow.setOnClickListener(this);
        beanPanel = buyMultiView.findViewById(R.id.ll_buy_mutichapters_self_bean_area);
        beanCountText = buyMultiView.findViewById(R.id.tv_buy_mutichapters_self_total);
        selfChargeText = buyMultiView.findViewById(R.id.tv_buy_mutichapters_self_charge);
        // the recharge hint the selection writes is this line
        hintText = selfChargeText;
        cell0Row = buyMultiView.findViewById(R.id.rl_buy_muti_chapter_cell_0);
        // Each cell row goes to cellClickListener. The fields follow one pattern per cell: row,
        // text container, title, VIP line, input container, left and right labels, VIP self text,
        // input field, and tag text, icon and container.
        cell0Row.setOnClickListener(cellClickListener);
        cell0TextContainer = buyMultiView.findViewById(R.id.tv_buy_muti_chapter_cell_0_text_container);
        cell0Text = buyMultiView.findViewById(R.id.tv_buy_muti_chapter_cell_0_text);
        cell0VipText = buyMultiView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_0_text);
        cell0Container = buyMultiView.findViewById(R.id.ll_buy_muti_chapters_cell_0);
        cell0SelfLeft = buyMultiView.findViewById(R.id.tv_buy_muti_chapters_cell_0_self_left);
        cell0SelfRight = buyMultiView.findViewById(R.id.tv_buy_muti_chapters_cell_0_self_right);
        cell0VipSelfText = buyMultiView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_0_self_text);
        cell0SelfCenter = buyMultiView.findViewById(R.id.ev_buy_muti_chapters_cell_0_self_center);
        // cell0TagText, cell3TagText, cell3TagIcon and cell4TagText are also assigned by
        // initHalfBuyView, so the panel bound later owns them.
        cell0TagText = buyMultiView.findViewById(R.id.tv_buy_muti_chapters_cell_0_tag_text);
        cell0TagIcon = buyMultiView.findViewById(R.id.sdv_buy_muti_chapters_cell_0_tag_icon);
        cell0TagContainer = buyMultiView.findViewById(R.id.sdv_buy_muti_chapters_cell_0_tag_contanier);
        cell1Row = buyMultiView.findViewById(R.id.rl_buy_muti_chapter_cell_1);
        // switchInputMode reads the rows of cells 1 and 4 under these names
        cell1Panel = cell1Row;
        cell1Row.setOnClickListener(cellClickListener);
        cell1TextContainer = buyMultiView.findViewById(R.id.tv_buy_muti_chapter_cell_1_text_container);
        cell1Text = buyMultiView.findViewById(R.id.tv_buy_muti_chapter_cell_1_text);
        cell1VipText = buyMultiView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_1_text);
        cell1Container = buyMultiView.findViewById(R.id.ll_buy_muti_chapters_cell_1);
        cell1SelfLeft = buyMultiView.findViewById(R.id.tv_buy_muti_chapters_cell_1_self_left);
        cell1SelfRight = buyMultiView.findViewById(R.id.tv_buy_muti_chapters_cell_1_self_right);
        cell1VipSelfText = buyMultiView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_1_self_text);
        cell1SelfCenter = buyMultiView.findViewById(R.id.ev_buy_muti_chapters_cell_1_self_center);
        cell1TagText = buyMultiView.findViewById(R.id.tv_buy_muti_chapters_cell_1_tag_text);
        cell1TagIcon = buyMultiView.findViewById(R.id.sdv_buy_muti_chapters_cell_1_tag_icon);
        cell1TagContainer = buyMultiView.findViewById(R.id.sdv_buy_muti_chapters_cell_1_tag_contanier);
        cell2Row = buyMultiView.findViewById(R.id.rl_buy_muti_chapter_cell_2);
        cell2Row.setOnClickListener(cellClickListener);
        cell2TextContainer = buyMultiView.findViewById(R.id.tv_buy_muti_chapter_cell_2_text_container);
        cell2Text = buyMultiView.findViewById(R.id.tv_buy_muti_chapter_cell_2_text);
        cell2VipText = buyMultiView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_2_text);
        cell2Container = buyMultiView.findViewById(R.id.ll_buy_muti_chapters_cell_2);
        cell2SelfLeft = buyMultiView.findViewById(R.id.tv_buy_muti_chapters_cell_2_self_left);
        cell2SelfRight = buyMultiView.findViewById(R.id.tv_buy_muti_chapters_cell_2_self_right);
        cell2VipSelfText = buyMultiView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_2_self_text);
        cell2SelfCenter = buyMultiView.findViewById(R.id.ev_buy_muti_chapters_cell_2_self_center);
        cell2TagText = buyMultiView.findViewById(R.id.tv_buy_muti_chapters_cell_2_tag_text);
        cell2TagIcon = buyMultiView.findViewById(R.id.sdv_buy_muti_chapters_cell_2_tag_icon);
        cell2TagContainer = buyMultiView.findViewById(R.id.sdv_buy_muti_chapters_cell_2_tag_contanier);
        cell3Row = buyMultiView.findViewById(R.id.rl_buy_muti_chapter_cell_3);
        cell3Row.setOnClickListener(cellClickListener);
        cell3TextContainer = buyMultiView.findViewById(R.id.tv_buy_muti_chapter_cell_3_text_container);
        cell3Text = buyMultiView.findViewById(R.id.tv_buy_muti_chapter_cell_3_text);
        cell3VipText = buyMultiView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_3_text);
        cell3Container = buyMultiView.findViewById(R.id.ll_buy_muti_chapters_cell_3);
        cell3SelfLeft = buyMultiView.findViewById(R.id.tv_buy_muti_chapters_cell_3_self_left);
        cell3SelfRight = buyMultiView.findViewById(R.id.tv_buy_muti_chapters_cell_3_self_right);
        cell3VipSelfText = buyMultiView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_3_self_text);
        cell3SelfCenter = buyMultiView.findViewById(R.id.ev_buy_muti_chapters_cell_3_self_center);
        cell3TagText = buyMultiView.findViewById(R.id.tv_buy_muti_chapters_cell_3_tag_text);
        cell3TagIcon = buyMultiView.findViewById(R.id.sdv_buy_muti_chapters_cell_3_tag_icon);
        cell3TagContainer = buyMultiView.findViewById(R.id.sdv_buy_muti_chapters_cell_3_tag_contanier);
        cell4Row = buyMultiView.findViewById(R.id.rl_buy_muti_chapter_cell_4);
        cell4Panel = cell4Row;
        cell4Row.setOnClickListener(cellClickListener);
        cell4TextContainer = buyMultiView.findViewById(R.id.tv_buy_muti_chapter_cell_4_text_container);
        cell4Text = buyMultiView.findViewById(R.id.tv_buy_muti_chapter_cell_4_text);
        cell4VipText = buyMultiView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_4_text);
        cell4Container = buyMultiView.findViewById(R.id.ll_buy_muti_chapters_cell_4);
        cell4SelfLeft = buyMultiView.findViewById(R.id.tv_buy_muti_chapters_cell_4_self_left);
        cell4SelfRight = buyMultiView.findViewById(R.id.tv_buy_muti_chapters_cell_4_self_right);
        cell4VipSelfText = buyMultiView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_4_self_text);
        cell4SelfCenter = buyMultiView.findViewById(R.id.ev_buy_muti_chapters_cell_4_self_center);
        cell4TagText = buyMultiView.findViewById(R.id.tv_buy_muti_chapters_cell_4_tag_text);
        cell4TagIcon = buyMultiView.findViewById(R.id.sdv_buy_muti_chapters_cell_4_tag_icon);
        cell4TagContainer = buyMultiView.findViewById(R.id.sdv_buy_muti_chapters_cell_4_tag_contanier);
        // confirmButton uses the same id as the half-price pay button but is a separate field.
        confirmButton = buyMultiView.findViewById(R.id.bt_pay_submit);
        confirmButton.setOnClickListener(cellClickListener);
        couponButtonText = buyMultiView.findViewById(R.id.tv_pay_preview_pay_button_coupon);
        // Show event for the multi-chapter page.
        NovelEventReporter.reportMultiPurchase("show", "page");
    }

    /**
     * Writes needPayText followed by the total formatted through StringUtils2.prefixInt. buyInfo
     * must be set.
     */
    public final void updateTotalPrice(int totalPrice) {
        String displayPrice = buyInfo.needPayText + String.format(context.getString(R.string.novel_pay_preview_total_pay_count), StringUtils2.prefixInt(totalPrice, ""));
        if (totalPriceText != null) {
            totalPriceText.setText(displayPrice);
        }
    }

    /**
     * Puts every VIP self text back to GC4; applyTheme ends every pass with this call.
     */
    public final void resetTextColors() {
        if (cell0VipSelfText != null) {
            cell0VipSelfText.setTextColor(NovelUtils.getColor(R.color.GC4));
        }
        if (cell1VipSelfText != null) {
            cell1VipSelfText.setTextColor(NovelUtils.getColor(R.color.GC4));
        }
        if (cell2VipSelfText != null) {
            cell2VipSelfText.setTextColor(NovelUtils.getColor(R.color.GC4));
        }
        if (cell3VipSelfText != null) {
            cell3VipSelfText.setTextColor(NovelUtils.getColor(R.color.GC4));
        }
        if (cell4VipSelfText != null) {
            cell4VipSelfText.setTextColor(NovelUtils.getColor(R.color.GC4));
        }
    }

  /**
   * Writes one text into each visible VIP self text. Empty or null clears them, and hidden or
   * unbound ones keep their text.
   */
  public final void setSummaryText(String text) {
    if (TextUtils.isEmpty(text)) {
      text = "";
    }
    if (cell0VipSelfText != null && cell0VipSelfText.getVisibility() == View.VISIBLE) {
      cell0VipSelfText.setText(text);
    }
    if (cell1VipSelfText != null && cell1VipSelfText.getVisibility() == View.VISIBLE) {
      cell1VipSelfText.setText(text);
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
    switch (type) {
      case 1:
        if (cell1Panel != null) {
          if (cell1TextContainer != null) {
            cell1TextContainer.setVisibility(View.GONE);
          }
          if (cell1Container != null) {
            cell1Container.setVisibility(View.VISIBLE);
            // coverImage is pointed at this slot's tag image, which refreshBuyInfo then writes.
            currentContainer = cell1TagContainer;
            currentTagText = cell1TagText;
            coverImage = bannerThumb;
            if (cell1SelfCenter != null) {
              // Removing before adding keeps a single registration. TextView keeps duplicate
              // watchers, so adding twice would call the watcher twice per edit.
              cell1SelfCenter.removeTextChangedListener(couponWatcher);
              cell1SelfCenter.addTextChangedListener(couponWatcher);
              cell1SelfCenter.setFocusable(true);
              // An empty string keeps what the field holds, which selectChapter relies on when it
              // reopens the typed slot.
              if (!TextUtils.isEmpty(coupon)) {
                cell1SelfCenter.setText(coupon);
              }
              cell1SelfCenter.requestFocus();
              ViewUtils.showKeyboard(cell1SelfCenter.getContext(), cell1SelfCenter);
            }
          }
        }
        break;
      case 2:
        if (cell2Row != null) {
          if (cell2TextContainer != null) {
            cell2TextContainer.setVisibility(View.GONE);
          }
          if (cell2Container != null) {
            cell2Container.setVisibility(View.VISIBLE);
            currentContainer = cell2Container;
            currentTagText = cell2TagText;
            coverImage = adImage;
            if (cell2SelfCenter != null && cell2Text != null) {
              cell2SelfCenter.removeTextChangedListener(couponWatcher);
              cell2SelfCenter.addTextChangedListener(couponWatcher);
              cell2SelfCenter.setFocusable(true);
              cell2SelfCenter.requestFocus();
              if (!TextUtils.isEmpty(coupon)) {
                cell2SelfCenter.setText(coupon);
              }
              ViewUtils.showKeyboard(cell2SelfCenter.getContext(), cell2SelfCenter);
            }
          }
        }
        break;
      case 3:
        if (cell3Row != null) {
          if (cell3TextContainer != null) {
            cell3TextContainer.setVisibility(View.GONE);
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
              ViewUtils.showKeyboard(cell3SelfCenter.getContext(), cell3SelfCenter);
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
            currentContainer = cell1TextContainer;
            currentTagText = cell4TagText;
            coverImage = avatarImage;
            if (cell4SelfCenter != null) {
              cell4SelfCenter.removeTextChangedListener(couponWatcher);
              cell4SelfCenter.addTextChangedListener(couponWatcher);
              cell4SelfCenter.setFocusable(true);
              cell4SelfCenter.requestFocus();
              if (!TextUtils.isEmpty(coupon)) {
                cell4SelfCenter.setText(coupon);
              }
              Context context = cell4SelfCenter.getContext();
              ViewUtils.showKeyboard(context, cell4SelfCenter);
            }
          }
        }
        break;
    }
    chapterModeIndex = type;
  }

    /**
     * Repaints the panels for day or night. The discount block runs only for DISCOUNT, the
     * multi-chapter block only for MUTIBUY and the half-price block only for HALFBUY, and each
     * needs its views bound. Every pass ends in resetTextColors, and the selection methods call it
     * first to put all cells back to unselected.
     */
    @SuppressLint("PrivateResource")
    public final void applyTheme(boolean isNightMode, PayType payType) {
        int itemBackground;
        if (!isNightMode) {
            // Handle specific UI types theme application
            if (this.discountContainer != null && payType == PayType.DISCOUNT) {
                this.discountContainer.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_daybg);
                this.discountTitle.setTextColor(NovelUtils.getColor(R.color.GC1));
                this.discountDetailIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.novel_discount_detail_new_day));
                this.discountCloseIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.novel_pay_preview_account_close));
                this.backIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.novel_pay_preview_muti_buy_left_arrow));

                // All four rows are recoloured, so each row view must be bound.
                for (int i = 0; i < this.chapterTexts.length; i++) {
                    this.chapterTexts[i].setTextColor(NovelUtils.getColor(R.color.novel_color_333333));
                    this.chapterTitleTexts[i].setTextColor(NovelUtils.getColor(R.color.novel_color_333333));
                }
                this.discountDivider.setBackgroundColor(NovelUtils.getColor(R.color.novel_color_e6e6e6));
                this.detailText.setTextColor(NovelUtils.getColor(R.color.novel_color_333333_title));
                this.discountSubtitle.setTextColor(NovelUtils.getColor(R.color.novel_color_333333));
                this.discountLinkText.setTextColor(NovelUtils.getColor(R.color.novel_color_ff824a));
            }

            if (this.buyMultiView != null && payType == PayType.MUTIBUY) {
                this.buyMultiView.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_daybg);
                this.closeIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.novel_pay_preview_account_close));
                this.titleText.setTextColor(NovelUtils.getColor(R.color.GC1));
                this.totalPriceText.setTextColor(NovelUtils.getColor(R.color.GC1));
                this.couponDetailTip.setTextColor(Color.parseColor("#66000000"));
                this.couponDetailArrow.setImageDrawable(this.context.getResources().getDrawable(R.drawable.novel_pay_preview_bouns_detail_rightarrow_day));
                this.beanCountText.setTextColor(NovelUtils.getColor(R.color.GC1));
                this.selfChargeText.setTextColor(Color.parseColor("#ff824a"));
                // All five cell rows get the unselected background, so a later restyler highlights
                // exactly one.
                this.cell0Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
                this.cell1Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
                this.cell2Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
                this.cell3Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
                this.cell4Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
                this.couponButtonText.setBackgroundResource(R.drawable.scale_pay_discount_left_to_right);
                this.cell0Text.setTextColor(NovelUtils.getColor(R.color.GC1));
                // The sub-texts cell0VipText, cell1VipText, cell2VipText, cell3VipText and
                // cell4VipText are optional and are skipped when null. Every other view in this
                // block is required when buyMultiView is set.
                if (this.cell0VipText != null) this.cell0VipText.setTextColor(NovelUtils.getColor(R.color.GC3));
                this.cell1Text.setTextColor(NovelUtils.getColor(R.color.GC1));
                if (this.cell1VipText != null) this.cell1VipText.setTextColor(NovelUtils.getColor(R.color.GC3));
                this.cell0SelfRight.setTextColor(NovelUtils.getColor(R.color.GC1));
                if (this.cell2VipText != null) this.cell2VipText.setTextColor(NovelUtils.getColor(R.color.GC3));
                this.cell3Text.setTextColor(NovelUtils.getColor(R.color.GC1));
                if (this.cell3VipText != null) this.cell3VipText.setTextColor(NovelUtils.getColor(R.color.GC3));
                this.cell4Text.setTextColor(NovelUtils.getColor(R.color.GC1));
                if (this.cell4VipText != null) this.cell4VipText.setTextColor(NovelUtils.getColor(R.color.GC3));
                this.cell1SelfLeft.setTextColor(NovelUtils.getColor(R.color.GC1));
                this.cell0SelfRight.setTextColor(NovelUtils.getColor(R.color.GC1));
                this.cell0SelfCenter.setTextColor(NovelUtils.getColor(R.color.GC1));
                this.cell1SelfLeft.setTextColor(NovelUtils.getColor(R.color.GC1));
                this.cell1SelfRight.setTextColor(NovelUtils.getColor(R.color.GC1));
                this.cell1SelfCenter.setTextColor(NovelUtils.getColor(R.color.GC1));
                this.cell2SelfLeft.setTextColor(NovelUtils.getColor(R.color.GC1));
                this.cell2SelfRight.setTextColor(NovelUtils.getColor(R.color.GC1));
                this.cell2SelfCenter.setTextColor(NovelUtils.getColor(R.color.GC1));
                this.cell3SelfLeft.setTextColor(NovelUtils.getColor(R.color.GC1));
                this.cell3SelfRight.setTextColor(NovelUtils.getColor(R.color.GC1));
                this.cell3SelfCenter.setTextColor(NovelUtils.getColor(R.color.GC1));
                this.cell4SelfLeft.setTextColor(NovelUtils.getColor(R.color.GC1));
                this.cell4SelfRight.setTextColor(NovelUtils.getColor(R.color.GC1));
                this.cell4SelfCenter.setTextColor(NovelUtils.getColor(R.color.GC1));
                // Button text is white by day; the night branch uses semi-transparent white.
                this.confirmButton.setTextColor(Color.parseColor("#FFFFFF"));
                this.confirmButton.setBackgroundResource(R.drawable.pay_button_bg_day_selector);
            }

            // Only the HALFBUY pass goes past this point. Every other pay type returns here, so it
            // skips the shared half-buy item styling at the end. resetTextColors still runs on this
            // exit, so every call ends with a refresh.
            if (this.halfBuyView == null || payType != PayType.HALFBUY) {
                resetTextColors();
                return;
            }
            // A bound halfBuyView means initHalfBuyView ran, and its views are used here without
            // checks.
            this.halfBuyView.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_daybg);
            this.halfBuyArrowIcon.setBackgroundResource(R.drawable.novel_pay_preview_muti_buy_left_arrow);
            this.closeIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.novel_pay_preview_account_close));
            this.bottomOperationIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.novel_pay_preview_bouns_detail_rightarrow_day));
            this.halfBuyTitleText.setTextColor(NovelUtils.getColor(R.color.GC1));
            this.halfBuyPriceText.setTextColor(NovelUtils.getColor(R.color.GC1));
            this.buyAccountLeft.setTextColor(NovelUtils.getColor(R.color.GC1));
            this.leftLabel.setTextColor(NovelUtils.getColor(R.color.GC3));
            this.codeText.setTextColor(NovelUtils.getColor(R.color.NC69));
            this.payButton.setTextColor(Color.parseColor("#FFFFFF"));
            this.payButton.setBackgroundResource(R.drawable.pay_button_bg_day_selector);
            // itemBackground is the unselected slot background that the shared tail applies to all
            // six half-price slots.
            itemBackground = R.drawable.novel_pay_preview_buy_muti_chapters_itembg;
        } else {
            if (this.discountContainer != null && payType == PayType.DISCOUNT) {
                this.discountContainer.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_nightbg);
                this.discountTitle.setTextColor(NovelUtils.getColor(R.color.GC1));
                this.discountDetailIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.novel_discount_detail_new_night));
                this.discountCloseIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.novel_pay_preview_all_close_night));
                this.backIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.novel_pay_preview_muti_buy_left_arrow_night));

                for (int i = 0; i < this.chapterTexts.length; i++) {
                    this.chapterTexts[i].setTextColor(Color.parseColor("#666666"));
                    this.chapterTitleTexts[i].setTextColor(Color.parseColor("#666666"));
                }
                this.discountDivider.setBackgroundColor(NovelUtils.getColor(R.color.novel_color_303030));
                this.detailText.setTextColor(Color.parseColor("#666666"));
                this.discountSubtitle.setTextColor(Color.parseColor("#666666"));
                this.discountLinkText.setTextColor(NovelUtils.getColor(R.color.novel_color_773214));
            }

            if (this.buyMultiView != null && payType == PayType.MUTIBUY) {
                this.buyMultiView.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_nightbg);
                this.closeIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.novel_pay_preview_all_close_night));
                this.totalPriceText.setTextColor(NovelUtils.getColor(R.color.GC1));
                this.titleText.setTextColor(NovelUtils.getColor(R.color.GC1));
                this.couponDetailTip.setTextColor(Color.parseColor("#555555"));
                this.couponDetailArrow.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_rightarrow_night);
                this.beanCountText.setTextColor(NovelUtils.getColor(R.color.GC1));
                this.selfChargeText.setTextColor(Color.parseColor("#773214"));
                this.couponButtonText.setBackgroundResource(R.drawable.scale_pay_discount_left_to_right_night);
                this.cell0Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
                this.cell1Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
                this.cell2Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
                this.cell3Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
                this.cell4Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
                this.cell0Text.setTextColor(NovelUtils.getColor(R.color.GC1));
                if (this.cell0VipText != null) this.cell0VipText.setTextColor(NovelUtils.getColor(R.color.GC3));
                this.cell1Text.setTextColor(NovelUtils.getColor(R.color.GC1));
                if (this.cell1VipText != null) this.cell1VipText.setTextColor(NovelUtils.getColor(R.color.GC3));
                this.cell0SelfRight.setTextColor(NovelUtils.getColor(R.color.GC1));
                if (this.cell2VipText != null) this.cell2VipText.setTextColor(NovelUtils.getColor(R.color.GC3));
                this.cell3Text.setTextColor(NovelUtils.getColor(R.color.GC1));
                if (this.cell3VipText != null) this.cell3VipText.setTextColor(NovelUtils.getColor(R.color.GC3));
                this.cell4Text.setTextColor(NovelUtils.getColor(R.color.GC1));
                if (this.cell4VipText != null) this.cell4VipText.setTextColor(NovelUtils.getColor(R.color.GC3));
                this.cell1SelfLeft.setTextColor(Color.parseColor("#ccffffff"));
                this.cell0SelfRight.setTextColor(Color.parseColor("#ccffffff"));
                this.cell0SelfCenter.setTextColor(Color.parseColor("#ccffffff"));
                this.cell1SelfLeft.setTextColor(Color.parseColor("#ccffffff"));
                this.cell1SelfRight.setTextColor(Color.parseColor("#ccffffff"));
                this.cell1SelfCenter.setTextColor(Color.parseColor("#ccffffff"));
                this.cell2SelfLeft.setTextColor(Color.parseColor("#ccffffff"));
                this.cell2SelfRight.setTextColor(Color.parseColor("#ccffffff"));
                this.cell2SelfCenter.setTextColor(Color.parseColor("#ccffffff"));
                this.cell3SelfLeft.setTextColor(Color.parseColor("#ccffffff"));
                this.cell3SelfRight.setTextColor(Color.parseColor("#ccffffff"));
                this.cell3SelfCenter.setTextColor(Color.parseColor("#ccffffff"));
                this.cell4SelfLeft.setTextColor(Color.parseColor("#ccffffff"));
                this.cell4SelfRight.setTextColor(Color.parseColor("#ccffffff"));
                this.cell4SelfCenter.setTextColor(Color.parseColor("#ccffffff"));
                this.confirmButton.setTextColor(Color.parseColor("#80ffffff"));
                this.confirmButton.setBackgroundResource(R.drawable.pay_button_bg_night_selector);
            }

            if (this.halfBuyView == null || payType != PayType.HALFBUY) {
                resetTextColors();
                return;
            }
            // The night half-price block covers the same views as the day one, with night
            // drawables and #ff555555 for the top operation text.
            this.halfBuyView.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_nightbg);
            this.halfBuyArrowIcon.setBackgroundResource(R.drawable.novel_pay_preview_muti_buy_left_arrow_night);
            this.closeIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.novel_pay_preview_all_close_night));
            this.halfBuyTitleText.setTextColor(NovelUtils.getColor(R.color.GC1));
            this.halfBuyPriceText.setTextColor(NovelUtils.getColor(R.color.GC1));
            this.buyAccountLeft.setTextColor(NovelUtils.getColor(R.color.GC1));
            this.leftLabel.setTextColor(NovelUtils.getColor(R.color.GC3));
            this.codeText.setTextColor(Color.parseColor("#ff555555"));
            this.payButton.setTextColor(Color.parseColor("#80ffffff"));
            this.payButton.setBackgroundResource(R.drawable.pay_button_bg_night_selector);
            this.bottomOperationIcon.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_rightarrow_night);
            itemBackground = R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night;
        }

        // Half-price purchase options share the same styling in both modes apart from the item background
        this.chapterItemBgH.setBackgroundResource(itemBackground);
        this.contentRoot.setBackgroundResource(itemBackground);
        this.bottomBar2.setBackgroundResource(itemBackground);
        this.chapterItemBgB.setBackgroundResource(itemBackground);
        this.chapterItemBgD.setBackgroundResource(itemBackground);
        this.buyButtonBar.setBackgroundResource(itemBackground);
        // cell1Text, cell3Text and cell4Text here are the fields that initHalfBuyView and
        // bindViews share, so they colour whichever panel was bound last.
        this.bottomLeftLabel.setTextColor(NovelUtils.getColor(R.color.GC1));
        this.bottomRightLabel.setTextColor(NovelUtils.getColor(R.color.GC3));
        this.cell1Text.setTextColor(NovelUtils.getColor(R.color.GC1));
        this.bottomLabelE.setTextColor(NovelUtils.getColor(R.color.GC3));
        this.footerLabel.setTextColor(NovelUtils.getColor(R.color.GC1));
        this.bottomLabelB.setTextColor(NovelUtils.getColor(R.color.GC3));
        this.cell3Text.setTextColor(NovelUtils.getColor(R.color.GC1));
        this.bottomLabelH.setTextColor(NovelUtils.getColor(R.color.GC3));
        this.cell4Text.setTextColor(NovelUtils.getColor(R.color.GC1));
        this.cell4PriceText.setTextColor(NovelUtils.getColor(R.color.GC3));
        this.footerTextLeft.setTextColor(NovelUtils.getColor(R.color.GC1));
        this.bottomLabelF.setTextColor(NovelUtils.getColor(R.color.GC3));
        resetTextColors();
    }

    /**
     * Shows the entry's buyBtnText on the view, or hides the view with GONE when the text is
     * empty. A null view or entry changes nothing. For example, buyBtnText "" hides the line and
     * "Save 5" shows that text.
     */
    public static void setTextOrHide(TextView view, MultiBuyInfo.ChapterBuyInfo info) {
        if (view == null || info == null) {
            return;
        }
        String content = info.buyBtnText;
        if (TextUtils.isEmpty(content)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(content);
        }
    }

    /**
     * Clears discountSelected at once and posts DismissRunnable through CursorCloser to run 350 ms
     * later.
     */
    public void scheduleDismiss() {
        discountSelected = false;
        CursorCloser.postDelayed(new DismissRunnable(this), 350L);
    }

    /**
     * Like updatePayPreview but takes the count as text. bindMultiBuyInfo passes "--" while a
     * restored typed count waits for its reply.
     */
    public final void setTotalPayCount(String chargeBeans) {
        String totalDesc = buyInfo.needPayText
                + String.format(context.getString(R.string.novel_pay_preview_total_pay_count),
                StringUtils2.concatStrings(chargeBeans, ""));
        if (totalPriceText != null) {
            totalPriceText.setText(totalDesc);
        }
    }

    /**
     * Needs popupRoot to be set first. Calling it again re-parents the same
     * panel and rebinds the fields.
     */
    public final void bindAccountInfo() {
        accountInfoView = popupRoot.findViewById(R.id.account_info_view);
        accountInfoView.setOnClickListener(this);
        // Move the account panel from its inflated parent into the content container.
        if (accountInfoView.getParent() != null) {
            ((ViewGroup) accountInfoView.getParent()).removeView(accountInfoView);
        }
        popupRoot.addView(accountInfoView);
        accountTitle = (TextView) accountInfoView.findViewById(R.id.account_title);
        accountInfoView.findViewById(R.id.account_close);
        // The close target is cast to LinearLayout; a different view type in the layout throws
        // ClassCastException.
        BdBaseImageView accountCloseIcon = (BdBaseImageView) accountInfoView.findViewById(R.id.account_close_icon);
        ((LinearLayout) accountInfoView.findViewById(R.id.account_close)).setOnClickListener(this);
        accountLeftUp = (TextView) accountInfoView.findViewById(R.id.account_left_up);
        accountLeftBottom = (TextView) accountInfoView.findViewById(R.id.account_left_bottom);
        accountRightUp = (TextView) accountInfoView.findViewById(R.id.account_right_up);
        accountRightBottom = (TextView) accountInfoView.findViewById(R.id.account_right_bottom);
        accountSumDesc = (TextView) accountInfoView.findViewById(R.id.account_sum_desc);
    }

    /**
     * Hides the coupon tip and arrow with INVISIBLE so their space stays. selectChapter shows them
     * again for a preset that has a discount.
     */
    public final void hideAccountTag() {
        if (couponDetailTip != null) {
            couponDetailTip.setVisibility(View.INVISIBLE);
        }
        if (couponDetailArrow != null) {
            couponDetailArrow.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows non-empty text under the pay button, or hides it through hideCounter.
     */
    public final void setCouponButtonText(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (couponButtonText != null) {
                couponButtonText.setVisibility(View.VISIBLE);
                couponButtonText.setText(text);
            }
        } else {
            hideCounter();
        }
    }

    /**
     * Writes the same count into every visible input field. Hidden or unbound fields are skipped.
     * If prefixInt gives empty text, nothing changes.
     */
    public final void syncCountInputs(int count) {
        String textCount = StringUtils2.prefixInt(count, "");
        if (!TextUtils.isEmpty(textCount)) {
            // setText on a field that has couponWatcher attached also notifies the watcher.
            if (cell0SelfCenter != null && cell0SelfCenter.getVisibility() == View.VISIBLE) {
                cell0SelfCenter.setText(String.valueOf(count));
                cell0SelfCenter.setSelection(textCount.length());
            }
            if (cell1SelfCenter != null && cell1SelfCenter.getVisibility() == View.VISIBLE) {
                cell1SelfCenter.setText(String.valueOf(count));
                cell1SelfCenter.setSelection(textCount.length());
            }
            if (cell2SelfCenter != null && cell2SelfCenter.getVisibility() == View.VISIBLE) {
                cell2SelfCenter.setText(String.valueOf(count));
                cell2SelfCenter.setSelection(textCount.length());
            }
            if (cell3SelfCenter != null && cell3SelfCenter.getVisibility() == View.VISIBLE) {
                cell3SelfCenter.setText(String.valueOf(count));
                cell3SelfCenter.setSelection(textCount.length());
            }

            if (cell4SelfCenter != null && cell4SelfCenter.getVisibility() == View.VISIBLE) {
                cell4SelfCenter.setText(String.valueOf(count));
                cell4SelfCenter.setSelection(textCount.length());
            }
        }
    }

    /**
     * Moves the discount panel into popupRoot and binds its title, close row, back icon, four rows
     * and summary. The title and detail icon clicks open the detail page in onClick.
     */
    public final void bindDiscountInfo() {
        discountContainer = popupRoot.findViewById(R.id.discount_info_view);
        discountContainer.setOnClickListener(this);
        // Move the discount panel from its inflated parent into the content container.
        if (discountContainer.getParent() != null) {
            ((ViewGroup) discountContainer.getParent()).removeView(discountContainer);
        }
        popupRoot.addView(discountContainer);
        discountTitle = (TextView) discountContainer.findViewById(R.id.discount_title);
        discountDetailIcon = (ImageView) discountContainer.findViewById(R.id.discount_detail_icon);
        discountDetailIcon.setOnClickListener(this);
        // actionRow is the close row and takes the click, while discountCloseIcon is only the
        // image inside it.
        actionRow = discountContainer.findViewById(R.id.discount_close);
        discountCloseIcon = (ImageView) discountContainer.findViewById(R.id.discount_close_icon);
        actionRow.setOnClickListener(this);
        // Rows 0 to 3 each get a description, bean text, tag label and tag image; only row 3 also
        // gets the two extra lines.
        chapterTexts[0] = (TextView) discountContainer.findViewById(R.id.discount_line0_desc);
        chapterTitleTexts[0] = (TextView) discountContainer.findViewById(R.id.discount_line0_bean);
        cellLabels[0] = (TextView) discountContainer.findViewById(R.id.discount_line0_tag_text);
        coverImages[0] = (NovelContainerImageView) discountContainer.findViewById(R.id.discount_line0_tag_icon);

        chapterTexts[1] = (TextView) discountContainer.findViewById(R.id.discount_line1_desc);
        chapterTitleTexts[1] = (TextView) discountContainer.findViewById(R.id.discount_line1_bean);
        cellLabels[1] = (TextView) discountContainer.findViewById(R.id.discount_line1_tag_text);
        coverImages[1] = (NovelContainerImageView) discountContainer.findViewById(R.id.discount_line1_tag_icon);

        chapterTexts[2] = (TextView) discountContainer.findViewById(R.id.discount_line2_desc);
        chapterTitleTexts[2] = (TextView) discountContainer.findViewById(R.id.discount_line2_bean);
        cellLabels[2] = (TextView) discountContainer.findViewById(R.id.discount_line2_tag_text);
        coverImages[2] = (NovelContainerImageView) discountContainer.findViewById(R.id.discount_line2_tag_icon);

        chapterTexts[3] = (TextView) discountContainer.findViewById(R.id.discount_line3_desc);
        chapterTitleTexts[3] = (TextView) discountContainer.findViewById(R.id.discount_line3_bean);
        cellLabels[3] = (TextView) discountContainer.findViewById(R.id.discount_line3_tag_text);
        coverImages[3] = (NovelContainerImageView) discountContainer.findViewById(R.id.discount_line3_tag_icon);
        discountLineDocs1[3] = (TextView) discountContainer.findViewById(R.id.discount_line3_doc1);
        chapterBeanTexts[3] = (TextView) discountContainer.findViewById(R.id.discount_line3_doc2);
        discountDivider = discountContainer.findViewById(R.id.discount_divider);
        discountSubtitle = (TextView) discountContainer.findViewById(R.id.discount_sum_desc);
        detailText = (TextView) discountContainer.findViewById(R.id.discount_sum_bean);
        discountLinkText = (TextView) discountContainer.findViewById(R.id.discount_save_all);
        discountBack = discountContainer.findViewById(R.id.discount_back);
        backIcon = (ImageView) discountContainer.findViewById(R.id.discount_back_icon);
        backIcon.setOnClickListener(this);
    }

    /**
     * Hides and detaches the multi-chapter panel and clears chapterModeIndex and pendingIndex, so
     * the next reply starts at slot 0 with no count restored.
     */
    public void hidePopup() {
        if (buyMultiView != null) {
            buyMultiView.setVisibility(View.GONE);
            pendingIndex = -1;
            chapterModeIndex = -1;
            if (buyMultiView.getParent() != null) {
                ((ViewGroup) buyMultiView.getParent()).removeView(buyMultiView);
            }
        }
    }

    /**
     * Writes needPayText followed by the entry's needPayChargeBeans, or 0 for a null entry, and
     * shows the confirm button.
     */
    public final void updatePayPreview(MultiBuyInfo.ChapterBuyInfo modeInfo) {
        String totalText = buyInfo.needPayText
                + String.format(context.getString(R.string.novel_pay_preview_total_pay_count),
                modeInfo == null ? Integer.valueOf(0)
                        : StringUtils2.appendIntAndString(new StringBuilder(), modeInfo.needPayChargeBeans, ""));
        if (totalPriceText != null) {
            totalPriceText.setText(totalText);
        }
        if (confirmButton != null) {
            confirmButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empty. onBuyStateChanged calls it through the popup's stateCallback before showing the
     * popup.
     */
    public void onPreviewClosed() {
    }

    /**
     * Opens a recharge page through NovelUtils.openUrl with a fixed, percent-encoded query string.
     */
    public final void openRechargePage() {
        String param = "url=https%3A%2F%2Fboxnovel.baidu.com%2Fboxnovel%2Frechargeinfo&newbrowser=1&append=1&toolbaricons=%7B%7D&bartype=";
        NovelUtils.openUrl("baiduboxapp://easybrowse/open?" + param);
    }

    /**
     * True only for a non-null product whose title, tagImage, badge, name and price are all
     * non-empty.
     */
    public final boolean isValidProduct(ProductInfo product) {
        if (product == null) {
            return false;
        }
        return !TextUtils.isEmpty(product.title) && !TextUtils.isEmpty(product.tagImage) && !TextUtils.isEmpty(product.badge) && !TextUtils.isEmpty(product.name) && !TextUtils.isEmpty(product.price);
    }

    // Accessors the panel's listeners and layout tasks read the views through.
    public static View getMaskView(MultiChapterPayView view) {
        return view.maskView;
    }

    public static TextView getHintText(MultiChapterPayView view) {
        return view.hintText;
    }

    public static View getActionRow(MultiChapterPayView view) {
        return view.actionRow;
    }

    public static PayPopupWindow getPopupWindow(MultiChapterPayView view) {
        return view.payPopup;
    }

    public static View getContentView(MultiChapterPayView view) {
        return view.contentView;
    }

    public static TextView getBalanceLabel(MultiChapterPayView view) {
        return view.balanceLabel;
    }

    public static ImageView getBackIcon(MultiChapterPayView view) {
        return view.backIcon;
    }

    public static TextView getVipText(MultiChapterPayView view) {
        return view.vipText;
    }

    public static NovelContainerImageView getCoverImage2(MultiChapterPayView view) {
        return view.coverImage2;
    }

    public static TextView[] getCellLabels(MultiChapterPayView view) {
        return view.cellLabels;
    }

    public static View getFooterView(MultiChapterPayView view) {
        return view.footerView;
    }

    public static View getAccountRow(MultiChapterPayView view) {
        return view.accountRow;
    }

    /**
     * Returns cell2Row.
     */
    public static View getBuyPanel(MultiChapterPayView view) {
        return view.cell2Row;
    }

    /**
     * Returns cell3Row.
     */
    public static View getActionBar(MultiChapterPayView view) {
        return view.cell3Row;
    }

    public static ViewGroup getPopupRoot(MultiChapterPayView view) {
        return view.popupRoot;
    }

    public static TextView getConfirmText(MultiChapterPayView view) {
        return view.confirmText;
    }

    public static TextView getDiscountBadge(MultiChapterPayView view) {
        return view.discountBadge;
    }

    /**
     * Stores the typed count that the next bindMultiBuyInfo may restore.
     */
    public static void setPendingIndex(MultiChapterPayView view, int pendingIndex) {
        view.pendingIndex = pendingIndex;
    }
}
