/*
 * Supplies one fixed ColorFilter as this Resolver's result, returning the same filter for
 * whichever view asks.
 */
package novel.sdk.ui.common.widget.custom.core.textinput.decorator;

import android.graphics.ColorFilter;

import novel.sdk.ui.common.widget.custom.core.chain.resolver.ChainableView;
import novel.sdk.ui.common.widget.custom.core.chain.resolver.Resolver;

public final class ColorFilterDecorator implements Resolver {

    public final ColorFilter filter;

    public ColorFilterDecorator(ColorFilter filter) {
        this.filter = filter;
    }

    @Override
    public Object resolve(ChainableView view) {
        return filter;
    }
}
