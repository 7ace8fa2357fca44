package novel.pay.preview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import app.novel.ui.config.theme.ThemeFlags;
import app.ui.widget.setting.preference.display.NovelUtils;
import app.provider.util.StringUtils2;
import ad.response.MultiBuyInfo;
import ad.response.ProductInfo;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

public class MultiChapterPayView implements View.OnClickListener, PreviewStateCallback, PayPreviewCallback {

    /**
     * Read only when initHalfBuyView runs. Setting it afterwards does not swap the back arrow and
     * close icon.
     */
    public boolean halfBuySelected = false;

    public View contentRoot;
    public View frameLayout;
    public TextView codeText;
    public View progressLayout;
    public View bottomOperationContainer;
    public ImageView bottomOperationIcon;
    public View bottomBar;
    public TextView footerTextLeft;
    public EditText chapterCountInput;
    public TextView footerLabel;
    public View bottomBar2;

    public View buyButtonBar;

    public Context context;

    public TextView selfCountText;
    public TextView cell1SelfLeft;
    public View discountDivider;
    public TextView halfBuyPriceText;
    public TextView discountBadge;
    public NovelContainerImageView bannerImage;
    public TextView cell4TagText;
    public TextView cell1VipText;

    public TextView cell0TagText;
    public NovelContainerImageView extraImage;
    public NovelContainerImageView backgroundImage;
    public TextView item1Status;
    public NovelContainerImageView coverImage2;
    public NovelContainerImageView cell3TagIcon;
    public TextView cell3TagText;
    public NovelContainerImageView coverPreview;
    public TextView item5Status;
    public Button payButton;
    public TextView balanceText;

    public TextView bottomLeftLabel;
    public TextView bottomRightLabel;
    public TextView cell1Text;
    public TextView bottomLabelE;
    public TextView bottomLabelB;

    public TextView cell3Text;
    public TextView bottomLabelH;
    public TextView cell4Text;
    public TextView cell4PriceText;
    public TextView bottomLabelF;

    public View progressLayout2;
    public View chapterItemBgA;
    public View chapterItemBgB;
    public View chapterItemBgD;
    public View chapterItemBgH;
    public ImageView closeIcon;
    public ImageView halfBuyArrowIcon;
    public ViewGroup rootContainer;
    public View pageContainer;
    public View halfBuyView;
    public TextView halfBuyTitleText;
    public View backLayout;
    public View item2StatusRow;
    public View item5StatusRow;
    public View item0StatusRow;
    public NovelContainerImageView[] coverImages = new NovelContainerImageView[4];

    public TextView buyAccountLeft;

    public TextView leftLabel;

    public View optionView;
    /**
     * Shared by the six cells, the bottom operation container and the pay button. It must be set
     * before initHalfBuyView.
     */
    public View.OnClickListener payClickListener;

    /**
     * Used as the page name when initHalfBuyView reports the "show" event.
     */
    public String pageTag = "chapter_purchase";

