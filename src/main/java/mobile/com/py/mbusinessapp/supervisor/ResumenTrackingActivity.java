/*
 * Shows a supervisor map of the latest tracked position of each user returned for the signed-in
 * account, with the zones those users belong to. onCreate builds a Basic authorization header from
 * the stored config and asks for the map; onMapReady prepares the map, shows a blocking loading
 * dialog and waits for onMapLoaded. onMapLoaded then fetches the summary, fills the shared users,
 * trackings, zones and zone-limit lists, places one marker per tracking and fills the seller
 * spinner. Picking a name in the spinner centres on that user's marker, opens its info window and
 * redraws every zone polygon, so polygons only appear after a selection.
 */
package mobile.com.py.mbusinessapp.supervisor;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import api.RutaApi;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import app.data.ConfigDao;

import app.model4.TrackingModel;
import app.model4.UsuarioModel;
import app.model4.ZoneTrackingModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import mobile.com.py.mbusinessapp.R;

import app.model.Usuario;
import app.model.Zone;
import app.model.ZoneLimit;

import network.ApiConfig;

import retrofit2.Response;

import app.util.DateUtil;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.gson.JsonArray;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * The activity registers itself as the map-ready, map-loaded, info-window-click and polygon-click
 * callback, so all map events come back into the methods below.
 */
public class ResumenTrackingActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnMapLoadedCallback, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnPolygonClickListener {

    /**
     * Coordinates of the last tracking given a marker; onMapLoaded centres the camera on them once
     * every marker is placed, and they stay 0.0 when no tracking arrives.
     */
    private double longitude;
    private double latitude;
    private GoogleMap map;
    /**
     * Markers are added in the same order as trackings, and the spinner listener finds one by
     * comparing its title text.
     */
    private List markers = new ArrayList();
    private Marker marker;
    /**
     * One ZoneTrackingModel per element of the summary response, in response order.
     */
    protected List trackings = new ArrayList();
    private ConfigDao sessionHelper;
    private Usuario session;
    /**
     * Built once in onCreate and sent with the summary request.
     */
    private String authorization;
    /**
     * These two fields only keep the last parsed arrays; each response element overwrites them,
     * and the parsed data lives in zonas and zonaLimites.
     */
    protected JsonArray zonasJson;
    protected JsonArray zonaLimitesJson;
    /**
     * Flat lists across all trackings; a limit is linked to its zone by zone code rather than by
     * position, which is why drawZonas filters instead of indexing.
     */
    protected List zonas = new ArrayList();
    protected List zonaLimites = new ArrayList();
    private AlertDialog loadingDialog;

    private ProgressBar progressBar;
    /**
     * Polygons currently on the map, kept so drawZonas can remove them before drawing again.
     */
    private List polygons = new ArrayList();

    /**
     * usuarios gets one entry per tracking; usuarioNames holds the spinner labels, with the
     * placeholder at index 0 followed by those users' names.
     */
    private List usuarios = new ArrayList();
    private List usuarioNames = new ArrayList();
    private List extras = new ArrayList();
    private List spareItems = new ArrayList();

    SupportMapFragment mapFragment;

