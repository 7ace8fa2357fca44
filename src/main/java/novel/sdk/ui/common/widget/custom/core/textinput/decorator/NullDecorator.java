/*
 * Resolver that answers null for every view, whatever view is passed in.
 */
package novel.sdk.ui.common.widget.custom.core.textinput.decorator;

import novel.sdk.ui.common.widget.custom.core.chain.resolver.ChainableView;
import novel.sdk.ui.common.widget.custom.core.chain.resolver.Resolver;

public final class NullDecorator implements Resolver {

    @Override
    public Object resolve(ChainableView chainableView) {
        return null;
    }
}
