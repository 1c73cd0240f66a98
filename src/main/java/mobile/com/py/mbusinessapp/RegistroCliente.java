package mobile.com.py.mbusinessapp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.data.ConfigDao;
import app.model.ClientCenso;
import app.model.ErpZone;
import app.model.SalesChannel;
import app.model.Usuario;
import app.util.GpsTracker;
import app.util.SalesListLoader;

/**
 * Registers a new client as a census record (codcliente 0, state TEMP) on the census form layout.
 * The location starts at the GPS fix; MapsCliente moves it through the static latitude and
 * longitude.
 */
public class RegistroCliente extends AppCompatActivity implements OnMapReadyCallback {

    public static Double latitude;
    public static Double longitude;

    private MapFragment mapFragment;
    private EditText rucField;
    private EditText razonSocialField;
    private EditText direccionField;
    private EditText telefonoField;
    private EditText celularField;
    private EditText emailField;
    private EditText observacionField;
    private Spinner frecuenciaSpinner;
    private Spinner clienteAbcSpinner;
    private Spinner subcanal2Spinner;
    private Spinner subzonaSpinner;
    private List<SalesChannel> canales;
    private List<ErpZone> zonas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actualizar_cliente);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Registrar Cliente");
        mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);

        rucField = (EditText) findViewById(R.id.ruc);
        razonSocialField = (EditText) findViewById(R.id.razonsocial);
        direccionField = (EditText) findViewById(R.id.direccion);
        telefonoField = (EditText) findViewById(R.id.telefono);
        celularField = (EditText) findViewById(R.id.celular);
        emailField = (EditText) findViewById(R.id.email);
        observacionField = (EditText) findViewById(R.id.observacion);
        frecuenciaSpinner = (Spinner) findViewById(R.id.spinner_frecuencia);
        clienteAbcSpinner = (Spinner) findViewById(R.id.spinner_clienteabc);
        subcanal2Spinner = (Spinner) findViewById(R.id.spinner_subcanal2);
        subzonaSpinner = (Spinner) findViewById(R.id.spinner_subzona);

        GpsTracker gpsTracker = new GpsTracker(this);
        latitude = gpsTracker.getLatitude();
        longitude = gpsTracker.getLongitude();

        // Same fixed options as the update form
        frecuenciaSpinner.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, new String[]{"8", "15", "20", "25", "30"}));
        clienteAbcSpinner.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, new String[]{"", "A", "B", "C"}));
        // One channel row (canal, subcanal, subcanal2) and one zone row (group, zone, subzone)
        canales = SugarRecord.listAll(SalesChannel.class);
        List nombresCanal = new ArrayList();
        for (SalesChannel canal : canales) {
            nombresCanal.add(canal.getNombreSubcanal2());
        }
        subcanal2Spinner.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, nombresCanal));
        zonas = SugarRecord.listAll(ErpZone.class);
        List nombresZona = new ArrayList();
        for (ErpZone zona : zonas) {
            nombresZona.add(zona.getSubZoneName());
        }
        subzonaSpinner.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, nombresZona));

        findViewById(R.id.abrir_mapa).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(RegistroCliente.this, MapsCliente.class);
                intent.putExtra("codcliente", 0);
                intent.putExtra("codclientecenso", (long) 0);
                startActivity(intent);
            }
        });
        findViewById(R.id.register_guardar).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The same checks as the update form, in the same order
                if (razonSocialField.getText().length() == 0) {
                    Toast.makeText(RegistroCliente.this, "Debes ingresar el nombre", Toast.LENGTH_SHORT).show();
                } else if (rucField.getText().length() <= 5) {
                    Toast.makeText(RegistroCliente.this, "Ruc debe ser mas de 5 digitos", Toast.LENGTH_SHORT).show();
                } else if (direccionField.getText().length() == 0) {
                    Toast.makeText(RegistroCliente.this, "Debes ingresar direccion", Toast.LENGTH_SHORT).show();
                } else if (telefonoField.getText().length() == 0 && celularField.getText().length() == 0) {
                    Toast.makeText(RegistroCliente.this, "Debes ingresar teléfono o celular", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        registrarCliente();
                        if (ClienteActivity.filtroClientesAdapter != null) {
                            ClienteActivity.textoCantidadActualizados.setText(String.valueOf(SalesListLoader.queryClientesCenso(RegistroCliente.this).size()));
                            ClienteActivity.adaptadorClientesActualizados.replaceItems(SalesListLoader.queryClientesCenso(RegistroCliente.this));
                        }
                        finish();
                    } catch (Exception e) {
                        Log.e("sqlite", "Error al registrar cliente" + e.getMessage());
                        Toast.makeText(RegistroCliente.this, "Error al registrar cliente", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        findViewById(R.id.register_cancelar).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void registrarCliente() {
        Usuario us = new ConfigDao(this).findFirstConfig();
        SalesChannel canal = canales.get(subcanal2Spinner.getSelectedItemPosition());
        ErpZone zona = zonas.get(subzonaSpinner.getSelectedItemPosition());
        ClientCenso cc = new ClientCenso();
        cc.setCodcliente(0);
        cc.setEstado("TEMP");
        cc.setActivo(true);
        cc.setEnviado(false);
        cc.setOrigenubicacion("GPS");
        cc.setTipored("3G");
        cc.setFecha(new Date().getTime());
        cc.setFechacenso(new Date().getTime());
        cc.setRuc(rucField.getText().toString());
        cc.setRazonsocial(razonSocialField.getText().toString());
        cc.setDireccion(direccionField.getText().toString());
        cc.setTelefono(telefonoField.getText().toString());
        cc.setCelular(celularField.getText().toString());
        cc.setEmail(emailField.getText().toString());
        cc.setObservacion(observacionField.getText().toString());
        cc.setLatitud(String.valueOf(latitude));
        cc.setLongitud(String.valueOf(longitude));
        cc.setCodusuario(us.getCodusuario());
        cc.setCodempresa(us.getCodempresa());
        cc.setCodsucursal(us.getCodsucursal());
        cc.setCodvendedorerp(us.getCodvendedorerpasign());
        cc.setCodsupervisorerp(us.getCodsupervisorerp());
        cc.setCodcanal(canal.getCodCanal());
        cc.setCodcanalerp(canal.getCodCanalErp());
        cc.setCodsubcanalerp(canal.getCodSubcanalErp());
        cc.setCodsubcanalerp2(canal.getCodSubcanalErp2());
        cc.setCanal(canal.getNombreCanal());
        cc.setSubcanal(canal.getNombreSubcanal());
        cc.setSubcanal2(canal.getNombreSubcanal2());
        cc.setCodzona(zona.getZoneCode());
        cc.setCodzonaerp(zona.getZoneErpCode());
        cc.setZona(zona.getZoneName());
        cc.setClienteabc((String) clienteAbcSpinner.getSelectedItem());
        cc.setFrecuencia(Integer.valueOf((String) frecuenciaSpinner.getSelectedItem()));
        cc.save();
        // The census code is the row id, as in the update form
        cc.setCodclientecenso(cc.getId());
        cc.save();
        Toast.makeText(this, "Cliente registrado", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the location again after MapsCliente moved it
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.clear();
        googleMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).title("Marcador"));
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
    }
}
