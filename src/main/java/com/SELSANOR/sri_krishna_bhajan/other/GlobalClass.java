package com.SELSANOR.sri_krishna_bhajan.other;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * State and helpers shared by the screens.
 */
public class GlobalClass {

    // Timing of the current song; PlayerScreen sets them back to 0 when it stops a song.
    public static int song_start_min, song_start_sec, song_end_min, song_end_sec, progress;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * A new spinner with the message; the caller shows and dismisses it.
     */
    public static ProgressDialog showSpinner(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        return dialog;
    }
}
