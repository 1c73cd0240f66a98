/*
 * Shows a seller's tracking history on a map. onCreate reads the tracking points, the zones and
 * their limit points from the intent, asks the map fragment for its map and opens a loading
 * dialog. onMapReady then draws everything, centres the camera on the last tracking point and
 * closes the dialog. Consecutive points are linked by carrying the previous coordinates in fields
 * between loop iterations, and zone limits are grouped into polygons by matching zone codes.
 * Location display is enabled when fine location is granted; otherwise the permission is requested
 * with code 0, and location display is enabled in onRequestPermissionsResult once granted.
 */
package mobile.com.py.mbusinessapp.supervisor;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.model.Zone;
import app.model.ZoneLimit;

import app.model4.TrackingModel;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import mobile.com.py.mbusinessapp.R;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

/**
 * Draws a seller's tracking points as numbered markers joined by red lines, plus the zone
 * polygons, over a map delivered asynchronously to onMapReady().
 */
public class MapsTrackingActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnPolygonClickListener {

    /**
     * Ends up holding the marker of the last tracking point, whose info window is opened after
     * drawing; it stays null when there are no points.
     */
    Marker currentMarker;
    private GoogleMap googleMap;
    private List<TrackingModel> trackings = new ArrayList<>();
    private List<Zone> zonas = new ArrayList<>();
    private List<ZoneLimit> zonaLimits = new ArrayList<>();
    private ProgressBar progressBar;
    private AlertDialog loadingDialog;
    /**
     * Coordinates of the point drawn in the previous loop iteration, used as the start of the next
     * red segment.
     */
    private double prevLat;
    private double prevLng;
    /**
     * Coordinates of the most recent point; after the loop they are the camera target, and they
     * remain 0.0 when the tracking list is empty.
     */
    private double lastLat;
    private double lastLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps_tracking);
        if (getIntent().getExtras() != null) {
            // These casts yield null when an extra is missing; onMapReady() then fails on trackings.size()
            // or zonas.size().
            trackings = (List<TrackingModel>) getIntent().getSerializableExtra("trackingsVendedor");
            zonas = (List<Zone>) getIntent().getSerializableExtra("zonaList");
            zonaLimits = (List<ZoneLimit>) getIntent().getSerializableExtra("zonalimiteList");
        }
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("Rastreo histórico");
        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map arrives later through onMapReady on this activity, so all drawing waits for that
        // callback.
        supportMapFragment.getMapAsync(this);
        // The dialog is not cancelable and is dismissed only at the end of onMapReady(), so an exception in
        // onMapReady() leaves it on screen.
        showLoadingDialog();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        // Info windows come from MarkerInfoWindowAdapter; the snippet built below joins its fields
        // with commas.
        googleMap.setInfoWindowAdapter(new MarkerInfoWindowAdapter(LayoutInflater.from(this)));
        googleMap.setOnInfoWindowClickListener(this);
        // My-location can be turned on only with the fine location permission; otherwise it is
        // requested with code 0, which onRequestPermissionsResult checks.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(true);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        }

        for (int i = 0; i < trackings.size(); i++) {
            System.out.println("***********************Secuencia: " + (i + 1));
            TrackingModel tracking = trackings.get(i);
            // Marker numbers start at 1, matching the sequence in the title, so the third point
            // reads 3.
            BitmapDescriptor markerImage = createNumberedMarker(i + 1);
            // Latitude and longitude arrive as strings and are parsed here; a non-numeric value
            // throws NumberFormatException.
            LatLng origin = new LatLng(Double.parseDouble(tracking.getLatitude()), Double.parseDouble(tracking.getLongitude()));

            // Each call replaces currentMarker, so after the loop it refers to the newest point.
            currentMarker = googleMap.addMarker(new MarkerOptions()
                    .title("Secuencia: " + (i + 1) + " - Usuario: " + tracking.getUserCode() + ", " + tracking.getUser().getNombrePersona())
                    .snippet("Fecha captura: " + tracking.getCaptureDate()+ "," + "Fecha envio: " + tracking.getSendDate()+ "," + "Dispositivo: "
                            + tracking.getImei()+ "," + "Bateria: " + tracking.getBattery()+"%" + "," + "Gps: " + tracking.getGpsActive()+ ", ")
                    .icon(markerImage)
                    .anchor(0.0f, 1.0f)
                    .position(origin)
            );
            // The first point has no predecessor, so lines start from the second point: for points
            // A, B and C, the segments are A to B and B to C.
            if (i > 0) {
                LatLng destination = new LatLng(prevLat, prevLng);
                LatLng[] positions = {destination, origin};
                PolylineOptions lineOptions = new PolylineOptions()
                        .add(positions)
                        .width(5f)
                        .color(Color.RED);
                googleMap.addPolyline(lineOptions);
            }
            lastLat = Double.parseDouble(tracking.getLatitude());
            lastLng = Double.parseDouble(tracking.getLongitude());
            // Both branches store the current point, so the next iteration draws its segment from
            // here.
            if(i==0){
                System.out.println("valor de i en primera iteracion:  "+i);
                prevLat = Double.parseDouble(tracking.getLatitude());
                prevLng = Double.parseDouble(tracking.getLongitude());
                System.out.println("latitudAux: "+prevLat+ " longitudAux: "+prevLng);
            }else {
                prevLat = Double.parseDouble(trackings.get(i).getLatitude());
                prevLng = Double.parseDouble(trackings.get(i).getLongitude());
            }
        }
        for (int i = 0; i < zonas.size(); i++) {
            int finalI = i;
            // Keeps the limit points whose zone code equals this zone's code, in their list order,
            // which is also the order in which the polygon's vertices are joined; Objects.equals
            // also matches two null codes.
            List<ZoneLimit> zoneLimits = zonaLimits.stream().filter(zl -> this.isSameZone(finalI, zl)).collect(Collectors.toList());
            LatLng[] pointsZonaLimit = new LatLng[zoneLimits.size()];

            for (int j = 0; j < zoneLimits.size(); j++) {
                pointsZonaLimit[j] = new LatLng(Double.valueOf(zoneLimits.get(j).getLatitude()), Double.valueOf(zoneLimits.get(j).getLongitude()));
            }
            // Adds a clickable polygon for the zone from its limit points
            Polygon polygon = googleMap.addPolygon((new PolygonOptions())
                    .add(pointsZonaLimit)
                    .clickable(true));
            // Color.parseColor accepts #RRGGBB or #AARRGGBB text and throws
            // IllegalArgumentException on anything else.
            int argbInt = Color.parseColor(zonas.get(i).getColor());
            int argbColor = Color.parseColor(zonas.get(i).getColor());
            int alpha = 50;
            // The shifts pull out each channel and drop the zone colour's own alpha; for #FF8800
            // this gives red 255, green 136 and blue 0, filled at alpha 50 and stroked at alpha
            // 100 out of 255.
            int red = (argbColor >> 16) & 0xFF;
            int green = (argbColor >> 8) & 0xFF;
            int blue = argbColor & 0xFF;
            polygon.setFillColor(Color.argb(alpha, red, green, blue));
            polygon.setStrokeColor(Color.argb(alpha+50, red, green, blue));
            // Stores the Zone on the polygon so the click handler onPolygonClick() can read its name back.
            polygon.setTag(zonas.get(i));
            // Registered inside the loop, so polygon clicks are handled only when at least one
            // zone exists.
            googleMap.setOnPolygonClickListener(this);
        }
        LatLng lastPoint = new LatLng(lastLat, lastLng);
        if (currentMarker != null) {
            currentMarker.showInfoWindow();
        }
        // Zoom level 12, centred on the last tracking point.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(lastPoint, 12));
        loadingDialog.dismiss();
    }

    private boolean isSameZone(int i, ZoneLimit zl) {
        // Compares the limit's zone code with that of the zone at index i of zonas.
        return Objects.equals(zl.getZoneCode(), zonas.get(i).getZoneCode());
    }

    @Override
    public void onPolygonClick(Polygon polygon) {
        // Every polygon's tag is the Zone set when it was added, so the cast holds and the toast
        // shows that zone's name.
        Toast.makeText(this, ((Zone) polygon.getTag()).getZoneName(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0) {
            // An empty result array, as when the request is interrupted, counts as denied.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Acceso Denegado", Toast.LENGTH_SHORT).show();
            } else if (googleMap != null && ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                googleMap.setMyLocationEnabled(true);
            }
        }
    }

    private BitmapDescriptor createNumberedMarker(int number) {
        // Decodes the pin drawable again for every marker.
        Bitmap markerImageBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_location3);

        if (markerImageBitmap == null) {
            // Sin recurso se usa el marcador predeterminado
            Log.e("MapsTrackingActivity", "Error: No se pudo cargar el recurso del marcador.");
            // Hue 0 gives the red default marker, so the point still shows, but without its
            // number.
            return BitmapDescriptorFactory.defaultMarker(0f);
        }

        // Cambia el tamaño del icono
        int width = 100; // Ancho deseado
        int height = 100; // Alto deseado

        // Scaled to 100 by 100 pixels without filtering, then copied onto a mutable ARGB_8888
        // bitmap so the number can be drawn over it.
        markerImageBitmap = Bitmap.createScaledBitmap(markerImageBitmap, width, height, false);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(markerImageBitmap, 0, 0, null);

        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(30);
        paint.setTextAlign(Paint.Align.CENTER);

        // For the 100-pixel bitmap, x is 50 and CENTER alignment centres the digits on it; the
        // baseline used below is y + 10, which is 60.
        int x = bitmap.getWidth() / 2;
        int y = bitmap.getHeight() / 2;

        // Dibuja el número de secuencia en el canvas
        canvas.drawText(String.valueOf(number), x, y + 10, paint); // Ajusta 'y' para centrar el texto

        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Clicking an info window opens it again, so it stays on screen.
        marker.showInfoWindow();
    }

    /**
     * Builds the dialog in code: an indeterminate progress bar beside a loading label in a centred
     * horizontal layout, kept in loadingDialog so that onMapReady can dismiss it.
     */
    public void showLoadingDialog() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setPadding(30, 30, 30, 30);
        layout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layout.setLayoutParams(layoutParams);

        progressBar = new ProgressBar(this);
        progressBar.setIndeterminate(true);
        progressBar.setPadding(0, 0, 30, 0);
        progressBar.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParamsText = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsText.gravity = Gravity.CENTER;

        TextView tvText = new TextView(this);
        tvText.setText("Cargando mapa ...");
        tvText.setTextColor(Color.parseColor("#000000"));
        tvText.setTextSize(20);
        tvText.setLayoutParams(layoutParamsText);

        layout.addView(progressBar);
        layout.addView(tvText);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Back presses and outside touches cannot close it.
        builder.setCancelable(false);
        builder.setView(layout);
        loadingDialog = builder.create();
        loadingDialog.show();
        // After show(), the window attributes are copied and only the width and height are changed
        // to WRAP_CONTENT, so the dialog fits its content while the other window settings are
        // kept.
        if (loadingDialog.getWindow() != null) {
            WindowManager.LayoutParams layoutParams1 = new WindowManager.LayoutParams();
            layoutParams1.copyFrom(loadingDialog.getWindow().getAttributes());
            layoutParams1.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams1.height = WindowManager.LayoutParams.WRAP_CONTENT;
            loadingDialog.getWindow().setAttributes(layoutParams1);
        }

    }
}
