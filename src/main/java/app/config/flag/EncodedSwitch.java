/*
 * Boolean switch fixed at construction from an integer code. A zero code keeps the default "1";
 * any other code replaces it via StringUtils2.intToString. isEnabled is true only when the stored
 * string equals "1".
 */
package app.config.flag;

import android.text.TextUtils;

import com.baidu.util.Base64Encoder;

import app.provider.util.StringUtils2;

public class EncodedSwitch {
    public String flagValue =  "1";

    public EncodedSwitch(){
        int code = Base64Encoder.QkW1eKĀQkW1eKՍĀ();
        if(code != 0) {
            flagValue = StringUtils2.intToString(code,"");
        }
    }
    public boolean isEnabled() {
        return TextUtils.equals(flagValue,"1");
    }
}
