package danmaku.send.login;

import android.content.Context;
import android.view.View;

import java.util.Random;

public class DanmakuSender {

    public static DanmakuSender instance;

    public DanmakuSender(Context context) {
        new Random();
    }
    
    /**
     * 获取弹幕视图
     */
    public View getDanmakuView() {
        throw null;
    }
    
    public void sendDanmaku(boolean isSmallDanmaku, String text, int sendType, int color) {}
    
    /**
     * Only the first call's context is used; later calls return the existing instance whatever
     * context they pass.
     */
    public static DanmakuSender getInstance(Context context) {
        if (instance == null) {
            synchronized (DanmakuSender.class) {
                if (instance == null) {
                    instance = new DanmakuSender(context);
                }
            }
        }
        return instance;
    }
    
    /**
     * Clears the shared instance, so the next getInstance call constructs a new sender.
     */
    public void release() {
        instance = null;
    }

    public void onDestroy() {}
}
