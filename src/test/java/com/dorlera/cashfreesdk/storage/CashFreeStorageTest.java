/*
 * Checks the whole life of CashFreeStorage values: typed puts, defaults for missing or mistyped
 * keys, save to and load from the file "cf", single removes, and clear, which also deletes the
 * file. The values live in the CustomStorage singleton. Removing its CASH_FREE entry therefore
 * empties every CashFreeStorage key at once, until load reads them back.
 */
package com.dorlera.cashfreesdk.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Typed values kept under CASH_FREE, saved to and loaded from the file "cf". */
@RunWith(RobolectricTestRunner.class)
public class CashFreeStorageTest {
    @Test
    public void typedValuesSaveLoadRemoveAndClear() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Starting with clear keeps the test free of values or a file left by an earlier run.
        CashFreeStorage.clear(activity);
        CashFreeStorage.putString("orderId", "cf-9");
        CashFreeStorage.putInt("amount", 250);
        CashFreeStorage.putBoolean("upi", true);
        // Missing keys read as "", 0 or false, and a non-numeric string read as an int also gives
        // 0.
        assertEquals("", CashFreeStorage.getString("missing"));
        assertEquals(0, CashFreeStorage.getInt("orderId"));
        assertFalse(CashFreeStorage.getBoolean("missing"));
        CashFreeStorage.save(activity);
        File file = new File(activity.getFilesDir(), "cf");
        assertTrue(file.exists());
        // Removing CASH_FREE drops every key at once; only load brings the values back from the
        // file.
        CustomStorage.getInstance().remove("CASH_FREE");
        assertEquals(0, CashFreeStorage.getInt("amount"));
        CashFreeStorage.load(activity);
        assertEquals("cf-9", CashFreeStorage.getString("orderId"));
        assertEquals(250, CashFreeStorage.getInt("amount"));
        assertTrue(CashFreeStorage.getBoolean("upi"));
        CashFreeStorage.remove("orderId");
        assertEquals("", CashFreeStorage.getString("orderId"));
        assertEquals(250, CashFreeStorage.getInt("amount"));
        // clear empties memory and deletes the file.
        CashFreeStorage.clear(activity);
        assertEquals(0, CashFreeStorage.getInt("amount"));
        assertFalse(file.exists());

        // Saving after the last key is removed leaves nothing to load back.
        CustomStorage storage = CustomStorage.getInstance();
        CashFreeStorage.putInt("amount", 250);
        CashFreeStorage.save(activity);
        storage.remove("CASH_FREE");
        CashFreeStorage.save(activity);
        CashFreeStorage.load(activity);
        assertEquals(0, CashFreeStorage.getInt("amount"));
        // An instance held across clearAll keeps working.
        storage.clearAll(activity);
        // Keys are stored as "CASH_FREE." plus the name, and getInt parses the stored string "7".
        storage.put2("CASH_FREE.amount", "7");
        assertEquals(7, CashFreeStorage.getInt("amount"));
    }
}
