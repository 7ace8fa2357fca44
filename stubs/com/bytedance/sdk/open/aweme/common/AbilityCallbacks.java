/*
 * Stand-in for the Douyin open SDK (AbilityCallbacks): a handler turns an ability message (its
 * type and Bundle) into a request or a state and hands it to the callback.
 */
package com.bytedance.sdk.open.aweme.common;

import android.os.Bundle;

public final class AbilityCallbacks {
    private AbilityCallbacks() {
    }

    public interface RequestListener {
        boolean handle(int type, Bundle bundle, Callback callback);
    }

    public interface Callback {
        void data(BaseModel.Request request);

        void state(BaseModel.Response state);
    }
}
