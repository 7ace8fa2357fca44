/*
 * Rebuilds a ShelfGroupParcel from a Parcel by reading the group id, the name and the cover URL,
 * then the book id and title lists. The read order must match the order in which they were
 * written.
 */
package app.novel.shelfgroup.ui;

import android.os.Parcel;
import android.os.Parcelable;

public final class ShelfItemParcelCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        ShelfGroupParcel result = new ShelfGroupParcel();
        result.groupId = source.readString();
        result.groupName = source.readString();
        result.coverUrl = source.readString();
        result.bookIds = source.createStringArrayList();
        result.bookTitles = source.createStringArrayList();
        return result;
    }

    @Override
    public Object[] newArray(int size) {
        return new ShelfGroupParcel[size];
    }
}
