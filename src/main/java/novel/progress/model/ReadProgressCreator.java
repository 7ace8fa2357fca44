/*
 * Rebuilds ReadProgress objects from a Parcel and creates arrays of them for the Parcelable
 * framework.
 */
package novel.progress.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ReadProgressCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        // Reads in the order writeToParcel writes: gid, time, chapter name, chapter id, progress,
        // index, then count.
        ReadProgress readprogress = new ReadProgress();
        readprogress.setGid(parcel.readString());
        readprogress.setLastReadTime(parcel.readLong());
        readprogress.lastReadChapterName = parcel.readString();
        readprogress.lastReadChapterId = parcel.readString();
        readprogress.setChapterProgress(parcel.readFloat());
        readprogress.setChapterIndex(parcel.readInt());
        readprogress.setChapterCount(parcel.readInt());
        return readprogress;
    }

    @Override
    public Object[] newArray(int i)
    {
        // The array holds i null slots, typed as ReadProgress.
        return new ReadProgress[i];
    }
}
