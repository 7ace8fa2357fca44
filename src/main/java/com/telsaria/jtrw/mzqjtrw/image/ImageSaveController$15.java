package com.telsaria.jtrw.mzqjtrw.image;

import com.alnenix.support.DownloadListener2;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * The page's listener of its APK download (set in prepareDownload): success and failure go to the
 * page's download callback; the download's progress reaches it through ProgressHandler.
 */
public class ImageSaveController$15 implements DownloadListener2 {
    public final ImageSaveController this$0;

    public ImageSaveController$15(ImageSaveController controller) {
        this.this$0 = controller;
    }

    @Override
    public void onSuccess(String filePath, File file) {
        try {
            if (ImageSaveController.getActivity(this$0) != null && !ImageSaveController.getActivity(this$0).isFinishing()) {
                if (ImageSaveController.getProgressBean(this$0) != null) {
                    ImageSaveController.getProgressBean(this$0).setStatus("2");
                }
                JSONObject json = new JSONObject();
                try {
                    json.put("currentProgress", ImageSaveController.getProgressBean(this$0).getCurrentProgress());
                    json.put("totalProgress", ImageSaveController.getProgressBean(this$0).getTotalProgress());
                    json.put("status", "2");
                    json.put("errorMsg", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                this$0.invokeJs(ImageSaveController.getCallbackName(this$0), json.toString());
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        if (ImageSaveController.getActivity(this$0) != null && !ImageSaveController.getActivity(this$0).isFinishing() && ImageSaveController.getProgressBean(this$0) != null) {
            ImageSaveController.getProgressBean(this$0).setStatus("3");
            ImageSaveController.getProgressBean(this$0).setErrorMsg(errorMsg);
            try {
                JSONObject json = new JSONObject();
                json.put("currentProgress", ImageSaveController.getProgressBean(this$0).getCurrentProgress());
                json.put("totalProgress", ImageSaveController.getProgressBean(this$0).getTotalProgress());
                json.put("status", "3");
                json.put("errorMsg", errorMsg);
                this$0.invokeJs(ImageSaveController.getCallbackName(this$0), json.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
