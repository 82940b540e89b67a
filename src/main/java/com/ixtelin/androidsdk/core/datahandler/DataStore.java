/*
 * Keeps the SQLite wrappers for the current session, for earlier stored sessions and for the
 * shared user database (registered under the session key "NA") in a DatabaseRegistry, and sends
 * attribute writes, chunk writes and closes through one DbWriteExecutor, so they run one at a time
 * on a background thread in the order they were queued. init must run first: it sets the session
 * id, links the executor to the registry and registers the user, meta-event and session databases.
 * loadStoredDatabases then adds the databases of session ids kept in preferences. Reads such as
 * buildChunkPayload query the wrappers directly on the calling thread. A stored session's unsent
 * chunks are sent; once a session other than the current one has nothing left, its databases are
 * closed on the queue and their files deleted.
 */
package com.ixtelin.androidsdk.core.datahandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.util.Pair;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtelin.androidsdk.core.Attributes;
import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.chunk.ChunkPayload;
import com.ixtelin.androidsdk.core.datahandler.databases.IxtelinBaseSQLiteWrapper;
import com.ixtelin.androidsdk.core.datahandler.databases.AppDeviceInfoDatabase;
import com.ixtelin.androidsdk.core.datahandler.databases.DatabaseCallback;
import com.ixtelin.androidsdk.core.datahandler.databases.EventDatabase;
import com.ixtelin.androidsdk.core.datahandler.databases.MetaEventDatabase;
import com.ixtelin.androidsdk.core.datahandler.databases.SessionDatabase;
import com.ixtelin.androidsdk.core.datahandler.databases.UserInfoDatabase;
import com.ixtelin.androidsdk.core.models.ChunkMeta;
import com.ixtelin.androidsdk.core.models.IDataStorable;
import com.ixtelin.androidsdk.core.pluginmanager.PluginLoader;
import com.ixtelin.androidsdk.core.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class holds the sqlite database helpers classes. It also provides the
 * interface to access the databases
 */
public class DataStore {

    @NonNull
    private static final String logTag = com.ixtelin.androidsdk.core.datahandler.DataStore.class.getSimpleName();

    /**
     * App data directory, set in init; deleteDatabaseFile builds "<dataDir>/databases/<name>" from
     * it.
     */
    @NonNull
    private String dataDirPath;

    /**
     * Current session id; prefixes its database file names and is the registry key for every call
     * that takes no session id; removeSession skips it.
     */
    @NonNull
    private String sessionId;

    /**
     * Single-thread queue shared by all attribute writes, chunk writes and closes; it resolves
     * write targets through databaseRegistry.
     */
    @NonNull
    private DbWriteExecutor archiveQueue = new DbWriteExecutor();

    /**
     * Two-level map from session id to database key to wrapper.
     */
    @NonNull
    private DatabaseRegistry databaseRegistry = new DatabaseRegistry();

    /**
     * Created only when the old user database file exists at init, and read by getUserAttributes.
     */
    @Nullable
    private UserDbHelper userDbHelper;

    private boolean hasUserDb;

    public void init(@NonNull Context context, @NonNull JSONObject config, @NonNull String sessionId) {
        this.dataDirPath = context.getApplicationInfo().dataDir;
        this.sessionId = sessionId;
        // Must happen before any write is queued, because enqueueWrite looks up its target
        // database in this registry.
        archiveQueue.setRegistry(databaseRegistry);

        // For session "abc" the files become "abc_session.db", "abc_core_chunks.db" and
        // "abc_basic_info.db".
        String dbNamePrefix = this.sessionId + "_";

        // The user database is shared by all sessions and kept across repeated inits.
        registerUserDatabase(context);
        // The meta-event database is keyed to the current session but is built from the process
        // name and config, not from the session prefix.
        registerMetaEventsDb(context, config);
        registerSessionDatabases(context, this.sessionId, dbNamePrefix, null);

        String userDbPath = context.getApplicationInfo().dataDir + "/ApxUserDatabases/ApxUserDB";
        // The old user database is read at most once per init. getUserAttributes clears this flag
        // after queuing its contents.
        hasUserDb = new File(userDbPath).exists();
        if (hasUserDb)
            userDbHelper = new UserDbHelper(context);
    }

