package novel.pay.preview;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import ad.response.BannerInfo;
import ad.response.MultiBuyInfo;
import app.novel.detail.ClickThrottle;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import java.util.List;
import reader.skin.theme.night.mode.ThemeFlags;

/**
 * Multi-chapter purchase panel. It shows up to four preset chapter packages plus a user-defined
 * one, and an optional banner for the multi-buy summary.
 */
public class MultiChapterPayView implements View.OnClickListener, PreviewStateCallback, PayPreviewCallback {
    public View tenChaptersView;
    public View fiftyChaptersView;
    public View buyPanel;
    public View actionBar;
    public View cardLayout;
    public View bubbleLayout;
    public View customChaptersView;
    public View actionLayout;
    public View cell0Container;
    public View cell1TagContainer;
    public TextView cell1TagText;
    public View cell2TextContainer;
    public TextView cell2Text;
    public View bannerLayout;
    public NovelContainerImageView bannerThumb;
    public View cell2Container;
    public View cell0TagContainer;
    public TextView cell0Text;
    public TextView bonusText2;
    public NovelContainerImageView badgeImage;
    public View cell4Container;
    public View cell4TextContainer;
    public TextView cell4TagText;
    public NovelContainerImageView avatarImage;
    public View bottomSheet;
    public View cell3Container;
    public TextView cell3Text;
    public NovelContainerImageView promoImage;
    public TextView balanceValue;
    public View bannerLayoutHint;
    public TextView cell3VipText;
    public TextView cell1VipText;
    public TextView discountLinkText;
    public NovelContainerImageView adImage;
    public TextView cell0VipText;
    public TextView cell2TagText;
    public TextView cell1Text;
    public TextView cell3TagText;
    public View cell3TagContainer;

    public PayPopupWindow popupWindow;

    /**
     * Index of the selected slot, or CHAPTER_MODE_NONE before any selection.
     */
    public int chapterModeIndex = CHAPTER_MODE_NONE;

    /**
     * Pending count waiting to be restored on the next bind. It is used only when it is
     * non-negative and below remainChapterCount.
     */
    public int pendingIndex = CHAPTER_MODE_NONE;

    /**
     * Last index passed to stateCallback.notifyIndexChanged from bindMultiBuyInfo.
     */
    public int lastNotifiedIndex;

    public ViewGroup layoutListener;

    public PreviewStateCallback2 stateCallback;

    public MultiBuyInfo buyInfo; // 整体多章信息

    public VipBannerView vipBannerView;

    private static final int CHAPTER_MODE_NONE = -1;

