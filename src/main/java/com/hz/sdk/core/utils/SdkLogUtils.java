package com.hz.sdk.core.utils;

/**
 * LogUtils2 under the name some callers use.
 */
public class SdkLogUtils extends LogUtils2 {
}
