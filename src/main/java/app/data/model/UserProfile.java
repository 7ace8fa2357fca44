/*
 * Public-field user profile that also holds the details of the book the reader opens with. Six
 * getters return single fields unchanged, and all other fields are read directly.
 */
package app.data.model;

public class UserProfile {
    public String avatarUrl;
    public String bio;
    public String email;
    public int level;
    public String nickname;
    public String phone;
    public String region;
    public String username;
    /** The book the reader opens with: its author, cover image, log, name, chapter id, free flag, id and update time. */
    public String author;
    public String image;
    public String slog;
    public String bookName;
    public String cid;
    /**
     * free is a String here, not a number or boolean, so callers compare it as text.
     */
    public String free;
    public String gid;
    public String updateTime;
    public String category;
    public String gender;
    public String location;
    public String website;
    public int index;
    public String extraInfo;
    public String extraCode;

    public String getBio() {
        return this.bio;
    }

    public String getUsername() {
        return this.username;
    }

    public String getPhone() {
        return this.phone;
    }

    /**
     * Returns nickname, not username, and so gives null when no nickname was set.
     */
    public String getDisplayName() {
        return this.nickname;
    }

    public String getEmail() {
        return this.email;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }
}
