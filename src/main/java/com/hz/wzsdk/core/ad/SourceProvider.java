package com.hz.wzsdk.core.ad;

/**
 * What an ad adapter (BaseAdAdapter.loadNativeAd) hands the loaded native ads to; it declares no
 * members of its own.
 */
public interface SourceProvider {
}
