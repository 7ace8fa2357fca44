/*
 * Collects device-risk signals. Several root probes look for su binaries or Superuser.apk, try
 * running su, which and busybox, and test whether /data can be written and read back. Other checks
 * read microphone use and on-screen keyboard height. Ad eCPM values are kept as one
 * comma-separated string in an MmkvStore entry: recordAdEcpm appends to it, and the count,
 * prefix-sum and sliding-window methods parse it. A marker file under external storage holds a
 * comma-separated package list; writeRiskFile stores the file name that checkRiskFile later reads,
 * and before that checkRiskFile returns true.
 */
package sdk.risk.device.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.hz.sdk.core.SdkCore;
import com.hz.sdk.core.utils.ActivityUtils;
import com.hz.sdk.core.utils.FileUtils3;
import com.hz.sdk.core.utils.Logger2;
import com.hz.sdk.core.utils.MmkvStore;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class DeviceRiskChecker {

    private static final String logTag = "DeviceRisk";

    /**
     * 待识别风险文件的存放路径
     */
    private static final String riskDirPath = "sys/hz/";
    /**
     * 风险文件检查结果
     */
    private static boolean rootRiskFlag = false;

    /**
     * Probes one fixed path; any exception while checking is swallowed and the result is false.
     */
    public static boolean checkSuperuserApk() {
        boolean bool;
        try {
            File localFile = new File("/system/app/Superuser.apk");
            if (localFile.exists()) {
                Log.i(logTag, "/system/app/Superuser.apk exist");
                bool = true;
                return bool;
            }
        } catch (Exception e) {
        }
        bool = false;
        return bool;
    }

    /**
     * Stops at the first directory holding an su entry; exists() does not show that the file can
     * run. An exception breaks the loop, so the remaining directories are skipped and false is
     * returned.
     */
    public static boolean checkSuInPaths() {
        // 在常见的系统目录中查找 su
        String[] paths = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
        for (int i = 0; i < paths.length; i++) {
            try {
                Log.i(logTag, "to find su in : " + paths[i]);
                File suFile = new File(paths[i] + "su");
                if (suFile.exists()) {
                    Log.i(logTag, "find su success in : " + paths[i]);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        return false;
    }

    /**
     * Starts su and tells it to exit at once; exit code 0 counts as root, and a missing su makes
     * exec throw, giving false. The class-level lock keeps it from overlapping checkDataWritable
     * or checkBusyboxDf.
     */
    public static synchronized boolean checkSuExecutable() {
        Process process = null;
        DataOutputStream os = null;
        try {
            Log.i(logTag, "to exec su");
            process = Runtime.getRuntime().exec("su");
            os = new DataOutputStream(process.getOutputStream());
            // Without this line the spawned shell would wait for input and waitFor would block.
            os.writeBytes("exit\n");
            os.flush();
            int exitValue = process.waitFor();
            Log.i(logTag, "exitValue=" + exitValue);
            if (exitValue == 0) {
                return true;
            }
            return false;
        } catch (Exception e) {
            Log.i(logTag, "Unexpected error - Here is what I know: " + e.getMessage());
            return false;
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                // Any failure here, including when exec never started a process, is caught and
                // only printed.
                process.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * True only when which printed at least one line; an empty list (su not found) and null (which
     * could not start) both give false.
     */
    public static boolean checkSuViaWhich() {
        // 通过 shell 执行 which 命令来定位 su
        String[] args = {"/system/xbin/which", "su"};
        ArrayList<String> execResult = execCommand(args);
        if (execResult != null && !execResult.isEmpty()) {
            Log.i(logTag, "execResult=" + execResult.toString());
            return true;
        } else {
            Log.i(logTag, "execResult=null");
            return false;
        }
    }

    /**
     * Collects each stdout line of the command. Returns null only when the process cannot be
     * started; after that, read errors are printed and the lines read so far are returned,
     * possibly an empty list. stderr is not read.
     */
    public static ArrayList<String> execCommand(String[] command) {
        Process process = null;
        ArrayList<String> localArrayList = new ArrayList<String>();
        try {
            Log.i(logTag, "to shell exec which for find su :");
            process = Runtime.getRuntime().exec(command);
        } catch (Exception e) {
            return null;
        }

        // The writer is opened only so stdin gets closed in finally; nothing is written to it.
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                Log.i(logTag, "–> Line received: " + line);
                localArrayList.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                writer.close();
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            process.destroy();
        }
        Log.i(logTag, "–> Full response was: " + localArrayList);
        return localArrayList;
    }

    /**
     * Treats /data as writable when "test_ok" written to /data/su_test reads back unchanged. A
     * failed write is only logged, and the comparison decides: readFile then returns null, and
     * equals(null) is false. Content left there by an earlier successful run still matches.
     */
    public static synchronized boolean checkDataWritable() {
        try {
            String strTmp = "test_ok";
            Log.i(logTag, "to write /data");
            if (writeFile("/data/su_test", strTmp)) {
                Log.i(logTag, "write ok");
            } else {
                Log.i(logTag, "write failed");
            }
            Log.i(logTag, "to read /data");
            String strRead = readFile("/data/su_test");
            Log.i(logTag, "strRead=" + strRead);

            if (strTmp.equals(strRead)) {
                return true;
            }
            return false;
        } catch (Exception e) {
            Log.i(logTag, "Unexpected error - Here is what I know: " + e.getMessage());
            return false;
        }
    }

    /**
     * Reads the whole file in 1024-byte chunks and decodes it with the platform default charset;
     * returns null if the file cannot be opened or read.
     */
    public static String readFile(String fileName) {
        File file = new File(fileName);
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            byte[] buf = new byte[1024];
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int length = 0;
            while ((length = inputStream.read(buf)) > 0) {
                bos.write(buf, 0, length);
            }
            String result = new String(bos.toByteArray());
            Log.i(logTag, result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any exception, such as a missing directory or no permission, gives false.
     */
    public static Boolean writeFile(String filePath, String strWrite) {
        try {
            FileOutputStream stream = new FileOutputStream(filePath);
            stream.write(strWrite.getBytes());
            stream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Succeeds whenever busybox could be started, even with no output, because only a null from
     * execCommand counts as failure.
     */
    public static synchronized boolean checkBusyboxDf() {
        try {
            Log.i(logTag, "to exec busybox df");
            String[] args = {"busybox", "df"};
            ArrayList<String> execResult = execCommand(args);
            if (execResult != null) {
                Log.i(logTag, "execResult=" + execResult.toString());
                return true;
            } else {
                Log.i(logTag, "execResult=null");
                return false;
            }
        } catch (Exception e) {
            Log.i(logTag, "Unexpected error - Here is what I know: " + e.getMessage());
            return false;
        }
    }

    /**
     * Uses Double's string form, so recording 1.5 then 2.0 stores "1.5,2.0". Nothing here trims
     * the list.
     */
    public static void recordAdEcpm(double ecpm) {
        String allValue = MmkvStore.getInstance("umeng_wz_stat").getStringOrDefault("addAdEcpm", "");
        if (TextUtils.isEmpty(allValue)) {
            allValue += ecpm;
        } else {
            allValue += "," + ecpm;
        }
        MmkvStore.getInstance("umeng_wz_stat").putString2("addAdEcpm", allValue);
    }

    /**
     * Example: "1.5,2.0" gives 2; an empty store gives 0.
     */
    public static int getAdEcpmCount() {
        try {
            String allValue = MmkvStore.getInstance("umeng_wz_stat").getStringOrDefault("addAdEcpm", "");
            if (!TextUtils.isEmpty(allValue)) {
                String[] allEcpmArr = allValue.split(",");
                return allEcpmArr.length;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    // 累加下标 0 到 limit（含）的 ecpm 值
    public static double sumEcpmUpTo(int limit) {
        try {
            String allValue = MmkvStore.getInstance("umeng_wz_stat").getStringOrDefault("addAdEcpm", "");
            if (TextUtils.isEmpty(allValue)) {
                return 0;
            }
            String[] allEcpmArr = allValue.split(",");
            double sum = 0;
            for (int i = 0; i < allEcpmArr.length; i++) {
                sum += Double.parseDouble(allEcpmArr[i]);
                if (i >= limit) {
                    break;
                }
            }
            return sum;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Below Android N the API is missing and false is returned unchecked. From N on, any active
     * recording configuration counts as in use; exceptions also give false.
     */
    public static boolean isMicUsedByOtherApp(Context context) {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // N 以上才有麦克风检测 API
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (audioManager.getActiveRecordingConfigurations().size() > 0) {
                    Logger2.logRisk("risk_sdk", "其他的录音app正在使用麦克风！！！");
                    return true;
                } else {
                    Logger2.logRisk("risk_sdk", "麦克风空闲中！！！");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Calls the hidden getInputMethodWindowVisibleHeight by reflection; a height above 100 counts
     * as shown. If the method is absent or the call fails, the keyboard is reported hidden.
     */
    public static boolean isSoftKeyboardShown(Context context) {
        boolean isShown = false;
        try {
            InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            Method method = null;
            method = imm.getClass().getMethod("getInputMethodWindowVisibleHeight");
            method.setAccessible(true);
            int visibleHeight = (int) (method.invoke(imm));
            Logger2.logRisk("risk_sdk", "height == " + visibleHeight);
            isShown = visibleHeight > 100;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isShown) {
            Logger2.logRisk("risk_sdk", "软键盘显示中");
        } else {
            Logger2.logRisk("risk_sdk", "软键盘隐藏中");
        }
        return isShown;
    }

    /**
     * 检测风险文件中的应用包名列表：文件包含本应用包名但不在首位时返回 false，
     * 否则返回 true
     */
    public static boolean checkRiskFile() {
        try {
            String fileName = MmkvStore.getInstance("umeng_wz_stat").getStringOrDefault("riskFileName", "");
            if (!TextUtils.isEmpty(fileName)) {
                File file = new File(Environment.getExternalStorageDirectory(), riskDirPath + fileName);
                String str = FileUtils3.readFile(file);
                String[] packageNames = str.split(",");
                // False only when this app is listed but another package is first. Example with
                // own package "p": "q,p," gives false, "p,q," gives true, and a list without p
                // gives true.
                if (packageNames.length != 0 && !(TextUtils.equals(packageNames[0], SdkCore.appContext.getPackageName())) && str.contains(SdkCore.appContext.getPackageName())) {
                    rootRiskFlag = false;
                } else {
                    rootRiskFlag = true;
                }
            } else {
                rootRiskFlag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After an exception the flag keeps its value from the previous call, false before any
        // call.
        return rootRiskFlag;
    }

    /**
     * 在存储上写入风险文件（即本应用存在）
     */
    public static void writeRiskFile(String fileName) {
        // Without write permission it returns before storing the name, so checkRiskFile keeps
        // returning true.
        try {
            if (ContextCompat.checkSelfPermission(SdkCore.appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // The name is stored before the file is touched, so checkRiskFile uses it even if the
            // write below fails.
            MmkvStore.getInstance("umeng_wz_stat").putString2("riskFileName", fileName);
            StringBuilder sb = new StringBuilder();
            File file = new File(Environment.getExternalStorageDirectory(), riskDirPath + fileName);
            String str = FileUtils3.readFile(file);
            if (!TextUtils.isEmpty(str)) {
                // 保留通过 isPackageMatch 检查的已有包名
                String[] split = str.split(",");
                // Each kept entry ends with a comma; split drops the trailing empty string, so
                // "q,p," reads back as two names.
                for (int i = 0; i < split.length; i++) {
                    if (ActivityUtils.isPackageMatch(split[i], SdkCore.appContext)) {
                        sb.append(split[i]);
                        sb.append(",");
                    }
                }
            }
            // The own package is appended only when absent from the original text, so repeated
            // calls add no duplicates and a later app lands behind the entries already kept.
            if (TextUtils.isEmpty(str) || !str.contains(SdkCore.appContext.getPackageName())) {
                sb.append(SdkCore.appContext.getPackageName());
                sb.append(",");
            }
            boolean flag = FileUtils3.writeFileText(file, sb.toString());
            Logger2.logRisk("risk_sdk write", flag + "  " + sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the five root probes for their logging and the /data test file; their results are
     * discarded and false is returned.
     */
    public static boolean runAllChecks() {
        checkSuperuserApk();
        checkSuInPaths();
        checkSuExecutable();
        checkBusyboxDf();
        checkDataWritable();
        return false;
    }

    /**
     * Tests each window of up to amount consecutive entries, dividing the sum by 1000 before
     * comparing. Example: "300,400,500" with amount 2 gives sums 300, 700, 900; threshold 1 yields
     * false, threshold 0.8 returns true on the last window.
     */
    public static boolean isEcpmAboveThreshold(int amount, double threshold) {
        try {
            String allValue = MmkvStore.getInstance("umeng_wz_stat").getStringOrDefault("addAdEcpm", "");
            if (TextUtils.isEmpty(allValue)) {
                return false;
            }
            String[] allEcpmArr = allValue.split(",");
            double sum = 0;
            for (int i = 0; i < allEcpmArr.length; i++) {
                // Once i reaches amount, the entry leaving the window is subtracted. With amount 0
                // each value is removed as it is added, so only a threshold of 0 or below passes.
                if (i >= amount) {
                    sum -= Double.parseDouble(allEcpmArr[i - amount]); // 减去需要忽略的前面的值
                }
                sum += Double.parseDouble(allEcpmArr[i]);
                if (sum / 1000 >= threshold) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
