package sdk.core.model.provider.data.state.event;

/** A change of a view's state, handed with its position to the state's listeners (StateNotifyTask). */
public class StateChange {
}
