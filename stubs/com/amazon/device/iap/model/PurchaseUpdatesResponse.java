package com.amazon.device.iap.model;

import java.util.List;

/**
 * Stand-in for Amazon's in-app purchasing SDK (see PurchasingService): the answer to
 * getPurchaseUpdates.
 */
public final class PurchaseUpdatesResponse {
    private final RequestId requestId;
    private final List<Receipt> receipts;

    public PurchaseUpdatesResponse(RequestId requestId, List<Receipt> receipts) {
        this.requestId = requestId;
        this.receipts = receipts;
    }

    public RequestId getRequestId() {
        return requestId;
    }

    public List<Receipt> getReceipts() {
        return receipts;
    }
}
