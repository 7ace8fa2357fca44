package app.reader.menu;

import reader.playback.PlayState;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.json.JSONObject;

import app.reader.ReaderManager;
import app.reader.ReaderViewBridge;
import app.reader.control.ReadController;
import app.cache.ReadType;

/**
 * Holds the bottom view of the reader and pushes the formatted total
 * reading time string to it.
 */
public final class ReadingTimeBar {

    public ViewGroup container;
    public LinearLayout bottomView;

    public ReadingTimeBar(ViewGroup container) {
        this.container = container;
    }

    /**
     * Attaches the bottom view to the container.
     * Fetches the bottom view once, clears the container and re-adds the view,
     * detaching it from any previous parent first.
     * Safe to call multiple times — guards against null container and null views.
     */
    public void addBottomView() {
        // Without a container or bridge nothing happens; the bottom view is queried once and
        // reused.
        ReaderViewBridge danmuManager = ReaderHelper.getDanmuManager();
        if (container == null || danmuManager == null) {
            return;
        }
        if (bottomView == null) {
            bottomView = (LinearLayout) danmuManager.createViewForType("get_bottom_view", "");
        }
        // The container is cleared even when no bottom view exists.
        container.removeAllViews();
        if (bottomView != null) {
            // A view can have only one parent, so it is detached before being added here.
            if (bottomView.getParent() != null) {
                ((ViewGroup) bottomView.getParent()).removeView(bottomView);
            }
            // -2 is WRAP_CONTENT for both width and height.
            container.addView(bottomView, new RelativeLayout.LayoutParams(-2, -2));
        }
    }

    /**
     * Calculates the total reading time and pushes the formatted string to the bottom view.
     * Combines the base read seconds, the current voice play time (capped at 30 minutes)
     * and the stored history time.
     *
     * @return always an empty string
     */
    public String refreshReadTime() {
        long totalSeconds;
        int hours;
        int remainingMinutes;

        ReadController controller = ReaderHelper.getReaderHost();
        FBReader host = ReaderHelper.getFBReader();
        if (controller == null || host == null) {
            return "";
        }

        ReaderViewBridge manager = ReaderManager.getInstance(controller.appContext).readerLauncher;
        Book book = controller.book;
        // No text is pushed for local TXT books, inactive sessions or a missing book.
        if (manager == null || !manager.isFlowStarted() || book == null
                || book.getReadType() == ReadType.LOCAL_TXT) {
            return "";
        }

        totalSeconds = host.getController().getReadDuration() / 1000;

        if (controller.voicePlayManager.getState() == PlayState.PLAYING
                && VoicePlayManager.playStartTime != 0) {
            // This holds seconds since play started, capped at 1800, i.e. 30 minutes.
            long voiceMinutes = (System.currentTimeMillis() - VoicePlayManager.playStartTime) / 1000;
            totalSeconds += (voiceMinutes >= 30 * 60) ? (30 * 60) : voiceMinutes;
        }

        JSONObject messageJson = manager.toJson();
        if (messageJson != null && messageJson.has("history")) {
            // A non-numeric history value is logged and skipped; the total is still pushed.
            try {
                totalSeconds += messageJson.getLong("history");
            } catch (Exception unused) {
                unused.printStackTrace();
            }
        }

        // Example: 5000 s gives 1 hour and (5000 - 3600) / 60 = 23 minutes.
        hours = (int) (totalSeconds / 3600);
        remainingMinutes = (int) ((totalSeconds - hours * 3600) / 60);

        // Under one minute nothing is pushed.
        if (hours > 0) {
            String formatted = String.format(
                    controller.appContext.getResources().getString(R.string.bdreader_real_time_read_flow_str),
                    hours, remainingMinutes);
            ReaderHelper.callDanmuFunc("set_default_bottom_str", formatted);
        } else if (hours == 0 && remainingMinutes > 0) {
            String formatted = String.format(
                    controller.appContext.getResources().getString(R.string.bdreader_real_time_read_flow_str2),
                    remainingMinutes);
            ReaderHelper.callDanmuFunc("set_default_bottom_str", formatted);
        }

        return "";
    }
}
