/*
 * Carries a purchase's request id, status and receipt; its status lacks Amazon's INVALID_SKU and
 * NOT_SUPPORTED values.
 */
package com.amazon.device.iap.model;

/**
 * Stand-in for Amazon's in-app purchasing SDK (see PurchasingService): the answer to purchase.
 */
public final class PurchaseResponse {
    public enum RequestStatus { SUCCESSFUL, FAILED, ALREADY_PURCHASED }

    private final RequestId requestId;
    private final RequestStatus requestStatus;
    private final Receipt receipt;

    public PurchaseResponse(RequestId requestId, RequestStatus requestStatus, Receipt receipt) {
        this.requestId = requestId;
        this.requestStatus = requestStatus;
        this.receipt = receipt;
    }

    public RequestId getRequestId() {
        return requestId;
    }

    public RequestStatus getRequestStatus() {
        return requestStatus;
    }

    public Receipt getReceipt() {
        return receipt;
    }
}
