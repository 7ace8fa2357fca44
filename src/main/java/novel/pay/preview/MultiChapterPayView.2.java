package novel.pay.preview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.provider.util.StringUtils2;
import common.ui.theme.night.ThemeState;
import ad.response.BeanProduct;
import app.novel.detail.NovelLog;

/**
 * Payment preview that shows up to six products from a BeanProduct, each with its description,
 * price and an optional tag. It preselects one product either by its flag or by the amount passed
 * to bindPreview.
 */
public class MultiChapterPayView implements View.OnClickListener, PreviewStateCallback, PayPreviewCallback {

    public Context context;
    /**
     * bindPreview may set this to Integer.MAX_VALUE when no product price covers the remaining
     * amount.
     */
    public int selectedIndex = 0;

    public ViewGroup rootView;

    public BeanProduct payData;

    public View contentRoot;

    public View detailLayout;

    public ImageView iconImage;

    public NovelContainerImageView backgroundImage;
    public NovelContainerImageView bannerImage;
    public NovelContainerImageView extraImage;
    public NovelContainerImageView cell3TagIcon;
    public NovelContainerImageView coverImage2;
    public NovelContainerImageView coverPreview;

    public TextView codeText;
    public TextView balanceText;
    public TextView cell0TagText;
    public TextView cell3TagText;

    public TextView discountBadge;

    public View chapterItemBgB;
    public View chapterItemBgD;
    public View item1StatusRow;
    public View item2StatusRow;
    public TextView item1Status;
    public TextView item5Status;
    public TextView balanceLabel;

    public TextView cell4PriceText;

    public TextView bottomLabelB;
    public TextView bottomLabelE;
    public TextView bottomLabelF;
    public TextView bottomLabelG;
    public TextView bottomLabelH;

    public TextView halfBuyPriceText;
    public TextView halfBuyCell0Text;
    public TextView halfBuyCell2Text;
    public TextView cell1Text;
    public TextView cell4Text;
    public TextView footerTextLeft;

    public View progressLayout;
    public View bottomOperationLayout;
    public View buyAccountContainer;
    public View cell0Layout;

    public View cell0TagContainer;

    public View frameLayout;
    public View bottomBar;
    public View bottomBar2;

    public View buyButtonBar;

    public View balanceRow;

    public TextView bottomRightLabel;

    public Button confirmButton;

