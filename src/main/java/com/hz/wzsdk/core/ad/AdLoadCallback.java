package com.hz.wzsdk.core.ad;

/**
 * What an ad adapter (BaseAdAdapter) reports a load to; it declares no members of its own.
 */
public interface AdLoadCallback {
}
