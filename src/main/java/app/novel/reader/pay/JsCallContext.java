package app.novel.reader.pay;

import app.novel.reader.AdTextCodec;
import novel.pay.preview.PayCallback;

/** A pay call handed to the page script: the callbacks that hear its answer and the page url. */
public class JsCallContext {
    public final AdTextCodec.ResultCallback resultCallback;
    public final PayCallback payCallback;
    public final String url;
    public final AdTextCodec.ResultCallback statSample;

    public JsCallContext(AdTextCodec.ResultCallback resultCallback, PayCallback payCallback, String url,
            AdTextCodec.ResultCallback statSample) {
        this.resultCallback = resultCallback;
        this.payCallback = payCallback;
        this.url = url;
        this.statSample = statSample;
    }
}
