/*
 * Shows where one client is on the map, chosen by the "codcliente" extra, and labels the marker
 * with the "distancia" extra. When the map is ready it either turns on the device-location layer
 * or requests fine location permission with code 0. The permission result turns the layer on once
 * the permission is granted. It then places a marker for each matching client row that has
 * coordinates and zooms to the last one. An options menu switches the map type once the map
 * exists.
 */
package mobile.com.py.mbusinessapp;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.data.ClientDao;
import app.model.Cliente;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import com.orm.SugarRecord;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapsDistActivity extends AppCompatActivity
		implements OnMapReadyCallback {

	private int codCliente;
	/**
	 * Only shown in the marker snippet, labelled in metres.
	 */
	private long distance;
	/**
	 * Position of the last client drawn. It stays 0,0 when no row has usable coordinates, and then
	 * the camera is sent to 0,0.
	 */
	double latitude, longitude;
	SupportMapFragment mapFragment;

	private GoogleMap map;
	ClientDao repository;
	/**
	 * Last marker added. Only this one gets its info window opened.
	 */
	Marker marker;

	@Override
	public void onMapReady(GoogleMap googleMap) {

		map = googleMap;
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED) {
				// The request is asynchronous. Request code 0 is matched in
				// onRequestPermissionsResult, and the layer is enabled there.
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
		} else {
			map.setMyLocationEnabled(true);
		}
		this.repository = new ClientDao(this.getApplicationContext());

		// The client code is bound as a string argument. Several rows can share the code, and each
		// one with coordinates gets its own marker.
		List<?> dataKeys = SugarRecord.find(Cliente.class, "codcliente = ?", new String[] { String.valueOf(codCliente) });

		// Unchecked cast from the wildcard list. SugarRecord.find was asked for Cliente rows.
		for(Cliente cliente : (List<Cliente>) dataKeys) {

			// skip clients without coordinates
			if(cliente.getLatitud() == null || cliente.getLongitud() == null || (Double.parseDouble(cliente.getLatitud()) == 0)) continue;

			// Hue 0.0f gives the red default marker. An anchor of (0,1) pins the icon's
			// bottom-left corner to the position.
			marker = map.addMarker(new MarkerOptions()
					.title(cliente.getCodclienteerp() + ", " + cliente.getRazonsocial())
					.snippet("Distancia :" + distance + " mts.")
					.icon(BitmapDescriptorFactory.defaultMarker(0.0f))
					.anchor(0.0f, 1.0f)
					.position(new LatLng(Double.parseDouble(cliente.getLatitud()),Double.parseDouble(cliente.getLongitud()))));

			// Overwritten on each drawn client, so the camera targets the last one.
			latitude = Double.parseDouble(cliente.getLatitud());
			longitude = Double.parseDouble(cliente.getLongitud());
		}

		// Zoom 16 frames the client at street level.
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 16));
		// marker is null when no client row was drawn.
		if (marker != null) {
			marker.showInfoWindow();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maps_dist);

		// Get a handle to the fragment and register the callback.
		mapFragment = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map);
		mapFragment.getMapAsync(this);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("Mapa");

		Bundle extras = getIntent().getExtras();
		if(extras != null) {
			this.codCliente = extras.getInt("codcliente");
			// getLong returns 0 when the "distancia" extra is absent, and then the snippet reads 0
			// mts.
			this.distance = extras.getLong("distancia");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.mapa_opc, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (map == null) {
			return super.onOptionsItemSelected(item);
		}
		switch (item.getItemId()) {
			// Change the map type based on the user's selection.
			case R.id.normal:
				// map is null until onMapReady has run, so items chosen before then are ignored above.
				map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
				return true;
			case R.id.hybrid:
				map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
				return true;
			case R.id.satellite:
				map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
				return true;
			case R.id.terrain:
				map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
				return true;
			default:
				// Returning false leaves unknown items to other handlers.
				return false;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Matches the code passed to requestPermissions in onMapReady.
		if (requestCode == 0) {
			// The my-location layer is turned on only if fine or coarse permission is actually held.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
						== PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
						== PackageManager.PERMISSION_GRANTED) {
					// map is set here, because the request is only issued from onMapReady after
					// map is assigned.
					map.setMyLocationEnabled(true);
				}
			} else {
				Toast.makeText(this, "Acceso Denegado", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
