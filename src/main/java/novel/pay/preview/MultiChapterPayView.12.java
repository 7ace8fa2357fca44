package novel.pay.preview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import app.ui.widget.setting.preference.display.NovelUtils;
import com.example.novelaarmerge.R;

/**
 * Every view field is public and assigned outside this class body. applyTheme only reads them, and
 * it styles at most one panel per call, the one that matches payType.
 */
public class MultiChapterPayView implements View.OnClickListener, PreviewStateCallback, PayPreviewCallback {

    // Pay preview UI with discount, multi-chapter and half-price purchase panels

    public ImageView arrowImage;
    public TextView halfBuyItem6Title;
    public TextView customCountLabel;
    public TextView syncCountUnit;
    public TextView beanCountText;
    public TextView extraCountUnit;
    public TextView discountSubtitle;
    public TextView halfBuyHintText;
    public TextView halfBuyItem5Title;
    public TextView halfBuyItem3Title;
    public TextView cell3Text;
    public TextView buyHintSubText;
    public EditText syncCountInput;
    public View halfBuyItem5;
    public TextView halfBuyTipText;
    public TextView halfBuyItem1Title;
    public View chapterItemBgA;
    public TextView syncCountLabel;
    public EditText customCountInput;
    public TextView hintSubTextB;
    public TextView chapterCountUnit;
    public ImageView discountCloseIcon;
    public View halfBuyItem6;
    public ImageView halfBuyCloseIcon;
    public TextView halfBuyItem1Subtitle;
    public TextView cell1SelfLeft;
    public ImageView backIcon;
    public TextView cell4VipText;
    public View halfBuyView;
    public TextView chapterCountLabel;
    public TextView balanceView;
    public TextView halfBuyTitle;
    public ImageView halfBuyBackIcon;
    public View containerView;
    public TextView balanceValue;
    public TextView discountTagText;
    public View chapterItemBgC;
    public TextView hintText;
    public Button buyButton;
    public TextView mutiBuyValueText;
    public View halfBuyItem4;
    public TextView cell3VipText;
    public TextView halfBuyCountText;
    public View chapterItemBgE;
    public TextView cell0SubText;
    public TextView customCountUnit;
    public TextView halfBuyItem3Subtitle;
    public TextView extraCountLabel;
    public TextView halfBuyItem5Subtitle;
    public View buyPanel;
    public TextView discountLinkText;
    public View halfBuyItem2;
    public TextView halfBuyItem2Title;
    public TextView halfBuyItem2Subtitle;
    public TextView halfBuyPriceText;
    public EditText extraCountInput;
    public View actionBar;
    public View discountDivider;
    public EditText accountCountInput;
    public TextView halfBuyItem6Subtitle;
    public TextView cell4Text;
    public View halfBuyItem1;
    public TextView hintTextB;
    public View discountContainer;
    public ImageView discountIcon;
    public TextView discountTitle;
    public TextView cell2SelfText;
    public TextView buyHintText;
    public View buyMultiView;
    public View halfBuyItem3;
    public Button halfBuyButton;
    public TextView halfBuyItem4Title;
    public EditText chapterCountInput;
    public TextView accountTag;
    public TextView cell0SelfRight;
    public TextView halfBuyItem4Subtitle;
    public ImageView rightArrowIcon;
    public ImageView closeIcon;
    /**
     * This has fixed size 4, and its slots start null. applyTheme uses this length to index
     * chapterTitleTexts as well, so resize both together.
     */
    public TextView[] chapterTexts = new TextView[4];
    public TextView[] chapterTitleTexts = new TextView[4];
    public Context context;
    public PayPreviewController controller;

