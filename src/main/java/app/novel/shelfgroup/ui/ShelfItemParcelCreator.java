package app.novel.shelfgroup.ui;

import android.os.Parcel;
import android.os.Parcelable;

public final class ShelfItemParcelCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        ShelfGroupParcel result = new ShelfGroupParcel();
        // Reads fields in the exact order they were written; changing either side's order corrupts
        // every later field.
        result.id = source.readString();
        result.name = source.readString();
        result.coverUrl = source.readString();
        result.gids = source.createStringArrayList();
        result.tags = source.createStringArrayList();
        return result;
    }

    @Override
    public Object[] newArray(int size) {
        return new ShelfGroupParcel[size];
    }
}
