/*
 * Shows the songs stored through DataHelper as a list with a delete button on each row. It copies
 * their names into the shared MainActivity.player_playlist and opens PlayerScreen at the tapped
 * position when the network check passes. onCreate clears the shared list and reloads rows from
 * the database, then either shows an empty-playlist dialog that closes the screen or copies each
 * name across. PlayerScreen reads the name at the passed "index" from that same shared list, so
 * its order must match the database order. The adapter re-reads the database on every row build
 * and after every delete, so the local and shared lists stay in step.
 */
package com.SELSANOR.sri_krishna_bhajan.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.SELSANOR.sri_krishna_bhajan.Model_class.Songs_Model_Class;
import com.SELSANOR.sri_krishna_bhajan.R;
import com.SELSANOR.sri_krishna_bhajan.other.DataHelper;
import com.SELSANOR.sri_krishna_bhajan.other.GlobalClass;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class PlayList extends AppCompatActivity{

    /**
     * Rows read from DataHelper; the adapter replaces this reference with a fresh query result
     * rather than editing it in place.
     */
    ArrayList<Songs_Model_Class> playlist;
    ListView play_listView;
    TextView title,playlist_txt;
    ImageButton backButton;
    DataHelper data_helper;
    /**
     * Shown when a row is tapped and left up while PlayerScreen starts; onStop dismisses it.
     */
    ProgressDialog pDialog;
    /**
     * This instance is the one re-attached after a delete; the adapter set in onCreate is a
     * separate instance.
     */
    AdapterClass adapterClass;
    Button more;
    private AdView mAdView;
    /**
     * Replaced by a new, unloaded ad whenever showInterstitial finds the current one not loaded.
     */
    InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_list);
        title = (TextView)findViewById(R.id.title_txt);
        playlist_txt = (TextView)findViewById(R.id.fav_txt);
        backButton = (ImageButton) findViewById(R.id.back_btn_img);
        adapterClass = new AdapterClass();
        more = (Button)findViewById(R.id.more);
        more.setVisibility(View.VISIBLE);
        play_listView = (ListView)findViewById(R.id.playlist);
        data_helper =new DataHelper(this);
        // The shared list is cleared before refilling, so names from an earlier visit cannot shift
        // the positions handed to PlayerScreen.
        MainActivity.player_playlist.clear();
        playlist = data_helper.getDataFromDB();
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Wait...");
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad is not waited on; the store page intent starts right after this call,
                // whether or not an ad was shown.
                showInterstitial();
                Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer");
                Intent _Intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
                startActivity(_Intent);
            }
        });

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);

        title.setText("Playlist");
        backButton.setBackgroundResource(R.drawable.back2);
        // Only logs each name and changes no state.
        for (int i=0;i<playlist.size();i++){
            Log.i("1111111111111111" ,"2222222222222222222222222222 "+playlist.get(i).getSong_name());
        }
        playlist_txt.setVisibility(View.INVISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // With no stored rows, OK both dismisses the dialog and finishes the activity, and touches
        // outside the dialog are ignored.
        if (playlist.size()==0){
            final Dialog dialog = new Dialog(PlayList.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.alert_dialog);
            TextView txt_message = (TextView)dialog.findViewById(R.id.txt_message);
            txt_message.setText("Playlist is Empty. Click ok and select some songs to be played.");

            Button btn_ok = (Button)dialog.findViewById(R.id.btn_ok);
            dialog.show();

            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.setCanceledOnTouchOutside(false);
        }
        else{
            // Names are copied in database order, so list position p and shared-list index p name
            // the same song.
            for (int i=0;i<playlist.size();i++){
                MainActivity.player_playlist.add(playlist.get(i).getSong_name());
            }
        }
        // getCount reads the shared list's size, so that list must be filled before the adapter is
        // attached.
        play_listView.setAdapter(new AdapterClass());
        play_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The spinner is dismissed here only when the network check fails; on success it
                // stays up until onStop runs as PlayerScreen covers this screen.
                pDialog.show();
                if (GlobalClass.isNetworkAvailable(PlayList.this)==true){
                    Intent intent =new Intent(PlayList.this,PlayerScreen.class);
                    intent.putExtra("index",position);
                    startActivity(intent);
                }else {
                    pDialog.dismiss();
                    AlertMethod(PlayList.this,"Internet Connection is Not Available. Please close the app and try again.");
                }

            }
        });
        // An interstitial is created and loaded at startup so that a later tap on "more" can find
        // one already loaded.
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();
    }

    /**
     * All three callbacks are empty, so nothing reloads after an ad closes; a reload happens only
     * when showInterstitial finds the ad not loaded.
     */
    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
            @Override
            public void onAdClosed() {
            }
        });
        return interstitialAd;
    }

    private void showInterstitial() {
        // Show the ad if it's ready. Otherwise reload the ad.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            mInterstitialAd = newInterstitialAd();
            loadInterstitial();
        }
    }

    /**
     * Loads into whatever object mInterstitialAd holds at the moment, so a new ad must be assigned
     * before this is called.
     */
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * OK dismisses the dialog and also finishes this activity, so every alert raised through here
     * ends the playlist screen.
     */
    void AlertMethod(Context c, String message){
        final Dialog dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog);
        TextView txt_message = (TextView)dialog.findViewById(R.id.txt_message);
        txt_message.setText(message);

        Button btn_ok = (Button)dialog.findViewById(R.id.btn_ok);
        dialog.show();

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                finish();
            }
        });
    }
    @Override
    protected void onStop() {
        super.onStop();

        // Clears the spinner left showing when PlayerScreen was started from a row tap.
        pDialog.dismiss();
    }



    /**
     * Row count comes from the shared name list, while row text comes from the reloaded playlist;
     * getItem and getItemId both return the position itself.
     */
    public class AdapterClass extends BaseAdapter {
        @Override
        public int getCount() {
            return MainActivity.player_playlist.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A single holder is shared by all rows and is overwritten on each getView call.
         */
        ViewHolder viewHolder;


        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // Both branches inflate a fresh row, so the recycled view passed in is never reused.
            if (viewHolder==null){
                viewHolder = new ViewHolder();
                LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = layoutInflater.inflate(R.layout.custom_list_row, viewGroup, false);
                viewHolder.songName = (TextView)view.findViewById(R.id.song_name);
                viewHolder.delete = (Button)view.findViewById(R.id.delete_from_playlist);
                viewHolder.songNameLayout = (LinearLayout) view.findViewById(R.id.song_name_layout);

            }else {
                viewHolder =new ViewHolder();
                LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = layoutInflater.inflate(R.layout.custom_list_row, viewGroup, false);
                viewHolder.songName = (TextView)view.findViewById(R.id.song_name);
                viewHolder.delete = (Button)view.findViewById(R.id.delete_from_playlist);
                viewHolder.songNameLayout = (LinearLayout) view.findViewById(R.id.song_name_layout);

            }

            final int fpos = position;
            // Every row build reloads the database and refills the shared list before fpos is
            // used, so the text set below reflects the current stored rows.
            playlist.clear();
            MainActivity.player_playlist.clear();
            playlist = data_helper.getDataFromDB();
            for (int i=0;i<playlist.size();i++){
                MainActivity.player_playlist.add(playlist.get(i).getSong_name());
            }

            // Tapping the row's layout or its name follows the same path as the list item click:
            // spinner, network check, then PlayerScreen with fpos as "index".
            viewHolder.songNameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pDialog.show();
                    if (GlobalClass.isNetworkAvailable(PlayList.this)==true){
                        Intent intent =new Intent(PlayList.this,PlayerScreen.class);
                        intent.putExtra("index",fpos);
                        startActivity(intent);
                    }else {
                        pDialog.dismiss();
                        AlertMethod(PlayList.this,"Internet Connection is Not Available. Please close the app and try again.");
                    }
                }
            });


            viewHolder.songName.setText(playlist.get(fpos).getSong_name());
            viewHolder.songName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pDialog.show();
                    if (GlobalClass.isNetworkAvailable(PlayList.this)==true){
                        Intent intent =new Intent(PlayList.this,PlayerScreen.class);
                        intent.putExtra("index",fpos);
                        startActivity(intent);
                    }else {
                        pDialog.dismiss();
                        AlertMethod(PlayList.this,"Internet Connection is Not Available. Please close the app and try again.");
                    }
                }
            });
            // Blanks the delete button's label.
            viewHolder.delete.setText("");
            viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A fresh query is made, and the song name at fpos is passed to delete_data.
                    // For example, with rows [A, B, C], deleting on row 1 passes "B".
                    ArrayList<Songs_Model_Class> model_classArrayList = data_helper.getDataFromDB();
                    data_helper.delete_data(model_classArrayList.get(fpos).getSong_name());

                    // Re-attaching the adapter and notifying it rebuilds the rows, and each
                    // rebuilt row reloads the database again.
                    play_listView.setAdapter(adapterClass);
                    adapterClass.notifyDataSetChanged();

                    // After the delete, the local and shared lists are rebuilt. An empty result
                    // shows the same closing dialog as onCreate; otherwise the names are copied
                    // back in database order.
                    playlist.clear();
                    MainActivity.player_playlist.clear();
                    playlist = data_helper.getDataFromDB();

                    if (playlist.size()==0){
                        final Dialog dialog = new Dialog(PlayList.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.alert_dialog);
                        TextView txt_message = (TextView)dialog.findViewById(R.id.txt_message);
                        txt_message.setText("Playlist is Empty. Click ok and select some songs to be played.");

                        Button btn_ok = (Button)dialog.findViewById(R.id.btn_ok);
                        dialog.show();

                        btn_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        dialog.setCanceledOnTouchOutside(false);
                    }
                    else{
                        for (int i=0;i<playlist.size();i++){
                            MainActivity.player_playlist.add(playlist.get(i).getSong_name());
                        }
                    }


                }
            });

            return view;
        }
        /**
         * Holds the three views of one row that getView binds.
         */
        class ViewHolder{
            TextView songName;
            Button delete;
            LinearLayout songNameLayout;
        }
    }



}
