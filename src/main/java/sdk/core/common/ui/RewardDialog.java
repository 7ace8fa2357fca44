package sdk.core.common.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.download.Stage;
import com.obrevel.sdk.utils.HomeEntryBean;

import java.util.List;

import app.question.task.StageAdapter;

/**
 * The dialog after a task step: the reward, when it is paid, the coming sign-in steps and a link
 * to a next task (entry).
 */
public class RewardDialog {

    /**
     * @param cancelable   whether back or an outside tap closes it
     * @param iconRes      icon at the top
     * @param title        title line
     * @param amount       reward amount, large
     * @param date         when the reward is paid / the completion text
     * @param stages       the task's coming sign-in steps, or null
     * @param showStages   shows the stages list
     * @param showClose    shows a close mark at the top
     * @param entry        a next thing to do, shown as a link under the text, or null
     * @param buttonText   the button's word; buttonListener runs after the dialog closes
     * @param showEntry    shows the entry link
     * @param entryText    the link's word, or null for the entry's title
     * @param closeListener runs when the close mark is tapped
     */
    public static AlertDialog show(final Activity activity, boolean cancelable, int iconRes, String title, String amount,
                                   String date, List<Stage> stages, boolean showStages, boolean showClose,
                                   final HomeEntryBean entry, String buttonText, final View.OnClickListener buttonListener,
                                   boolean showEntry, String entryText, final View.OnClickListener closeListener) {
        View view = View.inflate(activity, R.layout.obrevel_dialog_task_reward, null);
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).setCancelable(cancelable).create();
        ((ImageView) view.findViewById(R.id.iv_dialog_icon)).setImageResource(iconRes);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) view.findViewById(R.id.reward_money_tv)).setText(amount);
        ((TextView) view.findViewById(R.id.tv_dialog_content)).setText(date);
        ListView list = view.findViewById(R.id.lv);
        if (showStages && stages != null && !stages.isEmpty()) {
            list.setAdapter(new StageAdapter(stages));
        } else {
            list.setVisibility(View.GONE);
        }
        TextView entryView = view.findViewById(R.id.tv_entry);
        if (showEntry && entry != null) {
            entryView.setText(entryText != null ? entryText : entry.title);
            entryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    entry.launch(activity);
                }
            });
        } else {
            entryView.setVisibility(View.GONE);
        }
        View close = view.findViewById(R.id.iv_dialog_close);
        close.setVisibility(showClose ? View.VISIBLE : View.GONE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (closeListener != null) {
                    closeListener.onClick(v);
                }
            }
        });
        TextView button = view.findViewById(R.id.btn_dialog_confirm);
        button.setText(buttonText);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (buttonListener != null) {
                    buttonListener.onClick(v);
                }
            }
        });
        dialog.show();
        return dialog;
    }
}
