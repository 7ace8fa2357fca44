package app.novel.shelf.edit.page;

/**
 * The shelf edit page's presenter: holds the detail it loaded (null until then; its info null
 * until the detail's info came).
 */
public class ShelfEditPresenter {
    public Detail detail;

    public static class Detail {
        public Object info;
    }
}
