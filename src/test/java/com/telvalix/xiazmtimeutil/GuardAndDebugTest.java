package com.telvalix.xiazmtimeutil;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telvalix.xiazmtimeutil.Activity.TodoMainActivity;
import com.telvalix.xiazmtimeutil.Activity.WebViewActivity;
import com.telvalix.xiazmtimeutil.Activity.daotimeDevActivity001;
import com.telvalix.xiazmtimeutil.Fragment.DaoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The release guard, the web page screen and the debug-only entries. */
@RunWith(RobolectricTestRunner.class)
public class GuardAndDebugTest {

    /** A release build (debuggable flag cleared) fails the signature check and exits; debug entries stay shut. */
    @Test
    public void releaseStartExitsAndHidesDebugEntries() {
        ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
        // Clears the debuggable bit on the application's info so startup takes the release path;
        // the finally block sets it back whatever the assertions do.
        info.flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        try {
            TodoMainActivity activity = Robolectric.buildActivity(TodoMainActivity.class).setup().get();
            assertTrue(activity.isFinishing());
            // Robolectric records a kill of the own process id rather than ending the run, so it
            // can be asserted.
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));

            // The debug-only long press and title tap do nothing in a release build.
            activity.findViewById(R.id.navigation).performLongClick();
            activity.findViewById(R.id.titlebar_tv_title).performClick();
            ShadowLooper.idleMainLooper();
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertNull(ShadowToast.getTextOfLatestToast());
        } finally {
            info.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        }
    }

    /** Title and url extras are shown and loaded, loading hides when the page finishes, back closes. */
    @Test
    public void webPageShowsTitleLoadsUrlAndBackCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("title", "用户协议").putExtra("url", "https://example.com/agreement.html");
        // The loading dialog is already showing once setup has run through resume.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        assertEquals("用户协议", ((TextView) activity.findViewById(R.id.titlebar_tv_title)).getText().toString());
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals("https://example.com/agreement.html", shadowOf(webView).getLastLoadedUrl());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        // No page really loads, so the registered client's onPageFinished is called directly; that
        // dismisses the loading dialog.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://example.com/agreement.html");
        ShadowLooper.idleMainLooper();
        assertFalse(loading.isShowing());

        // The title bar back item closes the screen.
        activity.findViewById(R.id.titlebar_tv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /** A long press on the bottom bar opens the debug page listing 第1个 … 第100个; its back image closes it. */
    @Test
    public void longPressOpensDebugPageWithHundredRows() {
        TodoMainActivity main = Robolectric.buildActivity(TodoMainActivity.class).setup().get();
        // performLongClick returns true only when a listener handled it.
        assertTrue(main.findViewById(R.id.navigation).performLongClick());
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(daotimeDevActivity001.class.getName(), started.getComponent().getClassName());

        daotimeDevActivity001 dev = Robolectric.buildActivity(daotimeDevActivity001.class, started).setup().get();
        ListView list = dev.findViewById(R.id.list_view);
        ListAdapter adapter = list.getAdapter();
        // A hundred rows; row index i reads 第(i+1)个 with drawable daotime(101+i), e.g. index 49
        // gives 第50个 and daotime150.
        assertEquals(100, adapter.getCount());
        assertRow(adapter.getView(0, null, list), "第1个", R.drawable.daotime101);
        assertRow(adapter.getView(49, null, list), "第50个", R.drawable.daotime150);
        assertRow(adapter.getView(99, null, list), "第100个", R.drawable.daotime200);

        dev.findViewById(R.id.back_image_view).performClick();
        assertTrue(dev.isFinishing());
    }

    private static void assertRow(View row, String name, int drawable) {
        assertEquals(name, ((TextView) row.findViewById(R.id.id_name)).getText().toString());
        ImageView img = row.findViewById(R.id.id_img);
        // getCreatedFromResId tells which resource the image's drawable was loaded from.
        assertEquals(drawable, shadowOf(img.getDrawable()).getCreatedFromResId());
    }

    /** Tapping the countdown tab's title starts the screen-to-web tool (stand-in shows a toast). */
    @Test
    public void titleTapOnCountdownTabStartsScreenToWeb() {
        TodoMainActivity main = Robolectric.buildActivity(TodoMainActivity.class).setup().get();
        // At start the main frame holds a DaoFragment, so the countdown tab is the default one.
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout);
        assertTrue(tab instanceof DaoFragment);

        // The title looked up is the one inside the fragment's own view, not the activity's.
        tab.getView().findViewById(R.id.titlebar_tv_title).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("调试投屏服务（替身）已启动", ShadowToast.getTextOfLatestToast());
    }
}
