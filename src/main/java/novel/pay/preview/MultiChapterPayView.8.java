package novel.pay.preview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import ad.network.config.NovelHostConfig;
import ad.response.BannerInfo2;
import ad.response.BuyInfoParser;
import ad.response.ChapterInfo;
import ad.response.PayPreviewInfo;
import ad.response.ProductInfo;
import app.anim.layer.AdViewFactory;
import app.novel.config.SdkProvider;
import app.novel.config.router.scheme.SchemeRouter;
import app.provider.util.StringUtils2;
import net.url.UrlUtils;
import app.novel.detail.ClickThrottle;

// Bottom panels of the pay preview: discount detail, account detail, multi-chapter buy and half buy.
public class MultiChapterPayView implements View.OnClickListener, PreviewStateCallback, PayPreviewCallback {
    public TextView cell1SelfLeft;

    public TextView cell3SelfLeft;

    public View cell0Container;

    public TextView cell1VipText;

    public View.OnClickListener clickListener;

    public View cell1Container;

    public TextView priceText;

    public TextView cell3Text;

    public View cell2DetailContainer;

    public EditText accountCountInput;

    public TextView bottomTextView;

    public View cell3Container;

    public TextView cell3TagText;

    public TextView beanCountText;

    public View bottomLayout;

    public TextView accountTag;

    public ImageView discountCloseIcon;

    public TextView confirmText;

    public ImageView backIcon;

    public NovelContainerImageView badgeImage;

    public View halfBuyPanel;

    public TextView balanceText;

    public int selectedIndex;

    public BuyInfoParser buyButtonInfo;

    public TextWatcher couponTextWatcher;

    public View accountPanel;

    public Button confirmButton;

    public View mutiItemBgView;

    public View purchaseInfo;

    public View contentView;

    public View actionRow;

    public VipBannerView chapterHolder;

    public EditText couponInput;

    public View chapterItemBg;

    public TextView halfBuyTipText;

    public View discountContainer;

    public NovelContainerImageView coverImage2;

    public View buyMultiView;

    public PayPreviewInfo.Data payInfoSource;

    public TextView discountText;

    public View.OnClickListener backClickListener;

    public TextView bottomLeftLabel;

    public TextView chapterCountText;

    public TextView bottomRightLabel;

    public View discountView;

    public TextView[] chapterTexts = new TextView[4];

    public boolean discountSelected = false;

    public boolean halfBuySelected = false;

    public String pageTag = "chapter_purchase";

    public Animation closeAnimation;

    public Animation fadeOutAnimation;

    public Animation fadeInAnimation;

    public Context context;

    public ViewGroup inflateContainer;

    public ViewGroup overlayContainer;

