/*
 * Stand-in for the Douyin open SDK (BaseModel): the base of the requests and responses that pass
 * between an app and the Douyin app in a Bundle. Each kind names its type; the base carries the
 * caller's package and local entry, and its argument check passes.
 */
package com.bytedance.sdk.open.aweme.common;

import android.os.Bundle;

public final class BaseModel {
    private BaseModel() {
    }

    public abstract static class Request {
        public String callerPackage;
        public String callerLocalEntry;

        public abstract int getType();

        public boolean checkArgs() {
            return true;
        }

        public void fromBundle(Bundle bundle) {
            callerPackage = bundle.getString("_bytedance_params_type_caller_package");
            callerLocalEntry = bundle.getString("_bytedance_params_from_entry");
        }

        public void toBundle(Bundle bundle) {
            bundle.putInt("_bytedance_params_type", getType());
            bundle.putString("_bytedance_params_from_entry", callerLocalEntry);
        }
    }

    public abstract static class Response {
        public int errorCode;
        public String errorMsg;

        public abstract int getType();

        public boolean checkArgs() {
            return true;
        }

        public void fromBundle(Bundle bundle) {
            errorCode = bundle.getInt("_bytedance_params_error_code");
            errorMsg = bundle.getString("_bytedance_params_error_msg");
        }

        public void toBundle(Bundle bundle) {
            bundle.putInt("_bytedance_params_type", getType());
            bundle.putInt("_bytedance_params_error_code", errorCode);
            bundle.putString("_bytedance_params_error_msg", errorMsg);
        }
    }
}
