/*
 * Handles the add-to-shelf menu button in the lite reader. It first reports a stat event. A local
 * book with gid 0 is then handed to the bridge's addToShelf, with a BookShelfAddCallback to follow
 * up. Any other book is treated as already added: the bridge is told to show a success toast or
 * dialog, the shelf flag is set, shelf state is refreshed and the menu is dismissed.
 */
package app.reader.litereader.adapter;

import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import org.json.JSONObject;

import app.browser.kernel.ReaderUtils;
import app.reader.ReaderViewBridge;

public class AddShelfClickListener implements View.OnClickListener {
    public final LiteReaderActivity activity;
    @Override
    public void onClick(View view) {
        // The stat is sent before any null check, so it fires even when there is no book info.
        ReaderUtils.sendReaderSettingStat(LiteReaderActivity.getBookInfo(activity), "addshelf");
        // Only a book with a non-empty localPath and gid 0 goes through addToShelf; every other
        // case, including null book info, takes the else branch.
        if (LiteReaderActivity.getBookInfo(activity) != null && !TextUtils.isEmpty(LiteReaderActivity.getBookInfo(activity).localPath) && LiteReaderActivity.getBookInfo(activity).gid == 0) {
            ReaderViewBridge bridge = LiteReaderActivity.getReaderViewBridge(activity);
            if (bridge != null) {
                // Unlike the else branch, this path does not set the shelf flag or dismiss the
                // menu itself; the callback receives this listener and the bridge.
                bridge.addToShelf(LiteReaderActivity.getBookInfo(activity), new BookShelfAddCallback(this, bridge));
            }
        } else {
            activity.hideMenu();
            ReaderViewBridge bridge = LiteReaderActivity.getReaderViewBridge(activity);
            if (bridge != null) {
                // params stays empty when book info is null, and a JSONException from put is only
                // printed, so the notify call still runs.
                JSONObject params = new JSONObject();
                try {
                    if (LiteReaderActivity.getBookInfo(activity) != null) {
                        params.put("gid", LiteReaderActivity.getBookInfo(activity).gid);
                        params.put("cid", LiteReaderActivity.getBookInfo(activity).cid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bridge.onNotify("SHOW_ADD_TO_BOOK_SHELF_SUCCESS_TOAST_OR_DLG", params);
            }
            // These steps run even when the bridge is null, so the shelf is marked added without
            // any toast or dialog.
            LiteReaderActivity.setShelfAdded(activity, true);
            LiteReaderActivity.refreshShelfState(activity);
            LiteReaderActivity.dismissMenu(activity);
        }
    }

	public AddShelfClickListener(LiteReaderActivity activity) {
		this.activity = activity;
	}
}
