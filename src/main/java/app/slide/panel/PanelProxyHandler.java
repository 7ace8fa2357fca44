/*
 * Bridges reflective proxy calls into the slide listener: every invoked method, whatever its name,
 * is treated as taking one boolean, which is forwarded to setSlideEnabled. If that argument can't
 * be read or the forward throws, sliding is disabled instead; null is returned for every call.
 */
package app.slide.panel;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class PanelProxyHandler implements InvocationHandler {
    public PanelCallback callback;

    public PanelProxyHandler(PanelCallback callback) {
        this.callback = callback;
    }

    @Override
    public Object invoke(Object o, Method method, Object[] objArr) {
        if (callback != null) {
            boolean enabled;
            try {
                // A null or empty argument array, or a first argument that isn't Boolean, throws
                // here and takes the fallback path.
                enabled = ((Boolean) objArr[0]).booleanValue();
            } catch (Exception e) {
                e.printStackTrace();
                ((PanelSlideListener) callback).setSlideEnabled(false);
                return null;
            }
            // 类型转换不在异常捕获范围内
            PanelSlideListener listener = (PanelSlideListener) callback;
            try {
                listener.setSlideEnabled(enabled);
            } catch (Exception e) {
                e.printStackTrace();
                ((PanelSlideListener) callback).setSlideEnabled(false);
            }
        }
        return null;
    }
}
