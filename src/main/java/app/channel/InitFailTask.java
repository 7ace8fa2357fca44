package app.channel;

import com.obrevel.sdk.http.OnResult;

/**
 * Reports init failure with a fixed message and ignores the api argument.
 */
public class InitFailTask implements Runnable {
    public final OnResult result;
    public InitFailTask(ChannelApi api, OnResult result) {
        this.result = result;
    }
    @Override
    public void run() {
        this.result.onFail("初始化异常 请确认是否调用init方法");
    }
}
