/*
 * Builds a new JSONObject from the keys of first and then second, so on a shared key the value
 * from second wins. Neither input is modified, and a null input is skipped.
 */
package com.alipay.sdk.m.u;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 对象合并工具类
 * <p>
 * 把两个 JSONObject 合并成一个 JSONObject，后者的同名键覆盖前者
 */
public class JsonMergeUtils {

    public static JSONObject merge(JSONObject first, JSONObject second) {
        JSONObject mergedJSON = new JSONObject();
        try {
            for (JSONObject obj : new JSONObject[]{first, second}) {
                if (obj != null) {
                    // 不能直接循环 JSONObject，因为 org.json 的 JSONObject 类库并未实现 Iterable
                    Iterator<String> it = obj.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        mergedJSON.put(key, obj.get(key));
                    }
                }
            }

        } catch (JSONException e) {
            // A JSONException stops the loop, and the object holding the keys copied so far is
            // still returned.
            gVZhzu103gVZhzuecdu103.WLftJXąWLftJXਘą(e);
        }

        return mergedJSON;
    }

}
