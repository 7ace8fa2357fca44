package novel.pay.preview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;
import novel.app.reader.model.bean.BannerInfo;
import ad.response.BeanProduct;
import novel.app.reader.model.bean.PayPreviewData.AccountInfo;
import novel.app.reader.model.bean.PayPreviewData.BuyInfo;
import novel.app.reader.model.bean.PayPreviewData.ChapterDesc;
import novel.app.reader.model.bean.PayPreviewData.SumUp;
import ad.response.ProductInfo;

import java.util.ArrayList;

public class MultiChapterPayView implements View.OnClickListener, PreviewStateCallback, PayPreviewCallback{

    public Context context;
    public PayPopupWindow payPopup;
    public PreviewStateCallback2 stateCallback;

    public ViewGroup popupContainer;
    public ViewGroup listContainer;

    public Animation showAnimation;

    public Animation groupShowAnimation;

    public Animation altShowAnimation;
    public BeanProduct payData;

    public View discountContainer;
    public TextView itemTitleText;
    public TextView itemSubText;
    public View chapterItemBgD;

    public TextView accountTitle;
    public TextView accountLeftUp;
    public TextView accountLeftBottom;
    public TextView accountRightUp;
    public TextView accountRightBottom;
    public TextView accountSumDesc;
    public View accountTag;

    public View discountDivider;
    public TextView discountTitle;
    public TextView discountSubtitle;
    public TextView detailText;
    public TextView discountLinkText;
    public TextView chapterTexts[] = new TextView[4];
    public TextView chapterTitleTexts[] = new TextView[4];
    public TextView discountLineDocs1[] = new TextView[4];
    public TextView chapterBeanTexts[] = new TextView[4];

    public TextView cellLabels[] = new TextView[4];
    public NovelContainerImageView coverImages[] = new NovelContainerImageView[4];

    public View hintContainer;
    public TextView cell0SelfLeft;
    public TextView tipText;
    public TextView payAmountText;

    public View buyMultiView;
    public View mutiBuyView;

    public View halfBuyView;

    public boolean discountSelected = false;
    public boolean halfBuySelected = false;
    public int chargeAmount = 0;
    public ProductInfo chapterInfo;

    public EditText chapterCountInput;

