package com.amazon.device.iap;

import com.amazon.device.iap.model.Product;

/**
 * Sets up the store stand-in for a test: paid or not, and the products of its catalogue.
 */
public final class TestStore {
    public static void setPaid(boolean paid) {
        PurchasingService.paid = paid;
    }

    public static void addProduct(Product product) {
        PurchasingService.catalogue.put(product.getSku(), product);
    }
}
