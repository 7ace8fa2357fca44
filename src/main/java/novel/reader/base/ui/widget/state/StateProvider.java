package novel.reader.base.ui.widget.state;

import java.util.ArrayList;
import java.util.List;

import sdk.core.model.provider.data.state.event.StateListener;

/** Holds the listeners that StateNotifyTask tells of a state change. */
public class StateProvider {
    public final List<StateListener> onDestroy = new ArrayList<>();
}
