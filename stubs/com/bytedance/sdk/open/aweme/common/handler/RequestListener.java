/*
 * Stand-in for the Douyin open SDK (RequestListener): turns a message of the given type (its
 * Bundle) into a request or response and hands it to the EventListener.
 */
package com.bytedance.sdk.open.aweme.common.handler;

import android.os.Bundle;

public interface RequestListener {
    boolean dispatch(int type, Bundle extras, EventListener target);
}
