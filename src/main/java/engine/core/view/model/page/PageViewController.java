package engine.core.view.model.page;

/**
 * A view the reader shows its pages in: the paged text view (PageInfo) or the scroll view
 * (ShiftPageViewController).
 */
public interface PageViewController {
}
