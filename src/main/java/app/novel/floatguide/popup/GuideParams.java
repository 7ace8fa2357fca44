/*
 * Parcelable bundle of guide settings, ten strings and two boolean flags. writeToParcel flattens
 * it and the Parcel constructor restores it in the same field order. The static creator is the
 * entry Android uses to rebuild it.
 */
package app.novel.floatguide.popup;

import android.os.Parcel;
import android.os.Parcelable;

public class GuideParams implements Parcelable {
    public String source;
    public boolean showDialog;
    public String packageName;
    public boolean forceInstall;
    public String appId;
    public String label;
    public String iconUrl;
    public String downloadUrl;
    public String version;
    public String buttonText;
    public String appName;
    public String extra;

    public GuideParams() {

    }

    /**
     * Reads must mirror writeToParcel exactly: a string, a byte, a string, a byte, then eight
     * strings. Any mismatch shifts every later field.
     */
    public GuideParams(Parcel in) {
        source = in.readString();
        // Booleans travel as one byte, and any nonzero value reads back as true, so 1 gives true
        // and 0 gives false.
        showDialog = in.readByte() != 0;
        packageName = in.readString();
        forceInstall = in.readByte() != 0;
        appId = in.readString();
        label = in.readString();
        iconUrl = in.readString();
        downloadUrl = in.readString();
        version = in.readString();
        buttonText = in.readString();
        appName = in.readString();
        extra = in.readString();
    }

    public void setSource(String source) {
        this.source = source;
    }

    public static final Creator<GuideParams> CREATOR = new GuideParcelCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(source);
        // Writes 1 for true and 0 for false, which matches the nonzero check on read.
        dest.writeByte((byte) (showDialog ? 1 : 0));
        dest.writeString(packageName);
        dest.writeByte((byte) (forceInstall ? 1 : 0));
        dest.writeString(appId);
        dest.writeString(label);
        dest.writeString(iconUrl);
        dest.writeString(downloadUrl);
        dest.writeString(version);
        dest.writeString(buttonText);
        dest.writeString(appName);
        dest.writeString(extra);
    }
}
