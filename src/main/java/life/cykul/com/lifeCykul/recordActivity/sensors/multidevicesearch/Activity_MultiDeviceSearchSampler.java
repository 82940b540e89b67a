/*
 * Runs an ANT+ multi-device search for the device types passed in the launching intent and shows
 * the results in two lists: newly found devices and devices already connected. Search results and
 * signal-strength updates are posted to the UI thread with runOnUiThread before any adapter or
 * view is changed, and RSSI values are matched to found devices by result ID. Tapping a row in
 * either list calls launchConnection. For speed and cadence sensors, launchConnection first stores
 * the device number in the sensor database unless it is already there. It then starts
 * AddSensorsActivity with the chosen result and finishes. If the search stops, the stop reason is
 * returned as the activity result and the screen closes.
 */
package life.cykul.com.lifeCykul.recordActivity.sensors.multidevicesearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dsi.ant.plugins.antplus.pcc.MultiDeviceSearch;
import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;
import com.dsi.ant.plugins.antplus.pccbase.MultiDeviceSearch.MultiDeviceSearchResult;

import java.util.ArrayList;
import java.util.EnumSet;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.database.SensorDataBaseHelper;
import life.cykul.com.lifeCykul.recordActivity.sensors.AddSensorsActivity;

public class Activity_MultiDeviceSearchSampler extends Activity

{
    Context mContext;
    
    ListView mFoundDevicesList;
   
    ArrayAdapter_MultiDeviceSearchResult mFoundAdapter;
    /**
     * Backing list for mFoundAdapter; onRssiUpdate walks this list directly to find the device
     * whose signal strength changed.
     */
    ArrayList<MultiDeviceSearchResultWithRSSI> mFoundDevices = new ArrayList<MultiDeviceSearchResultWithRSSI>();
    ListView mConnectedDevicesList;
    ArrayAdapter_MultiDeviceSearchResult mConnectedAdapter;
    /**
     * Backing list for mConnectedAdapter; RSSI updates are never matched against it.
     */
    ArrayList<MultiDeviceSearchResultWithRSSI> mConnectedDevices = new ArrayList<MultiDeviceSearchResultWithRSSI>();


    /**
     * Result code set by onSearchStopped, whose result intent carries the stop reason as an int
     * under EXTRA_KEY_MULTIDEVICE_SEARCH_RESULT.
     */
    public static final int RESULT_SEARCH_STOPPED = 1;
    
    /**
     * The launching intent must hold a bundle extra under BUNDLE_KEY that contains an EnumSet of
     * DeviceType under FILTER_KEY; onCreate reads both with no null checks.
     */
    public static final String FILTER_KEY = "com.dsi.ant.antplus.pluginsampler.multidevicesearch.filter";
    public static final String BUNDLE_KEY = "com.dsi.ant.antplus.pluginsampler.multidevicesearch.bundle";
    
    
    /**
     * Used with two meanings: the int stop reason in the result intent, and the selected
     * MultiDeviceSearchResult in the intent sent to AddSensorsActivity.
     */
    public static final String EXTRA_KEY_MULTIDEVICE_SEARCH_RESULT = "com.dsi.ant.antplus.pluginsampler.multidevicesearch.result";

    MultiDeviceSearch mSearch;


