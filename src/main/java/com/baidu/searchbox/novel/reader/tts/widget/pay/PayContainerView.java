/*
 * Builds the reader's pay panel: it inflates a layout holding a single-chapter view, a
 * multi-chapter view, a title, a back icon, a close icon and a submit button, and it switches
 * between the two views. bindPayInfo takes the presenter's pay preview, parses its extra JSON into
 * goods id, buy info and discount info, then sets the title and binds the single view according to
 * the card state. The listener classes get this instance at construction and read its state
 * through the static getters. Switching views plays a 300 ms horizontal slide together with a 300
 * ms height change of the content container.
 */
package com.baidu.searchbox.novel.reader.tts.widget.pay;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;
import com.example.novelaarmerge.R;

import app.ad.inner.union.stats.UbcUtils;
import app.ui.widget.setting.preference.display.NovelUtils;
import app.ui.widget.setting.preference.display.ScreenUtils2;

import org.json.JSONException;
import org.json.JSONObject;

import ad.response.ChapterInfo;
import reader.playback.ReaderPresenter;
import app.novel.pay.actions.PayContainerClickListener;
import app.novel.pay.actions.PurchaseButtonAnimationListener;
import app.novel.pay.actions.PayContainerClickListener2;
import app.novel.pay.actions.PayContainerAnimationListener;
import app.novel.pay.actions.PayContainerBuyClickListener;
import app.reader.tts.TtsTracker;
import app.reader.ReaderCardData;
import app.reader.ChapterStatus;

public class PayContainerView extends RelativeLayout {

    public PaySingleView singleView;
    public PayMultiView multiView;
    public TextView titleView;
    public PayContentView contentView;
    public ImageView backIcon;
    public ImageView closeIcon;
    public Button submitButton;

    /**
     * Each slide moves a view by one full view width (RELATIVE_TO_SELF 1 or -1) with no vertical
     * movement, so a view enters or leaves completely from the side.
     */
    public Animation enterRightAnimation;
    public Animation exitLeftAnimation;
    public Animation enterLeftAnimation;
    public Animation exitRightAnimation;

    /**
     * These fields are filled by bindPayInfo and read by the listener classes through the static
     * getters below.
     */
    public View anchorView;
    public long goodsId;
    public ReaderCardData cardData;
    public ChapterInfo.DiscountInfo discountInfo;
    public ChapterInfo.BuyInfo buyInfo;

    /**
     * This field holds the listener set through the overridden setOnClickListener, which never
     * passes it to super, so a tap on the container itself does not call it; listeners fetch it
     * with getClickListener.
     */
    public OnClickListener clickListener;
    public LoadingView loadingView;

    public PayContainerView(Context context) {
        this(context, null, 0);
    }

    public PayContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached to this view first so that initViews can find its children by id.
        LayoutInflater.from(context).inflate(R.layout.novel_pay_view_container_layout, this);
        initViews();

        // The view starts one width to the right (1) and ends in place (0), so it slides in from
        // the right.
        enterRightAnimation
                = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        enterRightAnimation.setDuration(300);

        exitLeftAnimation
                = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        exitLeftAnimation.setDuration(300);

        enterLeftAnimation
                = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        enterLeftAnimation.setDuration(300);


        exitRightAnimation
                = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        exitRightAnimation.setDuration(300);

        // The listeners are created after initViews because they take this instance and the target
        // views must already be non-null.
        singleView.setBuyClickListener(new PayContainerClickListener(this));

        multiView.setDetailClickListener(new PayContainerBuyClickListener(this));

        // Only the two exit animations get end listeners; the enter animations run without one.
        exitLeftAnimation.setAnimationListener(new PayContainerAnimationListener(this));

        exitRightAnimation.setAnimationListener(new PurchaseButtonAnimationListener(this));

