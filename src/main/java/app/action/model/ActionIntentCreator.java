/*
 * Parcelable.Creator that rebuilds ActionIntent objects through their Parcel constructor and
 * allocates typed ActionIntent arrays.
 */
package app.action.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @see ActionIntent
 */
public final class ActionIntentCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(final Parcel in) {
        return new ActionIntent(in);
    }

    @Override
    public Object[] newArray(final int size) {
        return new ActionIntent[size];
    }
}
