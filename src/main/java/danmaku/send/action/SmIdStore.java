package danmaku.send.action;

import java.util.HashMap;
import java.util.Map;

/**
 * 按键保存的 sm id 映射。
 */
public class SmIdStore {
    public static final Map<String, Object> MAP = new HashMap<>();

    public static Map<String, Object> getMap() {
        return MAP;
    }
}
