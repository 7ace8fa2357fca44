/*
 * Builds the speech-speed picker inside a plugin view that comes from the reader launcher.
 * attachSpeedMenu adds a progress bar and a row of seven speed labels, then selects the stored
 * speed. The labels and the bar share one selection, tracked in currentIndex. Taps go through
 * SpeedItemClickListener and bar touches go through SpeedProgressListener; both call
 * highlightSpeed to restyle the labels, and refreshNavigator after a speed is saved. A label index
 * maps to a stored speed by adding 3.
 */
package app.tts.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.reader.view.BackgroundMenuLayout;
import com.baidu.searchbox.reader.view.SpeechProgressBar;
import com.example.novelaarmerge.R;

import app.reader.model.DimenHelper;
import app.reader.view.page.ShiftPageViewController;
import app.navigation.ReaderNavigator;
import app.ui.widget.setting.preference.display.NovelUtils;
import app.reader.ReaderManager;
import app.reader.ReaderViewBridge;
import app.reader.tail.TtsConfigStore;
import app.reader.menu.ReaderHelper;

public class SpeedMenuView2 {
    /**
     * Holds one label per speed string, in the same order, so an index into this array is also the
     * progress level set for that label.
     */
    public TextView[] speedLabels;
    public SpeechProgressBar progressBar;
    public ViewGroup speedContainer;
    public BackgroundMenuLayout menuLayout;
    /**
     * Index of the highlighted label; it starts at 0, and highlightSpeed updates it after
     * restyling.
     */
    public int currentIndex;

    /**
     * Requires menuLayout to exist, because every label is added to it; attachSpeedMenu creates
     * that layout before calling this.
     */
    public final void buildSpeedItems(Context context) {
        String[] speeds = new String[]{"0.5x", "0.75x", "1x", "1.25x", "1.5x", "1.75x", "2x"};
        speedLabels = new TextView[speeds.length];
        for (int i = 0; i < speedLabels.length; i++) {
            TextView view = new TextView(context);
            view.setText(speeds[i]);
            view.setTextSize(0, DimenHelper.getDimen(R.dimen.dimen_9dp));
            ShiftPageViewController.getContext();
            view.setTextColor(NovelUtils.getColor(R.color.GC4));
            // The listener keeps this view and the loop index, so a tap on "1x" (index 2) saves
            // speed 5.
            view.setOnClickListener(new SpeedItemClickListener(this, i));

            int width = DimenHelper.getDimen(R.dimen.dimen_25dp);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setGravity(Gravity.CENTER);
            lp.addRule(RelativeLayout.START_OF);
            speedLabels[i] = view;
            menuLayout.addView(view, lp);
        }

    }

    /**
     * An unbuilt label array or an out-of-range index leaves both the styling and currentIndex
     * unchanged.
     */
    public final void highlightSpeed(int index, Context context) {
        if (speedLabels == null || speedLabels.length == 0) {
            return;
        }
        if (index < 0 || index >= speedLabels.length) {
            return;
        }
        // The previously highlighted label goes back to the normal 9dp GC4 style before the new
        // one is enlarged to 10.5dp in NC1.
        TextView oldView = speedLabels[currentIndex];
        oldView.setTextSize(0, DimenHelper.getDimen(R.dimen.dimen_9dp));
        oldView.setTextColor(NovelUtils.getColor(R.color.GC4));
        TextView newView = speedLabels[index];

        newView.setTextSize(0, DimenHelper.getDimen(R.dimen.dimen_10_5dp));
        ShiftPageViewController.getContext();
        newView.setTextColor(NovelUtils.getColor(R.color.NC1));
        currentIndex = index;
    }

    /**
     * Does nothing when the reader launcher is missing or when the plugin view's tag is not a
     * ViewGroup.
     */
    public void attachSpeedMenu() {
        ReaderViewBridge bridge = ReaderManager.getInstance(ShiftPageViewController.getContext()).readerLauncher;
        if (bridge != null) {
            View menuRoot = bridge.createPluginView("GET_TTS_SPEED_MENU_VIEW", null);
            // The tag of the returned view, not the view itself, is used as the root in which the
            // speed container is searched for.
            if (menuRoot.getTag() instanceof ViewGroup) {
                ViewGroup rootView = (ViewGroup) menuRoot.getTag();
                View speedView = rootView.findViewWithTag("ll_speed_container");
                if (speedView instanceof LinearLayout) {
                    speedContainer = (ViewGroup) speedView;
                }
                Context context = rootView.getContext();
                progressBar = new SpeechProgressBar(context);
                LinearLayout.LayoutParams progressLp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        DimenHelper.getDimen(R.dimen.dimen_30dp));
                progressLp.topMargin = DimenHelper.getDimen(R.dimen.dimen_2dp);
                progressLp.bottomMargin = DimenHelper.getDimen(R.dimen.dimen_2dp);
                // The progress bar is added to the container first and the label row second, so
                // the row follows the bar in child order.
                speedContainer.addView(progressBar, progressLp);

                menuLayout = new BackgroundMenuLayout(context);
                LinearLayout.LayoutParams menuLp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        DimenHelper.getDimen(R.dimen.dimen_12dp));
                menuLp.topMargin = DimenHelper.getDimen(R.dimen.dimen_3dp);
                speedContainer.addView(menuLayout, menuLp);
                Drawable thumb = ReaderHelper.getNovelDrawable("bdreader_seekbar_thumb");
                if (thumb instanceof BitmapDrawable) {
                    Bitmap thumbBitmap = ((BitmapDrawable) thumb).getBitmap();
                    int width = DimenHelper.getDimen(R.dimen.dimen_30dp);
                    int height = DimenHelper.getDimen(R.dimen.dimen_30dp);
                    progressBar.setScaledProgressBitmap(thumbBitmap, width, height);
                }
                int gc17 = NovelUtils.getColor(R.color.GC17);
                int gc37 = NovelUtils.getColor(R.color.GC37);
                progressBar.setColors(gc17, gc17);
                // Seven labels are built below, matching the 0 to 7 range given here.
                progressBar.setLevels(0, 7);
                progressBar.setLevelColors(gc37, gc37);
                // The labels must be built before the initial highlight below, which reads them.
                buildSpeedItems(context);
                progressBar.setListener(new SpeedProgressListener(this));
                if (progressBar != null) {
                    // Stored speed values are the label index plus 3
                    int defaultIndex = TtsConfigStore.getSpeed() - 3;
                    // Values below 0 are clamped, e.g. a stored speed of 2 gives -1 and then 0; an
                    // index past the last label is passed on to highlightSpeed, which ignores it.
                    int idx = Math.max(defaultIndex, 0);
                    progressBar.setCurrentLevel(idx);
                    highlightSpeed(idx, progressBar.getContext());
                }
            }
        }
    }


    /**
     * Both listeners call this only after a speed has been saved successfully.
     */
    public final void refreshNavigator() {
        ReaderNavigator.getInstance().refresh();
    }
}
