/*
 * Builds the VIP promotion banner of the pay popup from a BannerInfo. The constructor inflates the
 * layout without attaching it, so the holder of rootView adds it. bindViews then finds the
 * children, themes them, registers this object as their click listener and fills in the text
 * through updateContent. A click routes the banner's command, dismisses the callback's popup and
 * reports a stat id chosen by the banner status.
 */
package novel.pay.preview;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import base.app.activity.util.ActivityStack;
import ad.response.BannerInfo;
import app.novel.reader.bottom.ViewUtils;
import novel.base.lib.support.ui.res.ResourceHelper;
import app.provider.util.StringUtils2;
import app.scheme.dispatch.SchemeRouter;

public class VipBannerView implements View.OnClickListener {

    /**
     * Its status picks the text mode in updateContent and the stat id. Status 1 means no view is
     * built.
     */
    public BannerInfo bannerInfo;
    /**
     * onClick casts this to MultiChapterPayView to reach its popup, so any other implementation
     * would throw ClassCastException there.
     */
    public PayPreviewCallback callback;
    public View rootView;
    public TextView actionButton;
    public ViewGroup container; // Parent
    public TextView contentText;
    public ImageView vipIcon;
    public View vipContainer;

    @Override
    public void onClick(View v) {
        // Only the button and the container react. The report below is sent even when the info or
        // its command is empty.
        if (v == this.actionButton || v == this.vipContainer) {
            if (bannerInfo != null && !TextUtils.isEmpty(bannerInfo.command)) {
                ActivityStack.markClicked();
                SchemeRouter.invoke(v.getContext(), bannerInfo.command);
                PayPreviewCallback page = this.callback;
                if (page != null && ((MultiChapterPayView) page).payPopup != null) {
                    ((MultiChapterPayView) page).payPopup.dismissWindow();
                }
            }
            NovelEventReporter.reportMultiPurchaseIfPresent("click", getStatId());
        }
    }

    /**
     * The button text changes only when bannerButton is non-empty. Statuses 0 and 3 show
     * bannerText as is. Status 2 with a positive remainTime puts a formatted remaining time into
     * bannerText. Any other status leaves the content text unchanged.
     */
    public final void updateContent() {
        BannerInfo info = bannerInfo;
        if (info == null) {
            return;
        }
        if (actionButton != null && !TextUtils.isEmpty(info.bannerButton)) {
            actionButton.setText(bannerInfo.bannerButton);
        }
        if (contentText != null) {
            switch (bannerInfo.status) {
            case 0:
            case 3:
                if (!TextUtils.isEmpty(bannerInfo.bannerText)) {
                    contentText.setText(bannerInfo.bannerText);
                }
                break;
            case 2:
                if (bannerInfo.remainTime > 0L) {
                    long remain = bannerInfo.remainTime;
                    String remainText = "";
                    if (bannerInfo != null) {
                        if (remain > 0L) {
                            // Longer than 86400 seconds gives days and hours, with a partial hour
                            // rounded up. For example, 90000 gives 1 day and rest 3600, so 1 hour.
                            // 90001 gives rest 3601 and hours 1 with 1 second left, so 2 hours.
                            if (remain > 86400L) {
                                int days = (int) Math.floor(remain / 86400L);
                                long rest = remain - days * 86400L;
                                int hours = (int) Math.ceil(rest / 3600L);
                                remainText = days + "\u5929" + (rest - hours * 3600L > 0L ? hours + 1 : hours)
                                        + "\u5c0f\u65f6";
                            } else if (remain > 3600L) {
                                // Above 3600 seconds gives hours and minutes. The long division
                                // truncates before Math.ceil, so 3700 gives 1 hour and 100/60 = 1
                                // minute, with the leftover 40 seconds dropped.
                                int hours = (int) Math.floor(remain / 3600L);
                                int minutes = (int) Math.ceil((remain - hours * 3600L) / 60L);
                                remainText = hours + "\u5c0f\u65f6" + minutes + "\u5206";
                            } else if (remain <= 60L) {
                                if (remain > 0L) {
                                    remainText = StringUtils2.appendIntAndString(new StringBuilder(),
                                            (int) Math.ceil(remain), "\u79d2");
                                } else {
                                    remainText = "0\u79d2";
                                }
                            } else {
                                // 61 to 3600 seconds gives minutes and seconds. For example, 125
                                // gives 2 minutes and 5 seconds.
                                int minutes = (int) Math.floor(remain / 60L);
                                int seconds = (int) Math.ceil(remain - minutes * 60L);
                                remainText = minutes + "\u5206" + seconds + "\u79d2";
                            }
                        }
                        // Only the first "X" in bannerText is replaced by the formatted time.
                        remainText = bannerInfo.bannerText.replaceFirst("X", remainText);
                    }
                    contentText.setText(remainText);
                } else if (!TextUtils.isEmpty(bannerInfo.bannerText)) {
                    contentText.setText(bannerInfo.bannerText);
                }
                break;
            default:
                break;
            }
        }
    }


