package com.callevex.happy;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void appName() {
        assertEquals("好运刮刮乐", RuntimeEnvironment.getApplication().getString(
            RuntimeEnvironment.getApplication().getResources().getIdentifier("app_name", "string", "com.callevex.happy")));
    }
}
