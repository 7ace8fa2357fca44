package app.reader.view.page;

/**
 * Notifies adapter of data changes.
 * 通知适配器页面数据已更新
 */
public class AdapterNotifyTask implements Runnable {
    /** 适配器引用 */
    public final ShiftPageAdapter adapter;

    /**
     * 构造函数
     * @param adapter 适配器
     */
    public AdapterNotifyTask(ShiftPageAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Wraps notifyDataSetChanged as a Runnable, so it can be posted to a thread's queue and run
     * later.
     */
    @Override 
    public void run() { 
        adapter.notifyDataSetChanged(); 
    }
}
