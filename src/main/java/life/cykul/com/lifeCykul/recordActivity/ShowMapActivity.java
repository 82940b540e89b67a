/*
 * Shows one recorded route on a Google map: the points stored offline under the "uid" passed in
 * the intent are read into two static lists, then drawn as a line with start and end markers once
 * the map is ready. onCreate fills the lists before it asks for the map, so onMapReady can read
 * them straight away and calls drawPolyline only when there are points. A location client is built
 * in onCreate, connected in onStart and disconnected in onStop. Its connection callbacks do
 * nothing.
 */
package life.cykul.com.lifeCykul.recordActivity;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.JointType;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;

import java.util.ArrayList;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.database.OfflineDatabaseHelper;
import life.cykul.com.lifeCykul.overrideFonts;

public class ShowMapActivity extends AppCompatActivity implements OnMapReadyCallback,GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener  {

    GoogleMap googleMap;

    GoogleApiClient googleApiClient;

    Polyline line;

    String uid;

    OfflineDatabaseHelper oldb;

    /**
     * Parallel lists, so index i of latitude pairs with index i of longitude. They are static and
     * shared, reset in onCreate, filled by getLocalData and read in onMapReady.
     */
    public static ArrayList<Double> latitude,longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_map);

        // The lists are recreated on each create, because static fields would otherwise keep the
        // points loaded by an earlier instance and the route would grow.
        latitude = new ArrayList<>();
        longitude = new ArrayList<>();

        uid = getIntent().getStringExtra("uid");

        oldb = new OfflineDatabaseHelper(this);
        // This runs synchronously before getMapAsync, so the lists are already complete when
        // onMapReady is called later on the main thread.
        getLocalData();

        overrideFonts oll = new overrideFonts();

        oll.overrideFonts2(this, getWindow().getDecorView());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.geoMap);
        mapFragment.getMapAsync(this);

        buildGoogleApiClient();
    }

    public void buildGoogleApiClient() {
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    @Override
    public void onMapReady(GoogleMap gm) {

        googleMap = gm;
        Log.e("onMap", "Ready");

        Log.d("latlongSize", "" + latitude.size() + "," + longitude.size());
        try {
            // The guard is needed because drawPolyline reads the first and last elements, which
            // would throw on an empty list. With no points the map is shown without a route.
            if (latitude.size() > 0 && longitude.size() > 0) {
                drawPolyline(latitude, longitude);
            }
        }catch (IllegalStateException e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        googleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        googleApiClient.disconnect();
    }
    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    public void drawPolyline(ArrayList<Double> lati,ArrayList<Double> longi) {

        Log.e("drawPolyline", "called");

        PolylineOptions options = new PolylineOptions()
                .width(8)
                .jointType(JointType.ROUND)
                .color(getResources().getColor(R.color.blueColorTrans))
                .startCap(new RoundCap())
                .endCap(new RoundCap())
                .geodesic(true);

        LatLngBounds.Builder builderLatLng = new LatLngBounds.Builder();

        LatLng labelLatitude = new LatLng( lati.get(0), longi.get(0));
        googleMap.addMarker(new MarkerOptions().position(labelLatitude).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)).title("Start Point"));

        LatLng labelLongitude = new LatLng( lati.get(lati.size() -1), longi.get( lati.size() -1));
        googleMap.addMarker(new MarkerOptions().position(labelLongitude).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)).title("End Point"));


        // Each point goes into both the line and the bounds builder, so the camera frame covers
        // the whole route and not just the two markers.
        for (int i=0; i< lati.size(); i++) {

            LatLng point = new LatLng( lati.get(i),  longi.get(i));
            options.add(point);
            builderLatLng.include(point);
        }

        line = googleMap.addPolyline(options);
        // The bounds get 50 px of padding on each side so the markers are not clipped at the map
        // edges.
        final CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builderLatLng.build(), 50);

        // The camera move is deferred until the map has loaded, because a bounds-based update
        // needs the map view to have its size.
        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {

                googleMap.animateCamera(cu);
            }
        });


    }

    @Override
    public boolean onSupportNavigateUp() {
        // finish() is called before overridePendingTransition so the slide-out animation applies
        // to this activity closing.
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back press only finishes this activity with the same slide
        // animation as the toolbar up button.
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    /**
     * Reads every location row stored for uid, taking latitude from column 2 and longitude from
     * column 3 as strings and parsing them to doubles. A value that cannot be parsed makes
     * parseDouble throw.
     */
    public void getLocalData() {
        Log.d("Moulat12345678","" + uid);
        Cursor cursor = oldb.getAllLocationData(uid);
        // An empty result is closed without being read, which leaves both lists empty.
        if (cursor.getCount() <= 0) {
            cursor.close();
        } else {
            while (cursor.moveToNext()) {
                String lati = cursor.getString(2);
                String longi = cursor.getString(3);
                ShowMapActivity.latitude.add(Double.parseDouble(lati));
                ShowMapActivity.longitude.add(Double.parseDouble(longi));

            }
            cursor.close();
        }
    }
}
