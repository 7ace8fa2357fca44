/*
 * Process-wide ReceiverRegistry, created eagerly when this class is first initialized.
 */
package union.novel.search.skin.net.receiver.registry;

/**
 * 网络状态变迁 单例类
 *
 */
public abstract class RegistryHolder {

    public static final ReceiverRegistry sSinglton = new ReceiverRegistry(null);
}
