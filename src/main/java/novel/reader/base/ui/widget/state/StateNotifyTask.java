package novel.reader.base.ui.widget.state;

import java.util.List;

import sdk.core.model.provider.data.state.event.StateChange;
import sdk.core.model.provider.data.state.event.StateListener;

// Notifies every listener registered on the provider of a state change,
// passing the state data and the position along.
public class StateNotifyTask implements Runnable  {
    /**
     * Listeners are read from the provider's onDestroy list when the task runs, not when it is
     * built.
     */
    public final StateProvider holder;
    public final StateChange state;
    public final int position;

    public StateNotifyTask(StateProvider holder, StateChange state, int position) {
        this.holder = holder;
        this.state = state;
        this.position = position;
    }

    @Override
    public void run() {
        List<StateListener> listeners = holder.onDestroy;
        // A null or empty list makes run a no-op, and null entries are skipped. Every listener
        // gets the same state and position.
        if (listeners != null && !listeners.isEmpty()) {
            for (StateListener item : holder.onDestroy) {
                // Notify each listener of the state change with relevant state data
                if (item != null) {
                    item.onStateUpdate(state, position);
                }
            }
        }
    }
}
