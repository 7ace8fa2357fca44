/*
 * Callback that ConnectivityReceiver invokes, without arguments, after each connectivity
 * broadcast.
 */
package union.novel.search.skin.net.receiver.registry;

/**
 * 网络状态变迁监听
 *
 */
public interface ConnectivityListener {

    void onConnectivityChanged();
}
