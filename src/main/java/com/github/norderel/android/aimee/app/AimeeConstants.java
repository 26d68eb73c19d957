/*
 * Holds string constants: the intent extra keys for a title, an entity id and an entity, and the
 * server base URLs for production, staging and debug.
 */
package com.github.norderel.android.aimee.app;

public class AimeeConstants {

    private AimeeConstants() {
    }

    public static final String EXTRA_TITLE = "aimee.intent.extra.TITLE";
    public static final String EXTRA_ENTITY_ID = "aimee.intent.extra.ENTITY_ID";
    public static final String EXTRA_ENTITY = "aimee.intent.extra.ENTITY";

    public static final String API_URL = "https://api.service.example";
    public static final String STAGING_URL = "http://203.0.113.10";
    public static final String DEBUG_URL = "http://203.0.113.11:8088";
}
