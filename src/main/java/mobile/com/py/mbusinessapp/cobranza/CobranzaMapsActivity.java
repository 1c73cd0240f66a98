/*
 * Shows pending collection clients on a Google map and draws a driving route from the device's
 * current position to one chosen client. onCreate reads the chosen client code and distance from
 * the intent and requests the map. onMapReady then places one marker per located client from
 * ListadoCobranzaActivity.pendingList, centres the view on the chosen client and sends a
 * Directions request through Volley. drawRoutes parses the JSON reply, decodes each step's encoded
 * polyline and adds it to the map, and menu items switch the map type once the map exists.
 */
package mobile.com.py.mbusinessapp.cobranza;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import app.model.Cliente;
import app.pdf.PendingCollectionModel;
import app.util.GpsTracker;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import mobile.com.py.mbusinessapp.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.maps.android.PolyUtil;
import com.orm.SugarRecord;
import network.ApiConfig;

public class CobranzaMapsActivity extends AppCompatActivity implements OnMapReadyCallback {
    private GoogleMap googleMap;
    private GpsTracker locationHelper;
    private String clientCode;
    /**
     * These are the coordinates of the chosen client, filled in while markers are placed; they
     * stay at 0,0 when no pending client matches clientCode.
     */
    private double destLat, destLng;
    private Double originLat, originLng;
    private List routePoints;
    private Integer entryCode;
    private long distance;
    private Polyline routePolyline;

