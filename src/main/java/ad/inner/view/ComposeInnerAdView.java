/*
 * Holds an inner ad layout with two RelativeLayout slots that are looked up once in setupViews and
 * then handled as a pair: start detaches each slot from its parent through AdViewFactory, and stop
 * passes each slot to AdViewFactory.refreshSingleChild. The attribute, layout, binding and shown
 * hooks are left empty.
 */
package ad.inner.view;

import android.annotation.SuppressLint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.ad.inner.union.stats.UbcUtils;
import app.anim.layer.AdViewFactory;

import com.example.novelaarmerge.R;

@SuppressLint("ViewConstructor")
public class ComposeInnerAdView extends AdInnerBaseView {

    public RelativeLayout containerOne;
    public RelativeLayout containerTwo;


    public ComposeInnerAdView(boolean noCache) {
        super(UbcUtils.getContext(), null, noCache);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_inner_compose;
    }

    @Override
    public void setupViews() {
        containerOne = findViewById(R.id.ad_view_container_1);
        containerTwo = findViewById(R.id.ad_view_container_2);
    }

    @Override
    public void readAttributes(AttributeSet attrs) {

    }

    @Override
    public void initLayout() {

    }

    @Override
    public void bindData() {

    }

    @Override
    public void onAdShown() {

    }

    @Override
    public void start() {
        // A slot is null if setupViews has not run or the layout lacks that id, and the checks
        // make start and stop skip that slot instead of failing.
        if (containerOne != null) AdViewFactory.removeFromParent(containerOne);
        if (containerTwo != null) AdViewFactory.removeFromParent(containerTwo);
    }

    @Override
    public void stop() {
        if (containerOne != null) AdViewFactory.refreshSingleChild(containerOne);
        if (containerTwo != null) AdViewFactory.refreshSingleChild(containerTwo);
    }

}
