/*
 * Empty abstract type taken, and ignored, by the ReceiverRegistry constructor.
 */
package union.novel.search.skin.net.receiver.registry;

public abstract class RegistryOptions {}
