/*
 * Serves the detail activity's page views to a ViewPager. Each page object is the view itself,
 * which is added to and removed from the container as the pager asks. The page count comes from
 * the activity's content adapter rather than from the page view list, so the two must agree in
 * size.
 */
package app.novel.detail;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Pager adapter backed by the page views of the novel detail activity.
 */
public class DetailPagerAdapter extends PagerAdapter {

    /**
     * Source of the page view list and the content adapter, both read on every call, so changes in
     * the activity show up on the next pager pass.
     */
    public final DiscoveryNovelDetailActivity activity;

    public DetailPagerAdapter(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // page object.
        if (DiscoveryNovelDetailActivity.DEBUG) {
            Log.d("DiscoveryNovelDetailAct", "isViewFromObject() return " + (view == object));
        }
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // An empty page list makes any page request throw, and get(position) also relies on
        // getCount never exceeding the list size.
        if (DiscoveryNovelDetailActivity.getPageViews(activity).size() <= 0) {
            throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
        } else {
            if (DiscoveryNovelDetailActivity.DEBUG) {
                Log.d("DiscoveryNovelDetailAct", "instantiateItem() return " + DiscoveryNovelDetailActivity.getPageViews(activity).get(position).toString());
            }
            container.addView(DiscoveryNovelDetailActivity.getPageViews(activity).get(position));
            return DiscoveryNovelDetailActivity.getPageViews(activity).get(position);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (container != null) {
            if (DiscoveryNovelDetailActivity.DEBUG) {
                Log.d("DiscoveryNovelDetailAct", "destroyItem()");
            }
            // Out-of-range positions are skipped, so a list that has shrunk since instantiation
            // does not throw here.
            if (position >= 0 && position < DiscoveryNovelDetailActivity.getPageViews(activity).size()) {
                container.removeView(DiscoveryNovelDetailActivity.getPageViews(activity).get(position));
            }
        }
    }

    @Override
    public int getCount() {
        if (DiscoveryNovelDetailActivity.DEBUG) {
            Log.d("DiscoveryNovelDetailAct", "getCount() return " + DiscoveryNovelDetailActivity.getContentAdapter(activity).getItemCount());
        }
        // Item count of the content adapter, not the size of the page view list.
        return DiscoveryNovelDetailActivity.getContentAdapter(activity).getItemCount();
    }

}
