/*
 * Builds the start screen from the songs string array: the list shows every name, a tap writes
 * that name through DataHelper, and the button moves on to PlayList. Nothing is read back here.
 * The database rows and the static player_playlist are the state the later screens share, so
 * tapping order, not catalogue order, decides the playlist order.
 */
package com.SELSANOR.sri_krishna_bhajan.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.SELSANOR.sri_krishna_bhajan.R;
import com.SELSANOR.sri_krishna_bhajan.other.DataHelper;

import java.util.ArrayList;

/**
 * The start: lists the catalogue's songs. Tapping one stores it in the playlist, and the
 * Playlist button opens PlayList.
 */
public class MainActivity extends AppCompatActivity {

    // The stored song names in the stored order: PlayList fills it, PlayerScreen reads it by index.
    public static ArrayList<String> player_playlist = new ArrayList<>();

    ListView catalogue_listView;
    Button playlist_btn;
    DataHelper data_helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The helper must exist before any tap, because the click listener below uses this field.
        data_helper = new DataHelper(this);
        // Final so the anonymous listener can capture it; the adapter shows this same array, so a
        // list position is also an index into it.
        final String[] songs = getResources().getStringArray(R.array.songs);
        catalogue_listView = (ListView) findViewById(R.id.catalogue);
        catalogue_listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, songs));
        catalogue_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A second tap on the same song adds nothing, because the table's unique column
                // makes the insert be ignored, and the user sees no feedback either way.
                data_helper.insert_data(songs[position]);
            }
        });
        playlist_btn = (Button) findViewById(R.id.playlist_btn);
        playlist_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MainActivity is not finished, so going back from PlayList returns here.
                startActivity(new Intent(MainActivity.this, PlayList.class));
            }
        });
    }
}
