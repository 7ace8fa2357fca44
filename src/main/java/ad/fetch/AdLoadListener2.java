/*
 * Single-method interface notified when fetching an ad fails; each implementation decides how to
 * recover.
 */
package ad.fetch;

public interface AdLoadListener2 {
    /**
     * 广告拉取失败时被调用
     */
    void onFailed();
}
