/*
 * Same pick-a-point flow as the client registration map, but it reads and writes
 * ActualizarCliente's static coordinates. When fine location permission is already held, it also
 * turns on the device-location layer. The marker follows the camera centre, and each camera change
 * overwrites the working latitude and longitude. Confirm copies them back to ActualizarCliente and
 * finishes the activity. Back finishes without copying.
 */
package mobile.com.py.mbusinessapp;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import com.google.android.gms.maps.model.MarkerOptions;

public class MapsClienteActualizar extends AppCompatActivity
        implements OnMapReadyCallback,
        GoogleMap.OnMyLocationButtonClickListener, GoogleMap.OnMyLocationChangeListener {
    private GoogleMap map;
    private Button confirmButton;
    /**
     * Working copy of the picked point. It is seeded from ActualizarCliente in onCreate and
     * overwritten by the camera listener.
     */
    private double latitude;
    private double longitude;

    Integer codCliente;
    Long codClienteCenso;
    String actualizado;

    @Override
    public void onMyLocationChange(Location location) {

    }

    @Override
    public boolean onMyLocationButtonClick() {
        // Returning false lets the map run its default action, which moves the camera to the
        // device location. That move fires the camera listener, so the marker and the picked
        // coordinates jump to the device position.
        return false;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // Turning on the my-location layer needs a location permission; without it the layer stays
        // off and the point is still picked by moving the map.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
        }
        // Both listeners are registered even when the location layer stays off.
        map.setOnMyLocationButtonClickListener(this);
        map.setOnMyLocationChangeListener(this);
        // Reads ActualizarCliente's static fields, which are the same ones the confirm button
        // writes back.
        LatLng coordenadas = new LatLng(ActualizarCliente.latitude, ActualizarCliente.longitude);

        map.addMarker(new MarkerOptions()
                .position(coordenadas)
                .title("Marker in Sydney")
                .draggable(true));
        map.moveCamera(CameraUpdateFactory.newLatLng(coordenadas));

        GoogleMap.OnCameraChangeListener cameraChangeListener = new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition mCameraPosition) {
                // the current map position
                Log.i("centerLat", String.valueOf(mCameraPosition.target.latitude));
                Log.i("centerLong", String.valueOf(mCameraPosition.target.longitude));

                // Clearing before adding leaves a single marker at the new camera target. This
                // also removes the initial titled marker.
                map.clear();
                map.addMarker(new MarkerOptions()
                        .position(new LatLng(mCameraPosition.target.latitude, mCameraPosition.target.longitude)));

                // latitude and longitude hold the stored client coordinates until the camera moves
                // for the first time. A confirm before any move keeps those coordinates.
                latitude = mCameraPosition.target.latitude;
                longitude = mCameraPosition.target.longitude;
            }
        };
        map.setOnCameraChangeListener(cameraChangeListener);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps_cliente_actualizar);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            codCliente = extras.getInt("codcliente");
            codClienteCenso = extras.getLong("codclientecenso");
            // Bundle.getString returns null when the key is absent.
            actualizado = extras.getString("actualizado");
            System.out.println("codcliente : " + codCliente);
            System.out.println("codclientecenso : " + codClienteCenso);
        }

        // Get a handle to the fragment and register the callback.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        // Seeded before the map is ready, so a confirm pressed early writes back the unchanged
        // stored coordinates.
        latitude = ActualizarCliente.latitude;
        longitude = ActualizarCliente.longitude;

        //Locate the button in the layout
        confirmButton = (Button) findViewById(R.id.aceptar_posicion);

        //Capture button clicks
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Toast.makeText(MapsClienteActualizar.this,
                        "Ubicacion actualizada", Toast.LENGTH_SHORT).show();
                // Hands the result back through ActualizarCliente's static fields. No activity
                // result is set.
                ActualizarCliente.latitude = latitude;
                ActualizarCliente.longitude = longitude;
                finish();
            }
        });
    }
}
