/*
 * Keeps database wrappers in a two-level concurrent map, from session id to database key to
 * wrapper, so one session's databases can be found by key or visited together. DataStore puts the
 * shared user database under the session key "NA".
 */
package com.ixtelin.androidsdk.core.datahandler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtelin.androidsdk.core.datahandler.databases.IxtelinBaseSQLiteWrapper;
import com.ixtelin.androidsdk.core.utils.Logger;

import java.util.concurrent.ConcurrentHashMap;

class DatabaseRegistry {

    @NonNull
    private static final String logTag = DatabaseRegistry.class.getSimpleName();

    private ConcurrentHashMap<String, ConcurrentHashMap<String, IxtelinBaseSQLiteWrapper>>
        registry = new ConcurrentHashMap<>();

    /**
     * Reuses the session's inner map when one exists; a second put with the same key replaces the
     * earlier wrapper.
     */
    void putDatabase(@NonNull String sessionId, @NonNull String dbName,
                            @NonNull IxtelinBaseSQLiteWrapper database) {
        ConcurrentHashMap<String, IxtelinBaseSQLiteWrapper> map;
        if (registry.containsKey(sessionId)) {
            map = registry.get(sessionId);
        } else {
            map = new ConcurrentHashMap<>();
        }
        map.put(dbName, database);
        registry.put(sessionId, map);
    }

    @Nullable
    IxtelinBaseSQLiteWrapper getDatabase(@NonNull String sessionId, @NonNull String dbName) {
        if (registry.containsKey(sessionId)) {
            return registry.get(sessionId).get(dbName);
        }
        Logger.e(logTag, "getDatabaseFor:" + sessionId + " Failed");
        return null;
    }

    @Nullable
    ConcurrentHashMap<String, IxtelinBaseSQLiteWrapper> getSessionDatabases(@NonNull String sessionId) {
        return registry.containsKey(sessionId) ? registry.get(sessionId) : null;
    }
}
