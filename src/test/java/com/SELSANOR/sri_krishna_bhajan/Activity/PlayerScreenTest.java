/*
 * Tests PlayerScreen with Robolectric's media player: every data source reports DURATION ms of
 * audio and finishes preparing after preparationDelay ms, and the shared playlist is reset to
 * three names. start builds the screen with an index extra and runs due main-thread work, so a
 * song that prepares at once is already playing. The cases cover the controller, next with
 * wrap-around, previous stopping at the first song, completion, slow or failing loads, and that
 * back and destruction release the player and reset GlobalClass's timing fields.
 */
package com.SELSANOR.sri_krishna_bhajan.Activity;

import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;

import com.SELSANOR.sri_krishna_bhajan.other.GlobalClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerScreenTest {

    /**
     * Each song lasts 1000 ms, so idling 1001 ms carries playback past its end.
     */
    static final int DURATION = 1000;
    /**
     * Read by the provider when a data source is set, so a test must change it before open; JUnit
     * makes a new instance per test, so it starts at 0 each time.
     */
    int preparationDelay = 0;

    @Before
    public void setUp() {
        // The provider answers for any data source, so every song URL counts as playable media.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                return new ShadowMediaPlayer.MediaInfo(DURATION, preparationDelay);
            }
        });
        // The list is static and outlives a single test in the same JVM, so it is cleared before
        // refilling.
        MainActivity.player_playlist.clear();
        MainActivity.player_playlist.addAll(Arrays.asList("a.mp3", "b.mp3", "c.mp3"));
    }

    ActivityController<PlayerScreen> start(int index) {
        // index is the extra PlayerScreen reads, the same one PlayListTest sees PlayList send.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerScreen.class).putExtra("index", index);
        ActivityController<PlayerScreen> controller = Robolectric.buildActivity(PlayerScreen.class, intent).setup();
        // Runs work already posted to the main looper, such as a zero-delay prepared callback,
        // without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    PlayerScreen open(int index) {
        return start(index).get();
    }

    void assertPlaying(PlayerScreen activity, String song) {
        assertEquals(song, activity.songTitle.getText().toString());
        // The expected source is the songs_url system property followed by the song name.
        assertEquals(DataSource.toDataSource(System.getProperty("songs_url") + song), shadowOf(activity.mediaPlayer).getDataSource());
        assertTrue(activity.mediaPlayer.isPlaying());
    }

    /** Presses one of the media controller's own buttons. */
    void press(PlayerScreen activity, String button) {
        // The controller's buttons carry framework ids, looked up by name in the system resources.
        activity.mediaController.findViewById(Resources.getSystem().getIdentifier(button, "id", "android")).performClick();
        // Idle so the player work triggered by the click has run before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playsTheSongAtTheIndexAndWiresTheController() {
        PlayerScreen activity = open(1);

        assertPlaying(activity, "b.mp3");
        // A touch on the activity is what brings up the controller.
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(activity.mediaController.isShowing());
        press(activity, "pause");
        assertFalse(activity.mediaPlayer.isPlaying());
    }

    @Test
    public void nextPlaysTheFollowingSongAndWrapsToTheFirst() {
        PlayerScreen activity = open(1);

        // From index 1, next goes to 2 (c.mp3); the next press wraps from 2 to 0 (a.mp3).
        press(activity, "next");
        assertPlaying(activity, "c.mp3");
        press(activity, "next");
        assertPlaying(activity, "a.mp3");
    }

    @Test
    public void previousPlaysTheOneBeforeAndStopsAtTheFirst() {
        PlayerScreen activity = open(1);

        // From index 1, prev goes to 0; a second prev at 0 only shows a toast and leaves a.mp3
        // playing.
        press(activity, "prev");
        assertPlaying(activity, "a.mp3");
        press(activity, "prev");
        assertEquals("Cannot go back.(First song of the list)", ShadowToast.getTextOfLatestToast());
        assertPlaying(activity, "a.mp3");
    }

    @Test
    public void completionPlaysTheNextAndWrapsToTheFirst() {
        PlayerScreen activity = open(2);

        // Index 2 is last, and 1001 ms passes the end of its 1000 ms, so completion wraps playback
        // to index 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DURATION + 1));
        assertPlaying(activity, "a.mp3");
    }

    @Test
    public void aSlowStreamLoadsWithoutHoldingUpTheScreen() {
        // With 5000 ms of preparation, the idle inside open runs only due work, so the screen is
        // built while the song is still loading.
        preparationDelay = 5000;
        PlayerScreen activity = open(0);

        assertFalse(activity.mediaPlayer.isPlaying());
        // Once the clock reaches the delay, the prepared callback fires and playback starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(preparationDelay));
        assertPlaying(activity, "a.mp3");
    }

    @Test
    public void aStreamThatFailsToLoadStopsThereAndBackStillCloses() {
        preparationDelay = 5000;
        PlayerScreen activity = open(0);

        // The error arrives during preparation; after the delay the player has been released and
        // set to null, while the title still shows the song.
        shadowOf(activity.mediaPlayer).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(preparationDelay));
        assertNull(activity.mediaPlayer);
        assertEquals("a.mp3", activity.songTitle.getText().toString());
        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backStopsTheSongAndClosesTheScreen() {
        PlayerScreen activity = open(0);
        // Nonzero values, so resetting them to zero can be seen.
        GlobalClass.song_start_min = GlobalClass.song_start_sec = GlobalClass.song_end_min = GlobalClass.song_end_sec = GlobalClass.progress = 3;

        activity.backButton.performClick();
        assertNull(activity.mediaPlayer);
        assertEquals(Arrays.asList(0, 0, 0, 0, 0), Arrays.asList(GlobalClass.song_start_min, GlobalClass.song_start_sec,
                GlobalClass.song_end_min, GlobalClass.song_end_sec, GlobalClass.progress));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void destructionStopsTheSong() {
        ActivityController<PlayerScreen> controller = start(0);

        // destroy() drives the activity through onDestroy, which must release the player.
        controller.destroy();
        assertNull(controller.get().mediaPlayer);
    }
}
