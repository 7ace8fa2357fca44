/*
 * Routes an incoming ability request bundle by its type code to the matching callback. Code 9
 * builds a DataRequest and code 10 builds a StateRequest, and each is validated with checkArgs
 * before the callback runs.
 */
package com.bytedance.sdk.open.aweme.share;

import android.os.Bundle;

import com.bytedance.sdk.open.aweme.common.AbilityCallbacks;

public class AbilityRequestHandler implements AbilityCallbacks.RequestListener {

    @Override
    public boolean handle(int type, Bundle bundle, AbilityCallbacks.Callback baseObject) {
        // Returns false for null input, an unknown code or a request that fails its checks;
        // returns true only after a callback has run.
        if (bundle == null || baseObject == null) {
            return false;
        }

        if (type == 9) {
            ShareTypes.DataRequest request = new ShareTypes.DataRequest(bundle);
            if (!request.checkArgs()) {
                return false;
            }

            baseObject.data(request);
        } else if (type == 10) {
            ShareTypes.StateRequest request = new ShareTypes.StateRequest(bundle);
            if (!request.checkArgs()) {
                return false;
            }

            baseObject.state(request);
        } else {
            return false;
        }

        return true;
    }
}
