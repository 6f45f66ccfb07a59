/*
 * Inserts five names with b.mp3 repeated, deletes c.mp3 and expects b, a, d: the repeat is dropped
 * and b.mp3 keeps its first place, and the delete removes only the matching row.
 */
package com.SELSANOR.sri_krishna_bhajan.other;

import com.SELSANOR.sri_krishna_bhajan.Model_class.Songs_Model_Class;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DataHelperTest {

    @Test
    public void keepsAddedOrderStoresANameOnceAndDeletesJustThatName() {
        DataHelper data_helper = new DataHelper(RuntimeEnvironment.getApplication());
        // The second b.mp3 is ignored, so four rows exist before the delete.
        for (String song : new String[]{"b.mp3", "a.mp3", "b.mp3", "c.mp3", "d.mp3"}) {
            data_helper.insert_data(song);
        }
        data_helper.delete_data("c.mp3");

        ArrayList<String> names = new ArrayList<>();
        for (Songs_Model_Class song : data_helper.getDataFromDB()) {
            names.add(song.getSong_name());
        }
        assertEquals(Arrays.asList("b.mp3", "a.mp3", "d.mp3"), names);
    }
}
