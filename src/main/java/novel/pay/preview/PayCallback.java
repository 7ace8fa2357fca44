/*
 * Receives pay outcomes: a bonus result, success, or an integer error code.
 */
package novel.pay.preview;

import ad.response.BonusInfo;

public interface PayCallback {
    void setResult(BonusInfo bonusInfo);

    void onSuccess();

    void onError(int code);
}
