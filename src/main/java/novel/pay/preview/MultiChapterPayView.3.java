package novel.pay.preview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import app.ui.widget.setting.preference.display.NovelUtils;
import app.novel.config.SdkProvider;
import app.provider.util.StringUtils2;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;
import ad.response.BuyInfoParser;
import ad.response.MultiBuyInfo;
import ad.response.ProductInfo;
import novel.pay.preview.model.data.TagInfo;

/**
 * Pay preview for buying several chapters at once. It binds the selected chapter option, the
 * loaded purchase info and the self-pay cell, using one palette for night mode and one for day
 * mode.
 */
public class MultiChapterPayView implements View.OnClickListener, PreviewStateCallback, PayPreviewCallback {

    public NovelContainerImageView coverImage;
    public TextView beanCountText;
    public TextView buyButtonText;
    public TextView footerLabel;
    public View discountContainer;
    public TextView accountRightUp;
    public View beanPanel;
    public TextView cell1Text;
    public TextView cell4VipText;
    public TextView balanceView;
    public int selectedChapter;
    public BuyInfoParser buyButtonInfo;
    public View chapterItemView;
    public TextView hintText;
    public Button confirmButton;
    public TextView bottomLabelB;
    public TextView bonusText;
    public EditText beanInput;
    public View productInfoPanel;
    public TextView cell4Text;
    public MultiBuyInfo buyInfo;
    public View priceBar;
    public ImageView payTypeIcon;
    public TextView priceText;
    public View cell2Layout;
    public TextView accountTag;
    public ImageView hasBooks;
    public TextView[] optionTexts = new TextView[4];
    public Context context;

