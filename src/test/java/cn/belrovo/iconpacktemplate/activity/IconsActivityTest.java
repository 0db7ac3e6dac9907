/*
 * Drives IconsActivity under Robolectric with the shipped icons loaded. The tests check that the
 * grid shows every icon and home finishes the screen. They check that the search bar slides in,
 * filters by name and resets on close. They check that tapping a cell opens a preview that back
 * closes. The screen's work runs through Picasso, an executor and spring animations, so the tests
 * either idle the main looper or poll it with runUntil until a condition holds.
 */
package cn.belrovo.iconpacktemplate.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belrovo.iconpacktemplate.R;
import com.facebook.rebound.SpringSystem;
import data.model.IconItem;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import util.ExecutorProvider;
import util.IconLoaderTest;
import util.SpringAnimUtils;

@RunWith(RobolectricTestRunner.class)
public class IconsActivityTest {

    private IconsActivity activity;
    private GridView grid;

    /**
     * Runs the main looper, with time for Picasso's batches and the executor, until done is true.
     */
    private static void runUntil(Callable<Boolean> done) throws Exception {
        // Up to 100 rounds, each sleeping 10 ms of real time for background threads and then
        // advancing the looper clock by 250 ms. A condition thus gets about 1 s of real time and
        // 25 s of looper time, and the final assert fails the test if it never held.
        int tries = 0;
        do {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        } while (!done.call() && ++tries < 100);
        assertTrue(done.call());
    }

    @Before
    public void startScreen() throws Exception {
        // The shared spring system keeps the Choreographer of the test that made it.
        SpringAnimUtils.springSystem = SpringSystem.create();
        // Icons must be loaded before the screen is built, because the grid's child count is
        // compared with IconItem.allIcons.
        assertTrue(IconLoaderTest.loadShippedIcons());
        activity = Robolectric.buildActivity(IconsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        grid = activity.findViewById(R.id.grid);
    }

    @Test
    public void gridShowsEveryIconAndHomeCloses() throws Exception {
        assertEquals(IconItem.allIcons.size(), grid.getChildCount());
        final ImageView cell = grid.getChildAt(0).findViewById(R.id.iv_icon);
        runUntil(() -> cell.getDrawable() != null);

        activity.findViewById(R.id.iv_home).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchFiltersByNameAndCloseShowsAll() throws Exception {
        View searchBar = activity.findViewById(R.id.ll_search_bar);
        activity.findViewById(R.id.iv_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A translation of 0 means the bar has slid fully into view. After close it rests shifted
        // right by the grid's width.
        assertEquals(0f, searchBar.getTranslationX(), 0.5f);

        EditText input = activity.findViewById(R.id.et_search);
        input.setText("cAL");
        // The filter runs on the executor; the grid's list changes only on the main thread.
        CountDownLatch filtered = new CountDownLatch(1);
        ExecutorProvider.getExecutor().execute(filtered::countDown);
        assertTrue(filtered.await(5, TimeUnit.SECONDS));
        assertEquals(IconItem.allIcons.size(), activity.icons.size());
        // "cAL" leaving only "Calendar" shows that the name filter ignores case.
        runUntil(() -> grid.getChildCount() == 1);
        assertEquals("Calendar", ((IconItem) grid.getAdapter().getItem(0)).getName());

        activity.findViewById(R.id.iv_close).performClick();
        assertEquals("", input.getText().toString());
        // Closing must bring back every icon, not just empty the text field.
        runUntil(() -> grid.getChildCount() == IconItem.allIcons.size());
        assertEquals(grid.getWidth(), searchBar.getTranslationX(), 0.5f);
    }

    @Test
    public void tapShowsThePreviewAndBackClosesIt() throws Exception {
        // The grid's cells hold iv_icon too: the preview is the one the screen found first.
        ImageView iconPreview = activity.iconPreview;
        View mask = activity.findViewById(R.id.v_mask);
        // Position 1 is the second shipped icon, whose name is Clock.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(View.VISIBLE, iconPreview.getVisibility());
        assertEquals("Clock", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        // Back during the zoom is ignored.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, mask.getVisibility());
        // Translation 0 and a set drawable show that the zoom has finished and the preview still
        // rests in place after the ignored back.
        assertEquals(0f, iconPreview.getTranslationX(), 0.5f);
        assertNotNull(iconPreview.getDrawable());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, iconPreview.getVisibility());
        assertEquals(View.GONE, mask.getVisibility());
        // The tapped cell returns to full opacity once the preview closes.
        assertEquals(1f, grid.getChildAt(1).getAlpha(), 0.01f);
    }
}
