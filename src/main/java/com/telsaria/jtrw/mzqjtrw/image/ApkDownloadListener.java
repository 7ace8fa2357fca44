package com.telsaria.jtrw.mzqjtrw.image;

import com.alnenix.support.DownloadListener2;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * The page's listener of its APK download (set in prepareDownload): success and failure go to the
 * page's download callback; the download's progress reaches it through ProgressHandler.
 */
public class ApkDownloadListener implements DownloadListener2 {
    public final ImageSaveController controller;

    public ApkDownloadListener(ImageSaveController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(String filePath, File file) {
        try {
            if (ImageSaveController.getActivity(controller) != null && !ImageSaveController.getActivity(controller).isFinishing()) {
                if (ImageSaveController.getProgressBean(controller) != null) {
                    ImageSaveController.getProgressBean(controller).setStatus("2");
                }
                JSONObject json = new JSONObject();
                try {
                    json.put("currentProgress", ImageSaveController.getProgressBean(controller).getCurrentProgress());
                    json.put("totalProgress", ImageSaveController.getProgressBean(controller).getTotalProgress());
                    json.put("status", "2");
                    json.put("errorMsg", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                controller.invokeJs(ImageSaveController.getCallbackName(controller), json.toString());
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        if (ImageSaveController.getActivity(controller) != null && !ImageSaveController.getActivity(controller).isFinishing() && ImageSaveController.getProgressBean(controller) != null) {
            ImageSaveController.getProgressBean(controller).setStatus("3");
            ImageSaveController.getProgressBean(controller).setErrorMsg(errorMsg);
            try {
                JSONObject json = new JSONObject();
                json.put("currentProgress", ImageSaveController.getProgressBean(controller).getCurrentProgress());
                json.put("totalProgress", ImageSaveController.getProgressBean(controller).getTotalProgress());
                json.put("status", "3");
                json.put("errorMsg", errorMsg);
                controller.invokeJs(ImageSaveController.getCallbackName(controller), json.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
