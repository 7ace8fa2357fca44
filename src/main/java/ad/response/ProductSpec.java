/*
 * Holds one purchasable option's label, price, tag and availability, plus welfare text, with value
 * equality over seven of its fields.
 */
package ad.response;

public class ProductSpec {

    public String label;
    public boolean enabled;
    public String desc;
    public String price;
    public String tagFontColor;
    public String available;
    public String tagText;
    /** The welfare block's user data: second line, welfare type and command. */
    public String secondInfo, welfareType, welfareCommand;

    public static String getTagText(ProductSpec spec) {
        return spec.tagText;
    }

    /**
     * Compares enabled and six strings; secondInfo, welfareType and welfareCommand are ignored. A
     * null desc, label, available, price, tagText or tagFontColor on this instance throws
     * NullPointerException when the comparison reaches it.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o != null && ProductSpec.class == o.getClass()) {
            ProductSpec that = (ProductSpec) o;

            if (this.enabled != that.enabled)
                return false;
            if (!this.desc.equals(that.desc))
                return false;
            if (!this.label.equals(that.label))
                return false;
            if (!this.available.equals(that.available))
                return false;
            if (!this.price.equals(that.price))
                return false;
            if (!this.tagText.equals(that.tagText))
                return false;
            if (!this.tagFontColor.equals(that.tagFontColor))
                return false;
            return true;
        }
        return false;
    }

    /**
     * Hashes the same seven values equals compares, so equal specs hash alike; Arrays.hashCode
     * accepts null entries.
     */
    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {
                enabled, desc, label, available, price, tagText, tagFontColor });
    }
}
