/*
 * Declares a single callback that takes one V6BllXu106V6BllXuc03u106 argument.
 */
package com.airbnb.lottie;

public interface GZQlbu10dGZQlbu6afu10d_2 {

    void QkW1eKĀQkW1eKՍĀ(V6BllXu106V6BllXuc03u106 adHostTargetRunnable);
}
