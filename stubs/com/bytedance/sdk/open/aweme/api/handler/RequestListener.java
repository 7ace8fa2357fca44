/*
 * Stand-in for the Douyin open SDK (RequestListener): turns a request of the given type (its
 * Bundle) into the request object and hands it to the RequestCallback.
 */
package com.bytedance.sdk.open.aweme.api.handler;

import android.os.Bundle;

public interface RequestListener {
    boolean dispatch(int type, Bundle params, RequestCallback callback);
}
