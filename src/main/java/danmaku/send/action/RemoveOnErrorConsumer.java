/*
 * Error consumer that drops its key from the shared SmIdStore map when a failure arrives, without
 * inspecting the throwable.
 */
package danmaku.send.action;

/**
 * 出错时从 SmIdStore 的映射中移除对应的键。
 */
public final class RemoveOnErrorConsumer implements ValueConsumer<Throwable> {
    public final String key;

    @Override
    public void accept(Throwable exception) {
        SmIdStore.getMap().remove(key);
    }

    public RemoveOnErrorConsumer(String key) {
        this.key = key;
    }
}
