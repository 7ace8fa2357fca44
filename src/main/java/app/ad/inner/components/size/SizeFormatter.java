/*
 * Turns a numeric size into a two-decimal string with a B, KB, MB or GB suffix, computed once in
 * the constructor and kept in a public field that toString returns. The constructor picks the
 * input unit, and the unit helpers scale the value down to bytes before formatSize chooses the
 * suffix band.
 */
package app.ad.inner.components.size;

import java.text.DecimalFormat;

import app.ad.inner.BusMarker;

import host.sdk.common.format.unit.CallType;

public class SizeFormatter implements BusMarker {
    /**
     * Stays null if the switch in the constructor matches none of its four cases.
     */
    public String formatted;

    public SizeFormatter(double value) {

        // Input unit is chosen by the ordinal of the configured constant: 0 bytes, 1 KB, 2 MB, 3 GB
        switch (CallType.B.ordinal()) {
            case 0:
                formatSize(value);
                break;
            case 1:
                fromKilobytes(value);
                break;
            case 2:
                fromMegabytes(value);
                break;
            case 3:
                // The GB case multiplies by 1024 to reach megabytes, then chains through kilobytes
                // to bytes.
                fromMegabytes(1024 * value);
                break;
        }
    }

    public final void fromMegabytes(double megaBytes) {
        fromKilobytes(megaBytes * 1024f);
    }

    public final void formatSize(double bytes) {

        float quantity;
        String unit;

        if (bytes < 1024) {
            quantity = (float) bytes;
            unit = "B";
        } else if (bytes < 1024 * 1024) {
            quantity = ((float) bytes) / 1024f;
            unit = "KB";
        } else if (bytes < 1024 * 1024 * 1024) {
            quantity = ((float) bytes) / (1024f * 1024f);
            unit = "MB";
        } else {
            quantity = ((float) bytes) / (1024f * 1024f * 1024f);
            unit = "GB";
        }

        // Example: 1536 bytes falls in the KB band, giving 1.5 and the text 1.50KB.
        this.formatted = new DecimalFormat("0.00").format(quantity) + unit;
    }

    public final void fromKilobytes(double kiloBytes) {
        formatSize(kiloBytes * 1024);
    }

    @Override
    public String toString() {
        return formatted;
    }
}
