package novel.reader.base.ui.widget.toggle;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;

import novel.reader.base.common.callback.ToggleCallback;

// This class represents a listener on a BaseNovelCustomView
// that refreshes the view whenever the toggle state changes
public class ToggleListener implements ToggleCallback {

  public final BaseNovelCustomView view;

  // Constructor to associate a BaseNovelCustomView object with the listener
  public ToggleListener(BaseNovelCustomView view) {
    this.view = view;
  }

  // Method called when the toggle state changes
  @Override
  public void onToggled(boolean on) {
    // The toggle value is ignored; every toggle triggers a full refresh. view must be non-null.
    view.refreshView();
  }
}
