/*
 * Maps Android API levels to OS version names, using a list fetched from the server when it has
 * entries and a built-in table otherwise. While the fetched map is empty, getVersionMap starts
 * fetchVersions and returns the built-in table. fetchVersions runs requestVersions on an IO
 * thread, and its callback parseVersionResponse fills the fetched map. Empty or malformed
 * responses and thrown requests go to scheduleRetry, which calls fetchVersions again after 5
 * seconds, at most twice in a row.
 */
package app.sdk.AdTarget.RiskStatistics.AccountLoginRequest;

import ixradex.core.AdTarget.RiskStatistics.RiskRequest.PackageVersionRequest;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hz.lib.xutil.XUtil;
import com.hz.sdk.core.utils.ActivityUtils;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.sdk.core.task.TaskExecutor;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class OsVersionMapper {
    private static final String TAG = "<" + OsVersionMapper.class.getSimpleName() + ">, ";
    /**
     * Keyed by API level as a string; each value is a comma-separated list of version-name
     * patterns. For example, both "31" and "32" map to "12,12.0.*,12.*".
     */
    private HashMap<String, String> versionRanges=new HashMap<>();//api:系统版本范围
    /**
     * Filled from the server as osVersionCode to osVersionName; entries are only added, never
     * removed.
     */
    private HashMap<String, String> remoteVersions=new HashMap<>();
    private boolean requesting = false;
    private int retryCount = 0;
    private OsVersionMapper(){
        versionRanges.put("34","14,14.0.*,14.*");
        versionRanges.put("33","13,13.0.*,13.*");
        versionRanges.put("32","12,12.0.*,12.*");
        versionRanges.put("31","12,12.0.*,12.*");
        versionRanges.put("30","11,11.0.*,11.*");
        versionRanges.put("29","10,10.0.*,10.*");
        versionRanges.put("28","9,9.0.*,9.*");
        versionRanges.put("27","8.1,8.1.*");
        versionRanges.put("26","8,8.0.*,8.0");
        versionRanges.put("25","7.1,7.1.*");
        versionRanges.put("24","7,7.0.*,7.0");
        versionRanges.put("23","6,6.0.*,6.*");
        versionRanges.put("22","5.1,5.1.*");
        versionRanges.put("21","5,5.0.*,5.0");
    }

    private void parseVersionResponse(String responseStr) throws Throwable {
        try {
            LogUtils2.logDebug("risk_sdk","VersionMappingRequest response："+responseStr);
            if (TextUtils.isEmpty(responseStr)) {
                scheduleRetry();
                return;
            }



            JSONArray jsonArray = new JSONArray(responseStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Entries added before a malformed element stay in the map, so a partly parsed
                // response still makes getVersionMap return the remote map.
                remoteVersions.put(jsonObject.getString("osVersionCode"),jsonObject.getString("osVersionName"));
            }
            // Reset once the list parses, so parse failures count toward the retry limit.
            retryCount = 0;
        }catch (Exception e){
            e.printStackTrace();
            scheduleRetry();
        }
    }

    public static OsVersionMapper getInstance() {
        synchronized (OsVersionMapper.class) {
            if (instance == null) {
                instance = new OsVersionMapper();
            }
            return instance;
        }
    }

    private static OsVersionMapper instance;

    private void requestVersions() {
        try {
            LogUtils2.logDebug("risk_sdk","isAppForeground："+ActivityUtils.isAppForeground(XUtil.getContext()));
            if (requesting) {
                return;
            }
            requesting = true;
            new PackageVersionRequest().request("YOUR_APP_KEY", s -> parseVersionResponse(s));
        } catch (Throwable tt) {
            try {
                LogUtils2.errorWithThrowable(TAG + "<VersionMappingRequest> request fail", tt);
                scheduleRetry();
            } finally {
                requesting = false;
            }
            return;
        }
        requesting = false;
    }

    private void scheduleRetry() {
        retryCount++;
        if (retryCount < 3) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> retryFetchVersions(), 5000L);
        } else {
            retryCount = 0;
        }
    }
    private void retryFetchVersions() {
        fetchVersions();
    }

    public void fetchVersions() {
        TaskExecutor.getInstance().runOnIo(this::requestVersions);
    }

    public HashMap<String, String> getVersionMap() {
        // The field itself is returned, so callers see entries added later.
        HashMap<String, String> versions = remoteVersions;
        if (versions.isEmpty()) {
            // Every call made while the remote map is empty starts another fetch; requesting only
            // skips it while an earlier request() call has not yet returned.
            fetchVersions();
            return versionRanges;
        }
        return versions;
    }
}
