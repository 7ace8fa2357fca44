package app.novel.pay.actions;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

/**
 * 最小宽度更新任务
 * 将多章购买视图底部标签文字的最小宽度设置为标签图标的宽度
 */
public class MinWidthUpdater implements Runnable {

    /**
     * run reads the icon's width at that moment, which is 0 before layout. Neither the text nor
     * the icon is null-checked.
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
     * 1. 获取底部标签文字
     * 2. 获取底部标签图标
     * 3. 将标签文字最小宽度设为标签图标宽度
     */
    @Override
    public void run() {
        // 设置底部标签文字最小宽度为标签图标的宽度
        PayMultiView.getBottomTagText(payView).setMinimumWidth(PayMultiView.getBottomTagIcon(payView).getWidth());
    }
}
