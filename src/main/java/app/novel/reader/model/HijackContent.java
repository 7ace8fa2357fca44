package app.novel.reader.model;

/**
 * One chapter read from a web site's page (the page script's "getContent" answer): its url, title,
 * text, the neighbouring chapters' urls, an operation banner, and a status (-3: the text was
 * filtered out).
 */
public class HijackContent {
    /** The banner the site's page asks to show under the chapter. */
    public static class Operate {
        public String androidUrl;
        public String picUrl;
        public String picNightUrl;
        public String text;
    }

    public String url;
    public String title;
    public String content;
    public String nextUrl;
    public String prevUrl;
    public Operate operate;
    public int status;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public void setPrevUrl(String prevUrl) {
        this.prevUrl = prevUrl;
    }

    public void setOperate(Operate operate) {
        this.operate = operate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** A chapter is known by its page's url. */
    public String getChapterKey() {
        return url;
    }
}
