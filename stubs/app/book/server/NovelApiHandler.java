/*
 * Replacement for the novel API server (stand-in, not the real service): one handler answers one
 * "&type=..." of NovelUtils.getBaseUrl(). See NovelApiServer.
 */
package app.book.server;

import org.json.JSONException;
import org.json.JSONObject;

public interface NovelApiHandler {
    /**
     * Returns the block that the reply carries under novel.&lt;type&gt;; a list goes in its "items".
     */
    JSONObject handle(NovelApiRequest request) throws JSONException;
}
