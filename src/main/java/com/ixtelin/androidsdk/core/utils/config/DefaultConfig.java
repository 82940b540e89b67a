/*
 * Holds the fallback configuration as one JSON string; the class and its method are
 * package-private, so only the config package can read it.
 */
package com.ixtelin.androidsdk.core.utils.config;

/**
 * The built-in configuration, used until a config file has been saved from the server.
 */
class DefaultConfig {

    /**
     * Builds the same text on every call. Under plugins.survey sit the keys hash_path and
     * config_path, the names SurveyPlugin reads from its configs; both paths still hold the
     * literal <app-id> and <user-id> markers, which nothing here fills in, and service_paths is an
     * empty object.
     */
    String getConfigJson() {
        return "{"
                + "\"enable\": true,"
                + "\"tick_interval\": 0.1,"
                + "\"chunk_retry_window\": 1800,"
                + "\"service_paths\": {},"
                + "\"max_chunk_event_count\": 30,"
                + "\"max_meta_event_count\": 30,"
                + "\"max_inactive_session_time\": 1800,"
                + "\"max_bg_chunk_send_time\": 60,"
                + "\"max_fg_chunk_send_time\": 60,"
                + "\"send_sdk_logs\": true,"
                + "\"plugins\": {"
                + "\"crash\": {\"enabled\": true},"
                + "\"survey\": {\"enabled\": true, \"validate_hash\": true,"
                + "\"hash_path\": \"/v1/apps/<app-id>/users/<user-id>/configs/hash?type=SURVEY\","
                + "\"config_path\": \"/v1/apps/<app-id>/users/<user-id>/configs?type=SURVEY\"}"
                + "}"
                + "}";
    }
}
