/*
 * Parcelable creator that rebuilds a GuideParams through its Parcel constructor and allocates
 * GuideParams arrays of the requested size.
 */
package app.novel.floatguide.popup;

import android.os.Parcel;
import android.os.Parcelable;

public final class GuideParcelCreator implements Parcelable.Creator {

    @Override
    public Object[] newArray(int size) {
        return new GuideParams[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return new GuideParams(parcel);
    }
}
