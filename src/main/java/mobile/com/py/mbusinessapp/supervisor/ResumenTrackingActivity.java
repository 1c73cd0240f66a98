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

public class ResumenTrackingActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnMapLoadedCallback, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnPolygonClickListener {

    private double longitude;
    private double latitude;
    private GoogleMap map;
    private List markers = new ArrayList();
    private Marker marker;
    protected List trackings = new ArrayList();
    private ConfigDao sessionHelper;
    private Usuario session;
    private String authorization;
    protected JsonArray zonasJson;
    protected JsonArray zonaLimitesJson;
    protected List zonas = new ArrayList();
    protected List zonaLimites = new ArrayList();
    private AlertDialog loadingDialog;

    private ProgressBar progressBar;
    private List polygons = new ArrayList();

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
        session = sessionHelper.findFirstConfig();
        // Builds a Basic auth header from the stored user and password. For example, "u:p" becomes
        // "Basic dTpw". NO_WRAP keeps the encoded value on one line, so the header stays a single
        // line.
        byte[] credentials = (session.getUsuario() + ":" + session.getPassword()).getBytes();
        authorization = "Basic " + Base64.encodeToString(credentials, Base64.NO_WRAP);
        Toolbar toolbar = findViewById(R.id.toolbar);
        J0(toolbar);
        z0().v("Rastreo actual");

        // This placeholder stays at position 0. User names from loadUsuarioSpinner are appended
        // after it.
        usuarioNames.add("--seleccionar--");
        spinnerVendedor = (Spinner) findViewById(R.id.spinner_vendedor1);

