package riskcheck.client.engine.emulator;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.File;

/**
 * Tells whether the app runs in an emulator, from the build properties, emulator files and the
 * network operator, for the device risk checks.
 */
public class EmulatorDetector {

    public interface Callback {
        void onResult(boolean isEmulator);
    }

    private static final EmulatorDetector instance = new EmulatorDetector();

    private static final String[] EMULATOR_FILES = {"/dev/socket/qemud", "/dev/qemu_pipe",
            "/system/lib/libc_malloc_debug_qemu.so", "/sys/qemu_trace", "/system/bin/qemu-props"};

    /** The detector; the device risk checks call it only once the user agreed to the privacy terms. */
    public static EmulatorDetector isPrivacyAgreed() {
        return instance;
    }

    /** Checks now, hands the result to the callback and returns it. */
    public boolean checkSimulator(Context context, Callback callback) {
        boolean emulator = byBuild() || byFiles() || byOperator(context);
        if (callback != null) {
            callback.onResult(emulator);
        }
        return emulator;
    }

    private static boolean byBuild() {
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String model = String.valueOf(Build.MODEL);
        String hardware = String.valueOf(Build.HARDWARE);
        String product = String.valueOf(Build.PRODUCT);
        return fingerprint.startsWith("generic") || fingerprint.startsWith("unknown")
                || fingerprint.contains("emulator") || model.contains("Emulator")
                || model.contains("Android SDK built for") || model.startsWith("sdk_gphone")
                || hardware.contains("goldfish") || hardware.contains("ranchu")
                || product.startsWith("sdk") || product.contains("emulator")
                || (String.valueOf(Build.BRAND).startsWith("generic") && String.valueOf(Build.DEVICE).startsWith("generic"));
    }

    private static boolean byFiles() {
        for (String path : EMULATOR_FILES) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    private static boolean byOperator(Context context) {
        if (context == null) {
            return false;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm != null && "android".equalsIgnoreCase(tm.getNetworkOperatorName());
        } catch (Throwable t) {
            return false;
        }
    }
}
