/*
 * Tracks the state of one DownloadJob while it is transferred, and keeps its database record in
 * step through DataManager's entity DAO. prepareRequest compares the stored TaskRecord with key
 * and responseCode. When a restart is needed, it clears the record, the local file and the byte
 * counters, then fetches a fresh response. During writing, flushIfNeeded throttles flushAndSync
 * through lastFlushedBytes and lastWriteTime, and flushAndSync updates the record only when
 * syncOnFlush is set. closeSession tears down the streams, and postProgress reports
 * downloadedBytes to the handler.
 */
package com.alnenix.hx;

import android.os.Handler;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AdViewHolder {
    /**
     * 下载任务实体
     */
    public final DownloadJob job;

    /**
     * 下载文件保存路径
     */
    public String filePath;

    /**
     * 任务标识符，用于与数据库记录比对
     */
    public String key;

    /**
     * HTTP响应状态码
     */
    public int responseCode;

    /**
     * 网络响应
     */
    public CloneableMarker response;

    /**
     * 输出流会话
     */
    public DownloadSession session;

    /**
     * 下载开始时间戳
     */
    public long startTime;

    /**
     * 刷新成功后是否更新数据库记录
     */
    public boolean syncOnFlush;

    /**
     * 上次刷新时已下载的字节数
     */
    public long lastFlushedBytes;

    /**
     * 上次刷新时间戳
     */
    public long lastWriteTime;

    /**
     * 网络输入流
     */
    public InputStream inputStream;

    /**
     * 消息处理器
     */
    public ProgressHandler handler;

    /**
     * The job reference is final, so one holder serves a single job for its whole lifetime.
     */
    public AdViewHolder(DownloadJob job) {
        this.job = job;
    }

    /**
     * 从输入流读取字符串内容
     */
    public final String readStream(InputStream stream) {
        StringBuilder builder = new StringBuilder();
        if (stream != null) {
            BufferedReader reader = null;
            try {
                // No charset is passed to InputStreamReader, so the platform default charset
                // decodes the bytes.
                reader = new BufferedReader(new InputStreamReader(stream));
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine strips line terminators and none are added back, so a multi-line
                    // body comes back joined into one line.
                    builder.append(line);
                }
            } catch (IOException ignored) {
                // 读取失败时返回已读取的内容
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (NullPointerException | IOException ignored) {
                    }
                }
            }
        }
        // A null stream yields an empty string, and after a read error the text gathered so far is
        // returned.
        return builder.toString();
    }

    /**
     * 关闭下载会话，释放资源
     */
    public final void closeSession(DownloadSession session) {
        if (response != null) {
            try {
                // 仅校验响应类型
                HttpUrlResponse httpResponse = (HttpUrlResponse) response;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // A final flushAndSync runs before the streams close, so buffered bytes reach disk and,
        // with syncOnFlush set, the record gets the last byte count.
        if (session != null) {
            try {
                flushAndSync(session);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                // For an Error or other non-Exception throwable, the streams are closed here and
                // the throwable is rethrown, so the closing block below is skipped.
                try {
                    session.outputStream.close();
                    session.source.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
                throw e;
            }
        }
        if (session != null) {
            try {
                session.outputStream.close();
                session.source.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 刷新缓冲区并同步数据到磁盘
     */
    public final void flushAndSync(DownloadSession session) {
        boolean success = false;
        try {
            session.outputStream.flush();
            // success stays false if either the flush or the descriptor sync throws.
            session.fileDescriptor.sync();
            success = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The database row is updated only after both the flush and the sync succeed.
        if (success && syncOnFlush) {
            DataManager.instance.getEntityDao().updateTimestamps(
                    job.jobId, job.downloadedBytes, System.currentTimeMillis());
        }
    }

    /**
     * 根据写入策略判断是否需要刷新数据到磁盘
     */
    public final void flushIfNeeded(DownloadSession session) {
        long currentBytes = job.downloadedBytes;
        long currentTime = System.currentTimeMillis();
        // Both deltas are measured from the last flush; with both markers at 0, the time test
        // passes at once and the first flush needs more than 65536 bytes.
        long writtenBytesSinceFlush = currentBytes - lastFlushedBytes;
        long timeSinceLastWrite = currentTime - lastWriteTime;
        // 同时满足以下条件时刷新：
        // 1. 累积写入量 > 64KB
        // 2. 上次刷新至今间隔 > 2秒
        if (writtenBytesSinceFlush > 64 * 1024 && timeSinceLastWrite > 2_000) {
            // For example, 70000 new bytes 2500 ms after the last flush trigger a flush, while the
            // same bytes after 1500 ms wait for a later call.
            flushAndSync(session);
            // The markers advance even when flushAndSync caught an I/O error, so the next attempt
            // waits for another 64 KB and 2 seconds.
            lastFlushedBytes = currentBytes;
            lastWriteTime = currentTime;
        }
    }

    /**
     * 从数据库删除记录
     */
    public final void evict() {
        // Only the row is removed; the local file is deleted separately by deleteFile.
        DataManager.instance.getEntityDao().deleteById(job.jobId);
    }

    /**
     * 提交下载任务到数据库
     */
    public final void submitRequest() {
        TaskRecord record = new TaskRecord();
        // Here attempts receives the job id, title the URL, taskCode the current key and
        // remainingTime the file name.
        record.attempts = job.jobId;
        record.title = job.url;
        record.taskCode = key;
        record.filePath = job.filePath;
        record.remainingTime = job.fileName;
        record.downloadedBytes = job.downloadedBytes;
        record.startTime = startTime;
        // timestamp records insertion time, while startTime keeps the download's own start.
        record.timestamp = System.currentTimeMillis();
        DataManager.instance.getEntityDao().insert(record);
    }

    /**
     * 删除本地文件
     */
    public final void deleteFile() {
        // filePath must be set before this call, since new File(null) throws NullPointerException.
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 准备网络请求并验证响应
     */
    public final boolean prepareRequest(TaskRecord record) throws IOException, IllegalAccessException {
        boolean needReset = true;
        // A 416 always forces a restart; otherwise a restart happens only when the key and stored
        // taskCode are both non-null and differ, so a missing record or key keeps the partial
        // download.
        if (responseCode != 416) {
            // 检查标识符是否变化（文件可能已更新）
            needReset = key != null && record != null && record.taskCode != null
                    && !record.taskCode.equals(key);
        }
        if (needReset) {
            // Without a stored record there is no row to evict, but the local file is still
            // deleted.
            if (record != null) {
                evict();
            }
            deleteFile();
            job.downloadedBytes = 0;
            job.lastUpdateTime = 0;
            response = DataManager.instance.getCache();
            ((HttpUrlResponse) response).attachJob(job);
            response = AppUtils2.prepareResponse(response, job);
            // responseCode is refreshed from the new response, so later checks no longer see the
            // old 416.
            responseCode = ((HttpUrlResponse) response).getResponseCode();
            // true tells the caller the download was reset; false keeps the existing partial
            // state.
            return true;
        }
        return false;
    }

    /**
     * 通过消息处理器发送下载进度
     */
    public final void postProgress() {
        if (job.status != StatusType.CANCELLED) {
            Handler progressHandler = this.handler;
            if (progressHandler != null) {
                // Message code 1 carries a ProgressInfo built from the current byte count and
                // startTime; nothing is sent when no handler is set.
                progressHandler.obtainMessage(1,
                        new ProgressInfo(job.downloadedBytes, startTime))
                        .sendToTarget();
            }
        }
    }

    /**
     * 从数据库获取任务记录
     */
    public final TaskRecord getTaskRecord() {
        return DataManager.instance.getEntityDao().getById(job.jobId);
    }
}
