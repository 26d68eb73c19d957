/*
 * Prints through Logger and reads back the lines logged under the Happy tag. This relies on the
 * ERROR level already in force when the tests run: debug output is dropped and error output kept.
 * Arrays must print with their elements.
 */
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
        // Only the error line may appear; the debug line shows that the level filter is active.
        Logger.debug("debug line");
        Logger.error("error line");

        String printed = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Happy")) {
            printed += item.msg + "\n";
        }
        assertEquals(printed, false, printed.contains("debug line"));
        assertEquals(printed, true, printed.contains("error line"));
    }

    @Test
    public void arraysArePrintedWithTheirElements() {
        // The cast passes each array as a single argument, and each must print as its elements, as
        // in [1, 2] and [a, b].
        Logger.error((Object) new int[]{1, 2});
        Logger.error((Object) new String[]{"a", "b"});

        String printed = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Happy")) {
            printed += item.msg + "\n";
        }
        assertEquals(printed, true, printed.contains("[1, 2]") && printed.contains("[a, b]"));
    }
}
