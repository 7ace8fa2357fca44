/*
 * Rebuilds ShareInfo objects from a Parcel for ShareInfo.CREATOR, reading the five strings in the
 * order writeToParcel wrote them.
 */
package app.novel.newuser;

import android.os.Parcel;
import android.os.Parcelable;

public final class ShareInfoCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel in) {
        ShareInfo shareInfo = new ShareInfo();
        ShareInfo.setWindowPic(shareInfo, in.readString());
        ShareInfo.setTitle(shareInfo, in.readString());
        ShareInfo.setContent(shareInfo, in.readString());
        ShareInfo.setImageUrl(shareInfo, in.readString());
        ShareInfo.setLinkUrl(shareInfo, in.readString());
        return shareInfo;
    }

    @Override
    public Object[] newArray(int size) {
        return new ShareInfo[size];
    }
}