    /**
     * The lint suppression covers references to resources that are marked private in the library
     * that defines them, such as the shared colors and drawables used below.
     */
    @SuppressLint("PrivateResource")
    public final void applyTheme(boolean isNightMode, PayType payType) {
        // This is assigned only on the two HALFBUY paths. The compiler accepts the later reads
        // because every other path returns before the shared tail uses it.
        int itemBackground;
        if (!isNightMode) {
            // Handle specific UI types theme application
            if (this.discountContainer != null && payType == PayType.DISCOUNT) {
                this.discountContainer.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_daybg);
                this.discountTitle.setTextColor(NovelUtils.getColor(R.color.GC1));
                // Drawables are loaded through context, so it must be set before any DISCOUNT,
                // MUTIBUY or HALFBUY styling pass.
                this.discountIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.novel_discount_detail_new_day));
                this.discountCloseIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.novel_pay_preview_account_close));
                this.backIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.novel_pay_preview_muti_buy_left_arrow));

                // The loop bound comes from chapterTexts but also indexes chapterTitleTexts. Both
                // arrays must keep the same length, currently 4, and every slot must be filled
                // before a DISCOUNT pass.
                for (int i = 0; i < this.chapterTexts.length; i++) {
                    this.chapterTexts[i].setTextColor(NovelUtils.getColor(R.color.novel_color_333333));
                    this.chapterTitleTexts[i].setTextColor(NovelUtils.getColor(R.color.novel_color_333333));
                }
                this.discountDivider.setBackgroundColor(NovelUtils.getColor(R.color.novel_color_e6e6e6));
                this.balanceValue.setTextColor(NovelUtils.getColor(R.color.novel_color_333333_title));
                this.discountSubtitle.setTextColor(NovelUtils.getColor(R.color.novel_color_333333));
                this.discountLinkText.setTextColor(NovelUtils.getColor(R.color.novel_color_ff824a));
            }

            if (this.buyMultiView != null && payType == PayType.MUTIBUY) {
                this.buyMultiView.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_daybg);
                this.arrowImage.setImageDrawable(this.context.getResources().getDrawable(R.drawable.novel_pay_preview_account_close));
                this.mutiBuyValueText.setTextColor(NovelUtils.getColor(R.color.GC1));
                this.balanceView.setTextColor(NovelUtils.getColor(R.color.GC1));
                // This is an ARGB string. Its alpha is 0x66, which is 102 of 255, about 40 percent
                // opaque black.
                this.accountTag.setTextColor(Color.parseColor("#66000000"));
                this.closeIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.novel_pay_preview_bouns_detail_rightarrow_day));
                this.beanCountText.setTextColor(NovelUtils.getColor(R.color.GC1));
                this.hintText.setTextColor(Color.parseColor("#ff824a"));
                // These five multi-chapter rows share one item background. Change them together so
                // the rows stay uniform.
                this.chapterItemBgA.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
                this.chapterItemBgE.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
                this.buyPanel.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
                this.actionBar.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
                this.chapterItemBgC.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
                this.discountTagText.setBackgroundResource(R.drawable.scale_pay_discount_left_to_right);
                this.buyHintText.setTextColor(NovelUtils.getColor(R.color.GC1));
                // The sub-texts buyHintSubText, hintSubTextB, cell0SubText, cell3VipText and
                // cell4VipText are optional and are skipped when null. Every other view in this
                // block is required when buyMultiView is set.
                if (this.buyHintSubText != null) this.buyHintSubText.setTextColor(NovelUtils.getColor(R.color.GC3));
                this.hintTextB.setTextColor(NovelUtils.getColor(R.color.GC1));
                if (this.hintSubTextB != null) this.hintSubTextB.setTextColor(NovelUtils.getColor(R.color.GC3));
                this.cell0SelfRight.setTextColor(NovelUtils.getColor(R.color.GC1));
                if (this.cell0SubText != null) this.cell0SubText.setTextColor(NovelUtils.getColor(R.color.GC3));
                this.cell3Text.setTextColor(NovelUtils.getColor(R.color.GC1));
                if (this.cell3VipText != null) this.cell3VipText.setTextColor(NovelUtils.getColor(R.color.GC3));
                this.cell4Text.setTextColor(NovelUtils.getColor(R.color.GC1));
                if (this.cell4VipText != null) this.cell4VipText.setTextColor(NovelUtils.getColor(R.color.GC3));
                this.cell1SelfLeft.setTextColor(NovelUtils.getColor(R.color.GC1));
                this.cell2SelfText.setTextColor(NovelUtils.getColor(R.color.GC1));
                this.accountCountInput.setTextColor(NovelUtils.getColor(R.color.GC1));
                this.chapterCountLabel.setTextColor(NovelUtils.getColor(R.color.GC1));
                this.chapterCountUnit.setTextColor(NovelUtils.getColor(R.color.GC1));
                this.chapterCountInput.setTextColor(NovelUtils.getColor(R.color.GC1));
                this.syncCountLabel.setTextColor(NovelUtils.getColor(R.color.GC1));
                this.syncCountUnit.setTextColor(NovelUtils.getColor(R.color.GC1));
                this.syncCountInput.setTextColor(NovelUtils.getColor(R.color.GC1));
                this.customCountLabel.setTextColor(NovelUtils.getColor(R.color.GC1));
                this.customCountUnit.setTextColor(NovelUtils.getColor(R.color.GC1));
                this.customCountInput.setTextColor(NovelUtils.getColor(R.color.GC1));
                this.extraCountLabel.setTextColor(NovelUtils.getColor(R.color.GC1));
                this.extraCountUnit.setTextColor(NovelUtils.getColor(R.color.GC1));
                this.extraCountInput.setTextColor(NovelUtils.getColor(R.color.GC1));
                // The day buy button text is opaque white on the day selector background.
                this.buyButton.setTextColor(Color.parseColor("#FFFFFF"));
                this.buyButton.setBackgroundResource(R.drawable.pay_button_bg_day_selector);
            }

            // Only the HALFBUY pass goes past this point. Every other pay type returns here, so it
            // skips the shared half-buy item styling at the end. refreshViews still runs on this
            // exit, so every call ends with a refresh.
            if (this.halfBuyView == null || payType != PayType.HALFBUY) {
                refreshViews();
                return;
            }
            // This half-buy panel uses the same detail background drawable as the discount and
            // multi-chapter panels in day mode.
            this.halfBuyView.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_daybg);
            // The back icon gets its arrow as a background in both modes. A later change to
            // setImageDrawable would have to be made on both paths.
            this.halfBuyBackIcon.setBackgroundResource(R.drawable.novel_pay_preview_muti_buy_left_arrow);
            this.halfBuyCloseIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.novel_pay_preview_account_close));
            this.rightArrowIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.novel_pay_preview_bouns_detail_rightarrow_day));
            this.halfBuyTitle.setTextColor(NovelUtils.getColor(R.color.GC1));
            this.halfBuyPriceText.setTextColor(NovelUtils.getColor(R.color.GC1));
            this.halfBuyCountText.setTextColor(NovelUtils.getColor(R.color.GC1));
            this.halfBuyHintText.setTextColor(NovelUtils.getColor(R.color.GC3));
            this.halfBuyTipText.setTextColor(NovelUtils.getColor(R.color.NC69));
            this.halfBuyButton.setTextColor(Color.parseColor("#FFFFFF"));
            this.halfBuyButton.setBackgroundResource(R.drawable.pay_button_bg_day_selector);
            // This is the same item background used for the multi-chapter rows. The shared tail
            // applies it to all six half-buy items.
            itemBackground = R.drawable.novel_pay_preview_buy_muti_chapters_itembg;
        } else {
            if (this.discountContainer != null && payType == PayType.DISCOUNT) {
                this.discountContainer.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_nightbg);
                this.discountTitle.setTextColor(NovelUtils.getColor(R.color.GC1));
                this.discountIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.novel_discount_detail_new_night));
                this.discountCloseIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.novel_pay_preview_all_close_night));
                this.backIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.novel_pay_preview_muti_buy_left_arrow_night));

                for (int i = 0; i < this.chapterTexts.length; i++) {
                    // A six-digit color has no alpha part, so this gray is fully opaque.
                    this.chapterTexts[i].setTextColor(Color.parseColor("#666666"));
                    this.chapterTitleTexts[i].setTextColor(Color.parseColor("#666666"));
                }
                this.discountDivider.setBackgroundColor(NovelUtils.getColor(R.color.novel_color_303030));
                this.balanceValue.setTextColor(Color.parseColor("#666666"));
                this.discountSubtitle.setTextColor(Color.parseColor("#666666"));
                this.discountLinkText.setTextColor(NovelUtils.getColor(R.color.novel_color_773214));
            }

            if (this.buyMultiView != null && payType == PayType.MUTIBUY) {
                this.buyMultiView.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_nightbg);
                this.arrowImage.setImageDrawable(this.context.getResources().getDrawable(R.drawable.novel_pay_preview_all_close_night));
                this.balanceView.setTextColor(NovelUtils.getColor(R.color.GC1));
                this.mutiBuyValueText.setTextColor(NovelUtils.getColor(R.color.GC1));
                this.accountTag.setTextColor(Color.parseColor("#555555"));
                this.closeIcon.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_rightarrow_night);
                this.beanCountText.setTextColor(NovelUtils.getColor(R.color.GC1));
                this.hintText.setTextColor(Color.parseColor("#773214"));
                this.discountTagText.setBackgroundResource(R.drawable.scale_pay_discount_left_to_right_night);
                this.chapterItemBgA.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
                this.chapterItemBgE.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
                this.buyPanel.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
                this.actionBar.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
                this.chapterItemBgC.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
                this.buyHintText.setTextColor(NovelUtils.getColor(R.color.GC1));
                if (this.buyHintSubText != null) this.buyHintSubText.setTextColor(NovelUtils.getColor(R.color.GC3));
                this.hintTextB.setTextColor(NovelUtils.getColor(R.color.GC1));
                if (this.hintSubTextB != null) this.hintSubTextB.setTextColor(NovelUtils.getColor(R.color.GC3));
                this.cell0SelfRight.setTextColor(NovelUtils.getColor(R.color.GC1));
                if (this.cell0SubText != null) this.cell0SubText.setTextColor(NovelUtils.getColor(R.color.GC3));
                this.cell3Text.setTextColor(NovelUtils.getColor(R.color.GC1));
                if (this.cell3VipText != null) this.cell3VipText.setTextColor(NovelUtils.getColor(R.color.GC3));
                this.cell4Text.setTextColor(NovelUtils.getColor(R.color.GC1));
                if (this.cell4VipText != null) this.cell4VipText.setTextColor(NovelUtils.getColor(R.color.GC3));
                // Alpha is 0xcc, which is 204 of 255, so this is 80 percent opaque white. It
                // matches the night text color of every count label, unit and input below.
                this.cell1SelfLeft.setTextColor(Color.parseColor("#ccffffff"));
                this.cell2SelfText.setTextColor(Color.parseColor("#ccffffff"));
                this.accountCountInput.setTextColor(Color.parseColor("#ccffffff"));
                this.chapterCountLabel.setTextColor(Color.parseColor("#ccffffff"));
                this.chapterCountUnit.setTextColor(Color.parseColor("#ccffffff"));
                this.chapterCountInput.setTextColor(Color.parseColor("#ccffffff"));
                this.syncCountLabel.setTextColor(Color.parseColor("#ccffffff"));
                this.syncCountUnit.setTextColor(Color.parseColor("#ccffffff"));
                this.syncCountInput.setTextColor(Color.parseColor("#ccffffff"));
                this.customCountLabel.setTextColor(Color.parseColor("#ccffffff"));
                this.customCountUnit.setTextColor(Color.parseColor("#ccffffff"));
                this.customCountInput.setTextColor(Color.parseColor("#ccffffff"));
                this.extraCountLabel.setTextColor(Color.parseColor("#ccffffff"));
                this.extraCountUnit.setTextColor(Color.parseColor("#ccffffff"));
                this.extraCountInput.setTextColor(Color.parseColor("#ccffffff"));
                // Alpha is 0x80, which is 128 of 255, about 50 percent opaque white. The night buy
                // button text is dimmer than the 80 percent white used for the labels.
                this.buyButton.setTextColor(Color.parseColor("#80ffffff"));
                this.buyButton.setBackgroundResource(R.drawable.pay_button_bg_night_selector);
            }

            // This is the night-mode copy of the day-mode early return. Keep both in step: any pay
            // type that gets past this check must have all six half-buy items and their title and
            // subtitle views set, or the shared tail will dereference a null view.
            if (this.halfBuyView == null || payType != PayType.HALFBUY) {
                refreshViews();
                return;
            }
            this.halfBuyView.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_nightbg);
            this.halfBuyBackIcon.setBackgroundResource(R.drawable.novel_pay_preview_muti_buy_left_arrow_night);
            this.halfBuyCloseIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.novel_pay_preview_all_close_night));
            this.halfBuyTitle.setTextColor(NovelUtils.getColor(R.color.GC1));
            this.halfBuyPriceText.setTextColor(NovelUtils.getColor(R.color.GC1));
            this.halfBuyCountText.setTextColor(NovelUtils.getColor(R.color.GC1));
            this.halfBuyHintText.setTextColor(NovelUtils.getColor(R.color.GC3));
            // Here the night tip uses a literal opaque gray, while the day path uses a color
            // resource.
            this.halfBuyTipText.setTextColor(Color.parseColor("#ff555555"));
            // This uses the same 50 percent white as the night multi-chapter buy button, so both
            // purchase buttons look alike in night mode.
            this.halfBuyButton.setTextColor(Color.parseColor("#80ffffff"));
            this.halfBuyButton.setBackgroundResource(R.drawable.pay_button_bg_night_selector);
            this.rightArrowIcon.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_rightarrow_night);
            // This is the night counterpart of the day item background, picked up by the shared
            // tail below.
            itemBackground = R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night;
        }

        // Half-price purchase options share the same styling in both modes apart from the item background
        this.halfBuyItem1.setBackgroundResource(itemBackground);
        this.halfBuyItem2.setBackgroundResource(itemBackground);
        this.halfBuyItem3.setBackgroundResource(itemBackground);
        this.halfBuyItem4.setBackgroundResource(itemBackground);
        this.halfBuyItem5.setBackgroundResource(itemBackground);
        this.halfBuyItem6.setBackgroundResource(itemBackground);
        this.halfBuyItem1Title.setTextColor(NovelUtils.getColor(R.color.GC1));
        this.halfBuyItem1Subtitle.setTextColor(NovelUtils.getColor(R.color.GC3));
        this.halfBuyItem2Title.setTextColor(NovelUtils.getColor(R.color.GC1));
        this.halfBuyItem2Subtitle.setTextColor(NovelUtils.getColor(R.color.GC3));
        this.halfBuyItem3Title.setTextColor(NovelUtils.getColor(R.color.GC1));
        this.halfBuyItem3Subtitle.setTextColor(NovelUtils.getColor(R.color.GC3));
        this.halfBuyItem4Title.setTextColor(NovelUtils.getColor(R.color.GC1));
        this.halfBuyItem4Subtitle.setTextColor(NovelUtils.getColor(R.color.GC3));
        this.halfBuyItem5Title.setTextColor(NovelUtils.getColor(R.color.GC1));
        this.halfBuyItem5Subtitle.setTextColor(NovelUtils.getColor(R.color.GC3));
        this.halfBuyItem6Title.setTextColor(NovelUtils.getColor(R.color.GC1));
        this.halfBuyItem6Subtitle.setTextColor(NovelUtils.getColor(R.color.GC3));
        // This runs only after the shared half-buy styling, so the refresh sees the final colors
        // and backgrounds.
        refreshViews();
    }

}
