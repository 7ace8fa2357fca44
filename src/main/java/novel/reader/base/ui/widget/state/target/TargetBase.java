/*
 * Abstract base pairing a Target field with a per-item apply test and a state-change hook.
 */
package novel.reader.base.ui.widget.state.target;

import novel.reader.base.NovelBase;

import sdk.core.model.item.target.Target;
import sdk.core.model.item.target.TargetItem;

public abstract class TargetBase implements NovelBase {
    public abstract boolean apply(TargetItem item);
    public abstract void onStateChanged();
    public Target target;
}
