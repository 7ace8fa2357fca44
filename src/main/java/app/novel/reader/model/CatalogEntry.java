package app.novel.reader.model;

/** One catalog line of a book read from a web site's page: its title and the chapter page's url. */
public class CatalogEntry {
    public String title;
    public String url;
}
