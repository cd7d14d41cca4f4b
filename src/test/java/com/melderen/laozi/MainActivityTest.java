/*
 * Robolectric test of the launcher flow. It marks chapters read in the database, starts
 * MainActivity through the package's launch intent, and waits for both list pages to fill. It then
 * checks titles, checks and selection, clicks a row to open the detail screen, and confirms that
 * resuming reloads read marks written elsewhere.
 */
package com.melderen.laozi;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.melderen.laozi.bean.PoemBean;
import com.melderen.laozi.db.DBManager;
import com.melderen.laozi.db.MySPEdit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // Both keep their first instance for the JVM's life; each test has an application of its own.
        ReflectionHelpers.setStaticField(DBManager.class, "helper", null);
        ReflectionHelpers.setStaticField(MySPEdit.class, "_instance", null);
    }

    /** The lists load on their own threads and deliver on the main looper. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Gives up after 100 rounds of 20 ms, about two seconds, without failing; the asserts that
        // follow report any list that never loaded.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private static boolean checked(ListView listView, int position) {
        // A null convertView makes the adapter inflate a fresh row, so the check reflects the
        // adapter's current data.
        return ((CheckedTextView) listView.getAdapter().getView(position, null, listView)).isChecked();
    }

    private static String titles(ListView listView) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < listView.getCount(); i++) {
            // getItemAtPosition returns the adapter's getItem, a PoemBean.
            titles.append(((PoemBean) listView.getItemAtPosition(i)).getTitle()).append(' ');
        }
        return titles.toString().trim();
    }

    @Test
    public void startsOnBothPartsAndOpensAChapter() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        // Ids follow line order in poems.tsv, so ids 1 and 2 are the first two 道經 chapters; with
        // both read, the first list is expected to select position 1.
        DBManager.updateRead(context, 1);
        DBManager.updateRead(context, 2);
        // Resolving through the manifest proves MainActivity is the launch activity.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();

        List<Fragment> pages = controller.get().getSupportFragmentManager().getFragments();
        // Two pages, one per entry in R.array.dynamic; with the ViewPager's default offscreen
        // limit of one, both fragments are created at once.
        assertEquals(2, pages.size());
        ListView first = pages.get(0).getView().findViewById(R.id.listView);
        ListView second = pages.get(1).getView().findViewById(R.id.listView);
        idleUntil(() -> first.getAdapter() != null && second.getAdapter() != null);
        assertEquals("道經：第一章 道經：第六章 道經：第十一章", titles(first));
        assertEquals("德經：第四十章 德經：第四十二章", titles(second));
        assertEquals(1, first.getSelectedItemPosition());

        // Clicks the third row with id 3. The detail intent is expected to carry the full chapter,
        // text included, and the row to be marked read in both the database and the list.
        first.performItemClick(null, 2, 3);
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
        PoemBean bean = (PoemBean) started.getSerializableExtra("bean");
        assertEquals("道經：第十一章", bean.getTitle());
        assertTrue(bean.getGushi().startsWith("三十輻"));
        assertTrue(DBManager.getPoemList(context, "道經").get(2).isRead());
        assertTrue(checked(first, 2));

        // Read elsewhere: back on the list, resuming reloads the marks from the database.
        DBManager.updateRead(context, 4);
        // Pausing and resuming triggers the reload; the second list's first row, 德經：第四十章 with id
        // 4, is then expected to show as checked.
        controller.pause().resume();
        idleUntil(() -> checked(second, 0));
        assertTrue(checked(second, 0));
    }
}
