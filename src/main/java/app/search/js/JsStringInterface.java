/*
 * Lets the page pull a script string from the listener through getJSString, returning null while
 * no listener is set.
 */
package app.search.js;

import android.content.Context;
import android.webkit.JavascriptInterface;

public class JsStringInterface extends BaseSearchJsInterface{
    public JsStringInterface(Context context){
        super(context);
    }

    @JavascriptInterface
    public String getJSString(){
        return mListener != null ? mListener.getJsString() : null;
    }
}
