/*
 * Shows pending deliveries as map markers, highlights the one whose client code arrives in the
 * intent, and draws a driving route to it from the device's current position. onCreate reads the
 * extras and asks for the map. onMapReady then places the markers, takes the destination from the
 * matching pending entry, centres the camera there and sends a directions request. parseDirections
 * turns the JSON reply into polylines on the same map. destinationLat and destinationLng are
 * filled only by the marker loop, so both the camera target and the requested destination stay 0,0
 * when no entry matches.
 */
package mobile.com.py.mbusinessapp.reparto;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import app.model.Cliente;
import app.model3.RepartoPendienteModel;
import app.util.GpsTracker;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mobile.com.py.mbusinessapp.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.maps.android.PolyUtil;
import com.orm.SugarRecord;
import network.ApiConfig;

public class RepartoMapsActivity extends AppCompatActivity implements OnMapReadyCallback {

	private GoogleMap map;
	private GpsTracker gpsTracker;
	private Integer entryCode;
	private Double originLat;
	private Double originLng;
	/**
	 * Set in onMapReady from the pending entry whose code equals clientCode; stays 0.0 when none
	 * matches.
	 */
	private double destinationLat;
	private double destinationLng;
	private Polyline routePolyline;
	private String clientCode;
	private long distance;
	/**
	 * Holds the decoded overview polyline of the last route in the directions reply.
	 */
	private List routePoints;

	// Decodes a Google encoded polyline string into a list of LatLng points
	private List decodePolyline(final String encoded) {
		List points = new ArrayList();
		int length = encoded.length();
		// lat and lng are running totals, because each encoded pair is a delta from the previous
		// point.
		int index = 0;
		int lat = 0;
		int lng = 0;
		nextPoint:
		while (index < length) {
			// Each value spans several characters: the character minus 63 gives a chunk whose low
			// 5 bits are placed above the earlier ones, and a chunk below 32 (0x20 bit clear) ends
			// the value.
			int result = 0;
			int shift = 0;
			while (true) {
				int next = index + 1;
				int b = -63 + encoded.charAt(index);
				result |= (b & 0x1F) << shift;
				shift += 5;
				if (b < 32) {
					// Zigzag sign: an odd result is negative, so 3 becomes ~1 = -2 and 4 becomes
					// 2; the delta is added to the running latitude.
					lat += ((result & 0x1) != 0 ? ~(result >> 1) : result >> 1);
					int lngResult = 0;
					int lngShift = 0;
					while (true) {
						// The longitude loop reads at next and moves index one past it, so when a
						// point is done index sits on the first character of the next point; input
						// that ends mid-value makes charAt throw StringIndexOutOfBoundsException.
						index = next + 1;
						int c = -63 + encoded.charAt(next);
						lngResult |= (c & 0x1F) << lngShift;
						lngShift += 5;
						if (c < 32) {
							lng += ((lngResult & 0x1) != 0 ? ~(lngResult >> 1) : lngResult >> 1);
							// Totals are in 1e-5 degrees, so a running latitude of 3850000 becomes
							// 38.5.
							points.add(new LatLng(lat / 100000.0D, lng / 100000.0D));
							continue nextPoint;
						}
						next = index;
					}
				}
				// The latitude value is not finished yet, so the next character is read as its
				// next chunk.
				index = next;
			}
		}
		return points;
	}

