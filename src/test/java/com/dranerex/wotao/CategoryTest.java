/*
 * Tests the category screen: a lower grid of all 8 categories (dragGridView) and a selected row
 * (gv) of 4 cells unless another row was saved. Taps on either grid store the category's address
 * in PublicStaticData.mainUrl and open the home screen. drag() plays a long press, two moves and a
 * release through the activity; it checks that the cell is hidden and the overlay holds the
 * picture only while a drag runs, and that both are restored afterwards. A drop on a column of the
 * row replaces that column, and is saved, with Refresh set, only for a logged-in user.
 */
package com.dranerex.wotao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranerex.wotao.activity.CategoryActivity;
import com.dranerex.wotao.activity.MainWebActivity;
import com.dranerex.wotao.url.MyUrl;
import com.dranerex.wotao.utils.PublicStaticData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

public class CategoryTest extends AppTest {

    @Test
    public void gridsLoadAndTapOpensCategoryPage() {
        CategoryActivity activity = open();
        GridView all = (GridView) activity.findViewById(R.id.dragGridView);
        // The default row is the first four categories; position 4 of the lower grid is 数码.
        assertEquals(8, all.getCount());
        assertEquals("女装,男装,鞋包,美妆", row(activity));
        assertEquals("数码", ((TextView) all.getChildAt(4).findViewById(R.id.text)).getText().toString());
        ImageView image = (ImageView) all.getChildAt(4).findViewById(R.id.iv_adapter_item_image);
        // Images load asynchronously, so this waits until one is set.
        waitUntil(() -> image.getDrawable() != null);
        // Tapping position 4 stores MAIN + "?cat=5" and starts the home screen, which must load
        // exactly that address.
        all.performItemClick(all.getChildAt(4), 4, 4);
        assertEquals(MyUrl.MAIN + "?cat=5", PublicStaticData.mainUrl);
        assertEquals(MainWebActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        MainWebActivity home = Robolectric.setupActivity(MainWebActivity.class);
        WebView webView = (WebView) home.findViewById(R.id.main_web_activity_webview);
        assertEquals(MyUrl.MAIN + "?cat=5", shadowOf(webView).getLastLoadedUrl());
        // Taps on the row work the same way; its second cell gives "?cat=2".
        GridView selected = (GridView) open().findViewById(R.id.gv);
        selected.performItemClick(selected.getChildAt(1), 1, 1);
        assertEquals(MyUrl.MAIN + "?cat=2", PublicStaticData.mainUrl);
    }

    @Test
    public void dropOnSelectedRowTakesThatColumnAndIsSaved() {
        // Logged in, so drops are saved.
        signUpAndLogIn();
        CategoryActivity activity = open();
        // 数码 dropped on column 2 takes the place of 鞋包, and the other columns stay.
        drag(activity, 4, 2, true);
        assertEquals("女装,男装,数码,美妆", row(activity));
        waitUntil(() -> PublicStaticData.Refresh);
        // Positions 5 and 7 dropped on columns 0 and 3 bring in 家电 and 母婴.
        drag(activity, 5, 0, true);
        drag(activity, 7, 3, true);
        assertEquals("家电,男装,数码,母婴", row(activity));
        // Cleared and awaited again, so the later saves are seen as well.
        PublicStaticData.Refresh = false;
        waitUntil(() -> PublicStaticData.Refresh);
        // A newly opened screen shows the same row, so the order was stored.
        assertEquals("家电,男装,数码,母婴", row(open()));
        // One save for each drop, sent once the new order is complete.
        assertEquals(3, ShadowLog.getLogsForTag("设置成功dsadsa").size());
    }

    @Test
    public void dropPastAShortRowChangesNothing() throws Exception {
        signUpAndLogIn();
        // Saves a two-cell row directly through the edit endpoint, sending userid and a
        // comma-separated cat_id list as the form body.
        HttpURLConnection save = (HttpURLConnection) new URL(MyUrl.EDIT_CATEGORY).openConnection();
        save.setDoOutput(true);
        save.getOutputStream().write(("userid=" + PublicStaticData.userId + "&cat_id=1,2").getBytes("UTF-8"));
        assertEquals(200, save.getResponseCode());
        CategoryActivity activity = open(2);
        // Column 3 lies 3 cell widths right of the first cell's centre, past a two-cell row, so
        // the drop hits no cell and the row stays.
        drag(activity, 6, 3, true);
        assertEquals("女装,男装", row(activity));
    }

    @Test
    public void dragRules() {
        CategoryActivity activity = open();
        // A long press on position 0 must not start a drag, and the row stays as it was.
        drag(activity, 0, 2, false);
        assertEquals("女装,男装,鞋包,美妆", row(activity));
        // Column -1 drops on the last lower cell, not over the selected row, so the row stays.
        drag(activity, 6, -1, true);
        assertEquals("女装,男装,鞋包,美妆", row(activity));
        // Without login the drop still changes the row on screen, putting 食品 in column 1.
        drag(activity, 6, 1, true);
        assertEquals("女装,食品,鞋包,美妆", row(activity));
        // A reopened screen shows the default row and Refresh stays false, so nothing was saved.
        assertEquals("女装,男装,鞋包,美妆", row(open()));
        assertFalse(PublicStaticData.Refresh);
    }

    private static CategoryActivity open() {
        return open(4);
    }

    /**
     * Waits until both grids have laid out their cells, 8 below and row above, moving the looper
     * clock 20 ms per round so that delayed tasks run.
     */
    private static CategoryActivity open(int row) {
        CategoryActivity activity = Robolectric.setupActivity(CategoryActivity.class);
        GridView all = (GridView) activity.findViewById(R.id.dragGridView);
        GridView selected = (GridView) activity.findViewById(R.id.gv);
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return all.getChildCount() == 8 && selected.getChildCount() == row;
        });
        return activity;
    }

    /**
     * Joins the names of the row's adapter items with commas, as in "女装,男装,鞋包,美妆".
     */
    private static String row(CategoryActivity activity) {
        GridView selected = (GridView) activity.findViewById(R.id.gv);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < selected.getCount(); i++) {
            names.append(i == 0 ? "" : ",").append(((com.dranerex.wotao.bean.CategoryBean) selected.getItemAtPosition(i)).getName());
        }
        return names.toString();
    }

    /**
     * A finger's long press on a cell of the lower grid, moved to a column of the selected row
     * (or, for column -1, within the lower grid), then released.
     */
    private static void drag(CategoryActivity activity, int position, int column, boolean starts) {
        GridView all = (GridView) activity.findViewById(R.id.dragGridView);
        GridView selected = (GridView) activity.findViewById(R.id.gv);
        // A child index equals the position only while the grid is not scrolled.
        View cell = all.getChildAt(position);
        int[] from = center(cell);
        // The target is the centre of the row's first cell moved right by column cell widths: with
        // 180 px cells, column 2 lands 360 px right; column -1 aims at the last lower cell.
        int[] to = column < 0 ? center(all.getChildAt(all.getCount() - 1)) : center(selected.getChildAt(0));
        if (column > 0) {
            to[0] += column * selected.getChildAt(0).getWidth();
        }
        // One downTime for all events, so they form a single gesture.
        long down = SystemClock.uptimeMillis();
        touch(activity, down, MotionEvent.ACTION_DOWN, from);
        // 700 ms of looper time passes the long-press timeout, so the longPress posted by
        // DragGridView runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(starts, cell.getVisibility() == View.INVISIBLE);
        // The copy that follows the finger is drawn on the window's overlay while the drag lasts.
        assertEquals(starts, !(boolean) ReflectionHelpers.callInstanceMethod(all.getRootView().getOverlay(), "isEmpty"));
        touch(activity, down, MotionEvent.ACTION_MOVE, new int[]{(from[0] + to[0]) / 2, (from[1] + to[1]) / 2});
        touch(activity, down, MotionEvent.ACTION_MOVE, to);
        // After release the cell is visible again and the overlay is empty, whether or not a drag
        // began.
        touch(activity, down, MotionEvent.ACTION_UP, to);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertTrue(all.getChildAt(position).getVisibility() == View.VISIBLE);
        assertTrue((boolean) ReflectionHelpers.callInstanceMethod(all.getRootView().getOverlay(), "isEmpty"));
    }

    /**
     * The centre in window coordinates, the same frame the activity's touch events use.
     */
    private static int[] center(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new int[]{location[0] + view.getWidth() / 2, location[1] + view.getHeight() / 2};
    }

    private static void touch(CategoryActivity activity, long down, int action, int[] at) {
        // Events dispatched to the activity travel down the view tree like real touches; the final
        // 0 is the meta state, and the event is recycled afterwards.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at[0], at[1], 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }
}
