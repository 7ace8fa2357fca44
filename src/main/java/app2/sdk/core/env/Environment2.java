package app2.sdk.core.env;

/**
 * 环境信息
 */

public interface Environment2 {
}
