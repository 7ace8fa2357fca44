package app.reader.lite.lifecycle;

import java.util.List;

/** The reader's guide: the book's data it shows (the menu's items and the book's list of chapter titles). */
public class GuideController {
    public static class BookDataUtils {
        public static List<String> menuList;
        public static List<String> bookList;

        public static void setMenuList(List<String> list) {
            menuList = list;
        }

        public static void updateBookList(List<String> list) {
            bookList = list;
        }
    }
}
