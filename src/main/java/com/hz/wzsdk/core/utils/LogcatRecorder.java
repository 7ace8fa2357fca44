/*
 * Copies logcat lines that mention this process's pid into a daily file under the app's files/wlog
 * directory. getInstance builds the singleton once, which creates the directory and captures the
 * pid; start then creates a LogcatThread, which opens wz-<date>.log and reads the logcat process
 * output line by line. stopRecording clears the thread's running flag and drops the reference, so
 * the next start builds a fresh thread.
 */
package com.hz.wzsdk.core.utils;

import android.content.Context;

import com.hz.lib.xutil.data.DateUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * logcat记录器，将本进程的log记录到应用files/wlog/目录下。
 */
public class LogcatRecorder {
    /**
     * 单例实例
     */
    private static LogcatRecorder instance;

    /**
     * logcat记录文件存放目录
     */
    private static String logDir;

    /**
     * 默认构造
     *
     * @param context 应用程序的context
     */
    private LogcatRecorder(Context context) {
        //从构造中创建logcat记录的目录
        initLogDir(context);
        // The pid string becomes the thread's tag, used both in the command and to match each line
        // read.
        processId = android.os.Process.myPid();
    }

    /**
     * 获取LogcatRecorder对象
     *
     * @param context 应用程序的context
     * @return LogcatRecorder对象
     */
    public static LogcatRecorder getInstance(Context context) {
        // Only the context from the first call decides the directory; later contexts are ignored
        // because the instance already exists.
        if (instance == null) {
            instance = new LogcatRecorder(context);
        }

        return instance;
    }

    public void start() {
        // A Thread can be started only once, so calling start twice without stopRecording in
        // between makes the second recorder.start() throw IllegalThreadStateException.
        if (recorder == null) {
            recorder = new LogcatThread(String.valueOf(processId), logDir);
        }

        recorder.start();
    }

    /**
     * file/wlog目录的路径地址
     *
     * @param context 应用程序的context
     */
    public void initLogDir(Context context) {
        logDir = context.getFilesDir().getAbsolutePath() + File.separator + "wlog";
        File f = new File(logDir);
        if (! f.exists()) {
            f.mkdirs();
        }
    }

    /**
     * 记录logcat。
     * 新建LogcatThread，通过command进行搜索内容的过滤。
     */
    private class LogcatThread extends Thread {
        private String tag;
        private BufferedReader reader = null;
        private boolean running = true;
        String command = null;
        private Process process;
        private FileOutputStream output = null;

        public LogcatThread(String tag, String logDir) {
            this.tag = tag;

            try {
                // The name uses the date at construction, so a recording that runs past midnight
                // keeps writing to the earlier day's file; FileOutputStream without append empties
                // any file already there for that date.
                String todayFile = "wz-" + DateUtils.getTodayDateStr() + ".log" ;
                output = new FileOutputStream(new File(logDir, todayFile));
            } catch (FileNotFoundException e) {
                // If the file cannot be opened, output stays null and run reads lines but writes
                // none.
                e.printStackTrace();
            }

            command = "logcat  | grep \"(" + tag + ")\"";

        }

        public void stopRecording() {
            // The flag is seen only after readLine returns, so the thread stays blocked until
            // logcat emits another line or its stream ends.
            running = false;
        }

        @Override
        public void run() {
            try {
                process = Runtime.getRuntime().exec(command);
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);

                while (running) {

                    String line = reader.readLine();
                    // Rechecking running here drops a line that arrived after stop was requested.
                    if (line == null || !running) {
                        break;
                    }

                    if (line.length() == 0) {
                        continue;
                    }

                    // A line is kept when the pid digits appear anywhere in its text.
                    if (output != null && line.contains(tag)) {
                        output.write((DateUtils.getTodayDateStr() + "  " + line + "\n").getBytes());
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The process is destroyed first, ending its output stream, before the reader and
                // the file are closed.
                if (process != null) {
                    process.destroy();
                    process = null;
                }

                if (reader != null) {
                    try {
                        reader.close();
                        reader = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    output = null;
                }
            }
        }
    }

    public void stopRecording() {
        if (recorder != null) {
            recorder.stopRecording();
            recorder = null;
        }
    }

    private LogcatThread recorder = null;
    private int processId;

}
