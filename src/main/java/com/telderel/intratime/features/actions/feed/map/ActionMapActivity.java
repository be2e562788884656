/*
 * Loads one clocking from Realm in onCreate and keeps that managed object until the map is ready.
 * onMapReady then places a titled marker on it and moves the camera there. A clocking that cannot
 * be found, or one with no recorded location, closes the screen with a message before any map is
 * requested. The Realm instance stays open for as long as the activity lives, because the clocking
 * is read again in the map callback.
 */
package com.telderel.intratime.features.actions.feed.map;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.os.ConfigurationCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.telderel.intratime.R;
import com.telderel.intratime.database.Action;

import io.realm.Realm;

import java.util.Locale;

/**
 * Shows one clocking, given by its local id in the "ACTION_ID" extra, as a marker on a map with
 * the camera on it.
 */
public class ActionMapActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Camera zoom level used when the map centres on the marker.
     */
    private static final float MAP_ZOOM = 16f;
    /**
     * Same type names as the feed list, indexed by the action type.
     */
    private static final int[] TYPE_NAMES = {R.string.strActionType0, R.string.strActionType1, R.string.strActionType2, R.string.strActionType3};

    private Realm realm;
    private Action action;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_map);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.action_map_title);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Stays open until onDestroy, because the managed clocking is read again in onMapReady.
        realm = Realm.getDefaultInstance();
        // Gives null when no stored clocking has the local id from the extra.
        action = realm.where(Action.class).equalTo("localId", getIntent().getStringExtra("ACTION_ID")).findFirst();

        // Coordinates of 0,0 mean no location was recorded: there is nothing to show.
        if (action == null || (action.getLatitude() == 0 && action.getLongitude() == 0)) {
            Toast.makeText(this, R.string.location_map_action_undetected, Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // The map fragment comes from the layout. getMapAsync calls onMapReady later, once the map
        // can be used.
        final SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    public void onMapReady(final GoogleMap map) {
        // A clocking deleted since onCreate is no longer valid, and reading it would fail, so no
        // marker is added.
        if (action == null || !action.isValid()) return;

        final Locale locale = ConfigurationCompat.getLocales(getResources().getConfiguration()).get(0);
        final LatLng position = new LatLng(action.getLatitude(), action.getLongitude());
        // The type is checked against the array, so an unknown type gives no prefix. Type 1 gives
        // the second name plus a space, followed by the date and the time.
        final String type = action.getType() >= 0 && action.getType() < TYPE_NAMES.length ? getString(TYPE_NAMES[action.getType()]) + " " : "";

        map.getUiSettings().setZoomControlsEnabled(true);
        map.addMarker(new MarkerOptions().position(position).title(type + action.formatDate(locale, null) + " " + action.formatTime(locale, null)));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, MAP_ZOOM));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up just closes this screen and goes back to whatever opened it.
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the instance ends access to the stored clocking, so nothing may read it after
        // this point.
        if (realm != null) {
            realm.close();
        }
    }
}
