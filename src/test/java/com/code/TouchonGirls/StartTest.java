/*
 * Checks both of Start's exits in one Robolectric run. Clicking btnStart queues a DetailsActivity
 * intent with an id extra, and the back key queues ExitActivity and finishes Start.
 */
package com.code.TouchonGirls;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void buttonOpensGameAndBackOpensExit() {
        Start start = Robolectric.buildActivity(Start.class).setup().get();

        start.findViewById(R.id.btnStart).performClick();
        // getNextStartedActivity removes the intent it returns, so the later call sees only the
        // exit screen's intent.
        Intent game = shadowOf(start).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), game.getComponent().getClassName());
        assertTrue(game.getExtras().containsKey("id"));

        start.onBackPressed();
        assertEquals(ExitActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }
}
