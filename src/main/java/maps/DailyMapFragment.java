/*
 * Map fragment that plots clients and zones and gates the start of a visit when a marker's info
 * window is tapped. Once getMapAsync delivers the map, loadMarkers draws pending (red), rejected
 * (yellow) and visited (green) clients, each marker tagged with its Cliente, then one polygon per
 * zone; onResume clears and redraws so the colours follow status changes. Tapping an info window
 * checks, in order, for another client's started visit, a visit already running, today's
 * unfinished audit, route blocking, GPS state and distance. startVisit then decides whether client
 * data must be updated before the visit is recorded.
 */
package maps;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.data.CensusClientDao;
import app.data.ClientDao;
import app.data.ConfigDao;
import app.data.VisitaRepository;

import app.model.Audit;
import app.model.Cliente;
import app.model.ClientRecord;
import app.model.Company;
import app.model.RouteDetail;
import app.model.Usuario;
import app.model.Zone;
import app.model.ZoneLimit;

import app.util.DateUtil;
import app.util.GpsTracker;
import app.util.RecordStatus;
import app.util.VisitAuditHelper;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.snackbar.Snackbar;

import java.util.Date;
import java.util.List;

import mobile.com.py.mbusinessapp.ActualizarCliente;
import mobile.com.py.mbusinessapp.MapsActivity;
import mobile.com.py.mbusinessapp.R;
import mobile.com.py.mbusinessapp.VisitasOperaciones;
import mobile.com.py.mbusinessapp.auditoria.AuditoriaFormulario;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.orm.SugarRecord;

public class DailyMapFragment extends Fragment implements OnMapReadyCallback, GoogleMap.OnPolygonClickListener, GoogleMap.OnInfoWindowClickListener {

    private static final String ARG_PARAM1 = "param1";
    /**
     * Created in loadMarkers rather than onCreate, so startVisit and onInfoWindowClick rely on
     * loadMarkers having run first.
     */
    private ClientDao clientData;
    private VisitaRepository visitService;
    private ConfigDao clientService;
    private int param;
    private VisitAuditHelper settings;
    private GoogleMap map;
    private LocationManager locationManager;
    /**
     * Holds the last marker added; it is only used to tag each new marker with its client.
     */
    private Marker selectedMarker;
    private SupportMapFragment mapFragment;
    /**
     * Coordinates of the last plotted client; the camera centres on them, and they keep their
     * previous values, 0 on first load, when no client is plotted.
     */
    private double latitude;
    private double longitude;
    private GpsTracker locator;

