/*
 * Drives the chat start screen and the username screen on top of ScreenTestBase, which seeds the
 * settings and keeps the device online. It checks the banner placement loaded when online, where
 * the video chat button and back lead, the toast shown offline, and that the username screen goes
 * on to login only once both fields hold text.
 */
package com.belbenor.mimi;

import com.belbenor.mimi.Live_activities.Mimi_LoginActivity;
import com.facebook.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatScreensTest extends ScreenTestBase {

    @Test
    public void chatStartLoadsAdsOnlineAndItsButtonsOpenUsernameAndTheVideoList() {
        Mimi_StartAct chat = open(Mimi_StartAct.class);
        AdView banner = (AdView) chat.bannerContainer.getChildAt(0);
        assertEquals("TEST_FB_SPLASH_BANNER", banner.placementId);
        // The button opens the username screen whatever splashmode holds; the second click after
        // switching to admob must give the same result.
        assertOpens(Mimi_Username.class, click(chat.chatVideoButton));
        set("splashmode", "admob");
        assertOpens(Mimi_Username.class, click(chat.chatVideoButton));
        chat.onBackPressed();
        // click has already taken the earlier started screens from the queue, so the next one is
        // what back started.
        assertOpens(Mimi_VideoGirlList.class, shadowOf(app).getNextStartedActivity());

        offline();
        chat = open(Mimi_StartAct.class);
        // Offline, no banner is added to the container and a toast asks for a connection instead.
        assertEquals(0, chat.bannerContainer.getChildCount());
        assertEquals("Connect Internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void usernameNeedsBothFieldsBeforeLogin() {
        set("splashmode", "fb");
        Mimi_Username username = open(Mimi_Username.class);
        assertTrue(username.bannerContainer.getChildCount() > 0);
        username.usernameField.setText("mimi");
        // With the password still empty, nothing is started and only the toast shows.
        assertNull(click(username.nextButton));
        assertEquals("All Field Must Be Required..!!!", ShadowToast.getTextOfLatestToast());
        username.passwordField.setText("secret");
        assertOpens(Mimi_LoginActivity.class, click(username.nextButton));
        username.onBackPressed();
        assertOpens(Mimi_StartAct.class, shadowOf(app).getNextStartedActivity());
    }
}
