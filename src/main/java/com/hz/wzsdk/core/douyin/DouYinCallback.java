/*
 * Callback reporting success or a failure message for a Douyin action.
 */
package com.hz.wzsdk.core.douyin;

public interface DouYinCallback {

    void onSuccess();
    void onFailure(String errorMessage);

}
