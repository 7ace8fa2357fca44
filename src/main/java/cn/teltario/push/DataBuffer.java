package cn.teltario.push;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Bytes of a push message, handed between processes as a Parcelable.
 */
public class DataBuffer implements Parcelable {

    public static final Parcelable.Creator<DataBuffer> CREATOR = new DataBufferCreator();

    public final byte[] data;

    DataBuffer(Parcel parcel) {
        this.data = parcel.createByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(data);
    }
}
