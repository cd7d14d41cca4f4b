/*
 * Checks that getReadCount returns the stored count and then adds one to it, both read from and
 * written to the "MySharedPreferencesEdit" file, and that the count stops at 1000.
 */
package com.melderen.laozi.db;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MySPEditTest {

    @Test
    public void readCountRisesByOneUpToAThousand() {
        // Clears the singleton so this test starts from its own application's preferences.
        ReflectionHelpers.setStaticField(MySPEdit.class, "_instance", null);
        Context context = RuntimeEnvironment.getApplication();
        MySPEdit mySPEdit = MySPEdit.getInstance(context);
        SharedPreferences file = context.getSharedPreferences("MySharedPreferencesEdit", Context.MODE_PRIVATE);
        assertEquals(0, mySPEdit.getReadCount());
        assertEquals(1, mySPEdit.getReadCount());
        // Two calls returned 0 and 1 and left 2 in the file.
        assertEquals(2, file.getInt("ReadCount", 0));

        // commit writes synchronously, so the next call already sees 999.
        file.edit().putInt("ReadCount", 999).commit();
        assertEquals(999, mySPEdit.getReadCount());
        assertEquals(1000, mySPEdit.getReadCount());
        // At 1000 the value is returned again and not raised further.
        assertEquals(1000, mySPEdit.getReadCount());
        assertEquals(1000, file.getInt("ReadCount", 0));
    }
}
