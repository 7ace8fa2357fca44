package app.novel.widget.pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * A pager adapter whose pages are plain views: subclasses build a page in createPageView and
 * hear in onPageChanged which page became the primary one.
 */
public abstract class BasePagerAdapter extends PagerAdapter {
    private int primaryPosition = -1;

    /** The view of the page at position, or null for none. */
    public abstract View createPageView(ViewGroup parent, int position);

    public void onPageChanged(View view, int position) {
    }

    @Override
    public Object instantiateItem(ViewGroup parent, int position) {
        View view = createPageView(parent, position);
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            parent.addView(view);
        }
        return view != null ? view : new Object();
    }

    @Override
    public void destroyItem(ViewGroup parent, int position, Object object) {
        if (object instanceof View) {
            parent.removeView((View) object);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (position != primaryPosition) {
            primaryPosition = position;
            onPageChanged(object instanceof View ? (View) object : null, position);
        }
    }
}
