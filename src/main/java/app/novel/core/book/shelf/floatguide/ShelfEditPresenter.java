/*
 * Handles a click in the floating guide. For the shelf_group_guide type it stores true under the
 * key shelf_group_guide in default SharedPreferences, and for every type it then closes the guide
 * activity.
 */
package app.novel.core.book.shelf.floatguide;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import app.novel.shelfgroup.ui.ShelfGroupManager;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class ShelfEditPresenter implements View.OnClickListener {

    public final NovelFloatGuideActivity activity;
    public final String guideType;

    public ShelfEditPresenter(NovelFloatGuideActivity activity, String guideType) {
        this.activity = activity;
        this.guideType = guideType;
    }

    @Override
    public void onClick(View v) {
        // TextUtils.equals treats null safely, so a null guideType skips the preference write and
        // only finishes the activity.
        if (TextUtils.equals(guideType, "shelf_group_guide")) {
            // The preferences are opened through ShelfGroupManager's stored context, not through
            // the guide activity.
            Context context = ShelfGroupManager.getInstance().context;

            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("shelf_group_guide", true);
            // apply() commits to memory at once and writes to disk in the background, so finishing
            // the activity right after does not wait on storage.
            editor.apply();
        }
        activity.finish();
    }
}
