/*
 * Builds and drives an error overlay for the reader. A full-size RelativeLayout is inflated once
 * from the failure layout and added hidden to the given parent; it holds the retry, change-site,
 * report and sub-region buttons. showErrorPage makes the overlay visible with the retry button
 * while hiding the other buttons, and showChangeButton and showReportButton can bring those
 * buttons back afterwards, placed by margins and colored by the reader's color profile. Reported
 * sites are tracked as keys in a set so the report button can switch to a disabled success state.
 */
package app.reader.menu;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.HashSet;
import java.util.Set;

import app.reader.ReaderManager;
import app.reader.callback.ReaderBridge;
import app.reader.control.ReadController;
import reader.hooks.ActionHandler;
import reader.hooks.HandlerRegistry;
import reader.hooks.ReaderEvent;

public class ReaderErrorView {

    public TextView changeButtonText;

    public View changeButton;
    public TextView reportButton;

    public TextView retryButton;
    /**
     * Set to true by showErrorPage even when the retry button is not actually made visible; only
     * hideRetryButton clears it, and only when the button exists.
     */
    public boolean retryShown;
    public TextView subRegionButton;

    public  RelativeLayout rootLayout;

    public Context context;
    public ViewGroup parentView;

    public ActionHandler presenter;
    /**
     * Holds keys built by buildSiteKey. updateReportButton treats a key that is present as an
     * already reported site.
     */
    public Set<String> reportedSites;

    public ReaderErrorView( Context context, ViewGroup parentView) {
        this.context = context;
        // The handler is read once here, so showErrorPage notifies whatever handler was registered
        // at construction time, which may be null.
        this.presenter = HandlerRegistry.sInstance.handler;
        this.parentView = parentView;
        this.reportedSites = new HashSet<>();
        // Must run after context and parentView are assigned, because it inflates with the context
        // and attaches the overlay to parentView.
        initViews();
    }


    /**
     * siteId+"_"+siteName 这种方式，来对站点进行区分。
     */
    public static String buildSiteKey(int siteId,String siteName){
        // For example, siteId 12 and siteName "abc" give "12_abc", and a null siteName gives
        // "12_null" through string concatenation.
        return siteId+"_"+siteName;
    }


    /**
     * Chooses the button's enabled state and label purely from set membership, so calling it again
     * after a key is added switches the button to the disabled success text.
     */
    public final void updateReportButton(int siteId,String siteName) {
        String siteKey = buildSiteKey(siteId,siteName);
        if(reportedSites.contains(siteKey)){
            reportButton.setEnabled(false);
            reportButton.setText(context.getResources().getString(R.string.bdreader_failed_site_report_button_success_text));
        } else {
            reportButton.setEnabled(true);
            reportButton.setText(context.getResources().getString(R.string.bdreader_failed_site_report_button_text));
        }
    }