    /**
     * Lays out slots, coupon tags, the pending selection and the banner for the MUTIBUY pay type
     * only. Other types just store the info.
     */
    public void bindMultiBuyInfo(MultiBuyInfo multiBuyInfo, PayType payType) {
        // A null input keeps the previous buyInfo and the current view state unchanged.
        if (multiBuyInfo == null) {
            return;
        }

        // Stored before the pay type check, so a non-MUTIBUY bind still replaces the stored info
        // even though it lays nothing out.
        this.buyInfo = multiBuyInfo;

        // The banner below is also inside this branch, so other pay types never show it.
        if (payType == PayType.MUTIBUY) {
            List<MultiBuyInfo.ChapterBuyInfo> chapterBuyInfoList = multiBuyInfo.chapters;
            /***
             * 适配最多四个产品付费出现情况
             */
            if (chapterBuyInfoList != null && chapterBuyInfoList.size() > 0) {
                int chapterCount = multiBuyInfo.chapters.size();
                // Each entry becomes one preset slot, and a user-defined slot is always shown
                // after them, so N entries make N+1 visible slots. For example, 3 entries show
                // tenChaptersView, fiftyChaptersView, buyPanel and actionBar, with actionBar as
                // the user-defined one. Counts above 4 match no case and leave visibility as it
                // was, though both loops below still run.
                switch (chapterCount) {
                    case 1:
                        if (tenChaptersView != null) {
                            tenChaptersView.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchase("show", "10_chapters");
                            if (cardLayout != null) {
                                cardLayout.setVisibility(View.VISIBLE);
                            }
                            if (cell0Container != null) {
                                cell0Container.setVisibility(View.GONE);
                            }
                        }
                        if (fiftyChaptersView != null) {
                            fiftyChaptersView.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchase("show", "userdefined_chapters");
                            if (bubbleLayout != null) {
                                bubbleLayout.setVisibility(View.VISIBLE);
                            }
                            if (bannerLayoutHint != null) {
                                bannerLayoutHint.setVisibility(View.GONE);
                            }
                        }
                        // INVISIBLE keeps the unused slots' space in the layout, so the shown
                        // slots keep their positions.
                        if (buyPanel != null) {
                            buyPanel.setVisibility(View.INVISIBLE);
                        }
                        if (actionBar != null) {
                            actionBar.setVisibility(View.INVISIBLE);
                        }
                        if (customChaptersView != null) {
                            customChaptersView.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 2:
                        if (tenChaptersView != null) {
                            tenChaptersView.setVisibility(View.VISIBLE);
                            // In this case the 10_chapters event is sent only when cardLayout
                            // exists, unlike the other cases.
                            if (cardLayout != null) {
                                cardLayout.setVisibility(View.VISIBLE);
                                NovelEventReporter.reportMultiPurchase("show", "10_chapters");
                            }
                            if (cell0Container != null) {
                                cell0Container.setVisibility(View.GONE);
                            }
                        }
                        if (fiftyChaptersView != null) {
                            fiftyChaptersView.setVisibility(View.VISIBLE);
                            // With two entries the second preset slot is reported as
                            // left_chapters, not 50_chapters.
                            NovelEventReporter.reportMultiPurchase("show", "left_chapters");
                            if (bubbleLayout != null) {
                                bubbleLayout.setVisibility(View.VISIBLE);
                            }
                            if (bannerLayoutHint != null) {
                                bannerLayoutHint.setVisibility(View.GONE);
                            }
                        }
                        if (buyPanel != null) {
                            buyPanel.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchase("show", "userdefined_chapters");
                            if (cell2TextContainer != null) {
                                cell2TextContainer.setVisibility(View.VISIBLE);
                            }
                            if (actionLayout != null) {
                                actionLayout.setVisibility(View.GONE);
                            }
                        }
                        if (actionBar != null) {
                            actionBar.setVisibility(View.INVISIBLE); // 保持布局占位，隐藏自身
                        }
                        if (customChaptersView != null) {
                            customChaptersView.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 3:
                        if (tenChaptersView != null) {
                            tenChaptersView.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchase("show", "10_chapters");
                            if (cardLayout != null) {
                                cardLayout.setVisibility(View.VISIBLE);
                            }
                            if (cell0Container != null) {
                                cell0Container.setVisibility(View.GONE);
                            }
                        }
                        if (fiftyChaptersView != null) {
                            fiftyChaptersView.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchase("show", "50_chapters");
                            if (bubbleLayout != null) {
                                bubbleLayout.setVisibility(View.VISIBLE);
                            }
                            if (bannerLayoutHint != null) {
                                bannerLayoutHint.setVisibility(View.GONE);
                            }
                        }
                        if (buyPanel != null) {
                            buyPanel.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchase("show", "left_chapters");
                            if (cell2TextContainer != null) {
                                cell2TextContainer.setVisibility(View.VISIBLE);
                            }
                            if (actionLayout != null) {
                                actionLayout.setVisibility(View.GONE);
                            }
                        }
                        if (actionBar != null) {
                            actionBar.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchase("show", "userdefined_chapters");
                            if (bottomSheet != null) {
                                bottomSheet.setVisibility(View.VISIBLE);
                            }
                            if (cell3Container != null) {
                                cell3Container.setVisibility(View.GONE);
                            }
                        }
                        if (customChaptersView != null) {
                            customChaptersView.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 4:
                        if (tenChaptersView != null) {
                            tenChaptersView.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchase("show", "10_chapters");
                            if (cardLayout != null) {
                                cardLayout.setVisibility(View.VISIBLE);
                            }
                            if (cell0Container != null) {
                                cell0Container.setVisibility(View.GONE);
                            }
                        }
                        if (fiftyChaptersView != null) {
                            fiftyChaptersView.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchase("show", "50_chapters");
                            if (bubbleLayout != null) {
                                bubbleLayout.setVisibility(View.VISIBLE);
                            }
                            if (bannerLayoutHint != null) {
                                bannerLayoutHint.setVisibility(View.GONE);
                            }
                        }
                        if (buyPanel != null) {
                            buyPanel.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchase("show", "100_chapters");
                            if (cell2TextContainer != null) {
                                cell2TextContainer.setVisibility(View.VISIBLE);
                            }
                            if (actionLayout != null) {
                                actionLayout.setVisibility(View.GONE);
                            }
                        }
                        if (actionBar != null) {
                            actionBar.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchase("show", "left_chapters");
                            if (bottomSheet != null) {
                                bottomSheet.setVisibility(View.VISIBLE);
                            }
                            if (cell3Container != null) {
                                cell3Container.setVisibility(View.GONE);
                            }
                        }
                        if (customChaptersView != null) {
                            customChaptersView.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchase("show", "userdefined_chapters");
                            if (cell4TextContainer != null) {
                                cell4TextContainer.setVisibility(View.VISIBLE);
                            }
                            if (cell4Container != null) {
                                cell4Container.setVisibility(View.GONE);
                            }
                        }
                        break;
                }
                // Text and tag views are filled by index, and only indexes 0 to 3 have views. Null
                // entries are skipped and leave their views as they were.
                for (int i = 0; i < chapterCount; i++) {
                    MultiBuyInfo.ChapterBuyInfo chapterBuyInfo = chapterBuyInfoList.get(i);
                    if (chapterBuyInfo == null) continue;
                    TextView text = null;
                    TextView tag = null;

                    switch (i) {
                        case 0:
                            text = cell0Text;
                            tag = cell0VipText;
                            break;
                        case 1:
                            text = cell1Text;
                            tag = cell1VipText;
                            break;
                        case 2:
                            text = cell2Text;
                            // The tag view for index 2 is balanceValue, not a cellN view.
                            tag = balanceValue;
                            break;
                        case 3:
                            text = cell3Text;
                            tag = cell3VipText;
                            break;
                        // Entries past index 3 have no text views and are skipped.
                        default:
                            continue;
                    }

                    if (text != null) {
                        text.setText(chapterBuyInfo.chapterTitle);
                    }

                    setTextOrHide(tag, chapterBuyInfo);
                }

                // Runs after the text loop, so a slot's title is set before its coupon tag.
                for (int i = 0; i < chapterCount; i++) {
                    boolean showVIPCoupons = true;
                    MultiBuyInfo.ChapterBuyInfo chapterInfo = chapterBuyInfoList.get(i);
                    // A coupon tag is shown only when the entry and its chapterInfo exist and all
                    // five strings are non-empty. Otherwise the tag's visibility is left as it
                    // was.
                    if (chapterInfo == null || chapterInfo.chapterInfo == null || TextUtils.isEmpty(chapterInfo.chapterInfo.title) || TextUtils.isEmpty(chapterInfo.chapterInfo.url) || TextUtils.isEmpty(chapterInfo.chapterInfo.imageUrl) || TextUtils.isEmpty(chapterInfo.chapterInfo.nightImageUrl) || TextUtils.isEmpty(chapterInfo.chapterInfo.buttonText)) {
                        showVIPCoupons = false;
                    }

                    if (showVIPCoupons) {
                        switch (i) {
                            case 3:
                                // The container is dereferenced without a check. It must be bound
                                // before data with a complete coupon for this index arrives. The
                                // same applies to the containers for indexes 2, 0, 1 and 4.
                                cell3TagContainer.setVisibility(View.VISIBLE);
                                if (cell3TagText != null) {
                                    cell3TagText.setText(chapterBuyInfoList.get(i).chapterInfo.url);
                                    // The night-mode color comes from imageUrl and the day color
                                    // from title. Color.parseColor throws IllegalArgumentException
                                    // for a string it cannot parse as a color.
                                    cell3TagText.setTextColor(Color.parseColor(ThemeFlags.isNightMode() ? chapterBuyInfoList.get(i).chapterInfo.imageUrl : chapterBuyInfoList.get(i).chapterInfo.title));
                                }
                                if (promoImage != null) {
                                    // The image address comes from nightImageUrl in night mode and
                                    // from buttonText by day. The slots for indexes 0 to 4 follow
                                    // the same pattern.
                                    promoImage.url(ThemeFlags.isNightMode() ? chapterBuyInfoList.get(i).chapterInfo.nightImageUrl : chapterBuyInfoList.get(i).chapterInfo.buttonText);
                                    // The task is posted, so it runs later on the UI thread
                                    // instead of during this bind. Each slot posts its own task
                                    // class.
                                    promoImage.post(new PreviewMinWidthTask(MultiChapterPayView.this));
                                }
                                break;
                            case 2:
                                cell2Container.setVisibility(View.VISIBLE);
                                if (cell2TagText != null) {
                                    cell2TagText.setText(chapterBuyInfoList.get(i).chapterInfo.url);
                                    cell2TagText.setTextColor(Color.parseColor(ThemeFlags.isNightMode() ? chapterBuyInfoList.get(i).chapterInfo.imageUrl : chapterBuyInfoList.get(i).chapterInfo.title));
                                }
                                if (adImage != null) {
                                    adImage.url(ThemeFlags.isNightMode() ? chapterBuyInfoList.get(i).chapterInfo.nightImageUrl : chapterBuyInfoList.get(i).chapterInfo.buttonText);
                                    adImage.post(new PopupWidthSyncer(MultiChapterPayView.this));
                                }
                                break;
                            case 0:
                                cell0TagContainer.setVisibility(View.VISIBLE);
                                if (bonusText2 != null) {
                                    bonusText2.setText(chapterBuyInfoList.get(i).chapterInfo.url);
                                    bonusText2.setTextColor(Color.parseColor(ThemeFlags.isNightMode() ? chapterBuyInfoList.get(i).chapterInfo.imageUrl : chapterBuyInfoList.get(i).chapterInfo.title));
                                }
                                if (badgeImage != null) {
                                    badgeImage.url(ThemeFlags.isNightMode() ? chapterBuyInfoList.get(i).chapterInfo.nightImageUrl : chapterBuyInfoList.get(i).chapterInfo.buttonText);
                                    badgeImage.post(new PreviewTitleWidthTask(MultiChapterPayView.this));
                                }
                                break;
                            case 1:
                                cell1TagContainer.setVisibility(View.VISIBLE);
                                if (cell1TagText != null) {
                                    cell1TagText.setText(chapterBuyInfoList.get(i).chapterInfo.url);
                                    cell1TagText.setTextColor(Color.parseColor(ThemeFlags.isNightMode() ? chapterBuyInfoList.get(i).chapterInfo.imageUrl : chapterBuyInfoList.get(i).chapterInfo.title));
                                }
                                if (bannerThumb != null) {
                                    bannerThumb.url(ThemeFlags.isNightMode() ? chapterBuyInfoList.get(i).chapterInfo.nightImageUrl : chapterBuyInfoList.get(i).chapterInfo.buttonText);
                                    bannerThumb.post(new TitleMinWidthTask(MultiChapterPayView.this));
                                }
                                break;
                            // Index 4 is reached only when the list has at least five entries,
                            // which the visibility switch above does not lay out.
                            case 4:
                                bannerLayout.setVisibility(View.VISIBLE);
                                if (cell4TagText != null) {
                                    cell4TagText.setText(chapterBuyInfoList.get(i).chapterInfo.url);
                                    cell4TagText.setTextColor(Color.parseColor(ThemeFlags.isNightMode() ? chapterBuyInfoList.get(i).chapterInfo.imageUrl : chapterBuyInfoList.get(i).chapterInfo.title));
                                }
                                if (avatarImage != null) {
                                    avatarImage.url(ThemeFlags.isNightMode() ? chapterBuyInfoList.get(i).chapterInfo.nightImageUrl : chapterBuyInfoList.get(i).chapterInfo.buttonText);
                                    avatarImage.post(new PreviewContentWidthTask(MultiChapterPayView.this));
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }

                // CHAPTER_MODE_NONE (-1) means nothing has been selected yet, and the first slot
                // is used then.
                int targetIndex = chapterModeIndex >= 0 ? chapterModeIndex : 0;
                // A pending count is restored only when a mode was already selected and the count
                // is within 0 to remainChapterCount - 1. For example, with remainChapterCount 30,
                // pendingIndex 12 is restored and 30 is not.
                if (chapterModeIndex >= 0 && pendingIndex >= 0 && pendingIndex < multiBuyInfo.remainChapterCount) {
                    setTotalPayCount("--");
                    reportChapterSelected(chapterModeIndex, String.valueOf(pendingIndex));
                    if (stateCallback != null) {
                        // The assignment records the value sent, so lastNotifiedIndex always
                        // equals the last index passed to the callback from here.
                        stateCallback.notifyIndexChanged(lastNotifiedIndex = pendingIndex);
                    }
                }

                // This runs whether or not the pending count was restored. With no earlier mode,
                // index 0 is selected.
                selectChapter(targetIndex);
            }
            BannerInfo bannerInfo = multiBuyInfo.buyInfoSummary;

            // The banner is skipped when status is 1 or the summary is null. An existing banner
            // view is then left untouched.
            if (bannerInfo != null && bannerInfo.status != 1) {
                VipBannerView vipBannerView = this.vipBannerView;
                if (vipBannerView == null) {
                    VipBannerView newView = new VipBannerView(layoutListener, bannerInfo, MultiChapterPayView.this);
                    this.vipBannerView = newView;

                    View root = newView.rootView;

                    if (root != null && newView.containerGroup != null) {
                        ClickThrottle.ViewUtils.replaceView(newView.containerGroup, root);
                    }
                    // The show event is reported only when the banner view is created, so later
                    // binds that reuse it do not report it again.
                    NovelEventReporter.reportMultiPurchaseIfPresent("show", newView.getStatId());
                } else {
                    // An existing banner view is reused and refreshed in place instead of being
                    // replaced.
                    vipBannerView.bannerInfo = bannerInfo;
                    vipBannerView.updateContent();
                }
            }
        }
    }
}
