/*
 * Lets the user pick a client position by panning the map, with a single marker that always sits
 * at the camera centre. The starting point is read from RegistroCliente's static latitude and
 * longitude in both onCreate and onMapReady. Pressing the confirm button copies the last centre
 * back into those static fields and closes the screen. Pressing back closes it without writing
 * anything.
 */
package mobile.com.py.mbusinessapp;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import com.google.android.gms.maps.model.MarkerOptions;

public class MapsCliente extends FragmentActivity
        implements OnMapReadyCallback {

    Integer codCliente;
    Long codClienteCenso;
    private GoogleMap map;
    private Button confirmButton;
    /**
     * Working copy of the chosen point. It is seeded in onCreate, replaced on every camera change,
     * and copied to RegistroCliente on confirm.
     */
    private double latitude;
    private double longitude;

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        LatLng coordenadas = new LatLng(RegistroCliente.latitude, RegistroCliente.longitude);

        map.addMarker(new MarkerOptions()
                .position(coordenadas)
                .title("Marker in Sydney")
                .draggable(true));
        // newLatLng changes only the target, so the map's default zoom level is kept.
        map.moveCamera(CameraUpdateFactory.newLatLng(coordenadas));

        GoogleMap.OnCameraChangeListener cameraChangeListener = new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition mCameraPosition) {
                // the current map position
                Log.i("centerLat", String.valueOf(mCameraPosition.target.latitude));
                Log.i("centerLong", String.valueOf(mCameraPosition.target.longitude));

                // Clearing before adding keeps exactly one marker on the map. After the first move
                // this also removes the initial titled marker.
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
        // Finishing here skips the confirm path, so RegistroCliente keeps its earlier coordinates.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps_cliente);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getInt returns 0 when the key is absent, and that value is then boxed into
            // the Integer field.
            codCliente = extras.getInt("codcliente");
            codClienteCenso = extras.getLong("codclientecenso");
            System.out.println("codcliente : " + codCliente);
            System.out.println("codclientecenso : " + codClienteCenso);
        }

        // Get a handle to the fragment and register the callback.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // getMapAsync delivers onMapReady later on the main thread, after onCreate returns. The
        // seeding just below has therefore already run before any camera change can overwrite it.
        mapFragment.getMapAsync(this);

        // Seeding here rather than in onMapReady gives the fields values even if confirm is
        // pressed before the map has loaded.
        latitude = RegistroCliente.latitude;
        longitude = RegistroCliente.longitude;

        //Locate the button in the layout
        confirmButton = (Button) findViewById(R.id.aceptar_posicion);

        //Capture button clicks
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Toast.makeText(MapsCliente.this, "Ubicacion actualizada", Toast.LENGTH_SHORT).show();
                // The chosen point reaches the registration form only through these static fields,
                // because no activity result is set.
                RegistroCliente.latitude = latitude;
                RegistroCliente.longitude = longitude;
                finish();
            }
        });
    }
}
