/*
 * Keeps ad show records as one JSON array string in the key-value store under statTag and uploads
 * that array in the background. saveAdShowStat appends a record and starts an upload when none is
 * in flight, and logInfo resends whatever is stored. The requesting flag allows one upload at a
 * time. On success, removeSent drops as many leading entries as were sent, so records appended
 * during the request remain for the next upload.
 */
package com.hz.ad.sdk.adreport;

import com.hz.ad.sdk.report.model.AdSummaryInfo;
import com.hz.ad.sdk.report.request.AdShowStatRequest;
import com.hz.sdk.core.http.BaseApiClient;
import com.hz.sdk.core.http.SuccessCallback;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.sdk.core.utils.Logger2;
import com.hz.sdk.core.utils.MmkvStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdShowStatManager{


    /**
     * Key under which the whole pending array is stored.
     */
    String statTag = "adshowstat";
    /**
     * True from the start of an upload until its reply or failure; set under this object's lock
     * but cleared on the IO thread.
     */
    private boolean requesting;
    private static AdShowStatManager instance;

    public static AdShowStatManager getInstance() {
        synchronized (AdShowStatManager.class) {
            if (instance == null) {
                instance = new AdShowStatManager();
            }
            return instance;
        }
    }

    public synchronized void saveAdShowStat(AdSummaryInfo adShowStatInfo){
        if(adShowStatInfo==null){
            return;
        }
        Logger2.logInfo("AdShow","isRequesting:"+requesting);
        // While a request is in flight, a new record is stored and sent with a later upload.
        JSONArray jsonArray;
        // A missing key reads as an empty string, which starts a fresh array.
        String adShowList = MmkvStore.getDefault().getStringOrDefault(statTag, "");
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("createType",adShowStatInfo.createType);
            jsonObject.put("appId",adShowStatInfo.appId);
            jsonObject.put("adProviderKey",adShowStatInfo.adProviderKey);
            jsonObject.put("adp",adShowStatInfo.adp);
            jsonObject.put("placeId",adShowStatInfo.placeId);
            jsonObject.put("adType",adShowStatInfo.adType);
            jsonObject.put("ecpm",adShowStatInfo.ecpm);

            if (adShowList == null || adShowList.isEmpty()){
                jsonArray = new JSONArray();
                jsonArray.put(jsonObject);
                Logger2.logInfo("AdShow","jsonarray:"+jsonArray.toString());
            }
            else {
                // A stored value that is not a valid JSON array throws here. The new record is
                // then lost.
                jsonArray = new JSONArray(adShowList);
                jsonArray.put(jsonObject);
                Logger2.logInfo("AdShow","jsonarray:"+jsonArray.toString());
            }
            // Written back before any upload, so the record survives a failed send.
            MmkvStore.getDefault().putString2(statTag, jsonArray.toString());

        }catch (JSONException e){
            e.printStackTrace();
            Logger2.logError("AdShow","parse eventlist error");
            return;
        }
        if(requesting){
            return;
        }
        if(jsonArray.length()>0){
            requesting = true;
            // Sends the whole stored array, including records left from earlier failed uploads.
            uploadAdShows(jsonArray);
        } else {
            requesting = false;
        }
    }

    /**
     * Sends the given array. On success the sent records are removed from the stored array, and on
     * failure the stored array is kept for a later call.
     */
    public void uploadAdShows(JSONArray adShowList){
        Logger2.logInfo("AdShow"," AdShow upload");
        TaskExecutor.getInstance().runOnIo(new Task() {
            @Override public void work(Object... params) {

                BaseApiClient adShowStatRequest = new AdShowStatRequest(adShowList);
                try {
                    adShowStatRequest.request("YOUR_AD_SHOW_STAT_KEY", new SuccessCallback() {
                        @Override public void onSuccess(String response) throws Throwable{
                            Logger2.logInfo("AdShow"," response, success: " + response);
                            // Passes the length the array had when sent; removeSent cuts that many
                            // entries off the front of what is stored now.
                            removeSent(adShowList.length());
                            requesting = false;
                        }
                    });
                }catch (Throwable t){
                    Logger2.logInfo("AdShow","[aderror] ad error response, success: " + t);
                    // Clearing the flag lets the next save or logInfo send the kept array again.
                    requesting = false;
                    t.printStackTrace();
                }
            }
        });
    }

    /**
     * Logs the stored array and uploads it again. It does nothing when nothing is stored, the
     * value cannot be parsed, or a request is already in flight.
     */
    public synchronized void logInfo(){
        if(requesting){
            return;
        }
        JSONArray jsonArray;
        String adShowList = MmkvStore.getDefault().getStringOrDefault(statTag, "");
        try {
            if ((adShowList == null || adShowList.isEmpty())) {
                Logger2.logInfo("AdShow", "adShowList is empty");
                return;
            } else {
                jsonArray = new JSONArray(adShowList);
                Logger2.logInfo("AdShow", "jsonarray:" + jsonArray.toString());
            }
        } catch (JSONException e){
            e.printStackTrace();
            Logger2.logError("AdShow", "parse AdShowlist error");
            return;
        }
        requesting = true;
        uploadAdShows(jsonArray);
    }

    /**
     * Synchronized with saveAdShowStat so an append cannot land between this read and the write
     * below. Example: 3 records were sent and 2 more were saved meanwhile, so 5 are stored;
     * indices 3 and 4 are kept and written back.
     */
    private synchronized void removeSent(int sentCount){
        String stored = MmkvStore.getDefault().getStringOrDefault(statTag, "");
        JSONArray rest = new JSONArray();
        try {
            if (stored != null && !stored.isEmpty()) {
                JSONArray all = new JSONArray(stored);
                for (int i = sentCount; i < all.length(); i++) {
                    rest.put(all.get(i));
                }
            }
        } catch (JSONException e){
            e.printStackTrace();
        }
        // An empty remainder, including the case where the stored value could not be parsed,
        // removes the key instead of storing an empty array.
        if (rest.length() == 0) {
            MmkvStore.getDefault().remove2(statTag);
        } else {
            MmkvStore.getDefault().putString2(statTag, rest.toString());
        }
    }
}
