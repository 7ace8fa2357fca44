package ad.inner.view;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerSignView;

/**
 * Forwards sign-view callbacks to the presenter of target, looked up on each call. Nothing happens
 * while it is null.
 */
public class SignListener implements NovelAdInnerSignView.QkW1eKu100QkW1eKu54du100 {
    public final SmallInnerAdView target;

    public SignListener(SmallInnerAdView target) {
        this.target = target;
    }

    @Override
    public void a() {
        if(SmallInnerAdView.presenterOf(target)!=null){
            SmallInnerAdView.presenterOf(target).clickAd();
        }
    }

    @Override
    public void b() {
        if(SmallInnerAdView.presenterOf(target)!=null){
            SmallInnerAdView.presenterOf(target).showUserName();
        }
    }
}
