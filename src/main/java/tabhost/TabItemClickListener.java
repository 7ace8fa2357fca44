package tabhost;

import android.view.View;

/** A tap on a tab item shows the tab tagged with the item's tag. */
public class TabItemClickListener implements View.OnClickListener {
    public final TabViewFactory factory;

    public TabItemClickListener(TabViewFactory factory) {
        this.factory = factory;
    }

    @Override
    public void onClick(View v) {
        factory.tabHost.setCurrentTabByTag((String) v.getTag());
    }
}
