/*
 * Supplies a spinner with the strings of a string-array resource, copied into an ArrayList so the
 * adapter can add or remove entries, and sets separate layouts for the closed spinner and its
 * drop-down.
 */
package com.hz.wzsdk.ui.ui.adapter.rank;

import android.content.Context;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.ui.R;

import java.util.ArrayList;
import java.util.Arrays;

public class RankSpinnerAdapter extends ArrayAdapter<String> {

    public RankSpinnerAdapter(@NonNull Context context, int arrayResId) {
        super(context, R.layout.layout_rank_spinner_item, new ArrayList(Arrays.asList(ResUtils.getStringArray(arrayResId))));
        setDropDownViewResource(R.layout.layout_rank_spinner_drop_item);
    }
}
