package com.github.norderel.android.logger;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The level the app's release start-up sets (ERROR) filters what the logger prints.
 */
@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    @Test
    public void errorLevelPrintsErrorsButNoDebug() {
        Logger.debug("debug line");
        Logger.error("error line");

        String printed = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Happy")) {
            printed += item.msg + "\n";
        }
        assertEquals(printed, false, printed.contains("debug line"));
        assertEquals(printed, true, printed.contains("error line"));
    }
}
