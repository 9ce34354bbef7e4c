/*
 * Robolectric tests of the second start screen: where its video list, policy, more and game tiles
 * lead, how the splashmode and check_threegamemode values change that, and that its timer is
 * cancelled when the screen is destroyed. Screens come from the base class's open helper, and a
 * click's result is read as the started intent. A null result means the click started nothing.
 */
package com.belbenor.mimi;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class StartTwoScreenTest extends ScreenTestBase {

    @Test
    public void videoListButtonOpensTheListPerSplashMode() {
        Mimi_Start_ActivityTWO two = open(Mimi_Start_ActivityTWO.class);
        assertOpens(Mimi_VideoGirlList.class, click(two.linStart1));
        set("splashmode", "fb");
        assertOpens(Mimi_VideoGirlList.class, click(two.linStart1));
        set("splashmode", "");
        // An empty splashmode starts nothing, so only the two earlier values lead to the list.
        assertNull(click(two.linStart1));
    }

    @Test
    public void policyAndMoreOpenTheirLinksAndBackReturnsToStart() {
        // Built by its own controller rather than open, so the test can later drive it through
        // pause, stop and destroy.
        ActivityController<Mimi_Start_ActivityTWO> screen = Robolectric.buildActivity(Mimi_Start_ActivityTWO.class).setup();
        Mimi_Start_ActivityTWO two = screen.get();
        assertEquals("https://example.com/privacy", click(two.policyButton).getDataString());
        assertEquals("https://play.google.com/store/apps/developer?id=Example", click(two.moreButton).getDataString());
        two.onBackPressed();
        // Back leaves for the first start screen.
        assertOpens(Mimi_Start_Activity.class, shadowOf(app).getNextStartedActivity());
        // With no app for the link, more opens nothing and the screen stays.
        shadowOf(app).checkActivities(true);
        assertNull(click(two.moreButton));
        assertFalse(two.isFinishing());
        // Its big card timer stops with the screen.
        screen.pause().stop().destroy();
        assertCancelled(two.timer);
    }

    @Test
    public void threeGameModeOffHidesThatGroupOnStartStartTwoAndExit() {
        set("check_threegamemode", "off");
        Mimi_Start_Activity start = open(Mimi_Start_Activity.class);
        Mimi_Start_ActivityTWO two = open(Mimi_Start_ActivityTWO.class);
        Mimi_AdViewExit exit = open(Mimi_AdViewExit.class);
        for (View tile : new View[]{start.threeGameGif, start.gameView6, start.gameView8, start.gameView13, start.gamezopView,
                two.goldDiggerIcon, two.btnCard3, two.btnCard5,
                exit.templeRunIcon, exit.cardGame2Gif, exit.game11Image, exit.gameZopLayout}) {
            assertEquals(View.GONE, tile.getVisibility());
        }
        // Tiles outside the group stay shown.
        assertEquals(View.VISIBLE, two.chhotaBheemIcon.getVisibility());
        assertEquals(View.VISIBLE, exit.bubblePopIcon.getVisibility());
        // With the mode off, the hidden tile's click starts nothing.
        assertNull(click(two.btnCard3));
        set("check_threegamemode", "qureka");
        // Switched to qureka while the screens are already open, the same tiles now open that site
        // in both screens.
        assertEquals("https://www.qureka.com/", click(two.btnCard3).getDataString());
        assertEquals("https://www.qureka.com/", click(exit.game11Image).getDataString());
    }
}