    /**
     * For each session id kept in preferences, registers its three core databases plus any plugin
     * databases found under its "<id>_" prefix; putDatabase overwrites, so an id that is already
     * registered gets new wrappers under the same keys.
     */
    public void loadStoredDatabases(@NonNull Context context, @NonNull PluginLoader pluginLoader) {
        String dbNamePrefix;

        ArrayList<String> sessionIds = SDKController.getInstance().getSharedPreferencesWrapper().getSessionIds();

        for (String sessionId : sessionIds) {
            dbNamePrefix = sessionId + "_";
            ArrayList<Pair<String, ? extends IxtelinBaseSQLiteWrapper>> plugins =
                    pluginLoader.getStoredDatabasesFrom(context, dbNamePrefix);

            registerSessionDatabases(context, sessionId, dbNamePrefix, plugins);
        }
    }

    private void registerUserDatabase(Context context) {
        // Checking first keeps the existing wrapper when init runs again.
        if (databaseRegistry.getDatabase("NA", "user_info.db") == null)
            registerDatabase("NA", "user_info.db",
                    new UserInfoDatabase(context, "user_info.db"));
    }

    private void registerMetaEventsDb(@NonNull Context context, @NonNull JSONObject config) {
        SDKController controller = SDKController.getInstance();
        String processName = controller.getProcessName();
        MetaEventDatabase metaEventsDb = new MetaEventDatabase(context, processName, config);
        registerDatabase(this.sessionId, "meta_events.db", metaEventsDb);
    }

    /**
     * The registry keys differ from the file names: the chunk database file is
     * "<prefix>core_chunks.db" but its key is "chunk_details". plugins is null when called from
     * init.
     */
    private void registerSessionDatabases(@NonNull Context context, @NonNull String sessionId,
                                          @NonNull String dbNamePrefix,
                                          @Nullable ArrayList<Pair<String, ? extends IxtelinBaseSQLiteWrapper>> plugins) {
        EventDatabase chunkDetailsDatabase = new EventDatabase(context, dbNamePrefix + "core_chunks.db");
        SessionDatabase sessionDatabase = new SessionDatabase(context, dbNamePrefix + "session.db");
        AppDeviceInfoDatabase deviceInfoDatabase = new AppDeviceInfoDatabase(context, dbNamePrefix + "basic_info.db");

        registerDatabase(sessionId, "basic_info.db", deviceInfoDatabase);
        registerDatabase(sessionId, "session.db", sessionDatabase);
        registerDatabase(sessionId, "chunk_details", chunkDetailsDatabase);

        if (plugins != null) {
            for (Pair<String, ? extends IxtelinBaseSQLiteWrapper> plugin : plugins) {
                // plugin.first is used as the registry key, plugin.second as the wrapper.
                registerDatabase(sessionId, plugin.first, plugin.second);
            }
        }
    }

    /**
     * Queued for the current session; the storable's getDBName chooses which registered database
     * receives it.
     */
    public void archiveData(@NonNull IDataStorable data) {
        archiveDataFor(sessionId, data);
    }

    public void archiveDataFor(@NonNull String sessionId, @NonNull IDataStorable data) {
        archiveQueue.enqueueWrite(sessionId, data, null);
    }

    @Deprecated
    public void saveSessionAttributesMap(@NonNull HashMap<String, String> attrs) {
        saveAttributeMap(sessionId, "session_attributes_tbl", "session.db", attrs);
    }

    @Deprecated
    public void saveUserAttributesMap(@NonNull HashMap<String, String> attrs) {
        saveAttributeMap("NA", "user_attributes", "user_info.db", attrs);
    }

