package sdk.box.novel.bridge.actions.boot;

/** Created once when the novel scheme bridge loads, so the bridge's actions are loaded ahead of use. */
public class ActionsBootstrap {
}
