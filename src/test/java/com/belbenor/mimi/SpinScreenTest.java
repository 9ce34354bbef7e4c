/*
 * Tests the spin screen: a daily counter in the mypref1 preferences, wheel art loaded by Glide, a
 * seeded spin that stops at a known rotation and shows the coin dialog, the next and one-more-spin
 * buttons, the release of each spin's sound, and the game links. spinToTheEnd is the common path:
 * open, wait for the art, let the screen settle, click start, then run the spin's time on the
 * looper clock. The activity's static random is seeded where a test needs a known stop.
 */
package com.belbenor.mimi;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.widget.TextView;

import com.belbenor.mimi.Live_activities.Mimi_LoginActivity;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.ads.AdUtils;
import app.ads.RewardedVideoListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SpinScreenTest extends ScreenTestBase {
    /**
     * Kept so a test can drive the screen's lifecycle, as the rewarded-video test does when it
     * destroys the screen.
     */
    public ActivityController<Mimi_Spin_Activity> screen;

    @Before
    public void playableSound() {
        // Robolectric's media player plays what it is told the length of.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    /**
     * Opens the spin screen and waits, as a person does, until the wheel art is shown: Glide decodes
     * on its own threads, and the fade-in it starts on the wheel would take the place of a spin.
     */
    public Mimi_Spin_Activity openWithTheArtShown() throws InterruptedException {
        screen = Robolectric.buildActivity(Mimi_Spin_Activity.class).setup();
        Mimi_Spin_Activity spin = screen.get();
        // All three drawables must be set; if 10 s pass first, the test goes on with whatever is
        // shown.
        waitUntil(() -> spin.spinButton.getDrawable() != null && spin.wheel.getDrawable() != null
                && spin.ring.getDrawable() != null);
        return spin;
    }

    public Mimi_Spin_Activity spinToTheEnd() throws InterruptedException {
        Mimi_Spin_Activity spin = openWithTheArtShown();
        // 3000 ms pass before the click and 5000 ms after it, so the spin animation and whatever
        // it posts have run when this returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        click(spin.spinStart);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        return spin;
    }

    @Test
    public void theDailyCounterStartsAtTenAndResetsOnANewDay() {
        // The counter lives in its own preferences file, apart from the settings ScreenTestBase
        // seeds.
        SharedPreferences counter = app.getSharedPreferences("mypref1", Context.MODE_PRIVATE);
        open(Mimi_Spin_Activity.class);
        // A first open stores today's date in day-month-year form and 10 spins left.
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        assertEquals(today, counter.getString("date", null));
        assertEquals(10, counter.getInt("left", 0));
        counter.edit().putInt("left", 3).commit();
        // On the same day, reopening keeps the lowered count of 3.
        open(Mimi_Spin_Activity.class);
        assertEquals(3, counter.getInt("left", 0));
        // A stored date that is not today makes the next open reset the count to 10.
        counter.edit().putString("date", "01-01-2000").commit();
        open(Mimi_Spin_Activity.class);
        assertEquals(10, counter.getInt("left", 0));
    }

    @Test
    public void theWheelArtComesFromTheAssets() throws InterruptedException {
        Mimi_Spin_Activity spin = openWithTheArtShown();
        assertNotNull(spin.spinButton.getDrawable());
        assertNotNull(spin.wheel.getDrawable());
        assertNotNull(spin.ring.getDrawable());
    }

    @Test
    public void aSpinTurnsTheWheelAndShowsTheCoinsInADialogThatBackCannotClose() throws InterruptedException {
        // This seed stops the wheel at 2256: 96 degrees on, which is the ninth of the twelve labels.
        Mimi_Spin_Activity.random.setSeed(17);
        Mimi_Spin_Activity spin = spinToTheEnd();
        // rotation holds the total degrees turned: 2256 is six whole turns, 2160, plus 96.
        assertEquals(2256, spin.rotation);
        Dialog result = spin.resultDialog;
        assertTrue(result.isShowing());
        assertEquals("50", ((TextView) result.findViewById(R.id.tv_coin)).getText().toString());
        // Both halves of a back press are sent, down then up, and the dialog must still be showing
        // after them.
        result.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        result.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(result.isShowing());
    }

    @Test
    public void nextOpensLoginPerNextButtonMode() throws InterruptedException {
        Mimi_Spin_Activity spin = spinToTheEnd();
        // With the template's nextbtnmode, next dismisses the result dialog and opens login.
        assertOpens(Mimi_LoginActivity.class, click(spin.nextButton));
        assertFalse(spin.resultDialog.isShowing());
        set("nextbtnmode", "fb");
        // The dialog is shown again by hand, so the fb branch starts from the same state.
        spin.resultDialog.show();
        assertOpens(Mimi_LoginActivity.class, click(spin.nextButton));
    }

    @Test
    public void aCompletedRewardedVideoGivesOneMoreSpin() throws InterruptedException {
        Mimi_Spin_Activity spin = spinToTheEnd();
        set("nextbtnmode", "fb");
        Animation first = spin.wheel.getAnimation();
        MediaPlayer firstSound = spin.mediaPlayer;
        // In fb mode, one-more-spin closes the dialog and leaves this screen in
        // AdUtils.rewardActivity, the screen the completion callback below spins.
        click(spin.oneMoreSpinButton);
        assertFalse(spin.resultDialog.isShowing());
        assertSame(spin, AdUtils.rewardActivity);
        // A new listener reports a completed video, and the screen held in AdUtils.rewardActivity
        // starts a new wheel animation.
        new RewardedVideoListener().onRewardedVideoCompleted();
        assertNotSame(first, spin.wheel.getAnimation());
        // The new animation has either begun or not yet ended; either way, a spin is under way.
        assertTrue(spin.wheel.getAnimation().hasStarted() || !spin.wheel.getAnimation().hasEnded());
        // Each spin's sound is released when the next spin starts, and the last with the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotSame(firstSound, spin.mediaPlayer);
        // END is the state a MediaPlayer reaches after release, so the first spin's sound was
        // released when the next spin began.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(firstSound).getState());
        screen.pause().stop().destroy();
        // Destroying the screen releases the latest player too.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(spin.mediaPlayer).getState());
    }

    @Test
    public void theGameLayoutAndBannerOpenTheThreeGameModesPage() throws InterruptedException {
        Mimi_Spin_Activity spin = spinToTheEnd();
        // Both the layout and the banner follow check_threegamemode: with the template's value
        // they open one page, and after the mode changes both switch to the other.
        assertEquals("https://www.gamezop.com/", click(spin.gameLayout).getDataString());
        assertEquals("https://www.gamezop.com/", click(spin.gameBanner).getDataString());
        set("check_threegamemode", "qureka");
        assertEquals("https://www.qureka.com/", click(spin.gameLayout).getDataString());
        assertEquals("https://www.qureka.com/", click(spin.gameBanner).getDataString());
    }
}
