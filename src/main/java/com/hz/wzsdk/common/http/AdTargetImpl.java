package com.hz.wzsdk.common.http;

/**
 * HttpParams' request builders under the name some callers use.
 */
public class AdTargetImpl extends HttpParams {
}