    @Deprecated
    private void saveAttributeMap(@NonNull String sessionId, @NonNull String tableName, @NonNull String key_value_dbName, @NonNull HashMap<String, String> attrs) {
        // A null map writes nothing; entries with a null key or value are skipped one by one.
        if (attrs == null)
            return;
        for (Map.Entry<String, String> entry : attrs.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key == null || value == null)
                continue;
            IDataStorable storable = buildKeyValueStorable(key, value, tableName, key_value_dbName);
            archiveQueue.enqueueWrite(sessionId, storable, null);
        }
    }

    public void saveSessionAttributes(@NonNull Attributes attributes) {
        saveAttributes(sessionId, "session_attributes_tbl", "session.db", attributes);
    }

    public void saveUserAttributes(@NonNull Attributes attributes) {
        saveAttributes("NA", "user_attributes", "user_info.db", attributes);
    }

    /**
     * Queues one write per attribute, each value wrapped with a type tag by buildValueStorable; a
     * JSONException ends the loop, but writes queued before it still run.
     */
    private void saveAttributes(@NonNull String sessionId, @NonNull String tableName,
                                @NonNull String dbName, @NonNull Attributes attributes) {
        JSONObject objects = attributes.getAttributes();
        try {
            JSONArray keys = objects.names();
            // names() is null when there are no attributes
            if (keys == null)
                return;
            int length = keys.length();
            for (int i = 0; i < length; ++i) {
                String key = keys.getString(i);
                Object obj = objects.get(key);
                IDataStorable storable = buildValueStorable(key, obj, tableName, dbName);
                archiveQueue.enqueueWrite(sessionId, storable, null);
            }
        } catch (JSONException e) {
            return;
        }
    }

    /**
     * For a session other than the current one, the callback closes that session's databases after
     * this write completes; because closes go through the same queue, they run after any write
     * queued earlier.
     */
    public void enqueueChunk(final String sessionId, final ChunkMeta chunk) {
        DatabaseCallback callback = null;
        if (!sessionId.equals(this.sessionId))
            callback = new DatabaseCallback() {
                @Override
                public void onComplete() {
                    Logger.d(logTag, "Closing the db for s: " + sessionId + ", current sId: " + DataStore.this.sessionId);
                    DataStore.this.closeSessionDatabases(sessionId);
                }
            };
        archiveQueue.enqueueWrite(sessionId, chunk, callback);
    }

    /**
     * The callback runs on the executor thread after the chunk row is saved, and only if the
     * target database was found.
     */
    public void enqueueChunkWithCallback(@NonNull String sessionId, @NonNull ChunkMeta chunk, DatabaseCallback callback) {
        archiveQueue.enqueueWrite(sessionId, chunk, callback);
    }

    public void registerDatabase(@NonNull String sessionId, @NonNull String key, @NonNull IxtelinBaseSQLiteWrapper database) {
        databaseRegistry.putDatabase(sessionId, key, database);
    }

    /**
     * The returned object holds the "user_attributes" table. Attributes from the old user file are
     * only queued here, so they appear from the next call on.
     */
    public JSONObject getUserAttributes() {
        com.ixtelin.androidsdk.core.datahandler.databases.IxtelinBaseSQLiteWrapper database = databaseRegistry.getDatabase("NA", "user_info.db");
        JSONObject attrsUser = new JSONObject();
        if (database != null) {
            attrsUser = database.getAttributesFromTable("user_attributes");

            // userDbHelper is set whenever hasUserDb is true, since init sets both together.
            if (hasUserDb) {
                saveAttributes("NA", "user_attributes"
                        , "user_info.db", userDbHelper.readUserAttributes());
                hasUserDb = false;
            }
        }
        return attrsUser;
    }

    /**
     * Builds one JSON document from the given session's session.db and basic_info.db, the
     * controller's user attributes, the chunk_meta_tbl row whose number matches the chunk, and
     * details merged from every database of that session, then populates a ChunkPayload from it.
     * Any exception, including a missing database, is logged and yields null.
     */
    @Nullable
    public ChunkPayload buildChunkPayload(@NonNull ChunkMeta chunk, @NonNull String sessionId, boolean filter) {
        ChunkPayload chunkPayload = null;
        try {
            JSONObject chunkData = new JSONObject();

            IxtelinBaseSQLiteWrapper database = databaseRegistry.getDatabase(sessionId, "session.db");
            if (database == null)
                throw new Exception("Database is null");

            JSONObject sessionInfo = database.getFirstRowDataFromTable("session_info_tbl");

            JSONObject sessionAttributes = database.getAttributesFromTable("session_attributes_tbl");

            chunkData.put("session_info", sessionInfo);
            chunkData.put("session_attributes", sessionAttributes);

            SDKController controller = SDKController.getInstance();
            // User info comes from the controller rather than from this session's databases.
            JSONObject userInfo = controller.getUserAttributes();

            IxtelinBaseSQLiteWrapper infoDatabase = databaseRegistry.getDatabase(sessionId, "basic_info.db");
            if (infoDatabase == null)
                throw new Exception("Database is null");

            JSONObject appInfo = infoDatabase.getFirstRowDataFromTable("app_info_tbl");
            JSONObject deviceInfo = infoDatabase.getFirstRowDataFromTable("device_info_tbl");

            JSONObject chunkDetails = getChunkDetails(sessionId, chunk.getNumber(), filter);
            // chunk_meta_tbl lives in session.db; the row is chosen by chunk number only.
            JSONObject chunkMeta = database.getDataFromARowInTable("chunk_meta_tbl",
                    "number=?", new String[]{String.valueOf(chunk.getNumber())});

            chunkData.put("app_info", appInfo);
            chunkData.put("device_info", deviceInfo);
            chunkData.put("user_info", userInfo);
            chunkData.put("chunk_meta", chunkMeta);
            chunkData.put("chunk_details", chunkDetails);

            chunkPayload = new ChunkPayload();
            chunkPayload.populate(chunkData);

        } catch (Exception e) {
            e.printStackTrace();
            SDKController.getInstance().logException("g_ch", e);
        }
        return chunkPayload;
    }

    @NonNull
    private JSONObject getChunkDetails(@NonNull String sessionId, int number, boolean filter) {
        // Each wrapper receives the object built so far and returns it with its own entries for
        // this chunk number; the order follows ConcurrentHashMap iteration, not registration
        // order. An unknown session gives an empty object.
        ConcurrentHashMap<String, IxtelinBaseSQLiteWrapper> sessionDatabases =
                databaseRegistry.getSessionDatabases(sessionId);
        JSONObject chunkDetails = new JSONObject();
        if (sessionDatabases == null)
            return chunkDetails;
        for (Map.Entry<String, IxtelinBaseSQLiteWrapper> entry : sessionDatabases.entrySet()) {
            IxtelinBaseSQLiteWrapper wrapper = entry.getValue();
            chunkDetails = wrapper.getDataForChunk(chunkDetails, number, filter);
        }

        return chunkDetails;
    }

    /**
     * Builds a payload with empty user, device and chunk ids and a fixed session id, with device,
     * app and user info from the controller, and fills its app_events from the current session's
     * meta-event database. Returns null when that database is missing or has no events; otherwise
     * the first pair is the one getChunk returned.
     */
    @Nullable
    public Pair<Pair<Long, Long>, ChunkPayload> collectMetaEvents(boolean filter) {
        SDKController controller = SDKController.getInstance();
        ChunkPayload chunk = new ChunkPayload();
        chunk.getSessionInfo().setUserId("");
        chunk.getSessionInfo().setCustomUserId("");
        chunk.getSessionInfo().setDeviceId("");
        chunk.getSessionInfo().setSessionId("|||-def@ult-met@-$e$$!on-!d-|||");
        chunk.getChunkMeta().setId("");
        chunk.setDeviceInfo(controller.getDeviceInfo());
        chunk.setAppInfo(controller.getAppInfo());
        chunk.setUserInfo(controller.getUserAttributes());

        // These defaults are returned if getChunk throws, giving a range of (0, 0) with no events.
        Pair<Pair<Long, Long>, JSONArray> chunkRes = Pair.create(Pair.create(0L, 0L), new JSONArray());
        try {
            MetaEventDatabase metaDatabase = (MetaEventDatabase) databaseRegistry.getDatabase(sessionId, "meta_events.db");
            if (metaDatabase == null)
                return null;
            chunkRes = metaDatabase.getChunk(filter);
            if (chunkRes.second.length() < 1)
                return null;
            chunk.getChunkEvents().putEvents("app_events", chunkRes.second);
            // The other event categories are present but empty.
            chunk.getChunkEvents().putEvents("navigation_events", new JSONArray());
            chunk.getChunkEvents().putEvents("system_events", new JSONArray());
        } catch (Exception e) {
            controller.logException("g_ch_me", e);
        }
        return Pair.create(chunkRes.first, chunk);
    }

    /**
     * Reads the highest chunk number in chunk_meta_tbl, then every row with sent_status 0; each
     * unsent chunk numbered below chunkNumber is sent again. For a session other than the current
     * one, new chunks found in its databases are queued; if there are none and there were no
     * unsent rows, the session is removed.
     */
    public void sendPendingChunks(@NonNull String sessionId, int chunkNumber) {
        SDKController controller = SDKController.getInstance();
        IxtelinBaseSQLiteWrapper database = databaseRegistry.getDatabase(sessionId, "session.db");

        if (database == null) return;
        // Stays 0 when the query fails; with no rows MAX gives NULL, which getInt reads as 0.
        int lastChunkNumber = 0;
        Cursor cursor = null;
        try {
            String query = "SELECT MAX(number) FROM chunk_meta_tbl";
            cursor = database.getReadableDatabase().rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst())
                lastChunkNumber = cursor.getInt(0);
        } catch (SQLiteException se) {
        } finally {
            if (cursor != null)
                cursor.close();
        }

        ArrayList<JSONObject> chunks = database.getEntireDataFromTable("chunk_meta_tbl",
                "sent_status" + "=?", String.valueOf(0));
        int length = chunks.size();
        // Holds every unsent chunk number, including those not resent, so enqueueNewChunks does
        // not queue them again. Example: chunkNumber 5 and unsent rows 3 and 5 send only 3, yet
        // both are recorded.
        SparseIntArray chunkMap = new SparseIntArray();
        for (int i = 0; i < length; ++i) {
            JSONObject jsonObject = chunks.get(i);
            try {
                ChunkMeta chunk = new ChunkMeta();
                chunk.fromJson(jsonObject);
                chunkMap.put(chunk.getNumber(), 0);
                if (chunk.getNumber() < chunkNumber)
                    controller.sendChunk(sessionId, chunk, false);
            } catch (JSONException e) {
            }
        }
        // The current session is never given new chunks or removed here.
        if (!sessionId.equals(this.sessionId))
            if (!enqueueNewChunks(sessionId, chunkMap, lastChunkNumber) && length == 0)
                removeSession(sessionId);
    }

    /**
     * Each database of the session reports a pending chunk number or -1. A number counts as new
     * only if it is not already an unsent row and is above the stored maximum; e.g. with
     * lastChunkNumber 4 and unsent {3}, a report of 5 is queued, while 3 or 4 is skipped. Each new
     * chunk is written as a ChunkMeta and sent once that write completes. Returns whether any
     * chunk was queued.
     */
    private boolean enqueueNewChunks(@NonNull final String sessionId, SparseIntArray chunkMap, int lastChunkNumber) {
        SDKController controller = SDKController.getInstance();
        ConcurrentHashMap<String, IxtelinBaseSQLiteWrapper> sessionDatabases =
                databaseRegistry.getSessionDatabases(sessionId);
        if (sessionDatabases == null)
            return false;
        boolean hasNewChunks = false;
        ArrayList<Integer> numbers = new ArrayList<>();
        for (Map.Entry<String, IxtelinBaseSQLiteWrapper> entry : sessionDatabases.entrySet()) {
            IxtelinBaseSQLiteWrapper wrapper = entry.getValue();
            int number = wrapper.getNewChunkNumber();
            if (number != -1 && chunkMap.get(number, -1) == -1 && number > lastChunkNumber) {
                // Recording the number stops a second database that reports the same number from
                // queuing it twice.
                chunkMap.put(number, 0);
                hasNewChunks = true;
                numbers.add(number);
            }
        }
        int length = numbers.size();
        if (length > 1) {
            Logger.e(logTag, "Something is wrong");
        }
        for (int i = 0; i < length; ++i) {
            int number = numbers.get(i);
            final ChunkMeta chunk = new ChunkMeta();
            chunk.setIdAndNumber(sessionId, number);

            // The reporting time is the moment of queuing, in milliseconds.
            chunk.addReportingTime(new Date().getTime());

            // sendChunk runs on the executor thread after the chunk row is saved, so the row
            // exists when the chunk is built.
            enqueueChunkWithCallback(sessionId, chunk, new DatabaseCallback() {
                @Override
                public void onComplete() {
                    Logger.d(logTag, "Send New Chunk");
                    controller.sendChunk(sessionId, chunk, true);
                }
            });
        }
        return hasNewChunks;
    }

    /**
     * Uses the current session only; passes the condition "_id" with the single argument "0" to
     * the wrapper, and returns null when no database is registered under dbKey.
     */
    @Nullable
    public Object getEventData(@NonNull String dbKey, @NonNull String eventType) {
        IxtelinBaseSQLiteWrapper wrapper = databaseRegistry.getDatabase(sessionId, dbKey);
        if (wrapper != null) {
            String whereCondition = "_id";
            return wrapper.getEventDataInRange(eventType, whereCondition, new String[]{String.valueOf(0)});
        }
        return null;
    }

    /**
     * The storable writes a row with the key and the raw string value into the table named by
     * eventType, in the database registered under dbName.
     */
    @Deprecated
    private IDataStorable buildKeyValueStorable(@NonNull final String key, @NonNull final String value,
                                                @NonNull final String eventType, @NonNull final String dbName) {
        return new IDataStorable() {
            @Override
            @NonNull
            public String getEventType() {
                return eventType;
            }

            @Override
            @NonNull
            public String getDBName() {
                return dbName;
            }

            @Override
            public ContentValues getContentValues() {
                ContentValues values = new ContentValues();
                values.put("key", key);
                values.put("value", value);
                return values;
            }
        };
    }

    /**
     * The value is stored as the bytes of a JSON object {"t": tag, "v": value}; e.g. key "plan"
     * with value true gives {"t":"b","v":true}. Arrays get "a", Booleans "b" and everything else,
     * numbers included, "s".
     */
    private IDataStorable buildValueStorable(@NonNull final String key, @NonNull final Object value,
                                             @NonNull final String eventType, @NonNull final String dbName) {
        return new IDataStorable() {
            @Override
            @NonNull
            public String getEventType() {
                return eventType;
            }

            @Override
            @NonNull
            public String getDBName() {
                return dbName;
            }

            @Override
            public ContentValues getContentValues() {
                ContentValues values = new ContentValues();
                values.put("key", key);
                JSONObject obj = new JSONObject();
                try {
                    obj.put("t", value instanceof JSONArray? "a": value instanceof Boolean? "b": "s");
                    obj.put("v", value);
                    // String.getBytes uses the platform default charset, which is UTF-8 on
                    // Android.
                    values.put("value", obj.toString().getBytes());
                } catch (JSONException e) {
                    //Cannot happen
                }
                return values;
            }
        };
    }

    /**
     * The current session is never removed. Dropping the id from preferences keeps
     * loadStoredDatabases from registering it again.
     */
    public void removeSession(@NonNull String sessionId) {
        if (!sessionId.equals(this.sessionId)) {
            SDKController.getInstance().getSharedPreferencesWrapper().removeSessionId(sessionId);
            deleteDatabasesFor(sessionId);
        }
    }

    /**
     * Deletes directly on the calling thread, not through the write queue.
     */
    public void updateMetaEventsRange(@NonNull Long minId, @NonNull Long maxId) {
        MetaEventDatabase metaDb = (MetaEventDatabase) databaseRegistry.getDatabase(sessionId, "meta_events.db");
        if (metaDb != null)
            metaDb.deleteEventsInRange(minId, maxId);
    }

    private void deleteDatabasesFor(@NonNull final String sessionId) {
        Logger.d(logTag, "Deleting databases for: " + sessionId);
        // The files are deleted in the close callbacks, so each one goes only after its wrapper is
        // closed on the executor thread, behind any write queued earlier.
        closeDatabases(sessionId, true);
    }

    /**
     * Compares against the controller's session id rather than this.sessionId.
     */
    public void closeSessionDatabases(@NonNull String sessionId) {
        if (!sessionId.equals(SDKController.getInstance().getSessionId()))
            closeDatabases(sessionId, false);
    }

    /**
     * Queues one close task per database of the session; the wrappers stay registered afterwards.
     * With toDelete set, each file is deleted after its own close completes.
     */
    private void closeDatabases(@NonNull final String sessionId, final boolean toDelete) {
        ConcurrentHashMap<String, IxtelinBaseSQLiteWrapper> sessionDatabases
                = databaseRegistry.getSessionDatabases(sessionId);
        if (sessionDatabases == null)
            return;
        Iterator<Map.Entry<String, IxtelinBaseSQLiteWrapper>> iterator = sessionDatabases.entrySet().iterator();
        while (iterator.hasNext()) {
            final Map.Entry<String, IxtelinBaseSQLiteWrapper> entry = iterator.next();
            final IxtelinBaseSQLiteWrapper wrapper = entry.getValue();
            archiveQueue.enqueueClose(wrapper, new DatabaseCallback() {
                @Override
                public void onComplete() {
                    Logger.d(logTag, "Database " + entry.getKey() + " closed for: " + sessionId);
                    if (toDelete)
                        deleteDatabaseFile(wrapper, sessionId);
                }
            });
        }
    }

    private void deleteDatabaseFile(IxtelinBaseSQLiteWrapper wrapper, String sessionId) {
        String dbName = wrapper.getDatabaseName(); //This will be the complete name "dbNamePrefix" + "key"
        // Only files whose name contains the session id are deleted, so a plugin database named
        // without the prefix is kept.
        if (!dbName.contains(sessionId))
            return;
        String dbPath = dataDirPath + "/databases/" + dbName;
        File dbFile = new File(dbPath);
        // From API 16, SQLiteDatabase.deleteDatabase also removes the journal and related files;
        // before that only the file and its "-journal" are deleted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            SQLiteDatabase.deleteDatabase(dbFile);
        else {
            if (dbFile.exists())Logger.d(logTag, "Del: " +dbFile.delete());
            dbFile = new File(dbPath + "-journal");
            if (dbFile.exists())Logger.d(logTag, "Del: " +dbFile.delete());
        }
    }

    /**
     * Reads the stored user id, then marks it used; null when the user database is not registered.
     */
    @Nullable
    public String consumeUserId() {
        UserInfoDatabase userDB = (UserInfoDatabase) databaseRegistry.getDatabase("NA", "user_info.db");
        String userId = null;
        if (userDB != null) {
            userId = userDB.getUserId();
            userDB.markUserIdUsed();
        }
        return userId;
    }

    /**
     * Keeps the number of the session's latest chunk in the SDK preferences.
     */
    public void saveChunkIndex(@NonNull String sessionId, int chunkIndex) {
        // The key is "<sessionId>_chunk_index" and the int is stored as a long.
        SDKController.getInstance().getSharedPreferencesWrapper().putLong(sessionId + "_chunk_index", chunkIndex);
    }

    /**
     * The days whose hourly history the server still has to send: null when none, "all" when
     * nothing was received yet, else the days joined by commas.
     */
    @Nullable
    public String getHistoricDataDates() {
        UserInfoDatabase userDB = (UserInfoDatabase) databaseRegistry.getDatabase("NA", "user_info.db");
        return userDB != null ? userDB.getHistoricDataDates() : null;
    }

    /**
     * Uses the current session; gives an empty object when its session.db is not registered.
     */
    public JSONObject getSessionAttributes() {
        IxtelinBaseSQLiteWrapper sessionDatabase = databaseRegistry.getDatabase(sessionId, "session.db");
        if (sessionDatabase == null)
            return new JSONObject();

        return sessionDatabase.getAttributesFromTable("session_attributes_tbl");
    }
}
