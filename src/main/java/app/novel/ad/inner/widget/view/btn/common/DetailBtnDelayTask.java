/*
 * Posted by DetailBtnHolder.onStart. When it runs, it calls updateLayout on that holder's detail
 * button view.
 */
package app.novel.ad.inner.widget.view.btn.common;

public class DetailBtnDelayTask implements Runnable {
    public final DetailBtnHolder holder;

    public DetailBtnDelayTask(DetailBtnHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        this.holder.view.updateLayout();
    }
}
