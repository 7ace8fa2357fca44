package app.novel.core.segment;

/**
 * One 8192-byte piece of a buffer: data from pos up to limit; pieces link both ways through next
 * and prev; a shared piece's data is also read by another piece, and only its owner may write.
 */
public final class Segment {
    public static final int SIZE = 8192;

    public final byte[] data;
    public int pos;
    public int limit;
    public boolean shared;
    public boolean owner;
    public Segment next;
    public Segment prev;

    public Segment() {
        this.data = new byte[SIZE];
        this.owner = true;
        this.shared = false;
    }
}
