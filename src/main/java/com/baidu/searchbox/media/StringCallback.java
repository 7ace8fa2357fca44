/*
 * Callback that receives a single string result, as passed to MediaApi.requestMediaList.
 */
package com.baidu.searchbox.media;

public interface StringCallback {
    void onResult(String result);
}
