package app.reader.model;

import org.geometerplus.zlibrary.core.library.ZLibrary;

/**
 * Sizes from the app's dimension resources, in pixels.
 */
public final class DimenHelper {

    private DimenHelper() {
    }

    /** The dimension's size in whole pixels; 0 before the reader's library is made. */
    public static int getDimen(int id) {
        ZLibrary library = ZLibrary.Instance();
        return library != null ? library.getContext().getResources().getDimensionPixelSize(id) : 0;
    }

    /** The same sizes as the ad and guide views ask for them. */
    public static final class AdConstants {
        private AdConstants() {
        }

        public static int dimenToPx(int id) {
            return getDimen(id);
        }

        public static int getDimenPx(int id) {
            return getDimen(id);
        }

        /** The chapter-tail ad's heights: the reward line alone, a full ad, the chapter-end view above it. */
        public static final int minAdHeight = dp(48);
        public static final int fullAdHeight = dp(250);
        public static final int chapterEndHeight = dp(100);
        /** The least free space under a page's text that takes the tail ad. */
        public static final int MIN_OFFSET = minAdHeight;

        private static int dp(int value) {
            return Math.round(value * android.content.res.Resources.getSystem().getDisplayMetrics().density);
        }

        /** The free space under the page's text: its bottom less the text's height. */
        public static int computeOffset(PageData pageData) {
            return pageData.bottom - app.reader.menu.ReaderHelper.computePageLengthWithOffset(pageData);
        }

        /** The height of the page's text: where a view placed under it begins. */
        public static int getTopOffset(PageData pageData) {
            return app.reader.menu.ReaderHelper.computePageLengthWithOffset(pageData);
        }

        /** True while the reader's ads are switched off. */
        public static boolean isDisabled() {
            return !com.baidu.searchbox.media.NovelAdManager.isAdEnabled();
        }

        public static PageData getCurrentPage() {
            return app.reader.menu.ReaderHelper.getCurrentPageInfo();
        }
    }
}
