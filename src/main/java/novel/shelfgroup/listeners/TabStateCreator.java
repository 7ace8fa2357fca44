package novel.shelfgroup.listeners;

import android.os.Parcel;
import android.os.Parcelable;

public final class TabStateCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel in) {
        // Must read in the writer's order: three strings, then two string lists.
        ShelfBookInfo book = new ShelfBookInfo();
        book.currentProgress = in.readString();
        book.coverUrl = in.readString();
        book.sourceType = in.readString();
        book.novelName = in.createStringArrayList();
        book.author = in.createStringArrayList();
        return book;
    }

    @Override
    public Object[] newArray(int size) {
        return new ShelfBookInfo[size];
    }
}
