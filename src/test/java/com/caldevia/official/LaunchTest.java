/*
 * A smoke test of InfoActivity under Robolectric. setup() runs the create, start and resume steps,
 * after which the activity must not be finishing and its btn_nxt view must be visible.
 */
package com.caldevia.official;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.caldevia.official.ui.activity.InfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherActivityStartsAndShowsItsScreen() {
        InfoActivity activity = Robolectric.buildActivity(InfoActivity.class).setup().get();

        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_nxt).getVisibility());
    }
}
