/*
 * Type token capturing Map<String, String> for JsonHelper's generic JSON conversion.
 */
package app.novel.reader;

import java.util.Map;

import app.core.novel.data.json.JsonHelper;

public final class MarkMoreMenu extends JsonHelper.JsonTypeToken<Map<String, String>> {
    public MarkMoreMenu() {
    }
}
