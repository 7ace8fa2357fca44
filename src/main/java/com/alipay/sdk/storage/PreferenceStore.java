/*
 * Wraps one named SharedPreferences file. putString and remove stage changes on an editor created
 * on first use, and commit writes them, stamps the reserved key "t" with the current time unless
 * timestamps are disabled, then reloads the preferences. With a null context no preferences exist,
 * so reads return empty strings and writes do nothing.
 */
package com.alipay.sdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.hz.lib.xutil.common.StringUtils;

public class PreferenceStore {
    public Context context;
    public SharedPreferences.Editor editor;
    public SharedPreferences preferences;
    public String prefName;
    public boolean timestampDisabled;

    public PreferenceStore(Context ctx, String packageName, String prefName, boolean autoload, boolean fallback) {
        this.prefName = "";
        this.preferences = null;
        this.editor = null;
        this.context = null;
        this.timestampDisabled = false;
        // The fallback argument turns off the "t" timestamp that commit writes.
        this.timestampDisabled = fallback;
        this.prefName = prefName;
        this.context = ctx;
        if (ctx != null) {
            this.preferences = ctx.getSharedPreferences(prefName, 0);
        }
    }

    /**
     * Creates the editor only once and keeps it across commits, so later edits reuse the same
     * editor.
     */
    private void ensureEditor() {
        if (this.editor == null) {
            SharedPreferences sharedPreferences = this.preferences;
            if (sharedPreferences != null) {
                this.editor = sharedPreferences.edit();
            }
        }
    }

    public boolean commit() {
        long now = System.currentTimeMillis();
        boolean up = true;
        SharedPreferences.Editor editor = this.editor;
        if (editor != null) {
            if (!this.timestampDisabled && this.preferences != null) {
                editor.putLong("t", now);
            }
            // Returns false only when the editor's commit fails; when no editor exists yet, commit
            // reports true.
            if (!this.editor.commit()) {
                up = false;
            }
        }
        SharedPreferences sharedPreferences = this.preferences;
        if (sharedPreferences != null && this.context != null) {
            // Reload the preferences after committing
            this.preferences = this.context.getSharedPreferences(this.prefName, 0);
        }
        return up;
    }

    public String getString(String key) {
        String result;
        SharedPreferences sharedPreferences = this.preferences;
        // A stored empty string and a missing key both come back as "".
        if (sharedPreferences == null || StringUtils.isEmpty(result = sharedPreferences.getString(key, ""))) {
            return "";
        }
        return result;
    }

    public void remove(String key) {
        // Key "t" is reserved for the commit timestamp, so it cannot be removed or overwritten
        // here.
        if (StringUtils.isEmpty(key) || key.equals("t")) {
            return;
        }
        ensureEditor();
        SharedPreferences.Editor editor = this.editor;
        if (editor != null) {
            editor.remove(key);
        }
    }

    public void putString(String key, String value) {
        if (StringUtils.isEmpty(key) || key.equals("t")) {
            return;
        }
        ensureEditor();
        SharedPreferences.Editor editor = this.editor;
        if (editor != null) {
            editor.putString(key, value);
        }
    }
}
