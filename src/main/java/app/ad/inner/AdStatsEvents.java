package app.ad.inner;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * The novel's event callbacks: the listener of the in-app event bus (CursorCloser.register hands
 * each posted event to onEvent), and the callbacks of turning a screen translucent.
 */
public final class AdStatsEvents {
    private AdStatsEvents() {
    }

    public static final class AdStatsModule {
        private AdStatsModule() {
        }

        public static final class AdEventHub {
            private AdEventHub() {
            }

            /** Hears the events of the type it was registered for. */
            public interface AdResultCallback {
                void onEvent(Object data);
            }
        }

        public static final class TranslucentHelper {
            private TranslucentHelper() {
            }

            /** Told whether the screen became (or stopped being) translucent. */
            public interface CompletionCallback {
                void onComplete(boolean success);
            }

            /**
             * Stands for the platform's hidden translucent-conversion listener: its one call
             * ("the conversion is complete", with whether it drew) goes on to the callback.
             */
            public static class TranslucentHandler implements InvocationHandler {
                public final CompletionCallback callback;

                public TranslucentHandler(CompletionCallback callback) {
                    this.callback = callback;
                }

                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    if (method.getDeclaringClass() == Object.class) {
                        if ("equals".equals(method.getName())) {
                            return args != null && args.length == 1 && proxy == args[0];
                        }
                        if ("hashCode".equals(method.getName())) {
                            return System.identityHashCode(proxy);
                        }
                        return "TranslucentHandler";
                    }
                    if (callback != null) {
                        boolean done = args != null && args.length > 0 && args[0] instanceof Boolean
                                && (Boolean) args[0];
                        callback.onComplete(done);
                    }
                    return null;
                }
            }
        }

        /** The shared content data the chapter loads write the loaded chapter's book status into. */
        public static final class AdServiceHolder {
            private AdServiceHolder() {
            }

            public static final class resultCallback {
                private resultCallback() {
                }

                public static final class AdTarget {
                    public static final ContentAd contentAd = new ContentAd();

                    private AdTarget() {
                    }
                }
            }
        }

        public static final class ContentAd {
            private final ContentData contentData = new ContentData();

            public ContentData getContentData() {
                return contentData;
            }
        }

        public static final class ContentData {
            /** The book status of the chapter loaded last. */
            public int source;
        }
    }
}
