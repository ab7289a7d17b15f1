/*
 * Launches MainActivity and taps each bottom tab in turn, checking that only the tapped tab's
 * fragment is visible. It then returns to the home tab for a screenshot.
 */
package com.ixronia.base;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import androidx.fragment.app.Fragment;

import com.ixronia.base.ui.mime.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** The start: the launcher shows the home tab, and each tab shows its own screen. Also the README's start command. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    @Test
    public void launcherShowsEachTab() throws Exception {
        TestSupport.serverUp();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragment list is read once and assumed to be in home, calc, mine order, matching
        // tabIds.
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        int[] tabIds = {R.id.tv_tab_home, R.id.tv_tab_calc, R.id.tv_tab_mine};
        for (int shown = 0; shown < 3; shown++) {
            activity.findViewById(tabIds[shown]).performClick();
            // Runs the tab's fragment transaction now, so isVisible reflects the tap.
            activity.getSupportFragmentManager().executePendingTransactions();
            for (int i = 0; i < 3; i++) {
                if (i == shown) assertTrue(tabs.get(i).isVisible());
                else assertFalse(tabs.get(i).isVisible());
            }
        }
        // The home tab is shown again so that the screenshot captures the start screen.
        activity.findViewById(R.id.tv_tab_home).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        TestSupport.screenshot(activity.getWindow().getDecorView(), "main-screen");
    }
}
