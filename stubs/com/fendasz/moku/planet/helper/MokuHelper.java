// Stand-in for the Moku task-wall SDK: its task server cannot be reached from here, so starting
// it tells the user the task wall is not available; the options given are kept.
package com.fendasz.moku.planet.helper;

import android.content.Context;
import android.widget.Toast;

import com.fendasz.moku.planet.entity.MokuOptions;

public class MokuHelper {

    private static volatile MokuOptions lastOptions;

    public static void startSdk(Context context, MokuOptions options) {
        lastOptions = options;
        Toast.makeText(context, "任务暂不可用", Toast.LENGTH_SHORT).show();
    }

    public static MokuOptions getLastOptions() {
        return lastOptions;
    }
}