    public static DailyMapFragment newInstance(int param1) {
        DailyMapFragment fragment = new DailyMapFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * map is null until onMapReady, so a resume before then does nothing; afterwards each resume
     * clears the map and redraws from the database.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (map != null) {
            map.clear();
            loadMarkers();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        map = googleMap;
        //Activate the my location option
        if (ContextCompat.checkSelfPermission(getContext(), "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
        } else
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        // Markers load whether or not permission was granted; without it the request is made with
        // code 0 and the my-location layer stays off.
        loadMarkers();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            param = getArguments().getInt(ARG_PARAM1);
        }

        // The repository, config store and dialog helper live for the fragment's lifetime.
        visitService = new VisitaRepository(getContext());
        clientService = new ConfigDao(getContext());
        settings = new VisitAuditHelper(getContext());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.mapa_opc, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Before the map is ready the menu falls through to the default handling.
        if (map == null) {
            return super.onOptionsItemSelected(item);
        }
        // Menu ids pick the map type: normal, satellite, terrain, hybrid.
        final GoogleMap map = this.map;
        switch (item.getItemId()) {
            case R.id.normal:
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                return true;

            case R.id.satellite:
                map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                return true;

            case R.id.terrain:
                map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                return true;

            case R.id.hybrid:
                map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                return true;

            // Unknown items return false so other handlers may process them.
            default:
                return false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mapa_dia, container, false);
        // The map fragment is declared in this layout under the id map, so the lookup goes through
        // the child fragment manager.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        // The map arrives asynchronously through onMapReady, which draws the markers.
        mapFragment.getMapAsync(this);

        return view;
    }

    public void loadMarkers() {

        //Get the clients list to loop and place the markers
        clientData = new ClientDao(getContext());

        // Three passes in the order pending, rejected, visited, differing only in the source list
        // and marker hue.
        List<Cliente> listaclientes = clientData.getPendingClients();
        for (Cliente client : listaclientes) {

            // Skips a client whose latitude or longitude is null or whose latitude parses to 0; a
            // zero longitude alone is still plotted, e.g. latitude "-25.3" with longitude "0".
            // Non-numeric text makes parseDouble throw.
            if (client.getLatitud() == null || client.getLongitud() == null || Double.parseDouble(client.getLatitud()) == 0) {
                continue;
            } else {

                // Hue 0 is red; the anchor 0,1 pins the icon's bottom-left corner to the position;
                // the Cliente tag is what onInfoWindowClick reads back.
                selectedMarker = map.addMarker(new MarkerOptions()
                        .title(client.getCodclienteerp() + ", " + client.getRazonsocial())
                        .icon(BitmapDescriptorFactory.defaultMarker(0))
                        .anchor(0f, 1f)
                        .position(new LatLng(Double.parseDouble(client.getLatitud()), Double.parseDouble(client.getLongitud()))));
                latitude = Double.parseDouble(client.getLatitud());
                longitude = Double.parseDouble(client.getLongitud());
                selectedMarker.setTag(client);
            }
        }

        List<Cliente> listclientesrechazados = clientData.getRejectedVisitClients();
        for (Cliente client : listclientesrechazados) {

            if (client.getLatitud() == null || client.getLongitud() == null || Double.parseDouble(client.getLatitud()) == 0) {
                continue;
            } else {

                // Hue 60 gives yellow markers for rejected visits.
                selectedMarker = map.addMarker(new MarkerOptions()
                        .title(client.getCodclienteerp() + ", " + client.getRazonsocial())
                        .icon(BitmapDescriptorFactory.defaultMarker(60))
                        .anchor(0f, 1f)
                        .position(new LatLng(Double.parseDouble(client.getLatitud()), Double.parseDouble(client.getLongitud()))));
                latitude = Double.parseDouble(client.getLatitud());
                longitude = Double.parseDouble(client.getLongitud());
                selectedMarker.setTag(client);
            }
        }

        List<Cliente> listclientevisitados = clientData.getVisitedClients();
        for (Cliente client : listclientevisitados) {

            if (client.getLatitud() == null || client.getLongitud() == null || Double.parseDouble(client.getLatitud()) == 0) {
                continue;
            } else {

                // Hue 120 gives green markers for visited clients.
                selectedMarker = map.addMarker(new MarkerOptions()
                        .title(client.getCodclienteerp() + ", " + client.getRazonsocial())
                        .icon(BitmapDescriptorFactory.defaultMarker(120))
                        .anchor(0f, 1f)
                        .position(new LatLng(Double.parseDouble(client.getLatitud()), Double.parseDouble(client.getLongitud()))));
                latitude = Double.parseDouble(client.getLatitud());
                longitude = Double.parseDouble(client.getLongitud());
                selectedMarker.setTag(client);
            }
        }

        // Zoom 16, centred on the last client plotted: the last visited one if any, else the last
        // rejected, else the last pending.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 16));

        List<Zone> listazonas = SugarRecord.listAll(Zone.class);
        for (int i = 0; i < listazonas.size(); i++) {
            String[] parmsZonasCodigo = {listazonas.get(i).getZoneCode().toString()};
            // Each zone's boundary points are fetched by its code and joined in query order; a
            // zone without points yields an empty polygon.
            List<ZoneLimit> listLimiteZonas = SugarRecord.find(ZoneLimit.class, "CODZONA = ? ", parmsZonasCodigo);
            LatLng limiteZonas[] = new LatLng[listLimiteZonas.size()];
            for (int j = 0; j < listLimiteZonas.size(); j++) {
                limiteZonas[j] = new LatLng(Double.valueOf(listLimiteZonas.get(j).getLatitude()), Double.valueOf(listLimiteZonas.get(j).getLongitude()));
            }
            Polygon polygon = map.addPolygon(new PolygonOptions().add(limiteZonas).clickable(true));
            // Color.parseColor accepts forms like "#RRGGBB" and throws on anything else. The
            // stroke keeps the RGB but sets alpha to 100 of 255: "#FF8000" becomes argb(100, 255,
            // 128, 0).
            int tempColor = Color.parseColor(listazonas.get(i).getColor());
            int colorZonas = Color.parseColor(listazonas.get(i).getColor());
            polygon.setStrokeColor(Color.argb(100, (tempColor >> 16) & 0xFF, (tempColor >> 8) & 0xFF, tempColor & 0xFF));
            polygon.setTag(listazonas.get(i));
            // Set once per zone but always to this fragment, so zone taps go to onPolygonClick.
            map.setOnPolygonClickListener(this);
        }
        map.setOnInfoWindowClickListener(this);

    }

    /**
     * Decides whether the client's data must be updated before a visit starts. The first test
     * groups as (longitude 0 and no census rows) or (no phone and no mobile and no census rows),
     * so a client with census rows always takes the else branch.
     */
    public void startVisit(int codcliente, String ruc, Context context) {
        CensusClientDao servicioCensoCliente = new CensusClientDao(context);
        Cliente selectedItem = clientData.getClientById(codcliente);
        List parmsRutaCenso = servicioCensoCliente.getCensusClientsByClient(codcliente);

        if (Double.valueOf(selectedItem.getLongitud()) == 0 && parmsRutaCenso.size() == 0 || (selectedItem.getTelefono().isEmpty() && selectedItem.getCelular().isEmpty()) && parmsRutaCenso.size() == 0) {
            // A true result from showAuditRequiredDialog ends the method here.
            if (!this.settings.showAuditRequiredDialog(codcliente, ruc)) {
                // Reads the first Company row, so at least one must exist. Without census blocking
                // the user may skip the update; with it only the update is offered.
                if (!((Company) SugarRecord.listAll(Company.class).get(0)).isBloqueocenso()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("¿Debes Actualizar Datos del cliente antes?");
                    builder.setCancelable(true);
                    builder.setPositiveButton("Si", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(context, ActualizarCliente.class);
                            intent.putExtra("codcliente", codcliente);
                            // Extras for the update screen: the census code as the long 0,
                            // actualizado as the string "false", and visita as true.
                            intent.putExtra("codclientecenso", 0L);
                            intent.putExtra("actualizado", "false");
                            intent.putExtra("visita", true);
                            context.startActivity(intent);
                        }
                    });
                    builder.setNegativeButton("Omitir", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The operations screen opens only when insertVisita reports success;
                            // the dialog is cancelled either way.
                            if (visitService.insertVisita(ruc, codcliente)) {
                                Intent intent = new Intent(context, VisitasOperaciones.class);
                                context.startActivity(intent);
                            }
                            dialog.cancel();
                        }
                    });
                    builder.show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("¿Debes Actualizar Datos del cliente antes?");
                    builder.setCancelable(true);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(context, ActualizarCliente.class);
                            intent.putExtra("codcliente", codcliente);
                            intent.putExtra("codclientecenso", 0L);
                            intent.putExtra("actualizado", "false");
                            intent.putExtra("visita", true);
                            context.startActivity(intent);
                        }
                    });
                    builder.show();
                }

            }
        } else {
            // Short-circuit order matters: the visit is inserted only when no audit dialog was
            // shown, and the operations screen opens only if the insert succeeded.
            if (!this.settings.showAuditRequiredDialog(codcliente, ruc) && visitService.insertVisita(ruc, codcliente)) {
                Intent intent = new Intent(context, VisitasOperaciones.class);
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // The tag is the Cliente set in loadMarkers.
        Cliente selectedItem = (Cliente) marker.getTag();

        String estadoAuditoria = RecordStatus.INICIADO.name();
        String codigoCliente = String.valueOf(selectedItem.getCodcliente());
        // Finds any visit still in INICIADO state for a client other than the tapped one; the
        // numeric code is concatenated straight into the SQL.
        String sqlAuditoriaMobileOtrosClientes = " SELECT * FROM VISITAS WHERE ESTADOENVIO = '" + estadoAuditoria + "' AND CODCLIENTE NOT IN(" + codigoCliente + ")";
        List<ClientRecord> listaAuditoriasMobileOtrosClientes = SugarRecord.findWithQuery(ClientRecord.class, sqlAuditoriaMobileOtrosClientes);
        // Another client's open visit blocks this one: the snackbar names the first match and
        // nothing else runs.
        if (listaAuditoriasMobileOtrosClientes != null && listaAuditoriasMobileOtrosClientes.size() > 0) {
            Snackbar.make(getView(), "Finalizar visita al cliente " +
                    listaAuditoriasMobileOtrosClientes.get(0).getLabel(), Snackbar.LENGTH_SHORT).show();
        } else {
            // A started visit with a non-null label sends the user back to the operations screen
            // instead of starting anew.
            if (visitService.getVisitaIniciada().getLabel() != null) {
                Intent intent = new Intent(getContext(), VisitasOperaciones.class);
                getContext().startActivity(intent);
            } else {
                MapsActivity.showMapOnStart = false;
                String fechaMovil = DateUtil.formatDate(new Date());
                // Today's audits still without ESTADO, matched by the date part of FECHAINICIO
                // against the formatted device date; the first one opens the audit form. The
                // method does not return afterwards, so the route and distance checks below still
                // run.
                String sqlAuditoriaPendienteCliente = "SELECT * FROM AUDITORIAMOBILE WHERE ESTADO IS NULL AND DATE(FECHAINICIO) = '" + fechaMovil + "'";
                List<Audit> listaAuditoriasPendientes = SugarRecord.findWithQuery(Audit.class, sqlAuditoriaPendienteCliente);
                if (listaAuditoriasPendientes.size() > 0) {
                    Intent intent = new Intent(getContext(), AuditoriaFormulario.class);
                    intent.putExtra("codauditoria", listaAuditoriasPendientes.get(0).getCodauditoria());
                    intent.putExtra("codcliente", listaAuditoriasPendientes.get(0).getCodcliente());
                    intent.putExtra("actividad", DailyMapFragment.class.getName());
                    intent.putExtra("codauditoriamobile", listaAuditoriasPendientes.get(0).getCodauditoriamobile());
                    getContext().startActivity(intent);
                }

                // The tracker supplies the current position used by the distance check below.
                locator = new GpsTracker(getContext());
                locator.isLocationAvailable();

                Usuario config = clientService.findFirstConfig();
                //Get the client from this click

                Cliente client = clientData.getClientById(selectedItem.getCodcliente());
                String[] parms = {client.getCodcliente().toString(), DateUtil.formatDate(new Date())};
                // Route entries for this client dated today; get(0) needs at least one to exist.
                List<RouteDetail> rutas = SugarRecord.find(RouteDetail.class, "cliente = ? and fecha = ? ", parms);
                // Pending routes block the visit with a dialog and end the flow.
                boolean hasPendingRoutes = clientService.hasPendingRoutes(config, rutas.get(0), client);
                if (hasPendingRoutes) {
                    settings.showClientBlockedDialog(getContext());
                } else {
                    locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
                    // With GPS off the warning is shown, and the visit still starts unless
                    // distance blocking is configured.
                    if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        settings.showGpsDisabledDialog();
                        if(!config.getBloqueodist())
                        startVisit(client.getCodcliente(), client.getCodclienteerp(), getContext());
                    } else {
                        //Get the distance between my current location and the client
                        if (config.getBloqueodist() && rutas.get(0).isDistanceCheckEnabled()) {
                            double longitudeClient = Double.valueOf(client.getLongitud()).doubleValue();
                            double latitudeClient = Double.valueOf(client.getLatitud()).doubleValue();
                            // Runs only when both the config and today's route enable the distance
                            // check. The rounded distance is compared inclusively with getMtsdist,
                            // in metres as the dialog says: with a limit of 50, 49.6 rounds to 50
                            // and passes, while 50.5 rounds to 51 and is refused.
                            long distance = Math.round(GpsTracker.distanceBetween(latitudeClient, longitudeClient, locator.getLatitude(), locator.getLongitude()));
                            if (distance <= config.getMtsdist()) {
                                startVisit(client.getCodcliente(), client.getCodclienteerp(), getContext());
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                builder.setTitle("Verificar Distancia");
                                builder.setMessage("Distancia maxima de " + config.getMtsdist() + " mts.");
                                // The refusal dialog cannot be dismissed by back or outside taps;
                                // OK only closes it.
                                builder.setCancelable(false);
                                builder.setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                                builder.show();
                            }
                        } else
                            startVisit(client.getCodcliente(), client.getCodclienteerp(), getContext());
                    }
                }
            }
        }
    }

    @Override
    public void onPolygonClick(Polygon polygon) {
        Zone zone = (Zone) polygon.getTag();
        String message;
        message = zone.getZoneName();
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();

    }
}
