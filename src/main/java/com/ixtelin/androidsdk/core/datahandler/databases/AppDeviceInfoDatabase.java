/*
 * SQLite helper at schema version 3 that holds one app-info table and one device-info table. Both
 * tables use _id as the primary key with a default of 0, so rows written without an _id share key
 * 0. saveData maps a table name to one of the two tables and writes the content values there.
 * Unknown names are reported through the SDK exception logger.
 */
package com.ixtelin.androidsdk.core.datahandler.databases;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.models.IDataStorable;

public class AppDeviceInfoDatabase extends IxtelinBaseSQLiteWrapper {

    private static final String TAG = "a";


    public AppDeviceInfoDatabase(Context context, String databaseName) {
        // A null factory means default cursors. When an existing file has a lower version than 3,
        // onUpgrade runs.
        super(context, databaseName, null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS app_info_tbl"
                + " (_id INTEGER DEFAULT 0, "
                + "bundle_id text, "
                + "app_version text, "
                + "app_name text, "
                + "app_mode text, "
                + "installation_time text, "
                + "sdk_first_run_time_web REAL, "
                + "PRIMARY KEY(_id))");

        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS device_info_tbl"
                + " (_id INTEGER DEFAULT 0, "
                + "hardware_model text, "
                + "os_version text, "
                + "id text, "
                + "country text, "
                + "device_registration_token text, "
                + "width int, "
                + "height int, "
                + "platform text, "
                + "dpi text, "
                + "width_px int, "
                + "height_px int, "
                + "PRIMARY KEY(_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Upgrading drops both tables and recreates them empty, so any version change discards
        // every stored row.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS app_info_tbl");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS device_info_tbl");

        onCreate(sqLiteDatabase);
    }

    @Override
    public void saveData(String tableName, IDataStorable dataStorable) {
        // Both the short and the "_tbl" names are accepted: "app_info" gives 2 and "app_info_tbl"
        // gives 3, and both write to app_info_tbl.
        int caseValue = -1;
        switch (tableName) {
            case "app_info":
                caseValue = 2;
                break;
            case "device_info":
                caseValue = 0;
                break;
            case "app_info_tbl":
                caseValue = 3;
                break;
            case "device_info_tbl":
                caseValue = 1;
                break;
            default:
                break;
        }
        switch (caseValue) {
            case 0:
            case 1:
                upsertDataToTableInDatabase("device_info_tbl", dataStorable.getContentValues(), null, null);
                break;
            case 2:
            case 3:
                upsertDataToTableInDatabase("app_info_tbl", dataStorable.getContentValues(), null, null);
                break;
            default:
                // An unrecognised name such as "foo" leaves caseValue at -1, so nothing is saved.
                // The SQLException is passed to the logger rather than thrown here.
                SDKController.getInstance().logException("unable to save data for " + tableName + " in " + getDatabaseName(), new SQLException(getDatabaseName()));
                break;
        }
    }
}
