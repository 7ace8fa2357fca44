/*
 * Relays download progress to a JavaScript callback on the main thread. A message with what 1
 * carries a ProgressInfo; the handler casts its listener to DownloadRequest.ProgressCallback,
 * throttles by the request's progressInterval, then writes current, total and status "1" into the
 * controller's progress bean and passes the same values as JSON to invokeJs. The listener must be
 * a ProgressCallback and the request's progressListener an ApkDownloadListener, or the casts
 * throw.
 */
package com.alnenix.support;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telsaria.jtrw.mzqjtrw.image.ImageSaveController;
import com.telsaria.jtrw.mzqjtrw.image.ApkDownloadListener;
import com.alnenix.hx.ChapterTailAdData;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgressHandler extends Handler {

        public final ChapterTailAdData listener;

        public ProgressHandler(ChapterTailAdData listener) {
            // Binding to the main looper makes handleMessage run on the UI thread whichever thread
            // posts the message.
            super(Looper.getMainLooper());
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 1) {
                super.handleMessage(msg);
            } else {

                if (listener != null) {
                    ProgressInfo info = (ProgressInfo) msg.obj;
                    DownloadRequest.ProgressCallback callback = (DownloadRequest.ProgressCallback) listener;
                    long currentTimeMillis = System.currentTimeMillis();
                    DownloadRequest request = callback.request;
                    //Throttle progress updates to the configured interval
                    if (currentTimeMillis - request.lastProgressTime >= request.progressInterval) {
                        // Example: with progressInterval 500 and lastProgressTime 1000, a message
                        // at 1400 is dropped and one at 1500 passes and moves the mark to 1500;
                        // the mark moves even when info is null.
                        request.lastProgressTime = currentTimeMillis;
                        if (request.progressListener != null && info != null) {
                            String progressText = "progress: " + info.current + "/" + info.total;
                            long current = info.current;
                            long total = info.total;
                            ApkDownloadListener saveListener = (ApkDownloadListener) request.progressListener;
                            // A zero total, or a missing or finishing activity, skips both the
                            // bean update and the JavaScript call.
                            if (total != 0L
                                    && ImageSaveController.getActivity(saveListener.controller) != null
                                    && !ImageSaveController.getActivity(saveListener.controller).isFinishing()) {
                                if (ImageSaveController.getProgressBean(saveListener.controller) != null) {
                                    ImageSaveController.getProgressBean(saveListener.controller).setCurrentProgress(current);
                                    ImageSaveController.getProgressBean(saveListener.controller).setTotalProgress(total);
                                    ImageSaveController.getProgressBean(saveListener.controller).setStatus("1");
                                }
                                // The JSON uses the same values as the bean; a JSONException is
                                // only logged and the partly filled object is still sent.
                                JSONObject object = new JSONObject();
                                try {
                                    object.put("currentProgress", current);
                                    object.put("totalProgress", total);
                                    object.put("status", "1");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                ImageSaveController controller = saveListener.controller;
                                controller.invokeJs(ImageSaveController.getCallbackName(controller),
                                        object.toString());
                            }
                        }
                    }
                }

            }
        }
    }
