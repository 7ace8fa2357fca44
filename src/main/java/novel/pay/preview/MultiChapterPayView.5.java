package novel.pay.preview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.provider.util.StringUtils2;
import app.novel.config.SdkProvider;
import app.ui.widget.setting.preference.display.NovelUtils;
import ad.response.BuyInfoParser;
import ad.response.MultiBuyInfo;
import app.novel.detail.ClickThrottle;

// This file is one section of a larger class that handles the multi-chapter pay preview.
// This section covers chapter selection and the per-chapter display updates. These members
// are declared in other sections and are used here:
//   public final void bindPreviewState(MultiBuyInfo.ChapterBuyInfo chapter)
//   public final void bindPurchaseState(MultiBuyInfo.ChapterBuyInfo chapter)
//   public final void boyLoveText(MultiBuyInfo.ChapterBuyInfo chapter)
//   public final void handlePurchaseType(String s)
//   public final void hideCounter()
//   public final void setTextOrHide(TextView view, MultiBuyInfo.ChapterBuyInfo chapter)
//   public final void updatePayPreview(MultiBuyInfo.ChapterBuyInfo chapter)
//   bindCell4, setSelectedChapter, reportPayType, setCashBackText
public class MultiChapterPayView implements View.OnClickListener, PreviewStateCallback, PayPreviewCallback {
    private static final int CELL1_BEAN_MODE = 0;
    private static final int CELL1_CASH_MODE = 1;
    private static final int CELL2_MODE = 2;
    private static final int CELL3_MODE = 3;
    private static final int CELL4_MODE = 4;
    private static final int TOTAL_COUNT = 4;
    // Confirm buy button.
    public Button confirmButton = null;
    public Context context = null;
    // chapter cells.
    public View cell1Row = null;
    public View cell1TextContainer = null;
    public View cell1Container = null;
    public View bubbleLayout = null;
    public View buyPanel = null;
    public View cell2TextContainer = null;
    public View actionBar = null;
    public View actionLayout = null;
    public View bannerLayout = null;
    public View beanPanel = null;
    public View bottomSheet = null;
    public View buyMultiView = null;
    public View cell3Container = null;
    public View cell4Container = null;
    public View cell4TextContainer = null;
    public View cell5Container = null;
    /**
     * -1 until selectChapter first runs with a non-empty chapter list.
     */
    public int chapterModeIndex = -1;
    public TextView accountTag = null;
    public TextView balanceValue = null;
    public TextView beanCountText = null;
    public EditText cell1SelfCenter = null;
    public TextView cell2Text = null;
    public EditText couponInput = null;
    public EditText cell3SelfCenter = null;
    public EditText cell4Input = null;
    public TextView discountText = null;
    public TextView priceText = null;
    public TextView hintText = null;
    public TextView titleText = null;
    public TextView subtitleText = null;
    public TextView statusText = null;
    public ImageView payIcon = null;
    public ImageView arrowIcon = null;
    public ImageView closeIcon = null;
    public int selectedCount = 0;
    public MultiBuyInfo buyInfo = null;
    /**
     * These arrays hold 4 slots each, matching TOTAL_COUNT.
     */
    public TextView[] chapterTitleTexts = new TextView[4];
    public TextView[] chapterBeanTexts = new TextView[4];
    public NovelContainerImageView[] coverImages = new NovelContainerImageView[4];
    // selected chapter.
    public MultiBuyInfo.ChapterBuyInfo payInfoSource = null;
    public BuyInfoParser buyButtonInfo = null;

	public TextWatcher couponWatcher = null;

	public PreviewStateCallback2 stateCallback = null;

