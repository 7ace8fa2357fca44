// Stand-in for the experience-earn task SDK's task page (YwSDK_WebActivity): the SDK's task server
// cannot be reached from here, so opening a task tells the user it is not available.
package com.component.dly.xzzq_ywsdk;

import android.content.Context;
import android.widget.Toast;

public class YwSDK_WebActivity {

    public static void open(Context context, String taskId, int detailType) {
        if (context != null) {
            Toast.makeText(context, "任务暂不可用", Toast.LENGTH_SHORT).show();
        }
    }
}
