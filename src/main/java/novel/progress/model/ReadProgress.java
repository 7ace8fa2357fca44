/*
 * Holds a reader's place in one book, namely its id, chapter index and count, chapter name and id,
 * progress within the chapter and last read time, and carries it through a Parcel. writeToParcel
 * fixes the field order that ReadProgressCreator reads back, and toBookInfo turns the position
 * into a BookInfo.
 */
package novel.progress.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ReadProgress implements Parcelable {
	public String gid;
    public long lastReadTime;
    public String lastReadChapterId;
    public String lastReadChapterName;
    public int chapterIndex;
    public int chapterCount;
    public float chapterProgress;
 
	/**
	 * Parcelable looks up this static field to rebuild instances, here through
	 * ReadProgressCreator.
	 */
	public static final Parcelable.Creator<ReadProgress> CREATOR = new ReadProgressCreator();
 
    /** The online book the progress is for, at its last read chapter and progress. */
    public app.reader.BookInfo toBookInfo() {
        return new app.reader.BookInfo(gid, null, 1, chapterIndex, null, chapterProgress,
                lastReadChapterName, lastReadChapterId);
    }

    public void setGid(String g)
    {
        gid = g;
    }
    
    public void setChapterProgress(float f)
    {
        chapterProgress = f;
    }

    public void setChapterIndex(int index){
    	chapterIndex = index;
    }
    public int getChapterIndex(){
    	return chapterIndex;
    }
    public void setChapterCount(int count){
    	chapterCount = count;
    }
    public int getChapterCount(){
    	return chapterCount;
    }
    
    public void setLastReadTime(long l)
    {
        lastReadTime = l;
    }

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so no special contents are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        // The order must match ReadProgressCreator.createFromParcel exactly, because reordering
        // either side shifts every later value into the wrong field.
        parcel.writeString(gid);
        parcel.writeLong(lastReadTime);
        parcel.writeString(lastReadChapterName);
        parcel.writeString(lastReadChapterId);
        parcel.writeFloat(chapterProgress);
        parcel.writeInt(chapterIndex);
        parcel.writeInt(chapterCount);
    }
}
