package app.reader.menu;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** A frame around one content view; where it is drawn by hand, only the content is drawn. */
public class ContentWrapperView extends FrameLayout {

    public ContentWrapperView(Context context) {
        super(context);
    }

    /** The wrapped view, or null while none is added. */
    public View getContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }
}
