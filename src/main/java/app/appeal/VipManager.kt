/*
 * Sends authorized HTTP requests for membership orders, claiming membership and reading membership
 * details, then turns the JSON "data" object of each reply into data classes passed to a listener.
 * Each request reads the token from ConfigManager when it is built, not when the manager is
 * created. createOrder also sends the vipId and amount fields, so callers set those first. The two
 * nested callback classes parse the top-level object, then parse each nested object or array on
 * its own and assign it onto that object before notifying the listener.
 */
package app.appeal

import android.content.Context
import app.obrovia.core.ApiUrls
import com.yj.obrovia.SDKManager.CreateOrderListener
import app.obrovia.core.net.http.Http as HttpRequests
import app.obrovia.core.net.http.callback.ApiCallback
import app.obrovia.core.net.http.callback.ApiResponse
import com.yj.obrovia.core.manager.ConfigManager
import com.yj.obrovia.core.utils.JSONObjectInUtils
import com.yj.obrovia.data.zb_vip.Zb_CreateOrderData
import com.yj.obrovia.data.zb_vip.Zb_HasVipInfoData
import com.yj.obrovia.data.zb_vip.Zb_SendPowerData
import com.yj.obrovia.data.zb_vip.Zb_SendVipData
import com.yj.obrovia.data.zb_vip.Zb_SendVipRuleData
import com.yj.obrovia.data.zb_vip.Zb_TryVipData
import com.yj.obrovia.data.zb_vip.Zb_VipData
import com.yj.obrovia.data.zb_vip.Zb_VipRuleData
import org.json.JSONObject

/**
 * The Context is only handed to the ApiCallback used by createOrder and claimVip. The other two
 * requests use the ApiCallback constructor with no arguments.
 */
class VipManager(private val context: Context) {

    /**
     * Both vipId and amount start empty and are sent unchanged by createOrder. If they are not set
     * first, the order goes out with empty values.
     */
    var vipId = ""
    var amount = ""

    /**
     * The type argument is sent as a request param next to vip_id and amount.
     */
    fun createOrder(type: String, listener: CreateOrderListener) {
        val builder = HttpRequests.post(ApiUrls.createOrderUrl())
            .param("type", type)
            .param("vip_id", vipId)
            .param("amount", amount)
            .header("authorization", ConfigManager.getInstance().token)
        builder.perform(object : ApiCallback<String>(context, "加载中") {
            override fun onResponse(response: ApiResponse<String, String>) {
                val result = response.result().toString()
                // A body that is not valid JSON makes the JSONObject constructor throw, and the
                // listener is not called.
                val json = JSONObject(result)
                // This throws if the response has no "data" object, so onCreateOrder is not
                // called.
                val data = JSONObjectInUtils.getPublicFiled(
                    json.getJSONObject("data"),
                    Zb_CreateOrderData::class.java
                )
                listener.onCreateOrder(data)
            }
        })
    }

    fun claimVip(listener: TryVipCallback) {
        val builder = HttpRequests.post(ApiUrls.claimVipUrl())
            .header("authorization", ConfigManager.getInstance().token)
        builder.perform(object : ApiCallback<String>(context, "领取中") {
            override fun onResponse(response: ApiResponse<String, String>) {
                val result = response.result().toString()
                val json = JSONObject(result)
                // getJSONObject throws if "data" is missing. optInt yields 0 when expire_time is
                // absent or not numeric, so onClaim may receive 0.
                listener.onClaim(
                    json.getJSONObject("data").optInt("expire_time")
                )
            }
        })
    }

    fun getVipInfo(listener: VipInfoListener) {
        val builder = HttpRequests.get(ApiUrls.vipInfoUrl())
            .header("authorization", ConfigManager.getInstance().token)
        // The parsing is done by VipInfoCallback, so the request setup here stays the same as in
        // the other methods.
        builder.perform(VipInfoCallback(listener))
    }

    fun getSendVipInfo(listener: SendVipInfoCallback) {
        val builder = HttpRequests.get(ApiUrls.sendVipInfoUrl())
            .header("authorization", ConfigManager.getInstance().token)
        builder.perform(SendVipCallback(listener))
    }

    interface VipInfoListener {

        fun onVipData(data: Zb_VipData)
    }

    /**
     * The getPublicFiled call gives the top-level Zb_VipData, but the nested fields are filled in
     * separately. If has_vip_info, vip_rule or try_vip is missing or is not an object,
     * getJSONObject throws and onVipData is not called.
     */
    class VipInfoCallback(private val listener: VipInfoListener) : ApiCallback<String>() {
        override fun onResponse(response: ApiResponse<String, String>) {
            val result = response.result().toString()
            val json = JSONObject(result)
            val data = JSONObjectInUtils.getPublicFiled(
                json.getJSONObject("data"),
                Zb_VipData::class.java
            )
            data.has_vip_info = JSONObjectInUtils.getPublicFiled(
                json.getJSONObject("data").getJSONObject("has_vip_info"),
                Zb_HasVipInfoData::class.java
            )
            data.vip_rule = JSONObjectInUtils.getPublicFiled(
                json.getJSONObject("data").getJSONObject("vip_rule"),
                Zb_VipRuleData::class.java
            )
            data.try_vip = JSONObjectInUtils.getPublicFiled(
                json.getJSONObject("data").getJSONObject("try_vip"),
                Zb_TryVipData::class.java
            )
            listener.onVipData(data)
        }
    }

    interface TryVipCallback {
        fun onClaim(expireTime: Int)
    }

    interface SendVipInfoCallback {
        fun onResult(data: Zb_SendVipData)
    }

    /**
     * Works the same way as VipInfoCallback, but also needs a has_vip_info object. It builds lists
     * from the power and vips arrays instead of single objects.
     */
    class SendVipCallback(private val listener: SendVipInfoCallback) : ApiCallback<String>() {
        override fun onResponse(response: ApiResponse<String, String>) {
            val result = response.result().toString()
            val json = JSONObject(result)
            val data = JSONObjectInUtils.getPublicFiled(
                json.getJSONObject("data"),
                Zb_SendVipData::class.java
            )
            data.has_vip_info = JSONObjectInUtils.getPublicFiled(
                json.getJSONObject("data").getJSONObject("has_vip_info"),
                Zb_HasVipInfoData::class.java
            )
            // The "power" and "vips" arrays are required. getJSONArray throws if either is missing
            // or not an array, and then onResult is not called.
            data.power = JSONObjectInUtils.getArrayList(
                json.getJSONObject("data").getJSONArray("power"),
                Zb_SendPowerData::class.java
            )
            data.vips = JSONObjectInUtils.getArrayList(
                json.getJSONObject("data").getJSONArray("vips"),
                Zb_SendVipRuleData::class.java
            )
            // The listener is called only after every nested field has been assigned, so it always
            // gets a fully filled object.
            listener.onResult(data)
        }
    }
}
