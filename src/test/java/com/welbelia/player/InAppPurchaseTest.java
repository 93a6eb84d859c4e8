/*
 * Tests the Amazon store flow on a device reported as made by Amazon, with the store set to unpaid
 * before each test. It covers buying, consuming and restoring items, product data before and after
 * the store answers, and a purchase table saved in internal storage being read at the next start.
 */
package com.welbelia.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.amazon.device.iap.TestStore;
import com.amazon.device.iap.model.Product;
import com.welbelia.common.GSPurchaseTable;
import com.welbelia.common.IGSIAPProvider;

import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class InAppPurchaseTest {

    @Before
    public void onAnAmazonDevice() {
        ShadowBuild.setManufacturer("Amazon");
        TestStore.setPaid(false);
    }

    @Test
    public void itemsAreBoughtConsumedAndRestored() throws Exception {
        IGSIAPProvider store = Robolectric.buildActivity(GSGameWrapperActivity.class).setup().get().getIAPProvider();
        // Runs main-looper work left from setup before the first purchase.
        idle();

        // The store is unpaid, so the purchase fails: the game gets InAppFailure and the item
        // stays unpurchased.
        store.buyItem("unlock");
        idle();
        assertEquals(Arrays.asList("InAppFailure []"), GameEvents.raised());
        assertEquals("unpurchased", state("unlock"));

        TestStore.setPaid(true);
        store.buyItem("coins");
        idle();
        assertEquals("InAppSuccess []", last());
        assertEquals("purchased", state("coins"));

        // Consuming sets the item back to unpurchased without any idling.
        store.consumeItem("coins");
        assertEquals("unpurchased", state("coins"));

        store.buyItem("unlock");
        store.restorePurchases();
        idle();
        // raised lists every event so far, so the two new ones come after the earlier failure and
        // success, at indexes 2 and 3.
        assertEquals(Arrays.asList("InAppSuccess []", "InAppRestore [unlock]"), GameEvents.raised().subList(2, 4));

        TestStore.addProduct(new Product("unlock", "Full game", "1.99"));
        store.requestPurchaseData(new String[] {"unlock", "coins"});
        idle();
        assertEquals("InAppPurchaseData [unlock, Full game, 1.99]", last());
    }

    @Test
    public void productDataIsNotAvailableBeforeTheStoreAnswers() throws Exception {
        // create().start() stops before onResume, and product data is reported as not available.
        IGSIAPProvider store = Robolectric.buildActivity(GSGameWrapperActivity.class).create().start().get().getIAPProvider();

        store.requestPurchaseData(new String[] {"unlock"});
        assertEquals(Arrays.asList("InAppPurchaseDataNotAvailable []"), GameEvents.raised());
    }

    @Test
    public void unknownOrPendingItemsAreNotSentToTheStore() throws Exception {
        IGSIAPProvider store = Robolectric.buildActivity(GSGameWrapperActivity.class).setup().get().getIAPProvider();
        idle();

        // An unknown id and a repeat buy while the item is pending are not sent to the store, so
        // only the first unlock reaches it and fails.
        store.buyItem("nothing");
        store.buyItem("unlock");
        assertEquals("pending", state("unlock"));
        store.buyItem("unlock");
        idle();
        assertEquals(Arrays.asList("InAppFailure []"), GameEvents.raised());
    }

    @Test
    public void savedTableIsReadAtTheNextStart() throws Exception {
        // A saved table that marks unlock as purchased is read at the next start, in place of the
        // asset.
        try (FileOutputStream output = RuntimeEnvironment.getApplication().openFileOutput("purchasetable.json", Context.MODE_PRIVATE)) {
            output.write("{\"items\": [{\"itemId\": \"unlock\", \"state\": \"purchased\", \"consumable\": false}]}".getBytes("UTF-8"));
        }
        Robolectric.buildActivity(GSGameWrapperActivity.class).setup();
        assertEquals("purchased", state("unlock"));
    }

    /**
     * The state of the item's row, looked up by its id.
     */
    private static String state(String itemId) {
        return GSPurchaseTable.GetItemState(GSPurchaseTable.GetRowForItemId(itemId));
    }

    /**
     * The last event the game has received so far.
     */
    private static String last() throws InterruptedException {
        List<String> events = GameEvents.raised();
        return events.get(events.size() - 1);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
