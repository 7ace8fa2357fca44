/*
 * Installs itself as the process-wide default uncaught-exception handler and, on a crash, reports
 * the crash and then ends the process. It gathers Build fields and the stack-trace chain into one
 * text. It wraps that text with device details in an ErrorLogBean and sends it through
 * HttpCreatManager as both a tracking event and an error upload. init must run first so that
 * context is set and the previous handler is saved. After reporting, it waits three seconds and
 * kills the process.
 */
package app.core.sdk.util.crash;

import android.content.Context;
import android.os.Build;

import app.kan.sdk.device.DeviceInfo2;

import com.talbenia.kankanzhuan.entity.entry.ErrorLogBean;
import com.talbenia.kankanzhuan.manager.sdk.HttpCreatManager;

import java.io.PrintWriter;
import java.lang.Thread.UncaughtExceptionHandler;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static CrashHandler instance;
    /** 程序的Context对象 */
    public Context context;

    public ErrorLogBean errorLog;
    /** 系统默认的UncaughtException处理类 */
    public UncaughtExceptionHandler defaultHandler;

    public String errorMessage; //错误信息
    public Map<String, String> deviceInfo = new HashMap<String, String>();

    public CrashHandler() {
        new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    }

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * Returns false only for a null throwable. Otherwise the device map must be filled before
     * buildErrorMessage runs, because the message embeds that map.
     */
    public final boolean handleException(Throwable e) {
        if (e == null) {
            return false;
        }

        collectDeviceInfo(context);
        buildErrorMessage(e);

        errorLog = new ErrorLogBean();
        errorLog.setPhoneBrand(DeviceInfo2.getBrand());
        errorLog.setPhoneModel(DeviceInfo2.getModel());
        errorLog.setDeviceBoard(DeviceInfo2.getBoard());
        errorLog.setPhoneDetail(DeviceInfo2.getDeviceSummary());
        errorLog.setVersionRelease("5.3.9");
        errorLog.setDeviceName(DeviceInfo2.getDevice());
        errorLog.setDeviceManufacturer(DeviceInfo2.getManufacturer());
        errorLog.setErrorMessage(errorMessage);

        // The bean's string form is the payload sent by AppError.
        String str = errorLog.toString();

        // 记录崩溃
        HttpCreatManager.getInstance(context).AppTrack(53, "1");
        HttpCreatManager.getInstance(context).AppError(str);

        return true;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The previous handler runs only for a null throwable. A handled crash, or a null
        // throwable with no saved handler, falls to the else branch.
        if (!handleException(ex) && defaultHandler != null) {

            defaultHandler.uncaughtException(thread, ex);
        } else {

            try {
                // Waits three seconds before ending the process; an interrupt cuts the wait short
                // and is ignored.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
            }

            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    public void init(Context context) {
        this.context = context;
        // Keeps the current default before replacing it, so it can still be passed unhandled
        // cases.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public void collectDeviceInfo(Context ctx) {
        // Reads every declared static field of Build by reflection as name to toString. Any field
        // that fails, such as one with a null value, is silently skipped.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
            }
        }
    }

    public final String buildErrorMessage(Throwable ex) {
        StringBuffer infoBuffer = new StringBuffer();

        // One key=value line per Build field, in HashMap order, placed ahead of the trace.
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            String infoKey = entry.getKey();
            String infoValue = entry.getValue();
            infoBuffer.append(infoKey + "=" + infoValue + "\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        // Walks the cause chain, printing each cause's own trace after the top-level one.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String errorMessage = writer.toString();
        infoBuffer.append(errorMessage);

        // Stored in the field that handleException reads.
        this.errorMessage = infoBuffer.toString();
        return null;
    }

}