    /**
     * info is dereferenced, so it must be non-null. Status 1 returns before container and callback
     * are stored and before anything is inflated, so bindViews and dismiss later find no view. A
     * null container also leaves rootView null.
     */
    public VipBannerView(ViewGroup container, BannerInfo info, PayPreviewCallback cb) {
        bannerInfo = info;
        if (info.status == 1) {
            return;
        }
        if (container != null) {
            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            rootView = inflater
                    .inflate(R.layout.novel_pay_pop_activity_vip,
                            container,
                            false);
        }
        this.container = container;
        this.callback = cb;
        bindViews();
    }


    /**
     * Needs both the info and an inflated rootView. The theme is applied before the listeners are
     * set and the text is filled in, so the first content shown is already styled.
     */
    public final void bindViews() {
        if (bannerInfo == null || rootView == null) {
            return;
        }
        vipIcon = (ImageView) rootView.findViewById(R.id.novel_pay_pop_vip_icon);
        vipContainer = rootView.findViewById(R.id.novel_pay_pop_vip_container);
        contentText = (TextView) rootView.findViewById(R.id.novel_pay_pop_vip_content);
        actionButton = (TextView) rootView.findViewById(R.id.novel_pay_pop_vip_button);

        applyTheme();

        if (actionButton != null) {
            actionButton.setOnClickListener(this);
        }
        if (vipContainer != null) {
            vipContainer.setOnClickListener(this);
        }
        updateContent();
    }

    /**
     * Passes rootView to ViewUtils.detachView. Does nothing when no view was inflated.
     */
    public void dismiss() {
        if (rootView != null) {
            ViewUtils.detachView(rootView);
        }
    }

    /**
     * Maps status 2, 0 and 3 to separate ids. Status 1, any other status and a missing info give
     * an empty id.
     */
    public final String getStatId() {
        if (bannerInfo == null) {
            return "";
        } else if (bannerInfo.status == 2) {
            return "VIP_banner_renew2";
        } else if (bannerInfo.status == 0) {
            return "VIP_banner_open";
        } else if (bannerInfo.status == 3) {
            return "VIP_banner_renew1";
        } else {
            return "";
        }
    }

    /**
     * Each child is styled only if it was found, with its drawables and colors looked up through
     * ResourceHelper.
     */
    public final void applyTheme() {
        if (this.vipIcon != null) {
            this.vipIcon.setImageDrawable(
                    ResourceHelper.getDrawable(R.drawable.novel_pay_pop_activity_vip_icon));
        }

        if (this.vipContainer != null) {
            this.vipContainer.setBackground(ResourceHelper.getDrawable(
                    R.drawable.novel_pay_pop_activity_vip_background));
        }
        if (this.contentText != null) {
            this.contentText.setTextColor(ResourceHelper.getColor(R.color.NC172));
        }
        if (this.actionButton != null) {
            this.actionButton.setBackground(ResourceHelper
                    .getDrawable(R.drawable.novel_pay_pop_activity_vip_button_background));
            this.actionButton.setTextColor(ResourceHelper
                    .getColor(R.drawable.novel_pay_pop_vip_button_textcolor));
        }
    }
}
