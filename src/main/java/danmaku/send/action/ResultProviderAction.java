/*
 * Action whose execute hands each request to the wrapped provider and returns whatever that
 * provider produces.
 */
package danmaku.send.action;

/**
 * 动作类型：提供结果。
 */
public class ResultProviderAction extends ActionTypes.Action {
    public final ActionTypes.Provider provider;

    @Override
    public Object execute(ActionTypes.Request request) {
        return provider.provide(request);
    }

    public ResultProviderAction(ActionTarget target, ActionTypes.Provider provider) {
        super();
        this.provider = provider;
    }
}
