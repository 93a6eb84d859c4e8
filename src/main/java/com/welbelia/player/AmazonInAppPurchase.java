/*
 * Connects the game's in-app purchase calls to the Amazon PurchasingService. The constructor
 * registers AmazonPurchasingListener only when GSPlayerActivity reports GameCircle support, and
 * every request method proceeds only once that listener reports it is initialized. Purchases are
 * gated by the row state in GSPurchaseTable: buying moves a row from "unpurchased" to "pending",
 * and consuming sends a fulfillment for the stored receipt and returns the row to "unpurchased".
 * Results reach the game as named events on the renderer through onAmazonInAppPurchaseFinished.
 */
package com.welbelia.player;

import android.content.Intent;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.RequestId;
import com.welbelia.common.GSPlayerActivity;
import com.welbelia.common.GSPurchaseTable;
import com.welbelia.common.GameRenderer;
import com.welbelia.common.IGSIAPProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class AmazonInAppPurchase implements IGSIAPProvider {
	
	protected static final String _LogTag = "GSInAppPurchase";
	
	public AmazonInAppPurchase() {
		super();
		if (GSPlayerActivity.Instance.GameCircleSupported()) {
			PurchasingService.registerListener(GSPlayerActivity.Instance.getApplicationContext(), new AmazonPurchasingListener());
		}
	}

	@Override
	public void onResume() {
		// Asks for user data on every resume; the response goes to the registered purchasing
		// listener.
		PurchasingService.getUserData();
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returning false tells the caller this provider did not handle the activity result.
		return false;
	}

	@Override
	public boolean getIsInitialized() {
		return AmazonPurchasingListener.getIsInitialized();
	}

	@Override
	public void buyItem(String itemId) {
		if (getIsInitialized()) {
			int rowIndex = GSPurchaseTable.GetRowForItemId(itemId);
			if (rowIndex >= 0) {
				String itemState = GSPurchaseTable.GetItemState(rowIndex);
				// Only an unpurchased row starts a purchase, so repeating a buy while the row is
				// "pending" or already bought does nothing. An unknown item (row -1) is also
				// ignored.
				if (itemState.equals("unpurchased")) {
					// The row is marked pending and the table saved before the store request is
					// made.
					GSPurchaseTable.SetItemState(rowIndex, "pending");
					GSPurchaseTable.UpdatePurchaseTable();
					RequestId requestId = PurchasingService.purchase(itemId);
					// Pairs the store's request id with the item id so the listener can tell which
					// item a response belongs to.
					AmazonPurchasingListener.AddRequest(requestId, itemId);
				}
			}
		}
	}

	@Override
	public void consumeItem(String itemId) {
		if (getIsInitialized()) {
			int rowIndex = GSPurchaseTable.GetRowForItemId(itemId);
			String receiptId = AmazonPurchasingListener.GetReceiptId(itemId);
			// A missing receipt, an unknown item or a non-consumable row each leave everything
			// unchanged.
			if ((receiptId != null) && (rowIndex >= 0) && GSPurchaseTable.IsConsumable(rowIndex)) {
				// The receipt is removed before fulfillment, so a second consume of the same item
				// finds no receipt and stops.
				AmazonPurchasingListener.RemoveReceiptId(itemId);
				PurchasingService.notifyFulfillment(receiptId, FulfillmentResult.FULFILLED);
				GSPurchaseTable.SetItemState(rowIndex, "unpurchased");
				GSPurchaseTable.UpdatePurchaseTable();
			}
		}
	}

	@Override
	public void requestPurchaseData(String[] items) {
		if (getIsInitialized()) {
			// Building a set drops duplicate item ids before the product data request.
			Set<String> skus = new HashSet<String>(Arrays.asList(items));
			PurchasingService.getProductData(skus);
		} else {
			GameRenderer renderer = GSPlayerActivity.Instance.getRenderer();
			// Without initialization the game receives an explicit not-available event instead of
			// waiting for product data.
			renderer.threadSafeRaiseEvent("InAppPurchaseDataNotAvailable", null, 0);
		}
	}

	@Override
	public void restorePurchases() {
		if (getIsInitialized()) {
			// Passing false asks the store for updates since the last request rather than the full
			// purchase history.
			PurchasingService.getPurchaseUpdates(false);
		}
	}
	
	public static void onAmazonInAppPurchaseFinished(PurchaseResult result) {
		onAmazonInAppPurchaseFinished(result, null);
	}
	
	public static void onAmazonInAppPurchaseFinished(PurchaseResult result, String[] purchaseData) {
		GameRenderer gameRenderer = GSPlayerActivity.Instance.getRenderer();
		// Maps each result to a renderer event. Only RESTORED carries data, sending the item
		// strings and their count.
		switch (result) {
		case SUCCESS:
			gameRenderer.threadSafeRaiseEvent("InAppSuccess", null, 0);
			break;
		case RESTORED:
			gameRenderer.threadSafeRaiseEvent("InAppRestore", purchaseData, purchaseData.length);
			break;
		case FAIL:
			gameRenderer.threadSafeRaiseEvent("InAppFailure", null, 0);
			break;
		case CANCEL:
			gameRenderer.threadSafeRaiseEvent("InAppCancelled", null, 0);
			break;
		}
	}
}
