/*
 * Callback interface with two event forms: category, tag, label, two long values and a JSON
 * string; or an event name with optional JSONObject.
 */
package com.bytedance.applog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface EventReceiver {
    void onEvent(@NonNull String category, @NonNull String tag, String label,
                     long value, long extValue, String extJson);

    void onEventV3(@NonNull String event, @Nullable JSONObject jsonObject);
}
