/*
 * Parcelable carrier for one shelf group's id, name and cover URL and its lists of book ids and
 * titles, so the group can cross Android component boundaries in a Parcel.
 */
package app.novel.shelfgroup.ui;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ShelfGroupParcel implements Parcelable {
    public static final Parcelable.Creator<ShelfGroupParcel> CREATOR = new ShelfItemParcelCreator();

    public String coverUrl;
    public String groupName;
    public String groupId;
    public List<String> bookIds = new ArrayList();
    public List<String> bookTitles = new ArrayList();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Null lists are replaced with empty ones first, so the parcel always gets a list for each
        // and writeStringList never sees null.
        if (this.bookIds == null) {
            this.bookIds = new ArrayList();
        }
        if (this.bookTitles == null) {
            this.bookTitles = new ArrayList();
        }
        // Fields go out in a fixed order: groupId, groupName, coverUrl, bookIds, bookTitles.
        // Whatever reads this parcel must read them back in the same order.
        parcel.writeString(this.groupId);
        parcel.writeString(this.groupName);
        parcel.writeString(this.coverUrl);
        parcel.writeStringList(this.bookIds);
        parcel.writeStringList(this.bookTitles);
    }
}
