package com.amazon.device.iap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserDataResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Amazon's in-app purchasing SDK, which no registry here serves. The store lives on
 * this device: it is unpaid, so every purchase fails, and only code among the tests sets it to
 * paid. Its catalogue of products is empty unless a test fills it. Each answer comes on the main
 * thread to the registered listener, with the request id that the call returned.
 */
public final class PurchasingService {
    static boolean paid = false;
    static final Map<String, Product> catalogue = new HashMap<>();

    private static PurchasingListener listener;
    private static int receiptCount;
    // Receipts bought and not fulfilled, and those of them answered by getPurchaseUpdates.
    private static final List<Receipt> unfulfilled = new ArrayList<>();
    private static final Set<Receipt> answered = new HashSet<>();

    public static void registerListener(Context context, PurchasingListener purchasingListener) {
        listener = purchasingListener;
    }

    public static RequestId getUserData() {
        RequestId requestId = new RequestId();
        answer(() -> listener.onUserDataResponse(new UserDataResponse(requestId, UserDataResponse.RequestStatus.SUCCESSFUL)));
        return requestId;
    }

    public static RequestId purchase(String sku) {
        RequestId requestId = new RequestId();
        if (!paid) {
            answer(() -> listener.onPurchaseResponse(new PurchaseResponse(requestId, PurchaseResponse.RequestStatus.FAILED, null)));
            return requestId;
        }
        Receipt receipt = new Receipt("receipt-" + (++receiptCount), sku);
        unfulfilled.add(receipt);
        answer(() -> listener.onPurchaseResponse(new PurchaseResponse(requestId, PurchaseResponse.RequestStatus.SUCCESSFUL, receipt)));
        return requestId;
    }

    public static void notifyFulfillment(String receiptId, FulfillmentResult result) {
        unfulfilled.removeIf(receipt -> receipt.getReceiptId().equals(receiptId));
    }

    public static RequestId getPurchaseUpdates(boolean reset) {
        RequestId requestId = new RequestId();
        List<Receipt> receipts = new ArrayList<>();
        for (Receipt receipt : unfulfilled) {
            if (reset || !answered.contains(receipt)) {
                receipts.add(receipt);
            }
        }
        answered.addAll(receipts);
        answer(() -> listener.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(requestId, receipts)));
        return requestId;
    }

    public static RequestId getProductData(Set<String> skus) {
        RequestId requestId = new RequestId();
        Map<String, Product> products = new HashMap<>();
        for (String sku : skus) {
            if (catalogue.containsKey(sku)) {
                products.put(sku, catalogue.get(sku));
            }
        }
        answer(() -> listener.onProductDataResponse(new ProductDataResponse(requestId, ProductDataResponse.RequestStatus.SUCCESSFUL, products)));
        return requestId;
    }

    private static void answer(Runnable response) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                response.run();
            }
        });
    }
}
