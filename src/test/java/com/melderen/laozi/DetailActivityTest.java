/*
 * Robolectric tests of the detail screen driven through intents. Each test builds DetailActivity
 * with a PoemBean extra and checks what the fragments show: the chapter's text views, the grid
 * that the content text opens, the cleaned analysis text, and the views' response to the font-size
 * broadcast. setUp clears the static database helper and the settings singleton so each test
 * starts on its own application's storage.
 */
package com.melderen.laozi;

import android.content.Intent;
import android.util.TypedValue;
import android.widget.GridView;
import android.widget.TextView;

import com.melderen.laozi.bean.PoemBean;
import com.melderen.laozi.db.DBManager;
import com.melderen.laozi.db.MySPEdit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    @Before
    public void setUp() {
        // The fields are named as strings, so renaming "helper" or "_instance" breaks these tests
        // only at run time.
        ReflectionHelpers.setStaticField(DBManager.class, "helper", null);
        ReflectionHelpers.setStaticField(MySPEdit.class, "_instance", null);
    }

    private static DetailActivity detail(PoemBean bean) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
        intent.putExtra("bean", bean);
        // setup() drives create, start and resume, so the fragments added in onCreate are
        // committed and their views exist before any lookup.
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    private static String text(DetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String analysisShown(String analysis) {
        // Wraps the given analysis in a fixed chapter and returns what analysisText ends up
        // showing.
        return text(detail(new PoemBean(1, "道經：第一章", "道", analysis, false)), R.id.analysisText);
    }

    @Test
    public void showsTheChapterAndOpensItsGrid() {
        PoemBean bean = DBManager.getOnePoemByID(RuntimeEnvironment.getApplication(), 1);
        DetailActivity activity = detail(bean);
        // The stored title "道經：第一章" is expected to split at the colon: the chapter part goes to
        // titleText, and the part name with a fixed author goes to authorText.
        assertEquals("第一章", text(activity, R.id.titleText));
        assertEquals("道經/李耳", text(activity, R.id.authorText));
        assertEquals(bean.getGushi(), text(activity, R.id.contentText));
        assertEquals(bean.getAnalysis(), text(activity, R.id.analysisText));

        // Content with a leading space and trailing newline: the click is expected to start the
        // grid screen with the trimmed "道可道。", which makes four cells with "可" at index 1.
        detail(new PoemBean(1, "道經：第一章", " 道可道。\n", "", false)).findViewById(R.id.contentText).performClick();
        // Reads the intent recorded by the shadow application; nothing is launched until it is
        // built below.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ArticleGridViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("道可道。", started.getStringExtra("poem"));
        GridView gridView = Robolectric.buildActivity(ArticleGridViewActivity.class, started)
                .setup().get().findViewById(R.id.gridView);
        assertEquals(4, gridView.getAdapter().getCount());
        assertEquals("可", gridView.getAdapter().getItem(1));
    }

    @Test
    public void analysisDropsSourceNotesAndAnonymousAuthors() {
        // The marker text runs from "參考資料：" through "返回▲" and is dropped only when both ends are
        // present, as the next case shows. "本頁內容整理自網" also opens a dropped span, every "作者：佚名" is
        // removed, and outer whitespace is trimmed while inner spaces stay.
        assertEquals("甲", analysisShown("甲參考資料：乙返回▲"));
        assertEquals("甲參考資料：乙", analysisShown("甲參考資料：乙"));
        assertEquals("甲", analysisShown("甲本頁內容整理自網返回▲"));
        assertEquals("甲乙", analysisShown("作者：佚名甲作者：佚名乙"));
        assertEquals("甲 乙", analysisShown("  甲 乙\n"));
    }

    @Test
    public void textFollowsFontSizeAndDayModeBroadcasts() {
        // Chapter id 4 must exist in poems.tsv.
        DetailActivity activity = detail(DBManager.getOnePoemByID(RuntimeEnvironment.getApplication(), 4));
        MySPEdit mySPEdit = MySPEdit.getInstance(activity);
        // The new settings are written before the broadcast, so the activity is expected to read
        // them when it receives it.
        mySPEdit.setFontSize(30);
        mySPEdit.setIsDayMode(false);
        activity.sendBroadcast(new Intent("com.melderen.change.font.size"));
        // The receiver runs on the main looper; idling it delivers the broadcast before the
        // asserts.
        ShadowLooper.idleMainLooper();
        // getTextSize reports pixels, so the expected value converts 30 sp with the test display's
        // metrics.
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30, activity.getResources().getDisplayMetrics());
        int gray = activity.getResources().getColor(R.color.gray_text_color);
        for (int id : new int[]{R.id.titleText, R.id.contentText, R.id.analysisText}) {
            TextView textView = activity.findViewById(id);
            assertEquals(size, textView.getTextSize(), 0.01);
            assertEquals(gray, textView.getCurrentTextColor());
        }

        // Only the colour is rechecked in day mode; the size set above stays.
        mySPEdit.setIsDayMode(true);
        activity.sendBroadcast(new Intent("com.melderen.change.font.size"));
        ShadowLooper.idleMainLooper();
        int black = activity.getResources().getColor(R.color.black);
        for (int id : new int[]{R.id.titleText, R.id.contentText, R.id.analysisText}) {
            assertEquals(black, ((TextView) activity.findViewById(id)).getCurrentTextColor());
        }
    }
}
