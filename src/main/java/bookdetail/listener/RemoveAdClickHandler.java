/*
 * Handles the callbacks of the small remove-ad view on the book detail page, which works in one of
 * two modes chosen by adSettings.type. In type "2" a click copies the landscape data into a
 * UserProfile, reports through TtsTracker and calls openTtsFromDetail, and a show also reports
 * through TtsTracker. Any other type reports buy-ad-free events, and a click that carries a
 * buyAdFreeId posts a BuyAdFreeRunnable.
 */
package bookdetail.listener;

import android.os.Handler;
import android.text.TextUtils;

import app.anim.layer.AdViewFactory;
import app.animation.json.BlurUtil;
import app.data.model.ScreenConfig;
import app.data.model.UserProfile;
import app.reader.tts.TtsTracker;

import app.ad.inner.widget.comment.util.CommentLoader;
import app.ad.inner.widget.novel.reader.CursorCloser;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailRemoveAdViewSmall;

import org.json.JSONObject;

/**
 * 移除广告图标的回调处理
 */
public class RemoveAdClickHandler implements NovelBookDetailRemoveAdViewSmall.RemoveAdCallback {

    @Override
    public void onRemoveAdClick(ScreenConfig params) {
        if (AdViewFactory.isDebounced(500L)) {
            return;
        }

        // Type "2" is checked first and always returns, so buyAdFreeId is ignored in this mode,
        // and nothing is opened when landscape is null.
        if (params != null && params.adSettings != null && "2".equals(params.adSettings.type)) {
            if (params.landscape != null) {
                UserProfile user = new UserProfile();
                user.email = params.landscape.bookName;
                user.username = params.landscape.userName;
                user.avatarUrl = params.landscape.avatarUrl;
                boolean inShelf = params.landscape.isInShelf;
                String eventParams = params.landscape.eventParams;
                user.gid = params.landscape.gid;
                user.bio = params.landscape.bio;
                boolean vipFlag = params.landscape.vipFlag;
                String from = params.landscape.extraFrom;
                user.index = params.landscape.index;
                String source = params.landscape.source;
                String visibleFlag = params.landscape.extraText;
                user.extraInfo = params.landscape.extraLabel;
                user.extraCode = params.landscape.extraCode;
                try {
                    // extraLabel must be a JSON object; a missing "fromaction" key gives an empty
                    // string, while a null or malformed label skips only the report, and
                    // openTtsFromDetail below still runs.
                    JSONObject disLabel = new JSONObject(user.extraInfo);
                    String fromAction = disLabel.optString("fromaction");
                    TtsTracker.getInstance().reportDetailClick(fromAction,params.landscape.gid);
                } catch (Exception e) {
                }
                BlurUtil.openTtsFromDetail(user,"xiangqingye");
            }
            return;
        }
        if (params != null && params.adSettings != null && !TextUtils.isEmpty(params.adSettings.buyAdFreeId)) {
            CommentLoader.reportEvent1764(params.adSettings.source,
                    "click",
                    "detail",
                    "detail_buyadfree",
                    params.fromPage,
                    params.adSettings.gid,
                    params.visibleFlag,
                    params.name);

            // 购买免广告的跳转通过 Handler 延后处理
            new Handler().post(new BuyAdFreeRunnable(this));
        }
    }

    @Override
    public void onShowRemoveAd(ScreenConfig params) {

        if (params != null && params.adSettings != null && "2".equals(params.adSettings.type)) {
            try {
                // A null landscape makes this line throw, which the empty catch swallows, so no
                // show event is sent.
                JSONObject disLabel = new JSONObject(params.landscape.extraLabel);
                String fromAction = disLabel.optString("fromaction");
                TtsTracker.getInstance().reportDetailShow(fromAction,params.landscape.gid);
            } catch (Exception e) {
            }
        } else {
            // Unlike the click path, this show event is sent even when buyAdFreeId is empty.
            if (params != null && params.adSettings != null) {
                CommentLoader.reportEvent1764(params.adSettings.source,
                        "show",
                        "detail",
                        "detail_adfree",
                        params.fromPage,
                        params.adSettings.gid,
                        params.visibleFlag,
                        params.name);
            }
        }
    }
}
