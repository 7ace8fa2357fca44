package core.novel.web.page;

/** The page a web view currently shows, as its kernel hands it out. */
public class PageTarget {
}
