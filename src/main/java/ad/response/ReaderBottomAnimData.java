/*
 * Immutable-by-convention value holding the reader bottom bar's icon, gray icon, day and night
 * text colors and jump URL. The JsonKey annotations bind each field to its JSON key, and equals,
 * hashCode and toString all cover the five fields.
 */
package ad.response;

import app.provider.util.StringUtils2;
import app.novel.reader.common.json.JsonKeys;

public final class ReaderBottomAnimData {

    @JsonKeys.JsonKey("icon")
    public String icon;

    @JsonKeys.JsonKey("iconGray")
    public String iconGray;

    @JsonKeys.JsonKey("jumpUrl")
    public String jumpUrl;

    @JsonKeys.JsonKey("textColor")
    public String textColor;

    @JsonKeys.JsonKey("textColorNight")
    public String textColorNight;

    /**
     * The parameters run icon, iconGray, textColor, textColorNight, jumpUrl, which is not the
     * order the fields are declared in; callers must pass the values in this order.
     */
    public ReaderBottomAnimData(String icon, String iconGray, String textColor, String textColorNight, String jumpUrl) {
        this.icon = icon;
        this.iconGray = iconGray;
        this.textColor = textColor;
        this.textColorNight = textColorNight;
        this.jumpUrl = jumpUrl;
    }

    public final String getJumpUrl() {
        return this.jumpUrl;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getTextColorNight() {
        return this.textColorNight;
    }

    @Override
    public boolean equals(Object o) {
        // Equal when the other object is this type and all five fields match under Objects.equals,
        // so nulls compare equal.
        return this == o || ((o instanceof ReaderBottomAnimData) && java.util.Objects.equals(this.icon, ((ReaderBottomAnimData) o).icon) && java.util.Objects.equals(this.iconGray, ((ReaderBottomAnimData) o).iconGray) && java.util.Objects.equals(this.textColor, ((ReaderBottomAnimData) o).textColor) && java.util.Objects.equals(this.textColorNight, ((ReaderBottomAnimData) o).textColorNight) && java.util.Objects.equals(this.jumpUrl, ((ReaderBottomAnimData) o).jumpUrl));
    }

    public final String getIconGray() {
        return this.iconGray;
    }

    public final String getTextColor() {
        return this.textColor;
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31 and counts a null as 0; for example, icon "a" (hash
        // 97) with every other field null gives 97 × 31⁴ = 89581537.
        int hashCode = this.icon != null ? this.icon.hashCode() : 0;
        hashCode = hashCode * 31 + (this.iconGray != null ? this.iconGray.hashCode() : 0);
        hashCode = hashCode * 31 + (this.textColor != null ? this.textColor.hashCode() : 0);
        hashCode = hashCode * 31 + (this.textColorNight != null ? this.textColorNight.hashCode() : 0);
        hashCode = hashCode * 31 + (this.jumpUrl != null ? this.jumpUrl.hashCode() : 0);
        return hashCode;
    }

    @Override
    public String toString() {
        // appendPair adds the jumpUrl value and then the closing parenthesis.
        return StringUtils2.appendPair(StringUtils2.newBuilder("ReaderBottomAnimData(icon=").append(this.icon).append(", iconGray=").append(this.iconGray).append(", textColor=").append(this.textColor).append(", textColorNight=").append(this.textColorNight).append(", jumpUrl="), this.jumpUrl, ")");
    }
}
