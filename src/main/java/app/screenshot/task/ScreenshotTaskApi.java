/*
 * Wraps the server calls for one screenshot task. loadTaskDetail parses the task and caches it in
 * the task field. uploadTask and reportError both read task.task_id, so task must be set first, as
 * loadTaskDetail does, or they throw NullPointerException. The other methods return a Bundle whose
 * ISSUCCESS is true only on response code "200". Its msg holds the server message on a non-200
 * reply and "fail" otherwise.
 */
package app.screenshot.task;

import android.os.Bundle;

import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;
import com.obrevel.sdk.download.DownloadTaskBean;
import com.obrevel.sdk.download.Stage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app2.sdk.core.env.SdkUtils;

public class ScreenshotTaskApi{
    
    public  ScreenshotTaskBean task;
    
    public Gson gson = new Gson();
    
    /**
     * Returns "200" once the data object parses into a bean. Returns null on any exception,
     * including a null response or a missing data key, which getJSONObject reports by throwing.
     */
    public String loadTaskDetail(String id,String reUpload){
    
        Map<String,String> params = new HashMap<>();
        params.put("id", id);
        params.put("reUpload",reUpload);
        try {
            JSONObject resp = SdkUtils.postForm(SdkUtils.getBaseUrl() + "/app/channel/pTaskDetail", params);
            JSONObject obj = resp.getJSONObject("data");
            if (obj != null) {
                task = gson.fromJson(obj.toString(), ScreenshotTaskBean.class);
                // Builds the download descriptor from the parsed task's id, app name, package name
                // and app url.
                task.downloadTaskBean = new DownloadTaskBean(task.task_id,task.app_name,task.package_name,task.app_url);
            }
            return "200";
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    public Bundle abandonTask(String id){
        
        Bundle rst = new Bundle();
        String msg = "fail";
        Map<String, String> params = new HashMap();
        params.put("id", id);
        JSONObject obj = SdkUtils.postForm(SdkUtils.getBaseUrl() + "/app/channel/abandon", params);
        if ((obj != null) ){
            String code = obj.optString("code");
            // On success msg stays "fail", so callers must read ISSUCCESS rather than msg.
            if(!"200".equals(code)) {
                msg = obj.optString("msg");
            }
            else {
                rst.putBoolean("ISSUCCESS",true);
            }
            
        }
        rst.putString("msg",msg );
        return rst;
    }
    
    /**
     *   上传图片
     *   @param images 图片
     *   @return 结果信息
     */
    public Bundle uploadTask(Map<String,String> images,String gameAccount,String gameID,String gameOrderNumber,String mobile,String name){
        
        Bundle rst = new Bundle();
        String msg =  "fail";
        // The compressed map replaces the caller's, so the later deletion removes the compressed
        // files, and only after a "200" reply.
        images = SdkUtils.compressImages(images);
        Map<String,String> params  = new HashMap<>();
        params.put("task_id", task.task_id);
        params.put("gameAccount", gameAccount);
        params.put("gameID", gameID);
        params.put("gameOrderNumber", gameOrderNumber);
        params.put("mobile", mobile);
        params.put("name", name);
        JSONObject obj = SdkUtils.postMultipart(SdkUtils.getBaseUrl() + "/app/channel/pTaskUpload", params, images);
        if ((obj != null) ){
            String code = obj.optString("code");
            if("200".equals(code)) {
                rst.putBoolean("ISSUCCESS",true);
                // If timeline is absent, optString yields an empty string, which Gson turns into a
                // null list.
                rst.putParcelableArrayList("timeline",
                        gson.fromJson(obj.optString("timeline"),new TypeToken<ArrayList<Stage>>(){}.getType()));
                SdkUtils.deleteFiles(images);
                boolean isVip = obj.optBoolean("isVip");
                rst.putBoolean("isVip",isVip);
                rst.putString("reward",obj.optString("reward"));
                rst.putString("entryBean",obj.optString("entryBean"));
            }
            else {
                msg = obj.optString("msg");
            }
            
        }
        rst.putString("msg",msg );
        return rst;
    }
    
    /**
     *   错误上报
     *   @param err 错误信息
     *   @return 结果信息
     */
    public Bundle reportError(String err){
        
        Bundle rst = new Bundle();
        String msg = "fail";
        Map<String,String> params = new HashMap();
        params.put("task_id", task.task_id);
        params.put("error", err);
        JSONObject obj = SdkUtils.postForm(SdkUtils.getBaseUrl() + "/app/channel/errorReport", params);
        if ((obj != null) ){
            String code = obj.optString("code");
            if("200".equals(code)) {
                rst.putBoolean("ISSUCCESS",true);
                // Marks the cached task so its error_reported flag reflects the accepted report.
                task.error_reported = true;
            }
            else {
                msg = obj.optString("msg");
            }
            
        }
        rst.putString("msg",msg );
        return rst;
    }
    
}