    public PreviewStateCallback2 stateCallback;

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Dispatch by view id. The discount title and detail icon open the discount info page.
        // Every other id either closes a panel, which reaches scheduleDismiss at the end, or
        // returns early without dismissing.
        if (view.getId() != R.id.discount_title && view.getId() != R.id.discount_detail_icon) {
            if (view.getId() != R.id.account_close) {
                if (view.getId() == R.id.discount_close || view.getId() == R.id.discount_back_icon) {
                    // Only this close path is debounced, at 500 ms. The half-buy and multi-chapter
                    // close paths have no such guard.
                    if (AdViewFactory.Helper.isDebounced(500L)) {
                        return;
                    }
                    View view2 = this.discountContainer;
                    if (view2 != null) {
                        // When the discount panel was opened from the multi-chapter panel
                        // (discountSelected), it fades in to show that panel again instead of
                        // fading out.
                        view2.startAnimation(this.discountSelected ? this.fadeInAnimation : this.fadeOutAnimation);
                        // Going back to an existing multi-chapter panel keeps the overlay open: no
                        // close animation and no scheduleDismiss.
                        if (this.buyMultiView != null && this.discountSelected) {
                            return;
                        }
                    }
                    ViewGroup container2 = this.overlayContainer;
                    if (container2 != null) {
                        container2.startAnimation(this.closeAnimation);
                    }
                } else if (view.getId() == R.id.sdv_half_buy_goback || view.getId() == R.id.image_half_buy_close_icon) {
                    String str = this.pageTag;
                    String str2 = "close";
                    // The reported action is "getback" for the back arrow and "close" for the
                    // close icon. Both share the same page tag.
                    if (view.getId() == R.id.sdv_half_buy_goback) {
                        str2 = "getback";
                    }
                    NovelEventReporter.reportPageClick("click", str, str2);
                    View view3 = this.halfBuyPanel;
                    if (view3 != null) {
                        view3.startAnimation(this.halfBuySelected ? this.fadeInAnimation : this.fadeOutAnimation);
                        // Same rule as the discount branch: with halfBuySelected and a
                        // multi-chapter panel present, only the panel animates and the overlay
                        // stays.
                        if (this.buyMultiView != null && this.halfBuySelected) {
                            return;
                        }
                    }
                    ViewGroup container3 = this.overlayContainer;
                    if (container3 != null) {
                        container3.startAnimation(this.closeAnimation);
                    }
                } else if (view.getId() == R.id.image_buy_muti_close_icon) {
                    // The keyboard is hidden before fading out, because the multi-chapter panel
                    // holds the amount and coupon inputs.
                    ClickThrottle.ViewUtils.hideKeyboard(this.buyMultiView);
                    View view4 = this.buyMultiView;
                    if (view4 != null) {
                        view4.startAnimation(this.fadeOutAnimation);
                        VipBannerView chapterHolder2 = this.chapterHolder;
                        // Detaching the chapter holder's root is skipped when either the holder or
                        // its root is null.
                        if (!(chapterHolder2 == null || chapterHolder2.rootView == null)) {
                            ClickThrottle.ViewUtils.detachView(this.chapterHolder.rootView);
                        }
                    }
                    ViewGroup container4 = this.overlayContainer;
                    if (container4 != null) {
                        container4.startAnimation(this.closeAnimation);
                    }
                } else if (view.getId() == R.id.tv_pay_preview_coupon_detail_tip || view.getId() == R.id.iv_pay_preview_coupon_detail_arrow) {
                    ClickThrottle.ViewUtils.hideKeyboard(view);
                    NovelEventReporter.reportClick("click");
                    BannerInfo2 bannerInfo;
                    // The preview data's banner takes priority over the buy-button discount. With
                    // neither present, nothing changes.
                    if (this.payInfoSource != null) {
                        bannerInfo = this.payInfoSource.bannerInfo;
                    } else if (this.buyButtonInfo != null) {
                        bannerInfo = this.buyButtonInfo.discount;
                    } else {
                        bannerInfo = null;
                    }
                    if (bannerInfo != null) {
                        ChapterInfo.BuyInfo buyInfo = new ChapterInfo.BuyInfo();
                        buyInfo.bannerInfo = bannerInfo;
                        // The flag is set before the state change so the later discount close
                        // fades back to this panel instead of closing the overlay.
                        this.discountSelected = true;
                        onBuyStateChanged(PayType.DISCOUNT, buyInfo);
                        ImageView imageView = this.discountCloseIcon;
                        if (imageView != null) {
                            // 8 is View.GONE: the close icon is removed so the back icon, wired
                            // below, is the way out.
                            imageView.setVisibility(8);
                        }
                        View view5 = this.actionRow;
                        if (view5 != null) {
                            // The action row's click listener is cleared while the discount detail
                            // is shown.
                            view5.setOnClickListener(null);
                        }
                        View view6 = this.discountView;
                        if (view6 != null) {
                            // 0 is View.VISIBLE.
                            view6.setVisibility(0);
                        }
                        ImageView imageView2 = this.backIcon;
                        if (imageView2 != null) {
                            imageView2.setOnClickListener(this);
                        }
                    }
                    // Opening the discount detail never dismisses, and unknown ids fall through to
                    // a plain return.
                    return;
                } else {
                    return;
                }
            } else {
                View view7 = this.accountPanel;
                if (view7 != null) {
                    view7.startAnimation(this.fadeOutAnimation);
                }
                ViewGroup container5 = this.overlayContainer;
                if (container5 != null) {
                    container5.startAnimation(this.closeAnimation);
                }
            }
            // Reached only by the account, discount, half-buy and multi-chapter close paths when
            // they did not return early.
            scheduleDismiss();
        } else if (!ClickThrottle.ViewUtils.isTooFrequent(1000L)) {
            // Opens the discount info page through an intent scheme.
            String scheme = StringUtils2.Builder.newBuilder("{\"mode\":\"0\",\"intent\":\"intent:#Intent;action=com.baidu.searchbox.action.NOVELDETAIL;S.key_request_url=")
                    .append(UrlUtils.processUrl(String.format("%s/discountinfo", NovelHostConfig.getNovelBaseUrl())))
                    .append(";S.key_request_method=get;S.key_novel_title=Array;end\",\"class\":\"com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity\"}")
                    .toString();
            // Runs only when isTooFrequent(1000L) reports false.
            SchemeRouter.getInstance().invoke(view.getContext(), scheme);
        }
    }

    /**
     * Applies the selected-item look to the multi-chapter option. Night mode uses the night
     * drawable and a darker label colour; otherwise the day drawable and a lighter orange.
     */
    public final void updateMutiItemColors(ProductInfo multiChapter) {
        if (SdkProvider.Holder.Theme.isNightMode()) {
            View view = this.mutiItemBgView;
            if (view != null) {
                view.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            TextView textView = this.bottomLeftLabel;
            if (textView != null) {
                textView.setTextColor(Color.parseColor("#773214"));
            }
            // Night mode returns here, so the day styling below never overrides it.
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
     * inflateContainer or any other ordinal inflates nothing.
     */
    public final void inflateContentFor(PayType type) {
        LayoutInflater from = LayoutInflater.from(this.context);
        int ordinal = type.ordinal();
        if (ordinal == 0) {
            if (this.inflateContainer != null) {
                // With attachToRoot true, inflate returns the root, so contentView holds
                // inflateContainer rather than the inflated layout's own top view.
                this.contentView = from.inflate(R.layout.novel_pay_preview_discount_detail, this.inflateContainer, true);
                bindDiscountInfo();
            }
        } else if (ordinal == 1) {
            if (this.inflateContainer != null) {
                this.contentView = from.inflate(R.layout.novel_pay_preview_account_detail, this.inflateContainer, true);
                bindAccountInfo();
            }
        } else if (ordinal == 2) {
            if (this.inflateContainer != null) {
                this.contentView = from.inflate(R.layout.novel_pay_preview_buy_muti_chapters, this.inflateContainer, true);
                // Both listeners are assigned before bindViews runs, so they are non-null during
                // binding.
                this.backClickListener = new ChapterBuyClickListener(this);
                this.couponTextWatcher = new AmountTextWatcher(this);
                bindViews();
            }
        } else if (ordinal == 3 && this.inflateContainer != null) {
            this.contentView = from.inflate(R.layout.novel_pay_preview_half_buy, this.inflateContainer, true);
            // The click listener is assigned before bindHalfBuyTip runs.
            this.clickListener = new PayPreviewClickListener(this);
            bindHalfBuyTip();
        }
    }

    /**
     * Same night/day selected styling as updateMutiItemColors, applied to the chapter item
     * background, bottom text and confirm text.
     */
    public final void updateBottomColors(ProductInfo multiChapter) {
        if (SdkProvider.Holder.Theme.isNightMode()) {
            View view = this.chapterItemBg;
            if (view != null) {
                view.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            TextView textView = this.bottomTextView;
            if (textView != null) {
                textView.setTextColor(Color.parseColor("#773214"));
            }
            // Night mode returns here so the day colours below are not applied.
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
     * Returns the value just stored so the caller can use the assignment as an expression.
     */
    public static int setSelectedIndex(MultiChapterPayView payView, int index) {
        payView.selectedIndex = index;
        return index;
    }

    public static View getHalfBuyPanel(MultiChapterPayView payView) {
        return payView.halfBuyPanel;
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
     * Returns the stored flag, like setSelectedIndex.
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
}