    /**
     * Marks the chapter cell as selected and readies the bean input. A null chapterBuyInfo shows
     * the self-count label instead of a chapter title.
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

            if (beanInput != null) {
                //更改输入款文字颜色
                beanInput.setFocusable(true);
                beanInput.requestFocus();
                beanInput.setTextColor(Color.parseColor("#666666"));
                // Setting the same text again resets the selection, so the cursor is moved back to
                // the end.
                if(!TextUtils.isEmpty(beanInput.getText())){
                    beanInput.setText(beanInput.getText());
                    StringUtils2.moveCursorToEnd(beanInput);
                } else {
                    // With no input yet, the cursor sits at 0 and the recharge hint and discount
                    // tag stay hidden until a count is entered.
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

        // Uses the theme color resource in both modes, so it sits outside the night/day branch.
        if (cell4VipText != null){
            cell4VipText.setTextColor(NovelUtils.getColor(R.color.NC1));
            setTextOrHide(cell4VipText, chapterBuyInfo);
        }
    }



    /**
     * Applies buyButtonInfo to the panel. It does nothing until a selection exists and the info's
     * chapterCount equals selectedChapter, so info loaded for an earlier selection is never shown.
     */
    public final void refreshBuyInfo(){
        if (buyButtonInfo == null) {
            return;
        }
        // only refresh when the loaded info belongs to the current selection
        if (selectedChapter == 0) {
            return;
        }
        if (selectedChapter != buyButtonInfo.chapterCount) {
            return;
        }
        confirmButton.setEnabled(true);

        if (buyButtonInfo != null && buyButtonInfo.discount != null ) {
            if (accountTag != null) {
                accountTag.setVisibility(View.VISIBLE);
            }
            if (hasBooks != null) {
                hasBooks.setVisibility(View.VISIBLE);
            }
        } else {
            hideAccountTag();
        }
        if (buyButtonInfo != null) {
            TagInfo tagInfo = buyButtonInfo.tagInfo;
            if (tagInfo != null && productInfoPanel != null && priceText != null && coverImage != null) {

                // The tag panel needs all five fields. Any empty one hides the whole panel rather
                // than showing part of it.
                if (!TextUtils.isEmpty(tagInfo.status) && !TextUtils.isEmpty(buyButtonInfo.tagInfo.orderId)
                        && !TextUtils.isEmpty(buyButtonInfo.tagInfo.fallbackImageUrl)
                        && !TextUtils.isEmpty(buyButtonInfo.tagInfo.source) && !TextUtils.isEmpty(buyButtonInfo.tagInfo.imageUrl)) {

                    productInfoPanel.setVisibility(View.VISIBLE);
                    priceText.setText(buyButtonInfo.tagInfo.status);
                    // In night mode the color comes from source, in day mode from orderId.
                    // Color.parseColor throws IllegalArgumentException unless the value is a color
                    // string such as "#ff824a".
                    priceText.setTextColor(Color.parseColor(SdkProvider.isNightMode() ?
                            buyButtonInfo.tagInfo.source : buyButtonInfo.tagInfo.orderId));
                    coverImage.QkW1eKĀQkW1eKՍĀ(SdkProvider.isNightMode() ?
                            buyButtonInfo.tagInfo.imageUrl : buyButtonInfo.tagInfo.fallbackImageUrl);

                    // Posted so the task runs on the UI thread after the text and visibility set
                    // above have been applied.
                    coverImage.post(new RightPanelMinWidthTask(MultiChapterPayView.this));
                } else {
                    productInfoPanel.setVisibility(View.GONE); }
            }
        }

        // needPayText followed by the formatted total. For example, a beanBalance of 120 gives
        // needPayText plus the string formatted with "120". With no buyButtonInfo the argument is
        // 0.
        String totalpay = buyInfo.needPayText + String.format(context.getString(R.string.novel_pay_preview_total_pay_count), buyButtonInfo == null ? Integer.valueOf(0) : StringUtils2.concat(new StringBuilder(), buyButtonInfo.beanBalance, ""));
        if (balanceView != null) { balanceView.setText(totalpay); }
        if (confirmButton != null) { confirmButton.setVisibility(View.VISIBLE); }
        // With exactly one remaining chapter, the panel shows how many chapters the beans cover
        // and hides the recharge hint. Otherwise it shows the self-pay total, the beans still to
        // recharge and the cash-back text.
        if (buyButtonInfo.reminChapterCount == 1) {
            if (beanPanel != null) {
                beanPanel.setVisibility(View.VISIBLE);
                if (beanCountText != null) {
                    beanCountText.setVisibility(View.VISIBLE);
                    String text = String.format(context.getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_beans_affordable),
                            StringUtils2.concat(new StringBuilder(), buyInfo.maxPayChapterCount, ""));
                    if (beanCountText != null) { beanCountText.setText(text); }
                }
                if (hintText != null) { hintText.setVisibility(View.INVISIBLE); }
            }
            if (confirmButton != null) {
                // Called before the button text is set, with the same buttonText.
                handlePurchaseType(buyButtonInfo.buttonText);
                confirmButton.setText(buyButtonInfo.buttonText);
            }
        } else {
            if (beanPanel != null) { beanPanel.setVisibility(View.VISIBLE); }
            if (beanCountText != null) {
                String text = String.format(context.getString(R.string.novel_pay_preview_muti_chapter_self_total_bean), buyInfo == null ? "" : StringUtils2.concat(new StringBuilder(), buyInfo.maxPayChapterCount, ""));
                if (beanCountText != null) { beanCountText.setText(text); }
                String content = String.format(context.getString(R.string.novel_pay_preview_muti_chapter_self_recharge_bean), StringUtils2.concat(new StringBuilder(), buyButtonInfo.chargeBeans, ""));
                if (hintText != null) {
                    hintText.setVisibility(View.VISIBLE);
                    hintText.setText(content);
                }
            }
            if (confirmButton != null) {
                handlePurchaseType(buyButtonInfo.buttonText);
                confirmButton.setText(buyButtonInfo.buttonText);
            }
            bindCashBackText(buyInfo != null ? buyInfo.cashBackText : "");
        }
    }

    /**
     * Marks the self-pay cell as selected. It only recolors the cell and its labels, in the same
     * night/day palette as bindChapterSelection.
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
}
