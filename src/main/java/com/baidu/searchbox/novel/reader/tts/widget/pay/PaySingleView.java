/*
 * Shows the pay prompt for one paid chapter during read-aloud and starts the login, preview or
 * purchase flow from its action button. The constructor inflates the layout, looks up the child
 * views and attaches click listeners that keep a reference to this view. The host must call
 * setActionButton before bind, because actionButton and loadingView are assigned only there. bind
 * then fills in the price, the auto-buy checkbox and the label, and registers a
 * PaySingleViewCallback on the shared PayPreviewManager2. Buy results come back through
 * postBuySuccess and postBuyFailed, which post tasks to this view's UI queue.
 */
package com.baidu.searchbox.novel.reader.tts.widget.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;
import com.baidu.searchbox.story.ReaderLoginActivity;
import com.example.novelaarmerge.R;

import app.novel.config.SdkProvider;
import app.provider.util.StringUtils2;
import app.novel.reader.NovelPrefs;
import app.ui.widget.setting.preference.display.NovelUtils;
import ad.response.ChapterInfo;
import novel.pay.preview.PayPreviewManager2;
import novel.pay.preview.PayType;
import novel.pay.preview.PreviewStateCallback2;
import novel.pay.preview.MultiChapterPayView;
import app.book.db.SearchBoxDownloadDao;
import app.novel.pay.actions.PaySingleClickListener;
import app.novel.pay.actions.PayBuySuccessRunnable;
import app.novel.pay.actions.SingleViewClickListener;
import app.novel.pay.actions.PaySingleViewCallback;
import app.novel.pay.actions.PayBuyFailedTask;
import app.novel.pay.actions.PaySingleListener;
import app.reader.ReaderCardData;
import app.reader.ReaderManager;
import app.reader.tts.TtsTracker;
import reader.playback.ReaderPresenter;

public class PaySingleView extends LinearLayout {
    /**
     * Starts true. bind may clear it from the stored account status and then force it back on from
     * the preference. The action button saves it to NovelPrefs on every click.
     */
    public boolean autoBuySelected = true;
    /**
     * Null until bind runs. updateActionText and the action-button handler do nothing past that
     * point while it is null.
     */
    public ChapterInfo.BuyInfo buyInfo;
    public TextView singleDescText;
    public TextView loginText;
    public LinearLayout priceContainer;
    /**
     * This is not one of the inflated children. It is the button passed to setActionButton, and
     * until that call it stays null.
     */
    public TextView actionButton;
    public View parentView;
    public TextView autoBuyMoreText;
    /**
     * Created once in the constructor and passed to every MultiChapterPayView that this view
     * builds, so pay-view state changes reach a PaySingleListener bound to this view.
     */
    public PreviewStateCallback2 stateListener;
    public BdBaseImageView autoBuyCheckIcon;
    public LoadingView loadingView;
    public LinearLayout autoBuyContainer;
    public LinearLayout autoBuyMoreContainer;
    public TextView priceText;
    public long bookId;
    /**
     * Created on the first showPayView call and reused after that. showDiscountPay builds a
     * separate instance and never stores it here.
     */
    public MultiChapterPayView payView;
    public TextView autoBuyTipText;
    public ImageView autoBuyMoreIcon;
    public View.OnClickListener buyClickListener;
    public TextView couponDetailText;
    public ImageView couponArrowIcon;
    public ReaderCardData cardData;

    public PaySingleView(Context context) {
        this(context, null, 0);
    }

    public PaySingleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaySingleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Passing this as the root attaches the layout's children to this view. The constructor
        // calls initViews right after, so its findViewById lookups can find those children.
        LayoutInflater.from(context).inflate(R.layout.novel_pay_view_single_layout, this);
        initViews();

        autoBuyMoreContainer.setOnClickListener(new SingleViewClickListener(this));

        // Built before any pay view exists, because showPayView and showDiscountPay pass this
        // field to each MultiChapterPayView they create.
        stateListener = new PaySingleListener(this);

        autoBuyContainer.setOnClickListener(new PaySingleClickListener(this));

