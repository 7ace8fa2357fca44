/*
 * Downloads one byte range of a file over HTTP on its own thread and writes it into a target file
 * shared with the other blocks of a DownloadTask. run calls download, which requests the block's
 * range and writes each chunk at the matching file offset. It reports every read, the block's
 * completion and each stop back to the task. A failed attempt is retried by calling download
 * again, which resumes after the bytes already written.
 */
package app.download;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class AdHostTargetRunnable extends Thread {
    public String url;
    public File targetFile;
    public boolean cancelled = false;
    public int blockIndex;
    public int blockSize;
    public DownloadTask task;
    /**
     * Bytes of this block already on disk; it offsets the start of each request and grows as data
     * is written, so a retry resumes where the last attempt stopped.
     */
    public int bytesDownloaded;
    public int retryCount = 0;
    public int maxRetries = 2; // 重试两次

    public AdHostTargetRunnable(DownloadTask task, String url, File targetFile, int blockSize, int bytesDownloaded, int blockIndex) {
        this.url = url;
        this.targetFile = targetFile;
        this.blockSize = blockSize;
        this.task = task;
        this.blockIndex = blockIndex;
        this.bytesDownloaded = bytesDownloaded;
    }

    public void download() {
        InputStream in = null;
        RandomAccessFile raf = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(20 * 1000);
            conn.setReadTimeout(20 * 1000);


            int min = blockSize;
            // Blocks are numbered from 1: with blockSize 1000, blockIndex 3 and 200 bytes done,
            // max is 3000 and startPos is 2000 + 200 = 2200, giving the range bytes=2200-2999.
            int max = blockIndex * blockSize;
            // 计算出文件的实际下载位置
            int startPos = (max - min) + bytesDownloaded;
            // The block whose index equals task.blockCount asks for an open-ended range, so any
            // bytes past the even split are fetched too.
            String range;
            // 最后一块下载到文件末尾
            if (blockIndex == task.blockCount) {
                range = "bytes=" + startPos + "-";
            } else {
                range = "bytes=" + startPos + "-" + (max - 1);
            }
            conn.setRequestProperty("Range", range);
            in = conn.getInputStream();

            byte[] buf = new byte[10240];

            raf = new RandomAccessFile(targetFile, "rw");
            // 将随机访问文件的指针移到startPos位置开始写入
            raf.seek(startPos);

            int hasRead;

            // The cancelled flag is checked only after a chunk is written and counted, so one more
            // chunk of up to 10240 bytes can land after a cancel; the early return skips
            // onBlockComplete, but the finally block still runs.
            while ((hasRead = in.read(buf)) > 0) {
                raf.write(buf, 0, hasRead);
                bytesDownloaded += hasRead;
                task.onBytesRead(hasRead);
                if (cancelled) {
                    return;
                }
            }
            task.onBlockComplete(this);
        } catch (Exception e) {
            // Allows up to maxRetries further attempts, each a recursive call; once they are
            // spent, the task is marked failed and cancelled as a whole.
            if (retryCount < maxRetries) {
                retryCount++;
                download();
            } else {
                DownloadManager2.getInstance().markFailed(task, "下载失败，请重试", true);
                task.cancel();
            }
        } finally {
            // Runs after every attempt, whether it completed, was cancelled or failed, and reports
            // the block's current progress.
            task.onBlockStopped(blockIndex, bytesDownloaded);
            try {
                if (raf != null) {
                    raf.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void run() {

        download();
    }
}
