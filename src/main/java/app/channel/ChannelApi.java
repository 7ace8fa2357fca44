package app.channel;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.obrevel.sdk.home_page.SdkHomeModelBean;
import com.obrevel.sdk.home_page.TaskBean;
import com.obrevel.sdk.http.HttpResponseBean;
import com.obrevel.sdk.user.InstalledApp;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.net.params.RequestParams;
import app2.sdk.core.env.AppEnvironment;
import app2.sdk.core.env.SdkUtils;

public class ChannelApi<T> {
    public static SdkHomeModelBean homeModel;

    /**
     * Returns the in-memory model's id first, then the id saved by the last successful fetch.
     * Returns "" when neither exists or the preferences throw.
     */
    public static String getObrevelId() {
        if (homeModel != null) {
            return homeModel.obrevel_id;
        }
        String id = "";
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(((AppEnvironment) SdkUtils.app).application);
            id = sharedPreferences.getString("obrevel_sdk_id", "");
        } catch (Exception e) {
            // fall back to an empty id when the preferences cannot be read
        }
        return id;
    }


    /**
     * Exceptions are only logged, so callers get the bean as constructed, with no data processed,
     * rather than an exception.
     */
    public HttpResponseBean<T> postForm(Class<T> classOfT) {
        Map<String, String> params = new HashMap<>();
        HttpResponseBean<T> responseBean = new HttpResponseBean<>();
        try {
            OkHttpClient httpClient = SdkUtils.getHttpClient();
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                String key = param.getKey();
                String value = param.getValue();
                // Entries with empty keys are dropped, and null or empty values are sent as "".
                if (!TextUtils.isEmpty(key)) {
                    if (TextUtils.isEmpty(value)) {
                        bodyBuilder.add(key, "");
                    } else {
                        bodyBuilder.add(key, value);
                    }
                }
            }
            FormBody formBody = bodyBuilder.build();
            Request.Builder builder = new Request.Builder()
                    // Setting: the channel config route of the server replacement on this machine.
                    .url(System.getProperty("obrevel.channel.url",
                            ((AppEnvironment) SdkUtils.app).getBaseUrl2() + "/m/channel"))
                    .post(formBody);
            Response resp = httpClient.newCall(builder.build()).execute();
            String body = resp.body().string();
            responseBean.processData(body, classOfT);
        } catch (Exception e) {
            SdkUtils.logException(e);
        }
        return responseBean;
    }

    public HttpResponseBean fetchTaskList() {
        final HttpResponseBean responseBean = SdkUtils.postFormForBean("/app/channel/taskList", new HashMap<>(), SdkHomeModelBean.class);
        if (responseBean.success()) {
            // Replaces the shared static model that getObrevelId reads first.
            homeModel = (SdkHomeModelBean) responseBean.getDataBean();
            SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(((AppEnvironment) SdkUtils.app).application);
            shared.edit().putString("obrevel_sdk_id", homeModel.obrevel_id).apply();
            // the disabled section decides which of the two task lists is dropped
            if(((AppEnvironment) SdkUtils.app).getDisableSection() == 1){
                homeModel.task_list = null;
            }else if(((AppEnvironment) SdkUtils.app).getDisableSection() == 2){
                homeModel.cpl_task_list = null;
            }
            List<TaskBean> taskList = homeModel.task_list;
            if (taskList != null) {
                for (int i = 0; i < taskList.size(); i++) {
                    TaskBean taskBean = taskList.get(i);
                    // Only question and screenshot tasks can be filtered out here. Other task
                    // types always stay.
                    if (taskBean.isQuestionTask() || taskBean.isScreenshotTask()) {
                        if (SdkUtils.isSkipTask(taskBean.mine, taskBean.apkname)) {
                            taskList.remove(taskBean);
                            // After removal the later elements shift left, so stepping back keeps
                            // the next one from being skipped.
                            i--;
                        }
                    }
                }
            }
        }

        return responseBean;
    }

    /** Removes the images the SDK cached on disk in earlier sessions. */
    public void clearCache() {
        java.io.File[] files = new java.io.File(cpl.image.ImageLoader.cacheDir).listFiles();
        if (files != null) {
            for (java.io.File file : files) {
                file.delete();
            }
        }
    }

    public HttpResponseBean gainNoviceReward(String id) {
        HashMap<String, String> params = new HashMap<>();
        RequestParams requestParams = new RequestParams();
        requestParams.put("task_id", id);
        // All request fields travel as one serialized "param" form field.
        params.put("param", requestParams.toString());
        return SdkUtils.postFormForBean("/app/channel/gainNoviceReward", params, TaskBean.class);
    }

    public HttpResponseBean uploadInstallList() {
        HashMap<String, String> params = new HashMap<>();
        RequestParams requestParams = new RequestParams();
        Gson gson = new Gson();
        List<InstalledApp> list = new ArrayList<>();
        PackageManager pm = ((AppEnvironment) SdkUtils.app).application.getPackageManager();
        List<PackageInfo> packageList = pm.getInstalledPackages(0);
        for (int i = 0; i < packageList.size(); i++) {
            PackageInfo packageInfo = packageList.get(i);
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            // Apps flagged FLAG_SYSTEM are left out of the uploaded list.
            if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                String appName = (String) applicationInfo.loadLabel(pm);
                InstalledApp installedApp = new InstalledApp(packageInfo.packageName, appName, packageInfo.firstInstallTime);
                list.add(installedApp);
            }
        }
        // The list is sent as a JSON array string nested inside the param field.
        requestParams.put("installList", gson.toJson(list));
        params.put("param", requestParams.toString());
        return SdkUtils.postFormForBean("/app/channel/cv", params, SdkHomeModelBean.class);
    }
}
