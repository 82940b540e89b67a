/*
 * Draws a recorded route on a Google Map from two comma-separated coordinate strings passed as the
 * intent extras "latitude" and "longitude". onCreate strips square brackets from both strings and
 * requests the map asynchronously. onMapReady then parses both strings into Double lists and hands
 * them to drawPolyline, which adds start and end markers and the path line, and zooms to fit once
 * the map has loaded. A GoogleApiClient with the LocationServices API is connected in onStart and
 * disconnected in onStop, and its connection callbacks are empty.
 */
package life.cykul.com.lifeCykul.offlineSavedActivities;

import android.content.Intent;
import android.graphics.Color;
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
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

import life.cykul.com.lifeCykul.R;
import life.cykul.com.lifeCykul.overrideFonts;

/**
 * Implements the map-ready callback plus the GoogleApiClient connection callbacks, so this
 * activity is both the map and client listener.
 */
public class OfflineShowMapActivity extends AppCompatActivity implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    GoogleMap googleMap;
    String latitude,longitude;
    Polyline line;
    /**
     * Filled in onMapReady, then read by drawPolyline by index, so both lists are expected to be
     * the same length.
     */
    ArrayList<Double> arrLat;
    ArrayList<Double> arrLng;
    GoogleApiClient googleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_map);
        // apply the app font to all views
        new overrideFonts().overrideFonts2(this, getWindow().getDecorView());

        //setting toolbar for this screen

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.geoMap);
        // onMapReady reads latitude, which is assigned further down in onCreate, so this relies on
        // the callback arriving after onCreate returns.
        mapFragment.getMapAsync(this);
        buildGoogleApiClient();

        arrLat = new ArrayList<>();
        arrLng = new ArrayList<>();

        Intent intent = getIntent();
        // Both extras must be present, because replace is called on the result directly; for
        // example "[12.9,13.0]" becomes "12.9,13.0".
        latitude = intent.getStringExtra("latitude").replace("[","").replace("]","");
        longitude = intent.getStringExtra("longitude").replace("[","").replace("]","");

    }



    public void buildGoogleApiClient() {
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // An empty latitude string skips parsing and drawing, leaving a blank map; only latitude
        // is checked here.
        if(latitude.length()>0){
            String latitudeList[] = null;
            String longitudeList[] = null;
            // For "12.9, 13.0" the split gives "12.9" and " 13.0", and Double.parseDouble ignores
            // the leading space; a non-numeric piece throws NumberFormatException, which is not
            // caught.
            latitudeList = latitude.split(",");
            longitudeList = longitude.split(",");

            for (String ltt : latitudeList) {
                arrLat.add(Double.parseDouble(ltt));
            }

            for (String lgg : longitudeList) {
                arrLng.add(Double.parseDouble(lgg));
            }

            // Only IllegalStateException from drawing is caught and printed; other exceptions
            // propagate.
            try {
                drawPolyline(arrLat, arrLng);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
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

    @Override
    protected void onStart() {
        super.onStart();
        // The client is connected here and disconnected in onStop, matching the visible lifecycle.
        googleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        googleApiClient.disconnect();
    }

    /**
     * Needs at least one point. The end point and the loop both index longitudes by latitudes'
     * positions, so longitudes must have at least as many entries as latitudes.
     */
    public void drawPolyline(ArrayList<Double> latitudes, ArrayList<Double> longitudes){
        Log.e("drawPolyline","called");
        // A 5-pixel blue line, drawn geodesic so long segments follow the earth's curvature.
        PolylineOptions polyline = new PolylineOptions().width(5).color(Color.BLUE).geodesic(true);
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        LatLng startPoint = new LatLng(latitudes.get(0), longitudes.get(0));
        LatLng endPoint = new LatLng(latitudes.get(latitudes.size()-1), longitudes.get(latitudes.size()-1));
        googleMap.addMarker(new MarkerOptions().position(startPoint).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)).title("Start Point"));
        googleMap.addMarker(new MarkerOptions().position(endPoint).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)).title("End Point"));

        for(int i=0; i<latitudes.size(); i++) {
            LatLng latLng = new LatLng(latitudes.get(i), longitudes.get(i));
            polyline.add(latLng);
            // Each point is added to the line and to the bounds, so the camera below frames the
            // whole route.
            builder.include(latLng);
        }
        line = googleMap.addPolyline(polyline);
        // A bounds update without explicit size must not run before the map is laid out, so it is
        // built now with 50-pixel padding but only animated in onMapLoaded.
        final CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 50);
        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                googleMap.animateCamera(cu);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        // The reverse slide animation is applied after finish so closing mirrors the opening
        // transition.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly without calling super, so the same reverse animation is used as for
        // the toolbar arrow.
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
