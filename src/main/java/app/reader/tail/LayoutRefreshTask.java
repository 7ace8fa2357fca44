/*
 * Runnable that, when the tail view has a container, renders that container to a bitmap at its
 * last measured height.
 */
package app.reader.tail;

public class LayoutRefreshTask implements Runnable {
    public final BookTailView tailView;

    public LayoutRefreshTask(BookTailView tailView) {
        this.tailView = tailView;
    }

    @Override
    public void run() {
        if (BookTailView.getContainerView(tailView) != null) {
            BookTailView.renderToBitmap(tailView, BookTailView.getContainerView(tailView),
                    BookTailView.getContainerView(tailView).getMeasuredHeight());
        }
    }
}
