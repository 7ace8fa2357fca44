// Stand-in for outside code that can't be had here (see README, stubs/).
package com.umeng.umverify.view;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Umeng one-tap sign-in SDK (no carrier sign-in here): the look of the sign-in
 * page, kept as named values.
 */
public class UMAuthUIConfig {

    private final Map<String, Object> values;

    private UMAuthUIConfig(Map<String, Object> values) {
        this.values = values;
    }

    public Object get(String name) {
        return values.get(name);
    }

    public static class Builder {

        private final Map<String, Object> values = new HashMap<>();

        public Builder setAppPrivacyOne(String name, String url) {
            values.put("AppPrivacyOne", Arrays.asList(name, url));
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            values.put("AppPrivacyTwo", Arrays.asList(name, url));
            return this;
        }

        public Builder setCheckboxHidden(boolean hidden) {
            values.put("CheckboxHidden", hidden);
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            values.put("AppPrivacyColor", Arrays.asList(baseColor, linkColor));
            return this;
        }

        public Builder setSwitchAccHidden(boolean hidden) {
            values.put("SwitchAccHidden", hidden);
            return this;
        }

        public Builder setLogBtnToastHidden(boolean hidden) {
            values.put("LogBtnToastHidden", hidden);
            return this;
        }

        public Builder setStatusBarColor(int color) {
            values.put("StatusBarColor", color);
            return this;
        }

        public Builder setStatusBarUIFlag(int flag) {
            values.put("StatusBarUIFlag", flag);
            return this;
        }

        public Builder setNavHidden(boolean hidden) {
            values.put("NavHidden", hidden);
            return this;
        }

        public Builder setLightColor(boolean light) {
            values.put("LightColor", light);
            return this;
        }

        public Builder setWebNavTextSize(int size) {
            values.put("WebNavTextSize", size);
            return this;
        }

        public Builder setAuthPageActIn(String enter, String exit) {
            values.put("AuthPageActIn", Arrays.asList(enter, exit));
            return this;
        }

        public Builder setAuthPageActOut(String enter, String exit) {
            values.put("AuthPageActOut", Arrays.asList(enter, exit));
            return this;
        }

        public Builder setVendorPrivacyPrefix(String prefix) {
            values.put("VendorPrivacyPrefix", prefix);
            return this;
        }

        public Builder setVendorPrivacySuffix(String suffix) {
            values.put("VendorPrivacySuffix", suffix);
            return this;
        }

        public Builder setLogoImgPath(String path) {
            values.put("LogoImgPath", path);
            return this;
        }

        public Builder setLogoWidth(int width) {
            values.put("LogoWidth", width);
            return this;
        }

        public Builder setLogoHeight(int height) {
            values.put("LogoHeight", height);
            return this;
        }

        public Builder setLogBtnBackgroundPath(String path) {
            values.put("LogBtnBackgroundPath", path);
            return this;
        }

        public Builder setScreenOrientation(int orientation) {
            values.put("ScreenOrientation", orientation);
            return this;
        }

        public Builder setLogoOffsetY(int y) {
            values.put("LogoOffsetY", y);
            return this;
        }

        public Builder setSloganOffsetY(int y) {
            values.put("SloganOffsetY", y);
            return this;
        }

        public Builder setNumFieldOffsetY(int y) {
            values.put("NumFieldOffsetY", y);
            return this;
        }

        public Builder setLogBtnOffsetY(int y) {
            values.put("LogBtnOffsetY", y);
            return this;
        }

        public Builder setSwitchOffsetY(int y) {
            values.put("SwitchOffsetY", y);
            return this;
        }

        public Builder setPrivacyOffsetY_B(int y) {
            values.put("PrivacyOffsetY_B", y);
            return this;
        }

        public Builder setLogBtnTextSize(int size) {
            values.put("LogBtnTextSize", size);
            return this;
        }

        public Builder setLogBtnHeight(int height) {
            values.put("LogBtnHeight", height);
            return this;
        }

        public Builder setLogBtnWidth(int width) {
            values.put("LogBtnWidth", width);
            return this;
        }

        public UMAuthUIConfig create() {
            return new UMAuthUIConfig(new HashMap<>(values));
        }
    }
}