    /**
     * Decodes the encoded polyline format. Each value is stored as 5-bit chunks offset by 63, and
     * 0x20 marks that another chunk follows. The low bit of the assembled number flags a negative
     * value, and each value is a delta added to the running lat or lng, scaled by 1E5. For
     * example, 'A' (65) gives b=2, result 2, low bit clear, delta 1, which is 0.00001 degrees. '@'
     * gives result 1 and delta ~0 = -1.
     */
    private List decodePolyline(String encoded){
        List poly = new ArrayList();
        int index=0, len=encoded.length();
        int lat=0, lng=0;

        while (index < len){
            int b, shift=0, result=0;
            do{
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) <<shift;
                shift+=5;
            } while (b >= 0x20);
            int dlat = ((result & 1)!= 0 ? ~(result >> 1) : (result >> 1));
            lat += dlat;

            shift = 0;
            result = 0;
            do{
                b = encoded.charAt(index++) -63;
                result |= (b & 0x1f) << shift; // 11111
                shift+=5;
            }while (b>= 0x20);
            int dlng = ((result & 1)!= 0 ? ~(result >> 1) : (result >> 1));
            lng += dlng;

            // The running totals are in units of 1E-5 degrees, so a lat of 3452 becomes 0.03452.
            LatLng p = new LatLng((((double) lat / 1E5)), (((double) lng / 1E5)));
            poly.add(p);
        }
        return poly;
    }

    /**
     * Walks the routes, legs and steps of a Directions JSON reply. Each step's polyline is decoded
     * with PolyUtil and added as its own grey line of width 10, so the route on screen is a chain
     * of step segments, and routePolyline ends up holding only the last segment added. A missing
     * key stops parsing at that point through JSONException, and segments already drawn stay on
     * the map.
     */
    private void drawRoutes(JSONObject json) {
        JSONArray jRoutes = null;
        JSONArray jLegs = null;
        JSONArray jSteps = null;
        try {
            jRoutes = json.getJSONArray("routes");
            //Recorre las rutas
            for (int i = 0; i < jRoutes.length(); i++) {
                jLegs = ((JSONObject) (jRoutes.get(i))).getJSONArray("legs");
                JSONObject jPolyline = jRoutes.getJSONObject(i);
                String encPolyLine = jPolyline.getJSONObject("overview_polyline").getString("points");
                routePoints = decodePolyline(encPolyLine);
                //recorre las legs en Routes
                for (int j = 0; j < jLegs.length(); j++) {
                    jSteps = ((JSONObject) jLegs.get(j)).getJSONArray("steps");
                    //recorre los steps de las legs
                    for (int k = 0; k < jSteps.length(); k++) {
                        String polyline = "" + ((JSONObject) ((JSONObject) jSteps.get(k)).get("polyline")).get("points");
                        Log.i("end", "" + polyline);
                        List<LatLng> list = PolyUtil.decode(polyline);
                        routePolyline = googleMap.addPolyline(new PolylineOptions().addAll(list).color(Color.GRAY).width(10));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Without the fine location permission, the permission is requested and the location dot
        // is not enabled in this call; with it, the dot is shown at once.
        if (ContextCompat.checkSelfPermission(this,android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,new String[] {android.Manifest.permission.ACCESS_FINE_LOCATION},0);
        } else {
            googleMap.setMyLocationEnabled(true);
        }

        // 1) Cargar clientes de la base de datos local
        SugarRecord.listAll(Cliente.class);

        // This reads the static list filled by ListadoCobranzaActivity.onCreate, so this screen
        // depends on that activity having loaded it first.
        for (PendingCollectionModel cliente : (List<PendingCollectionModel>) ListadoCobranzaActivity.pendingList){
            //Mostrar solo aquellos clientes que tienes latitud y longitud configurados
            if(cliente.getLongitude() == 0 && cliente.getLatitude() == 0) continue;

            // 1) configurar opciones del marcador
            MarkerOptions opt = new MarkerOptions();

            // 2) agregar título y descripción al marcador
            opt.title(cliente.getErpClientCode()+", "+cliente.getName());

            // 3) seleccionar ícono en base al cliente
            if(cliente.getErpClientCode().equals(clientCode)){
                // Hue 120 gives a green marker for the chosen client and hue 0 a red one for the
                // rest; only the chosen marker carries the distance snippet and stores its
                // coordinates as the destination.
                opt.icon(BitmapDescriptorFactory.defaultMarker(120.0F));
                // Configurar subtítulo para el destino
                opt.snippet("Distancia :" +distance+" mts.");
                destLat = cliente.getLatitude();
                destLng = cliente.getLongitude();
            } else {
                opt.icon(BitmapDescriptorFactory.defaultMarker(0.0F));
            }

            // Anchor (0,1) places the icon's bottom-left corner on the client position.
            opt.anchor(0f, 1f);

            // 5) agregar la ubicación del cliente
            opt.position(new LatLng(cliente.getLatitude(),cliente.getLongitude()));

            // 6) agregar marcador al mapa
            if(cliente.getErpClientCode().equals(clientCode)) {
                // Only the destination marker gets showInfoWindow() called on the returned marker.
                googleMap.addMarker(opt).showInfoWindow();
            } else {
                googleMap.addMarker(opt);
            }
        }

        //Centrar mapa en el destino
        LatLng destino = new LatLng(destLat, destLng);
        // The camera zooms to level 16 on the destination; with no matching client it centres on
        // 0,0.
        CameraPosition cameraPosition = CameraPosition.builder().target(destino).zoom(16).build();
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        locationHelper = new GpsTracker(this);
        originLat= locationHelper.getLatitude();
        originLng = locationHelper.getLongitude();

        //Desde posición actual a destino
        String resetUrl = ApiConfig.getDirectionsUrl() + "?origin="+locationHelper.getLatitude()+","
                +locationHelper.getLongitude()+"&destination="+destLat+","+destLng+"&key="+getString(R.string.google_maps_key);
        //Obtiene la ruta desde la API JSON de direcciones de Google
        StringRequest resetPeticion = new StringRequest(0, resetUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String resp) {
                        JSONObject resetReturn = null;
                        try {
                            resetReturn = new JSONObject(resp);
                            // Drawing runs in the Volley response callback. A reply that isn't
                            // valid JSON is only logged, and with the empty error listener a
                            // failed request draws no route.
                            drawRoutes(resetReturn);
                            Log.i("jsonRuta: ",""+resp);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
        Volley.newRequestQueue(getApplicationContext()).add(resetPeticion);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cobranza_maps);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady reads clientCode and distance, which are assigned further down in this method
        // from the intent extras.
        mapFragment.getMapAsync(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Mapa");

        // Recuperar los datos enviados desde al actividad anterior
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            // Missing extras give 0 for the numbers and null for the code, and then no marker
            // counts as the destination.
            entryCode = extras.getInt("codentrada");
            clientCode = extras.getString("codclienteerp");
            distance = extras.getLong("distancia");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mapa_opc, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Before the map is ready, every item goes to the default handling; afterwards the four
        // map type items switch the map and any other item returns false.
        if (googleMap == null) {
            return super.onOptionsItemSelected(item);
        }
        GoogleMap map = googleMap;
        switch (item.getItemId()) {
            case R.id.normal:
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
        }
        // If we got here, the user's action was not recognized.
        return false;
    }

}
