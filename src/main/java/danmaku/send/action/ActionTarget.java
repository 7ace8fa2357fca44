package danmaku.send.action;

/**
 * 动作目标：接收动作写入的参数。
 */
public interface ActionTarget {
    void handleFloat(float value);

    void handleAltFloat(float value);

    void handleInt(int value);

    void handleString(String value);
}
