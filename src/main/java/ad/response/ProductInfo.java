package ad.response;

import app.provider.util.StringUtils2;

public class ProductInfo {

    public String tagImage;
    public String desc;
    public String present;
    public String tagFontColor;
    public String tagText;
    public String isInitDefault;
    public String available;
    public String id;
    public String badge;
    public String extraText;
    public String price;
    public String title;
    public String name;

    /**
     * Each appendChar call adds a value, a closing quote and the next label. For example, id "7"
     * and desc "x" start the text as Product{id='7', desc='x', price='. badge and extraText are
     * left out.
     */
    @Override
    public String toString() {
        StringBuilder appendChar = StringUtils2.newBuilder("Product{id='");
        appendChar = StringUtils2.appendChar(appendChar, this.id, '\'', ", desc='");
        appendChar = StringUtils2.appendChar(appendChar, this.desc, '\'', ", price='");
        appendChar = StringUtils2.appendChar(appendChar, this.price, '\'', ", available='");
        appendChar = StringUtils2.appendChar(appendChar, this.available, '\'', ", isInitDefault='");
        appendChar = StringUtils2.appendChar(appendChar, this.isInitDefault, '\'', ", tagText='");
        appendChar = StringUtils2.appendChar(appendChar, this.tagText, '\'', ", tagFontColor='");
        appendChar = StringUtils2.appendChar(appendChar, this.tagFontColor, '\'', ", tagImage='");
        appendChar = StringUtils2.appendChar(appendChar, this.tagImage, '\'', ", present='");
        // present is appended by hand because no label follows it.
        appendChar.append(this.present);
        appendChar.append('\'');
        appendChar.append('}');
        return appendChar.toString();
    }
}