    public void onBuyStateChanged(PayType type, BuyInfo buyInfo) {
        // MUTIBUY notifies onCancel and HALFBUY notifies onConfirm, before any content is
        // inflated.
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

        inflateContentFor(type);
        // Touch listeners are attached again on every call, replacing the ones from the previous
        // state. Views that are still null are skipped.
        if (discountContainer != null) {
            discountContainer.setOnTouchListener(new MoveTouchListener(this));
        }
        if (buyMultiView != null) {
            buyMultiView.setOnTouchListener(new MoveTouchListener2(this));
        }
        if (halfBuyView != null) {
            halfBuyView.setOnTouchListener(new MoveTouchListener3(this));
        }
        //修改theme
        if (NovelSdk.Runtime.Config.Ui.Theme.NightMode.isEnabled()) {
            applyTheme(true, type); //夜间模式
        } else {
            applyTheme(false, type); //日间模式
        }
        //更新数据
        switch (type.ordinal()) {
            case 0: {
                BannerInfo bannerInfo = buyInfo.discountInfo;
                if (bannerInfo != null) {
                    discountTitle.setText(bannerInfo.title);
                    if (buyInfo.discountInfo.rows != null) {
                        for (int i = 0; i < buyInfo.discountInfo.rows.length; i++) {
                            // Only the first four rows are bound, because the view arrays hold 4
                            // entries. A row with fewer fields leaves the remaining views with
                            // their earlier text and visibility, since nothing here hides them
                            // again.
                            if (i < chapterTexts.length) {
                                chapterTexts[i].setVisibility(View.VISIBLE);
                                chapterTitleTexts[i].setVisibility(View.VISIBLE);
                                if (buyInfo.discountInfo.rows[i].length > 0) {
                                    chapterTexts[i].setText(buyInfo.discountInfo.rows[i][0]);
                                }
                                if (buyInfo.discountInfo.rows[i].length > 1) {
                                    chapterTitleTexts[i].setText(buyInfo.discountInfo.rows[i][1]);
                                }
                                String buydesc = null;
                                if (buyInfo.discountInfo.rows[i].length > 2) {
                                    buydesc = buyInfo.discountInfo.rows[i][2];
                                    if (!TextUtils.isEmpty(buydesc)) {
                                        if (discountLineDocs1[i] != null) {
                                            discountLineDocs1[i].setVisibility(View.VISIBLE);
                                            discountLineDocs1[i].setText(buydesc);
                                        }
                                    }
                                }
                                String chapterBeanText = null;
                                if (buyInfo.discountInfo.rows[i].length > 3) {
                                    chapterBeanText = buyInfo.discountInfo.rows[i][3];
                                    if (!TextUtils.isEmpty(chapterBeanText)) {
                                        if (chapterBeanTexts[i] != null) {
                                            chapterBeanTexts[i].setVisibility(View.VISIBLE);
                                            chapterBeanTexts[i].setText(chapterBeanText);
                                        }
                                    }
                                }
                                //9个字段 点亮图标
                                if (buyInfo.discountInfo.rows[i].length == 9 &&
                                        !TextUtils.isEmpty(buyInfo.discountInfo.rows[i][4]) &&
                                        !TextUtils.isEmpty(buyInfo.discountInfo.rows[i][5]) &&
                                        !TextUtils.isEmpty(buyInfo.discountInfo.rows[i][6]) &&
                                        !TextUtils.isEmpty(buyInfo.discountInfo.rows[i][7]) &&
                                        !TextUtils.isEmpty(buyInfo.discountInfo.rows[i][8])) {
                                    cellLabels[i].setVisibility(View.VISIBLE);
                                    coverImages[i].setVisibility(View.VISIBLE);
                                    //修改颜色根据不同的模式
                                    int labelColor = Color.parseColor(
                                            NovelSdk.Runtime.Config.Ui.Theme.NightMode.isEnabled()
                                                    ? buyInfo.discountInfo.rows[i][7]
                                                    : buyInfo.discountInfo.rows[i][4]);
                                    cellLabels[i].setTextColor(labelColor);
                                    cellLabels[i].setText(buyInfo.discountInfo.rows[i][5]);
                                    coverImages[i].QkW1eKĀQkW1eKՍĀ(
                                            NovelSdk.Runtime.Config.Ui.Theme.NightMode.isEnabled()
                                                    ? buyInfo.discountInfo.rows[i][8]
                                                    : buyInfo.discountInfo.rows[i][6]);

                                    // Each posted task gets its own copy of the row index.
                                    // View.post runs it later on the UI thread, after this loop
                                    // has moved on.
                                    final int index = i;
                                    coverImages[i].post(new IndexedMinWidthTask(this, index));
                                }
                            }
                        }
                    }
                    SumUp sumUp = buyInfo.discountInfo.sumUp;
                    if (sumUp != null) {
                        discountSubtitle.setText(sumUp.desc);
                        detailText.setText(buyInfo.discountInfo.sumUp.detail);
                    }
                    ChapterDesc chapterDesc = buyInfo.discountInfo.chapterDesc;
                    if (chapterDesc != null) {
                        discountLinkText.setText(chapterDesc.desc);
                    }
                }
                break;
            }
            case 1: {
                AccountInfo accountInfo = buyInfo.accountInfo;
                if (accountInfo != null) {
                    accountTitle.setText(accountInfo.title);

                    // A missing key yields null text for that corner, because the map lookup
                    // returns null.
                    if (accountInfo.details != null) {
                        accountLeftUp.setText(accountInfo.details.get("left-up"));
                        accountLeftBottom.setText(buyInfo.accountInfo.details.get("left-bottom"));
                        accountRightUp.setText(buyInfo.accountInfo.details.get("right-up"));
                        accountRightBottom.setText(buyInfo.accountInfo.details.get("right-bottom"));
                    }
                    String accountIntro = buyInfo.accountInfo.hint;
                    // A null hint keeps whatever summary text was already shown.
                    if (accountIntro != null) {
                        accountSumDesc.setText(accountIntro);
                    }
                }
                break;
            }
            default:
                break;
        }
        switch (type.ordinal()) {
            case 0: {
                discountContainer.setVisibility(View.VISIBLE);
                // altShowAnimation replaces showAnimation when the discount option was already
                // selected. The half-buy case below does the same with halfBuySelected.
                if (discountSelected) {
                    discountContainer.startAnimation(altShowAnimation);
                } else {
                    discountContainer.startAnimation(showAnimation);
                }
                break;
            }
            case 1: {
                mutiBuyView.setVisibility(View.VISIBLE);
                mutiBuyView.startAnimation(showAnimation);
                break;
            }
            case 2: {
                buyMultiView.setVisibility(View.VISIBLE);
                buyMultiView.startAnimation(showAnimation);

                // Only the third layout reports a show event.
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
        // requires previewCallback to be a MultiChapterPayView, or it throws ClassCastException.
        if (!discountSelected && !halfBuySelected) {
            if (payPopup != null) {
                if (payPopup.previewCallback != null)
                    ((MultiChapterPayView) payPopup.previewCallback).onPreviewClosed();
                // Shows the popup only if it is not already on screen, so repeated state changes
                // reuse the open window.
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
        if (NovelSdk.Runtime.Config.Ui.Theme.NightMode.isEnabled()) {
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
     * Ignores the call when there is no product list or the list is empty, so chargeAmount and the
     * theme stay unchanged.
     */
    public final void selectItem(int itemId) {
        //选中一个item
        if (payData == null) {
            return;
        }
        ArrayList<ProductInfo> products = payData.products;
        if (products == null) {
            return;
        }
        if (products.size() == 0) {
            return;
        }
        // chargeAmount stores the selected item index, not a price.
        chargeAmount = itemId;
        // The HALFBUY style is applied for every selection, whatever type is currently shown.
        applyTheme(NovelSdk.Runtime.Config.Ui.Theme.NightMode.isEnabled(), PayType.HALFBUY);
        int size = payData.products.size();
        // Reset first so an out-of-range itemId does not keep the previous product. For example,
        // with 3 products and itemId 4, chapterInfo stays null. A negative itemId makes get throw
        // IndexOutOfBoundsException.
        chapterInfo = null;
        if (itemId < size) {
            chapterInfo = payData.products.get(itemId);
        }
        if (payAmountText != null && chapterInfo != null) {
            // The text is the resource prefix immediately followed by the product desc, with no
            // separator added here.
            String payDescAmount = String.valueOf(context.getString(R.string.novel_pay_preview_half_buy_pay) + chapterInfo.desc);
            payAmountText.setText(payDescAmount);
        }
        // Dispatch is by position 0 to 5, not by product count, so handlers can receive a null
        // chapterInfo. Ids outside 0 to 5 only update the amount text.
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
                bindDiscountState(chapterInfo);
                break;
            case 0:
                bindFirstItemState(chapterInfo);
                break;
        }
    }

}
