/*
 * Carries one download's settings, listeners and status. The constructor copies the request fields
 * and takes connect and read timeouts from the shared DataManager instance, which default to 20000
 * on first use. onJobFailed marks the job failed, reports the error to the BookDetailParams owner
 * on the SDK's serial executor and then calls releaseJob. releaseJob drops the listeners and
 * removes the job's requestId from RequestRegistry. A CANCELLED status stops both failure
 * reporting and startJob.
 */
package com.alnenix.support;

import java.util.Map;

public class DownloadJob {
    public  TagInterface callback;
    public  int defaultReadTimeout;
    public long endTime;
    public String errorMessage;
    public  String fileName;
    public AdResponse progressListener;
    public int readTimeout;
    public int requestId;
    public long startTime;
    public  StatusType status;
    public  String url;
    public  String filePath;
    public  int connectTimeout;

    public DownloadListener3 downloadListener;


    /**
     * Nulls the callback, download listener and progress listener, then removes the boxed
     * requestId from the registry's requests.
     */
    public static void releaseJob(final DownloadJob job) {
        job.callback = null;
        job.downloadListener = null;
        job.progressListener = null;
        RequestRegistry.getInstance().requests.remove(Integer.valueOf(job.requestId));
    }

    /**
     * Uses DataManager.INSTANCE.state as the read timeout; a zero value becomes 20000, with the
     * check repeated inside the lock so concurrent callers set it only once.
     */
    public final int getReadTimeout() {
        DataManager dataManager = DataManager.INSTANCE;
        if (dataManager.state == 0) {
            synchronized (DataManager.class) {
                if (dataManager.state == 0) {
                    dataManager.state = 20000;
                }
            }
        }
        return dataManager.state;
    }

    public DownloadJob(DownloadRequest request) {
        // url is taken from request.key and filePath from request.url.
        this.url = request.key;
        this.filePath = request.url;
        this.fileName = request.fileName;
        this.connectTimeout = getConnectTimeout();
        this.readTimeout = getReadTimeout();
        this.errorMessage = null;
    }

    /**
     * Same lazy default as getReadTimeout but on DataManager's mode field, so 0 becomes 20000.
     */
    public final int getConnectTimeout() {
        DataManager dataManager = DataManager.INSTANCE;
        if (dataManager.mode == 0) {
            synchronized (DataManager.class) {
                if (dataManager.mode == 0) {
                    dataManager.mode = 20000;
                }
            }
        }
        return dataManager.mode;
    }

    public int getDefaultReadTimeout() {
        return defaultReadTimeout;
    }

    public void onJobFailed(final JobError jobError) {
        // A cancelled job reports nothing and is not released here.
        if (status != StatusType.CANCELLED) {
            status = StatusType.FAILED;
            final ExecutorHolder holder = (ExecutorHolder) SdkSingleton.getInstance().store;

            holder.serialExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    String format;
                    AdResponse iProgressListener = progressListener;
                    if (iProgressListener != null) {
                        // The progress listener is cast to BookDetailParams.DownloadCallback, and
                        // its outer params have progress reset to 0 before the error is delivered.
                        BookDetailParams.DownloadCallback downloadCallback = (BookDetailParams.DownloadCallback) iProgressListener;
                        BookDetailParams bookDetailParams = downloadCallback.outer;
                        bookDetailParams.progress = 0;
                        String code = null;
                        try {
                            code = "error: " + jobError.code;
                            format = "error: " + jobError.exception.getLocalizedMessage();
                        } catch (Exception e) {
                            e.printStackTrace();
                            format = "e: " + e.getLocalizedMessage();
                        }

                        BookDetailParams outer = downloadCallback.outer;
                        // 从 pendingMap 中删除对应的 key
                        Map<String, BookDetailParams> pendingMap = BookDetailParams.pendingMap;
                        if (pendingMap != null) {
                            String key = outer.key;
                            if (key != null) {
                                pendingMap.remove(key);
                            }
                        }

                        DownloadListener2 listener = outer.listener;
                        if (listener != null) {
                            // The listener gets the exception's message when there is one,
                            // otherwise the error code; the empty-string prefix turns a null
                            // message into the text null.
                            if (jobError != null && jobError.exception != null) {
                                listener.onFailure("" + jobError.exception.getMessage());
                            } else {
                                listener.onFailure("" + jobError.code);
                            }
                        }
                    }
                    // Release runs on the executor after reporting, whether or not a progress
                    // listener was set.
                    DownloadJob.releaseJob(DownloadJob.this);
                }
            });

        }


    }


    public  void startJob() {
        if (status != StatusType.CANCELLED) {
            final ExecutorHolder holder = (ExecutorHolder) SdkSingleton.getInstance().store;
            holder.serialExecutor.execute(new Runnable() {
                @Override
                public void run() {
                }
            });
        }


    }
}
