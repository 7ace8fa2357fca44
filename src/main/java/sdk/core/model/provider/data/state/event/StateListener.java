package sdk.core.model.provider.data.state.event;

/** Told of each state change with the position it happened at. */
public interface StateListener {
    void onStateUpdate(StateChange state, int position);
}
