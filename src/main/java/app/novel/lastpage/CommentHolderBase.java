/*
 * Shared state and checks for last-page card holders. Subclasses set container and bound when
 * their views are found, and call isBindable before filling views. isBindable needs bound, a
 * parsed model and a container with a context. getTimeMillis turns timeText into milliseconds,
 * returning 0 when the text is empty or does not parse.
 */
package app.novel.lastpage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.example.novelaarmerge.R;

import app.novel.reader.NovelUtils;

/**
*所有 Holder 的基类。
*/
public abstract class CommentHolderBase {
    public ViewGroup container;
    public Context context;
    public String timeText;
    public boolean bound;
    /** The book whose last page this is. */
    public long gid;

    public long getGid() {
        return gid;
    }

    /**
     * 判断是否可以进行 bind 操作，若否，立即返回.

     {@link #bound}代表是否已经完成视图初始化；



     * @return 如果可以进行 bind，返回true，否则返回false。
     */
    public boolean isBindable(ParsableModel model) {
        if ( !bound) {
            return false;
        }

        return model != null && model.parsed &&
                container != null && container.getContext() != null;
    }

    public long getTimeMillis() {
        if ( TextUtils.isEmpty(timeText)) {
            return 0;
        }

        // Any result that is not positive is clamped to 0, so callers can treat 0 as "no usable
        // time".
        return NovelUtils.parseTimestamp(timeText) > 0
                ? NovelUtils.parseTimestamp(timeText) : 0;
    }

    public void addDivider(ViewGroup container){
        // The divider is built from this holder's container context, not the argument's, so the
        // container field must already be set.
        View view = new View(this.container.getContext());
        view.setBackgroundColor(this.container.getContext().getResources().getColor(R.color.novel_template_content_line_light));
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }
}
