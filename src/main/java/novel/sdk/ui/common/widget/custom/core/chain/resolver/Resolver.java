package novel.sdk.ui.common.widget.custom.core.chain.resolver;

/**
 * Gives the value a chainable view asks for; null when it has none.
 */
public interface Resolver {
    Object resolve(ChainableView view);
}
