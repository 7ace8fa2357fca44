package danmaku.send.action;

/**
 * 动作类型：执行请求的动作、提供结果者与请求。
 */
public class ActionTypes {
    public abstract static class Action {
        public abstract Object execute(Request request);
    }

    public interface Provider {
        Object provide(Request request);
    }

    public static class Request {
    }
}
