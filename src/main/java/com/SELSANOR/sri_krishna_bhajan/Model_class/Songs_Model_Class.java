package com.SELSANOR.sri_krishna_bhajan.Model_class;

/**
 * One song stored in the playlist.
 */
public class Songs_Model_Class {

    String song_name;

    public Songs_Model_Class(String song_name) {
        this.song_name = song_name;
    }

    public String getSong_name() {
        return song_name;
    }
}
