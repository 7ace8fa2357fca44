package com.hz.wzsdk.common.fragmentation;

/**
 * A page of the fragment stack: what a host activity asks its top page.
 */
public interface AdHostTargetRunnable {

    boolean isSupportVisible();

    boolean onBackPressedSupport();
}