        mapFragment = (SupportMapFragment) s0().e0(R.id.usuarios_mapa);
        mapFragment.K1(this);
    }

    /**
     * Appends to usuarioNames without clearing it first. Each call adds every loaded user again
     * after the placeholder.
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
                // Trackings are matched by display name, ignoring case. Every tracking whose user
                // shares that name is handled, not just the first.
                Object selectedItem = adapterView.getItemAtPosition(i);
                for (ZoneTrackingModel zonaTracking : (List<ZoneTrackingModel>) trackings) {
                    if (zonaTracking.getTracking().getUser().getNombrePersona().equalsIgnoreCase(selectedItem.toString())) {
                        LatLng latLng = new LatLng(Double.parseDouble(zonaTracking.getTracking().getLatitude()), Double.parseDouble(zonaTracking.getTracking().getLongitude()));
                        System.out.println(latLng.toString());
                        map.f(CameraUpdateFactory.c(latLng, 20));
                        for (int j = 0; j < markers.size(); j++) {
                            // The marker title must use the same "code, name" format as the one
                            // built in k(), or no marker will match here.
                            if (((Marker) (markers.get(j))).c().equalsIgnoreCase(zonaTracking.getTracking().getUserCode() + ", " + zonaTracking.getTracking().getUser().getNombrePersona())) {
                                w((Marker) (markers.get(j)));
                            }
                        }
                    }
                }
                // Zones are redrawn on every selection, including the placeholder.
                drawZonas();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Precondition: i is a valid index into zonas. The zone is matched by zone code.
     */
    private boolean isSameZona(int i, ZoneLimit d) {
        return d.getZoneCode().equals(((Zone) zonas.get(i)).getZoneCode());
    }

    /**
     * Existing polygons are removed and the list is cleared first, so repeated calls do not stack
     * copies on the map.
     */
    public void drawZonas() {
        for (Polygon polyg : (List<Polygon>) polygons) {
            polyg.b();
        }
        polygons.clear();

        for (int i = 0; i < zonas.size(); i++) {
            int zonaIndex = i;
            // The vertices of one zone keep the order in which they were added to zonaLimites.
            // They are not re-sorted here by sequence.
            List<ZoneLimit> zoneLimitData = (List<ZoneLimit>) zonaLimites.stream().filter(d -> isSameZona(zonaIndex, (ZoneLimit) d)).collect(Collectors.toList());
            LatLng[] zonaLimiteArray = new LatLng[zoneLimitData.size()];
            for (int j = 0; j < zoneLimitData.size(); j++) {
                System.out.println("Lat: " + zoneLimitData.get(j).getLatitude() + ", Lng: " + zoneLimitData.get(j).getLongitude());
                // The coordinates were stored as strings in k() and are parsed back to doubles
                // here.
                zonaLimiteArray[j] = new LatLng(Double.valueOf(zoneLimitData.get(j).getLatitude()), Double.valueOf(zoneLimitData.get(j).getLongitude()));
            }
            Polygon polygon = map.b((new PolygonOptions()).e(zonaLimiteArray).g(true));

            // Fill and stroke use the zone colour with different alpha
            int fillColor = Color.parseColor(((Zone) zonas.get(i)).getColor());
            int strokeColor = Color.parseColor(((Zone) zonas.get(i)).getColor());

            // Splits the zone colour into channels so it can be re-applied with its own alpha. For
            // example, "#FF8800" gives R=255, G=136, B=0.
            int R = (fillColor >> 16) & 0xff;
            int G = (fillColor >> 8) & 0xff;
            int B = fillColor & 0xff;

            int R1 = (strokeColor >> 16) & 0xff;
            int G1 = (strokeColor >> 8) & 0xff;
            int B1 = strokeColor & 0xff;

            // A fill alpha of 50/255 is about 20% opacity. A stroke alpha of 100/255 is about 39%,
            // so the border shows over the fill.
            polygon.c(Color.argb(50, R, G, B));
            polygon.d(Color.argb(100, R1, G1, B1));
            // The Zone is attached to the polygon here and read back in m().
            polygon.e(zonas.get(i));
            map.o(this);
            polygons.add(polygon);
        }
    }

    /**
     * The dialog is not cancellable, so it stays until one of the response callbacks in k()
     * dismisses it.
     */
    public void showLoadingDialog() {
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
        builder.setCancelable(false);
        builder.setView(linearLayout);

        loadingDialog = builder.create();
        loadingDialog.show();

        // Sizes the dialog window to its content once it is shown.
        if (loadingDialog.getWindow() != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(loadingDialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            loadingDialog.getWindow().setAttributes(layoutParams);
        }
    }

    @Override
    public void g(GoogleMap googleMap) {
        // Fixed starting coordinates, named for Asunción.
        LatLng inicialLatLngAsuncion = new LatLng(-25.30066, -57.63591);
        this.map = googleMap;
        googleMap.g(new MarkerInfoWindowAdapter(LayoutInflater.from(this)));
        map.k(this);

        // Request code 0 is the one checked in onRequestPermissionsResult.
        if (ContextCompat.a(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map.i(true);
        } else {
            ActivityCompat.m(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        }

        // Shown before loading begins. Both the success and failure callbacks dismiss it.
        showLoadingDialog();
        googleMap.f(CameraUpdateFactory.c(inicialLatLngAsuncion, 10));
        map.l(this);
    }

    // Fetches the tracking summary and places one marker per tracking
    @Override
    public void k() {
        RutaApi rutaApi = ApiConfig.getInstance().getService(RutaApi.class);
        System.out.println("------------- Resumen Trackings");
        // The request is authenticated with the header built in onCreate and filtered by the
        // logged-in user's code.
        rutaApi.getResumenZona(authorization, session.getCodusuario()).O(new Callback() {
            @Override
            public void a(Call call, Response response) {
                // Dismissed before the response is checked, so it closes on error responses too.
                loadingDialog.dismiss();
                if (response.d()) {
                    JsonArray body = ((JsonElement) response.a()).h();
                    // Each element yields one user, one tracking and the zones that come with it.
                    for (int i = 0; i < body.size(); i++) {
                        JsonObject tracking = body.v(i).i();
                        UsuarioModel usuario = UsuarioModel.builder()
                                .codUsuario(tracking.w("tracking").i().w("usuario").i().w("codusuario").g())
                                .usuario(tracking.w("tracking").i().w("usuario").i().w("usuario").o())
                                .nombrePersona(tracking.w("tracking").i().w("usuario").i().w("nombrepersona").o())
                                .build();
                        // Users are added once per tracking, so a user with several trackings
                        // appears several times.
                        usuarios.add(usuario);
                        TrackingModel tracku = TrackingModel.builder()
                                .trackingCode(tracking.w("tracking").i().w("codtracking").o())
                                .userCode(tracking.w("tracking").i().w("codusuario").g())
                                .user(usuario)
                                .gpsActive(tracking.w("tracking").i().w("gpsactivo").o())
                                .imei(tracking.w("tracking").i().w("imei").o())
                                .latitude(tracking.w("tracking").i().w("latitud").o())
                                .longitude(tracking.w("tracking").i().w("longitud").o())
                                .trackingNumber(tracking.w("tracking").i().w("nrotracking").g())
                                .status(tracking.w("tracking").i().w("tipored").o())
                                .precision(tracking.w("tracking").i().w("version").o())
                                .battery(tracking.w("tracking").i().w("bateria").g())
                                .captureDate(DateUtil.formatDate(new Date(tracking.w("tracking").i().w("fechacaptura").n())))
                                .sendDate(DateUtil.formatDate(new Date(tracking.w("tracking").i().w("fechaenvio").n())))
                                .build();

                        // The "zonas" key is optional and may be JSON null. Both cases skip the
                        // zone parsing.
                        if (tracking.x("zonas") && !tracking.w("zonas").q()) {
                            JsonElement zonasElement = tracking.w("zonas");
                            if (zonasElement.p()) {
                                // The field is overwritten for each tracking. The parsed zones
                                // themselves accumulate in zonas.
                                zonasJson = zonasElement.h();

                                for (int j = 0; j < zonasJson.size(); j++) {
                                    System.out.println("zonas: " + zonasJson.v(j).i().w("codzona").g());
                                    Zone zone = new Zone();
                                    zone.setZoneCode(zonasJson.v(j).i().w("codzona").g());
                                    zone.setZoneName(zonasJson.v(j).i().w("nombrezona").o());
                                    zone.setColor(zonasJson.v(j).i().w("color").o());
                                    zonas.add(zone);
                                    // Each limit copies its zone's code so that drawZonas can
                                    // group the limits back by zone.
                                    zonaLimitesJson = zonasJson.v(j).i().w("zonalimites").h();
                                    for (int k = 0; k < zonaLimitesJson.size(); k++) {
                                        ZoneLimit zoneLimit = new ZoneLimit();
                                        zoneLimit.setZoneCode(zonasJson.v(j).i().w("codzona").g());
                                        zoneLimit.setZoneLimitCode(zonaLimitesJson.v(k).i().w("codzonalimite").g());
                                        // Numeric coordinates are stored as strings in ZoneLimit.
                                        zoneLimit.setLatitude(String.valueOf(zonaLimitesJson.v(k).i().w("latitud").e()));
                                        zoneLimit.setLongitude(String.valueOf(zonaLimitesJson.v(k).i().w("longitud").e()));
                                        zoneLimit.setSequence(zonaLimitesJson.v(k).i().w("secuencia").g());
                                        zonaLimites.add(zoneLimit);
                                    }
                                }
                            }
                        }

                        // Zone membership and day difference sit at the top level of each element,
                        // not inside "tracking".
                        ZoneTrackingModel zonaTracking = ZoneTrackingModel.builder()
                                .tracking(tracku)
                                .inZone(tracking.w("inzona").d())
                                .daysDifference(tracking.w("diasdif").g())
                                .build();
                        trackings.add(zonaTracking);
                    }
                    System.out.println("******** total usuarios " + usuarios.size());
                    System.out.println("total trackings: " + trackings.size());
                    // An empty result only shows a message. The spinner is still loaded and the
                    // final positioning still runs with the current latitude and longitude.
                    if (trackings.isEmpty())
                        Toast.makeText(ResumenTrackingActivity.this, "No existen rastreos", Toast.LENGTH_SHORT).show();
                    for (int i = 0; i < trackings.size(); i++) {
                        ZoneTrackingModel zonaTracking = (ZoneTrackingModel) trackings.get(i);

                        // The title format "code, name" is what onItemSelected compares against.
                        marker = map.a(new MarkerOptions()
                                .C(zonaTracking.getTracking().getUserCode() + ", " + zonaTracking.getTracking().getUser().getNombrePersona())
                                .B("Fecha captura: " + zonaTracking.getTracking().getCaptureDate() + ","
                                        + "Fecha envio: " + zonaTracking.getTracking().getSendDate() + ","
                                        + "Dispositivo: " + zonaTracking.getTracking().getImei() + ","
                                        + "Bateria: " + zonaTracking.getTracking().getBattery() + "%,"
                                        + "Gps: " + zonaTracking.getTracking().getGpsActive() + ","
                                        + "Zona: " + zonaTracking.isInZone())
                                .w(BitmapDescriptorFactory.a(0f))
                                .e(0f, 1f)
                                .A(new LatLng(Double.parseDouble(zonaTracking.getTracking().getLatitude()),
                                        Double.parseDouble(zonaTracking.getTracking().getLongitude()))));

                        markers.add(marker);
                        // The last tracking in the list is the one used by the positioning after
                        // the loop.
                        latitude = Double.parseDouble(zonaTracking.getTracking().getLatitude());
                        longitude = Double.parseDouble(zonaTracking.getTracking().getLongitude());
                    }
                    // The spinner is filled only after trackings and markers exist, because
                    // selection looks them up.
                    loadUsuarioSpinner();

                    LatLng latLng = new LatLng(latitude, longitude);
                    map.f(CameraUpdateFactory.c(latLng, 10));
                } else {
                    Toast.makeText(ResumenTrackingActivity.this, "Error al realizar la consulta", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void b(Call call, Throwable t) {
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void m(Polygon polygon) {
        // This relies on the Zone stored on the polygon in drawZonas.
        Zone repartoZona = (Zone) polygon.a();
        Toast.makeText(this, repartoZona.getZoneName(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code 0 issued in g() is handled here.
        if (requestCode == 0) {
            if (permissions.length == 1 && permissions[0] == Manifest.permission.ACCESS_FINE_LOCATION) {
                Toast.makeText(this, "Acceso Denegado", Toast.LENGTH_SHORT).show();
            } else if (ContextCompat.a(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ContextCompat.a(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        }
    }

    @Override
    public void w(Marker marker) {
        marker.e();
    }
    
}
