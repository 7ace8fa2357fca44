package app.novel.detail;

/** Created once when the shelf manager loads, so the shelf classes are loaded ahead of use. */
public class BookShelfBootstrap {
}
