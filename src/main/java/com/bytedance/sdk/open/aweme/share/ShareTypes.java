/*
 * Defines the share data and state request models exchanged through Bundles, plus a mapping of
 * server share codes. Each model reads and writes its fields under fixed keys, so fromBundle and
 * toBundle must use the same keys for a round trip to keep the values. getType returns the code a
 * handler uses to choose which class to rebuild.
 */
package com.bytedance.sdk.open.aweme.share;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.common.BaseModel;

public class ShareTypes {

    public static final int CODE_3 = 3;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;

    /**
     * Codes 1 and 2 both map to 1, and code 3 maps to 2; any other value, including 0, gives
     * Integer.MAX_VALUE.
     */
    public static int mapType(int serverShareType) {
        if (serverShareType == CODE_1 || serverShareType == CODE_2) {
            return 1;
        } else if (serverShareType == CODE_3) {
            return 2;
        }

        return Integer.MAX_VALUE;
    }

    public static class DataRequest extends BaseModel.Request {

        public String data;
        public String state;
        public int type;

        public DataRequest() {
        }

        public DataRequest(Bundle bundle) {
            fromBundle(bundle);
        }

        @Override
        public boolean checkArgs() {
            // A bundle without the type key reads as 0 through getInt, so such a request fails
            // here before the base checks run.
            if (type <= 0) {
                return false;
            }

            return super.checkArgs();
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            state = bundle.getString("_aweme_open_sdk_params_ability_state");
            type = bundle.getInt("__aweme_open_sdk_params_ability_type");
            data = bundle.getString("__aweme_open_sdk_params_ability_data");
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            // callerPackage, a field inherited from the base request, is also written under this
            // key.
            bundle.putString("_bytedance_params_type_caller_package", callerPackage);
            bundle.putString("_aweme_open_sdk_params_ability_state", state);
            bundle.putInt("__aweme_open_sdk_params_ability_type", type);
            bundle.putString("__aweme_open_sdk_params_ability_data", data);
        }

        @Override
        public int getType() {
            // Code 9 is the value AbilityRequestHandler matches to rebuild a DataRequest and call
            // data.
            return 9;
        }
    }

    /**
     * Uses the same state and type keys as DataRequest but carries no data field, and it extends
     * the base response model.
     */
    public static class StateRequest extends BaseModel.Response {

        public String state;
        public int type;

        public StateRequest() {
        }

        public StateRequest(Bundle bundle) {
            fromBundle(bundle);
        }

        @SuppressLint("MissingSuperCall")
        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            state = bundle.getString("_aweme_open_sdk_params_ability_state");
            type = bundle.getInt("__aweme_open_sdk_params_ability_type");
        }

        @SuppressLint("MissingSuperCall")
        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString("_aweme_open_sdk_params_ability_state", state);
            bundle.putInt("__aweme_open_sdk_params_ability_type", type);
        }

        @Override
        public int getType() {
            // Code 10 is the value AbilityRequestHandler matches to rebuild a StateRequest and
            // call state.
            return 10;
        }
    }
}
