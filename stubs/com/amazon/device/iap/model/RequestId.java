package com.amazon.device.iap.model;

/**
 * Stand-in for Amazon's in-app purchasing SDK (see PurchasingService): names one request, so that
 * its answer can be matched to it.
 */
public final class RequestId {
}
