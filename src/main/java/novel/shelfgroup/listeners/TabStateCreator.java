/*
 * Builds a ShelfGroupParcel from a Parcel by reading group id, group name and cover URL as
 * strings, then book ids and titles as string lists. The reading order must match the writing
 * order.
 */
package novel.shelfgroup.listeners;

import android.os.Parcel;
import android.os.Parcelable;

import app.novel.shelfgroup.ui.ShelfGroupParcel;

public final class TabStateCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel in) {
        ShelfGroupParcel book = new ShelfGroupParcel();
        book.groupId = in.readString();
        book.groupName = in.readString();
        book.coverUrl = in.readString();
        book.bookIds = in.createStringArrayList();
        book.bookTitles = in.createStringArrayList();
        return book;
    }

    @Override
    public Object[] newArray(int size) {
        // Returns an empty array of ShelfGroupParcel, not of Object.
        return new ShelfGroupParcel[size];
    }
}
