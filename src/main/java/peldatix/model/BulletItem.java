/*
 * Carries one bullet comment: its text, speed, display type, ids and time. parse sets these either
 * directly or through chained setters that each return this.
 */
package peldatix.model;

import android.text.TextUtils;

public class BulletItem {
    public int showType;
    public String text;
    /** Scroll speed the server gives (0 for the default). */
    public int speed;
    /** The reader's own comment. */
    public boolean self;
    public String uid;
    public String rid;
    public String targetId;
    public String time;



    /**
     * Maps the server code to showType: "1" gives 2, "2" gives 1, and any other non-empty string,
     * "3" included, gives 0. An empty or null code leaves the current value. The first switch
     * matches on hashCode, which for a one-character string is its char code (49 for "1"). It
     * confirms the match with equals before the second switch picks the value. For example, "2"
     * hashes to 50, sets i to 1 and yields showType 1.
     */
    public BulletItem setShowType(String show_type) {
        if (!TextUtils.isEmpty(show_type)) {
            String s = show_type;
            int i = -1;
            switch (s.hashCode()) {
                case 49:
                    if (s.equals("1")) {
                        i = 0;
                        break;
                    }
                    break;
                case 50:
                    if (s.equals("2")) {
                        i = 1;
                        break;
                    }
                    break;
                case 51:
                    if (s.equals("3")) {
                        i = 2;
                        break;
                    }
                    break;

            }
            switch (i) {
                case 0:
                    showType = 2;
                    break;
                case 1:
                    showType = 1;
                    break;
                default:
                    showType = 0;
                    break;
            }
        }
        return this;
    }



    public BulletItem setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public BulletItem setRid(String rid) {
        this.rid = rid;
        return this;
    }
    public BulletItem setTargetId(String targetId) {
        this.targetId = targetId;
        return this;
    }

    public BulletItem setTime(String time) {
        this.time = time;
        return this;
    }
}
