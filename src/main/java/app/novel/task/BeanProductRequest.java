package app.novel.task;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.response.BeanProduct;
import ad.response.ProductInfo;
import app.core.novel.feature.task.base.AdCodes;
import app.core.novel.feature.task.base.ApiResponse;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.core.novel.feature.task.base.RequestParam;
import app.core.novel.feature.task.base.ResponseData;
import app.core.novel.feature.task.base.ResponseParser;

/**
 * The bean recharge offers for a purchase that is short of beans: the products to buy, the
 * balance and the texts of the half-buy panel, for the beans the purchase needs.
 */
public class BeanProductRequest extends NovelBaseTask<BeanProduct> implements ResponseParser {
    public int needPayBeans;

    public BeanProductRequest(int needPayBeans) {
        super("beanproduct", AdCodes.CODE_BUY);
        this.needPayBeans = needPayBeans;
    }

    @Override
    public ResponseParser<BeanProduct> createParser() {
        return this;
    }

    @Override
    public Object parse(ApiResponse response, ResponseData data) {
        JSONObject json = response != null ? response.json : null;
        JSONObject novel = json != null ? json.optJSONObject("novel") : null;
        JSONObject product = novel != null ? novel.optJSONObject("beanproduct") : null;
        JSONObject body = product != null ? product.optJSONObject("data") : null;
        if (body == null) {
            return null;
        }
        BeanProduct result = new BeanProduct();
        JSONArray products = body.optJSONArray("products");
        for (int i = 0; products != null && i < products.length(); i++) {
            JSONObject item = products.optJSONObject(i);
            if (item == null) {
                continue;
            }
            ProductInfo info = new ProductInfo();
            info.id = item.optString("id");
            info.desc = item.optString("desc");
            info.price = item.optString("price");
            info.present = item.optString("present");
            info.available = item.optString("available");
            info.isInitDefault = item.optString("is_init_default");
            info.tagText = item.optString("tag_text");
            info.tagFontColor = item.optString("tag_font_color");
            info.tagImage = item.optString("tag_image");
            info.badge = item.optString("tag_image_night");
            info.extraText = item.optString("extra_text");
            result.mProducts.add(info);
        }
        result.mCashBack = body.optInt("cash_back");
        result.mPresent = body.optString("present");
        result.mCoupons = body.optString("coupons");
        result.mRechargeBeans = body.optString("recharge_beans");
        result.mShortBeans = body.optString("short_beans");
        result.mShortBeansText = body.optString("short_beans_text");
        result.mChargeText = body.optString("charge_text");
        result.mExt = body.optString("ext");
        result.mGuestMode = body.optInt("guest_mode") == 1;
        result.mIsLogin = body.optInt("is_login");
        return result;
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        List<RequestParam<?>> params = new ArrayList<RequestParam<?>>(1);
        JSONObject json = new JSONObject();
        try {
            json.put("need_pay_beans", needPayBeans);
            json.put("fromaction", "novel");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add(new RequestParam<>("data", json.toString()));
        return params;
    }
}
