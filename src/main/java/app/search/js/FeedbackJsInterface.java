/*
 * Gives a feedback page two ways to close. cancel reuses the base finishActivity path, which calls
 * onFinish2. finishFeedback calls onClose, but only when the listener is a
 * SearchFeedbackActivity.JsBridgeCallback.
 */
package app.search.js;

import android.content.Context;
import android.webkit.JavascriptInterface;

import app.util.LogUtils2;

import com.quadalio.searchlibrary.search.SearchFeedbackActivity;

public class FeedbackJsInterface extends BaseSearchJsInterface {

    public FeedbackJsInterface(Context context) {
        super(context);
    }

    @JavascriptInterface
    public void cancel() {

        if (LogUtils2.isDebugEnabled()) {
            LogUtils2.logDebug("AGS.FeedbackInterfaceImpl", "cancel");
        }

        finishActivity();
    }

    @JavascriptInterface
    public void finishFeedback() {
        if (LogUtils2.isDebugEnabled()) {
            LogUtils2.logDebug("AGS.FeedbackInterfaceImpl", "finishFeedback");
        }

        // Any other listener type, or a null listener, makes this call do nothing.
        if (mListener instanceof SearchFeedbackActivity.JsBridgeCallback) {
            ((SearchFeedbackActivity.JsBridgeCallback) mListener).onClose();
        }
    }

}
