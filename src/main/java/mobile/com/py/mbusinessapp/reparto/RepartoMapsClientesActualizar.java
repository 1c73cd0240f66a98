/*
 * Lets the user choose a position by moving the map, starting from the static latitude and
 * longitude of RepartoClienteActualizar. One marker is kept at the camera centre as the camera
 * moves. The accept button writes the centre back into those statics and closes the screen. The
 * codcliente and actualizado extras are stored alongside.
 */
package mobile.com.py.mbusinessapp.reparto;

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
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import mobile.com.py.mbusinessapp.R;

public class RepartoMapsClientesActualizar extends AppCompatActivity
        implements OnMapReadyCallback, GoogleMap.OnMyLocationButtonClickListener, GoogleMap.OnMyLocationChangeListener {

    private GoogleMap map;
    /**
     * Default 0.0, so when either static is null the map opens at 0,0.
     */
    private double longitude;
    private double latitude;
    private String updatedFlag;
    private Integer clientCode;
    private Button acceptButton;

    @Override
    public boolean onMyLocationButtonClick() {
        // Returning false leaves the click unconsumed, so the map's default behaviour moves the
        // camera to the device location, which in turn moves the chosen point there.
        return false;
    }

    @Override
    public void onMyLocationChange(final Location location) {

    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        map = googleMap;
        // The my-location layer needs the location permission; without it the layer stays off.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
        }
        map.setOnMyLocationButtonClickListener(this);
        map.setOnMyLocationChangeListener(this);
        // The start position comes from statics shared with RepartoClienteActualizar, copied in
        // onCreate, not from the intent.
        LatLng latLng = new LatLng(latitude, longitude);
        // This starting marker is removed by map.clear() once the camera listener fires, and its
        // title and draggable setting go with it.
        MarkerOptions mo = new MarkerOptions().position(latLng).title("Marker in Sydney").draggable(true);
        map.addMarker(mo);
        CameraUpdate update = CameraUpdateFactory.newLatLng(latLng);
        map.moveCamera(update);
        map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
                Log.i("centerLat", String.valueOf(position.target.latitude));
                Log.i("centerLong", String.valueOf(position.target.longitude));
                // clear removes every marker and overlay on the map, so exactly one marker
                // remains, at the new centre.
                map.clear();
                MarkerOptions mo = new MarkerOptions().position(new LatLng(position.target.latitude,position.target.longitude));
                map.addMarker(mo);
                // These fields start at the passed-in position and follow the camera centre as it
                // moves.
                latitude = position.target.latitude;
                longitude = position.target.longitude;
            }
        });
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reparto_maps_clientes_actualizar);
        // Both statics must be set; if either is null, both fields keep 0.0.
        if (RepartoClienteActualizar.latitude != null && RepartoClienteActualizar.longitude != null) {
            latitude = RepartoClienteActualizar.latitude;
            longitude = RepartoClienteActualizar.longitude;
        }
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            // getInt yields 0 when the key is missing.
            clientCode = extra.getInt("codcliente");
            updatedFlag = extra.getString("actualizado");
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        SupportMapFragment map = (SupportMapFragment) fragmentManager.findFragmentById(R.id.map);
        map.getMapAsync(this);
        acceptButton = findViewById(R.id.aceptar_posicion);
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toast shows before the write-back and finish; if the camera never moved, the
                // starting coordinates are written back unchanged.
                Toast.makeText(RepartoMapsClientesActualizar.this, "Ubicacion actualizada", Toast.LENGTH_SHORT).show();

                RepartoClienteActualizar.latitude = latitude;
                RepartoClienteActualizar.longitude = longitude;

                RepartoMapsClientesActualizar.this.finish();
            }
        });
    }

}
