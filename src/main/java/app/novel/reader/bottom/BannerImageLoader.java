/*
 * Maps a fixed string tag to a bundled drawable id and a remote image, then asks the shared
 * ImageDownloader2 to fetch that image. The loader passes the target view and resources on to a
 * callback. Each of the two methods accepts its own set of tags, and the sets do not overlap, so a
 * tag passed to the wrong method loads nothing. The methods differ only in which callback receives
 * the result, and the class keeps no state between calls.
 */
package app.novel.reader.bottom;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.example.novelaarmerge.R;

import app.ad.inner.loader.download.ImageDownloader2;
import app.context.ShelfTheme;

public class BannerImageLoader {

    public void loadShelfImage(Context context, Resources resources, View target, String tag) {
        // -1 and null are the not-found markers checked after the switch.
        int drawableRes = -1;
        String imageUrl = null;

        // A switch on a String calls hashCode, so a null tag throws NullPointerException before
        // any case is tried. An unlisted tag falls through with nothing chosen.
        switch (tag) {
            case "novel_shelf_group_guide_pic":
                drawableRes = R.drawable.novel_shelf_group_guide_pic;
                imageUrl = "https://images.example/496da91ea335.png";
                break;

            case "novel_shelf_position_guide_pic":
                drawableRes = R.drawable.novel_shelf_position_guide_pic;
                imageUrl = "https://images.example/7def32c63b34.png";
                break;

            case "novel_add_to_shelf_light":
                if (ShelfTheme.WANGMENG == ShelfTheme.WANGMENG) {
                    drawableRes = R.drawable.novel_add_to_shelf_wangmeng_light;
                    imageUrl = "https://images.example/shefl_day.png";
                } else {
                    drawableRes = R.drawable.novel_add_to_shelf_light;
                    imageUrl = "https://images.example/e48d9b4e614a.png";
                }
                break;

            case "novel_add_to_shelf_night":
                if (ShelfTheme.WANGMENG == ShelfTheme.WANGMENG) {
                    drawableRes = R.drawable.novel_add_to_shelf_wangmeng_night;
                    imageUrl = "https://images.example/night_shelf.png";
                } else {
                    drawableRes = R.drawable.novel_add_to_shelf_night;
                    imageUrl = "https://images.example/shelf_tip_night.png";
                }
                break;

            case "novel_buy_free_ad_auth_dialog_logo":
                drawableRes = R.drawable.novel_buy_free_ad_auth_dialog_logo;
                imageUrl = "https://images.example/eff3af377963.png";
                break;

            case "novel_31_day_read_privilege_dialog_bg":
                drawableRes = R.drawable.novel_31_day_read_privilege_dialog_bg;
                imageUrl = "https://images.example/ad454f0055e1.png";
                break;

            case "novel_bg_reader_top_notice_view_vip_day":
                drawableRes = R.drawable.novel_bg_reader_top_notice_view_vip_day;
                imageUrl = "https://images.example/064abf01f693.png";
                break;

            case "novel_bg_reader_top_notice_view_gift_reward_day":
                drawableRes = R.drawable.novel_bg_reader_top_notice_view_gift_reward_day;
                imageUrl = "https://images.example/98eb17aea785.png";
                break;

            case "novel_voice_open_vip_bg":
                drawableRes = R.drawable.novel_voice_open_vip_bg;
                imageUrl = "https://images.example/novel_voice_open_vip_bg.9.png";
                break;

            case "novel_voice_open_vip_bg_night":
                drawableRes = R.drawable.novel_voice_open_vip_bg;
                imageUrl = "https://images.example/novel_voice_open_vip_bg_night.9.png";
                break;

            case "novel_31_day_read_privilege_dialog_bg_night":
                drawableRes = R.drawable.novel_31_day_read_privilege_dialog_bg_night;
                imageUrl = "https://images.example/9befd0d859a1.png";
                break;

            case "novel_download_chapters_vip_bg":
                drawableRes = R.drawable.novel_download_chapters_vip_bg;
                imageUrl = "https://images.example/novel_download_chapters_vip_bg.png";
                break;
        }

        // Every case sets both values, so this passes exactly when the tag matched a case. The
        // fetched image goes to a ViewBitmapCallback built from this loader, the target view and
        // the resources. The method returns nothing either way.
        if (drawableRes != -1 && imageUrl != null) {
            ImageDownloader2.getInstance().loadImage(context, imageUrl, new ViewBitmapCallback(this, target, resources));
        }
    }

    /**
     * Takes the same arguments as loadShelfImage. The context goes only to the downloader, while
     * the target and resources go only to the callback.
     */
    public void loadVipImage(Context context, Resources resources, View target, String tag) {
        int drawableRes = -1;
        String imageUrl = null;

        // Uses the same not-found convention as loadShelfImage, and a null tag throws here too.
        switch (tag) {
            case "novel_bg_reader_top_notice_view_800_day":
                drawableRes = R.drawable.novel_bg_reader_top_notice_view_800_day;
                imageUrl = "https://images.example/novel_bg_reader_top_notice_view_800_day.png";
                break;

            case "novel_bg_reader_top_notice_view_baoyue_day":
                drawableRes = R.drawable.novel_bg_reader_top_notice_view_baoyue_day;
                imageUrl = "https://images.example/novel_bg_reader_top_notice_view_baoyue_day.png";
                break;

            case "novel_vip_remind_time_bg":
                drawableRes = R.drawable.novel_vip_remind_time_bg;
                imageUrl = "https://images.example/novel_vip_remind_time_bg.png";
                break;

            case "novel_vip_remind_time_bg_night":
                drawableRes = R.drawable.novel_vip_remind_time_bg_night;
                imageUrl = "https://images.example/novel_vip_remind_time_bg_night.png";
                break;

            case "bg_round_buttong":
                drawableRes = R.drawable.bg_round_buttong;
                imageUrl = "https://images.example/bg_round_buttong.png";
                break;

            case "bg_charge_vip":
                drawableRes = R.drawable.bg_charge_vip;
                imageUrl = "https://images.example/bg_charge_vip.png";
                break;
        }

        // Unlike loadShelfImage, matched images go to a BackgroundImageLoader rather than a
        // ViewBitmapCallback.
        if (drawableRes != -1 && imageUrl != null) {
            ImageDownloader2.getInstance().loadImage(context, imageUrl, new BackgroundImageLoader(this, target, resources));
        }
    }
}
