/*
 * Requests a one-day free coupon for a new user and reacts to the server's answer. buildParams
 * sends a single signed "data" parameter, and parse digs the nested result object out of the
 * response. Because createParser returns the task itself, that object goes to
 * AddCouponCallback.onSuccess. The callback either opens a bonus guide and records a one-time
 * claim flag, or shows the server's tip as a toast. Whether the request came from a popup changes
 * which branch runs and which events are reported.
 */
package app.novel.newuser;

import app.core.novel.feature.task.base.RequestParam;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.actionbar.ReaderActivityBase;
import app.ad.inner.union.stats.UbcUtils;
import app.anim.layer.AdViewFactory;
import app.novel.detail.NovelLog;
import app.novel.floatguide.popup.GuideParams;
import app.core.novel.feature.task.base.AdCodes;
import app.core.novel.feature.task.base.ApiResponse;
import app.core.novel.feature.task.base.Callback2;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.core.novel.feature.task.base.NovelUtils;
import app.core.novel.feature.task.base.ResponseData;
import app.core.novel.feature.task.base.ResponseParser;
import app.novel.toast.ToastHelper2;

public class AddGuestCouponTask extends NovelBaseTask<JSONObject> implements ResponseParser {

    /**
     * fromPopup is kept by the callback, which is the only place it is read.
     */
    public AddGuestCouponTask(boolean fromPopup) {
        super("addguestcoupon", AdCodes.CODE_RESUME);
        callback = new AddCouponCallback(fromPopup);
    }

    /**
     * The result is wrapped twice: a "novel" field holds JSON text, and inside it an
     * "addguestcoupon" field holds JSON text again. If "novel" is missing, optString gives "" and
     * parsing is skipped. If "addguestcoupon" is missing, new JSONObject("") throws and the
     * exception is caught. So a bad response yields null, never an exception.
     */
    @Override
    public Object parse(ApiResponse apiResponse, ResponseData responseData) {
        JSONObject nestJson = null;
        if (apiResponse != null && (null != apiResponse.json)) {
            String json_str = apiResponse.json.optString("novel");
            if (!TextUtils.isEmpty(json_str)) {
                try {
                    JSONObject json = new JSONObject(json_str);
                    nestJson = new JSONObject(json.optString("addguestcoupon"));
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        return nestJson;
    }


    /**
     * Sends exactly one parameter, "data", whose value is a JSON string with the app code, a sign
     * and a beans count of "1".
     */
    @Override
    public List<RequestParam<?>> buildParams() {
        List<RequestParam<?>> params = new ArrayList<>(1);
        JSONObject data = new JSONObject();
        try {
            data.put("app_code", "novel_newuser_oneday_free");
            // The sign is the MD5 hex of the app code text followed by a constant suffix, so
            // changing app_code also changes the sign.
            data.put("sign", NovelUtils.md5Hex(("novel_newuser_oneday_free" +
                            "SIGN_SALT_PLACEHOLDER").getBytes(),
                    false));
            data.put("beans", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json_str;
        json_str = data.toString();

        RequestParam<String> pair = new RequestParam<String>("data", json_str);
        params.add(pair);
        return params;
    }

    @Override
    public ResponseParser<JSONObject> createParser() {

        // The nested "addguestcoupon" object (null when absent or unreadable) reaches onSuccess.
        return this;
    }

    /**
     * Handles the parsed result; fromPopup is the flag given to the task's constructor.
     */
    private class AddCouponCallback implements Callback2 {
        public boolean fromPopup;

        public AddCouponCallback(boolean fromPopup) {
            this.fromPopup = fromPopup;
        }

        @Override
        public void onFailure() {

        }

        /**
         * result is whatever parse returned, so it may be null, in which case nothing happens. For
         * example, got_guest_oneday_free 1 with a non-empty success_img_url opens the guide, and
         * got_guest_oneday_free 1 with no image does nothing. A value of 0 with a tip, from a
         * popup, shows the tip as a toast.
         */
        @Override
        public void onSuccess(Object result) {
            JSONObject json = (JSONObject) result;
            NovelLog.logDebug("addCouponTask", "response:" + (json));
            if (json != null) {
                boolean haveCoupon = json.optInt("got_guest_oneday_free") == 1;
                String toastTip = json.optString("tip");
                String bonusImgUrl = json.optString("success_img_url");
                // A granted coupon, or a popup request with no tip, takes this branch. Every
                // other case reaches the toast, which shows the server's tip.
                if (haveCoupon || (TextUtils.isEmpty(toastTip) && fromPopup)) {
                    // Only a coupon with a success image opens the bonus guide
                    if (!TextUtils.isEmpty(bonusImgUrl)) {
                        // The claim flag is written before the guide starts; apply lets the write
                        // finish in the background.
                        SharedPreferences onetimeFlag = UbcUtils.getAppContext()
                                .getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = onetimeFlag.edit();
                        editor.putBoolean("novel_1day_free_claim_state", true);
                        editor.apply();
                        ReaderActivityBase.setPendingAnimations(0, 0, 0, 0);
                        Intent intent = new Intent(UbcUtils.getAppContext(), NovelFloatGuideActivity.class);
                        intent.putExtra("guide_type", "new_user_bonus");
                        intent.putExtra("is_fullscreen", false);
                        GuideParams params = new GuideParams();
                        params.setSource(bonusImgUrl);
                        params.showDialog = true;
                        intent.putExtra("extra", params);
                        // The application context is not an activity, so Android requires
                        // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        UbcUtils.getAppContext().startActivity(intent);
                        // The click event is reported only for requests not started from a popup;
                        // the show event below is reported either way.
                        if (!fromPopup) {
                            AdViewFactory.reportNovelEvent(
                                    "835", "click",
                                    "gift_select_popup",
                                    "1days_adopted");
                        }
                        AdViewFactory.reportNovelEvent(
                                "835", "show",
                                "1days_adopted_popup", "");
                    }
                } else {
                    ToastHelper2.showToast(UbcUtils.getAppContext(), toastTip);
                }
            }
        }

    }
}
