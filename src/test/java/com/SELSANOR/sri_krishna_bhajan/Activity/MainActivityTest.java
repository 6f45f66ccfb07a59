/*
 * Robolectric tests that drive MainActivity through its real layout and songs array. setUp builds
 * the activity and forces the list to create its rows, so the tests can read them as children. The
 * tests then check the rendered names and the button label, that a repeated tap stores one row,
 * and that the button starts PlayList.
 */
package com.SELSANOR.sri_krishna_bhajan.Activity;

import android.content.Intent;
import android.widget.TextView;

import com.SELSANOR.sri_krishna_bhajan.R;
import com.SELSANOR.sri_krishna_bhajan.other.DataHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    MainActivity activity;
    String[] songs;

    @Before
    public void setUp() {
        // setup() carries the activity through create, start and resume, so onCreate has already
        // wired the views and listeners.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        songs = activity.getResources().getStringArray(R.array.songs);
        // A ListView has no child rows until laid out; populateItems creates them so getChildCount
        // and getChildAt see every row.
        shadowOf(activity.catalogue_listView).populateItems();
    }

    @Test
    public void showsTheCatalogueAndAPlaylistButton() {
        assertEquals(songs.length, activity.catalogue_listView.getChildCount());
        for (int i = 0; i < songs.length; i++) {
            assertEquals(songs[i], ((TextView) activity.catalogue_listView.getChildAt(i)).getText().toString());
        }
        assertEquals("Playlist", activity.playlist_btn.getText().toString());
    }

    @Test
    public void aTappedSongIsStoredOnce() {
        // Position 1 is the second song, so this test needs at least two entries in the array;
        // tapping it twice checks that the unique column keeps one row.
        shadowOf(activity.catalogue_listView).performItemClick(1);
        shadowOf(activity.catalogue_listView).performItemClick(1);

        // A separate helper opens the same database file and reads what the activity's helper
        // wrote.
        DataHelper data_helper = new DataHelper(activity);
        assertEquals(1, data_helper.getDataFromDB().size());
        assertEquals(songs[1], data_helper.getDataFromDB().get(0).getSong_name());
    }

    @Test
    public void thePlaylistButtonOpensPlayList() {
        activity.playlist_btn.performClick();

        // Under Robolectric startActivity only records the intent, and getNextStartedActivity
        // hands it back for inspection.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayList.class.getName(), started.getComponent().getClassName());
    }
}
