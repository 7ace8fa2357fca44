/*
 * Holds a string value and an optional enabled flag, where a null Boolean keeps "never set" apart
 * from false.
 */
package com.alipay.sdk.model;

import android.text.TextUtils;

public class FlagValue {
    public String value;
    public Boolean enabled = null;

    public void setValue(String value) {
        this.value = value;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = Boolean.valueOf(enabled);
    }

    public boolean hasEnabled() {
        return this.enabled != null;
    }

    /**
     * Returns false when the flag was never set, so call hasEnabled first to tell unset from
     * false.
     */
    public boolean getEnabled() {
        Boolean bool = this.enabled;
        if (bool != null) {
            return bool.booleanValue();
        }
        return false;
    }

    /**
     * A null or empty match value never matches, even when value itself is null or empty.
     */
    public boolean matchesValue(String matchValue) {
        if (TextUtils.isEmpty(matchValue)) {
            return false;
        }
        return TextUtils.equals(this.value, matchValue);
    }
}
