/*
 * Plain holder of public settings fields (strings, flags and numbers) with no methods. Callers
 * read and write the fields directly, and nothing checks them, so an unset field keeps Java's
 * default of null, false or zero.
 */
package app.data.model;

public class ExtendedSettings {
    public int rank;
    public String scope;
    public String hint;
    public String extraText;
    public String title;
    public boolean visible;
    public boolean required;
    public String value;
    public String tip;
    public String extraLabel;
    public String iconUrl;
    public String extraCode;
    public String caption;
    public String notes;
    public String owner;
    public String key;
    public boolean enabledExtra;
    public String source;
    public String tag;
    // A banner's action and its book (the reader's action info).
    public String btnContent;
    public String ruleDoc;
    public String clickType;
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
    /**
     * Unlike the boolean flags around it, free is an int, and nothing here limits its range.
     */
    public int free;
    public String from;
    // A detail page's bottom button (the remove-ad button's kind and product; the read button's book).
    public String type;
    public String buyAdFreeId;
    public int index;
    public String email;
    /**
     * username and userName are separate fields, so setting one leaves the other unchanged.
     */
    public String username;
    /**
     * Callers must read the same spelling they wrote, since the two names are never synced.
     */
    public String userName;
    public String avatarUrl;
    public boolean highlighted;
    public String category;
    public String bio;
    public boolean hasBadge;
    public String description;
    public String gender;
    public String eventParams;
    public boolean vipFlag;
    public String extraFrom;
}