        // One listener instance serves both the coupon text and its arrow, so a tap on either one
        // does the same thing.
        CouponClickListener couponClickListener = new CouponClickListener(this);
        couponDetailText.setOnClickListener(couponClickListener);
        couponArrowIcon.setOnClickListener(couponClickListener);

    }

    // Accessors used by the view's listeners and callbacks.
    public static void requestPayPreview(PaySingleView view, String buyType) {
        view.loadPayPreview();
    }

    public static void openLogin(PaySingleView view) {
        view.startLogin();
    }

    public static MultiChapterPayView getPayView(PaySingleView view) {
        return view.payView;
    }

    public static View.OnClickListener getBuyClickListener(PaySingleView view) {
        return view.buyClickListener;
    }

    public static void openPayView(PaySingleView view, boolean isHalfBuy, String pageTag) {
        view.showPayView(isHalfBuy, pageTag);
    }

    public static void postBuyFailed(PaySingleView view) {
        view.scheduleBuyFailed();
    }

    public static TextView getActionButton(PaySingleView view) {
        return view.actionButton;
    }

    public static void requestPurchaseChapter(PaySingleView view, String buyType) {
        view.purchaseChapter(buyType);
    }

    public static LoadingView getLoadingView(PaySingleView view) {
        return view.loadingView;
    }

    public static void openDiscountPay(PaySingleView view) {
        view.showDiscountPay();
    }

    public static void refreshAutoBuyIcon(PaySingleView view) {
        view.updateAutoBuyIcon();
    }

    public static long getBookId(PaySingleView view) {
        return view.bookId;
    }

    public static void postBuySuccess(PaySingleView view) {
        view.scheduleBuySuccess();
    }

    /**
     * Returns the argument it was given, so a caller can store the flag and use it in the same
     * expression.
     */
    public static boolean setAutoBuySelected(PaySingleView view, boolean autoBuySelected) {
        view.autoBuySelected = autoBuySelected;
        return autoBuySelected;
    }

    public static ChapterInfo.BuyInfo getBuyInfo(PaySingleView view) {
        return view.buyInfo;
    }

    /** The pay card the view shows (its pay status and payload). */
    public static ReaderCardData getPayInfo(PaySingleView view) {
        return view.cardData;
    }

    /**
     * Returns the same cardData field as getPayInfo and getCardData.
     */
    public static ReaderCardData getPayData(PaySingleView view) {
        return view.cardData;
    }

    public static ReaderCardData getCardData(PaySingleView view) {
        return view.cardData;
    }

    public static boolean isAutoBuySelected(PaySingleView view) {
        return view.autoBuySelected;
    }

    /**
     * true shows the login prompt and hides the price row and the auto-buy row. false shows the
     * paid-chapter prompt with the price and auto-buy rows. The button label set in the true
     * branch is the exact literal the click handler checks for to pick the login path.
     */
    public void updateBuyTip(boolean hasAccount) {
        if (hasAccount) {
            singleDescText.setText("\u7cbe\u54c1\u7ae0\u8282\uff0c\u9700\u767b\u5f55\u767e\u5ea6\u5e10\u53f7\u7ee7\u7eed\u542c\u4e66");
            actionButton.setText("\u7acb\u5373\u767b\u5f55");
        } else {
            singleDescText.setText("\u672c\u7ae0\u4e3a\u4ed8\u8d39\u7ae0\u8282\uff0c\u9700\u8981\u8d2d\u4e70\u540e\u624d\u53ef\u6717\u8bfb");
            actionButton.setText("\u8d2d\u4e70\u672c\u7ae0");
        }
        // Defaults match the false case. The true case swaps them, so the login text and the
        // payment rows are never visible together.
        int payItemVisibility = View.VISIBLE;
        int loginItemVisibility = View.GONE;
        if (hasAccount) {
            payItemVisibility = View.GONE;
            loginItemVisibility = View.VISIBLE;
        }

        priceContainer.setVisibility(payItemVisibility);
        autoBuyContainer.setVisibility(payItemVisibility);
        loginText.setVisibility(loginItemVisibility);
    }

    public void setActionButton(Button button, LoadingView loadingView) {
        actionButton = button;
        this.loadingView = loadingView;
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reader state is saved before either branch runs, because both the login and the
                // purchase paths may take the user away from the reader.
                ReaderPresenter.getInstance().saveState();
                // Saving the checkbox choice on each click means the next bind can restore it
                // through isNovelAutoBuyEnabled.
                NovelPrefs.setNovelAutoBuyEnabled(autoBuySelected);
                // contentEquals compares the button's current CharSequence with the label that
                // updateBuyTip(true) sets. Any other label falls through to the purchase branch.
                if ("\u7acb\u5373\u767b\u5f55".contentEquals(actionButton.getText())) {
                    startLogin();
                    TtsTracker.getInstance().reportBuyLoginClick();
                } else {
                    if (buyInfo != null) {
                        TtsTracker.getInstance().reportBuyPayClick();
                        String buyType = buyInfo.buyType;
                        // When affordable is 1, the request goes through loadPayPreview, which
                        // shows the spinner and calls loadAutoBuy with the checkbox flag. Any
                        // other value goes to purchaseChapter, which opens the half-buy pay view.
                        if (buyInfo.affordable == 1) {
                            loadPayPreview();
                        } else {
                            purchaseChapter(buyType);
                        }
                    }
                }
            }
        });

        // Returns at once if bind has not supplied buyInfo yet. bind calls it again once buyInfo
        // is set.
        updateActionText();
    }

    /**
     * When affordable is 1, buyType "chapter" picks the single-chapter label and "all" picks the
     * whole-book label. Any other buy type leaves the current text as it is. For any other
     * affordable value the recharge single-chapter label is used. For example, affordable 0 with
     * buyType "all" still shows the recharge single-chapter text.
     */
    public final void updateActionText() {
        if (buyInfo == null) {
            return;
        }

        String buyType = buyInfo.buyType;
        if (buyInfo.affordable == 1) {
            if (TextUtils.equals("chapter", buyType)) {
                actionButton.setText(getContext().getString(R.string.novel_pay_preview_total_pay_siglechapter));
            } else if (TextUtils.equals("all", buyType)) {
                actionButton.setText(getContext().getString(R.string.novel_pay_preview_total_pay_wholebook));
            } else if (TextUtils.equals("all", buyType)) {
                actionButton.setText(getContext().getString(R.string.novel_pay_preview_total_pay_rechage_wholebook));
            } else if (TextUtils.equals("chapter", buyType)) {
                actionButton.setText(getContext().getString(R.string.novel_pay_preview_total_pay_rechage_siglechapter));
            }
        } else {
            actionButton.setText(getContext().getString(R.string.novel_pay_preview_total_pay_rechage_siglechapter));
        }
    }

    /**
     * parent must be a ViewGroup, because showPayView and showDiscountPay cast it when they build
     * a MultiChapterPayView.
     */
    public void bind(final View parent, ReaderCardData cardData, ChapterInfo.BuyInfo buyInfo, long bookId) {
        parentView = parent;
        this.cardData = cardData;
        this.buyInfo = buyInfo;
        this.bookId = bookId;
        // This writes to actionButton, so setActionButton has to run first.
        updateActionText();

        // The bean count is formatted into the total-pay string and appended after needPayText.
        // For example, a needPayBeans of 30 fills the count placeholder in
        // novel_pay_preview_total_pay_count.
        String priceSuffix = String.format(getContext().getString(R.string.novel_pay_preview_total_pay_count),
                StringUtils2.appendIntAndString(new StringBuilder(), this.buyInfo.needPayBeans, ""));
        String priceText = this.buyInfo.needPayText + priceSuffix;
        this.priceText.setText(priceText);

        String buyType = this.buyInfo.buyType;
        // INVISIBLE hides the checkbox row for whole-book purchases but keeps its layout space. A
        // buy type other than "all" or "chapter" leaves the row's visibility unchanged, including
        // any visibility set by updateBuyTip.
        if (TextUtils.equals("all", buyType)) {
            // 隐藏checkbox
            if (autoBuyContainer != null) {
                autoBuyContainer.setVisibility(View.INVISIBLE);
            }
        } else if (TextUtils.equals("chapter", buyType)) {

            if (autoBuyContainer != null) {
                autoBuyContainer.setVisibility(View.VISIBLE);
            }
        }

        // A null or empty tip is replaced with the default resource string. The string is written
        // back into buyInfo, so anything reading buyInfo later sees the same text.
        if (TextUtils.isEmpty(this.buyInfo.autoBuyText)) {
            this.buyInfo.autoBuyText = getContext().getResources().getString(R.string.novel_pay_preview_autobuy_tip_new);
        }

        if (autoBuyTipText != null) {
            autoBuyTipText.setText(this.buyInfo.autoBuyText);
        }

        // Only books with an account are checked. A stored status of "0" clears the selection. A
        // null or non-numeric status throws NumberFormatException, which is logged and leaves the
        // selection unchanged. The preference is checked last, so it wins: status "0" with the
        // preference enabled still ends selected.
        if (app.novel.reader.NovelUtils.hasAccount(getContext(), String.valueOf(bookId))) {
            String strNovelDownloadStatus =
                    SearchBoxDownloadDao.getInstance().getAccountStatusById(bookId);
            try {
                int is_user_auto = Integer.valueOf(strNovelDownloadStatus).intValue();
                if (is_user_auto == 0)
                    autoBuySelected = false;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            if (NovelPrefs.isNovelAutoBuyEnabled()) {
                autoBuySelected = true;
            }
        }

        // Runs after the selection has been decided, so the icon shows the final value.
        updateAutoBuyIcon();

        // The manager is a shared instance and this assignment replaces its callback. Results go
        // to whichever view was bound most recently.
        PayPreviewManager2.getInstance().callback = new PaySingleViewCallback(this);
    }

    /**
     * The theme name comes from the reader through callReaderMethod. "defaultDark" uses the night
     * drawables, and the six listed day themes use the normal ones. Any other theme name leaves
     * the icon as it was, which after initViews is the selected day drawable.
     */
    public final void updateAutoBuyIcon() {
        ReaderManager readerManager = ReaderManager.getInstance(getContext());
        String currentTheme = (String) readerManager.callReaderMethod("getReaderTheme", new Object[0]);
        if (currentTheme.equalsIgnoreCase("defaultDark")) {
            if (autoBuySelected) {
                autoBuyCheckIcon.setBackgroundResource(R.drawable.novel_pay_preview_auto_buy_selected_night);
            } else {
                autoBuyCheckIcon.setBackgroundResource(R.drawable.novel_pay_preview_auto_buy_unselected_night);
            }
        } else if (currentTheme.equalsIgnoreCase("simple")
                || currentTheme.equalsIgnoreCase("gray")
                || currentTheme.equalsIgnoreCase("parchment")
                || currentTheme.equalsIgnoreCase("darkyellow")
                || currentTheme.equalsIgnoreCase("eye_friendly")
                || currentTheme.equalsIgnoreCase("memory")) {
            if (autoBuySelected) {
                autoBuyCheckIcon.setBackgroundResource(R.drawable.novel_pay_preview_auto_buy_selected);
            } else {
                autoBuyCheckIcon.setBackgroundResource(R.drawable.novel_pay_preview_auto_buy_unselected);
            }
        }
    }

    public final void startLogin() {
        Intent intent = new Intent(getContext(), ReaderLoginActivity.class);
        intent.putExtra("LOGIN_REQUEST_CODE", 1004);
        intent.putExtra("LOGIN_SOURCE", "novel_pay");
        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when this view's context is not
        // an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
        ReaderPresenter.getInstance().saveState();
    }

    /**
     * Builds a new pay view on every call and puts it into the discount state. Because it is not
     * stored in payView, a later showPayView does not reuse it.
     */
    public final void showDiscountPay() {
        MultiChapterPayView payView = new MultiChapterPayView(getContext(), (ViewGroup) parentView, stateListener);
        payView.onBuyStateChanged(PayType.DISCOUNT, buyInfo);
        payView.resetActions();
    }

    /**
     * Needs loadingView from setActionButton and buyInfo from bind. The checkbox state is passed
     * to loadAutoBuy as 1 for selected and 0 for not selected.
     */
    public final void loadPayPreview() {
        loadingView.setMessage(R.string.novel_pay_preview_loading_text);
        loadingView.setVisibility(View.VISIBLE);
        PayPreviewManager2.getInstance().loadAutoBuy(getContext(), buyInfo.buyType, bookId, cardData, autoBuySelected ? 1 : 0);
    }


    public final void purchaseChapter(String buyType) {
        // The pay mode is reset to 0 (auto buy) before the buy request, so this path is never
        // treated as a book preview; the buy type stands in the context's chapter slot, which
        // loadPayment hands to loadAutoBuy as the buy type.
        PayPreviewManager2.getInstance().payMode = 0;
        PayPreviewManager2.getInstance().setPayContext(cardData, this.buyInfo.buyType, bookId);
        PayPreviewManager2.getInstance().loadPayment(getContext());
        showPayView(false, "chapter_purchase");
    }

    /**
     * The half-buy flag and the page tag are set on the shared pay view before onBuyStateChanged
     * switches it to HALFBUY. The same instance is reused on every call, so these values are
     * overwritten each time.
     */
    public final void showPayView(boolean isHalfBuy, String pageTag) {
        if (payView == null) {
            payView = new MultiChapterPayView(getContext(), (ViewGroup) parentView, stateListener);
        }
        MultiChapterPayView payView = this.payView;
        payView.halfBuySelected = isHalfBuy;
        payView.pageTag = pageTag;
        payView.onBuyStateChanged(PayType.HALFBUY, buyInfo);
    }

    /**
     * View.post queues the failure task on this view's UI thread, whichever thread calls this.
     */
    public final void scheduleBuyFailed() {
        post(new PayBuyFailedTask(this));
    }


    /**
     * Uses the same posting as the failure path, so the success task also runs on the UI thread.
     */
    public final void scheduleBuySuccess() {
        post(new PayBuySuccessRunnable(this));
    }

    /**
     * Only stores the listener. It is read back through getBuyClickListener.
     */
    public void setBuyClickListener(View.OnClickListener buyClickListener) {
        this.buyClickListener = buyClickListener;
    }

    private void onStatusChanged(String action) {

    }

    /**
     * Called once by the constructor after inflation. Each findViewById expects an id from
     * novel_pay_view_single_layout. The initial icon is the selected day drawable, to match
     * autoBuySelected starting true.
     */
    public final void initViews() {
        autoBuyMoreContainer = (LinearLayout) findViewById(R.id.ll_auto_buy_more_container);
        priceText = (TextView) findViewById(R.id.tts_pay_tv_price);
        priceText.setTextColor(NovelUtils.getColor(R.color.NC3));
        autoBuyContainer = (LinearLayout) findViewById(R.id.tts_pay_ll_auto_buy_container);
        autoBuyTipText = (TextView) findViewById(R.id.tts_pay_tv_auto_buy_check_tip);
        autoBuyCheckIcon = (BdBaseImageView) findViewById(R.id.tts_pay_bbiv_auto_buy_check_icon);
        autoBuyCheckIcon.setBackground(NovelUtils.getDrawable(R.drawable.novel_pay_preview_auto_buy_selected));

        couponDetailText = (TextView) findViewById(R.id.tv_pay_preview_coupon_detail_tip);
        couponArrowIcon = (ImageView) findViewById(R.id.iv_pay_preview_coupon_detail_arrow);
        couponArrowIcon.setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_pay_preview_bouns_detail_rightarrow));

        autoBuyMoreContainer = (LinearLayout) findViewById(R.id.ll_auto_buy_more_container);
        autoBuyMoreText = (TextView) findViewById(R.id.tv_auto_buy_more);
        autoBuyMoreIcon = (ImageView) findViewById(R.id.bbiv_auto_buy_more_icon);
        autoBuyMoreIcon.setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_pay_preview_auto_buy_more_icon));

        singleDescText = (TextView) findViewById(R.id.tts_pay_single_desc);
        singleDescText.setTextColor(NovelUtils.getColor(R.color.NC3));

        loginText = (TextView) findViewById(R.id.tts_pay_single_login);
        loginText.setTextColor(NovelUtils.getColor(R.color.NC69));

        priceContainer = (LinearLayout) findViewById(R.id.tts_pay_single_price);

        // Night mode is read once, when this method runs. Night mode gives the three secondary
        // texts an opaque grey, and day mode gives them a translucent black. A later theme change
        // does not recolor them here.
        if (SdkProvider.isNightMode()) {
            autoBuyTipText.setTextColor(Color.parseColor("#555555"));
            couponDetailText.setTextColor(Color.parseColor("#555555"));
            autoBuyMoreText.setTextColor(Color.parseColor("#555555"));
        } else {
            autoBuyTipText.setTextColor(Color.parseColor("#66000000"));
            couponDetailText.setTextColor(Color.parseColor("#66000000"));
            autoBuyMoreText.setTextColor(Color.parseColor("#66000000"));
        }
    }

}
