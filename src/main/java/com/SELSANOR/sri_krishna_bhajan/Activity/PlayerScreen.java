/*
 * Streams one song at a time from a URL built from its name, using a MediaPlayer prepared
 * asynchronously and a MediaController that stays on screen. onCreate reads "index" from the
 * intent and looks up the name in MainActivity.player_playlist. playSong builds the URL and starts
 * preparation, and onPrepared starts playback and binds the controller to that player.
 * onCompletion and the controller's next button release the current player and advance index,
 * wrapping to 0 after the last entry. stopSong sets the player to null, which playSong needs in
 * order to create a new one.
 */
package com.SELSANOR.sri_krishna_bhajan.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.SELSANOR.sri_krishna_bhajan.R;
import com.SELSANOR.sri_krishna_bhajan.other.GlobalClass;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

/**
 * The activity itself is registered as the player's buffering, prepared, completion and error
 * listener.
 */
public class PlayerScreen extends AppCompatActivity implements MediaPlayer.OnBufferingUpdateListener,MediaPlayer.OnCompletionListener,MediaPlayer.OnPreparedListener,MediaPlayer.OnErrorListener {

    TextView playlist_txt,title_txt;
    ImageButton backButton;
    Handler handler, handler1;
    Button play, stop, forward, previous;
    TextView start_min, start_sec, end_min, end_sec, songTitle;
    ProgressDialog dialog;
    SeekBar song_slider;
    boolean isPlaying = false;
    int seekbar_value = 0;
    /**
     * index is the current song's position in MainActivity.player_playlist; completion, next and
     * previous change it.
     */
    int index,currentPosition;
    String url,Song_name;
    MediaPlayer mediaPlayer;
    MediaController mediaController;
    private AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_screen);

        songTitle = (TextView) findViewById(R.id.song_title);
        songTitle.setText("");

        handler = new Handler();

        backButton = (ImageButton) findViewById(R.id.back_btn_img);
        title_txt = (TextView)findViewById(R.id.title_txt);
        playlist_txt = (TextView) findViewById(R.id.fav_txt);

        mAdView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);

        backButton.setBackgroundResource(R.drawable.back2);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Releases the player before finishing so the stream does not keep playing.
                stopSong();
                finish();
            }
        });
        playlist_txt.setVisibility(View.INVISIBLE);
        Intent i = getIntent();
        // "index" is the row position from PlayList and must be a valid index into the shared list
        // filled there.
        index = i.getExtras().getInt("index");
        Song_name = MainActivity.player_playlist.get(index);
        playSong(Song_name);
    }

    /**
     * Does nothing when no player exists. Otherwise it zeroes the GlobalClass timing and progress
     * values, then stops, resets and releases the player and sets it to null.
     */
    private void stopSong() {
        if (mediaPlayer != null) {
            GlobalClass.song_start_min = 0;
            GlobalClass.song_start_sec = 0;
            GlobalClass.song_end_min = 0;
            GlobalClass.song_end_sec = 0;
            GlobalClass.progress = 0;
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * When a player already exists, this only toggles pause/resume on it and ignores song_name.
     * Callers therefore call stopSong first so that a new player is built for the new name.
     */
    private void playSong(String song_name) {
        final ProgressDialog dialog = GlobalClass.showSpinner(
                PlayerScreen.this, "Loading..."
        );
        dialog.show();

        // The base comes from the "songs_url" system property or the built-in default, and the
        // song name is appended directly, so the base must end with a slash.
        url = System.getProperty("songs_url", "http://203.0.113.10/~example/iPhoneApplications/sri_krishna_bhajan/")+ song_name;
        Log.i("******************", "**************** song name ="+ url);
        songTitle.setText(song_name);

        if (mediaPlayer != null) {

            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();

            } else {
                mediaPlayer.start();

            }

        } else {

            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnBufferingUpdateListener(this);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnErrorListener(this);

                // Controller that never hides itself
                mediaController = new MediaController(this){
                    @Override
                    public void hide() {}
                };

                mediaPlayer.setDataSource(url);

                // prepareAsync() returns at once; onPrepared starts the song when the stream is ready.
                mediaPlayer.prepareAsync();

            } catch (IOException e) {
                e.printStackTrace();
                // On an IOException the player is released and nulled. The controller was already
                // created above, so the listener setup below still has one.
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        // Next: with 3 songs, index 0 becomes 1 and index 2 wraps to 0. The controller is disabled
        // until onPrepared re-enables it.
        mediaController.setPrevNextListeners(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                mediaController.setEnabled(false);

                stopSong();

                String song_name;
                if (index<MainActivity.player_playlist.size()-1){
                    index +=1;
                    song_name = MainActivity.player_playlist.get(index);
                }
                else{
                    index=0;
                    song_name = MainActivity.player_playlist.get(index);
                }
                playSong(song_name);
            }
        }, new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Previous does not wrap; at index 0 it shows a toast and the current song keeps
                // playing.
                if (index >=1){
                    index -=1 ;
                    String song_name = MainActivity.player_playlist.get(index);
                    stopSong();
                    playSong(song_name);
                }else {
                    Toast.makeText(PlayerScreen.this,"Cannot go back.(First song of the list)",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Dismissed as soon as preparation has been requested, not when it completes.
        dialog.dismiss();
    }


    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopSong();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Any touch re-shows the controller; returning false leaves the event unconsumed.
        mediaController.show();
        return false;
    }


    @Override
    public void onPrepared(final MediaPlayer mp) {
        Log.d("TAG","onPrepared");
        // Playback starts here, once the asynchronous preparation finishes. The controller is then
        // bound to this player, and duration, position and playing state read as 0 or false if the
        // player throws.
        mp.start();
        mediaController.setMediaPlayer(new MediaController.MediaPlayerControl() {
            @Override
            public void start() {
                mp.start();
            }

            @Override
            public void pause() {
                mp.pause();
            }

            @Override
            public int getDuration() {
                int result=0;
                try{
                    result = mp.getDuration();
                }catch (Exception e){
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            public int getCurrentPosition() {
                int result=0;
                try{
                    result = mp.getCurrentPosition();
                }catch (Exception e){
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            public void seekTo(int pos) {
                mp.seekTo(pos);
            }

            @Override
            public boolean isPlaying() {
                boolean result =false;
                try {
                    result = mp.isPlaying();
                }catch (Exception e){


                }
                return result;
            }

            @Override
            public int getBufferPercentage() {
                return 0;
            }



            @Override
            public boolean canPause() {
                return true;
            }

            @Override
            public boolean canSeekBackward() {
                return true;
            }

            @Override
            public boolean canSeekForward() {
                return true;
            }

            @Override
            public int getAudioSessionId() {
                return 0;
            }
        });


        // The show call is queued on the handler, so it runs after this callback returns.
        mediaController.setAnchorView(findViewById(R.id.media_controller));
        handler.post(new Runnable() {
            @Override
            public void run() {
                mediaController.setEnabled(true);
                mediaController.show();
            }
        });
    }


    /**
     * A stream that fails stops there; returning true keeps onCompletion from moving on to the next song.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Releases the field's player rather than mp, so the next playSong call builds a new one.
        mediaPlayer.release();
        mediaPlayer = null;
        mediaController.setEnabled(false);
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Stopping first nulls the player, so playSong takes the new-player branch for the next
        // song.
        stopSong();
        mediaController.setEnabled(false);

        String song;
        // Same wraparound as the next button: with 4 songs, index 3 becomes 0.
        if (index<MainActivity.player_playlist.size()-1){
            index +=1;
            song = MainActivity.player_playlist.get(index);
        }
        else{
            index=0;
            song = MainActivity.player_playlist.get(index);
        }
        playSong(song);

    }
}
