/*
 * Holds event constants as KeyValue pairs; REGISTER pairs "user.register" with "2.0".
 */
package com.callevex.happy;

import com.callevex.happy.api.KeyValue;

public interface EventTypes {

    class Events {

        public static final KeyValue REGISTER = new KeyValue("user.register", "2.0");
    }
}
