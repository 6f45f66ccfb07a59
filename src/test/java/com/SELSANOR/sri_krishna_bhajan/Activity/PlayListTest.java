/*
 * Tests PlayList against rows stored beforehand: open seeds the database and only then builds the
 * activity, so the screen finds them when it is created. Helpers find views inside a rendered row
 * and check the latest dialog, including that its OK finishes the screen. The cases cover added
 * order, the empty playlist, a tap while online and while offline, deletion down to empty, and the
 * more and back buttons.
 */
package com.SELSANOR.sri_krishna_bhajan.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.SELSANOR.sri_krishna_bhajan.R;
import com.SELSANOR.sri_krishna_bhajan.other.DataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayListTest {

    /**
     * The exact text of the empty-playlist dialog; two tests compare against it.
     */
    static final String EMPTY = "Playlist is Empty. Click ok and select some songs to be played.";

    /**
     * Songs must be inserted before buildActivity, because the test at 280 expects player_playlist
     * to already match the stored rows once setup() returns.
     */
    PlayList open(String... songs) {
        // Uses the application context and the same database file name as the activity's own
        // helper, so both see the same rows.
        DataHelper data_helper = new DataHelper(RuntimeEnvironment.getApplication());
        for (String song : songs) {
            data_helper.insert_data(song);
        }
        PlayList activity = Robolectric.buildActivity(PlayList.class).setup().get();
        shadowOf(activity.play_listView).populateItems();
        return activity;
    }

    /**
     * position counts rendered child rows, so populateItems must have run; id then picks a view
     * inside that row.
     */
    View row(PlayList activity, int position, int id) {
        return activity.play_listView.getChildAt(position).findViewById(id);
    }

    /** Checks the dialog that is up, presses its OK and checks that the screen closes. */
    void assertDialogClosesScreen(PlayList activity, String message) {
        // getLatestDialog returns the most recently created dialog, which is the one the action
        // just brought up.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, ((TextView) dialog.findViewById(R.id.txt_message)).getText().toString());
        // Pressing OK must finish the activity; isFinishing turns true once finish() has been
        // called.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listsTheStoredSongsInAddedOrder() {
        // Stored out of alphabetical order, so a list sorted by name would fail the checks below.
        PlayList activity = open("b.mp3", "a.mp3");

        assertEquals("Playlist", activity.title.getText().toString());
        assertEquals(View.VISIBLE, activity.more.getVisibility());
        assertEquals(View.INVISIBLE, activity.playlist_txt.getVisibility());
        assertEquals(R.drawable.back2, shadowOf(activity.backButton.getBackground()).getCreatedFromResId());
        // The static list that PlayerScreen reads must mirror the stored order exactly.
        assertEquals(Arrays.asList("b.mp3", "a.mp3"), MainActivity.player_playlist);
        assertEquals("b.mp3", ((TextView) row(activity, 0, R.id.song_name)).getText().toString());
        assertEquals("a.mp3", ((TextView) row(activity, 1, R.id.song_name)).getText().toString());
    }

    @Test
    public void anEmptyPlaylistShowsTheDialogAndOkCloses() {
        // With no arguments open stores nothing, so the dialog appears as soon as the screen
        // opens.
        assertDialogClosesScreen(open(), EMPTY);
    }

    @Test
    public void tappingARowOnlineOpensThePlayerAtThatRow() {
        PlayList activity = open("b.mp3", "a.mp3");

        // The row's layout and its name view (at 299) both start the player; the extra is read
        // with -1 as default, so a missing index fails instead of passing.
        row(activity, 1, R.id.song_name_layout).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerScreen.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("index", -1));

        // Each started intent is consumed once, so this call returns only the second start.
        row(activity, 0, R.id.song_name).performClick();
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getIntExtra("index", -1));
    }

    @Test
    public void tappingARowOfflineShowsTheDialogAndOkCloses() {
        PlayList activity = open("b.mp3");
        // Clearing the active network makes the device report no connection before the tap.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        row(activity, 0, R.id.song_name).performClick();
        // No recorded intent at all means the player was not started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertDialogClosesScreen(activity, "Internet Connection is Not Available. Please close the app and try again.");
    }

    @Test
    public void deleteRemovesTheRowsSongAndTheLastBringsUpTheEmptyDialog() {
        PlayList activity = open("b.mp3", "a.mp3");

        row(activity, 0, R.id.delete_from_playlist).performClick();
        // The deletion changed the list's contents, so its rows are created again before being
        // read.
        shadowOf(activity.play_listView).populateItems();
        assertEquals(1, new DataHelper(activity).getDataFromDB().size());
        assertEquals(Collections.singletonList("a.mp3"), MainActivity.player_playlist);
        assertEquals(1, activity.play_listView.getChildCount());
        assertEquals("a.mp3", ((TextView) row(activity, 0, R.id.song_name)).getText().toString());

        // Removing the last song must leave the table empty and bring up the same empty dialog.
        row(activity, 0, R.id.delete_from_playlist).performClick();
        assertEquals(0, new DataHelper(activity).getDataFromDB().size());
        assertDialogClosesScreen(activity, EMPTY);
    }

    @Test
    public void moreOpensTheStorePage() {
        PlayList activity = open("b.mp3");

        activity.more.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Only the action and the data are checked; no component is named, so the system picks the
        // viewer.
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"), started.getData());
    }

    @Test
    public void backClosesTheScreen() {
        PlayList activity = open("b.mp3");

        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
