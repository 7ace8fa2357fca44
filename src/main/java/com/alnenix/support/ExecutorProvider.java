package com.alnenix.support;

/**
 * Where the support library's jobs run (SdkSingleton.store).
 */
public interface ExecutorProvider {
}
