/*
 * Receives the Amazon store's callbacks and turns them into purchase-table changes and game
 * notifications. Purchase answers are matched to item ids through _requests, which a caller fills
 * with AddRequest before the store answers. Receipts are kept per item in _receiptIds for later
 * lookup and removal. Each purchase or restore answer updates the table, saves it and reports
 * through AmazonInAppPurchase.onAmazonInAppPurchaseFinished, while product data goes to the game
 * as an event on the GL thread. All state is static and shared by every listener instance.
 */
package com.welbelia.player;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserDataResponse;
import com.welbelia.common.GSPlayerActivity;
import com.welbelia.common.GSPurchaseTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Takes the Amazon store's answers: keeps the purchase table and each item's receipt, and tells
 * the game the outcome.
 */
public class AmazonPurchasingListener implements PurchasingListener {

	private static boolean _isInitialized = false;
	/**
	 * Purchase requests waiting for an answer, by request id; each entry is removed when its
	 * answer arrives.
	 */
	private static final Map<RequestId, String> _requests = new HashMap<RequestId, String>();
	private static final Map<String, String> _receiptIds = new HashMap<String, String>();

	public AmazonPurchasingListener() {
		super();
		// A new registration is initialized once the store has answered its user data request.
		_isInitialized = false;
	}

	public static boolean getIsInitialized() {
		return _isInitialized;
	}

	public static void AddRequest(RequestId requestId, String itemId) {
		_requests.put(requestId, itemId);
	}

	public static String GetReceiptId(String itemId) {
		return _receiptIds.get(itemId);
	}

	public static void RemoveReceiptId(String itemId) {
		_receiptIds.remove(itemId);
	}

	@Override
	public void onUserDataResponse(UserDataResponse response) {
		if (response.getRequestStatus() == UserDataResponse.RequestStatus.SUCCESSFUL) {
			_isInitialized = true;
		}
	}

	@Override
	public void onPurchaseResponse(PurchaseResponse response) {
		// An answer without a matching AddRequest gives a null itemId and row -1;
		// optJSONObject(-1) is then null, so SetItemState only logs an error and changes no row.
		String itemId = _requests.remove(response.getRequestId());
		int rowIndex = GSPurchaseTable.GetRowForItemId(itemId);
		PurchaseResponse.RequestStatus status = response.getRequestStatus();
		// ALREADY_PURCHASED counts as success, so the item becomes purchased either way; any other
		// status marks it unpurchased.
		if (status == PurchaseResponse.RequestStatus.SUCCESSFUL || status == PurchaseResponse.RequestStatus.ALREADY_PURCHASED) {
			// An item that is already purchased comes with no receipt.
			if (response.getReceipt() != null) {
				_receiptIds.put(itemId, response.getReceipt().getReceiptId());
			}
			GSPurchaseTable.SetItemState(rowIndex, "purchased");
			GSPurchaseTable.UpdatePurchaseTable();
			AmazonInAppPurchase.onAmazonInAppPurchaseFinished(PurchaseResult.SUCCESS);
		} else {
			GSPurchaseTable.SetItemState(rowIndex, "unpurchased");
			GSPurchaseTable.UpdatePurchaseTable();
			AmazonInAppPurchase.onAmazonInAppPurchaseFinished(PurchaseResult.FAIL);
		}
	}

	@Override
	public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {
		List<String> restored = new ArrayList<String>();
		for (Receipt receipt : response.getReceipts()) {
			int rowIndex = GSPurchaseTable.GetRowForItemId(receipt.getSku());
			// Canceled receipts and skus missing from the table are skipped, so only items the
			// table knows are restored. The table is still saved and the game told when none are.
			if (!receipt.isCanceled() && rowIndex >= 0) {
				GSPurchaseTable.SetItemState(rowIndex, "purchased");
				_receiptIds.put(receipt.getSku(), receipt.getReceiptId());
				restored.add(receipt.getSku());
			}
		}
		GSPurchaseTable.UpdatePurchaseTable();
		AmazonInAppPurchase.onAmazonInAppPurchaseFinished(PurchaseResult.RESTORED, restored.toArray(new String[0]));
	}

	@Override
	public void onProductDataResponse(ProductDataResponse response) {
		if (response.getRequestStatus() == ProductDataResponse.RequestStatus.SUCCESSFUL) {
			// Each product gives its id, title and price, in that order.
			List<String> productData = new ArrayList<String>();
			// For two products the event gets six strings: the sku, title and price of one, then
			// of the other, in the map's iteration order.
			for (Product product : response.getProductData().values()) {
				productData.add(product.getSku());
				productData.add(product.getTitle());
				productData.add(product.getPrice());
			}
			GSPlayerActivity.Instance.getRenderer().threadSafeRaiseEvent("InAppPurchaseData", productData.toArray(new String[0]), productData.size());
		} else {
			// A failed request sends the event with no arguments.
			GSPlayerActivity.Instance.getRenderer().threadSafeRaiseEvent("InAppPurchaseDataNotAvailable", null, 0);
		}
	}
}
