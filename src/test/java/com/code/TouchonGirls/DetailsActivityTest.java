/*
 * Robolectric tests of DetailsActivity, opened with the intent Start's button queues so the extras
 * match. They check the random background and starting counts, how taps on the top and bottom
 * areas count down, and the lock on the bottom until the top reaches zero. They also check the
 * interstitials, which InterstitialAd here only logs under the tag InterstitialAd, so ads are
 * counted from that log.
 */
package com.code.TouchonGirls;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {

    /**
     * The controller is kept so a test can destroy the activity and see the last interstitial
     * destroyed.
     */
    private ActivityController<DetailsActivity> controller;
    private DetailsActivity game;

    /** Opens the game with the intent that Start's button makes. */
    private DetailsActivity open() {
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        start.findViewById(R.id.btnStart).performClick();
        // The intent that Start queued is taken and replayed here. setup runs the full create,
        // start and resume sequence.
        controller = Robolectric.buildActivity(DetailsActivity.class, shadowOf(start).getNextStartedActivity()).setup();
        return game = controller.get();
    }

    /**
     * Parses the number a counter TextView shows. Text that is not a number would throw
     * NumberFormatException.
     */
    private int count(int id) {
        return Integer.parseInt(((TextView) game.findViewById(id)).getText().toString());
    }

    private void tap(int id, int times) {
        for (int i = 0; i < times; i++) {
            game.findViewById(id).performClick();
        }
    }

    /** Counts the interstitial log lines that start with what: "show" or "destroy". */
    private int ads(String what) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InterstitialAd")) {
            // ShadowLog keeps entries for the whole test, so counts add up across several open()
            // calls in one test.
            n += item.msg.startsWith(what) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void opensWithRandomBackgroundAndCounts() {
        open();
        boolean known = false;
        for (int image : new GridViewAdapter(game).images) {
            // Drawables are compared by ConstantState because each getDrawable call returns a new
            // object, while drawables of one resource share a state.
            known |= game.getDrawable(image).getConstantState() == game.findViewById(R.id.main).getBackground().getConstantState();
        }
        assertTrue(known);
        // Inclusive ranges: the top starts between 15 and 18, and the bottom between 18 and 23.
        assertTrue(count(R.id.txtTop) >= 15 && count(R.id.txtTop) <= 18);
        assertTrue(count(R.id.txtBottom) >= 18 && count(R.id.txtBottom) <= 23);
    }

    @Test
    public void topTapsCountDownThenHideTop() {
        open();
        int top = count(R.id.txtTop);
        tap(R.id.viewTop, 1);
        tap(R.id.txtTop, 1);
        // A tap on the area and a tap on its number both count, so one of each lowers the top by
        // 2.
        assertEquals(top - 2, count(R.id.txtTop));
        // The remaining top-2 taps bring the count to exactly 0. The top area then goes with an
        // animation, and belnk appears.
        tap(R.id.viewTop, top - 2);
        assertEquals(0, count(R.id.txtTop));
        assertEquals(View.GONE, game.findViewById(R.id.viewTop).getVisibility());
        assertNotNull(game.findViewById(R.id.viewTop).getAnimation());
        assertEquals(View.VISIBLE, game.findViewById(R.id.belnk).getVisibility());
    }

    @Test
    public void bottomIsLockedUntilTopIsDone() {
        open();
        int bottom = count(R.id.txtBottom);
        tap(R.id.viewBottom, 1);
        // The toast texts must match the app's strings exactly. A locked area and its number give
        // different toasts, and neither changes the count.
        assertEquals("Select Tab Here Comlit .......", ShadowToast.getTextOfLatestToast());
        tap(R.id.txtBottom, 1);
        assertEquals("Please Complete Above.......", ShadowToast.getTextOfLatestToast());
        assertEquals(bottom, count(R.id.txtBottom));

        // Tapping viewTop as many times as the top shows brings it to zero and unlocks the bottom.
        tap(R.id.viewTop, count(R.id.txtTop));
        tap(R.id.txtBottom, 1);
        assertEquals(bottom - 1, count(R.id.txtBottom));
        // One txtBottom tap plus bottom-1 viewBottom taps empty the bottom, for example 20 = 1 +
        // 19.
        tap(R.id.viewBottom, bottom - 1);
        assertEquals(View.GONE, game.findViewById(R.id.viewBottom).getVisibility());
        assertNotNull(game.findViewById(R.id.viewBottom).getAnimation());
    }

    @Test
    public void everyEighthTopTapAndTenthBottomTapShowsAnAd() {
        open();
        // The 8th viewTop tap shows the first ad. txtTop taps then finish the top without ads. 9
        // viewBottom taps show none, and the 10th bottom tap, on txtBottom, shows the second.
        tap(R.id.viewTop, 8);
        assertEquals(1, ads("show"));
        assertEquals("show interstitial_placement_id", ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
        tap(R.id.txtTop, count(R.id.txtTop));
        tap(R.id.viewBottom, 9);
        assertEquals(1, ads("show"));
        tap(R.id.txtBottom, 1);
        assertEquals(2, ads("show"));
        // The replaced interstitial is destroyed, and the last one when the game is destroyed.
        assertEquals(1, ads("destroy"));
        controller.destroy();
        assertEquals(2, ads("destroy"));

        // A txtTop tap counts as the 8th but requests no ad.
        open();
        tap(R.id.viewTop, 7);
        tap(R.id.txtTop, 1);
        tap(R.id.viewTop, 7);
        // The first seven viewTop taps, one txtTop tap and seven more viewTop taps make 15 taps.
        // The 8th was on txtTop, so the total stays at the 2 shows logged earlier in this test.
        assertEquals(2, ads("show"));
    }

    @Test
    public void backLeavesTheGame() {
        open().onBackPressed();
        // One back press finishes the game.
        assertTrue(game.isFinishing());
    }
}
