/*
 * Looks up the parts of an alert dialog layout by resource id once, in the constructor, and keeps
 * them in public fields so dialog code can fill in the title, message, buttons and custom content.
 * The same object also carries dialog-level settings that are not views: the selected index, the
 * negative button text color, an optional customizer, the four DialogInterface listeners and the
 * cancelable flag. The parent passed in must be inflated from a layout that defines these ids. An
 * id missing from it leaves the matching field null, and a view of another type makes the cast
 * throw ClassCastException.
 */
package novel.sdk.ui.common.widget.custom.core.textinput.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.AlignTextView;
import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BoxScrollView;
import com.example.novelaarmerge.R;

public class BoxDialogViews {

    public LinearLayout titlePanel;

    public TextView titleView;

    public AlignTextView messageView;

    public LinearLayout messageContainer;

    public TextView negativeButton;

    public TextView positiveButton;

    public TextView neutralButton;

    public View firstDivider;
    public View secondDivider;


    public FrameLayout contentPanel;

    public RelativeLayout dialogPanel;

    /**
     * Starts at -1, which is outside any valid list position.
     */
    public int selectedIndex = -1;

    public View messageDivider;

    public int negativeTextColor = -1;

    public DialogCustomizer customizer;

    public DialogInterface.OnCancelListener cancelListener;
    public DialogInterface.OnKeyListener keyListener;
    public DialogInterface.OnDismissListener dismissListener;
    public DialogInterface.OnShowListener showListener;
    public LinearLayout buttonPanel;
    /**
     * This is a boxed Boolean defaulting to TRUE, so it can also be set to null, and code that
     * unboxes it must allow for that.
     */
    public Boolean cancelable = Boolean.TRUE;

    public BoxDialogViews(ViewGroup parent) {
         titlePanel = (LinearLayout) parent.findViewById(R.id.title_panel);
         titleView = (TextView) parent.findViewById(R.id.dialog_title);
         messageView = (AlignTextView) parent.findViewById(R.id.dialog_message);
         messageContainer = (LinearLayout) parent.findViewById(R.id.dialog_message_content);
         positiveButton = (TextView) parent.findViewById(R.id.positive_button);
         negativeButton = (TextView) parent.findViewById(R.id.negative_button);
         neutralButton = (TextView) parent.findViewById(R.id.neutral_button);
        firstDivider = parent.findViewById(R.id.divider3);
        secondDivider = parent.findViewById(R.id.divider4);
        parent.findViewById(R.id.dialog_customPanel);
        contentPanel = (FrameLayout) parent.findViewById(R.id.dialog_custom_content);
         ImageView icon = (ImageView) parent.findViewById(R.id.dialog_icon);
         dialogPanel = (RelativeLayout) parent.findViewById(R.id.searchbox_alert_dialog);
         messageDivider = parent.findViewById(R.id.divider2);
         BoxScrollView scrollView = (BoxScrollView) parent.findViewById(R.id.message_scrollview);
         buttonPanel = (LinearLayout) parent.findViewById(R.id.btn_panel);
        parent.findViewById(R.id.dialog_customPanel);
    }
}