	private void parseDirections(JSONObject directions) {

		try {
			// Expects the shape routes, legs, steps, with each step carrying polyline.points; a
			// missing key throws JSONException, which ends the parse but leaves any polylines
			// already added on the map.
			JSONArray arrayRoutes = directions.getJSONArray("routes");
			for (int i = 0; i < arrayRoutes.length(); i++) {

				JSONArray arrayLegs = ((JSONObject) arrayRoutes.get(i)).getJSONArray("legs");
				JSONObject polyObject = arrayRoutes.getJSONObject(i);
				JSONObject arraySteps = polyObject.getJSONObject("overview_polyline");
				// Overwritten for each route, so after the loop it holds the overview of the last
				// one.
				this.routePoints = decodePolyline(arraySteps.getString("points"));
				for (int j = 0; j < arrayLegs.length(); j++) {
					JSONArray steps = ((JSONObject) arrayLegs.get(j)).getJSONArray("steps");
					for (int k = 0; k < steps.length(); k++) {
						String end = "" + ((JSONObject) ((JSONObject) steps
								.get(k)).get("polyline")).get("points");
						Log.i("end", "" + end);
						List locations = PolyUtil.decode(end);
						// Every step of every route gets its own polyline of width 10, so a route
						// shows as joined segments; routePolyline keeps only the last one added.
						this.routePolyline = map.addPolyline(new PolylineOptions().addAll(locations)
								.color(-7829368).width(10));
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void onMapReady(final GoogleMap googleMap) {
		map = googleMap;
		int locationPermission = ContextCompat
				.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION");
		// Only when fine location is already granted is the my-location layer turned on; otherwise
		// a request is started and the map carries on without it.
		if (locationPermission == 0) {
			map.setMyLocationEnabled(true);
		} else {
			ActivityCompat.requestPermissions(this,
					new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 0);
		}
		SugarRecord
				.listAll(Cliente.class);
		// Reads the static pending list of RepartoActivity; every entry with a location gets a
		// marker.
		Iterator iterator = RepartoActivity.pendientes.iterator();
		while (iterator.hasNext()) {
			RepartoPendienteModel pendiente = (RepartoPendienteModel) iterator.next();
			// Entries with both coordinates exactly 0.0 count as having no location and get no
			// marker; a single zero coordinate still gets one.
			if ((pendiente.getLongitud() == 0.0D) && (pendiente.getLatitud() == 0.0D)) {
				continue;
			}else{
			MarkerOptions markerOptions = new MarkerOptions();
			StringBuilder title = new StringBuilder();
			title.append(pendiente.getCodclienteerp()).append(", ");
			title.append(pendiente.getNombre());
			markerOptions.title(title.toString());
			// equals is called on the entry's code, so a null clientCode matches nothing; if
			// several entries share the code, the destination comes from the last of them.
			if (pendiente.getCodclienteerp().equals(clientCode)) {

				markerOptions.icon(BitmapDescriptorFactory.defaultMarker(120.0F));
				// distance comes from the "distancia" extra and is shown as meters.
				markerOptions.snippet("Distancia :" + distance + " mts.");
				destinationLat = pendiente.getLatitud();
				destinationLng = pendiente.getLongitud();
			} else {
				markerOptions.icon(BitmapDescriptorFactory.defaultMarker(0.0F));
			}
			// Anchor (0,1) pins the icon's bottom-left corner to the position.
			markerOptions.anchor(0.0F, 1.0F);
			markerOptions.position(new LatLng(pendiente.getLatitud(), pendiente.getLongitud()));
			if (pendiente.getCodclienteerp().equals(clientCode)) {
				// Only the selected client's marker opens its info window, so its title and
				// distance show without a tap.
				Marker marcador = map.addMarker(markerOptions);
				marcador.showInfoWindow();
			} else {
				map.addMarker(markerOptions);
			}
		}}
		// With no matching entry this targets 0,0.
		LatLng location = new LatLng(this.destinationLat, this.destinationLng);
		CameraPosition camera = CameraPosition.builder().target(location)
				.zoom(16.0F).build();
		map.animateCamera(CameraUpdateFactory.newCameraPosition(camera));

		gpsTracker = new GpsTracker(this);
		originLat = gpsTracker.getLatitude();
		originLng = gpsTracker.getLongitude();

		// The URL takes the form base?origin=lat,lng&destination=lat,lng&key=..., so origin
		// 1.5,2.5 and destination 1.6,2.4 give "?origin=1.5,2.5&destination=1.6,2.4&key=" followed
		// by the key; the origin is read from GpsTracker again here, not from originLat and
		// originLng.
		StringBuilder urlString = new StringBuilder();
		urlString.append(ApiConfig.getDirectionsUrl());
		urlString.append("?origin=");
		urlString.append(gpsTracker.getLatitude()).append(",")
				.append(gpsTracker.getLongitude());
		urlString.append("&destination=");
		urlString.append(destinationLat).append(",").append(destinationLng);
		urlString.append("&key="
				+ getString(R.string.google_maps_key));
		// The listener is raw, so the body arrives as Object and is cast to String; Volley
		// delivers it on the main thread, which lets parseDirections add polylines directly.
		StringRequest request = new StringRequest(0,
				urlString.toString(), new Response.Listener() {
					public void onResponse(Object response) {
						parseResponse((String) response);
					}

					public void parseResponse(String response) {
						try {
							// A body that is not JSON raises JSONException, which is printed, and
							// no route is drawn.
							JSONObject json = new JSONObject(response);
							RepartoMapsActivity.this.parseDirections(json);
							Log.i("jsonRuta: ", "" + response);

							return;
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					// Network and HTTP errors are ignored, so the map keeps its markers with no
					// route.
					public void onErrorResponse(VolleyError error) {

					}
				});
		// A new request queue is created on each onMapReady call.
		Volley.newRequestQueue(getApplicationContext())
				.add(request);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reparto_maps);
		FragmentManager fragmentManager = getSupportFragmentManager();
		SupportMapFragment map = (SupportMapFragment) fragmentManager
				.findFragmentById(R.id.map);
		// onMapReady relies on clientCode and distance from the extras read below.
		map.getMapAsync(this);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setTitle("Mapa");
		Bundle extra = getIntent().getExtras();
		// Without extras, clientCode stays null and distance stays 0, so no marker is highlighted
		// and the destination is 0,0.
		if (extra != null) {
			entryCode = Integer.valueOf(extra.getInt("codentrada"));
			clientCode = extra.getString("codclienteerp");
			distance = extra.getLong("distancia");
		}
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.mapa_opc, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// Before onMapReady there is no map to change, so the item goes to the default handling.
		if (map == null) {
			return super.onOptionsItemSelected(item);
		}
		boolean b;
		switch (item.getItemId()) {
		// Items other than the four map types are reported as not handled.
		default:
			b = false;
			break;
		case R.id.normal:
			map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			b = true;
			break;
		case R.id.hybrid:
			map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
			b = true;
			break;
		case R.id.satellite:
			map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
			b = true;
			break;
		case R.id.terrain:
			map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
			b = true;
		}
		return b;
	}
}
