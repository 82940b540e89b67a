/*
 * Loads, applies and refreshes the SDK's remote configuration and builds service URLs from it.
 * initialize() reads config.cfg from app storage or falls back to a built-in default, applies its
 * tick interval, chunk retry window and service paths when the config is enabled, writes it back,
 * and registers for visibility changes. On the first foreground it posts app, device and user
 * information to the config endpoint, saves a valid returned config to the file for the next
 * initialize, and starts a historic-data sync, then deregisters so this happens once. Historic
 * data fetched from the server is archived as a single record in user_info.db.
 */
package com.ixtelin.androidsdk.core.utils.config;

import android.content.ContentValues;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.datahandler.HourlyEventLogger;
import com.ixtelin.androidsdk.core.models.IDataStorable;
import com.ixtelin.androidsdk.core.utils.DateTimeUtils;
import com.ixtelin.androidsdk.core.utils.Logger;
import com.ixtelin.androidsdk.core.utils.application.IVisibilityListener;
import com.ixtelin.androidsdk.core.utils.network.NetworkResponse;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager implements IVisibilityListener {
    private static final String TAG = "a";
    private final long oneDayMillis = 24 * 60 * 60 * 1000;
    /**
     * Seconds between ticks; set from a float literal, so the default is slightly above 0.1 rather
     * than exactly 0.1.
     */
    private double tickInterval = 0.1f;
    /**
     * Default 1800; replaced by chunk_retry_window when an enabled config supplies it.
     */
    private int chunkRetryWindow = 30 * 60;
    private String configUrl;
    /**
     * Whether config.cfg existed at the last load; exposed through hasConfigFile.
     */
    private boolean configFileExists;
    private JSONObject config;
    /**
     * Maps service keys to server paths; while null, getServiceUrl falls back to the built-in
     * paths.
     */
    private JSONObject servicePaths;
    private boolean postEnabled = true;

    public void initialize(Context context, String appKey) {
        // Must run before any POST, because postPayload reads configUrl.
        buildConfigUrl();

        config = loadConfigFile(context);
        // Null only when the default config also fails to parse; then nothing is applied, saved or
        // registered.
        if (config == null) return;

        applyConfig(config);
        // Writing the loaded config back makes a default config the on-disk file for later
        // launches.
        saveConfigToFile(config, context);

        SDKController.getInstance().registerForApplicationStateChanges(this);
    }

    private void syncHistoricData() {
        if (!SDKController.getInstance().isNetworkAvailable()) return;

        // registerEvents runs whenever the network is available, even when there are no dates. A
        // null date list means nothing to sync; the literal "all" starts the chained 30-day fetch,
        // and any other value is sent as a single dates parameter.
        String dates = SDKController.getInstance().getDataManager().getHistoricDataDates();
        HourlyEventLogger.getInstance().registerEvents();
        if (dates == null) return;

        String url = buildHistoricUrl();
        if (!dates.equals("all"))
            fetchData(url.concat("&dates=").concat(dates), -1, false);
        else
            appendHistoricDates(url, 1);
    }

    @NonNull
    private String buildHistoricUrl() {
        SDKController instance = SDKController.getInstance();
        return "https://server.analytics.example/v1/sync/historic-data?appId=<app-id>&userId=<user-id>"
                .replace("<app-id>", instance.getApplicationID())
                .replace("<user-id>", instance.getDeviceID());
    }

    // Requests five more past days per call, stopping once more than 30 days back
    private void appendHistoricDates(String url, int alreadyFetched) {
        if (alreadyFetched > 30) return;

        DateTimeUtils dateTimeUtils = SDKController.getInstance().getDateTimeUtils();
        Date today = new Date();

        Calendar calendar = new GregorianCalendar();
        calendar.setTime(today);
        // Example: with alreadyFetched 1 the batch covers today minus 1 through minus 5 and the
        // next call starts at 6; calls at 1, 6, 11, 16, 21 and 26 cover days 1 to 30, and the call
        // with 31 returns.
        calendar.add(Calendar.DAY_OF_MONTH, -alreadyFetched);
        for (int i = 1; i <= 5; i++) {
            Date previousDate = calendar.getTime();
            String date = dateTimeUtils.getDateString(previousDate);
            url = url.concat("&dates=").concat(date);
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        fetchData(url, alreadyFetched + 5, true);
    }

    private void fetchData(String url, int dayOffset, boolean chain) {
        SDKController.getInstance().getDataFromServer(url, (NetworkResponse response) -> {
            // The next batch is requested before this response is checked, so a failed or
            // unparsable batch does not end the chain; it starts from a fresh base URL so dates
            // from earlier batches are not carried over.
            if (chain) appendHistoricDates(buildHistoricUrl(), dayOffset);

            if (response.getCode() != 200) {
                Logger.e(TAG, "Failed to get data");
                return;
            }
            try {
                JSONObject data = new JSONObject(response.getResponseString());
                // An empty JSON object is not archived.
                if (data.length() > 0) storeHistoricData(data);
            } catch (JSONException e) {
                Logger.e(TAG, "Invalid response: "+e.getMessage());
            }
        });
    }

    private void storeHistoricData(JSONObject data) {
        SDKController.getInstance().getDataManager().archiveDataFor("NA", new IDataStorable() {
            @Override
            public ContentValues getContentValues() {
                ContentValues cv = new ContentValues();
                cv.put("h_data", data.toString());
                return cv;
            }

            @NonNull
            @Override
            public String getEventType() {
                return "complete_h_data";
            }

            @NonNull
            @Override
            public String getDBName() {
                return "user_info.db";
            }
        });
    }

    private void applyConfig(JSONObject configuration) {
        // Without enable set to true every default stays; when enabled, missing keys keep their
        // current values except service_paths, which becomes null.
        if (configuration.optBoolean("enable", false)) {
            tickInterval = configuration.optDouble("tick_interval", tickInterval);
            chunkRetryWindow = configuration.optInt("chunk_retry_window", chunkRetryWindow);
            servicePaths = configuration.optJSONObject("service_paths");
        }
    }

    private boolean isValidConfig(JSONObject config) {
        try {
            // JSONObject.get throws for a missing key, so any absent key lands in the catch and
            // the method returns false.
            return config.get("Monitoring") != null
                    && config.get("Modules") != null
                    && config.get("tickinterval") != null;
        } catch (JSONException e) {
            SDKController.getInstance().logException("cm_invalid_cfg",e);
        }
        return false;
    }

    private void saveConfigToFile(JSONObject config, Context context) {
        if (config == null) return;
        SDKController.getInstance().dispatchToBackgroundThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String path;
                    // On API 21 and later the file goes in the no-backup directory, which Android
                    // excludes from automatic backup; loadConfigFile uses the same choice so both
                    // agree on the path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        path = context.getNoBackupFilesDir().getAbsolutePath() + File.separator + "config.cfg";
                    } else {
                        path = context.getFilesDir().getAbsolutePath() + File.separator + "config.cfg";
                    }
                    File file = new File(path);
                    BufferedWriter writer = new BufferedWriter(new FileWriter(file));
                    writer.write(config.toString());
                    writer.flush();
                    writer.close();
                } catch (IOException e) {
                    SDKController.getInstance().logException("cm_sv_cfg",e);
                }
            }
        }, -1);
    }

    private JSONObject loadConfigFile(Context context) {
        JSONObject config = null;
        File file;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            file = new File(context.getNoBackupFilesDir().getAbsolutePath(), "config.cfg");
        } else {
            file = new File(context.getFilesDir().getAbsolutePath(), "config.cfg");
        }
        try {
            try {
                // A missing or unreadable file, or text that is not valid JSON, leaves config
                // null, and the method falls through to the default.
                configFileExists = file.exists();
                if (configFileExists) {
                    String configJson = readFileAsString(file);
                    config = new JSONObject(configJson);
                }
                if (config != null)
                    return config;
            } catch (JSONException e) {
                SDKController.getInstance().logException("cm_rd_cfg",e);
            }
        } catch (Throwable t) {
            // The default config is still read before the error propagates
            loadDefaultConfig();
            throw t;
        }
        config = loadDefaultConfig();
        return config;
    }

    private JSONObject loadDefaultConfig() {
        DefaultConfig defConfig = new DefaultConfig();
        String configJson = defConfig.getConfigJson();
        JSONObject config = null;
        try {
            config = new JSONObject(configJson);
        } catch (JSONException e) {
            SDKController.getInstance().logException("cm_rd_cfg",e);
            Logger.wtf(TAG, "readDefaultConfig: ", e);
        }
        return config;
    }

    @NonNull
    @SuppressWarnings("all")
    private String readFileAsString(File file) {
        StringBuilder configStr = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line;
            // Lines are joined without separators, which JSON parsing tolerates; on IOException
            // the text read so far, possibly empty, is returned.
            while ((line = reader.readLine()) != null)
                configStr.append(line);

        } catch (IOException e) {
            SDKController.getInstance().logException("cm_rd2_cfg",e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                }
            }
        }
        return configStr.toString();
    }

    private String buildPostPayload() {
        JSONObject j = new JSONObject();
        try {
            SDKController sdkCtrl = SDKController.getInstance();
            // Produces the string "245.0".
            j.put("sdk_version", String.valueOf(245.0));
            j.put("app_info", sdkCtrl.getAppInfo().toJson());
            j.put("device_info", sdkCtrl.getDeviceInfo().toJson());
            j.put("user_attributes", sdkCtrl.getUserAttributes());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return j.toString();
    }

    public void postPayload(Context context) {
        SDKController controller = SDKController.getInstance();
        if (controller.isNetworkAvailable()) {
            final String url = configUrl;
            final String payload = buildPostPayload();
            // A non-200 response is only logged. A 200 response must hold a details object that
            // passes isValidConfig before it is written to the file; it is not applied to the
            // running instance.
            controller.postDataToServer(payload, url, (NetworkResponse response) -> {
                try {
                    if (response.getCode() != 200) {
                        Logger.w(TAG, "Response Code: " + response.getCode() + ", URL: " + url + " for ->" + payload);
                        return;
                    }
                    JSONObject jsonResponse = new JSONObject(response.getResponseString());
                    JSONObject config = jsonResponse.getJSONObject("details");
                    if (isValidConfig(config)) saveConfigToFile(config, context);

                } catch (JSONException e) {
                    controller.logException("cm_sv_cfg", e);
                }
            });
        }
    }

    private void buildConfigUrl() {
        String appID = SDKController.getInstance().getApplicationID();
        configUrl = "https://server.analytics.example/v2/api/config?appId=".concat(appID);
    }

    public long getTickIntervalMillis() {
        // Example: the default 0.1f widened to double is about 0.1000000015, so 1000 times it is
        // about 100.0000015, and the cast truncates this to 100.
        return (long) (1000 * tickInterval);
    }

    public double getTickInterval() { return tickInterval; }
    public long getChunkRetryWindow() { return chunkRetryWindow; }

    public String getServiceUrl(@NonNull String service_key) {
        String url = "";
        try {
            // Example: a configured path "/x" for a key gives the host followed by "/x"; a key
            // with no configured path and no built-in default gets an empty path, so only the host
            // is returned.
            if (servicePaths != null && servicePaths.has(service_key))
                url = "https://server.analytics.example" + servicePaths.getString(service_key);
            else
                url = "https://server.analytics.example" + getDefaultPath(service_key);
        } catch (JSONException e) {
            SDKController.getInstance().logException("cm_g_sp", e);
        }
        return url;
    }

    private String getDefaultPath(String service_key) {
        String path = "";
        // Keys other than these three map to an empty path.
        switch (service_key) {
            case "chunks_path": {
                path = "/v2/api/chunks?appId="+SDKController.getInstance().getApplicationID();
                break;
            }
            case "gzip_chunk_path": {
                path = "/v2/api/gzip-chunks?appId="+SDKController.getInstance().getApplicationID();
                break;
            }
            case "logs_path": {
                path = "/v1/api/apps/"+SDKController.getInstance().getApplicationID()+"/logs";
                break;
            }
        }
        return path;
    }

    public JSONObject getConfig() {
        return config;
    }

    public boolean hasConfigFile() {
        return configFileExists;
    }

    @Override
    public void onBecameForeground(Context context, long time) {
        // Runs once: after posting and syncing, this listener deregisters itself, so later
        // foreground transitions do nothing here.
        if (postEnabled) postPayload(context);
        syncHistoricData();
        SDKController.getInstance().deregisterFromApplicationStateChanges(this);
    }

    @Override
    public void onBecameBackground(Context context, long time) {
    }
}
