package sdk.reader.core.widget.bottom.button.model;

/**
 * One bottom button of the book detail page: its text and tip, what it does (click type, rule
 * text, scheme) and the book and chapter it is about.
 */
public class ButtonInfo {
    public String btnContent;
    public boolean showTip;
    public String clickType;
    public String ruleDoc;
    public String scheme;
    public String bookName;
    public String author;
    public String coverImage;
    public boolean isInShelf;
    public String lastChapterName;
    public String gid;
    public String cid;
    public boolean isLastChapter;
    public String chapter;
    public int free;
    public String from;
    public String query;
    public String slog;
    public String updateTime;
}
