package app.novel.reader;

public class SizeHolder {
    /**
     * Both constructor arguments are discarded.
     */
    public SizeHolder(int comfortGap, int maxAnimationGap) {
    }
}
