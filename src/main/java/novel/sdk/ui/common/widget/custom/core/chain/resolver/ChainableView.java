package novel.sdk.ui.common.widget.custom.core.chain.resolver;

/**
 * A view of a resolver chain: resolvers are asked for a value (a colour filter, ...) on its behalf.
 */
public interface ChainableView {
}
