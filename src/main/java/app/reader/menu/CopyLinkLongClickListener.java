/*
 * Long-press handler that passes the change-source menu's link text to setText on a
 * ThanksViewFactory created from the context, then shows a short toast with the copy tip string.
 */
package app.reader.menu;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.baidu.searchbox.reader.view.ChangeSrcMenuView;
import com.example.novelaarmerge.R;

import app.reader.tail.ThanksViewFactory;

public class CopyLinkLongClickListener implements View.OnLongClickListener {
    public final ChangeSrcMenuView menuView;
    public final Context context;

    public CopyLinkLongClickListener(ChangeSrcMenuView menuView, Context context) {
        this.menuView = menuView;
        this.context = context;
    }

    @Override
    public boolean onLongClick(View view) {
        ThanksViewFactory copyText = ThanksViewFactory.create(this.context);
        String linkText = ChangeSrcMenuView.getLinkText(this.menuView);
        copyText.setText(linkText);
        Context context = this.context;
        String message = context.getString(R.string.bdreader_copy_link_tip);
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        // Returning false leaves the long press unconsumed, so a click listener on the same view
        // may also fire when the finger lifts.
        return false;
    }
}
