/*
 * Forwards clicks from the sign view to the presenter of a SmallInnerAdView: a sign click goes to
 * showHotArea and a privacy click to showUserName, and both do nothing while presenterOf returns
 * null.
 */
package ad.inner.view;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerSignView;

public class SignListener implements NovelAdInnerSignView.OnSignClickListener {
    public final SmallInnerAdView target;

    public SignListener(SmallInnerAdView target) {
        this.target = target;
    }

    @Override
    public void onSignClick() {
        if(SmallInnerAdView.presenterOf(target)!=null){
            SmallInnerAdView.presenterOf(target).showHotArea();
        }
    }

    @Override
    public void onPrivacyClick() {
        if(SmallInnerAdView.presenterOf(target)!=null){
            SmallInnerAdView.presenterOf(target).showUserName();
        }
    }
}