    TextView mStatus;
    ProgressBar progressBar;
   /**
    * Filled in by launchConnection from the tapped result, one device number and type per sensor
    * kind.
    */
   private int heartRateDeviceNo,bikeSPDDeviceNo,bikeCDDeviceNo,bikePowerDeviceNo;
   private DeviceType  HRType,SPDType,CDType,powerType;
   /**
    * Queried and written in launchConnection so that each speed or cadence device number is stored
    * only once.
    */
   SensorDataBaseHelper db;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multidevice_scan);
        mContext = this;
        progressBar = (ProgressBar) findViewById(R.id.progress);
        //Getting the reference to listView
       
        mFoundDevicesList = (ListView)findViewById(R.id.listView_FoundDevices);
        // Each adapter wraps its own list, so a device appears in exactly one list depending on
        // isAlreadyConnected.
        mFoundAdapter = new ArrayAdapter_MultiDeviceSearchResult(this, mFoundDevices);
        mFoundDevicesList.setAdapter(mFoundAdapter);
        
        mConnectedDevicesList = (ListView)findViewById(R.id.listView_AlreadyConnectedDevices);
        mConnectedAdapter = new ArrayAdapter_MultiDeviceSearchResult(this, mConnectedDevices);
        mConnectedDevicesList.setAdapter(mConnectedAdapter);
        
        // Both lists handle clicks the same way: the clicked position indexes the adapter, and the
        // wrapped search result is handed to launchConnection.
        mFoundDevicesList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
        
                launchConnection(mFoundAdapter.getItem(position).mDevice);

            }
        });
        
        mConnectedDevicesList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                launchConnection(mConnectedAdapter.getItem(position).mDevice);
            }
        });
        

        // Created before the search starts, because taps on any listed device reach
        // launchConnection, which uses it.
        db = new SensorDataBaseHelper(mContext);

        //Get the search filter from the bundle
        EnumSet<DeviceType> devFilter = (EnumSet<DeviceType>)getIntent().getBundleExtra(BUNDLE_KEY).getSerializable(FILTER_KEY);

        
        	//Request a search without proximity detection
        	mSearch = new MultiDeviceSearch(this, devFilter, mCallback, mRssiCallback);


    }
    
    /**
     * Pairs a search result with its latest signal strength; Integer.MIN_VALUE means no reading
     * has arrived yet.
     */
    public class MultiDeviceSearchResultWithRSSI
    {
        public MultiDeviceSearchResult mDevice;
        public int mRSSI = Integer.MIN_VALUE;
    }
    
    private MultiDeviceSearch.SearchCallbacks mCallback = new MultiDeviceSearch.SearchCallbacks()
    {
        @Override
        public void onDeviceFound(final MultiDeviceSearchResult mDevice )
        {

        	// The wrapper is built before the branch so that the same object can go into whichever
        	// list applies.
        	final MultiDeviceSearchResultWithRSSI result = new MultiDeviceSearchResultWithRSSI();
        	result.mDevice = mDevice;
            Log.e("on Device Found", "in searchsampler");
            if(mDevice.isAlreadyConnected())
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Log.e("Connected Devices 1", "in searchsampler");
                        // The title and list are made visible only when the first connected device
                        // arrives, while the adapter is still empty; later devices are just
                        // appended.
                        if(mConnectedAdapter.isEmpty())
                        {
                            Log.e("Connected Devices is 2", "empty in searchsampler");
                            findViewById(R.id.textView_AlreadyConnectedTitle).setVisibility(View.VISIBLE);
                        	mConnectedDevicesList.setVisibility(View.VISIBLE);
                        }
                        Log.e("Connected Devices 3", "in searchsampler");

                        mConnectedAdapter.add(result);
                        mConnectedAdapter.notifyDataSetChanged();
                    }

                });
            
            }
            else
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Log.e("Found Devices", "in searchsampler");
                        mFoundAdapter.add(result);
                        mFoundAdapter.notifyDataSetChanged();
                        // The spinner is hidden on the first newly found device; already-connected
                        // devices leave it showing.
                        progressBar.setVisibility(View.GONE);
                    }
                });
            
            }
        }

        @Override
        public void onSearchStopped(RequestAccessResult reason)
        {
            //Give result indicating search stopped
            Intent result = new Intent();
            
            // The reason is converted to an int so it can be stored as an intent extra that the
            // caller reads alongside RESULT_SEARCH_STOPPED.
            result.putExtra(EXTRA_KEY_MULTIDEVICE_SEARCH_RESULT, reason.getIntValue());
            
            setResult(RESULT_SEARCH_STOPPED, result);
            
            //Close multidevice searcher
            finish();
        }

		@Override
		public void onSearchStarted(MultiDeviceSearch.RssiSupport supportStatus) 
		{
			//Tell the user whether RSSI is available
			if(supportStatus == MultiDeviceSearch.RssiSupport.UNAVAILABLE)
        	{
        		// Only UNAVAILABLE and UNKNOWN_OLDSERVICE produce a message; any other status
        		// shows nothing.
        		Toast.makeText(mContext, "Rssi information not available.", Toast.LENGTH_SHORT).show();
        	}
        	else if(supportStatus == MultiDeviceSearch.RssiSupport.UNKNOWN_OLDSERVICE)
        	{
        		Toast.makeText(mContext, "Rssi might be supported. Please upgrade the plugin service.", Toast.LENGTH_SHORT).show();
        	}
		}
    };
    
    private MultiDeviceSearch.RssiCallback mRssiCallback = new MultiDeviceSearch.RssiCallback()
    {
    	@Override
    	public void onRssiUpdate(final int resultId, final int rssi)
    	{
    		//Store the RSSI received for the matching found device
    		runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                	// Linear search by resultID that stops at the first match; an ID with no
                	// matching found device, such as an already-connected one, is ignored.
                	for(MultiDeviceSearchResultWithRSSI foundDevice : mFoundDevices)
                	{
                		if(foundDevice.mDevice.resultID == resultId)
                		{
                			foundDevice.mRSSI = rssi;
                			mFoundAdapter.notifyDataSetChanged();
                			break;
                		}
                	}
                }
            });
    	}
    };

    /**
     * Closes mSearch as the activity is torn down, so the search module connection does not
     * outlive the screen.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        
        //Close the connection to the search module
        mSearch.close();
    }

    /**
     * Chooses the next screen by device type; for any type not listed, startIntent stays null and
     * the search screen stays open with nothing launched.
     */
    public void launchConnection( MultiDeviceSearchResult result )
    {
    	Intent startIntent;

    	switch(result.getAntDeviceType())
    	{
		case BIKE_POWER:
			 bikePowerDeviceNo=	result.getAntDeviceNumber();
			 powerType =result.getAntDeviceType();
			 String bikePowerType = powerType.toString();
    		startIntent = new Intent(this,AddSensorsActivity.class);
			break;

		case BIKE_SPD:
			 bikeSPDDeviceNo = result.getAntDeviceNumber();
			 SPDType = result.getAntDeviceType();
			 String spdType = SPDType.toString();


			// The duplicate check is keyed only on device number: tapping the same speed sensor
			// twice inserts one row and shows the "already there" toast the second time. In both
			// cases it goes on to AddSensorsActivity.
			if (db.getCompareSensorCount(bikeSPDDeviceNo)>0)
			{
				Toast.makeText(mContext,"Sensor details are already there",Toast.LENGTH_SHORT).show();
				Log.e("bikeSPDDeviceNo",bikeSPDDeviceNo+"");
			}
			else
			{
				db.insertSensorData(spdType, bikeSPDDeviceNo);
				Toast.makeText(mContext,"Sensor details inserted Successfully",Toast.LENGTH_SHORT).show();
			}

			Log.e("SPDDeviceNo===",bikeSPDDeviceNo+"");
			Log.e("SPDDeviceType",spdType);
			startIntent = new Intent(this, AddSensorsActivity.class);
			break;
		// Combined speed and cadence sensors skip the database and just navigate.
		case BIKE_SPDCAD:
			startIntent = new Intent(this,AddSensorsActivity.class);
			break;

		case BIKE_CADENCE:
			 bikeCDDeviceNo = result.getAntDeviceNumber();
			 CDType = result.getAntDeviceType();
			 String cadenceType = CDType.toString();

			// Same once-only insert as the speed case, using the cadence device number.
			if (db.getCompareSensorCount(bikeCDDeviceNo)>0)
			{
				Toast.makeText(mContext,"Sensor details are already there",Toast.LENGTH_SHORT).show();
				Log.e("bikeCDDeviceNo",bikeCDDeviceNo+"");
			}
			else
			{
				db.insertSensorData(cadenceType,bikeCDDeviceNo);
				Toast.makeText(mContext,"Selected Sensor inserted Successfully",Toast.LENGTH_SHORT).show();
			}

			Log.e("CDDeviceNo===",bikeCDDeviceNo+"");
			Log.e("CDDeviceType",cadenceType);

			startIntent = new Intent(this, AddSensorsActivity.class);
			break;


    	// Heart rate, like bike power, only records the number and type in fields and then
    	// navigates, with no database write.
    	case HEARTRATE:
			 heartRateDeviceNo = result.getAntDeviceNumber();
			 HRType =result.getAntDeviceType();
			 String hrType = HRType.toString();
    		startIntent = new Intent(this, AddSensorsActivity.class);
    		break;
    		
		default:
    		startIntent = null;
    		break;

    	}

    	if(startIntent != null)
    	{

    		//Give the result to the intent to start another activity
			startIntent.putExtra(EXTRA_KEY_MULTIDEVICE_SEARCH_RESULT, result);
			
			//Clear the activities above the started one
			startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			startActivity(startIntent);
			
			// Finishing the activity keeps Back from returning to the search, and the resulting
			// onDestroy closes mSearch.
			finish();
    	}
    }
}
