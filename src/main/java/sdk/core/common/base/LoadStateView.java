package sdk.core.common.base;

/**
 * A screen with three layers: loading, network error and content.
 */
public interface LoadStateView {
    void showLoading();

    void showNetError();

    void showSuccess();
}
