/*
 * Builds and drives the in-reader page shown for a chapter that has to be bought, covering the
 * price view, the login prompt and the bonus view. The constructor inflates the layout and
 * initViews binds every widget with text sizes taken from the reader's font level. updateData then
 * parses the card's extra JSON into bookId, buyInfo and bonusData, picks which of the three views
 * to show, and colours them from the reader theme. Clicks lead to login, the purchase dialog, the
 * auto-buy toggle, a sale page or an ad video. Buy and load work is handed to the
 * PayPreviewManager2 singleton, whose payMode, chapter context, ContentValues and callback this
 * class writes.
 */
package com.baidu.searchbox.discovery.novel.view.pay;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;
import com.baidu.searchbox.novel.reader.widget.NovelPayPreviewTextView;
import com.baidu.searchbox.novel.reader.widget.NovelReaderLoginBtnView;
import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.story.ReaderLoginActivity;
import com.example.novelaarmerge.R;

import java.util.concurrent.ConcurrentHashMap;

import novel.base.lib.runtime.invoke.NovelRuntime;
import app.cache.common.UbcReporter;
import app.ad.inner.widget.novel.reader.CursorCloser;
import novel.base.lib.support.ui.res.ResourceHelper;
import app.ui.widget.setting.preference.display.ScreenUtils2;
import novel.base.lib.util.NovelCommonUtils;
import base.app.activity.util.ActivityStack;
import app.novel.reader.NovelPrefs;
import app.novel.reader.NovelUtils;
import ad.response.BonusInfo;
import novel.sdk.module.data.model.BottomBanner;
import ad.response.ChapterInfo;
import app.novel.task.BeanProductRequest;
import novel.sdk.module.data.task.base.NetworkUtils;
import novel.sdk.module.engine.bridge.content.model.chapter.ChapterExtra;
import novel.sdk.module.engine.bridge.host.core.ReaderHost;
import reader.playback.ReaderState;
import app.novel.toast.ToastHelper2;
import app.novel.detail.NovelLog;
import app.novel.ad.video.AdInfo;
import app.novel.ad.video.ClientBridge;
import app.book.db.SearchBoxDownloadDao;
import app.novel.detail.QueryTask;
import novel.pay.preview.ChapterLoadCallback;
import novel.sdk.module.feature.common.pay.preview.ChapterPayStateManager;
import novel.pay.preview.MultiChapterPayView;
import novel.pay.preview.NovelEventReporter;
import novel.pay.preview.PayPreviewCountDownTimer;
import novel.pay.preview.PayPreviewListener;
import novel.pay.preview.PayPreviewManager2;
import novel.pay.preview.PayType;
import novel.pay.preview.PreviewAttachListener;
import novel.sdk.module.feature.common.pay.preview.PreviewRefreshRunnable;
import novel.sdk.module.feature.common.pay.preview.PreviewResetRunnable;
import novel.pay.preview.PreviewShelfCallback;
import novel.pay.preview.PreviewStateCallback2;
import novel.pay.preview.PurchaseActionListener;
import app.novel.reader.bottom.ViewUtils;
import app.reader.ChapterStatus;
import app.reader.ReaderCardData;
import app.reader.ReaderManager;
import app.provider.util.StringUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPreviewManager
  implements View.OnClickListener, PreviewStateCallback2
{
  /**
   * Content text sizes in pixels, indexed by text-size level 0 to 9 and paired by index with
   * titleTextSizes; the array is filled in the static block below.
   */
  public static final int[] contentTextSizes;
  /**
   * Created on the first construction when still null, then shared by every instance because it is
   * static.
   */
  public static ConcurrentHashMap<Integer, Boolean> payCache;
  /**
   * Title sizes in pixels for levels 0 to 9; the default title size of 63 is the entry at index 2.
   */
  public static final int[] titleTextSizes = { 53, 55, 63, 69, 75, 81, 88, 95, 101, 108 };
  public BdBaseImageView autoBuyCheckIcon;
  /**
   * Sent as 1 or 0 with every buy or load request; it is changed by the toggle row, by the stored
   * per-book flag in showPayPreviewView and by setAutoBuyChecked.
   */
  public boolean autoBuyChecked = true;
  public TextView autoBuyMoreText;
  public TextView autoBuyTipText;
  public TextView bottomBannerTipText;
  public BonusInfo bonusInfo;
  public ChapterInfo.DiscountInfo bonusData;
  public BdBaseImageView bottomBannerArrow;
  public LinearLayout bottomBannerContainer;
  public NovelContainerImageView bottomBannerIcon;
  public BottomBanner bottomBannerInfo;

  /**
   * Read from the "gid" key of the card's extra JSON; saveAutoBuyState writes nothing while it is
   * not positive.
   */
  public long bookId;
  public BonusPreviewManager bonusManager;
  public TextView buyMoreText;
  public LinearLayout buyMoreContainer;
  public LinearLayout autoBuyMoreContainer;
  public ImageView autoBuyMoreIcon;
  public NovelContainerImageView bonusVideoTip;
  public RelativeLayout operateAreaRoot;
  /**
   * Chooses what a tap on the buy-more text does in onClick: 0 opens the multi-chapter picker, 1
   * opens the sale guide page, and 2 starts the ad video.
   */
  public int buyMoreState = 0;
  public BdBaseImageView discountTimerIcon;

  public TextView buyOpTipText;

  public TextView couponDetailTip;

  public ImageView couponDetailArrow;

  public TextView payButtonCouponTip;

  public LinearLayout autoBuyContainer;
  public CountDownTimer countDownTimer;
  public View rootView;
  public TextView singlePriceTip;
  public View previewContentRoot;
  public TextView submitButton;
  public TextView titleText;
  public TextView liteTitleText;
  public NovelPayPreviewTextView previewText;
  public View underLine;
  public RelativeLayout loginRoot;
  public TextView loginTipText;
  public TextView loginSubTip;
  public LoadingView loadingView;
  public ReaderCardData payPreviewData;
  public ChapterInfo.BuyInfo buyInfo;
  /**
   * The cid of the last chapter whose price view was built; updateData skips rebuilding while the
   * cid stays the same, and clearLastCid resets it.
   */
  public String lastCid;
  /**
   * True when the last updateData found a buy info, a bonus, or a not-logged-in card.
   */
  public boolean hasPayInfo = false;
  /**
   * Pixel size used until initViews picks one from the size tables.
   */
  public int titleTextSize = 63;
  public int contentTextSize = 50;
  /**
   * Bound to the main looper, so the reset and refresh runnables posted to it run on the UI
   * thread.
   */
  public Handler mainHandler;
  /**
   * Reused by showPurchaseDialog and replaced by showMutiBuyView; onConfirm reads its page tag and
   * half-buy price.
   */
  public MultiChapterPayView purchaseDialog;
  public View previewRootView;
  public Context context;

  static
  {
    contentTextSizes = new int[] { 42, 44, 50, 55, 60, 65, 70, 76, 81, 86 };
  }

  public ListView listView;
  /**
   * Time of the last accepted ad-video tap, used for a 500 ms debounce in onClick.
   */
  public long lastClickTime = 0L;

  public AdInfo adVideoInfo;

  /**
   * Keeps only the application context, which is why every activity this class starts adds the
   * new-task flag.
   */
  public PayPreviewManager(Context context)
  {
    this.context = context.getApplicationContext();
    this.mainHandler = new Handler(Looper.getMainLooper());
    if (this.countDownTimer != null) {
      this.countDownTimer.cancel();
    }
    // The layout is inflated without a parent; getPreviewView hands this root to the caller to
    // attach.
    this.rootView = LayoutInflater.from(this.context).inflate(R.layout.novel_pay_preview, null, false);
    
    if (payCache == null) {
      payCache = new ConcurrentHashMap();
    }
    // Must run after the inflation above, because every widget lookup goes through rootView.
    initViews();
  }

  /**
   * Hides both the buy-more box and the bonus video tip, leaving their space in the layout.
   */
  public static void hideBuyMoreTips(PayPreviewManager manager)
  {
    if (manager.buyMoreContainer != null) {
      manager.buyMoreContainer.setVisibility(View.INVISIBLE);
    }
    if (manager.bonusVideoTip != null) {
      manager.bonusVideoTip.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Clearing the cid makes the next updateData for a pay-state card rebuild the price view even
   * when the chapter is the same.
   */
  public static void clearLastCid(PayPreviewManager manager)
  {
    manager.lastCid = null;
  }

  /**
   * Marks the current chapter as unpaid in the singleton's shared ContentValues, then posts a view
   * reset to the main thread. The card data must already be set, because its extra is read without
   * a null check. The cid falls back to actionInfo.bookTitle when the extra has no "cid".
   */
  public static void resetChapterPayState(PayPreviewManager manager, int state)
  {
    String cid = NovelUtils.getJsonString(manager.payPreviewData.extra, "cid");
    if (TextUtils.isEmpty(cid) && manager.payPreviewData.actionInfo != null) {
      cid = manager.payPreviewData.actionInfo.bookTitle;
    }
    ContentValues values = PayPreviewManager2.getInstance().contentValues;
    if (values != null) {
      values.put(cid, Integer.valueOf(0));
    }
    manager.mainHandler.post(new PreviewResetRunnable(manager));
  }

  /**
   * Persists the auto-buy choice as "1" or "0" for the book, but only for a positive book id and
   * only while the check icon is visible.
   */
  public static void saveAutoBuyState(PayPreviewManager manager)
  {
    if (manager.bookId > 0L) {
      ImageView checkIcon = manager.autoBuyCheckIcon;
      if ((checkIcon != null) && (checkIcon.getVisibility() == View.VISIBLE)) {
        String flag = manager.autoBuyChecked ? "1" : "0";
        SearchBoxDownloadDao.getInstance().setAutoBuyFlag(manager.bookId, flag);
      }
    }
  }

  /**
   * Posts a PreviewRefreshRunnable for this manager on the main thread, so it may be called from
   * any thread.
   */
  public static void postRefresh(PayPreviewManager manager)
  {
    manager.mainHandler.post(new PreviewRefreshRunnable(manager));
  }

  /**
   * Picks the title and content sizes first, then binds the widgets. A stored level from 0 to 9
   * indexes the tables directly. Otherwise the reader's font level minus one is tried, and failing
   * both the defaults 63 and 50 apply. For example, a stored level 2 gives 63 and 50, while no
   * stored level and a reader level of 1 give index 0, that is 53 and 42.
   */
  public final void initViews()
  {
    int textSizeBigOrSmall = getNowTextSize();
    if ((textSizeBigOrSmall >= 0) && (textSizeBigOrSmall < 10)) {
      this.titleTextSize = titleTextSizes[textSizeBigOrSmall];
    } else {
      int fontLevel = ReaderManager.getInstance(this.context).getFontSizeLevel() - 1;
      if ((fontLevel >= 0) && (fontLevel < 10))
        this.titleTextSize = titleTextSizes[fontLevel];
      else
        this.titleTextSize = 63;
    }
    // The same lookup is repeated so the content size follows the same level as the title.
    textSizeBigOrSmall = getNowTextSize();
    if ((textSizeBigOrSmall >= 0) && (textSizeBigOrSmall < 10)) {
      this.contentTextSize = contentTextSizes[textSizeBigOrSmall];
    } else {
      int fontLevel = ReaderManager.getInstance(this.context).getFontSizeLevel() - 1;
      if ((fontLevel >= 0) && (fontLevel < 10))
        this.contentTextSize = contentTextSizes[fontLevel];
      else {
        this.contentTextSize = 50;
      }

    }

    // Every view field below is assigned only when this root is found; otherwise they all stay
    // null.
    this.previewRootView = this.rootView.findViewById(R.id.pay_preview_root);

    if (this.previewRootView != null)
    {
      this.previewRootView.addOnAttachStateChangeListener(new PreviewAttachListener(this));
      this.titleText = ((TextView)this.previewRootView.findViewById(R.id.pay_preview_title));
      // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the table values are raw pixels.
      this.titleText.setTextSize(0, this.titleTextSize);

      this.liteTitleText = ((TextView)this.previewRootView.findViewById(R.id.tv_pay_preview_title_lite));
      // When logged in, the title is raised by 24dp and the lite title is hidden. When not logged
      // in, in portrait immersive mode the lite title is pushed down by the status bar height so
      // it is not drawn under it.
      if (NovelUtils.isLoggedIn())
      {
        LinearLayout.LayoutParams titleTextLp = (LinearLayout.LayoutParams)this.titleText.getLayoutParams();

        // getDimension returns pixels for the current density; the cast truncates any fraction.
        int shiftMarginTop = (int)this.context.getResources().getDimension(R.dimen.novel_dimens_24dp);

        titleTextLp.topMargin -= shiftMarginTop;
        this.titleText.setLayoutParams(titleTextLp);
        this.liteTitleText.setVisibility(View.INVISIBLE);
      } else {
        if ((!app.reader.menu.ReaderHelper.isLandscape()) && 
          (NovelCommonUtils.isImmersiveMode(ActivityStack.getCurrentActivity()))) {
          LinearLayout.LayoutParams liteTextLp = (LinearLayout.LayoutParams)this.liteTitleText.getLayoutParams();

          liteTextLp.topMargin += ScreenUtils2.getStatusBarHeight();
          this.liteTitleText.setLayoutParams(liteTextLp);
        }
      }
      this.previewText = ((NovelPayPreviewTextView)this.previewRootView.findViewById(R.id.pay_preview_content));
      this.previewText.setPreviewTextSize(0, this.contentTextSize);

      this.underLine = this.previewRootView.findViewById(R.id.pay_under_line);

      RelativeLayout bonunsViewRoot = (RelativeLayout)this.previewRootView.findViewById(R.id.relative_novel_bonus_root);

      // The bonus area is handed to BonusPreviewManager, which updateData and showPayPreviewView
      // show or hide.
      this.bonusManager = new BonusPreviewManager(this.context, bonunsViewRoot);

      this.loginRoot = ((RelativeLayout)this.previewRootView.findViewById(R.id.relative_novel_pay_login_root));
      this.loginTipText = ((TextView)this.previewRootView.findViewById(R.id.tv_novel_pay_preview_login_tip));
      this.loginSubTip = ((TextView)this.previewRootView.findViewById(R.id.tv_novel_pay_preview_login_sub_tip));
      NovelReaderLoginBtnView loginBtn = (NovelReaderLoginBtnView)this.previewRootView.findViewById(R.id.btn_novel_pay_login);

      if (loginBtn != null) {
        loginBtn.setOnClickListener(this);
      }
      this.previewContentRoot = this.previewRootView.findViewById(R.id.relative_novel_pay_preview_root);
      this.singlePriceTip = ((TextView)this.previewRootView.findViewById(R.id.tv_pay_preview_sigle_price_tip));
      this.couponDetailTip = ((TextView)this.previewRootView.findViewById(R.id.tv_pay_preview_coupon_detail_tip));
      this.couponDetailTip.setOnClickListener(this);
      this.couponDetailArrow = ((ImageView)this.previewRootView.findViewById(R.id.iv_pay_preview_coupon_detail_arrow));
      this.couponDetailArrow.setOnClickListener(this);
      this.autoBuyContainer = ((LinearLayout)this.previewRootView.findViewById(R.id.ll_auto_buy_contrainer));
      this.autoBuyContainer.setOnClickListener(this);
      this.autoBuyCheckIcon = ((BdBaseImageView)this.previewRootView.findViewById(R.id.bbiv_auto_buy_check_icon));

      this.autoBuyTipText = ((TextView)this.previewRootView.findViewById(R.id.tv_auto_buy_check_tip));

      this.submitButton = ((TextView)this.previewRootView.findViewById(R.id.bt_pay_submit));
      this.payButtonCouponTip = ((TextView)this.previewRootView.findViewById(R.id.tv_pay_preview_pay_button_coupon));

      // doPayTask later turns this off so a second tap cannot start another purchase while one is
      // loading.
      this.submitButton.setClickable(true);
      this.autoBuyMoreContainer = ((LinearLayout)this.previewRootView.findViewById(R.id.ll_auto_buy_more_container));
      this.autoBuyMoreText = ((TextView)this.previewRootView.findViewById(R.id.tv_auto_buy_more));
      this.autoBuyMoreIcon = ((ImageView)this.previewRootView.findViewById(R.id.bbiv_auto_buy_more_icon));
      this.autoBuyMoreContainer.setOnClickListener(this);

      this.operateAreaRoot = ((RelativeLayout)this.previewRootView.findViewById(R.id.rl_oprate_area_contrainer));

      this.buyMoreText = ((TextView)this.previewRootView.findViewById(R.id.tv_pay_preview_buy_more));
      // Taps on the whole operate area and on the buy-more text both reach onClick; only the
      // text's id has a branch there.
      this.operateAreaRoot.setOnClickListener(this);
      this.buyMoreText.setOnClickListener(this);
      this.buyMoreContainer = ((LinearLayout)this.previewRootView.findViewById(R.id.ll_pay_preview_buy_more));
      this.bonusVideoTip = ((NovelContainerImageView)this.previewRootView.findViewById(R.id.sdv_buy_preview_bonus_video_tip));
      this.discountTimerIcon = ((BdBaseImageView)this.previewRootView.findViewById(R.id.bbiv_pay_preview_buy_oprate_tip_timer));
      this.buyOpTipText = ((TextView)this.previewRootView.findViewById(R.id.tv_pay_preview_buy_oprate_tip_text));

      this.bottomBannerContainer = ((LinearLayout)this.previewRootView.findViewById(R.id.ll_pay_preview_bottom_banner_contrainer));
      this.bottomBannerIcon = ((NovelContainerImageView)this.previewRootView.findViewById(R.id.bbiv_pay_preview_buy_bottom_left_icon));

      this.bottomBannerTipText = ((TextView)this.previewRootView.findViewById(R.id.tv_pay_preview_buy_bottom_tip_text));

      this.bottomBannerArrow = ((BdBaseImageView)this.previewRootView.findViewById(R.id.bbiv_bottom_banner_right_arrow));

      this.loadingView = ((LoadingView)this.previewRootView.findViewById(R.id.novel_pay_preview_loading));

      // The default loading message; the buy callbacks swap in the multi-chapter message before
      // showing it.
      this.loadingView.setMessage(R.string.novel_pay_preview_loading_text);
    }
  }

  /**
   * Drops the PurchaseActionListener that updateData registers on the singleton.
   */
  public void clearPayCache()
  {
    PayPreviewManager2.getInstance().callback = null;
  }

  /**
   * Shows the multi-chapter loading state and asks the singleton to run the buy task for the
   * current chapter, with the auto-buy flag as 1 or 0 and a PreviewShelfCallback for the result.
   * Nothing is requested when no card data is set, although the loading view is still shown.
   */
  @Override
  public void onCancel() {
    this.loadingView.setMessage(R.string.novel_pay_preview_muti_chapter_buy_chapter_loading);
    this.loadingView.setVisibility(View.VISIBLE);
    if (this.payPreviewData != null)
    {
      String cid = NovelUtils.getJsonString(this.payPreviewData.extra, "cid");

      if (TextUtils.isEmpty(cid) && this.payPreviewData.actionInfo != null) {
        cid = this.payPreviewData.actionInfo.bookTitle;
      }
      PayPreviewManager2.getInstance().loadBuyTask(this.context, this.bookId, cid, this.autoBuyChecked ? 1 : 0, new PreviewShelfCallback(this));
    }
  }

  /**
   * Starts a bean purchase for the price of the current buy. It starts from buyInfo.needPayBeans,
   * which must be set, and uses the dialog's price instead only when half-buy is selected and that
   * price is not zero. For example, 100 needed with a half-buy price of 50 requests 50, while a
   * half-buy price of 0 keeps 100.
   */
  @Override
  public void onConfirm()
  {
    this.loadingView.setMessage(R.string.novel_pay_preview_muti_chapter_buy_chapter_loading);
    this.loadingView.setVisibility(View.VISIBLE);
    int needPayBeans = this.buyInfo.needPayBeans;

    String pageTag = "";
    if (this.purchaseDialog != null)
    {
      pageTag = this.purchaseDialog.pageTag;
      if ((this.purchaseDialog.halfBuySelected) && 
        (this.purchaseDialog.getPurchasePrice() != 0)) {
        needPayBeans = this.purchaseDialog.getPurchasePrice();
      }
    }

    // The page tag comes from the dialog, so the event names the dialog that opened it, such as
    // "multi_purchase" or "chapter_purchase"; it stays empty when there is no dialog.
    NovelEventReporter.reportPageEvent("show", pageTag, "loading");

    BeanProductRequest request = new BeanProductRequest(needPayBeans);

    // The listener receives the same amount as the request, so the result is matched to the price
    // actually asked for.
    request.callback = new PayPreviewListener(this, needPayBeans);
    request.execute();
  }

  /**
   * Loads the chosen chapters through the singleton, passing the start count it received, the card
   * data and the auto-buy flag.
   */
  @Override
  public void onCountChanged(int from)
  {
    checkBuyType("all");
    ReaderCardData temp = this.payPreviewData;
    if (temp != null) {
      String cid = NovelUtils.getJsonString(this.payPreviewData.extra, "cid");

      if (TextUtils.isEmpty(cid) && this.payPreviewData.actionInfo != null) {
        cid = this.payPreviewData.actionInfo.bookTitle;
      }
      PayPreviewManager2.getInstance().loadBuyChapter(this.context, this.bookId, cid, this.payPreviewData, from, this.autoBuyChecked ? 1 : 0);
    }
  }

  /**
   * Retries by reloading the reader info for the chapter with the given count; ChapterLoadCallback
   * handles the result.
   */
  @Override
  public void onError(int nextCount)
  {
    if (this.payPreviewData != null) {
      String cid = NovelUtils.getJsonString(this.payPreviewData.extra, "cid");

      if (TextUtils.isEmpty(cid) && this.payPreviewData.actionInfo != null) {
        cid = this.payPreviewData.actionInfo.bookTitle;
      }
      PayPreviewManager2.getInstance().loadReaderInfo(this.context, this.bookId, cid, this.autoBuyChecked ? 1 : 0, nextCount, new ChapterLoadCallback(this));
    }
  }

  /**
   * Prepares the singleton for a multi-chapter buy before the dialog opens in half-buy mode.
   * payMode becomes 1, and the card, book id and chosen count are stored with the fixed chapter id
   * "chapter". Nothing happens without card data.
   */
  @Override
  public void onStateChanged(int newCount)
  {
    checkBuyType("all");
    ReaderCardData temp = this.payPreviewData;
    if (temp != null)
    {
      String cid = NovelUtils.getJsonString(this.payPreviewData.extra, "cid");

      if (TextUtils.isEmpty(cid) && this.payPreviewData.actionInfo != null) {
        cid = this.payPreviewData.actionInfo.bookTitle;
      }
      PayPreviewManager2.getInstance().payMode = 1;

      PayPreviewManager2 manager = PayPreviewManager2.getInstance();
      ReaderCardData data = this.payPreviewData;
      long id = this.bookId;
      manager.chapterInfo = data;
      manager.chapterId = "chapter";
      manager.bookId = id;
      manager.buyCount = newCount;

      showPurchaseDialog(true, "multi_purchase");
    }
  }

  /**
   * Fills the price view from buyInfo, which must be non-null because it is read before any check.
   * The label of the submit button depends on whether the user can afford the buy and whether the
   * type is "chapter" or "all". It then restores the auto-buy flag, the buy-more area and the
   * bottom banner.
   */
  public final void showPayPreviewView(ReaderCardData response)
  {
    NovelLog.logDebug("PayPreviewManager", "showPayPreviewView()");

    if (this.bonusManager != null)
      this.bonusManager.hide();
    this.loginRoot.setVisibility(View.GONE);

    this.previewContentRoot.setVisibility(View.VISIBLE);

    String priceDesc = this.buyInfo.needPayText;
    // The total is the bean count turned to text and placed into the format string after
    // needPayText; for example, 120 beans puts "120" into the total string.
    priceDesc = priceDesc + String.format(this.context.getString(R.string.novel_pay_preview_total_pay_count), new Object[] { StringUtils2.appendIntAndString(new StringBuilder(), this.buyInfo.needPayBeans, "") });

    this.singlePriceTip.setText(priceDesc);
    String buyType = this.buyInfo.buyType;

    NovelEventReporter.reportCouponDetail("show");
    // An affordable value of 1 gives a direct-pay label and hides the cashback tip; any other
    // value gives a recharge label and shows the cashback text when there is one.
    if (this.buyInfo.affordable == 1)
    {
      if (TextUtils.equals("chapter", buyType))
      {
        this.submitButton.setText(this.context.getString(R.string.novel_pay_preview_chapter_pay));
        NovelEventReporter.reportChapterBuy("show", "paychapter");
      }
      else if (TextUtils.equals("all", buyType)) {
        this.submitButton.setText(this.context.getString(R.string.novel_pay_preview_total_pay_wholebook));
        NovelEventReporter.reportChapterBuy("show", "payall");
      }

      if (this.payButtonCouponTip != null) {
        this.payButtonCouponTip.setVisibility(View.INVISIBLE);
      }
    }
    else
    {
      if (TextUtils.equals("all", buyType)) {
        this.submitButton.setText(this.context.getString(R.string.novel_pay_preview_total_pay_rechage_wholebook));
        NovelEventReporter.reportChapterBuy("show", "payall");
      } else if (TextUtils.equals("chapter", buyType)) {
        this.submitButton.setText(this.context.getString(R.string.novel_pay_preview_total_pay_rechage_siglechapter));
        NovelEventReporter.reportChapterBuy("show", "paychapter");
      }
      if (this.buyInfo != null) {
        String couponTip = this.buyInfo.cashbackIconDoc;
        if (!TextUtils.isEmpty(couponTip)) {
          if (this.payButtonCouponTip != null) {
            this.payButtonCouponTip.setVisibility(View.VISIBLE);
            this.payButtonCouponTip.setText(couponTip);
          }
        }
        else if (this.payButtonCouponTip != null)
          this.payButtonCouponTip.setVisibility(View.INVISIBLE);
      }
    }
    // The auto-buy row is hidden for whole-book buys and shown for single chapters; other types
    // leave it as it was.
    if (TextUtils.equals("all", buyType)) {
      if (this.autoBuyContainer != null)
        this.autoBuyContainer.setVisibility(View.INVISIBLE);
    }
    else if ((TextUtils.equals("chapter", buyType)) && 
      (this.autoBuyContainer != null)) {
      this.autoBuyContainer.setVisibility(View.VISIBLE);
      NovelEventReporter.reportAutoPay("show");
    }

    // The submit listener is attached here rather than in initViews, so the button does nothing
    // until a price view has been built.
    this.submitButton.setOnClickListener(this);

    // A missing auto-buy text is filled with the default string and written back into buyInfo, so
    // later reads see the same text.
    if (TextUtils.isEmpty(this.buyInfo.autoBuyText)) {
      this.buyInfo.autoBuyText = this.context.getResources().getString(R.string.novel_pay_preview_autobuy_tip_new);
    }
    if (this.autoBuyTipText != null) {
      this.autoBuyTipText.setText(this.buyInfo.autoBuyText);
    }

    // When the book has an account, a stored flag of 0 unchecks auto-buy. A null or non-numeric
    // flag throws NumberFormatException, which is caught, and the flag is left unchanged. The
    // global auto-buy preference is then applied and forces the box checked.
    if (NovelUtils.hasAccount(this.context, String.valueOf(this.bookId))) {
      String flagString = QueryTask.getInstance().queryStatus(this.bookId);
      try
      {
        if (Integer.valueOf(flagString).intValue() == 0) {
          this.autoBuyChecked = false;
        }
      }
      catch (NumberFormatException e) {
        e.printStackTrace();
      }

      if (NovelPrefs.isNovelAutoBuyEnabled())
        this.autoBuyChecked = true;
    }
    // The icon is drawn only after the flag is final, and the buy-more area is refreshed after
    // that.
    updateAutoBuyIcon();
    NovelEventReporter.reportBuyMoreChapters("show");
    updateBuyMoreState();

    // The banner is shown only when bottomData parses to a non-empty url and title and the url is
    // not the literal text "null". In every other case it falls through to the hiding step at the
    // end, unless the container is missing, in which case the method returns.
    if (!TextUtils.isEmpty(this.buyInfo.bottomData)) {
      this.bottomBannerInfo = new BottomBanner(this.buyInfo.bottomData);
      if (this.bottomBannerContainer == null)
      {
        return;
      }
      if ((!TextUtils.isEmpty(this.bottomBannerInfo.url)) && (!TextUtils.isEmpty(this.bottomBannerInfo.title)) && (!"null".equalsIgnoreCase(this.bottomBannerInfo.url)))
      {
        this.bottomBannerContainer.setVisibility(View.VISIBLE);
        this.bottomBannerContainer.setOnClickListener(this);

        if ((!TextUtils.isEmpty(this.bottomBannerInfo.dayImageUrl)) && (this.bottomBannerIcon != null)) {
          this.bottomBannerIcon.setImageURI(Uri.parse(this.bottomBannerInfo.dayImageUrl));
        }
        if ((!TextUtils.isEmpty(this.bottomBannerInfo.title)) && (this.bottomBannerIcon != null)) {
          this.bottomBannerTipText.setText(this.bottomBannerInfo.title);
        }
        String bannerShow = "";
        // Maps the banner type to a report label. An unknown type returns without reporting, but
        // the banner stays visible.
        if ("monthly".equalsIgnoreCase(this.bottomBannerInfo.type)) {
          bannerShow = "ywby";
        } else if ("checkin".equalsIgnoreCase(this.bottomBannerInfo.type)) {
          bannerShow = "shuquan";
        } else if ("bonus".equalsIgnoreCase(this.bottomBannerInfo.type)) {
          bannerShow = "huodong";
        } else if ("membershipplus_discount".equalsIgnoreCase(this.bottomBannerInfo.type)) {
          bannerShow = "vip_purchase_discount";
        }
        else
        {
          if (!"membershipplus_free".equalsIgnoreCase(this.bottomBannerInfo.type))
            return;
          bannerShow = "vip_purchase_free";
        }

        CursorCloser.onEvent("novel", "show", "chapterbuy", "paynovel", bannerShow);
        return;
      }
    }
    // Reached when there is no banner data or the banner lacks a url or title.
    if (this.bottomBannerContainer != null) {
      this.bottomBannerContainer.setVisibility(View.INVISIBLE);
    }
  }

  public final void startAdVideoReward()
  {
    // Without a network connection the method shows a toast and returns before any video work.
    boolean networkConnected = NetworkUtils.isNetworkConnected();
    int defaultPrice = 0;
    if (!networkConnected) {
      ToastHelper2.makeText(this.context, this.context.getString(R.string.novel_video_no_network)).show(false);
      return;
    }
    try {
      ClientBridge request = this.adVideoInfo.videoRequest;
      throw null;
    } catch (Exception e) {
      NovelLog.logError("onEvaVideoClick Novel payPage AdVideo Request:", e.getMessage());
      NovelPrefs.setEvaVideoState("not_complete");
      // Records the video as not complete and starts the reward video activity with the book id,
      // the chapter cid ("" without card data), the reward parsed from buyInfo.reward and the
      // chapter price. The reward and price are 0 when buyInfo is null.
      ReaderCardData data = this.payPreviewData;
      String cid = data == null ? "" : NovelUtils.getJsonString(data.extra, "cid");
      CursorCloser.logEvent(NovelCommonUtils.getUbcSource(true), "click", "afd", "913", null, null, "encourage");
      Intent intent = new Intent(this.context, NovelAdJiliVideoActivity.class);
      // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which an application context needs to start an
      // activity.
      intent.addFlags(268435456);
      intent.putExtra("bookid", String.valueOf(this.bookId));
      intent.putExtra("chapterID", cid);
      intent.putExtra("reward", this.buyInfo == null ? 0 : Integer.valueOf(this.buyInfo.reward).intValue());
      intent.putExtra("source_invoke_encourage_video", 1000);
      intent.putExtra("novel_ad_video_info", this.adVideoInfo);
      intent.putExtra("chapter_price", this.buyInfo != null ? this.buyInfo.costBeans : defaultPrice);
      this.context.startActivity(intent);
      return;
    }
  }

  /**
   * Stores new card data and returns true when it holds pay information, and false for null data
   * or when none is found. It also picks the visible view, rebuilds the price view only when the
   * cid changes, registers the purchase callback and applies theme colours.
   */
  public boolean updateData(ReaderCardData data)
  {
    int themeMode = 0;
    if (data == null) {
      return false;
    }
    // The first data set after login for a chapter that is waiting on a pay state clears that
    // chapter's pendingRefresh flag.
    if ((this.payPreviewData == null) && (NovelUtils.isLoggedIn())
      && (ChapterPayStateManager.getInstance().isPendingChapter(data.chapterId))) {
      ChapterPayStateManager.getInstance().pendingRefresh = false;
    }
    this.payPreviewData = data;
    if (data == null) {
      this.hasPayInfo = false;
    } else {
      String extraInfo = data.extra;
      if (TextUtils.isEmpty(extraInfo)) {
        this.hasPayInfo = false;
      } else try {
        // The extra JSON gives the book id ("gid"), the buy info ("buy_info") and the discount
        // ("bonus_info"); parse errors are printed.
        JSONObject object = new JSONObject(extraInfo);
        object.optInt("show_autobuy_setting");
        this.bookId = object.optLong("gid");
        this.buyInfo = ChapterInfo.parseBuyInfo(object.optString("buy_info"));
        ChapterInfo.DiscountInfo bonus = this.bonusData = ChapterInfo.parseDiscount(object.optString("bonus_info"));
        // A not-logged-in card counts as pay information even without a buy or bonus, so the login
        // prompt can be shown.
        this.hasPayInfo = (this.buyInfo != null) || (bonus != null)
          || (this.payPreviewData.cardState == ChapterStatus.STATUS_NOT_LOGIN);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    if (this.hasPayInfo) {
      NovelLog.logDebug("PayPreviewManager", "updateDataToView()");
      ReaderCardData current = this.payPreviewData;
      if (current != null) {
        if ((this.titleText != null) && (this.previewText != null)) {
          this.titleText.setText(current.chapterTitle);
          this.liteTitleText.setText(this.payPreviewData.chapterTitle);
          // The card data carries the chapter's text in chapterUrl, as the chapter loader reads it.
          String content = this.payPreviewData.chapterUrl;
          // Prefixes two full-width spaces to indent the first line; empty content gives an empty
          // preview.
          this.previewText.setPreviewText(!TextUtils.isEmpty(content)
            ? StringUtils2.concatStrings("\u3000\u3000", content.trim()) : "");
          if (this.payPreviewData != null) {
            String chapterId = this.payPreviewData.chapterId;
            ChapterExtra chapterExtra = ReaderHost.Holder.getChapterExtra(chapterId);
            this.previewText.bindChapter(chapterId, chapterExtra);
          }
        }
        // A seven-day-free bonus replaces both the login view and the price view with the bonus
        // view.
        if ((this.bonusData != null) && (this.bonusData.is7DaysFree)) {
          this.loginRoot.setVisibility(View.GONE);
          this.previewContentRoot.setVisibility(View.GONE);
          if (this.bonusManager != null) {
            this.bonusManager.showBonus(this.bonusData, this.payPreviewData);
          }
        } else {
          // Ordinal 1 shows the login prompt and ordinal 2 shows the price view; any other state
          // leaves the visible views as they are.
          int ordinal = this.payPreviewData.cardState.ordinal();
          if (ordinal != 1) {
            if (ordinal == 2) {
              String extraInfo = this.payPreviewData.extra;
              boolean refreshView;
              if (TextUtils.isEmpty(extraInfo)) {
                NovelLog.logDebug("PayPreviewManager", "isRefreshView():extraInfo is empty! refresh view!");
                refreshView = true;
              } else {
                String cid = NovelUtils.getJsonString(extraInfo, "cid");
                // The cid match ignores case: with lastCid "123" and cid "123" the view is kept,
                // while cid "124" stores the new cid and rebuilds the view.
                if ((!TextUtils.isEmpty(this.lastCid)) && (this.lastCid.equalsIgnoreCase(cid))) {
                  NovelLog.logDebug("PayPreviewManager", "isRefreshView(): mLastCid = cid, not refresh view!");
                  refreshView = false;
                } else {
                  NovelLog.logDebug("PayPreviewManager", "isRefreshView(): lastCid=" + this.lastCid + "cid=" + cid
                    + "mLastCid != cid ,refresh view!");
                  this.lastCid = cid;
                  refreshView = true;
                }
              }
              if (refreshView) {
                showPayPreviewView(this.payPreviewData);
              }
            }
          } else {
            if (this.bonusManager != null) {
              this.bonusManager.hide();
            }
            this.loginRoot.setVisibility(View.VISIBLE);
            this.previewContentRoot.setVisibility(View.GONE);
            NovelEventReporter.reportLogonShow();
          }
        }
        // The purchase listener is registered on the singleton only when there is no reader state
        // or it is not active.
        ReaderState readerState = ReaderHost.Holder.readerState;
        if ((readerState == null) || (!readerState.isActive())) {
          PayPreviewManager2.getInstance().callback = new PurchaseActionListener(this);
        }
      }
      if (this.payPreviewData != null) {
        try {
          // "defaultDark" uses black with the night colours. The listed light themes keep the
          // reader's own background and return early. Any other theme, including an empty one,
          // gets white with the day colours.
          String theme = (String)ReaderManager.getInstance(this.context).callReaderMethod("getReaderTheme", new Object[0]);
          int themeBackground = ReaderManager.getInstance(this.context).getThemeBackgroundColor();
          String backgroundColor;
          if ((!TextUtils.isEmpty(theme)) && (theme.equalsIgnoreCase("defaultDark"))) {
            backgroundColor = "#000000";
            themeMode = 1;
          } else {
            if ((!TextUtils.isEmpty(theme)) && ((theme.equalsIgnoreCase("simple")) || (theme.equalsIgnoreCase("gray"))
              || (theme.equalsIgnoreCase("parchment")) || (theme.equalsIgnoreCase("darkyellow"))
              || (theme.equalsIgnoreCase("eye_friendly")) || (theme.equalsIgnoreCase("memory")))) {
              // Returns here so the white background below is not applied over the theme colour.
              applyThemeColors(0, themeBackground);
              return true;
            }
            backgroundColor = "#FFFFFF";
          }
          applyThemeColors(themeMode, Color.parseColor(backgroundColor));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      return true;
    }
    return false;
  }

  /**
   * Rebuilds bonusInfo from bookSaleAct on every call. While the sale is still running, it shows
   * the sale text and countdown, sets state 1 and starts a one-second timer. Otherwise it sets
   * state 0 and hides the buy-more areas. An empty bookSaleAct gives a null bonusInfo, which
   * counts as finished.
   */
  public final void updateBuyMoreState() {
    if (this.buyInfo == null)
      return;
    String buyType = this.buyInfo.buyType;

    this.bonusInfo = TextUtils.isEmpty(this.buyInfo.bookSaleAct) ? null : new BonusInfo(this.buyInfo.bookSaleAct);
    {
      if (!isCountDownFinished())
      {
        // The sale area and timer are set up only while the sale has not ended; otherwise the
        // buy-more areas are hidden.
        if (!isCountDownFinished()) {
          this.buyMoreState = 1;
          if (this.buyMoreContainer != null) {
            this.buyMoreContainer.setVisibility(View.VISIBLE);
          }
          if (this.bonusVideoTip != null) {
            this.bonusVideoTip.setVisibility(View.INVISIBLE);
          }
          if (this.operateAreaRoot != null) {
            this.operateAreaRoot.setVisibility(View.VISIBLE);
          }
          if (this.buyMoreText != null) {
            this.buyMoreText.setVisibility(View.VISIBLE);
            // bonusInfo is non-null here because an unfinished countdown requires it.
            setBuyMoreUnderlineText(this.bonusInfo.text);
            updateCountDownView();
          }

          NovelEventReporter.reportCxNovel("show");
          if ((this.bonusInfo != null) && (!isCountDownFinished())) {
            // Any earlier timer is cancelled first, so only one countdown drives the text.
            if (this.countDownTimer != null) {
              this.countDownTimer.cancel();
            }
            this.countDownTimer = new PayPreviewCountDownTimer(this, 1000L * this.bonusInfo.endTime, 1000L).start();
          }
        }
      }
      else
      {
        this.buyMoreState = 0;
        hideBuyMoreAreas(buyType);
      }
    }
  }

  /**
   * The operate area is hidden only for whole-book buys; the buy-more box and bonus tip are hidden
   * for every type.
   */
  public final void hideBuyMoreAreas(String buyType) {
    if (TextUtils.equals("all", buyType)) {
      if (this.operateAreaRoot != null)
        this.operateAreaRoot.setVisibility(View.INVISIBLE);
    }
    if (this.buyMoreContainer != null) {
      this.buyMoreContainer.setVisibility(View.INVISIBLE);
    }
    if (this.bonusVideoTip != null) {
      this.bonusVideoTip.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * endTime is in epoch seconds; for example, 1000 means the sale ends at 1,000,000 ms, and a null
   * bonusInfo counts as finished.
   */
  public final boolean isCountDownFinished() {
    return (this.bonusInfo == null) || (System.currentTimeMillis() >= this.bonusInfo.endTime * 1000L);
  }

  /**
   * Formats the time left in its two largest units. The remainder is divided as longs before
   * Math.ceil, so it is truncated rather than rounded up. For example, 90061 seconds gives 1 day
   * and 3661/3600 = 1 hour, and 3725 seconds gives 1 hour and 125/60 = 2 minutes. A finished or
   * missing sale leaves the text empty.
   */
  public final void updateCountDownView() {
    String countDownText = "";

    if ((this.bonusInfo != null) && (!isCountDownFinished())) {
        long delta = this.bonusInfo.endTime * 1000L - System.currentTimeMillis();
        delta /= 1000L;
        if (delta > 86400L)
        {
          int rawDay = (int)Math.floor(delta / 86400L);
          int rawHour = (int)Math.ceil((delta - rawDay * 86400L) / 3600L);
          countDownText = rawDay + "天" + rawHour + "小时";
        }
        else if (delta > 3600L) {
          int rawHour = (int)Math.floor(delta / 3600L);
          int rawMinute = (int)Math.ceil((delta - rawHour * 3600L) / 60L);
          countDownText = rawHour + "小时" + rawMinute + "分";
        } else if (delta > 60L) {
          int rawMinute = (int)Math.floor(delta / 60L);
          int rawSecond = (int)Math.ceil(delta - rawMinute * 60L);
          countDownText = rawMinute + "分" + rawSecond + "秒";
        } else if (delta <= 0L)
        {
          countDownText = "0秒";
        } else {
          countDownText = StringUtils2.appendIntAndString(new StringBuilder(), (int)Math.ceil(delta), "秒");
        }
    }
    // The text is written only while the tip is visible, so a hidden tip keeps its old text.
    if ((this.buyOpTipText != null) && (this.buyOpTipText.getVisibility() == View.VISIBLE))
      this.buyOpTipText.setText(countDownText);
  }

  /**
   * Hides the soft keyboard on the root before handing it out to be attached.
   */
  public View getPreviewView()
  {
    ViewUtils.hideKeyboard(this.rootView);
    return this.rootView;
  }

  /**
   * Ignores null and any value that is not a Boolean, keeping the current flag.
   */
  public void setAutoBuyChecked(Object newValue) {
    if (newValue == null)
      return;
    if ((newValue instanceof Boolean))
      this.autoBuyChecked = ((Boolean)newValue).booleanValue();
  }

  public Object getAutoBuyChecked() {
    return this.autoBuyChecked;
  }

  /**
   * Draws the checked or unchecked icon in night drawables for "defaultDark" and in day drawables
   * for the listed light themes. Any other or empty theme leaves the icon unchanged.
   */
  public final void updateAutoBuyIcon()
  {
    String curMode = (String)ReaderManager.getInstance(this.context).callReaderMethod("getReaderTheme", new Object[0]);
    if (TextUtils.isEmpty(curMode)) {
      return;
    }
    if (curMode.equalsIgnoreCase("defaultDark")) {
      if (this.autoBuyChecked)
        this.autoBuyCheckIcon.setBackgroundResource(R.drawable.novel_pay_preview_auto_buy_selected_night);
      else
        this.autoBuyCheckIcon.setBackgroundResource(R.drawable.novel_pay_preview_auto_buy_unselected_night);
    }
    else if ((curMode.equalsIgnoreCase("simple")) || (curMode.equalsIgnoreCase("gray")) || (curMode.equalsIgnoreCase("parchment")) || (curMode.equalsIgnoreCase("darkyellow")) || (curMode.equalsIgnoreCase("eye_friendly")) || (curMode.equalsIgnoreCase("memory")))
      if (this.autoBuyChecked)
        this.autoBuyCheckIcon.setBackgroundResource(R.drawable.novel_pay_preview_auto_buy_selected);
      else
        this.autoBuyCheckIcon.setBackgroundResource(R.drawable.novel_pay_preview_auto_buy_unselected);
  }

  /**
   * Sends each tap to its branch by view id: login, coupon details, submit, buy-more, bottom
   * banner, auto-buy toggle and auto-buy-more.
   */
  @Override
  public void onClick(View v)
  {
    if (v.getId() == R.id.btn_novel_pay_login) {
      NovelEventReporter.reportLogonClick();
      Intent i = new Intent(this.context, ReaderLoginActivity.class);
      // The login request code and source travel with the intent; the new-task flag is needed for
      // the application context.
      i.putExtra("LOGIN_REQUEST_CODE", 1002);
      i.putExtra("LOGIN_SOURCE", "novel_pay");
      i.addFlags(268435456);
      this.context.startActivity(i);
    }
    else if ((v.getId() == R.id.tv_pay_preview_coupon_detail_tip) || (v.getId() == R.id.iv_pay_preview_coupon_detail_arrow)) {
      // Taps closer than 500 ms apart are dropped.
      if (NovelCommonUtils.isFastClick(500L)) {
        return;
      }
      // The reader leaves text-selection mode, and 262144 (FOCUS_BLOCK_DESCENDANTS) keeps focus
      // away from the root's children while the dialog is open.
      if (ReaderManager.getInstance(this.context).isTextSelectable()) {
        ReaderManager.getInstance(this.context).switchFbReaderMode();
      }
      if (this.rootView != null) {
        ((ViewGroup)this.rootView).setDescendantFocusability(262144);
      }

      // A fresh dialog is built on each tap and is not stored in purchaseDialog, so onConfirm does
      // not read its tag or price.
      MultiChapterPayView dialog = new MultiChapterPayView(this.context, (ViewGroup)this.previewRootView, this);
      dialog.onBuyStateChanged(PayType.DISCOUNT, this.buyInfo);
      dialog.resetActions();
      NovelEventReporter.reportCouponDetail("click");
    }
    else if (v.getId() == R.id.bt_pay_submit) {
      // Affordable buys are paid at once through doPayTask. Otherwise the singleton is set to
      // payMode 0 with the card, buy type and book id, and the full-price dialog opens.
      String buyType = this.buyInfo.buyType;
      if (this.buyInfo.affordable == 1) {
        checkBuyType(buyType);
        doPayTask();
      } else {
        checkBuyType(buyType);
        PayPreviewManager2.getInstance().payMode = 0;
        PayPreviewManager2.getInstance().setPayContext(this.payPreviewData, this.buyInfo.buyType, this.bookId);

        showPurchaseDialog(false, "chapter_purchase");
      }
      NovelEventReporter.reportChapterBuy("click", TextUtils.equals("all", buyType) ? "payall" : "paychapter");

    }
    else if (v.getId() == R.id.tv_pay_preview_buy_more)
    {
      if (this.buyMoreState == 0) {
        showMutiBuyView();
        NovelEventReporter.reportBuyMoreChapters("click");
      } else if (this.buyMoreState == 1) {
        // bonusInfo is refreshed from bookSaleAct before the sale page opens, so a sale that ended
        // since the last update still uses its current data.
        if ((this.buyInfo != null) && (!TextUtils.isEmpty(this.buyInfo.bookSaleAct))) {
          this.bonusInfo = new BonusInfo(this.buyInfo.bookSaleAct);
        }
        if (this.bonusInfo != null) {
          PayPreviewManager2.getInstance().setPayContext(this.payPreviewData, "", this.bookId);
          try {
            Intent intent = new Intent(ActivityStack.getCurrentActivity(), NovelFloatGuideActivity.class);
            intent.putExtra("guide_type", "buy_book_sale_bouns_dlg");
            intent.putExtra("is_fullscreen", true);
            intent.putExtra("extra", this.bonusInfo.extra);
            intent.addFlags(268435456);
            ActivityStack.getCurrentActivity().startActivity(intent);
          } catch (Exception e) {
            NovelLog.logMessage(e.toString());
          }
          NovelEventReporter.reportSecondPageValue("show", "popup");
        }
        NovelEventReporter.reportCxNovel("click");
      } else if (this.buyMoreState == 2) {
        // The 500 ms gap is measured against lastClickTime, which is updated only when a tap is
        // accepted; the click is reported either way.
        if (System.currentTimeMillis() - this.lastClickTime >= 500L) {
          this.lastClickTime = System.currentTimeMillis();
          startAdVideoReward();
        }

        NovelEventReporter.reportAdClick("click", "adclick");
      }
    }
    else if (v.getId() == R.id.ll_pay_preview_bottom_banner_contrainer) {
      if ((this.bottomBannerInfo != null) && (!TextUtils.isEmpty(this.bottomBannerInfo.url)))
      {
        // Membership banner types do not open their url; other types open it.
        if ((!"membershipplus_discount".equalsIgnoreCase(this.bottomBannerInfo.type)) && (!"membershipplus_free".equalsIgnoreCase(this.bottomBannerInfo.type)))
        {
          ActivityStack.openUrl(this.context, this.bottomBannerInfo.url);
        }
        else
        {
          ActivityStack.getCurrentActivity();
        }

        String bottomBannerType = "";
        if ("monthly".equalsIgnoreCase(this.bottomBannerInfo.type)) {
          bottomBannerType = "ywby";
        } else if ("checkin".equalsIgnoreCase(this.bottomBannerInfo.type)) {
          bottomBannerType = "shuquan";
        } else if ("bonus".equalsIgnoreCase(this.bottomBannerInfo.type)) {
          bottomBannerType = "huodong";
        } else if ("membershipplus_discount".equalsIgnoreCase(this.bottomBannerInfo.type)) {
          bottomBannerType = "vip_purchase_discount";
        }
        else
        {
          // Unknown banner types return here without reporting the click.
          if (!"membershipplus_free".equalsIgnoreCase(this.bottomBannerInfo.type))
            return;
          bottomBannerType = "vip_purchase_free";
        }

        CursorCloser.onEvent("novel", "click", "chapterbuy", "paynovel", bottomBannerType);
      }
    }
    else if (v.getId() == R.id.ll_auto_buy_contrainer) {
      // The new choice is also saved globally, so the next showPayPreviewView forces the box
      // checked whenever it is on.
      if (this.autoBuyChecked)
        this.autoBuyChecked = false;
      else {
        this.autoBuyChecked = true;
      }
      NovelPrefs.setNovelAutoBuyEnabled(this.autoBuyChecked);
      NovelEventReporter.reportAutoPay("click");
      updateAutoBuyIcon();
    }
    else if (v.getId() == R.id.ll_auto_buy_more_container) {
      showMutiBuyView();
      NovelEventReporter.reportBuyMoreChapters("click");
    }
  }

  /**
   * Reuses the stored dialog, or creates one on first use. It sets the half-buy flag and page tag
   * before onBuyStateChanged, because onConfirm reads both fields later.
   */
  public final void showPurchaseDialog(boolean halfBuySelected, String pageTag)
  {
    if (ReaderManager.getInstance(this.context).isTextSelectable()) {
      ReaderManager.getInstance(this.context).switchFbReaderMode();
    }
    if (this.rootView != null) {
      ((ViewGroup)this.rootView).setDescendantFocusability(262144);
    }
    if (this.purchaseDialog == null) {
      this.purchaseDialog = new MultiChapterPayView(this.context, (ViewGroup)this.previewRootView, this);
    }
    this.purchaseDialog.halfBuySelected = halfBuySelected;
    this.purchaseDialog.pageTag = pageTag;
    this.purchaseDialog.onBuyStateChanged(PayType.HALFBUY, this.buyInfo);
  }

  /**
   * Always replaces the stored dialog with a new one in multi-buy mode, so a later
   * showPurchaseDialog reuses this one.
   */
  public final void showMutiBuyView()
  {
    if (ReaderManager.getInstance(this.context).isTextSelectable()) {
      ReaderManager.getInstance(this.context).switchFbReaderMode();
    }
    if (this.rootView != null) {
      ((ViewGroup)this.rootView).setDescendantFocusability(262144);
    }
    this.purchaseDialog = new MultiChapterPayView(this.context, (ViewGroup)this.previewRootView, this);
    this.purchaseDialog.onBuyStateChanged(PayType.MUTIBUY, this.buyInfo);
  }

  /**
   * Disables the submit button and shows loading, then asks the singleton to buy with the buy
   * type, book id, card data and auto-buy flag. The button stays disabled until other code enables
   * it again through getSubmitButton.
   */
  public final void doPayTask()
  {
    this.submitButton.setClickable(false);
    this.loadingView.setMessage(R.string.novel_pay_preview_loading_text);
    this.loadingView.setVisibility(View.VISIBLE);
    NovelLog.logDebug("PayPreviewManager", "doPayTask():buyType=" + this.buyInfo.buyType + "gid=" + this.bookId);
    PayPreviewManager2.getInstance().loadAutoBuy(this.context, this.buyInfo.buyType, this.bookId, this.payPreviewData, this.autoBuyChecked ? 1 : 0);
  }

  public final void setBuyMoreUnderlineText(String buyMore) {
    if ((this.buyMoreText != null) && (!TextUtils.isEmpty(buyMore))) {
      SpannableString msp = new SpannableString(buyMore);
      // Underlines the whole text; 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
      msp.setSpan(new UnderlineSpan(), 0, buyMore.length(), 33);
      this.buyMoreText.setText(msp);
    }
  }

  public final void updateBonusTipImage(boolean isNight) {
    if (this.bonusVideoTip != null) {
      String url = null;
      if (isNight)
        url = "res://" + this.context.getPackageName() + "/" + R.drawable.novel_pay_preview_bonus_activities_tip_night;
      else {
        url = "res://" + this.context.getPackageName() + "/" + R.drawable.novel_pay_preview_bonus_activities_tip;
      }
      Uri uri = Uri.parse(url);

      this.bonusVideoTip.setImageURI(uri);
    }
  }

  public final void checkBuyType(String buyType) {
    if ("all".equals(buyType))
      return;
    if ("chapter".equals(buyType)) {
      return;
    }
  }

  /**
   * Passes a fixed JSON command to the runtime router; any parse or invoke failure is printed and
   * ignored.
   */
  public final void launchNovelHome() {
    try {
      NovelRuntime.getRouter().invoke(this.context,
        new JSONObject("{\"mode\":0,\"intent\":\"intent:#Intent;action=android.intent.action.MAIN;component=com.baidu.searchbox/.discovery.novel.NovelHomeActivity;S.param={\\\"tab\\\":1000};launchFlags=0x04000000;S.invoke_fragment=DiscoveryNovelHomeFragment;S.key_novel_from_params=0_0;B.key_switch_to_home=true;end\",\"class\":\"com.baidu.searchbox.discovery.novel.NovelHomeActivity\",\"min_v\":\"16783629\"}"));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns -1 when the preferences are missing or the key is absent; initViews treats anything
   * outside 0 to 9 as unset.
   */
  public final int getNowTextSize() {
    SharedPreferences sharedPreferences = NovelRuntime.getAppContext().getSharedPreferences("sp_novel", 0);
    if (sharedPreferences == null) {
      return -1;
    }
    return sharedPreferences.getInt("now_text_size_sp", -1);
  }

  /**
   * Theme 0 applies the day colours and theme 1 the night colours to every bound widget, so
   * initViews must have found them all; any other value only refreshes the auto-buy icon. colorId
   * is an ARGB colour for the root background.
   */
  public final void applyThemeColors(int theme, int colorId) {
    updateAutoBuyIcon();
    switch (theme) {
    case 0:
      this.previewRootView.setBackgroundColor(colorId);
      this.liteTitleText.setTextColor(Color.parseColor("#89000000"));
      this.titleText.setTextColor(Color.parseColor("#292929"));
      this.previewText.setPreviewTextColor(Color.parseColor("#292929"));
      this.underLine.setBackgroundColor(Color.parseColor("#1A000000"));
      this.loginTipText.setTextColor(Color.parseColor("#333333"));
      this.loginSubTip.setTextColor(Color.parseColor("#999999"));
      this.singlePriceTip.setTextColor(Color.parseColor("#333333"));
      this.couponDetailTip.setTextColor(Color.parseColor("#66000000"));
      this.couponDetailArrow.setImageDrawable(this.context.getResources().getDrawable(R.drawable.novel_pay_preview_bouns_detail_rightarrow_day));

      this.submitButton.setTextColor(Color.parseColor("#FFFFFF"));
      this.submitButton.setBackgroundResource(R.drawable.pay_button_bg_day);

      this.autoBuyTipText.setTextColor(Color.parseColor("#66000000"));
      this.payButtonCouponTip.setBackgroundResource(R.drawable.scale_pay_discount_left_to_right);
      this.buyMoreText.setTextColor(ResourceHelper.getColor(R.color.NC1));
      this.buyMoreContainer.setBackgroundResource(R.drawable.scale_pay_discount_left_to_right);
      this.buyOpTipText.setTextColor(Color.parseColor("#6e3a0c"));
      this.discountTimerIcon.setBackgroundResource(R.drawable.novel_pay_preview_paydiscount_timer_day);

      updateBonusTipImage(false);

      this.bottomBannerContainer.setBackgroundResource(R.drawable.novel_pay_preview_bottombanner_daybg);
      this.bottomBannerArrow.setImageDrawable(this.context.getResources().getDrawable(R.drawable.novel_pay_preview_bottom_banner_rightarrow_day));

      // The day banner image is applied only when a banner was parsed and has a day url; otherwise
      // the icon keeps its current image.
      if ((this.bottomBannerInfo != null) && (!TextUtils.isEmpty(this.bottomBannerInfo.dayImageUrl))) {
        this.bottomBannerIcon.setImageUrl(this.bottomBannerInfo.dayImageUrl);
      }
      this.bottomBannerTipText.setTextColor(Color.parseColor("#333333"));
      this.autoBuyMoreContainer.setBackground(ResourceHelper.getDrawable(R.drawable.novel_pay_preview_buy_more_chapters_shape));

      this.autoBuyMoreText.setTextColor(Color.parseColor("#66000000"));
      this.autoBuyMoreIcon.setImageDrawable(ResourceHelper.getDrawable(R.drawable.novel_pay_preview_auto_buy_more_icon));

      break;
    case 1:
      this.previewRootView.setBackgroundColor(colorId);
      this.liteTitleText.setTextColor(Color.parseColor("#5A5A5A"));
      this.titleText.setTextColor(Color.parseColor("#666666"));
      this.previewText.setPreviewTextColor(Color.parseColor("#666666"));
      this.underLine.setBackgroundColor(Color.parseColor("#1AFFFFFF"));
      this.loginTipText.setTextColor(Color.parseColor("#666666"));
      this.loginSubTip.setTextColor(Color.parseColor("#494949"));
      this.singlePriceTip.setTextColor(Color.parseColor("#666666"));
      this.couponDetailTip.setTextColor(Color.parseColor("#666666"));
      this.couponDetailArrow.setImageDrawable(this.context.getResources().getDrawable(R.drawable.novel_pay_preview_bouns_detail_rightarrow_night));

      this.submitButton.setTextColor(Color.parseColor("#80ffffff"));
      this.submitButton.setBackgroundResource(R.drawable.pay_button_bg_night);

      this.autoBuyTipText.setTextColor(Color.parseColor("#666666"));
      this.payButtonCouponTip.setBackgroundResource(R.drawable.scale_pay_discount_left_to_right_night);
      this.buyMoreText.setTextColor(ResourceHelper.getColor(R.color.NC1));
      this.buyMoreContainer.setBackgroundResource(R.drawable.scale_pay_discount_left_to_right_night);
      this.buyOpTipText.setTextColor(Color.parseColor("#391F07"));
      this.discountTimerIcon.setBackgroundResource(R.drawable.novel_pay_preview_paydiscount_timer_night);

      updateBonusTipImage(true);

      this.bottomBannerContainer.setBackgroundResource(R.drawable.novel_pay_preview_bottombanner_nightbg);
      this.bottomBannerArrow.setImageDrawable(this.context.getResources().getDrawable(R.drawable.novel_pay_preview_bottom_banner_rightarrow_night));

      // The night branch uses the banner's night image url under the same rule.
      if ((this.bottomBannerInfo != null) && (!TextUtils.isEmpty(this.bottomBannerInfo.nightImageUrl))) {
        this.bottomBannerIcon.setImageUrl(this.bottomBannerInfo.nightImageUrl);
      }
      this.bottomBannerTipText.setTextColor(Color.parseColor("#666666"));
      this.autoBuyMoreContainer.setBackground(ResourceHelper.getDrawable(R.drawable.novel_pay_preview_buy_more_chapters_shape_night));

      this.autoBuyMoreText.setTextColor(Color.parseColor("#666666"));
      this.autoBuyMoreIcon.setImageDrawable(ResourceHelper.getDrawable(R.drawable.novel_pay_preview_auto_buy_more_icon_night));

      break;
    }
  }

  /**
   * Stores the list view and returns it, so the call can be used inline.
   */
  public static ListView setListView(PayPreviewManager manager, ListView view) {
    manager.listView = view;
    return view;
  }

  public static void openNovelHome(PayPreviewManager manager) {
    manager.launchNovelHome();
  }

  /**
   * Stores the timer and returns it; a timer replaced here is not cancelled.
   */
  public static CountDownTimer setCountDownTimer(PayPreviewManager manager, CountDownTimer timer) {
    manager.countDownTimer = timer;
    return timer;
  }

  /**
   * Forwards to showPurchaseDialog with the same half-buy flag and page tag.
   */
  public static void requestPurchaseDialog(PayPreviewManager manager, boolean canHalfBuy, String pageTag) {
    manager.showPurchaseDialog(canHalfBuy, pageTag);
  }

  public static TextView getSubmitButton(PayPreviewManager manager) {
    return manager.submitButton;
  }

  public static View getRootView(PayPreviewManager manager) {
    return manager.rootView;
  }

  public static Context getContext(PayPreviewManager manager) {
    return manager.context;
  }

  public static BonusInfo getBonusInfo(PayPreviewManager manager) {
    return manager.bonusInfo;
  }

  public static MultiChapterPayView getPurchaseDialog(PayPreviewManager manager) {
    return manager.purchaseDialog;
  }

  public static CountDownTimer getCountDownTimer(PayPreviewManager manager) {
    return manager.countDownTimer;
  }

  /**
   * Applies the same epoch-second rule as isCountDownFinished.
   */
  public static boolean checkCountDownFinished(PayPreviewManager manager) {
    return manager.isCountDownFinished();
  }

  public static long getBookId(PayPreviewManager manager) {
    return manager.bookId;
  }

  public static void refreshCountDownView(PayPreviewManager manager) {
    manager.updateCountDownView();
  }

  public static ReaderCardData getPayPreviewData(PayPreviewManager manager) {
    return manager.payPreviewData;
  }

  public static int getBuyMoreState(PayPreviewManager manager) {
    return manager.buyMoreState;
  }

  /**
   * Rebuilds the sale state and may restart the countdown timer.
   */
  public static void refreshBuyMoreState(PayPreviewManager manager) {
    manager.updateBuyMoreState();
  }

  public static ListView getListView(PayPreviewManager manager) {
    return manager.listView;
  }

  public static LoadingView getLoadingView(PayPreviewManager manager) {
    return manager.loadingView;
  }
}
