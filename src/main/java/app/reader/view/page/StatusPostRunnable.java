/*
 * Posted task that asks the controller's adapter to jump to a chapter, joining position and
 * request with a colon, so 5 and "req" give "5:req"; it does nothing while the adapter is null.
 */
package app.reader.view.page;

/**
 * 简介：异步任务——通知适配器跳转到指定位置
 */
public class StatusPostRunnable implements Runnable {

    public final ShiftPageViewController controller;
    public final String postPageRequest;
    public final int position;

    public StatusPostRunnable(ShiftPageViewController controller, int position, String postPageRequest) {
        this.controller = controller;
        this.position = position;
        this.postPageRequest = postPageRequest;
    }

    @Override
    public void run() {
        if (ShiftPageViewController.getAdapter(controller) != null) {
            ShiftPageViewController.getAdapter(controller).jumpToChapter(position + ":" + postPageRequest);
        }
    }
}