    /**
     * Selects one entry of the chapter list, or the custom-count entry, and restyles every cell to
     * match. If buyInfo or its chapter list is null or empty, it returns before touching any view,
     * so chapterModeIndex and payInfoSource keep their old values.
     */
    public final void selectChapter(int index) {
        if (this.buyInfo==null || this.buyInfo.chapters==null || this.buyInfo.chapters.size()==0) {
            return;
        }
        reportPayType(SdkProvider.isNightMode(), PayType.MUTIBUY);
        // Reset every custom-count cell and detach the input watcher from its field.
        for (int i = CELL2_MODE; i < 6; i++) {
            switch (i) {
                case CELL2_MODE:
                    if (this.cell1Row != null) {
                        if (this.cell1TextContainer != null) {
                            this.cell1TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (this.cell1Container != null) {
                            this.cell1Container.setVisibility(View.GONE);
                            if (this.cell1SelfCenter != null) {
                                this.cell1SelfCenter.removeTextChangedListener(couponWatcher);
                            }
                        }
                    }
                    break;
                case CELL3_MODE:
                    if (this.buyPanel != null) {
                        if (this.cell2TextContainer != null) {
                            this.cell2TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (this.actionLayout != null) {
                            this.actionLayout.setVisibility(View.GONE);
                            if (this.couponInput != null) {
                                this.couponInput.removeTextChangedListener(couponWatcher);
                            }
                        }
                    }
                    break;
                case CELL4_MODE:
                    if (this.actionBar != null) {
                        if (this.bottomSheet != null) {
                            this.bottomSheet.setVisibility(View.VISIBLE);
                        }
                        if (this.cell3Container != null) {
                            this.cell3Container.setVisibility(View.GONE);
                            if (this.cell3SelfCenter != null) {
                                this.cell3SelfCenter.removeTextChangedListener(couponWatcher);
                            }
                        }
                    }
                    break;
                case 5:
                    if (this.cell5Container != null) {
                        if (this.cell4TextContainer != null) {
                            this.cell4TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (this.cell4Container != null) {
                            this.cell4Container.setVisibility(View.GONE);
                            if (this.cell4Input != null) {
                                this.cell4Input.removeTextChangedListener(couponWatcher);
                            }
                        }
                    }
                    break;
                default:

                    break;
            }
        }

        int chaptersSize = this.buyInfo.chapters.size();
        // Cleared first, so an index outside the list leaves no selected chapter, and
        // updatePayPreview below then receives null.
        this.payInfoSource = null;
        // An index inside the list picks a preset chapter. Any index equal to or above the list
        // size takes the custom-count path in the else branch.
        if (index < chaptersSize) {
            if (index != this.buyInfo.chapters.size()) {
                EditText nowInput = null;
                // The input to unfocus is chosen by the list size, not by index. For example, a
                // list of 3 always clears cell3SelfCenter. Sizes above 4 clear nothing.
                switch (this.buyInfo.chapters.size()) {
                    case 1:
                        if (this.cell1SelfCenter != null)
                            nowInput = this.cell1SelfCenter;
                        break;

                    case 2:
                        if (this.couponInput != null) {
                            nowInput = this.couponInput;
                        }
                        break;
                    case 3:
                        if (this.cell3SelfCenter != null) {
                            nowInput = this.cell3SelfCenter;
                        }
                        break;

                    case 4:
                        if (this.cell4Input != null) {
                            nowInput = this.cell4Input;
                        }
                        break;
                    default:
                       break;
                }
                if (nowInput != null) {
                    nowInput.clearFocus();
                }
            }
            ClickThrottle.ViewUtils.hideKeyboard(this.buyMultiView);
            // A preset chapter replaces any custom count, so the count goes back to 0 and the
            // confirm button is enabled.
            this.selectedCount = 0;
            if (this.confirmButton!=null) {
                this.confirmButton.setEnabled(true);
            }
            this.payInfoSource =  this.buyInfo.chapters.get(index);

            // Only affordable == 1 counts as affordable. Any other value shows the recharge hint.
            if (this.payInfoSource.affordable == 1) {
                if (this.beanPanel != null) {
                    this.beanPanel.setVisibility(View.VISIBLE);
                     if (this.beanCountText != null) {
                         this.beanCountText.setVisibility(View.VISIBLE);
                         // The count is turned into a string for the format. For example,
                         // maxPayChapterCount 20 gives "20".
                         String bTtext = String.format(this.context.getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_beans_affordable), this.buyInfo.maxPayChapterCount + "");
                        if (this.beanCountText != null) {
                            this.beanCountText.setText(bTtext);
                        }
                        if (this.hintText != null) {
                            // INVISIBLE rather than GONE, so the hint keeps its layout space.
                            this.hintText.setVisibility(View.INVISIBLE);
                        }
                    }
                }

                if (this.confirmButton != null) {
                    // The purchase type is set from the same button text just before that text is
                    // shown.
                    handlePurchaseType(this.payInfoSource.buyBtnText);
                    this.confirmButton.setText(this.payInfoSource.buyBtnText);
                }
                // The counter is hidden only in the affordable case.
                hideCounter();
            } else {
                if (this.beanPanel != null) {
                    this.beanPanel.setVisibility(View.VISIBLE);
                }
                 if (this.beanCountText != null) {
                     // Unlike the affordable branch, this text is written even when beanPanel is
                     // null.
                     String beanCount = String.format(this.context.getString(R.string.novel_pay_preview_muti_chapter_self_total_bean), this.buyInfo.maxPayChapterCount + "");
                    if (this.beanCountText != null) {
                        this.beanCountText.setText(beanCount);
                    }
                    String hintText = String.format(this.context.getString(R.string.novel_pay_preview_muti_chapter_self_recharge_bean), this.payInfoSource.rechargeBeans + "");
                     if (this.hintText != null) {
                         this.hintText.setVisibility(View.VISIBLE);
                         this.hintText.setText(hintText);
                     }
                }

                if (this.confirmButton!=null) {
                    handlePurchaseType(this.payInfoSource.buyBtnText);
                    this.confirmButton.setText(this.payInfoSource.buyBtnText);
                }
                 // Cash-back text is applied only when the chapter is not affordable.
                 setCashBackText(this.buyInfo.cashBackText);
            }
        } else {
            // Custom-count path. It passes an empty count, disables the confirm button and hides
            // the counter. The button label comes from buyButtonInfo.cashBackText when present,
            // and from the default submit string otherwise.
            setSelectedChapter(index, "");
            if (this.confirmButton != null) {
                this.confirmButton.setEnabled(false);
            }
            hideCounter();
            if (this.confirmButton != null) {
                if (this.buyButtonInfo == null) {
                    handlePurchaseType("购买所选章节");
                    this.confirmButton.setText(R.string.novel_pay_preview_muti_chapter_buy_submit);
                } else {
                    handlePurchaseType(this.buyButtonInfo.cashBackText);
                    this.confirmButton.setText(this.buyButtonInfo.cashBackText);
                }
            }
        }

        updatePayPreview(this.payInfoSource);
        // The account tag and close icon are only ever made visible here, never hidden. They need
        // a selected chapter that has bookInfo.
        if (this.payInfoSource != null && this.payInfoSource.bookInfo != null) {
            if (this.accountTag != null) {
                this.accountTag.setVisibility(View.VISIBLE);
            }
            if (this.closeIcon != null) {
                this.closeIcon.setVisibility(View.VISIBLE);
            }
        }
        // Per-cell binding by position: 0 bindPreviewState, 1 boyLoveText, 2 setItemSelected, 3
        // bindPurchaseState, 4 bindCell4. Any other index binds nothing. On the custom path each
        // of these receives null.
        switch (index) {
            case CELL2_MODE:
                setItemSelected(this.payInfoSource);
                break;
            case CELL3_MODE:
                bindPurchaseState(this.payInfoSource);
                break;
            case CELL4_MODE:
                bindCell4(this.payInfoSource);
                break;
            default:
                switch (index) {
                    case CELL1_BEAN_MODE:
                        bindPreviewState(this.payInfoSource);
                        break;
                    case CELL1_CASH_MODE:
                        boyLoveText(this.payInfoSource);
                }
        }
        // The banner is hidden for indexes 0..3 and left as it is for 4 and above.
        if (index < TOTAL_COUNT) {
            this.bannerLayout.setVisibility(View.GONE);
        }
          // Recorded last, and only when the list is non-empty. It stays -1 until the first such
          // call.
          this.chapterModeIndex = index;
    }

    /**
     * Highlights cell 2 (buyPanel) as selected. The night and day branches differ only in the
     * background drawable and the colours. A null chapterInfo falls back to the self-count label.
     */
    public final void setItemSelected(MultiBuyInfo.ChapterBuyInfo chapterInfo) {
        String colorText;
        if (SdkProvider.isNightMode()) {
            if (this.buyPanel != null) {
                this.buyPanel.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            if (this.cell2Text != null) {
                this.cell2Text.setTextColor(Color.parseColor("#773214"));
                TextView textView = this.cell2Text;
                if (chapterInfo != null) {
                    colorText = String.valueOf(chapterInfo.chapterTitle);
                } else {
                    colorText = this.context.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount);
                }
                textView.setText(colorText);
            }
            if (this.discountText != null) {
                this.discountText.setTextColor(Color.parseColor("#ff6600"));
            }
            if (this.couponInput!=null) {
                this.couponInput.setFocusable(true);
                this.couponInput.requestFocus();
                this.couponInput.setTextColor(Color.parseColor("#ccffffff"));
                // The current text is set again and the cursor is moved to its end, so the focused
                // field resumes after what was already typed. An empty field gets selection 0.
                if (!TextUtils.isEmpty(this.couponInput.getText())) {
                   this.couponInput.setText(this.couponInput.getText());
                    StringUtils2.moveCursorToEnd(this.couponInput);
                } else {
                    this.couponInput.setSelection(0);
                }
            }
            if (this.priceText != null) {
                this.priceText.setTextColor(Color.parseColor("#ff6600"));
            }
        } else {
            if (this.buyPanel != null) {
                this.buyPanel.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            if (this.cell2Text != null) {
                this.cell2Text.setTextColor(Color.parseColor("#ff824a"));
                TextView textView2 =  this.cell2Text;
                if (chapterInfo != null) {
                    colorText = String.valueOf(chapterInfo.chapterTitle);
                } else {
                    colorText = this.context.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount);
                }
                textView2.setText(colorText);
            }
            if (this.discountText != null) {
                this.discountText.setTextColor(Color.parseColor("#ff5519"));
            }
            if (this.couponInput!=null) {
                this.couponInput.setFocusable(true);
                this.couponInput.requestFocus();
                this.couponInput.setTextColor(Color.parseColor("#333333"));
                if (!TextUtils.isEmpty(this.couponInput.getText())) {
                    this.couponInput.setText(this.couponInput.getText());
                    StringUtils2.moveCursorToEnd(this.couponInput);
                } else {
                    this.couponInput.setSelection(0);
                }
            }
            if (this.priceText != null) {
                this.priceText.setTextColor(Color.parseColor("#ff5519"));
            }
        }
        if (this.balanceValue != null) {
            // The balance colour is the same in both modes. Whether it shows at all is left to
            // setTextOrHide.
            this.balanceValue.setTextColor(NovelUtils.getColor(R.color.NC1));
            setTextOrHide(this.balanceValue, chapterInfo);
        }
    }

}
