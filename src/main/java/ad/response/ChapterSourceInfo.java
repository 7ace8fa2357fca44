/*
 * Chapter catalog entry that also records the gid and book name of the source it came from.
 */
package ad.response;

import app.provider.util.StringUtils2;

public class ChapterSourceInfo extends CatalogItem {

    public long mGid;
    /** The book's name at this source ("bookname"; null when absent). */
    public String bookName;

    public ChapterSourceInfo(long gid, String title, String source) {
        // The superclass takes the source first and the title second, the reverse of this
        // constructor's parameter order.
        super(source, title);
        mGid = gid;
    }

    @Override
    public String toString() {
        return StringUtils2.appendLong(StringUtils2.newBuilder("ChapterSourceInfo:[Title=").append(getTitle())
                .append(", Source=").append(getSource()).append(", Gid="), mGid, "]");
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    // Intentionally ignores the value.
    public void setExtra(String extra) {
    }
}
