package app.novel.shelf.tab;

/** The reader's membership in the free-reading answer: its toast, its label and its end (seconds). */
public class MembershipInfo {
    public String toast;
    public String profixText;
    public long endTime;
}
