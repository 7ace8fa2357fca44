package app.novel.pay.actions;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

/**
 * 最小宽度更新任务
 * 将多章购买视图中弹出视图的最小宽度设置为锚点视图的宽度
 */
public class MinWidthUpdater implements Runnable {

    /**
     * run reads the anchor's width at that moment, which is 0 before layout. Neither the popup nor
     * the anchor is null-checked.
     */
    public final PayMultiView payView;  // 多章购买视图实例

    /**
     * 构造函数，初始化多章购买视图
     * @param paymultiview 多章购买视图实例
     */
    public MinWidthUpdater(PayMultiView paymultiview) {
        payView = paymultiview;
    }

    /**
     * 执行宽度更新
     * 1. 获取弹出视图
     * 2. 获取锚点视图
     * 3. 将弹出视图最小宽度设为锚点视图宽度
     */
    @Override
    public void run() {
        // the bottom tag image is at least as wide as its tag text
        payView.bottomTagIcon.setMinimumWidth(payView.bottomTagText.getWidth());
    }
}
