/*
 * Lifecycle contract for an auth page: set up, resume, release.
 */
package com.hz.wzsdk.core.bll.login.authpage;

public interface AuthPage {

    void setupPage();

    void onResume();

    void release();
}
