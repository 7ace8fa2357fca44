/*
 * Parses a purchase order from the nested path novel, buy, data of a response object, copying its
 * status, order id (na_orderid), source and gid as strings.
 */
package ad.response;

import org.json.JSONObject;

public class BuyOrderData {

    public String orderId;
    public String status;
    public String source;
    public String gid;

    public static BuyOrderData parse(JSONObject dataObject) {
        // A null argument or any missing level along that path gives null, so callers never see a
        // partly filled order.
        if (dataObject == null) {
            return null;
        }
        JSONObject dataObj = dataObject.optJSONObject("novel");
        if (dataObj == null) {
            return null;
        }
        JSONObject orderObject = dataObj.optJSONObject("buy");
        if (orderObject == null) {
            return null;
        }
        JSONObject dataPart = orderObject.optJSONObject("data");
        if (dataPart == null) {
            return null;
        }
        BuyOrderData purchaseOrderData = new BuyOrderData();
        purchaseOrderData.status = dataPart.optString("status");
        purchaseOrderData.orderId = dataPart.optString("na_orderid");
        purchaseOrderData.source = dataPart.optString("source");
        purchaseOrderData.gid = dataPart.optString("gid");
        dataPart.optString("cid");
        return purchaseOrderData;
    }
}