        closeIcon.setOnClickListener(new PayContainerClickListener2(this));
    }

    /**
     * The anchor and the preview are stored even when the preview is null, so the getters always
     * return the latest call's values. If the preview or its extra string is missing, the method
     * returns early and leaves the title and the single view unchanged.
     */
    public void bindPayInfo(View anchor) {
        anchorView =  anchor;
        ReaderCardData payInfo = ReaderPresenter.getInstance().getPayPreview();
        cardData = payInfo;
        if (payInfo == null) {
            return;
        }
        String payInfoJson = payInfo.extra;
        if (TextUtils.isEmpty(payInfoJson)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(payInfoJson);
            // optLong returns 0 when "gid" is absent or not numeric, so goodsId is 0 in that case.
            int showAutoBuy = jsonObject.optInt("show_autobuy_setting");
            goodsId = jsonObject.optLong("gid");
            buyInfo = ChapterInfo.parseBuyInfo(jsonObject.optString("buy_info"));
            discountInfo = ChapterInfo.parseDiscount(
                    jsonObject.optString("bonus_info"));
            if (buyInfo == null && discountInfo == null) {
                ChapterStatus status = payInfo.cardState;
                ChapterStatus notLogin = ChapterStatus.STATUS_NOT_LOGIN;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ChapterStatus cardState = payInfo.cardState;
        // Ordinal 1 shows the login prompt, ordinal 2 the single-chapter purchase.
        switch (cardState.ordinal()) {
            case 1:
                singleView.updateBuyTip(true);
                titleView.setText("登录");
                break;
            case 2:
                titleView.setText("购买本章");

                singleView.updateBuyTip(false);
                // buyInfo may be null and goodsId 0 here if the JSON lacked those keys or failed
                // to parse.
                singleView.bind(anchorView, payInfo, buyInfo, goodsId);
                TtsTracker.getInstance().reportBuyShow();
                break;
        }
    }

    @Override
    public void setOnClickListener(OnClickListener click) {
        this.clickListener = click;
    }

    /**
     * This method looks up every child view, applies the drawables and colours, and hands shared
     * widgets to the sub-views. It must run before any field below is used.
     */
    public final void initViews() {
        setBackground(NovelUtils.getDrawable(R.drawable.bdreader_menu_background));


        loadingView = findViewById(R.id.novel_pay_preview_loading);
        singleView = findViewById(R.id.tts_pay_psv_single);
        multiView = findViewById(R.id.tts_pay_psv_multi);
        submitButton = findViewById(R.id.bt_pay_submit);
        submitButton.setBackground(NovelUtils.getDrawable(R.drawable.novel_tts_pay_button_bg));
        submitButton.setTextColor(NovelUtils.getColor(R.color.GC84));
        // The single view gets the shared submit button and loading view, so it can drive them
        // itself.
        singleView.setActionButton(submitButton, loadingView);

        backIcon = findViewById(R.id.tts_pay_iv_back);
        backIcon.setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_tts_pay_back_icon));
        // The back icon doubles as the multi view's coupon arrow and starts hidden further down.
        multiView.setCouponArrow(backIcon);

        // initialize contentView to make the animation works.
        contentView = findViewById(R.id.tts_pay_content_container);

        titleView = findViewById(R.id.tts_pay_title);
        titleView.setTextColor(NovelUtils.getColor(R.color.NC3));
        closeIcon = findViewById(R.id.tts_pay_close_icon);
        closeIcon.setImageDrawable(NovelUtils.getDrawable(R.drawable.bdreader_chapter_menu_close));
        // The default title matches the one that bindPayInfo sets for ordinal 2.
        titleView.setText("购买本章");

        backIcon.setVisibility(GONE);
    }

    /** Back to the first state when the panel closes: the single-chapter view shown, no back icon, no loading. */
    public void resetState() {
        if (multiView != null) {
            multiView.setVisibility(GONE);
        }
        if (singleView != null) {
            singleView.setVisibility(VISIBLE);
        }
        if (backIcon != null) {
            backIcon.setVisibility(GONE);
        }
        hideLoading();
    }

    /**
     * The loading view is hidden only when it is currently visible.
     */
    public void hideLoading() {
        if (loadingView != null && loadingView.getVisibility() == VISIBLE) {
            loadingView.setVisibility(GONE);
        }
    }

    /**
     * The multi view is made visible before its enter animation, or the slide would not be seen.
     * The single view is not hidden here.
     */
    public static void showMultiView(PayContainerView payContainerView) {
        payContainerView.multiView.setVisibility(VISIBLE);
        payContainerView.multiView.startAnimation(payContainerView.enterRightAnimation);
        payContainerView.singleView.startAnimation(payContainerView.exitLeftAnimation);
        payContainerView.animateHeight(true);
    }

    /**
     * This mirrors showMultiView: the single view slides back in from the left while the multi
     * view leaves to the right, and the height shrinks.
     */
    public static void showSingleView(PayContainerView payContainerView) {
        payContainerView.singleView.setVisibility(VISIBLE);
        payContainerView.multiView.startAnimation(payContainerView.exitRightAnimation);
        payContainerView.singleView.startAnimation(payContainerView.enterLeftAnimation);
        payContainerView.animateHeight(false);
    }

    /**
     * These static getters give the listener classes, which hold only a reference to this view,
     * read access to its fields.
     */
    public static View getAnchorView(PayContainerView payContainerView) {
        return payContainerView.anchorView;
    }

    public static long getGoodsId(PayContainerView payContainerView) {
        return payContainerView.goodsId;
    }

    public static ImageView getBackIcon(PayContainerView payContainerView) {
        return payContainerView.backIcon;
    }

    public static Button getSubmitButton(PayContainerView payContainerView) {
        return payContainerView.submitButton;
    }

    public static ReaderCardData getCardData(PayContainerView payContainerView) {
        return payContainerView.cardData;
    }

    public static OnClickListener getClickListener(PayContainerView payContainerView) {
        return payContainerView.clickListener;
    }

    public static PaySingleView getSingleView(PayContainerView payContainerView) {
        return payContainerView.singleView;
    }

    public static LoadingView getLoadingView(PayContainerView payContainerView) {
        return payContainerView.loadingView;
    }

    public static TextView getTitleView(PayContainerView payContainerView) {
        return payContainerView.titleView;
    }

    public static ChapterInfo.BuyInfo getBuyInfo(PayContainerView payContainerView) {
        return payContainerView.buyInfo;
    }

    public static PayMultiView getMultiView(PayContainerView payContainerView) {
        return payContainerView.multiView;
    }

    /**
     * ObjectAnimator finds the "viewHeight" setter on PayContentView by name. When addBtn is true
     * the height grows from 140 dp to 240 dp, and when false it shrinks from 240 dp back to 140
     * dp, in both cases over the same 300 ms as the slides.
     */
    public final void animateHeight(boolean addBtn) {
        UbcUtils.registerUbc();
        int dp140 = ScreenUtils2.dipToPx(140f);
        UbcUtils.registerUbc();
        int dp240 = ScreenUtils2.dipToPx(240f);
        ObjectAnimator animator;
        if (addBtn) {
            animator = ObjectAnimator.ofInt(contentView, "viewHeight",
                    dp140, dp240);
        } else {
            animator = ObjectAnimator.ofInt(contentView, "viewHeight",
                    dp240, dp140);
        }
        animator.setDuration(300);
        animator.start();
    }

}
