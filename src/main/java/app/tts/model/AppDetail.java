/*
 * Holds app details read through Gson, where annotated fields take their JSON keys from
 * SerializedName and the rest use the field names. normalizeRating clamps the rating into the
 * range shown, and reports whether one exists. isUsable and isStrictValid decide, by the
 * strictMode string, which fields must be present.
 */
package app.tts.model;

import android.text.TextUtils;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class AppDetail implements Serializable {

    @SerializedName("app_name")
    public String name;

    @SerializedName("app_icon")
    public String icon;

    public double rating;

    @SerializedName("strict_mode")
    public String strictMode;

    @SerializedName("developer_name")
    public String developer;

    public String email;

    public PriceInfo priceInfo;

    public ActionInfo actionInfo;

    /**
     * The rating is capped at 5.0, and any positive value below 2.5 is raised to 2.5. For example,
     * 6.2 becomes 5.0 and 1.0 becomes 2.5, while 0 or a negative value stays as it is and makes
     * the method return false.
     */
    public boolean normalizeRating() {
        if (rating > 5.0) {
            rating = 5.0;
        }

        if (rating > 0 && rating < 2.5) {
            rating = 2.5;
        }

        return rating > 0.0;
    }

    public static class ActionInfo implements Serializable {
        public String url;
        public String label;
    }

    public static class PriceInfo implements Serializable {
        public String amount;
        public String currency;
    }

    /**
     * Under "1", all four of developer, email, price amount and action url are required. Under
     * "0", any one of them is enough. Any other value, null included, passes.
     */
    public boolean isUsable() {
        // 严格模式下，价格和下载链接必须要有，并且开发者信息和邮箱也不能为空
        if ("1".equals(strictMode)) {
            return !TextUtils.isEmpty(developer) &&
                    !TextUtils.isEmpty(email) &&
                    priceInfo != null &&
                    !TextUtils.isEmpty(priceInfo.amount) &&
                    actionInfo != null &&
                    !TextUtils.isEmpty(actionInfo.url);
        } else if ("0".equals(strictMode)){
            // 非严格模式下，至少要有一项信息
            return !(TextUtils.isEmpty(developer) && TextUtils.isEmpty(email)
                    && (priceInfo == null || TextUtils.isEmpty(priceInfo.amount))
                    && (actionInfo == null || TextUtils.isEmpty(actionInfo.url)));
        } else {
            return true;
        }
    }

    /**
     * Applies the same "1" check as isUsable, but every other strictMode, "0" and null included,
     * passes.
     */
    public boolean isStrictValid() {
        if ("1".equals(strictMode)) {
            return !TextUtils.isEmpty(developer) &&
                    !TextUtils.isEmpty(email) &&
                    priceInfo != null &&
                    !TextUtils.isEmpty(priceInfo.amount) &&
                    actionInfo != null &&
                    !TextUtils.isEmpty(actionInfo.url);
        } else {
            return true;
        }
    }
}
