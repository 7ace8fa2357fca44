/*
 * Wraps one int index, set by the constructor and publicly writable.
 */
package ad.response;

public class ChapterIndex {

    public int index;

    public ChapterIndex(int index){
        this.index = index;
    }
}
