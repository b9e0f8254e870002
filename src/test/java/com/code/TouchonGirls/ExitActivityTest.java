/*
 * Robolectric tests of the exit screen against a real local JDK HttpServer, so CallAPI's request,
 * list parsing, icon download and failure paths all run. Each test binds the server to a free port
 * and points CallAPI.BASE_URL at it. The handler serves whatever status and answer hold when a
 * request arrives. open() builds the screen as Start's back key would, joins the background
 * request thread, then drains the main looper. Further tests cover the banner, link taps, the Yes
 * and No buttons and the double-back rule.
 */
package com.code.TouchonGirls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

    private HttpServer server;
    /**
     * The server's handler thread writes this list while the test thread reads it, hence a
     * CopyOnWriteArrayList.
     */
    private final List<String> requested = new CopyOnWriteArrayList<>();
    /**
     * status and answer are read on each request, so a test can change them between open() calls.
     */
    private int status = 200;
    private String answer;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and backlog 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Records only the path, such as /prank_splash/196/2 or /Two.png.
            requested.add(exchange.getRequestURI().getPath());
            byte[] body = answer.getBytes("UTF-8");
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // base comes from the bound port, so every CallAPI call and every icon URL built by app()
        // reaches this server.
        CallAPI.BASE_URL = base;
        // Built after base, since app() embeds base in each icon URL.
        answer = "{\"data\":[" + app("One") + "," + app("Two") + "]}";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String app(String name) {
        return "{\"app_name\":\"" + name + "\",\"app_link\":\"market://details?id=" + name
                + "\",\"app_icon\":\"" + base + name + ".png\"}";
    }

    /** Opens the exit screen as back on Start does, and waits for its API call. */
    private ExitActivity open() throws InterruptedException {
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        start.onBackPressed();
        // The snapshot taken before setup means only threads started during setup are joined.
        // Unnamed Thread objects get default names of the form Thread-N, and each is joined for up
        // to 5 s.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
                thread.join(5000);
            }
        }
        // Runs the work the finished request posted to the main looper, so the grid is filled
        // before open returns.
        shadowOf(Looper.getMainLooper()).idle();
        return exit;
    }

    private GridView grid(Activity exit) {
        return exit.findViewById(R.id.gvAppList);
    }

    @Test
    public void bannerShowsOnlyWhenOnline() throws Exception {
        RelativeLayout banner = open().findViewById(R.id.adViewContainer_Banner2);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // The AdView here draws nothing and only logs loadAd with its placement id.
        assertEquals("loadAd banner_placement_id", ShadowLog.getLogsForTag("AdView").get(0).msg);

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline, so the next open() hides the
        // banner.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(View.GONE, open().findViewById(R.id.adViewContainer_Banner2).getVisibility());
    }

    @Test
    public void gridShowsTheAppsFromTheApi() throws Exception {
        GridView grid = grid(open());
        assertEquals("/prank_splash/196/2", requested.get(0));
        assertEquals(2, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals("Two", ((TextView) cell.findViewById(R.id.txtname)).getText().toString());
        ImageView logo = cell.findViewById(R.id.imglogo);
        // The icon shows ic_launcher until its download completes, compared by ConstantState.
        assertEquals(grid.getContext().getDrawable(R.mipmap.ic_launcher).getConstantState(), logo.getDrawable().getConstantState());
        // The icon is fetched off the main thread after open returns, so this polls up to 50 × 100
        // ms = 5 s for its request.
        for (int i = 0; i < 50 && !requested.contains("/Two.png"); i++) {
            Thread.sleep(100);
        }
        assertTrue(requested.contains("/Two.png"));
    }

    /** What CallAPI hands to onFailure for the API's path, or "success". */
    private String failure() {
        // An array lets the anonymous callback write the result. callGet is synchronous, so got[0]
        // is set before this method returns.
        final String[] got = {"success"};
        CallAPI.callGet("", "prank_splash/196/2", false, new CallAPI.ResultCallBack() {
            public void onSuccess(int responseCode, String strResponse) {
            }

            public void onCancelled() {
            }

            public void onFailure(int responseCode, String strResponse) {
                got[0] = responseCode + " " + strResponse;
            }
        });
        return got[0];
    }

    @Test
    public void badAnswersLeaveTheGridEmpty() throws Exception {
        // An entry without app_link or app_icon rejects the whole answer and leaves no adapter.
        // Utils.listName_back keeps only "One", the names parsed before the bad entry.
        answer = "{\"data\":[" + app("One") + ",{\"app_name\":\"Two\"}," + app("Three") + "]}";
        assertNull(grid(open()).getAdapter());
        assertEquals(Arrays.asList("One"), Utils.listName_back);

        status = 500;
        answer = "down";
        assertNull(grid(open()).getAdapter());
        // A 500 reaches onFailure with the code and the error body, so the screen shows nothing.
        assertEquals("500 down", failure());

        server.stop(0);
        assertNull(grid(open()).getAdapter());
        // With the server stopped the connection is refused, so the code stays 0 and the text is
        // the exception.
        assertTrue(failure().startsWith("0 java.net.ConnectException"));
    }

    @Test
    public void tappingAnAppOpensItsLink() throws Exception {
        ExitActivity exit = open();
        GridView grid = grid(exit);
        // Position 1 is "Two", so its market link is opened with ACTION_VIEW.
        grid.performItemClick(null, 1, 1);
        Intent view = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=Two", view.getDataString());

        // With activity checks on, startActivity throws ActivityNotFoundException when nothing
        // resolves the intent. The screen turns that into this toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        grid.performItemClick(null, 0, 0);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void yesLeavesAndNoGoesBackToStart() throws Exception {
        ExitActivity exit = open();
        exit.findViewById(R.id.btnYes).performClick();
        assertTrue(exit.isFinishing());

        exit = open();
        exit.findViewById(R.id.btnNo).performClick();
        assertTrue(exit.isFinishing());
        // The No button's start is recorded with its options bundle, which carries the custom
        // enter and exit animations checked below.
        ShadowActivity.IntentForResult started = shadowOf(exit).getNextStartedActivityForResult();
        assertEquals(Start.class.getName(), started.intent.getComponent().getClassName());
        assertTrue((started.intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(R.anim.animation1, started.options.getInt("android:activity.animEnterRes"));
        assertEquals(R.anim.animation2, started.options.getInt("android:activity.animExitRes"));
    }

    @Test
    public void backNeedsTwoPressesWithinFiveSeconds() throws Exception {
        ExitActivity exit = open();
        exit.onBackPressed();
        assertEquals("Please Click BACK Again to Exit", ShadowToast.getTextOfLatestToast());
        assertFalse(exit.isFinishing());
        // Advancing the main looper 5 s runs the delayed reset. The next press counts as a first
        // one again, giving a second toast, and a third press inside the new window finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        exit.onBackPressed();
        assertFalse(exit.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        exit.onBackPressed();
        assertTrue(exit.isFinishing());
    }
}
