/*
 * Sends reports to a server through HttpClient: requests carry common fields gathered from the
 * SDK, app and device helpers plus an event name. reportEvent and reportInit build those fields
 * themselves, while reportJson posts a caller-built object unchanged. Every callback ignores both
 * success and failure, so nothing is retried or passed back to the caller.
 */
package app.kan.sdk.report;

import com.alibaba.fastjson.JSONObject;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;
import com.talbenia.kankanzhuan.net.HttpClient;
import com.talbenia.kankanzhuan.net.interfaces.NetCallback;

import app.kan.sdk.device.DeviceInfo2;
import app.core.sdk.util.common.AppInfo;

public class ReportClient {
    public static void reportEvent(String eventName) {
        // A new object is built on every call, so adding eventName here never leaks into other
        // requests.
        JSONObject params = buildCommonParams();
        params.put("eventName", eventName);
        HttpClient.getInstance().sendHttp("/sdk/v2/media", params, new NetCallback() {
            @Override
            public void success(final String response) {
            }

            @Override
            public void failed(int error, String errorMsg) {

            }
        });
    }

    /**
     * Identifiers are read at call time, so KanNewsSDK state and appContext must be ready first;
     * imei is empty when unreadable, oaid is always an empty string and phoneSystem is the
     * constant 1.
     */
    public static JSONObject buildCommonParams() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cid", KanNewsSDK.getAppKey());
        jsonObject.put("devId", AppInfo.getDeviceUuid()); // 设备id
        jsonObject.put("userId", KanNewsSDK.getUserId());
        jsonObject.put("pkg", AppInfo.getPackageName()); // 包名
        jsonObject.put("model", DeviceInfo2.getModel()); // 手机型号
        jsonObject.put("brand", DeviceInfo2.getBrand()); // 品牌
        jsonObject.put("imei", DeviceInfo2.getImei(KanNewsSDK.appContext)); // IMEI
        jsonObject.put("mm", KanNewsSDK.name);
        jsonObject.put("os", DeviceInfo2.getOsVersion()); // 系统版本
        jsonObject.put("oaid", ""); // oaid
        jsonObject.put("phoneSystem", 1); // 手机类型
        return jsonObject;
    }

    public static void reportJson(JSONObject json) {
        // The caller supplies the whole body, so common fields are present only if the caller
        // added them, for example from buildCommonParams.
        HttpClient.getInstance().sendHttp("/sdk/v2/media", json, new NetCallback() {
            @Override
            public void success(final String response) {

            }

            @Override
            public void failed(int error, String errorMsg) {

            }
        });
    }

    /**
     * Sends the same common fields with eventName sdkInit, but to the init path instead of the
     * media path.
     */
    public static void reportInit() {
        JSONObject jsonObject = buildCommonParams();
        jsonObject.put("eventName", "sdkInit");
        HttpClient.getInstance().sendHttp("/sdk/v2/init", jsonObject, new NetCallback() {
            @Override
            public void success(final String response) {

            }

            @Override
            public void failed(int error, String errorMsg) {

            }
        });
    }

}