    private Spinner spinnerVendedor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resumen_tracking);
        sessionHelper = new ConfigDao(this);
        // The first stored config supplies the user name, password and user code used for the
        // request.
        session = sessionHelper.findFirstConfig();
        // Credentials are joined as "user:password" and Base64-encoded with NO_WRAP so the header
        // value holds no line break.
        byte[] credentials = (session.getUsuario() + ":" + session.getPassword()).getBytes();
        authorization = "Basic " + Base64.encodeToString(credentials, Base64.NO_WRAP);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Rastreo actual");

        // The placeholder goes in before any name so it stays first; selecting it matches no
        // tracking by name and only redraws the zones.
        usuarioNames.add("--seleccionar--");
        spinnerVendedor = (Spinner) findViewById(R.id.spinner_vendedor1);

        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.usuarios_mapa);
        // The map loads asynchronously and calls onMapReady when it is usable.
        mapFragment.getMapAsync(this);
    }

    /**
     * Called from the response callback after markers exist, so the listener can find them; it
     * appends names without clearing the list, so each call adds the names again after the ones
     * already there.
     */
    public void loadUsuarioSpinner() {
        System.out.println("******** total usuarios en cargar usuario " + usuarios.size());
        System.out.println("******** contenido de listaUsuariosAux " + usuarios);
        for (UsuarioModel usuario : (List<UsuarioModel>) usuarios) {
            usuarioNames.add(usuario.getNombrePersona());
        }
        ArrayAdapter vendedorArrayAdapter = new ArrayAdapter(this, R.layout.support_simple_spinner_dropdown_item, usuarioNames);
        vendedorArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerVendedor.setAdapter(vendedorArrayAdapter);
        spinnerVendedor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Each tracking whose user name equals the selected label ignoring case moves the
                // camera; if several match, the last one in the list decides the final view at
                // zoom 20.
                Object selectedItem = adapterView.getItemAtPosition(i);
                for (ZoneTrackingModel zonaTracking : (List<ZoneTrackingModel>) trackings) {
                    if (zonaTracking.getTracking().getUser().getNombrePersona().equalsIgnoreCase(selectedItem.toString())) {
                        LatLng latLng = new LatLng(Double.parseDouble(zonaTracking.getTracking().getLatitude()), Double.parseDouble(zonaTracking.getTracking().getLongitude()));
                        System.out.println(latLng.toString());
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 20));
                        for (int j = 0; j < markers.size(); j++) {
                            // The marker title must use the same "code, name" format as the one
                            // built in onMapLoaded(), or no marker will match here.
                            if (((Marker) (markers.get(j))).getTitle().equalsIgnoreCase(zonaTracking.getTracking().getUserCode() + ", " + zonaTracking.getTracking().getUser().getNombrePersona())) {
                                // Opening goes through onInfoWindowClick, which just shows that
                                // marker's info window.
                                onInfoWindowClick((Marker) (markers.get(j)));
                            }
                        }
                    }
                }
                // Runs after every selection, including the placeholder, so zones are redrawn each
                // time.
                drawZonas();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * True when the limit belongs to the zone at index i of zonas, compared by zone code.
     */
    private boolean isSameZona(int i, ZoneLimit d) {
        return d.getZoneCode().equals(((Zone) zonas.get(i)).getZoneCode());
    }

    public void drawZonas() {
        // Old polygons are removed first so repeated selections do not stack copies on the map.
        for (Polygon polyg : (List<Polygon>) polygons) {
            polyg.remove();
        }
        polygons.clear();

        for (int i = 0; i < zonas.size(); i++) {
            int zonaIndex = i;
            // Vertices keep the order in which they were parsed from the response for that zone.
            List<ZoneLimit> zoneLimitData = (List<ZoneLimit>) zonaLimites.stream().filter(d -> isSameZona(zonaIndex, (ZoneLimit) d)).collect(Collectors.toList());
            LatLng[] zonaLimiteArray = new LatLng[zoneLimitData.size()];
            for (int j = 0; j < zoneLimitData.size(); j++) {
                System.out.println("Lat: " + zoneLimitData.get(j).getLatitude() + ", Lng: " + zoneLimitData.get(j).getLongitude());
                // The coordinates were stored as strings in onMapLoaded() and are parsed back to doubles
                // here.
                zonaLimiteArray[j] = new LatLng(Double.valueOf(zoneLimitData.get(j).getLatitude()), Double.valueOf(zoneLimitData.get(j).getLongitude()));
            }
            // The polygon is made clickable so onPolygonClick can fire for it.
            Polygon polygon = map.addPolygon((new PolygonOptions()).add(zonaLimiteArray).clickable(true));

            // Fill and stroke use the zone colour with different alpha
            int fillColor = Color.parseColor(((Zone) zonas.get(i)).getColor());
            int strokeColor = Color.parseColor(((Zone) zonas.get(i)).getColor());

            // Shifting out the colour bytes of "#FF8000" gives R=255, G=128, B=0, which are then
            // recombined with a new alpha.
            int R = (fillColor >> 16) & 0xff;
            int G = (fillColor >> 8) & 0xff;
            int B = fillColor & 0xff;

            int R1 = (strokeColor >> 16) & 0xff;
            int G1 = (strokeColor >> 8) & 0xff;
            int B1 = strokeColor & 0xff;

            // Fill uses alpha 50 of 255 and stroke alpha 100, so the fill stays lighter than the
            // border over the same colour.
            polygon.setFillColor(Color.argb(50, R, G, B));
            polygon.setStrokeColor(Color.argb(100, R1, G1, B1));
            // The Zone is attached to the polygon here and read back in onPolygonClick().
            polygon.setTag(zonas.get(i));
            // The same listener is set again for each zone; registering it once would behave the
            // same.
            map.setOnPolygonClickListener(this);
            polygons.add(polygon);
        }
    }

    /**
     * The dialog is not cancellable, so it stays until one of the response callbacks in onMapLoaded()
     * dismisses it.
     */
    public void showLoadingDialog() {
        // The dialog content is built in code: an indeterminate spinner beside a text label.
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setPadding(30, 30, 30, 30);
        linearLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llParam.gravity = Gravity.CENTER;
        linearLayout.setLayoutParams(llParam);

        progressBar = new ProgressBar(this);
        progressBar.setIndeterminate(true);
        progressBar.setPadding(0, 0, 30, 0);
        progressBar.setLayoutParams(llParam);

        llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llParam.gravity = Gravity.CENTER;
        TextView textView = new TextView(this);
        textView.setText("Cargando mapa ...");
        textView.setTextColor(Color.parseColor("#000000"));
        textView.setTextSize(20);
        textView.setLayoutParams(llParam);

        linearLayout.addView(progressBar);
        linearLayout.addView(textView);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancellable, so the map stays blocked until a response callback dismisses it.
        builder.setCancelable(false);
        builder.setView(linearLayout);

        loadingDialog = builder.create();
        loadingDialog.show();

        // Attributes are changed after show() so the window shrinks to its content instead of the
        // default dialog width.
        if (loadingDialog.getWindow() != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(loadingDialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            loadingDialog.getWindow().setAttributes(layoutParams);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Fixed starting view used until the summary arrives and the camera moves to the last
        // tracking.
        LatLng inicialLatLngAsuncion = new LatLng(-25.30066, -57.63591);
        this.map = googleMap;
        // Info windows are drawn by MarkerInfoWindowAdapter from each marker's title and snippet.
        googleMap.setInfoWindowAdapter(new MarkerInfoWindowAdapter(LayoutInflater.from(this)));
        map.setOnInfoWindowClickListener(this);

        // The blue-dot location layer is enabled only when the permission is already held;
        // otherwise a request with code 0 is made and handled in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        }

        // The dialog is shown before the request starts and is closed by either response callback.
        showLoadingDialog();
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(inicialLatLngAsuncion, 10));
        // The summary request only starts once the map has finished loading, in onMapLoaded.
        map.setOnMapLoadedCallback(this);
    }

    // Fetches the tracking summary and places one marker per tracking
    @Override
    public void onMapLoaded() {
        RutaApi rutaApi = ApiConfig.getInstance().getService(RutaApi.class);
        System.out.println("------------- Resumen Trackings");
        // The request runs asynchronously; Retrofit on Android delivers these callbacks on the
        // main thread, which lets them touch views and the map.
        rutaApi.getResumenZona(authorization, session.getCodusuario()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // Dismissed first so success and error responses both release the dialog.
                loadingDialog.dismiss();
                if (response.isSuccessful()) {
                    // Each element is an object with a nested "tracking" object, optional "zonas",
                    // and the "inzona" and "diasdif" values read further down.
                    JsonArray body = ((JsonElement) response.body()).getAsJsonArray();
                    for (int i = 0; i < body.size(); i++) {
                        JsonObject tracking = body.get(i).getAsJsonObject();
                        // The user is built from tracking.usuario and appended to usuarios, so
                        // spinner names follow response order.
                        UsuarioModel usuario = UsuarioModel.builder()
                                .codUsuario(tracking.get("tracking").getAsJsonObject().get("usuario").getAsJsonObject().get("codusuario").getAsInt())
                                .usuario(tracking.get("tracking").getAsJsonObject().get("usuario").getAsJsonObject().get("usuario").getAsString())
                                .nombrePersona(tracking.get("tracking").getAsJsonObject().get("usuario").getAsJsonObject().get("nombrepersona").getAsString())
                                .build();
                        usuarios.add(usuario);
                        // Capture and send dates arrive as epoch milliseconds and are stored
                        // already formatted; latitude and longitude stay strings until markers are
                        // placed.
                        TrackingModel tracku = TrackingModel.builder()
                                .trackingCode(tracking.get("tracking").getAsJsonObject().get("codtracking").getAsString())
                                .userCode(tracking.get("tracking").getAsJsonObject().get("codusuario").getAsInt())
                                .user(usuario)
                                .gpsActive(tracking.get("tracking").getAsJsonObject().get("gpsactivo").getAsString())
                                .imei(tracking.get("tracking").getAsJsonObject().get("imei").getAsString())
                                .latitude(tracking.get("tracking").getAsJsonObject().get("latitud").getAsString())
                                .longitude(tracking.get("tracking").getAsJsonObject().get("longitud").getAsString())
                                .trackingNumber(tracking.get("tracking").getAsJsonObject().get("nrotracking").getAsInt())
                                .status(tracking.get("tracking").getAsJsonObject().get("tipored").getAsString())
                                .precision(tracking.get("tracking").getAsJsonObject().get("version").getAsString())
                                .battery(tracking.get("tracking").getAsJsonObject().get("bateria").getAsInt())
                                .captureDate(DateUtil.formatDate(new Date(tracking.get("tracking").getAsJsonObject().get("fechacaptura").getAsLong())))
                                .sendDate(DateUtil.formatDate(new Date(tracking.get("tracking").getAsJsonObject().get("fechaenvio").getAsLong())))
                                .build();

                        // Missing, null or non-array "zonas" skip the zone parsing, and the
                        // tracking is still added below.
                        if (tracking.has("zonas") && !tracking.get("zonas").isJsonNull()) {
                            JsonElement zonasElement = tracking.get("zonas");
                            if (zonasElement.isJsonArray()) {
                                zonasJson = zonasElement.getAsJsonArray();

                                for (int j = 0; j < zonasJson.size(); j++) {
                                    System.out.println("zonas: " + zonasJson.get(j).getAsJsonObject().get("codzona").getAsInt());
                                    Zone zone = new Zone();
                                    zone.setZoneCode(zonasJson.get(j).getAsJsonObject().get("codzona").getAsInt());
                                    zone.setZoneName(zonasJson.get(j).getAsJsonObject().get("nombrezona").getAsString());
                                    zone.setColor(zonasJson.get(j).getAsJsonObject().get("color").getAsString());
                                    zonas.add(zone);
                                    // Every zone must carry a "zonalimites" array; each limit is
                                    // stamped with its parent zone code so drawZonas can regroup
                                    // them.
                                    zonaLimitesJson = zonasJson.get(j).getAsJsonObject().get("zonalimites").getAsJsonArray();
                                    for (int k = 0; k < zonaLimitesJson.size(); k++) {
                                        ZoneLimit zoneLimit = new ZoneLimit();
                                        zoneLimit.setZoneCode(zonasJson.get(j).getAsJsonObject().get("codzona").getAsInt());
                                        zoneLimit.setZoneLimitCode(zonaLimitesJson.get(k).getAsJsonObject().get("codzonalimite").getAsInt());
                                        // Coordinates are read as numbers and stored as their
                                        // String form.
                                        zoneLimit.setLatitude(String.valueOf(zonaLimitesJson.get(k).getAsJsonObject().get("latitud").getAsDouble()));
                                        zoneLimit.setLongitude(String.valueOf(zonaLimitesJson.get(k).getAsJsonObject().get("longitud").getAsDouble()));
                                        zoneLimit.setSequence(zonaLimitesJson.get(k).getAsJsonObject().get("secuencia").getAsInt());
                                        zonaLimites.add(zoneLimit);
                                    }
                                }
                            }
                        }

                        // The tracking is wrapped with its in-zone flag and day difference before
                        // being kept.
                        ZoneTrackingModel zonaTracking = ZoneTrackingModel.builder()
                                .tracking(tracku)
                                .inZone(tracking.get("inzona").getAsBoolean())
                                .daysDifference(tracking.get("diasdif").getAsInt())
                                .build();
                        trackings.add(zonaTracking);
                    }
                    System.out.println("******** total usuarios " + usuarios.size());
                    System.out.println("total trackings: " + trackings.size());
                    // With no trackings only the toast appears; the spinner keeps just the
                    // placeholder and the camera moves to the default 0.0, 0.0 coordinates.
                    if (trackings.isEmpty())
                        Toast.makeText(ResumenTrackingActivity.this, "No existen rastreos", Toast.LENGTH_SHORT).show();
                    for (int i = 0; i < trackings.size(); i++) {
                        ZoneTrackingModel zonaTracking = (ZoneTrackingModel) trackings.get(i);

                        // The title is "<user code>, <name>", for example "12, <name>", which the
                        // spinner listener rebuilds to match; snippet fields are joined by commas
                        // for the info window adapter, the icon is the red default hue, and anchor
                        // (0, 1) pins the bottom-left corner at the position.
                        marker = map.addMarker(new MarkerOptions()
                                .title(zonaTracking.getTracking().getUserCode() + ", " + zonaTracking.getTracking().getUser().getNombrePersona())
                                .snippet("Fecha captura: " + zonaTracking.getTracking().getCaptureDate() + ","
                                        + "Fecha envio: " + zonaTracking.getTracking().getSendDate() + ","
                                        + "Dispositivo: " + zonaTracking.getTracking().getImei() + ","
                                        + "Bateria: " + zonaTracking.getTracking().getBattery() + "%,"
                                        + "Gps: " + zonaTracking.getTracking().getGpsActive() + ","
                                        + "Zona: " + zonaTracking.isInZone())
                                .icon(BitmapDescriptorFactory.defaultMarker(0f))
                                .anchor(0f, 1f)
                                .position(new LatLng(Double.parseDouble(zonaTracking.getTracking().getLatitude()),
                                        Double.parseDouble(zonaTracking.getTracking().getLongitude()))));

                        markers.add(marker);
                        // Overwritten on each pass, so the camera ends up on the last tracking in
                        // the response.
                        latitude = Double.parseDouble(zonaTracking.getTracking().getLatitude());
                        longitude = Double.parseDouble(zonaTracking.getTracking().getLongitude());
                    }
                    // Called after all markers exist so a selection can find its marker by title.
                    loadUsuarioSpinner();

                    LatLng latLng = new LatLng(latitude, longitude);
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10));
                } else {
                    // A non-2xx response only shows a toast; no markers or spinner names are
                    // added.
                    Toast.makeText(ResumenTrackingActivity.this, "Error al realizar la consulta", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // A network failure only closes the dialog, leaving the map empty.
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onPolygonClick(Polygon polygon) {
        // The tag is the Zone stored on this polygon in drawZonas.
        Zone repartoZona = (Zone) polygon.getTag();
        Toast.makeText(this, repartoZona.getZoneName(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code 0 issued in onMapReady() is handled here.
        if (requestCode == 0) {
            // An empty result array means the request was interrupted and is treated like a
            // denial.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Acceso Denegado", Toast.LENGTH_SHORT).show();
            } else if (map != null && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                map.setMyLocationEnabled(true);
            }
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Clicking an info window just shows it again; the spinner listener also calls this to
        // open a selected user's window.
        marker.showInfoWindow();
    }
    
}
