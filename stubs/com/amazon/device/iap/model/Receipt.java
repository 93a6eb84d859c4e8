package com.amazon.device.iap.model;

/**
 * Stand-in for Amazon's in-app purchasing SDK (see PurchasingService): one purchase of a SKU.
 * This store cancels no purchase.
 */
public final class Receipt {
    private final String receiptId;
    private final String sku;

    public Receipt(String receiptId, String sku) {
        this.receiptId = receiptId;
        this.sku = sku;
    }

    public String getReceiptId() {
        return receiptId;
    }

    public String getSku() {
        return sku;
    }

    public boolean isCanceled() {
        return false;
    }
}
