// Stand-in for outside code that can't be had here (see README, stubs/).
package com.kwai.auth;

import com.kwai.auth.common.InternalResponse;

/**
 * Stand-in for the Kuaishou sign-in SDK (no Kuaishou app or SDK here): the sign-in result.
 */
public interface ILoginListener {
    void onSuccess(InternalResponse response);

    void onFailed(String errorMsg, int errorType, String json);

    void onCancel();
}