    /**
     * The night and day branches differ only in drawable and colours. Keep them in step when
     * changing either one.
     */
    public final void updateChapterSelection(MultiBuyInfo.ChapterBuyInfo chapterInfo) {
        if (ThemeFlags.isNightMode()) {
            if (chapterItemBgA != null) {
                chapterItemBgA.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            if (selfCountText != null) {
                selfCountText.setTextColor(Color.parseColor("#773214"));
                // A null chapterInfo falls back to the default self-count string, which needs a
                // non-null context.
                selfCountText.setText(chapterInfo != null ? String.valueOf(chapterInfo.chapterTitle) : context.getResources()
                        .getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }
            if (cell1SelfLeft != null) {
                cell1SelfLeft.setTextColor(Color.parseColor("#ff6600"));
            }
            if (chapterCountInput != null) {
                // The input is made focusable before requesting focus, because requestFocus has no
                // effect on a view that cannot take focus.
                chapterCountInput.setFocusable(true);
                chapterCountInput.requestFocus();
                chapterCountInput.setTextColor(Color.parseColor("#ccffffff"));
                // On empty text, offset 0 is the only valid cursor position. Setting it directly
                // avoids moving the cursor within nothing.
                if (!TextUtils.isEmpty(chapterCountInput.getText())) {
                    // Re-set the text so the cursor can be placed after it
                    chapterCountInput.setText(chapterCountInput.getText());
                    StringUtils2.moveCursorToEnd(chapterCountInput);
                } else {
                    chapterCountInput.setSelection(0);
                }
            }
            if (balanceText != null) {
                balanceText.setTextColor(Color.parseColor("#ff6600"));
            }
        } else {
            if (chapterItemBgA != null) {
                chapterItemBgA.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            if (selfCountText != null) {
                selfCountText.setTextColor(Color.parseColor("#ff824a"));
                selfCountText.setText(chapterInfo != null ? String.valueOf(chapterInfo.chapterTitle) : context.getResources()
                        .getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }
            if (cell1SelfLeft != null) {
                cell1SelfLeft.setTextColor(Color.parseColor("#ff5519"));
            }
            if (chapterCountInput != null) {
                chapterCountInput.setFocusable(true);
                chapterCountInput.requestFocus();
                chapterCountInput.setTextColor(Color.parseColor("#333333"));
                if (!TextUtils.isEmpty(chapterCountInput.getText())) {
                    // Re-set the text so the cursor can be placed after it
                    chapterCountInput.setText(chapterCountInput.getText());
                    StringUtils2.moveCursorToEnd(chapterCountInput);
                } else {
                    chapterCountInput.setSelection(0);
                }
            }
            if (balanceText != null) {
                balanceText.setTextColor(Color.parseColor("#ff5519"));
            }
        }
        // Applied in both modes, after the theme branch, so its colour does not depend on night
        // mode.
        if (cell1VipText != null) {
            cell1VipText.setTextColor(NovelUtils.getColor(R.color.NC1));
            setTextOrHide(cell1VipText, chapterInfo);
        }
    }

    /**
     * Restyles cell 1 as selected for the current theme.
     */
    public final void updateCell1Style(ProductInfo product) {
        if (ThemeFlags.isNightMode()) {
            if (contentRoot != null) {
                contentRoot.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            if (cell1Text != null) {
                cell1Text.setTextColor(Color.parseColor("#773214"));
            }
            // This early return skips only the last step. Any step added after it would also be
            // skipped when bottomLabelE is null.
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
     * Binds every half-buy view and wires its click targets. pageContainer, rootContainer and
     * payClickListener must all be assigned before this runs. The listener is read once here, so
     * assigning it later leaves these views with the old value. The layout must contain every id
     * looked up below; a missing view that is dereferenced here throws a NullPointerException.
     */
    public final void initHalfBuyView() {
        halfBuyView = pageContainer.findViewById(R.id.half_buy_view);
        halfBuyView.setOnClickListener(this);
        // Move the half-buy view from its current parent into the root container
        if (halfBuyView.getParent() != null) {
            ((ViewGroup) halfBuyView.getParent()).removeView(halfBuyView);
        }
        // Android throws if a view that still has a parent is added again, so the detach above
        // must come first. After this call the half-buy view lives under rootContainer, not
        // pageContainer.
        rootContainer.addView(halfBuyView);

        halfBuyTitleText = (TextView) halfBuyView.findViewById(R.id.tv_half_buy_title);
        backLayout = halfBuyView.findViewById(R.id.ll_half_buy_back);
        halfBuyArrowIcon = (ImageView) halfBuyView.findViewById(R.id.sdv_half_buy_goback);
        closeIcon = (ImageView) halfBuyView.findViewById(R.id.image_half_buy_close_icon);
        closeIcon.setOnClickListener(this);

        halfBuyArrowIcon.setOnClickListener(this);
        codeText = (TextView) halfBuyView.findViewById(R.id.tv_half_buy_top_operation);
        progressLayout = halfBuyView.findViewById(R.id.ll_half_buy_top_operation);
        bottomOperationContainer = halfBuyView.findViewById(R.id.ll_half_buy_bottom_operation_container);
        // Cells 0–5, this container and the pay button all go to payClickListener. The half-buy
        // view itself and its icons go to this object.
        bottomOperationContainer.setOnClickListener(payClickListener);

        progressLayout2 = halfBuyView.findViewById(R.id.rl_pay_preview_buy_account_container);
        halfBuyPriceText = (TextView) halfBuyView.findViewById(R.id.tv_half_buy_bottom_operation_text);
        bottomOperationIcon = (ImageView) halfBuyView.findViewById(R.id.tv_half_buy_bottom_operation_icon);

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
        // Reported after all views are bound. Each call reports one more "show" event under
        // pageTag.
        NovelEventReporter.report("show", pageTag, "page");
    }

}
