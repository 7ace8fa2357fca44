/*
 * Decides, after a book is added to the shelf, whether to launch the full-screen guide activity or
 * show a lighter toast. The choice rests on a flag in the "NOVEL_SP_BOOK_SHELF" preferences that
 * records whether the guide was already shown. The flag is written before the null check on the
 * top activity, so if no activity is on top, nothing is shown and every later call goes to the
 * toast. The alert variant also reads a "NOVEL_SP_READER" flag to route hijack-tagged sources to
 * the toast, and logs a show event for whichever surface it chose.
 */
package app.ad.inner.widget.novel.reader;

import com.app.novel.feature.tts.store.prefs.local.impl.NovelSpHelper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.anim.layer.AdViewFactory;
import app.animation.json.BlurUtil;
import app.novel.toast.ToastHelper2;
import base.app.activity.util.ActivityStack;

public abstract class BookShelfDialogHelper {

    /**
     * The first call shows the full-screen guide activity. Every later call goes to
     * the added-to-shelf toast.
     */
    public static void showAddToShelfGuide(boolean form1) {
        // Null preferences count as "not shown", so the guide branch is taken.
        SharedPreferences preferences = NovelSpHelper.get("NOVEL_SP_BOOK_SHELF").preferences;
        boolean guideShowed = false;
        if (preferences != null) {
            guideShowed = preferences.getBoolean("key_add_to_book_shelf_success_dialog_showed", false);
        }
        if(guideShowed) {
            BlurUtil.showAddShelfToast(form1);
        } else {
            // The flag is set before the activity is started, so a failed or skipped launch still
            // marks the guide as shown.
            NovelSpHelper.get("NOVEL_SP_BOOK_SHELF").putBoolean("key_add_to_book_shelf_success_dialog_showed", true);
            if (ActivityStack.getTopActivity() != null) {
                JSONObject addToBookShelfSuccessJsonObj = new JSONObject();
                try {
                    addToBookShelfSuccessJsonObj.put("canUseNextSchemeForGotoShelf", form1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(ActivityStack.getTopActivity(), NovelFloatGuideActivity.class);
                intent.putExtra("guide_type", "add_to_book_shelf_success_dlg");
                intent.putExtra("is_fullscreen",true);
                intent.putExtra("badd_to_book_shelf_success_json", addToBookShelfSuccessJsonObj.toString());
                // The intent is started from a static helper, so it carries
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityStack.getTopActivity().startActivity(intent);
            }
        }
    }

    /**
     * Works like showAddToShelfGuide, but carries tracking fields into the toast callback or into
     * the guide's JSON extra, and logs the show event.
     */
    public static void showAddToShelfAlert(boolean canGuide, String ubcFrom, String ubcPage, String ubcValue, String gid, String cid) {
        boolean isHjackAddShelfAlert = false;
        // Hijacked sources get the toast instead of the popup while the reader alert has not been shown
        if (!canGuide && "novel_hijack".equals(TextUtils.isEmpty(ubcFrom) ? AdViewFactory.getSourceTag(canGuide) : ubcFrom)) {
            SharedPreferences preferences = NovelSpHelper.get("NOVEL_SP_READER").preferences;
            boolean novelHjackAddShelfAlert = false;
            if (preferences != null) {
                novelHjackAddShelfAlert = preferences.getBoolean("key_novel_hijack_add_shelf_alert", false);
            }
            if (!novelHjackAddShelfAlert) {
                isHjackAddShelfAlert = true;
            }
        }
        SharedPreferences preferences2 = NovelSpHelper.get("NOVEL_SP_BOOK_SHELF").preferences;
        boolean guideShowed = false;
        if (preferences2 != null) {
            guideShowed = preferences2.getBoolean("key_add_to_book_shelf_success_dialog_showed", false);
        }
        String prefixed;
        // The toast wins if either the guide was already shown or the hijack case applies. The
        // guide opens only when both are false.
        if (guideShowed || isHjackAddShelfAlert) {
            prefixed = TextUtils.isEmpty(ubcFrom) ? AdViewFactory.getSourceTag(canGuide) : ubcFrom;
            ToastHelper2 toast = ToastHelper2.makeText(ActivityStack.getTopActivity(), "已成功加入书架");
            toast.actionText = "查看";
            // The click callback gets the resolved source in prefixed, not the raw ubcFrom.
            toast.setTextStyle(1).setDuration(3).clickListener = new ShelfToastCallback(canGuide, prefixed, ubcPage, ubcValue, gid, cid);
            toast.show();
            // Guide-capable calls log a fixed "novel" event. Other calls log a detailed event
            // keyed by the resolved source and the tracking fields.
            if (canGuide) {
                CursorCloser.logEvent("novel", "show", "addedtoshelf", "toast", null);
            } else {
                CursorCloser.logDetailedEvent(TextUtils.isEmpty(ubcFrom) ? AdViewFactory.getSourceTag(canGuide) : ubcFrom, "show", ubcPage, "toast", ubcValue, gid, cid);
            }
        } else {
            // Marked as shown up front, as in showAddToShelfGuide.
            NovelSpHelper.get("NOVEL_SP_BOOK_SHELF").putBoolean("key_add_to_book_shelf_success_dialog_showed", true);
            if (ActivityStack.getTopActivity() != null) {
                JSONObject addToBookShelfSuccessJsonObj = new JSONObject();
                try {
                    addToBookShelfSuccessJsonObj.put("isLegal", canGuide);
                    // The raw ubcFrom goes in, not the resolved tag. With org.json, putting a null
                    // value removes the key instead of storing null.
                    addToBookShelfSuccessJsonObj.put("ubcFrom", ubcFrom);
                    addToBookShelfSuccessJsonObj.put("ubcPage", ubcPage);
                    addToBookShelfSuccessJsonObj.put("ubcValue", ubcValue);
                    addToBookShelfSuccessJsonObj.put("gid", gid);
                    addToBookShelfSuccessJsonObj.put("cid", cid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(ActivityStack.getTopActivity(), NovelFloatGuideActivity.class);
                intent.putExtra("guide_type", "add_to_book_shelf_success_dlg");
                intent.putExtra("is_fullscreen",true);
                intent.putExtra("badd_to_book_shelf_success_json", addToBookShelfSuccessJsonObj.toString());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityStack.getTopActivity().startActivity(intent);
            }
            if (canGuide) {
                CursorCloser.logEvent("novel", "show", "addedtoshelf", "popup", null);
            } else {
                prefixed = TextUtils.isEmpty(ubcFrom) ? AdViewFactory.getSourceTag(canGuide) : ubcFrom;
                // The popup path logs "addedtoshelf" where the toast path logs "toast".
                CursorCloser.logDetailedEvent(prefixed, "show", ubcPage, "addedtoshelf", ubcValue, gid, cid);
            }
        }

    }
}
