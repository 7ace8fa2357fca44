/*
 * Android Parcelable creator that rebuilds DataBuffer objects from a Parcel and allocates typed
 * arrays for them.
 */
package cn.teltario.push;

import android.os.Parcel;
import android.os.Parcelable;

final class DataBufferCreator implements Parcelable.Creator<DataBuffer> {
	@Override
	public final DataBuffer createFromParcel(Parcel parcel) {
		return new DataBuffer(parcel);
	}

	@Override
	public final DataBuffer[] newArray(int size) {
		return new DataBuffer[size];
	}
}
