package novel.pay.preview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import ad.response.MultiBuyInfo;
import app.provider.util.StringUtils2;
import app.ui.widget.setting.preference.display.NovelUtils;

// Multi-chapter purchase panel: binds its child views, shows the total price line
// and resets the colours of the cells' VIP labels.
public class MultiChapterPayView implements View.OnClickListener, PreviewStateCallback, PayPreviewCallback {

    public ImageView closeIcon;
    public TextView cell3SelfLeft;
    public TextView cell2SelfRight;
    public View cell1Container;
    public TextView beanCountText;
    public TextView cell4SelfRight;
    public TextView cell3TagText;
    public TextView cell3Text;
    public View cell3TagContainer;
    public TextView cell0VipText;
    public View cell3Container;
    public EditText cell2SelfCenter;
    public View cell0Row;
    public TextView cell2SelfLeft;
    public View cell2TextContainer;
    public View beanPanel;
    public TextView cell2TagText;
    public View cell0Container;
    public EditText cell3SelfCenter;
    public TextView cell3VipSelfText;
    public TextView cell1VipText;
    public TextView cell1SelfRight;
    public TextView cell4TagText;
    public TextView cell0SelfLeft;
    public TextView cell4VipText;
    public View cell0TagContainer;
    public TextView cell1SelfLeft;
    public TextView totalPriceText;
    public View cell4TagContainer;
    public View cell2Container;
    public View cell1TagContainer;
    public NovelContainerImageView cell4TagIcon;
    public TextView couponButtonText;
    public View cell4Row;
    public TextView cell1TagText;
    public TextView selfChargeText;
    public Button confirmButton;
    public TextView cell1VipSelfText;
    public TextView titleText;
    public TextView cell3VipText;
    public View cell4Container;
    public View cell1Row;
    public TextView cell2VipText;
    public View cell0TextContainer;
    public TextView cell3SelfRight;
    public View cell4TextContainer;
    public TextView cell4SelfLeft;
    public View cell2Row;
    public View rootView;
    public EditText cell4SelfCenter;
    public View cell3Row;
    public NovelContainerImageView cell2TagIcon;
    public EditText cell0SelfCenter;
    public TextView cell0VipSelfText;
    public TextView cell4Text;
    public MultiBuyInfo buyInfo;
    public TextView cell1Text;
    public TextView cell2VipSelfText;
    public TextView cell0TagText;
    public TextView cell0SelfRight;
    public View cell1TextContainer;
    public View cell2TagContainer;
    public TextView cell0Text;
    public NovelContainerImageView cell0TagIcon;
    public View buyMultiView;
    public View cell3TextContainer;
    public View.OnClickListener cellClickListener;
    public NovelContainerImageView cell1TagIcon;
    public TextView cell4VipSelfText;
    public EditText cell1SelfCenter;
    public TextView couponDetailTip;
    public TextView cell2Text;
    public NovelContainerImageView cell3TagIcon;
    public ImageView couponDetailArrow;
    /**
     * The array holds four slots, and bindViews does not fill it. Code that reads it must allow
     * for null entries.
     */
    public TextView[] discountLineViews = new TextView[4];
    public Context context;
    public ViewGroup parentLayout;

    // Moves the multi-chapter panel into the parent layout and binds all of its child views.
    public final void bindViews() {
        // rootView and parentLayout must be set before this call. If the layout lacks this id,
        // findViewById returns null and the next line throws.
        buyMultiView = rootView.findViewById(R.id.buy_muti_chapters_view);
        // Clicks on the panel itself come to this object, so taps on its empty area do not fall
        // through to views behind it.
        buyMultiView.setOnClickListener(this);
        // addView throws IllegalStateException for a view that already has a parent, so the panel
        // is detached from its current parent first. This also lets bindViews run again without
        // failing on the re-add.
        if (buyMultiView.getParent() != null) {
            ((ViewGroup) buyMultiView.getParent()).removeView(buyMultiView);
        }
        parentLayout.addView(buyMultiView);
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
        // The five cells, 0 to 4, are bound the same way: row, text container, text, VIP label,
        // container, self left/right, VIP self label, editable center, and tag text, icon and
        // container. Adding a cell means repeating the whole block and adding it to
        // resetTextColors.
        cell0Row = buyMultiView.findViewById(R.id.rl_buy_muti_chapter_cell_0);
        // The listener is read at the moment each row is bound. Assigning cellClickListener after
        // bindViews does not reach the rows or the confirm button.
        cell0Row.setOnClickListener(cellClickListener);
        cell0TextContainer = buyMultiView.findViewById(R.id.tv_buy_muti_chapter_cell_0_text_container);
        cell0Text = buyMultiView.findViewById(R.id.tv_buy_muti_chapter_cell_0_text);
        cell0VipText = buyMultiView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_0_text);
        cell0Container = buyMultiView.findViewById(R.id.ll_buy_muti_chapters_cell_0);
        cell0SelfLeft = buyMultiView.findViewById(R.id.tv_buy_muti_chapters_cell_0_self_left);
        cell0SelfRight = buyMultiView.findViewById(R.id.tv_buy_muti_chapters_cell_0_self_right);
        cell0VipSelfText = buyMultiView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_0_self_text);
        cell0SelfCenter = buyMultiView.findViewById(R.id.ev_buy_muti_chapters_cell_0_self_center);
        cell0TagText = buyMultiView.findViewById(R.id.tv_buy_muti_chapters_cell_0_tag_text);
        cell0TagIcon = buyMultiView.findViewById(R.id.sdv_buy_muti_chapters_cell_0_tag_icon);
        cell0TagContainer = buyMultiView.findViewById(R.id.sdv_buy_muti_chapters_cell_0_tag_contanier);
        cell1Row = buyMultiView.findViewById(R.id.rl_buy_muti_chapter_cell_1);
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
        confirmButton = buyMultiView.findViewById(R.id.bt_pay_submit);
        // Unlike the close icon and coupon views, which go to this object's onClick, the confirm
        // button shares the cell rows' listener.
        confirmButton.setOnClickListener(cellClickListener);
        couponButtonText = buyMultiView.findViewById(R.id.tv_pay_preview_pay_button_coupon);
        // This fires on every bindViews call, so binding the panel twice reports the show event
        // twice.
        NovelEventReporter.reportMultiPurchase("show", "page");
    }

    /**
     * Builds the total line as the server-provided needPayText followed by the formatted count
     * inserted into the total-pay string resource.
     */
    public final void updateTotalPrice(int totalPrice) {
        // buyInfo and context are dereferenced before the null check below, so both must be set
        // even when the views are not yet bound.
        String displayPrice = buyInfo.needPayText + String.format(context.getString(R.string.novel_pay_preview_total_pay_count), StringUtils2.formatCount(totalPrice, ""));
        // totalPriceText is only assigned in bindViews. Before that, the computed text is dropped
        // instead of throwing.
        if (totalPriceText != null) {
            totalPriceText.setText(displayPrice);
        }
    }

    /**
     * Sets every cell's VIP self label to the GC4 colour. The null checks make it a no-op for
     * labels that bindViews has not yet assigned.
     */
    public final void resetTextColors() {
        // The colour is looked up again for each label. A colour change only needs R.color.GC4
        // edited here, once per cell.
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
}