    /**
     * Only left and bottom margins are applied; top and right are forced to 0. The cast assumes
     * the button sits in a RelativeLayout, as the inflated layout provides.
     */
    public void showErrorPage(String emptyText, int marginLeft, int marginBottom, View.OnClickListener onClick) {
        retryShown = true;
        ReadController readerController = (ReadController) ReaderBridge.instance;
        if(retryButton != null && readerController != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) retryButton.getLayoutParams();
            params.setMargins(marginLeft, 0, 0, marginBottom);
            retryButton.setLayoutParams(params);
            retryButton.setOnClickListener(onClick);
            retryButton.setText(emptyText);
                retryButton.setVisibility(View.VISIBLE);
        }
        if (presenter != null) {
            presenter.handle(ReaderEvent.EVENT_SHOW_ERROR_PAGE);
        }
        // Hides the change and report buttons here, so callers that want them must call their show
        // methods after this one.
        if (changeButton != null) {
            changeButton.setVisibility(View.GONE);
        }
        if (reportButton != null) {
            reportButton.setVisibility(View.GONE);
        }
        hideSubRegionButton();
        // The overlay becomes visible even when the retry button was skipped because no
        // ReadController was available.
        rootLayout.setVisibility(View.VISIBLE);
        // The keyboard is dismissed only when the context is an Activity, using the decor view's
        // window token and flags 0.
        if (context instanceof Activity) {
            IBinder windowToken = ((Activity) context).getWindow().getDecorView()
                    .getWindowToken();
            InputMethodManager inputManager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(windowToken, 0);
            }
        }
    }



    public void showReportButton(int siteId,String siteName, int marginLeft,int marginBottom,View.OnClickListener onClick) {
        // When ReaderManager's autoTurnRunning flag is false, the report button is hidden and none
        // of its positioning or styling is done.
        if (!ReaderManager.getInstance(context).autoTurnRunning) {
            reportButton.setVisibility(View.GONE);
            return;
        }
        ReadController readerController = (ReadController) ReaderBridge.instance;
        if(reportButton != null && readerController != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) reportButton.getLayoutParams();
            params.setMargins(marginLeft, 0, 0, marginBottom);
            reportButton.setLayoutParams(params);
            reportButton.setOnClickListener(onClick);
            String bgThemeKey = readerController.getColorProfileKey();
            // Only the "defaultDark" profile selects the dark selector and text color; any other
            // key, including null, falls to the light style.
            if("defaultDark".equals(bgThemeKey)) {
                reportButton.setBackgroundResource(R.drawable.bdreader_failed_page_button_dark_bg_selector);
                reportButton.setTextColor(context.getResources().getColor(R.color.ff76310f));
            } else {
                reportButton.setBackgroundResource(R.drawable.bdreader_failed_page_button_light_bg_selector);
                reportButton.setTextColor(context.getResources().getColor(R.color.ee6420));
            }
            // Runs after styling so the label and enabled state match whether this site was
            // already reported.
            updateReportButton(siteId,siteName);
            reportButton.setVisibility(View.VISIBLE);
        }
    }



    public void showChangeButton(int marginLeft,int marginBottom,View.OnClickListener onClick ) {
        ReadController readerController = (ReadController) ReaderBridge.instance;
        // Requires the button container, its text view and a controller; if any of them is
        // missing, nothing changes.
        if(changeButton != null && changeButtonText != null && readerController != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) changeButton.getLayoutParams();
            params.setMargins(marginLeft, 0, 0, marginBottom);
            changeButton.setLayoutParams(params);
            changeButton.setOnClickListener(onClick);
            String bgThemeKey = readerController.getColorProfileKey();
            if("defaultDark".equals(bgThemeKey)) {
                changeButton.setBackgroundResource(R.drawable.bdreader_failed_page_button_dark_bg_selector);
                changeButtonText.setTextColor(context.getResources().getColor(R.color.ff76310f));
            } else {
                changeButton.setBackgroundResource(R.drawable.bdreader_failed_page_button_light_bg_selector);
                changeButtonText.setTextColor(context.getResources().getColor(R.color.ee6420));
            }
            changeButton.setVisibility(View.VISIBLE);
        }
    }


    public void showReloadPage(int marginLeft, int marginBottom, View.OnClickListener onClick) {
        // Reuses the error page with the reload label, so it has the same side effects: the
        // change, report and sub-region buttons are hidden and the keyboard is dismissed.
        showErrorPage(context.getResources().getString(R.string.bdreader_emptyview_reload),marginLeft,marginBottom,onClick);
    }


    /**
     * Hides the report button as well as the change button.
     */
    public void hideChangeButton( ) {
        if (changeButton != null) {
            changeButton.setVisibility(View.GONE);
        }
        if (reportButton != null) {
            reportButton.setVisibility(View.GONE);
        }
    }

    public void hideSubRegionButton() {
        if(subRegionButton != null) {
            subRegionButton.setVisibility(View.GONE);
        }
    }




    public void hideRetryButton() {
        if(retryButton != null) {
            retryButton.setVisibility(View.GONE);
            retryShown = false;
        }
    }

    public final void initViews() {
        // This guard keeps repeated calls from inflating again or adding a second overlay to the
        // parent.
        if (rootLayout == null) {
            rootLayout = new RelativeLayout(context);
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            rootLayout.setLayoutParams(params2);
            // attachToRoot is true, so the inflated views become children of rootLayout and the
            // findViewById lookups below can reach them.
            LayoutInflater.from(context).inflate( R.layout.bdreader_main_failed_retry, rootLayout,true);
            changeButton = rootLayout.findViewById(R.id.bdreader_failed_site_change_button);
            changeButtonText = rootLayout.findViewById(R.id.bdreader_failed_site_change_button_text);

            reportButton = rootLayout.findViewById(R.id.bdreader_failed_site_report_button);
            retryButton = (TextView)rootLayout.findViewById(R.id.bdreader_failed_site_retry_button);

            subRegionButton = (TextView)rootLayout.findViewById(R.id.bdreader_failed_sub_region_button);

            changeButtonText.setText(context.getResources().getString(R.string.bdreader_failed_site_change_button_text));
            // Starts with the unreported label, which matches the state updateReportButton gives
            // to a site not yet in reportedSites.
            reportButton.setText(context.getResources().getString(R.string.bdreader_failed_site_report_button_text));

            // Stays hidden until showErrorPage, directly or through showReloadPage, makes it
            // visible.
            rootLayout.setVisibility(View.GONE);

            parentView.addView(rootLayout);
        }
    }

}
