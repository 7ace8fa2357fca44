package sdk.novel.ad.host.reader;

import java.util.Stack;

import ad.fetch.AdLoadListener2;
import ad.fetch.NovelAdRepository;
import ad.fetch.ResultCallback;
import ad.response.AdConfig2;

/**
 * The reader's ad environment: the chapter-tail ad configs fetched ahead, taken by the next tail
 * host that prepares its ad.
 */
public class AdEnv {
    public static final AdEnv instance = new AdEnv();

    /** Keeps a fetched config for the next host. */
    public static final ResultCallback<AdConfig2> defaultRequest = new ResultCallback<AdConfig2>() {
        @Override
        public void onResult(AdConfig2 config) {
            if (config != null) {
                getInstance().adConfigStack.push(config);
            }
        }
    };

    public final Stack<AdConfig2> adConfigStack = new Stack<>();

    public static AdEnv getInstance() {
        return instance;
    }

    /** Fetches the direct ad config; a failed fetch hands nothing on. */
    public void requestAdConfig(ResultCallback<AdConfig2> callback) {
        NovelAdRepository.INSTANCE.loadDirect(callback, new AdLoadListener2() {
            @Override
            public void onFailed() {
            }
        });
    }
}
