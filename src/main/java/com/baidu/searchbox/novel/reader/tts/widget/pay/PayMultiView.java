/*
 * Shows a purchase panel of five selectable rows. The first rows offer the preset chapter bundles
 * of a MultiBuyInfo, and the row just after the last bundle becomes a custom count input.
 * setBuyInfo decides which rows show, fills titles, VIP labels and tag badges, and then picks a
 * row through updateCellSelection, which highlights it, fills the bean and total-price lines and
 * reports tracking events. A count typed into the custom row goes to the text watcher that
 * bindCellInput attaches. A BuyInfoParser result, stored with setParsedBuyInfo, is shown by
 * applyParsedBuyInfo only when its count matches selectedIndex. State lives in public fields that
 * helper listeners and posted tasks reach through the static accessors, and bindCard and
 * setPayButton must run before row selection touches the dialog container and confirm button.
 */
package com.baidu.searchbox.novel.reader.tts.widget.pay;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import java.util.List;

import app.provider.util.StringUtils2;
import app.novel.config.SdkProvider;
import app.ui.widget.setting.preference.display.NovelUtils;
import app.reader.ReaderCardData;
import ad.response.BannerInfo2;
import ad.response.BuyInfoParser;
import ad.response.ChapterInfo;
import ad.response.MultiBuyInfo;
import ad.response.PaymentInfo;
import app.novel.reader.bottom.ViewUtils;
import novel.pay.preview.MultiChapterPayView;
import novel.pay.preview.PayType;
import novel.pay.preview.PreviewStateCallback2;
import reader.playback.ReaderState;
import app.novel.pay.actions.MinWidthUpdater;
import app.novel.pay.actions.MultiPayActions;
import app.novel.pay.actions.MultiViewWidthTask;
import app.novel.pay.actions.PayMinWidthTask;
import app.novel.pay.actions.PayMultiClickListener;
import app.novel.pay.actions.PayMultiClickListener2;
import app.novel.pay.actions.PayMultiTextWatcher;
import app.novel.pay.actions.PayMultiWidthRunnable;
import app.novel.pay.actions.PayMultiWidthTask;
import app.novel.pay.actions.PayViewMinWidthTask;
import app.reader.tts.TtsTracker;

/**
 * Holds every inflated child view plus the purchase state. In the methods below, a row index i
 * maps to the cell{i} fields, so index 0 is the cell0 group and index 4 the cell4 group.
 */
public class PayMultiView extends LinearLayout {
    /**
     * Cell 0 views: the row, its plain title text with container and VIP label, the custom-count
     * group (left label, editable center, right label, VIP label) and the tag badge container with
     * text and icon. Cells 1 to 4 repeat the same set.
     */
    public View cell0Row;
    public View cell0TextContainer;
    public TextView cell0Text;
    public TextView cell0VipText;
    public View cell0SelfContainer;
    public TextView cell0SelfLeft;
    public TextView cell0SelfRight;
    public TextView cell0VipSelfText;
    /**
     * Editable count field of the custom-count group. The shared chapterInputWatcher is attached
     * by bindCellInput while this row is the custom row.
     */
    public EditText cell0SelfCenter;
    public TextView cell0TagText;
    public NovelContainerImageView cell0TagIcon;
    public View cell0TagContainer;
    public View cell1Row;
    public View cell1TextContainer;
    public TextView cell1Text;
    public TextView cell1VipText;
    public View cell1SelfContainer;
    public TextView cell1SelfLeft;
    public TextView cell1SelfRight;
    public TextView cell1VipSelfText;
    public EditText cell1SelfCenter;
    public View cell1TagContainer;
    public TextView cell1TagText;
    public NovelContainerImageView cell1TagIcon;
    public View cell2Row;
    public View cell2TextContainer;
    public TextView cell2Text;
    public TextView cell2VipText;
    /**
     * For row 2 this plays the role that cellNSelfContainer plays for the other rows: it is shown
     * when row 2 is the custom-count row and hidden when row 2 shows a plain title.
     */
    public View cell2Container;
    public TextView cell2SelfLeft;
    public TextView cell2SelfRight;
    public TextView cell2VipSelfText;
    public EditText cell2SelfCenter;
    public View cell2TagContainer;
    public TextView cell2TagText;
    public NovelContainerImageView cell2TagIcon;

    public View cell3Row;
    public View cell3TextContainer;
    public TextView cell3Text;
    public TextView cell3VipText;
    public View cell3SelfContainer;
    public TextView cell3SelfLeft;
    public TextView cell3SelfRight;
    public TextView cell3VipSelfText;
    public EditText cell3SelfCenter;
    public View cell3TagContainer;
    public TextView cell3TagText;
    public NovelContainerImageView cell3TagIcon;

    public View cell4Row;
    public View cell4TextContainer;
    public TextView cell4Text;
    public TextView cell4VipText;
    public View cell4SelfContainer;
    public TextView cell4SelfLeft;
    public TextView cell4SelfRight;
    public TextView cell4VipSelfText;
    public EditText cell4SelfCenter;
    public View cell4TagContainer;
    public TextView cell4TagText;
    public NovelContainerImageView cell4TagIcon;

    /**
     * Chapter count currently held for the custom row, not a row index. setBuyInfo copies
     * pendingIndex into it, choosing a preset row resets it to 0, and applyParsedBuyInfo compares
     * it with the parse result's chargeBeans before showing anything.
     */
    public int selectedIndex;
    /**
     * Stays -1 until a row has been chosen. After that it is the row index last passed to
     * bindCellInput or updateCellSelection, which setBuyInfo reuses so that reloading data keeps
     * the same row selected.
     */
    public int lastSelectedIndex = -1;
    /**
     * Count to restore into the custom row on the next setBuyInfo. -1 means nothing to restore,
     * and setBuyInfo ignores values at or above the new reminChapterCount.
     */
    public int pendingIndex = -1;

    public TextView totalPriceText;
    /**
     * Last non-null bundle list given to setBuyInfo. Its needPayText prefixes every total-price
     * line, so updateTotalPrice, updateTotalPayCount and applyParsedBuyInfo all need it set first.
     */
    public MultiBuyInfo multiBuyInfo;
    public TextView totalBeansText;
    public TextView selfChargeText;
    public LinearLayout selfBeanArea;
    /**
     * After construction this field and payActions hold the same MultiPayActions object.
     * previewCallback is notified of a restored count, and payActions is handed to every
     * MultiChapterPayView this view creates.
     */
    public PreviewStateCallback2 previewCallback;
    public PreviewStateCallback2 payActions;
    public View.OnClickListener cellClickListener;
    public Button confirmButton;
    /**
     * Buy info stored by bindCard and passed unchanged to the half-buy dialog.
     */
    public ChapterInfo.BuyInfo currentBuyInfo;
    public long bookId;
    public ReaderCardData cardData;
    public TextWatcher chapterInputWatcher;
    /**
     * Result for a typed count, set from outside through setParsedBuyInfo. getBuyAmount falls back
     * to its reminChapterCount when no preset row is selected, and the coupon choice in setBuyInfo
     * uses its discount in the same case.
     */
    public BuyInfoParser parsedBuyInfo;
    public ImageView couponArrowView;
    public LoadingView loadingView;
    public TextView couponDetailTip;
    public ImageView couponArrow;
    public View.OnClickListener detailClickListener;
    /**
     * Tag badge of the row now in custom-count mode, together with bottomTagText and
     * bottomTagIcon. bindCellInput repoints all three and applyParsedBuyInfo fills them, so they
     * stay null until a custom row has been bound and the badge update is skipped.
     */
    public View bottomPanel;
    public TextView bottomTagText;
    public NovelContainerImageView bottomTagIcon;
    /**
     * View given to bindCard in which MultiChapterPayView dialogs are built. It is cast to
     * ViewGroup at each use, so a view of another type fails there with ClassCastException.
     */
    public View dialogContainer;
    /**
     * Dialog reused by showHalfBuy. bindCard replaces it with a fresh instance on each call, while
     * showDiscountDialog builds its own dialog and leaves this field alone.
     */
    public MultiChapterPayView payView;

    /**
     * Bundle behind the selected preset row, or null while the custom row is selected.
     * updateCellSelection clears it before each choice, and getBuyAmount and the total-price line
     * read it.
     */
    public MultiBuyInfo.ChapterBuyInfo selectedChapter;


    public PayMultiView(Context context) {
        this(context, null);
    }

