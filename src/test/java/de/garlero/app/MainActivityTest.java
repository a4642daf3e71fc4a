/*
 * Robolectric tests that start MainActivity through its lifecycle, then check resource ids, the
 * first load and the pull-to-refresh cycle. The fields are set per instance, and JUnit makes a new
 * instance for each test, so every test gets a fresh activity.
 */
package de.garlero.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import java.lang.reflect.Field;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts MainActivity as the launcher does: its resources keep R's ids,
 * it shows the site, and a pull reloads it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final WebView webView = activity.findViewById(R.id.webView);
    private final SwipeRefreshLayout swipeRefresh = activity.findViewById(R.id.swipeRefresh);

    @Test
    public void everyIdResolvesToItsResource() throws Exception {
        for (Class<?> type : R.class.getDeclaredClasses()) {
            String name = type.getSimpleName();
            for (Field field : type.getFields()) {
                // Style names with dots appear in R with underscores, so the dots are put back
                // before comparing: a field Theme_App is expected as style/Theme.App.
                String entry = name.equals("style") ? field.getName().replace('_', '.') : field.getName();
                assertEquals("de.garlero.app:" + name + "/" + entry,
                        activity.getResources().getResourceName(field.getInt(null)));
            }
        }
    }

    @Test
    public void loadsTheSite() {
        assertEquals("https://app.garlero.de/", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void pullReloadsUntilThePageHasLoaded() {
        // Steps y through 0, 100, …, 2000: a DOWN at 0, MOVEs up to 1900 and an UP at 2000, which
        // the test expects to be a drag long enough to start a refresh.
        for (int y = 0; y <= 2000; y += 100) {
            int action = y == 0 ? MotionEvent.ACTION_DOWN : y < 2000 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, y, 0));
        }
        // The spinner's animation advances only on draws, and the refresh listener runs once it
        // ends, so the looper clock moves one second between draws.
        draw();
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
        draw();
        draw();
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        assertTrue(swipeRefresh.isRefreshing());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, null);
        assertFalse(swipeRefresh.isRefreshing());
    }

    private void draw() {
        // The animation reads its time from the attach info's drawing time, so it is set to the
        // current clock before each draw; otherwise the animation would see no time pass.
        Object attachInfo = ReflectionHelpers.getField(swipeRefresh, "mAttachInfo");
        ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
        swipeRefresh.draw(new Canvas());
    }
}