    /**
     * Fills the half-buy preview from payData. Nothing happens while payData is null. Each view is
     * null-checked on its own, so a layout that lacks some of these views still binds without
     * error.
     */
    public final void bindPreview(int i) {
        TextView textView;
        if (payData == null) {
            return;
        }
        if (detailLayout != null) {
            detailLayout.setVisibility(View.VISIBLE);
        }
        if (progressLayout != null) {
            progressLayout.setVisibility(View.VISIBLE);
        }
        if (codeText != null) {
            // Falls back to the built-in half-buy text when topOperationText is null or empty.
            if (TextUtils.isEmpty(payData.topOperationText)) {
                textView = codeText;
                textView.setText(context.getResources().getString(R.string.novel_pay_preview_half_buy_top_operation));
            } else {
                codeText.setText(payData.topOperationText);
            }
        }
        if (bottomOperationLayout != null) {
            bottomOperationLayout.setVisibility(View.VISIBLE);
        }
        if (halfBuyPriceText != null) {
            halfBuyPriceText.setText(payData.bottomOperationText);
        }
        if (buyAccountContainer != null) {
            buyAccountContainer.setVisibility(View.VISIBLE);
        }
        if (confirmButton != null) {
            confirmButton.setVisibility(View.VISIBLE);
        }
        if (balanceText != null) {
            // The balance line is the bean count followed by the coupon count, each formatted with
            // its own string resource.
            String text = StringUtils2.newBuilder(String.format(context.getString(R.string.novel_pay_preview_half_buy_balance_bean), payData.rechargeBeans)).append(String.format(context.getResources().getString(R.string.novel_pay_preview_half_buy_balance_coupon), payData.couponCount)).toString();
            balanceText.setText(text);
        }
        // Each of the six slots is filled only when the list is long enough to hold it, and
        // products beyond index 5 are never shown. A null or empty list leaves every slot and the
        // selection unchanged.
        if (payData.products != null && payData.products.size() > 0) {
            if (cell0Layout != null) {
                cell0Layout.setVisibility(View.VISIBLE);
            }
            if (halfBuyCell0Text != null) {
                halfBuyCell0Text.setText(payData.products.get(0).desc);
            }
            if (bottomRightLabel != null) {
                textView = bottomRightLabel;
                textView.setText(String.format(context.getResources()
                        .getString(R.string.novel_pay_preview_half_buy_price),payData.products.get(0).price));
            }
            // The flag is compared as a string, so a null value never matches. Slots are checked
            // in order from 0 to 5, so when several products are flagged, the last selectItem call
            // comes from the highest index.
            if (TextUtils.equals("1", payData.products.get(0).rechargeBeans)) {
                selectItem(0);
            }
            if (isHalfBuyItem(payData.products.get(0))) {
                if (cell0TagContainer != null) {
                    cell0TagContainer.setVisibility(View.VISIBLE);
                }
                if (cell0TagText != null) {
                    cell0TagText.setText(payData.products.get(0).title);
                    // Color.parseColor throws on a null or unrecognised color string, and nothing
                    // here catches it. A bad darkColor or lightColor therefore stops the binding
                    // of this slot and all later ones.
                    cell0TagText.setTextColor(Color.parseColor(ThemeState.ThemeFlags.isDarkTheme() ? payData.products.get(0).darkColor : payData.products.get(0).lightColor));
                }
                if (extraImage != null) {
                    // A dark theme uses badge and a light theme uses tagImage. The task is posted,
                    // so it runs on the UI thread after this binding returns, not during it.
                    extraImage.setImageUrl(ThemeState.ThemeFlags.isDarkTheme() ? payData.products.get(0).badge : payData.products.get(0).tagImage);
                    extraImage.post(new PopupWidthUpdater(this));
                }
            }
            if (payData.products.size() > 1) {
                if (contentRoot != null) {
                    contentRoot.setVisibility(View.VISIBLE);
                }
                if (cell1Text != null) {
                    cell1Text.setText(payData.products.get(1).desc);
                }
                if (bottomLabelE != null) {
                    textView = bottomLabelE;
                    textView.setText(String.format(context.getResources()
                            .getString(R.string.novel_pay_preview_half_buy_price),
                            payData.products.get(1).price));
                }
                if (TextUtils.equals("1", payData.products.get(1).rechargeBeans)) {
                    selectItem(1);
                }
                if (isHalfBuyItem(payData.products.get(1))) {
                    if (item1StatusRow != null) {
                        item1StatusRow.setVisibility(View.VISIBLE);
                    }
                    if (item1Status != null) {
                        item1Status.setText(payData.products.get(1).title);
                        item1Status.setTextColor(Color.parseColor(ThemeState.ThemeFlags.isDarkTheme() ? payData.products.get(1).darkColor : payData.products.get(1).lightColor));
                    }
                    if (backgroundImage != null) {
                        backgroundImage.setImageUrl(ThemeState.ThemeFlags.isDarkTheme() ? payData.products.get(1).badge : payData.products.get(1).tagImage);
                        backgroundImage.post(new SetMinWidthTask(this));
                    }
                }
            }
            if (payData.products.size() > 2) {
                if (bottomBar2 != null) {
                    bottomBar2.setVisibility(View.VISIBLE);
                }
                if (halfBuyCell2Text != null) {
                    halfBuyCell2Text.setText(payData.products.get(2).desc);
                }
                if (bottomLabelB != null) {
                    textView = bottomLabelB;
                    textView.setText(String.format(context.getResources()
                            .getString(R.string.novel_pay_preview_half_buy_price),payData.products.get(2).price));
                }
                if (TextUtils.equals("1", payData.products.get(2).rechargeBeans)) {
                    selectItem(2);
                }
                if (isHalfBuyItem(payData.products.get(2))) {
                    if (item2StatusRow != null) {
                        item2StatusRow.setVisibility(View.VISIBLE);
                    }
                    if (balanceLabel != null) {
                        balanceLabel.setText(payData.products.get(2).title);
                        balanceLabel.setTextColor(Color.parseColor(ThemeState.ThemeFlags.isDarkTheme() ? payData.products.get(2).darkColor : payData.products.get(2).lightColor));
                    }
                    if (coverImage2 != null) {
                        coverImage2.setImageUrl(ThemeState.ThemeFlags.isDarkTheme() ? payData.products.get(2).badge : payData.products.get(2).tagImage);
                        coverImage2.post(new UpdateMinWidthTask(this));
                    }
                }
            }
            if (payData.products.size() > 3) {
                if (chapterItemBgB != null) {
                    chapterItemBgB.setVisibility(View.VISIBLE);
                }
                if (bottomLabelG != null) {
                    bottomLabelG.setText(payData.products.get(3).desc);
                }
                if (bottomLabelH != null) {
                    textView = bottomLabelH;
                    textView.setText(String.format(context.getResources()
                            .getString(R.string.novel_pay_preview_half_buy_price), payData.products.get(3).price));
                }
                if (TextUtils.equals("1", payData.products.get(3).rechargeBeans)) {
                    selectItem(3);
                }
                if (isHalfBuyItem(payData.products.get(3))) {
                    if (bottomBar != null) {
                        bottomBar.setVisibility(View.VISIBLE);
                    }
                    if (cell3TagText != null) {
                        cell3TagText.setText(payData.products.get(3).title);
                        cell3TagText.setTextColor(Color.parseColor(ThemeState.ThemeFlags.isDarkTheme() ? payData.products.get(3).darkColor : payData.products.get(3).lightColor));
                    }
                    if (cell3TagIcon != null) {
                        cell3TagIcon.setImageUrl(ThemeState.ThemeFlags.isDarkTheme() ? payData.products.get(3).badge : payData.products.get(3).tagImage);
                        cell3TagIcon.post(new ContentMinWidthTask(this));
                    }
                }
            }
            if (payData.products.size() > 4) {
                if (chapterItemBgD != null) {
                    chapterItemBgD.setVisibility(View.VISIBLE);
                }
                if (cell4Text != null) {
                    cell4Text.setText(payData.products.get(4).desc);
                }
                if (cell4PriceText != null) {
                    textView = cell4PriceText;
                    textView.setText(String.format(context.getResources()
                            .getString(R.string.novel_pay_preview_half_buy_price), payData.products.get(4).price));
                }
                if (TextUtils.equals("1", payData.products.get(4).rechargeBeans)) {
                    selectItem(4);
                }
                if (isHalfBuyItem(payData.products.get(4))) {
                    if (frameLayout != null) {
                        frameLayout.setVisibility(View.VISIBLE);
                    }
                    if (discountBadge != null) {
                        discountBadge.setText(payData.products.get(4).title);
                        discountBadge.setTextColor(Color.parseColor(ThemeState.ThemeFlags.isDarkTheme() ? payData.products.get(4).darkColor : payData.products.get(4).lightColor));
                    }
                    if (bannerImage != null) {
                        bannerImage.setImageUrl(ThemeState.ThemeFlags.isDarkTheme() ? payData.products.get(4).badge : payData.products.get(4).tagImage);
                        bannerImage.post(new LeftPanelMinWidthTask(this));
                    }
                }
            }
            if (payData.products.size() > 5) {
                if (buyButtonBar != null) {
                    buyButtonBar.setVisibility(View.VISIBLE);
                }
                if (footerTextLeft != null) {
                    footerTextLeft.setText(payData.products.get(5).desc);
                }
                if (bottomLabelF != null) {
                    textView = bottomLabelF;
                    textView.setText(String.format(context.getResources()
                            .getString(R.string.novel_pay_preview_half_buy_price), payData.products.get(5).price));
                }
                if (TextUtils.equals("1", payData.products.get(5).rechargeBeans)) {
                    selectItem(5);
                }
                if (isHalfBuyItem(payData.products.get(5))) {
                    if (balanceRow != null) {
                        balanceRow.setVisibility(View.VISIBLE);
                    }
                    if (item5Status != null) {
                        item5Status.setText(payData.products.get(5).title);
                        item5Status.setTextColor(Color.parseColor(ThemeState.ThemeFlags.isDarkTheme() ? payData.products.get(5).darkColor : payData.products.get(5).lightColor));
                    }
                    if (coverPreview != null) {
                        coverPreview.setImageUrl(ThemeState.ThemeFlags.isDarkTheme() ? payData.products.get(5).badge : payData.products.get(5).tagImage);
                        coverPreview.post(new ApplyMinimumWidthTask(this));
                    }
                }
                // This amount-based selection runs only when there are at least six products. It
                // comes after the "1" flag checks, so when free > 0 it is applied last.
                int free = i;
                try {
                    // If rechargeBeans is null or not an integer, the exception is logged and free
                    // stays equal to i.
                    free = i - Integer.parseInt(payData.rechargeBeans);
                } catch (Exception e) {
                    NovelLog.logError(e.toString());
                }
                if (free > 0) {
                    // Select the first product whose price (x100) covers the remaining amount
                    int selectedIndex1 = 0;
                    int selectedIndex2 = 0;
                    // Example: i = 1500 and rechargeBeans "500" give free = 1000. With prices "5",
                    // "10" and "20", the loop passes index 0 (1000 > 500) and stops at index 1
                    // (1000 is not above 1000). Every price checked must parse as an int, or a
                    // NumberFormatException leaves bindPreview.
                    while (selectedIndex2 < payData.products.size() && free > Integer.parseInt(payData.products.get(selectedIndex2).price) * 100) {
                        selectedIndex2++;
                    }
                    // If every price times 100 is below free, the field becomes Integer.MAX_VALUE
                    // while selectedIndex1 stays 0, so selectItem(0) is still called.
                    if (selectedIndex2 >= payData.products.size()) {
                        selectedIndex = Integer.MAX_VALUE;
                    } else {
                        selectedIndex = selectedIndex2;
                        selectedIndex1 = selectedIndex2;
                    }
                    selectItem(selectedIndex1);
                }
            }
        }
    }

}
