/*
 * Checks that DATA_DIR equals the external storage root reported under Robolectric, followed by a
 * fixed path under Android/data.
 */
package com.lanrato.riversdk.config;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlobalConstantsTest {

    @Test
    public void dataDirIsUnderExternalStorage() {
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/global37",
                GlobalConstants.DATA_DIR);
    }
}
