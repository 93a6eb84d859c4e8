package com.welbelia.common;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The game's in-app items: each item's id, its state ("unpurchased", "pending" or "purchased") and
 * whether it is consumable. The game ships the table as the asset purchasetable.json; the states
 * are saved to a file of the same name in internal storage, which is read first at the next start.
 */
public final class GSPurchaseTable
{
    private static final String LOG_TAG = "GSInAppPurchase";
    private static final String FILE_NAME = "purchasetable.json";
    private static JSONArray _items = new JSONArray();

    public static void LoadPurchaseTable()
    {
        Context context = Settings.getAppContext();
        InputStream input;
        try {
            try {
                input = context.openFileInput(FILE_NAME);
            } catch (IOException e) {
                input = context.getAssets().open(FILE_NAME);
            }
            _items = new JSONObject(GSUtility.readString(input)).getJSONArray("items");
        } catch (Exception e) {
            Log.e(LOG_TAG, "Unable to load the purchase table.", e);
        }
    }

    /**
     * Returns the item's row, or -1 when the table has no such item.
     */
    public static int GetRowForItemId(String itemId)
    {
        for (int row = 0; row < _items.length(); row++) {
            if (_items.optJSONObject(row).optString("itemId").equals(itemId)) {
                return row;
            }
        }
        return -1;
    }

    public static String GetItemState(int row)
    {
        return _items.optJSONObject(row).optString("state");
    }

    public static void SetItemState(int row, String state)
    {
        try {
            _items.optJSONObject(row).put("state", state);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Unable to set the state of row " + row, e);
        }
    }

    public static boolean IsConsumable(int row)
    {
        return _items.optJSONObject(row).optBoolean("consumable");
    }

    /**
     * Saves the table to internal storage.
     */
    public static void UpdatePurchaseTable()
    {
        try {
            FileOutputStream output = Settings.getAppContext().openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
            output.write(new JSONObject().put("items", _items).toString().getBytes("UTF-8"));
            output.close();
        } catch (Exception e) {
            Log.e(LOG_TAG, "Unable to save the purchase table.", e);
        }
    }
}
