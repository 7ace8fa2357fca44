/*
 * Interface whose implementers supply a client key, a package name and one further string, and act
 * on a Context with an Intent or with a share request.
 */
package com.bytedance.sdk.open.aweme.W605dEu105W605dEudb5u105;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.ShareApi;

public interface T6t7x1u100T6t7x1ubafu100 {
    String getClientKey();
    String wUmTz4ĂwUmTz4ഽĂ();
    String getPackageName();
    void Mm53DpāMm53Dpёā(Context context, Intent intent);
    /**
     * Takes the caller's Context, a ShareApi.Share.Request and an extra Bundle, and returns
     * nothing, so callers get no success result from this method.
     */
    void share(Context context, ShareApi.Share.Request request, Bundle extras);
}
