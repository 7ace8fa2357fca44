/*
 * Creates a record by filling fields inherited from AbstractNovelModel, either left at their
 * defaults or set all at once from 25 constructor arguments.
 */
package ad.response;

public class OfflineUrlRecord extends AbstractNovelModel {
    /**
     * Leaves all inherited fields as AbstractNovelModel initializes them.
     */
    public OfflineUrlRecord() {
    }

    /**
     * Each parameter is assigned to exactly one inherited field, in parameter order, and most
     * target names differ from the parameter names.
     */
    public OfflineUrlRecord(long id, int categoryId, String title, long author,
                            String authorAvatar, String cover, long categoryCid, String description, boolean isFinished,
                            Float wordNumber,
                            String label, int rankId, long lastChapterId, long lastChapterCid, String lastChapterTitle,
                            String subLabel,String rankLabel, String waitViewLabel,  String searchBookActionIcon,
                            String searchBookActionText, String statusLabel, String statusTips,
                            long updateTime, String updateDescription,float CommentScore) {
        this.id = id;
        // Only id, title, cover and statusLabel share a name with their field; every other value
        // lands in a differently named one.
        this.context = categoryId;
        this.title = title;
        this.helper = author;
        this.name = authorAvatar;
        this.cover = cover;
        this.bookId = categoryCid;
        this.author = description;
        this.cloudSyncGuide = isFinished;
        this.layoutListener = wordNumber;
        this.summary = label;
        this.rankIcon = rankId;
        this.cloudSyncContainer = lastChapterId;
        this.bookTimestamps = lastChapterCid;
        this.DEBUG = lastChapterTitle;
        this.tag = subLabel;
        this.container = rankLabel;
        this.sortIcon = waitViewLabel;
        this.listHeadView = searchBookActionIcon;
        this.tabHost = searchBookActionText;
        this.statusLabel = statusLabel;
        this.syncThread = statusTips;
        this.updatedAt = updateTime;
        this.remark = updateDescription;
        this.score = CommentScore;
    }
}