    public PayMultiView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates with attachToRoot set, so the layout's views become children of this view; that is
     * why findViews has to run right after inflation and before any listener is attached to a
     * found view.
     */
    public PayMultiView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.novel_pay_view_multi_layout, this, true);
        this.findViews();
        // The actions object and the watcher are built before the click listeners, so anything
        // those listeners call can already rely on payActions, previewCallback and
        // chapterInputWatcher being set.
        this.payActions = new MultiPayActions(this);
        this.previewCallback = this.payActions;
        this.chapterInputWatcher = new PayMultiTextWatcher(this);
        this.cellClickListener = new PayMultiClickListener(this);
        // All five rows share one listener object, which setPayButton later also gives to the
        // confirm button, so that listener receives row taps and the submit tap alike.
        this.cell0Row.setOnClickListener(this.cellClickListener);
        this.cell1Row.setOnClickListener(this.cellClickListener);
        this.cell2Row.setOnClickListener(this.cellClickListener);
        this.cell3Row.setOnClickListener(this.cellClickListener);
        this.cell4Row.setOnClickListener(this.cellClickListener);
        // The coupon tip and its arrow share a second listener, separate from the one
        // setCouponArrow attaches to the outside arrow.
        PayMultiClickListener2 clickListener = new PayMultiClickListener2(this);
        this.couponDetailTip.setOnClickListener(clickListener);
        this.couponArrow.setOnClickListener(clickListener);
    }

    /**
     * Hides the custom row's tag badge. It does nothing until bindCellInput has chosen a custom
     * row and set bottomPanel.
     */
    public static void hideBottomPanel(PayMultiView view) {
        if (view.bottomPanel != null) {
            view.bottomPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses the dialog from bindCard when present and creates one in the same container
     * otherwise. The two flags are stored on the dialog first, then the HALFBUY state is triggered
     * with the buy info stored by bindCard.
     */
    public static void showHalfBuy(PayMultiView view, boolean halfBuySelected, String pageTag) {
        if (view.payView == null) {
            view.payView = new MultiChapterPayView(view.getContext(), (ViewGroup) view.dialogContainer, view.payActions);
        }
        MultiChapterPayView payView = view.payView;
        payView.halfBuySelected = halfBuySelected;
        payView.pageTag = pageTag;
        payView.onBuyStateChanged(PayType.HALFBUY, view.currentBuyInfo);
    }

    /**
     * The static getters and setters from here on give helper listeners and posted tasks access to
     * this view's fields. The methods ending in Of also reach the private update helpers, which
     * cannot be called from another class otherwise.
     */
    public static NovelContainerImageView getCell1TagIcon(PayMultiView view) {
        return view.cell1TagIcon;
    }

    public static TextView getCell0TagText(PayMultiView view) {
        return view.cell0TagText;
    }

    public static View.OnClickListener getDetailClickListener(PayMultiView view) {
        return view.detailClickListener;
    }

    public static Button getConfirmButton(PayMultiView view) {
        return view.confirmButton;
    }

    public static View getCell1Row(PayMultiView view) {
        return view.cell1Row;
    }

    public static View getCell4Row(PayMultiView view) {
        return view.cell4Row;
    }

    public static void hideCouponDetailOf(PayMultiView view) {
        view.hideCouponDetail();
    }

    public static TextView getCell4TagText(PayMultiView view) {
        return view.cell4TagText;
    }

    public static MultiBuyInfo getMultiBuyInfo(PayMultiView view) {
        return view.multiBuyInfo;
    }

    public static View getCell0Row(PayMultiView view) {
        return view.cell0Row;
    }

    public static View getCell2Row(PayMultiView view) {
        return view.cell2Row;
    }

    public static NovelContainerImageView getCell2TagIcon(PayMultiView view) {
        return view.cell2TagIcon;
    }

    public static void fillVisibleInputsOf(PayMultiView view, int count) {
        view.fillVisibleInputs(count);
    }

    public static View getCell3Row(PayMultiView view) {
        return view.cell3Row;
    }

    public static void applyParsedBuyInfoOf(PayMultiView view) {
        view.applyParsedBuyInfo();
    }

    /**
     * Returns the value it stores, so a caller can assign and use it in one expression;
     * setSelectedIndex, setMultiBuyInfo and setParsedBuyInfo follow the same pattern.
     */
    public static int setPendingIndex(PayMultiView view, int pendingIndex) {
        view.pendingIndex = pendingIndex;
        return pendingIndex;
    }

    public static BuyInfoParser getParsedBuyInfo(PayMultiView view) {
        return view.parsedBuyInfo;
    }

    public static NovelContainerImageView getBottomTagIcon(PayMultiView view) {
        return view.bottomTagIcon;
    }

    public static PreviewStateCallback2 getPreviewCallback(PayMultiView view) {
        return view.previewCallback;
    }

    public static void updateTotalPayCountValueOf(PayMultiView view, int count) {
        view.updateTotalPayCountValue(count);
    }

    public static TextView getCell2TagText(PayMultiView view) {
        return view.cell2TagText;
    }

    public static NovelContainerImageView getCell0TagIcon(PayMultiView view) {
        return view.cell0TagIcon;
    }

    public static int setSelectedIndex(PayMultiView view, int selectedIndex) {
        view.selectedIndex = selectedIndex;
        return selectedIndex;
    }

    public static ReaderCardData getCardData(PayMultiView view) {
        return view.cardData;
    }

    public static NovelContainerImageView getCell4TagIcon(PayMultiView view) {
        return view.cell4TagIcon;
    }

    public static void updateTotalPayCountOf(PayMultiView view, String userInput) {
        view.updateTotalPayCount(userInput);
    }

    public static ChapterInfo.BuyInfo getCurrentBuyInfo(PayMultiView view) {
        return view.currentBuyInfo;
    }

    public static void updateCellSelectionOf(PayMultiView view, int selectedCell, boolean trackClick) {
        view.updateCellSelection(selectedCell, trackClick);
    }

    public static long getBookId(PayMultiView view) {
        return view.bookId;
    }

    public static void setBuyInfoOf(PayMultiView view, MultiBuyInfo multiBuyInfo) {
        view.setBuyInfo(multiBuyInfo);
    }

    public static LoadingView getLoadingView(PayMultiView view) {
        return view.loadingView;
    }

    public static TextView getBottomTagText(PayMultiView view) {
        return view.bottomTagText;
    }

    /**
     * Ignores the view and returns the flag unchanged.
     */
    public static boolean echoFlag(PayMultiView view, boolean flag) {
        return flag;
    }

    public static void showDiscountDialogOf(PayMultiView view, ChapterInfo.BuyInfo buyInfo) {
        view.showDiscountDialog(buyInfo);
    }

    public static void onChapterInputOf(PayMultiView view, String input) {
        view.onChapterInput(input);
    }

    public static MultiChapterPayView getPayView(PayMultiView view) {
        return view.payView;
    }

    public static TextView getSelfChargeText(PayMultiView view) {
        return view.selfChargeText;
    }

    public static MultiBuyInfo setMultiBuyInfo(PayMultiView view, MultiBuyInfo multiBuyInfo) {
        view.multiBuyInfo = multiBuyInfo;
        return multiBuyInfo;
    }

    public static TextView getCell1TagText(PayMultiView view) {
        return view.cell1TagText;
    }

    public static void setVipTextOf(PayMultiView view, String vipText) {
        view.setVipText(vipText);
    }

    public static TextView getCell3TagText(PayMultiView view) {
        return view.cell3TagText;
    }

    public static int getSelectedIndex(PayMultiView view) {
        return view.selectedIndex;
    }

    public static BuyInfoParser setParsedBuyInfo(PayMultiView view, BuyInfoParser parsedBuyInfo) {
        view.parsedBuyInfo = parsedBuyInfo;
        return parsedBuyInfo;
    }

    public static NovelContainerImageView getCell3TagIcon(PayMultiView view) {
        return view.cell3TagIcon;
    }

    /** Like PayPreviewManager.checkBuyType: checks the buy type and changes nothing. */
    public static void selectRange(PayMultiView view, String buyType) {
    }

    public static MultiBuyInfo.ChapterBuyInfo getSelectedChapter(PayMultiView view) {
        return view.selectedChapter;
    }


    /**
     * Resolves each child by id once. An id absent from the layout leaves its field null; most row
     * methods check for null, but applyTheme uses the title, label, input and row fields directly
     * and so needs all of them present.
     */
    public final void findViews() {
        this.cell0Row = findViewById(R.id.rl_buy_muti_chapter_cell_0);
        this.cell0TextContainer = findViewById(R.id.tv_buy_muti_chapter_cell_0_text_container);
        this.cell0Text = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_0_text);
        this.cell0VipText = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_vip_0_text);
        this.cell0SelfContainer = findViewById(R.id.ll_buy_muti_chapters_cell_0);
        this.cell0SelfLeft = (TextView)findViewById(R.id.tv_buy_muti_chapters_cell_0_self_left);
        this.cell0SelfRight = (TextView)findViewById(R.id.tv_buy_muti_chapters_cell_0_self_right);
        this.cell0VipSelfText = (TextView)findViewById(R.id.tv_buy_muti_chapter_cell_vip_0_self_text);
        this.cell0SelfCenter = (EditText)findViewById(R.id.ev_buy_muti_chapters_cell_0_self_center);
        this.cell0TagText = (TextView)findViewById(R.id.tv_buy_muti_chapters_cell_0_tag_text);
        this.cell0TagIcon = (NovelContainerImageView)findViewById(R.id.sdv_buy_muti_chapters_cell_0_tag_icon);
        this.cell0TagContainer = findViewById(R.id.sdv_buy_muti_chapters_cell_0_tag_contanier);
        this.cell1Row = findViewById(R.id.rl_buy_muti_chapter_cell_1);
        this.cell1TextContainer = findViewById(R.id.tv_buy_muti_chapter_cell_1_text_container);
        this.cell1Text = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_1_text);
        this.cell1VipText = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_vip_1_text);
        this.cell1SelfContainer = findViewById(R.id.ll_buy_muti_chapters_cell_1);
        this.cell1SelfLeft = (TextView)findViewById(R.id.tv_buy_muti_chapters_cell_1_self_left);
        this.cell1SelfRight = (TextView)findViewById(R.id.tv_buy_muti_chapters_cell_1_self_right);
        this.cell1VipSelfText = (TextView)findViewById(R.id.tv_buy_muti_chapter_cell_vip_1_self_text);
        this.cell1SelfCenter = (EditText)findViewById(R.id.ev_buy_muti_chapters_cell_1_self_center);
        this.cell1TagText = (TextView)findViewById(R.id.tv_buy_muti_chapters_cell_1_tag_text);
        this.cell1TagIcon = (NovelContainerImageView)findViewById(R.id.sdv_buy_muti_chapters_cell_1_tag_icon);
        this.cell1TagContainer = findViewById(R.id.sdv_buy_muti_chapters_cell_1_tag_contanier);
        this.cell2Row = findViewById(R.id.rl_buy_muti_chapter_cell_2);
        this.cell2TextContainer = findViewById(R.id.tv_buy_muti_chapter_cell_2_text_container);
        this.cell2Text = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_2_text);
        this.cell2VipText = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_vip_2_text);
        this.cell2Container = findViewById(R.id.ll_buy_muti_chapters_cell_2);
        this.cell2SelfLeft = (TextView)findViewById(R.id.tv_buy_muti_chapters_cell_2_self_left);
        this.cell2SelfRight = (TextView)findViewById(R.id.tv_buy_muti_chapters_cell_2_self_right);
        this.cell2VipSelfText = (TextView)findViewById(R.id.tv_buy_muti_chapter_cell_vip_2_self_text);
        this.cell2SelfCenter = (EditText)findViewById(R.id.ev_buy_muti_chapters_cell_2_self_center);
        this.cell2TagText = (TextView)findViewById(R.id.tv_buy_muti_chapters_cell_2_tag_text);
        this.cell2TagIcon = (NovelContainerImageView)findViewById(R.id.sdv_buy_muti_chapters_cell_2_tag_icon);
        this.cell2TagContainer = findViewById(R.id.sdv_buy_muti_chapters_cell_2_tag_contanier);
        this.cell3Row = findViewById(R.id.rl_buy_muti_chapter_cell_3);
        this.cell3TextContainer = findViewById(R.id.tv_buy_muti_chapter_cell_3_text_container);
        this.cell3Text = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_3_text);
        this.cell3VipText = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_vip_3_text);
        this.cell3SelfContainer = findViewById(R.id.ll_buy_muti_chapters_cell_3);
        this.cell3SelfLeft = (TextView)findViewById(R.id.tv_buy_muti_chapters_cell_3_self_left);
        this.cell3SelfRight = (TextView)findViewById(R.id.tv_buy_muti_chapters_cell_3_self_right);
        this.cell3VipSelfText = (TextView)findViewById(R.id.tv_buy_muti_chapter_cell_vip_3_self_text);
        this.cell3SelfCenter = (EditText)findViewById(R.id.ev_buy_muti_chapters_cell_3_self_center);
        this.cell3TagText = (TextView)findViewById(R.id.tv_buy_muti_chapters_cell_3_tag_text);
        this.cell3TagIcon = (NovelContainerImageView)findViewById(R.id.sdv_buy_muti_chapters_cell_3_tag_icon);
        this.cell3TagContainer = findViewById(R.id.sdv_buy_muti_chapters_cell_3_tag_contanier);
        this.cell4Row = findViewById(R.id.rl_buy_muti_chapter_cell_4);
        this.cell4TextContainer = findViewById(R.id.tv_buy_muti_chapter_cell_4_text_container);
        this.cell4Text = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_4_text);
        this.cell4VipText = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_vip_4_text);
        this.cell4SelfContainer = findViewById(R.id.ll_buy_muti_chapters_cell_4);
        this.cell4SelfLeft = (TextView)findViewById(R.id.tv_buy_muti_chapters_cell_4_self_left);
        this.cell4SelfRight = (TextView)findViewById(R.id.tv_buy_muti_chapters_cell_4_self_right);
        this.cell4VipSelfText = (TextView)findViewById(R.id.tv_buy_muti_chapter_cell_vip_4_self_text);
        this.cell4SelfCenter = (EditText)findViewById(R.id.ev_buy_muti_chapters_cell_4_self_center);
        this.cell4TagText = (TextView)findViewById(R.id.tv_buy_muti_chapters_cell_4_tag_text);
        this.cell4TagIcon = (NovelContainerImageView)findViewById(R.id.sdv_buy_muti_chapters_cell_4_tag_icon);
        this.cell4TagContainer = findViewById(R.id.sdv_buy_muti_chapters_cell_4_tag_contanier);
        this.totalPriceText = (TextView)findViewById(R.id.tv_buy_mutichapters_total_price);
        this.totalBeansText = (TextView)findViewById(R.id.tv_buy_mutichapters_self_total);
        this.selfChargeText = (TextView)findViewById(R.id.tv_buy_mutichapters_self_charge);
        this.selfBeanArea = (LinearLayout)findViewById(R.id.ll_buy_mutichapters_self_bean_area);

        // These are the coupon tip and arrow that setBuyInfo, applyParsedBuyInfo and
        // hideCouponDetail toggle. The confirm button, loading view and couponArrowView are not
        // looked up here; setPayButton and setCouponArrow supply them.
        this.couponDetailTip = (TextView)findViewById(R.id.tv_pay_preview_coupon_detail_tip);
        this.couponArrow = (ImageView)findViewById(R.id.iv_pay_preview_coupon_detail_arrow);
    }

    /**
     * Must run before a row is selected or a dialog shown, since it stores the dialog container
     * and buy info that those paths use. Each call builds a new MultiChapterPayView, replacing any
     * earlier one, and then calls onCancel on the shared actions.
     */
    public void bindCard(View payView, ReaderCardData cardData, ChapterInfo.BuyInfo buyInfo, long bookId) {
        this.dialogContainer = payView;
        this.cardData = cardData;
        this.currentBuyInfo = buyInfo;
        this.bookId = bookId;
        this.payView = new MultiChapterPayView(this.getContext(), (ViewGroup) this.dialogContainer, payActions);
        this.payActions.onCancel();
    }

    /**
     * Ignores null. With a non-empty chapter list it shows one row per bundle plus one extra row
     * for the custom count, fills titles, VIP labels and tag badges, restores or defaults the
     * selection and decides whether the coupon detail shows. With a null or empty list it only
     * stores the info.
     */
    public final void setBuyInfo(MultiBuyInfo multiBuyInfo) {
        if (multiBuyInfo == null) {
            return;
        }

        this.multiBuyInfo = multiBuyInfo;
        if (multiBuyInfo.chapters != null && multiBuyInfo.chapters.size() > 0) {
            int chapterCount = multiBuyInfo.chapters.size();
            List<MultiBuyInfo.ChapterBuyInfo> chapters = multiBuyInfo.chapters;

            // A list of n bundles shows rows 0 through n in plain-text mode and makes the
            // remaining rows INVISIBLE, so they keep their space. For example, 2 bundles show rows
            // 0, 1 and 2 and leave rows 3 and 4 invisible. Counts above 4 match no case, so row
            // visibility is then left as it was.
            switch (chapterCount) {
                case 1:
                    if (this.cell0Row != null) {
                        this.cell0Row.setVisibility(View.VISIBLE);
                        if (this.cell0Text != null) {
                            this.cell0Text.setVisibility(View.VISIBLE);
                        }
                        if (this.cell0TextContainer != null) {
                            this.cell0TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (this.cell0SelfContainer != null) {
                            this.cell0SelfContainer.setVisibility(View.GONE);
                        }
                    }

                    if (this.cell1Row != null) {
                        this.cell1Row.setVisibility(View.VISIBLE);
                        if (this.cell1Text != null) {
                            this.cell1Text.setVisibility(View.VISIBLE);
                        }
                        if (this.cell1TextContainer != null) {
                            this.cell1TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (this.cell1SelfContainer != null) {
                            this.cell1SelfContainer.setVisibility(View.GONE);
                        }
                    }

                    if (this.cell2Row != null) {
                        this.cell2Row.setVisibility(View.INVISIBLE);
                    }

                    if (this.cell3Row != null) {
                        this.cell3Row.setVisibility(View.INVISIBLE);
                    }

                    if (this.cell4Row != null) {
                        this.cell4Row.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 2:
                    if (this.cell0Row != null) {
                        this.cell0Row.setVisibility(View.VISIBLE);
                        if (this.cell0Text != null) {
                            this.cell0Text.setVisibility(View.VISIBLE);
                        }
                        if (this.cell0TextContainer != null) {
                            this.cell0TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (this.cell0SelfContainer != null) {
                            this.cell0SelfContainer.setVisibility(View.GONE);
                        }
                    }

                    if (this.cell1Row != null) {
                        this.cell1Row.setVisibility(View.VISIBLE);
                        if (this.cell1Text != null) {
                            this.cell1Text.setVisibility(View.VISIBLE);
                        }
                        if (this.cell1TextContainer != null) {
                            this.cell1TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (this.cell1SelfContainer != null) {
                            this.cell1SelfContainer.setVisibility(View.GONE);
                        }
                    }

                    if (this.cell2Row != null) {
                        this.cell2Row.setVisibility(View.VISIBLE);
                        if (this.cell2Text != null) {
                            this.cell2Text.setVisibility(View.VISIBLE);
                        }
                        if (this.cell2TextContainer != null) {
                            this.cell2TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (this.cell2Container != null) {
                            this.cell2Container.setVisibility(View.GONE);
                        }
                    }

                    if (this.cell3Row != null) {
                        this.cell3Row.setVisibility(View.INVISIBLE);
                    }

                    if (this.cell4Row != null) {
                        this.cell4Row.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 3:
                    if (this.cell0Row != null) {
                        this.cell0Row.setVisibility(View.VISIBLE);
                        if (this.cell0Text != null) {
                            this.cell0Text.setVisibility(View.VISIBLE);
                        }
                        if (this.cell0TextContainer != null) {
                            this.cell0TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (this.cell0SelfContainer != null) {
                            this.cell0SelfContainer.setVisibility(View.GONE);
                        }
                    }

                    if (this.cell1Row != null) {
                        this.cell1Row.setVisibility(View.VISIBLE);
                        if (this.cell1Text != null) {
                            this.cell1Text.setVisibility(View.VISIBLE);
                        }
                        if (this.cell1TextContainer != null) {
                            this.cell1TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (this.cell1SelfContainer != null) {
                            this.cell1SelfContainer.setVisibility(View.GONE);
                        }
                    }

                    if (this.cell2Row != null) {
                        this.cell2Row.setVisibility(View.VISIBLE);
                        if (this.cell2Text != null) {
                            this.cell2Text.setVisibility(View.VISIBLE);
                        }
                        if (this.cell2TextContainer != null) {
                            this.cell2TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (this.cell2Container != null) {
                            this.cell2Container.setVisibility(View.GONE);
                        }
                    }

                    if (this.cell3Row != null) {
                        this.cell3Row.setVisibility(View.VISIBLE);
                        if (this.cell3Text != null) {
                            this.cell3Text.setVisibility(View.VISIBLE);
                        }
                        if (this.cell3TextContainer != null) {
                            this.cell3TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (this.cell3SelfContainer != null) {
                            this.cell3SelfContainer.setVisibility(View.GONE);
                        }
                    }

                    if (this.cell4Row != null) {
                        this.cell4Row.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 4:
                    if (this.cell0Row != null) {
                        this.cell0Row.setVisibility(View.VISIBLE);
                        if (this.cell0Text != null) {
                            this.cell0Text.setVisibility(View.VISIBLE);
                        }
                        if (this.cell0TextContainer != null) {
                            this.cell0TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (this.cell0SelfContainer != null) {
                            this.cell0SelfContainer.setVisibility(View.GONE);
                        }
                    }

                    if (this.cell1Row != null) {
                        this.cell1Row.setVisibility(View.VISIBLE);
                        if (this.cell1Text != null) {
                            this.cell1Text.setVisibility(View.VISIBLE);
                        }
                        if (this.cell1TextContainer != null) {
                            this.cell1TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (this.cell1SelfContainer != null) {
                            this.cell1SelfContainer.setVisibility(View.GONE);
                        }
                    }

                    if (this.cell2Row != null) {
                        this.cell2Row.setVisibility(View.VISIBLE);
                        if (this.cell2Text != null) {
                            this.cell2Text.setVisibility(View.VISIBLE);
                        }
                        if (this.cell2TextContainer != null) {
                            this.cell2TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (this.cell2Container != null) {
                            this.cell2Container.setVisibility(View.GONE);
                        }
                    }

                    if (this.cell3Row != null) {
                        this.cell3Row.setVisibility(View.VISIBLE);
                        if (this.cell3Text != null) {
                            this.cell3Text.setVisibility(View.VISIBLE);
                        }
                        if (this.cell3TextContainer != null) {
                            this.cell3TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (this.cell3SelfContainer != null) {
                            this.cell3SelfContainer.setVisibility(View.GONE);
                        }
                    }

                    if (this.cell4Row != null) {
                        this.cell4Row.setVisibility(View.VISIBLE);
                        if (this.cell4Text != null) {
                            this.cell4Text.setVisibility(View.VISIBLE);
                        }
                        if (this.cell4TextContainer != null) {
                            this.cell4TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (this.cell4SelfContainer != null) {
                            this.cell4SelfContainer.setVisibility(View.GONE);
                        }
                    }
            }

            // When the reader setting is enabled every event in this method and in
            // updateCellSelection uses its _vip variant; this first event reports that the
            // custom-count option is on screen.
            boolean isBackActivate = ReaderState.getInstance().isSettingEnabled();
            TtsTracker.getInstance().reportPurchaseMultiShow(isBackActivate ? "userdefined_chapters_vip" : "userdefined_chapters");

            // Emits one show event per bundle and writes titles and VIP labels into rows 0 to 3. A
            // bundle at index 4 or later is still reported but gets no title here, and null
            // entries are skipped for both steps.
            for (int i = 0; i < chapterCount; i++) {
                MultiBuyInfo.ChapterBuyInfo chapterInfo = chapters.get(i);
                if (chapterInfo != null) {
                    // Counts up to 100 give a tag built from the count and the _chapters suffix;
                    // any larger count, such as 150, reports the shared tag left_chapters.
                    String reportTag = chapterInfo.chapterInfo <= 100 ? StringUtils2.appendIntAndString(new StringBuilder(), chapterInfo.chapterInfo, "_chapters") : "left_chapters";
                    if (isBackActivate) {
                        reportTag = StringUtils2.concatStrings(reportTag, "_vip");
                    }
                    TtsTracker.getInstance().reportPurchaseMultiShow(reportTag);
                }

                if (chapterInfo != null) {
                    switch (i) {
                        case 0:
                            if (this.cell0Text != null) {
                                this.cell0Text.setText(chapterInfo.chapterTitle);
                            }
                            this.setTextOrHide(this.cell0VipText, chapterInfo);
                            break;
                        case 1:
                            if (this.cell1Text != null) {
                                this.cell1Text.setText(chapterInfo.chapterTitle);
                            }
                            this.setTextOrHide(this.cell1VipText, chapterInfo);
                            break;
                        case 2:
                            if (this.cell2Text != null) {
                                this.cell2Text.setText(chapterInfo.chapterTitle);
                            }
                            this.setTextOrHide(this.cell2VipText, chapterInfo);
                            break;
                        case 3:
                            if (this.cell3Text != null) {
                                this.cell3Text.setText(chapterInfo.chapterTitle);
                            }
                            this.setTextOrHide(this.cell3VipText, chapterInfo);
                            break;
                    }
                }
            }

            // A tag badge is shown only when all five tagInfo strings are non-empty. A row whose
            // bundle lacks one of them keeps whatever badge visibility it already had, since
            // nothing here hides it.
            for (int i = 0; i < chapterCount; i++) {
                MultiBuyInfo.ChapterBuyInfo chapterInfo = chapters.get(i);
                boolean hasValidLinkInfo = chapterInfo != null && chapterInfo.tagInfo != null &&
                        !TextUtils.isEmpty(chapterInfo.tagInfo.title) &&
                        !TextUtils.isEmpty(chapterInfo.tagInfo.url) &&
                        !TextUtils.isEmpty(chapterInfo.tagInfo.imageUrl) &&
                        !TextUtils.isEmpty(chapterInfo.tagInfo.nightImageUrl) &&
                        !TextUtils.isEmpty(chapterInfo.tagInfo.buttonText);

                if (hasValidLinkInfo) {
                    switch (i) {
                        case 0:
                            this.cell0TagContainer.setVisibility(View.VISIBLE);
                            if (this.cell0TagText != null) {
                                // The badge text comes from tagInfo.url and its color from
                                // tagInfo.imageUrl at night or tagInfo.title by day.
                                // Color.parseColor throws IllegalArgumentException for a string
                                // that is not a #RRGGBB or #AARRGGBB color, which ends setBuyInfo
                                // before the selection is restored.
                                this.cell0TagText.setText(chapters.get(i).tagInfo.url);
                                this.cell0TagText.setTextColor(Color.parseColor(SdkProvider.isNightMode() ?
                                        chapters.get(i).tagInfo.imageUrl :
                                        chapters.get(i).tagInfo.title));
                            }
                            if (this.cell0TagIcon != null) {
                                // The icon URL is nightImageUrl at night and buttonText by day.
                                // The task is posted to the icon's message queue, so it runs later
                                // on the UI thread instead of during this call.
                                this.cell0TagIcon.setImageUrl(SdkProvider.isNightMode() ?
                                        chapters.get(i).tagInfo.nightImageUrl :
                                        chapters.get(i).tagInfo.buttonText);
                                this.cell0TagIcon.post(new PayMultiWidthRunnable(this));
                            }
                            break;
                        case 1:
                            this.cell1TagContainer.setVisibility(View.VISIBLE);
                            if (this.cell1TagText != null) {
                                this.cell1TagText.setText(chapters.get(i).tagInfo.url);
                                this.cell1TagText.setTextColor(Color.parseColor(SdkProvider.isNightMode() ?
                                        chapters.get(i).tagInfo.imageUrl :
                                        chapters.get(i).tagInfo.title));
                            }
                            if (this.cell1TagIcon != null) {
                                this.cell1TagIcon.setImageUrl(SdkProvider.isNightMode() ?
                                        chapters.get(i).tagInfo.nightImageUrl :
                                        chapters.get(i).tagInfo.buttonText);
                                this.cell1TagIcon.post(new MultiViewWidthTask(this));
                            }
                            break;
                        case 2:
                            this.cell2TagContainer.setVisibility(View.VISIBLE);
                            if (this.cell2TagText != null) {
                                this.cell2TagText.setText(chapters.get(i).tagInfo.url);
                                this.cell2TagText.setTextColor(Color.parseColor(SdkProvider.isNightMode() ?
                                        chapters.get(i).tagInfo.imageUrl :
                                        chapters.get(i).tagInfo.title));
                            }
                            if (this.cell2TagIcon != null) {
                                this.cell2TagIcon.setImageUrl(SdkProvider.isNightMode() ?
                                        chapters.get(i).tagInfo.nightImageUrl :
                                        chapters.get(i).tagInfo.buttonText);
                                this.cell2TagIcon.post(new PayViewMinWidthTask(this));
                            }
                            break;
                        case 3:
                            this.cell3TagContainer.setVisibility(View.VISIBLE);
                            if (this.cell3TagText != null) {
                                this.cell3TagText.setText(chapters.get(i).tagInfo.url);
                                this.cell3TagText.setTextColor(Color.parseColor(SdkProvider.isNightMode() ?
                                        chapters.get(i).tagInfo.imageUrl :
                                        chapters.get(i).tagInfo.title));
                            }
                            if (this.cell3TagIcon != null) {
                                this.cell3TagIcon.setImageUrl(SdkProvider.isNightMode() ?
                                        chapters.get(i).tagInfo.nightImageUrl :
                                        chapters.get(i).tagInfo.buttonText);
                                this.cell3TagIcon.post(new PayMinWidthTask(this));
                            }
                            break;
                        // Index 4 is reached only when the list holds five or more bundles, and in
                        // that case the visibility switch above changed no row.
                        case 4:
                            this.cell4TagContainer.setVisibility(View.VISIBLE);
                            if (this.cell4TagText != null) {
                                this.cell4TagText.setText(chapters.get(i).tagInfo.url);
                                this.cell4TagText.setTextColor(Color.parseColor(SdkProvider.isNightMode() ?
                                        chapters.get(i).tagInfo.imageUrl :
                                        chapters.get(i).tagInfo.title));
                            }
                            if (this.cell4TagIcon != null) {
                                this.cell4TagIcon.setImageUrl(SdkProvider.isNightMode() ?
                                        chapters.get(i).tagInfo.nightImageUrl :
                                        chapters.get(i).tagInfo.buttonText);
                                this.cell4TagIcon.post(new PayMultiWidthTask(this));
                            }
                            break;
                    }
                }
            }

            // With no earlier selection (-1) the first row is chosen. With an earlier row, a
            // pending count is restored only if it is at least 0 and below reminChapterCount: with
            // reminChapterCount 30, a pending 12 is written into that row's input and passed on as
            // the new count, while 45 is dropped but the row is still reselected.
            int selection = this.lastSelectedIndex;
            if (selection >= 0) {
                if (this.pendingIndex >= 0 && this.pendingIndex < multiBuyInfo.reminChapterCount) {
                    // The total shows -- until a parse result for the restored count arrives and
                    // applyParsedBuyInfo replaces it.
                    this.updateTotalPayCount("--");
                    this.bindCellInput(selection, String.valueOf(this.pendingIndex));
                    if (this.previewCallback != null) {
                        // selectedIndex is assigned inside the call argument, so the callback
                        // receives the same value that was just stored.
                        this.previewCallback.onCountChanged(this.selectedIndex = this.pendingIndex);
                    }
                }
            } else {
                // A first load always starts on row 0, which is a preset bundle because the list
                // is non-empty here.
                selection = 0;
            }

            // Runs after the restore so the row is highlighted again. For a custom row it rebinds
            // the input with an empty string, which keeps the restored text; for a preset row it
            // resets selectedIndex to 0.
            this.updateCellSelection(selection, true);

            // The coupon detail shows when the selected bundle, or failing that the parse result,
            // carries a discount banner. For the custom row selectedChapter is null at this point,
            // so the parse result decides; with neither, the detail is hidden.
            BannerInfo2 tagInfo = null;
            if (this.selectedChapter != null) {
                tagInfo = this.selectedChapter.discount;
            } else if (this.parsedBuyInfo != null) {
                tagInfo = this.parsedBuyInfo.discount;
            }

            if (tagInfo != null) {
                if (this.couponDetailTip != null) {
                    this.couponDetailTip.setVisibility(View.VISIBLE);
                }
                if (this.couponArrow != null) {
                    this.couponArrow.setVisibility(View.VISIBLE);
                }
            } else {
                this.hideCouponDetail();
            }
        }
    }

    /**
     * Shows the bundle's buyBtnText in the target and hides the target when that text is null or
     * empty. With a null view or a null bundle it does nothing, leaving the previous text and
     * visibility.
     */
    public final void setTextOrHide(TextView targetView, MultiBuyInfo.ChapterBuyInfo chapterInfo) {
        if (targetView != null && chapterInfo != null) {
            String buttonText = chapterInfo.buyBtnText;
            if (TextUtils.isEmpty(buttonText)) {
                targetView.setVisibility(View.GONE);
            } else {
                targetView.setVisibility(View.VISIBLE);
                targetView.setText(buttonText);
            }
        }
    }

    /**
     * Clicks on the confirm button reach the same listener object as the five rows. applyTheme and
     * applyParsedBuyInfo use the stored button without a null check, so this must be called before
     * either runs.
     */
    public void setPayButton(Button payButton, LoadingView loading) {
        this.confirmButton = payButton;
        this.loadingView = loading;
        payButton.setOnClickListener(this.cellClickListener);
    }

    /**
     * Kept apart from the couponArrow found in the layout; only this outside arrow gets the
     * listener created here.
     */
    public void setCouponArrow(ImageView arrow) {
        this.couponArrowView = arrow;
        arrow.setOnClickListener(new CouponArrowClickListener(this));
    }

    /**
     * Returns the selected bundle's needPayChargeBeans, else the parse result's reminChapterCount,
     * else 0. These are the same numbers the total-price line shows in each case, so the amount
     * and the visible total agree. With no bundle info at all it returns 0 even if a parse result
     * exists.
     */
    public int getBuyAmount() {
        if (this.multiBuyInfo == null) {
            return 0;
        } else {
            if (this.selectedChapter != null) {
                return this.selectedChapter.needPayChargeBeans;
            } else {
                return this.parsedBuyInfo != null ? this.parsedBuyInfo.reminChapterCount : 0;
            }
        }
    }

    public void setDetailClickListener(View.OnClickListener clickListener) {
        this.detailClickListener = clickListener;
    }

    /**
     * Turns row cellIndex (1 to 4) into the custom-count row: hides its title, shows its input
     * group, points the bottom badge fields at its tag views, attaches the watcher, fills a
     * non-empty count and opens the keyboard. Row 0 has no custom mode here, so index 0 or any
     * other value only updates lastSelectedIndex.
     */
    public final void bindCellInput(int cellIndex, String chapterCount) {
        EditText inputField;
        switch (cellIndex) {
            case 1:
                if (this.cell1Row != null) {
                    if (this.cell1Text != null) {
                        this.cell1Text.setVisibility(View.GONE);
                    }
                    if (this.cell1SelfContainer != null) {
                        this.cell1SelfContainer.setVisibility(View.VISIBLE);
                        // Repointing the bottom badge fields here is what lets applyParsedBuyInfo
                        // and hideBottomPanel act on the right row later.
                        this.bottomPanel = this.cell1TagContainer;
                        this.bottomTagText = this.cell1TagText;
                        this.bottomTagIcon = this.cell1TagIcon;
                        inputField = this.cell1SelfCenter;
                        if (inputField != null) {
                            // Removing before adding keeps exactly one registration, since a
                            // TextView keeps every watcher added to it and would otherwise call
                            // the same watcher once per add on each edit.
                            inputField.removeTextChangedListener(this.chapterInputWatcher);
                            inputField.addTextChangedListener(this.chapterInputWatcher);
                            inputField.setFocusable(true);
                            // An empty count leaves any text already typed in place. A non-empty
                            // count replaces it, and because the watcher is already attached, that
                            // setText also reaches the watcher.
                            if (!TextUtils.isEmpty(chapterCount)) {
                                inputField.setText(chapterCount);
                            }
                            // Focus is requested before the keyboard is shown so the keyboard
                            // targets this input.
                            inputField.requestFocus();
                            ViewUtils.showKeyboard(inputField.getContext(), inputField);
                        }
                    }
                }
                break;
            case 2:
                if (this.cell2Row != null) {
                    if (this.cell2Text != null) {
                        this.cell2Text.setVisibility(View.GONE);
                    }
                    if (this.cell2Container != null) {
                        this.cell2Container.setVisibility(View.VISIBLE);
                        this.bottomPanel = this.cell2TagContainer;
                        this.bottomTagText = this.cell2TagText;
                        this.bottomTagIcon = this.cell2TagIcon;
                        inputField = this.cell2SelfCenter;
                        // Row 2 also needs its title view to exist before its input is wired.
                        if (inputField != null && this.cell2Text != null) {
                            inputField.removeTextChangedListener(this.chapterInputWatcher);
                            inputField.addTextChangedListener(this.chapterInputWatcher);
                            inputField.setFocusable(true);
                            inputField.requestFocus();
                            if (!TextUtils.isEmpty(chapterCount)) {
                                inputField.setText(chapterCount);
                            }
                            ViewUtils.showKeyboard(inputField.getContext(), inputField);
                        }
                    }
                }
                break;
            case 3:
                if (this.cell3Row != null) {
                    if (this.cell3Text != null) {
                        this.cell3Text.setVisibility(View.GONE);
                    }
                    if (this.cell3SelfContainer != null) {
                        this.cell3SelfContainer.setVisibility(View.VISIBLE);
                        this.bottomPanel = this.cell3TagContainer;
                        this.bottomTagText = this.cell3TagText;
                        this.bottomTagIcon = this.cell3TagIcon;
                        inputField = this.cell3SelfCenter;
                        if (inputField != null) {
                            inputField.removeTextChangedListener(this.chapterInputWatcher);
                            inputField.addTextChangedListener(this.chapterInputWatcher);
                            inputField.setFocusable(true);
                            inputField.requestFocus();
                            if (!TextUtils.isEmpty(chapterCount)) {
                                inputField.setText(chapterCount);
                            }
                            ViewUtils.showKeyboard(inputField.getContext(), inputField);
                        }
                    }
                }
                break;
            case 4:
                if (this.cell4Row != null) {
                    if (this.cell4Text != null) {
                        this.cell4Text.setVisibility(View.GONE);
                    }
                    if (this.cell4SelfContainer != null) {
                        this.cell4SelfContainer.setVisibility(View.VISIBLE);
                        this.bottomPanel = this.cell4TagContainer;
                        this.bottomTagText = this.cell4TagText;
                        this.bottomTagIcon = this.cell4TagIcon;
                        inputField = this.cell4SelfCenter;
                        if (inputField != null) {
                            inputField.removeTextChangedListener(this.chapterInputWatcher);
                            inputField.addTextChangedListener(this.chapterInputWatcher);
                            inputField.setFocusable(true);
                            inputField.requestFocus();
                            if (!TextUtils.isEmpty(chapterCount)) {
                                inputField.setText(chapterCount);
                            }
                            ViewUtils.showKeyboard(inputField.getContext(), inputField);
                        }
                    }
                }
        }

        // Recorded even when no case matched, so a later setBuyInfo comes back to this index.
        this.lastSelectedIndex = cellIndex;
    }

    /**
     * Builds a separate dialog on each call without storing it in payView, shows the DISCOUNT
     * state for the given buy info on it and then calls resetActions on that dialog.
     */
    public final void showDiscountDialog(ChapterInfo.BuyInfo buyInfo) {
        MultiChapterPayView payView = new MultiChapterPayView(this.getContext(), (ViewGroup)this.dialogContainer, this.payActions);
        payView.onBuyStateChanged(PayType.DISCOUNT, buyInfo);
        payView.resetActions();
    }

    /**
     * Uses INVISIBLE rather than GONE so the tip and arrow keep their space and the layout does
     * not shift when they appear again.
     */
    public final void hideCouponDetail() {
        if (this.couponDetailTip != null) {
            this.couponDetailTip.setVisibility(View.INVISIBLE);
        }

        if (this.couponArrow != null) {
            this.couponArrow.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Selects row selectedCell: a row below the bundle count is a preset purchase, and a row at or
     * above it is the custom-count row. Nothing happens without non-empty bundle info. It first
     * restyles every row, then fills the bean lines, button text and tracking for the choice, and
     * finally highlights the chosen row.
     */
    public final void updateCellSelection(int selectedCell, boolean trackClick) {
        if (this.multiBuyInfo != null && this.multiBuyInfo.chapters != null && this.multiBuyInfo.chapters.size() != 0) {
            // Puts every row back to the unselected look for the current theme, so only the row
            // styled at the end appears selected.
            this.applyTheme(SdkProvider.isNightMode(), PayType.MUTIBUY);

            // rows 1..4 are switched back from the custom input to the plain text
            for (int cellIndex = 2; cellIndex < 6; ++cellIndex) {
                EditText cellInputField;
                switch (cellIndex) {
                    case 2:
                        if (this.cell1Row == null) {
                            continue;
                        }
                        if (this.cell1Text != null) {
                            this.cell1Text.setVisibility(View.VISIBLE);
                        }
                        if (this.cell1TextContainer != null) {
                            this.cell1TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (this.cell1SelfContainer == null) {
                            continue;
                        }
                        this.cell1SelfContainer.setVisibility(View.GONE);
                        cellInputField = this.cell1SelfCenter;
                        if (cellInputField == null) {
                            continue;
                        }
                        break;
                    case 3:
                        if (this.cell2Row == null) {
                            continue;
                        }
                        if (this.cell2Text != null) {
                            this.cell2Text.setVisibility(View.VISIBLE);
                        }
                        if (this.cell2TextContainer != null) {
                            this.cell2TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (this.cell2Container == null) {
                            continue;
                        }
                        this.cell2Container.setVisibility(View.GONE);
                        if (this.cell2SelfCenter == null) {
                            continue;
                        }
                        cellInputField = this.cell1SelfCenter;
                        break;
                    case 4:
                        if (this.cell3Row == null) {
                            continue;
                        }
                        if (this.cell3Text != null) {
                            this.cell3Text.setVisibility(View.VISIBLE);
                        }
                        if (this.cell3TextContainer != null) {
                            this.cell3TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (this.cell3SelfContainer == null) {
                            continue;
                        }
                        this.cell3SelfContainer.setVisibility(View.GONE);
                        if (this.cell3SelfCenter == null) {
                            continue;
                        }
                        cellInputField = this.cell1SelfCenter;
                        break;
                    case 5:
                        if (this.cell4Row == null) {
                            continue;
                        }
                        if (this.cell4Text != null) {
                            this.cell4Text.setVisibility(View.VISIBLE);
                        }
                        if (this.cell4TextContainer != null) {
                            this.cell4TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (this.cell4SelfContainer == null) {
                            continue;
                        }
                        this.cell4SelfContainer.setVisibility(View.GONE);
                        if (this.cell4SelfCenter == null) {
                            continue;
                        }
                        cellInputField = this.cell1SelfCenter;
                        break;
                    default:
                        continue;
                }
                cellInputField.removeTextChangedListener(this.chapterInputWatcher);
            }

            // selectedChapter is cleared first so it stays null when the custom row is chosen,
            // which the total-price and coupon code rely on.
            int chapterCount = this.multiBuyInfo.chapters.size();
            this.selectedChapter = null;

            boolean isBackActivate = ReaderState.getInstance().isSettingEnabled();
            EditText activeCell;
            // Example with 3 bundles: selectedCell 0, 1 or 2 buys that bundle, and 3 opens the
            // custom input.
            if (selectedCell < chapterCount) {
                if (selectedCell != this.multiBuyInfo.chapters.size()) {
                    // The custom row sits at the index equal to the bundle count, so its input is
                    // the one that loses focus when a preset row is picked.
                    switch (this.multiBuyInfo.chapters.size()) {
                        case 1:
                            activeCell = this.cell1SelfCenter;
                            if (activeCell != null) {
                                activeCell.clearFocus();
                            }
                            break;
                        case 2:
                            activeCell = this.cell2SelfCenter;
                            if (activeCell != null) {
                                activeCell.clearFocus();
                            }
                            break;
                        case 3:
                            activeCell = this.cell3SelfCenter;
                            if (activeCell != null) {
                                activeCell.clearFocus();
                            }
                            break;
                        case 4:
                            activeCell = this.cell4SelfCenter;
                            if (activeCell != null) {
                                activeCell.clearFocus();
                            }
                    }
                }

                // A preset row carries its own count, so the typed count is reset to 0, and
                // applyParsedBuyInfo then ignores any late parse result.
                this.selectedIndex = 0;
                if (this.confirmButton != null) {
                    this.confirmButton.setEnabled(true);
                }

                this.selectedChapter = this.multiBuyInfo.chapters.get(selectedCell);
                String beansText;
                // affordable equal to 1 fills the bean line with the affordable format, hides the
                // recharge line and sets the buy_submit button text. Any other value shows the
                // bean line in the self-total format plus a recharge line with the bundle's
                // shortOfBeans, and sets the chargesubmit text.
                if (this.selectedChapter.affordable == 1) {
                    if (this.selfBeanArea != null) {
                        this.selfBeanArea.setVisibility(View.VISIBLE);
                        if (this.totalBeansText != null) {
                            this.totalBeansText.setVisibility(View.VISIBLE);
                            // Both branches put maxPayChapterCount from the bundle list, not a
                            // value of the chosen bundle, into the bean line.
                            beansText = String.format(this.getContext().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_beans_affordable),
                                    StringUtils2.appendIntAndString(new StringBuilder(), this.multiBuyInfo.maxPayChapterCount, ""));
                            if (this.totalBeansText != null) {
                                this.totalBeansText.setText(beansText);
                            }

                            if (this.selfChargeText != null) {
                                this.selfChargeText.setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                    if (this.confirmButton != null) {
                        this.confirmButton.setText(R.string.novel_pay_preview_muti_chapter_buy_submit);
                        // Show events fire only when trackClick is set; setBuyInfo always passes
                        // true.
                        if (trackClick) {
                            TtsTracker.getInstance().reportPurchaseMultiShow(isBackActivate ? "buy_chapters_vip" : "buy_chapters");
                        }
                    }
                } else {
                    if (this.selfBeanArea != null) {
                        this.selfBeanArea.setVisibility(View.VISIBLE);
                    }

                    if (this.totalBeansText != null) {
                        beansText = String.format(this.getContext().getString(R.string.novel_pay_preview_muti_chapter_self_total_bean),
                                StringUtils2.appendIntAndString(new StringBuilder(), this.multiBuyInfo.maxPayChapterCount, ""));
                        if (this.totalBeansText != null) {
                            this.totalBeansText.setText(beansText);
                        }

                        // The recharge line uses the chosen chapter's shortOfBeans, so 120 is
                        // shown as "120". The typed-count path in updateSubmitButton uses
                        // beanBalance instead.
                        String rechargeText = String.format(this.getContext().getString(R.string.novel_pay_preview_muti_chapter_self_recharge_bean),
                                StringUtils2.appendIntAndString(new StringBuilder(), this.selectedChapter.shortOfBeans, ""));
                        // INVISIBLE in the other branch and VISIBLE here keep the recharge line's
                        // space reserved in both cases.
                        if (this.selfChargeText != null) {
                            this.selfChargeText.setVisibility(View.VISIBLE);
                            this.selfChargeText.setText(rechargeText);
                        }
                    }

                    if (this.confirmButton != null) {
                        this.confirmButton.setText(R.string.novel_pay_preview_muti_chapter_buy_chargesubmit);
                        if (trackClick) {
                            TtsTracker.getInstance().reportPurchaseMultiShow(isBackActivate ? "charge_buy_vip" : "charge_buy");
                        }
                    }
                }

                // The click event uses the same count-to-tag rule as the show events in
                // setBuyInfo, so a bundle of 20 reports a count-based tag and one of 120 reports
                // left_chapters.
                String reportTag = this.selectedChapter.chapterInfo <= 100 ? StringUtils2.appendIntAndString(new StringBuilder(), this.selectedChapter.chapterInfo, "_chapters") : "left_chapters";
                String chapterTag = isBackActivate ? StringUtils2.concatStrings(reportTag, "_vip") : reportTag;
                TtsTracker.getInstance().reportPurchaseMultiClick(chapterTag);
            } else {
                // Custom row: the input is bound without changing its text, the coupon detail is
                // hidden and the button stays disabled until applyParsedBuyInfo accepts a matching
                // result.
                this.bindCellInput(selectedCell, "");
                this.hideCouponDetail();
                if (this.confirmButton != null) {
                    this.confirmButton.setEnabled(false);
                }

                TtsTracker.getInstance().reportPurchaseMultiClick(isBackActivate ? "userdefined_chapters_vip" : "userdefined_chapters");
            }

            // With the custom row selectedChapter is null here, so the total shows 0 until a parse
            // result replaces it.
            this.updateTotalPrice(this.selectedChapter);
            // Only the chosen row gets the selected style, and an index outside 0 to 4 gets none.
            switch (selectedCell) {
                case 0:
                    this.applyCell0Style(this.selectedChapter);
                    break;
                case 1:
                    this.applyCell1Style(this.selectedChapter);
                    break;
                case 2:
                    this.applyCell2Style(this.selectedChapter);
                    break;
                case 3:
                    this.applyCell3Style(this.selectedChapter);
                    break;
                case 4:
                    this.applyCell4Style(this.selectedChapter);
                    break;
            }

            // Any selection other than row 4 hides row 4's tag badge.
            if (selectedCell < 4) {
                this.cell4TagContainer.setVisibility(View.GONE);
            }

            // Stored last so setBuyInfo can restore this row after new data arrives.
            this.lastSelectedIndex = selectedCell;
        }
    }

    /**
     * Shows a parse result for the typed count: enables the button, toggles the coupon detail,
     * fills the custom row's tag badge, writes the total and updates the bean lines. It reads
     * multiBuyInfo and confirmButton without checks, so setBuyInfo and setPayButton must have run
     * first.
     */
    public final void applyParsedBuyInfo() {
        BuyInfoParser parsedBuyInfo = this.parsedBuyInfo;
        if (parsedBuyInfo == null) {
            return;
        }
        int selectedIndex = this.selectedIndex;
        // selectedIndex 0 means a preset row is selected or no count is held, so any result is
        // ignored.
        if (selectedIndex == 0) {
            return;
        }
        // A parse result is applied only when its chapter count (chargeBeans, the reply's
        // "chapter_info") equals the count now held in
        // selectedIndex. If the user typed 1 and then 12, a result for 1 is dropped.
        if (selectedIndex != parsedBuyInfo.chargeBeans) {
            return;
        }
        this.confirmButton.setEnabled(true);
        // Here the coupon detail follows the parse result's tagInfo, whereas setBuyInfo decides it
        // from a discount banner.
        if (this.parsedBuyInfo != null && this.parsedBuyInfo.tagInfo != null) {
            if (this.couponDetailTip != null) {
                this.couponDetailTip.setVisibility(View.VISIBLE);
            }
            if (this.couponArrow != null) {
                this.couponArrow.setVisibility(View.VISIBLE);
            }
        } else {
            this.hideCouponDetail();
        }

        if (this.parsedBuyInfo != null) {
            PaymentInfo paymentInfo = this.parsedBuyInfo.tagInfo;
            // Needs a bound custom row so the bottom badge fields are set. With all five tagInfo
            // strings present the badge shows status as text, source or orderId as the parsed
            // color and imageUrl or image as the icon; otherwise it is hidden.
            if (paymentInfo != null && this.bottomPanel != null && this.bottomTagText != null && this.bottomTagIcon != null) {
                if (!TextUtils.isEmpty(paymentInfo.status)
                        && !TextUtils.isEmpty(this.parsedBuyInfo.tagInfo.orderId)
                        && !TextUtils.isEmpty(this.parsedBuyInfo.tagInfo.image)
                        && !TextUtils.isEmpty(this.parsedBuyInfo.tagInfo.source)
                        && !TextUtils.isEmpty(this.parsedBuyInfo.tagInfo.imageUrl)) {
                    this.bottomPanel.setVisibility(View.VISIBLE);
                    this.bottomTagText.setText(this.parsedBuyInfo.tagInfo.status);
                    this.bottomTagText.setTextColor(Color.parseColor(SdkProvider.isNightMode()
                            ? this.parsedBuyInfo.tagInfo.source : this.parsedBuyInfo.tagInfo.orderId));
                    this.bottomTagIcon.setImageUrl(SdkProvider.isNightMode()
                            ? this.parsedBuyInfo.tagInfo.imageUrl : this.parsedBuyInfo.tagInfo.image);
                    // As in setBuyInfo, the task is posted so it runs later on the UI thread
                    // rather than inside this call.
                    this.bottomTagIcon.post(new MinWidthUpdater(this));
                } else {
                    this.bottomPanel.setVisibility(View.GONE);
                }
            }
        }

        // The total uses the result's reminChapterCount, the same value getBuyAmount returns while
        // the custom row is selected.
        String totalText = new StringBuilder().append(this.multiBuyInfo.needPayText)
                .append(String.format(this.getContext().getString(R.string.novel_pay_preview_total_pay_count),
                        this.parsedBuyInfo == null ? Integer.valueOf(0)
                                : StringUtils2.appendIntAndString(new StringBuilder(), this.parsedBuyInfo.reminChapterCount, "")))
                .toString();
        if (this.totalPriceText != null) {
            this.totalPriceText.setText(totalText);
        }
        if (this.confirmButton != null) {
            this.confirmButton.setVisibility(View.VISIBLE);
        }
        // Runs last; it reads parsedBuyInfo without a check, which is non-null at this point.
        this.updateSubmitButton();
    }

    /**
     * Sets the bean line, recharge line and button text for the custom count. It is only called
     * from applyParsedBuyInfo after that method's null check.
     */
    public final void updateSubmitButton() {
        String totalBeansCount;
        String submitText;
        // 1 picks the buy_submit text and hides the recharge line, mirroring the affordable branch
        // of updateCellSelection; any other value shows the recharge line and the chargesubmit
        // text.
        if (this.parsedBuyInfo.maxPayChapterCount == 1) { // the reply's "affordable"
            if (this.selfBeanArea != null) {
                this.selfBeanArea.setVisibility(View.VISIBLE);
                if (this.totalBeansText != null) {
                    this.totalBeansText.setVisibility(View.VISIBLE);
                    submitText = String.format(this.getContext().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_beans_affordable),
                            StringUtils2.appendIntAndString(new StringBuilder(), this.multiBuyInfo.maxPayChapterCount, ""));
                    if (this.totalBeansText != null) {
                        this.totalBeansText.setText(submitText);
                    }
                }

                if (this.selfChargeText != null) {
                    this.selfChargeText.setVisibility(View.INVISIBLE);
                }
            }

            if (this.confirmButton != null) {
                this.confirmButton.setText(R.string.novel_pay_preview_muti_chapter_buy_submit);
            }
        } else {
            if (this.selfBeanArea != null) {
                this.selfBeanArea.setVisibility(View.VISIBLE);
            }

            if (this.totalBeansText != null) {
                // A null multiBuyInfo yields an empty string for the count in the bean line.
                totalBeansCount = this.multiBuyInfo == null ? "" : StringUtils2.appendIntAndString(new StringBuilder(), this.multiBuyInfo.maxPayChapterCount, "");
                String ownedBeansText = String.format(this.getContext().getString(R.string.novel_pay_preview_muti_chapter_self_total_bean), totalBeansCount);
                if (this.totalBeansText != null) {
                    this.totalBeansText.setText(ownedBeansText);
                }

                submitText = String.format(this.getContext().getString(R.string.novel_pay_preview_muti_chapter_self_recharge_bean),
                        StringUtils2.appendIntAndString(new StringBuilder(), this.parsedBuyInfo.beanBalance, ""));
                if (this.selfChargeText != null) {
                    this.selfChargeText.setVisibility(View.VISIBLE);
                    this.selfChargeText.setText(submitText);
                }
            }

            if (this.confirmButton != null) {
                this.confirmButton.setText(R.string.novel_pay_preview_muti_chapter_buy_chargesubmit);
            }
        }

    }

    /**
     * Only MUTIBUY restyles anything: every row returns to the unselected colors and background
     * for the day or night theme, and the button, coupon tip, arrow and recharge line take theme
     * colors. Other pay types only reset the custom-row VIP label colors. Each view touched here,
     * including confirmButton from setPayButton, must be non-null.
     */
    public final void applyTheme(boolean isDarkTheme, PayType payType) {
        int backgroundResId;
        if (payType == PayType.MUTIBUY) {
            this.totalBeansText.setTextColor(NovelUtils.getColor(R.color.GC1));
            this.totalPriceText.setTextColor(NovelUtils.getColor(R.color.GC1));
            this.cell0Text.setTextColor(NovelUtils.getColor(R.color.GC1));
            if (this.cell0VipText != null) {
                this.cell0VipText.setTextColor(NovelUtils.getColor(R.color.GC3));
            }

            this.cell1Text.setTextColor(NovelUtils.getColor(R.color.GC1));
            if (this.cell1VipText != null) {
                this.cell1VipText.setTextColor(NovelUtils.getColor(R.color.GC3));
            }

            this.cell2Text.setTextColor(NovelUtils.getColor(R.color.GC1));
            if (this.cell2VipText != null) {
                this.cell2VipText.setTextColor(NovelUtils.getColor(R.color.GC3));
            }

            this.cell3Text.setTextColor(NovelUtils.getColor(R.color.GC1));
            if (this.cell3VipText != null) {
                this.cell3VipText.setTextColor(NovelUtils.getColor(R.color.GC3));
            }

            this.cell4Text.setTextColor(NovelUtils.getColor(R.color.GC1));
            if (this.cell4VipText != null) {
                this.cell4VipText.setTextColor(NovelUtils.getColor(R.color.GC3));
            }

            this.cell0SelfLeft.setTextColor(NovelUtils.getColor(R.color.GC1));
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
            // The theme comes from the caller's argument here, while the per-row styling methods
            // read SdkProvider.isNightMode themselves.
            if (isDarkTheme) {
                this.couponDetailTip.setTextColor(Color.parseColor("#555555"));
                // #80FFFFFF is white at about half alpha in the ARGB form Color.parseColor
                // accepts; the day branch's #66000000 is black at about 40% alpha.
                this.confirmButton.setTextColor(Color.parseColor("#80FFFFFF"));
                this.confirmButton.setBackgroundResource(R.drawable.pay_button_bg_night_selector);
                this.couponArrow.setImageDrawable(this.getContext().getResources().getDrawable(R.drawable.novel_pay_preview_bouns_detail_rightarrow_night));
                this.selfChargeText.setTextColor(Color.parseColor("#773214"));
                backgroundResId = R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night;
                // One unselected background resource is applied to all five rows, so the chosen
                // row's selected background must be set after this, as updateCellSelection does.
                this.cell0Row.setBackgroundResource(backgroundResId);
                this.cell1Row.setBackgroundResource(backgroundResId);
                this.cell2Row.setBackgroundResource(backgroundResId);
                this.cell3Row.setBackgroundResource(backgroundResId);
                this.cell4Row.setBackgroundResource(backgroundResId);
            } else {
                this.couponDetailTip.setTextColor(Color.parseColor("#66000000"));
                this.confirmButton.setTextColor(Color.parseColor("#FFFFFF"));
                this.confirmButton.setBackgroundResource(R.drawable.pay_button_bg_day_selector);
                this.couponArrow.setImageDrawable(this.getContext().getResources().getDrawable(R.drawable.novel_pay_preview_bouns_detail_rightarrow_day));
                this.selfChargeText.setTextColor(Color.parseColor("#ff824a"));
                backgroundResId = R.drawable.novel_pay_preview_buy_muti_chapters_itembg;
                this.cell0Row.setBackgroundResource(backgroundResId);
                this.cell1Row.setBackgroundResource(backgroundResId);
                this.cell2Row.setBackgroundResource(backgroundResId);
                this.cell3Row.setBackgroundResource(backgroundResId);
                this.cell4Row.setBackgroundResource(backgroundResId);
            }
        }

        // Runs for every pay type, after the MUTIBUY branch.
        this.resetVipTextColors();
    }

    /**
     * Gives row 0 the selected look for the current theme: selected background, accent title
     * color, accent labels and input text color. A null bundle means the custom row, so the title
     * shows the self-count string, otherwise the bundle title. applyCell1Style to applyCell3Style
     * repeat the same steps; applyCell4Style uses other colors and also hides the recharge line.
     */
    public final void applyCell0Style(MultiBuyInfo.ChapterBuyInfo chapterInfo) {
        String cellId;
        if (SdkProvider.isNightMode()) {
            if (this.cell0Row != null) {
                this.cell0Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }

            if (this.cell0Text != null) {
                this.cell0Text.setTextColor(Color.parseColor("#773214"));
                if (chapterInfo == null) {
                    cellId = this.getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount);
                    this.cell0Text.setText(cellId);
                } else {
                    // Concatenating with an empty string turns a null title into the text null
                    // instead of throwing.
                    this.cell0Text.setText("" + chapterInfo.chapterTitle);
                }
            }

            if (this.cell0SelfLeft != null) {
                this.cell0SelfLeft.setTextColor(Color.parseColor("#ff6600"));
            }

            if (this.cell0SelfCenter != null) {
                // Requests focus for the input. When it holds text, the same text is set again and
                // the cursor moved to its end so typing continues after the existing digits;
                // setting the text also reaches any attached watcher. An empty input gets the
                // cursor at 0.
                this.cell0SelfCenter.setFocusable(true);
                this.cell0SelfCenter.requestFocus();
                this.cell0SelfCenter.setTextColor(Color.parseColor("#ccffffff"));
                if (!TextUtils.isEmpty(this.cell0SelfCenter.getText())) {
                    this.cell0SelfCenter.setText(this.cell0SelfCenter.getText());
                    StringUtils2.moveCursorToEnd(this.cell0SelfCenter);
                } else {
                    this.cell0SelfCenter.setSelection(0);
                }
            }

            if (this.cell0SelfRight != null) {
                this.cell0SelfRight.setTextColor(Color.parseColor("#ff6600"));
            }
        } else {
            if (this.cell0Row != null) {
                this.cell0Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }

            if (this.cell0Text != null) {
                this.cell0Text.setTextColor(Color.parseColor("#ff824a"));
                if (chapterInfo == null) {
                    cellId = this.getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount);
                    this.cell0Text.setText(cellId);
                } else {
                    this.cell0Text.setText("" + chapterInfo.chapterTitle);
                }
            }

            if (this.cell0SelfLeft != null) {
                this.cell0SelfLeft.setTextColor(Color.parseColor("#ff5519"));
            }

            if (this.cell0SelfCenter != null) {
                this.cell0SelfCenter.setFocusable(true);
                this.cell0SelfCenter.requestFocus();
                this.cell0SelfCenter.setTextColor(Color.parseColor("#333333"));
                if (!TextUtils.isEmpty(this.cell0SelfCenter.getText())) {
                    this.cell0SelfCenter.setText(this.cell0SelfCenter.getText());
                    StringUtils2.moveCursorToEnd(this.cell0SelfCenter);
                } else {
                    this.cell0SelfCenter.setSelection(0);
                }
            }

            if (this.cell0SelfRight != null) {
                this.cell0SelfRight.setTextColor(Color.parseColor("#ff5519"));
            }
        }

        // The VIP label gets the NC1 highlight color. With a null bundle setTextOrHide does
        // nothing, so the label keeps its earlier text and visibility.
        if (this.cell0VipText != null) {
            this.cell0VipText.setTextColor(NovelUtils.getColor(R.color.NC1));
            this.setTextOrHide(this.cell0VipText, chapterInfo);
        }

    }

    /**
     * Same steps as applyCell0Style, applied to row 1's views.
     */
    public final void applyCell1Style(MultiBuyInfo.ChapterBuyInfo chapterInfo) {
        String cellId;
        if (SdkProvider.isNightMode()) {
            if (this.cell1Row != null) {
                this.cell1Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }

            if (this.cell1Text != null) {
                this.cell1Text.setTextColor(Color.parseColor("#773214"));
                if (chapterInfo == null) {
                    cellId = this.getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount);
                    this.cell1Text.setText(cellId);
                } else {
                    this.cell1Text.setText("" + chapterInfo.chapterTitle);
                }
            }

            if (this.cell1SelfLeft != null) {
                this.cell1SelfLeft.setTextColor(Color.parseColor("#ff6600"));
            }

            if (this.cell1SelfCenter != null) {
                this.cell1SelfCenter.setFocusable(true);
                this.cell1SelfCenter.requestFocus();
                this.cell1SelfCenter.setTextColor(Color.parseColor("#ccffffff"));
                if (!TextUtils.isEmpty(this.cell1SelfCenter.getText())) {
                    this.cell1SelfCenter.setText(this.cell1SelfCenter.getText());
                    StringUtils2.moveCursorToEnd(this.cell1SelfCenter);
                } else {
                    this.cell1SelfCenter.setSelection(0);
                }
            }

            if (this.cell1SelfRight != null) {
                this.cell1SelfRight.setTextColor(Color.parseColor("#ff6600"));
            }
        } else {
            if (this.cell1Row != null) {
                this.cell1Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }

            if (this.cell1Text != null) {
                this.cell1Text.setTextColor(Color.parseColor("#ff824a"));
                if (chapterInfo == null) {
                    cellId = this.getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount);
                    this.cell1Text.setText(cellId);
                } else {
                    this.cell1Text.setText("" + chapterInfo.chapterTitle);
                }
            }

            if (this.cell1SelfLeft != null) {
                this.cell1SelfLeft.setTextColor(Color.parseColor("#ff5519"));
            }

            if (this.cell1SelfCenter != null) {
                this.cell1SelfCenter.setFocusable(true);
                this.cell1SelfCenter.requestFocus();
                this.cell1SelfCenter.setTextColor(Color.parseColor("#333333"));
                if (!TextUtils.isEmpty(this.cell1SelfCenter.getText())) {
                    this.cell1SelfCenter.setText(this.cell1SelfCenter.getText());
                    StringUtils2.moveCursorToEnd(this.cell1SelfCenter);
                } else {
                    this.cell1SelfCenter.setSelection(0);
                }
            }

            if (this.cell1SelfRight != null) {
                this.cell1SelfRight.setTextColor(Color.parseColor("#ff5519"));
            }
        }

        if (this.cell1VipText != null) {
            this.cell1VipText.setTextColor(NovelUtils.getColor(R.color.NC1));
            this.setTextOrHide(this.cell1VipText, chapterInfo);
        }

    }

    /**
     * Same steps as applyCell0Style, applied to row 2's views.
     */
    public final void applyCell2Style(MultiBuyInfo.ChapterBuyInfo chapterInfo) {
        String cellId;
        if (SdkProvider.isNightMode()) {
            if (this.cell2Row != null) {
                this.cell2Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }

            if (this.cell2Text != null) {
                this.cell2Text.setTextColor(Color.parseColor("#773214"));
                if (chapterInfo == null) {
                    cellId = this.getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount);
                    this.cell2Text.setText(cellId);
                } else {
                    this.cell2Text.setText("" + chapterInfo.chapterTitle);
                }
            }

            if (this.cell2SelfLeft != null) {
                this.cell2SelfLeft.setTextColor(Color.parseColor("#ff6600"));
            }

            if (this.cell2SelfCenter != null) {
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

            if (this.cell2SelfRight != null) {
                this.cell2SelfRight.setTextColor(Color.parseColor("#ff6600"));
            }
        } else {
            if (this.cell2Row != null) {
                this.cell2Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }

            if (this.cell2Text != null) {
                this.cell2Text.setTextColor(Color.parseColor("#ff824a"));
                if (chapterInfo == null) {
                    cellId = this.getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount);
                    this.cell2Text.setText(cellId);
                } else {
                    this.cell2Text.setText("" + chapterInfo.chapterTitle);
                }
            }

            if (this.cell2SelfLeft != null) {
                this.cell2SelfLeft.setTextColor(Color.parseColor("#ff5519"));
            }

            if (this.cell2SelfCenter != null) {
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

            if (this.cell2SelfRight != null) {
                this.cell2SelfRight.setTextColor(Color.parseColor("#ff5519"));
            }
        }

        if (this.cell2VipText != null) {
            this.cell2VipText.setTextColor(NovelUtils.getColor(R.color.NC1));
            this.setTextOrHide(this.cell2VipText, chapterInfo);
        }

    }

    /**
     * Same steps as applyCell0Style, applied to row 3's views.
     */
    public final void applyCell3Style(MultiBuyInfo.ChapterBuyInfo chapterInfo) {
        String cellId;
        if (SdkProvider.isNightMode()) {
            if (this.cell3Row != null) {
                this.cell3Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }

            if (this.cell3Text != null) {
                this.cell3Text.setTextColor(Color.parseColor("#773214"));
                if (chapterInfo == null) {
                    cellId = this.getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount);
                    this.cell3Text.setText(cellId);
                } else {
                    this.cell3Text.setText("" + chapterInfo.chapterTitle);
                }
            }

            if (this.cell3SelfLeft != null) {
                this.cell3SelfLeft.setTextColor(Color.parseColor("#ff6600"));
            }

            if (this.cell3SelfCenter != null) {
                this.cell3SelfCenter.setFocusable(true);
                this.cell3SelfCenter.requestFocus();
                this.cell3SelfCenter.setTextColor(Color.parseColor("#ccffffff"));
                if (!TextUtils.isEmpty(this.cell3SelfCenter.getText())) {
                    this.cell3SelfCenter.setText(this.cell3SelfCenter.getText());
                    StringUtils2.moveCursorToEnd(this.cell3SelfCenter);
                } else {
                    this.cell3SelfCenter.setSelection(0);
                }
            }

            if (this.cell3SelfRight != null) {
                this.cell3SelfRight.setTextColor(Color.parseColor("#ff6600"));
            }
        } else {
            if (this.cell3Row != null) {
                this.cell3Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }

            if (this.cell3Text != null) {
                this.cell3Text.setTextColor(Color.parseColor("#ff824a"));
                if (chapterInfo == null) {
                    cellId = this.getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount);
                    this.cell3Text.setText(cellId);
                } else {
                    this.cell3Text.setText("" + chapterInfo.chapterTitle);
                }
            }

            if (this.cell3SelfLeft != null) {
                this.cell3SelfLeft.setTextColor(Color.parseColor("#ff5519"));
            }

            if (this.cell3SelfCenter != null) {
                this.cell3SelfCenter.setFocusable(true);
                this.cell3SelfCenter.requestFocus();
                this.cell3SelfCenter.setTextColor(Color.parseColor("#333333"));
                if (!TextUtils.isEmpty(this.cell3SelfCenter.getText())) {
                    this.cell3SelfCenter.setText(this.cell3SelfCenter.getText());
                    StringUtils2.moveCursorToEnd(this.cell3SelfCenter);
                } else {
                    this.cell3SelfCenter.setSelection(0);
                }
            }

            if (this.cell3SelfRight != null) {
                this.cell3SelfRight.setTextColor(Color.parseColor("#ff5519"));
            }
        }

        if (this.cell3VipText != null) {
            this.cell3VipText.setTextColor(NovelUtils.getColor(R.color.NC1));
            this.setTextOrHide(this.cell3VipText, chapterInfo);
        }

    }

    /**
     * Same steps for row 4 with its own day and night colors. When the input is empty it also
     * hides the recharge line, since no count has been typed yet.
     */
    public final void applyCell4Style(MultiBuyInfo.ChapterBuyInfo chapterInfo) {
        String cellId;
        if (SdkProvider.isNightMode()) {
            if (this.cell4Row != null) {
                this.cell4Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }

            if (this.cell4Text != null) {
                this.cell4Text.setTextColor(Color.parseColor("#773214"));
                if (chapterInfo == null) {
                    cellId = this.getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount);
                    this.cell4Text.setText(cellId);
                } else {
                    this.cell4Text.setText("" + chapterInfo.chapterTitle);
                }
            }

            if (this.cell4SelfLeft != null) {
                this.cell4SelfLeft.setTextColor(Color.parseColor("#773214"));
            }

            if (this.cell4SelfCenter != null) {
                this.cell4SelfCenter.setFocusable(true);
                this.cell4SelfCenter.requestFocus();
                this.cell4SelfCenter.setTextColor(Color.parseColor("#666666"));
                if (!TextUtils.isEmpty(this.cell4SelfCenter.getText())) {
                    this.cell4SelfCenter.setText(this.cell4SelfCenter.getText());
                    StringUtils2.moveCursorToEnd(this.cell4SelfCenter);
                } else {
                    this.cell4SelfCenter.setSelection(0);
                    if (this.selfChargeText != null) {
                        this.selfChargeText.setVisibility(View.INVISIBLE);
                    }
                }
            }

            if (this.cell4SelfRight != null) {
                this.cell4SelfRight.setTextColor(Color.parseColor("#773214"));
            }
        } else {
            if (this.cell4Row != null) {
                this.cell4Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }

            if (this.cell4Text != null) {
                this.cell4Text.setTextColor(Color.parseColor("#ff824a"));
                if (chapterInfo == null) {
                    cellId = this.getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount);
                    this.cell4Text.setText(cellId);
                } else {
                    this.cell4Text.setText("" + chapterInfo.chapterTitle);
                }
            }

            if (this.cell4SelfLeft != null) {
                this.cell4SelfLeft.setTextColor(Color.parseColor("#ff824a"));
            }

            if (this.cell4SelfCenter != null) {
                this.cell4SelfCenter.setFocusable(true);
                this.cell4SelfCenter.requestFocus();
                this.cell4SelfCenter.setTextColor(Color.parseColor("#1f1f1f"));
                if (!TextUtils.isEmpty(this.cell4SelfCenter.getText())) {
                    this.cell4SelfCenter.setText(this.cell4SelfCenter.getText());
                    StringUtils2.moveCursorToEnd(this.cell4SelfCenter);
                } else {
                    this.cell4SelfCenter.setSelection(0);
                    if (this.selfChargeText != null) {
                        this.selfChargeText.setVisibility(View.INVISIBLE);
                    }
                }
            }

            if (this.cell4SelfRight != null) {
                this.cell4SelfRight.setTextColor(Color.parseColor("#ff824a"));
            }
        }

        if (this.cell4VipText != null) {
            this.cell4VipText.setTextColor(NovelUtils.getColor(R.color.NC1));
            this.setTextOrHide(this.cell4VipText, chapterInfo);
        }

    }

    /**
     * Writes one text into every custom-row VIP label that is currently VISIBLE; hidden or gone
     * labels are skipped, and null or empty input sets the visible labels to an empty string.
     */
    public final void setVipText(String vipText) {
        if (TextUtils.isEmpty(vipText)) {
            vipText = "";
        }

        if (this.cell0VipSelfText != null && this.cell0VipSelfText.getVisibility() == View.VISIBLE) {
            this.cell0VipSelfText.setText(vipText);
        }

        if (this.cell1VipSelfText != null && this.cell1VipSelfText.getVisibility() == View.VISIBLE) {
            this.cell1VipSelfText.setText(vipText);
        }

        if (this.cell2VipSelfText != null && this.cell2VipSelfText.getVisibility() == View.VISIBLE) {
            this.cell2VipSelfText.setText(vipText);
        }

        if (this.cell3VipSelfText != null && this.cell3VipSelfText.getVisibility() == View.VISIBLE) {
            this.cell3VipSelfText.setText(vipText);
        }

        if (this.cell4VipSelfText != null && this.cell4VipSelfText.getVisibility() == View.VISIBLE) {
            this.cell4VipSelfText.setText(vipText);
        }

    }

    /**
     * Sets every custom-row VIP label to GC4, skipping null views; applyTheme calls it for every
     * pay type.
     */
    public final void resetVipTextColors() {
        if (this.cell0VipSelfText != null) {
            this.cell0VipSelfText.setTextColor(NovelUtils.getColor(R.color.GC4));
        }

        if (this.cell1VipSelfText != null) {
            this.cell1VipSelfText.setTextColor(NovelUtils.getColor(R.color.GC4));
        }

        if (this.cell2VipSelfText != null) {
            this.cell2VipSelfText.setTextColor(NovelUtils.getColor(R.color.GC4));
        }

        if (this.cell3VipSelfText != null) {
            this.cell3VipSelfText.setTextColor(NovelUtils.getColor(R.color.GC4));
        }

        if (this.cell4VipSelfText != null) {
            this.cell4VipSelfText.setTextColor(NovelUtils.getColor(R.color.GC4));
        }

    }

    /**
     * Writes needPayText followed by the formatted count: the bundle's needPayChargeBeans, or 0
     * with no bundle. It also makes the confirm button visible, which updateTotalPayCount does
     * not.
     */
    private void updateTotalPrice(MultiBuyInfo.ChapterBuyInfo selectedChapter) {
        String totalText = new StringBuilder().append(this.multiBuyInfo.needPayText)
                .append(String.format(this.getContext().getString(R.string.novel_pay_preview_total_pay_count),
                        selectedChapter == null ? Integer.valueOf(0)
                                : StringUtils2.appendIntAndString(new StringBuilder(), selectedChapter.needPayChargeBeans, "")))
                .toString();
        if (this.totalPriceText != null) {
            this.totalPriceText.setText(totalText);
        }
        if (this.confirmButton != null) {
            this.confirmButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the same total line from free text, such as -- while a restored count is pending, and
     * leaves the button visibility alone.
     */
    private void updateTotalPayCount(String userInput) {
        String totalText = this.multiBuyInfo.needPayText + String.format(this.getContext()
                .getString(R.string.novel_pay_preview_total_pay_count),
                StringUtils2.concatStrings(userInput, ""));
        if (this.totalPriceText != null) {
            this.totalPriceText.setText(totalText);
        }
    }

    /**
     * Builds the same total line from a numeric count passed from outside through
     * updateTotalPayCountValueOf.
     */
    private void updateTotalPayCountValue(int count) {
        String totalText = this.multiBuyInfo.needPayText + String.format(this.getContext()
                .getString(R.string.novel_pay_preview_total_pay_count),
                StringUtils2.prefixInt(count, ""));
        if (this.totalPriceText != null) {
            this.totalPriceText.setText(totalText);
        }
    }

    /**
     * Writes the count into every custom input that is VISIBLE and puts the cursor after the text.
     * An empty result from prefixInt skips all writes, and each setText also reaches any watcher
     * attached to that input.
     */
    private void fillVisibleInputs(int count) {
        String countText = StringUtils2.prefixInt(count, "");
        if (!TextUtils.isEmpty(countText)) {
            if (this.cell0SelfCenter != null && this.cell0SelfCenter.getVisibility() == View.VISIBLE) {
                this.cell0SelfCenter.setText("" + count);
                this.cell0SelfCenter.setSelection(countText.length());
            }
            if (this.cell1SelfCenter != null && this.cell1SelfCenter.getVisibility() == View.VISIBLE) {
                this.cell1SelfCenter.setText("" + count);
                this.cell1SelfCenter.setSelection(countText.length());
            }
            if (this.cell2SelfCenter != null && this.cell2SelfCenter.getVisibility() == View.VISIBLE) {
                this.cell2SelfCenter.setText("" + count);
                this.cell2SelfCenter.setSelection(countText.length());
            }
            if (this.cell3SelfCenter != null && this.cell3SelfCenter.getVisibility() == View.VISIBLE) {
                this.cell3SelfCenter.setText("" + count);
                this.cell3SelfCenter.setSelection(countText.length());
            }
            if (this.cell4SelfCenter != null && this.cell4SelfCenter.getVisibility() == View.VISIBLE) {
                this.cell4SelfCenter.setText("" + count);
                this.cell4SelfCenter.setSelection(countText.length());
            }
        }
    }

    private void onChapterInput(String input) {}
}
