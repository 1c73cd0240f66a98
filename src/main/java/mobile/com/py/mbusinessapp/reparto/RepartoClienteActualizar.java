/*
 * Lets a delivery user submit corrected contact data for a client as a separate census record.
 * onCreate finds the Cliente by the codcliente extra, fills the form with tax id and business name
 * locked, and stores the device's current GpsTracker position in the static latitude and
 * longitude, which onMapReady draws as a marker. Saving inserts a new ClientCenso row in TEMP
 * status and unapproved, mixing the edited fields with codes copied from the stored client and the
 * first user config; the Cliente row itself is not written here. Cancel asks for confirmation, and
 * the map button opens RepartoMapsClientesActualizar for the same client.
 */
package mobile.com.py.mbusinessapp.reparto;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.orm.SugarRecord;

import app.data.ConfigDao;

import java.util.Date;
import java.util.List;

import mobile.com.py.mbusinessapp.R;

import app.model.ClientCenso;
import app.model.Cliente;
import app.model.Usuario;

import app.util.GpsTracker;
import app.util.RecordStatus;

public class RepartoClienteActualizar extends AppCompatActivity implements OnMapReadyCallback {

    private MapFragment mapFragment;

    private LocationManager locationManager;

    private EditText ruc, razonSocial, direccion, telefono, celular;

    private ImageButton abrirMapaButton;

    private TextView guardarButton, cancelarButton;

    private GpsTracker gpsHelper;

    private Integer codCliente, codEntrada;

    private Cliente cliente;

    private ConfigDao dbHelper;

    private AlertDialog gpsDialog = null;

    /**
     * Static, so the values outlive this instance; onCreate overwrites both with the GPS reading
     * whenever the client is found, and onMapReady draws nothing while either is null.
     */
    public static Double latitude;

    public static Double longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reparto_cliente_actualizar);

        mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        // The map callback can run before the coordinates are set, in which case no marker is
        // drawn while latitude or longitude is null.
        mapFragment.getMapAsync(this);

        //OBJETO DEL SISTEMA GPS
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        //VERIFICA SI EL GPS ESTA ACTIVADO
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            //LLAMA AL METODO QUE MUESTRA UNA ALERTA PARA ACTIVAR EL GPS
            mostrarDialogoGps();
        }
        //OBJETO GPS HELPER
        gpsHelper = new GpsTracker(this);

        //CAMPOS DEL FORMULARIO
        ruc = (EditText) findViewById(R.id.ruc);
        razonSocial = (EditText) findViewById(R.id.razonsocial);
        direccion = (EditText) findViewById(R.id.direccion);
        telefono = (EditText) findViewById(R.id.telefono);
        celular = (EditText) findViewById(R.id.celular);

        //BOTONES
        abrirMapaButton = findViewById(R.id.abrir_mapa);
        guardarButton = findViewById(R.id.register_guardar);
        cancelarButton = findViewById(R.id.register_cancelar);


        // The tax id and business name are shown but cannot be edited; actualizarCliente still
        // copies their text into the census record.
        ruc.setEnabled(false);
        razonSocial.setEnabled(false);


        this.dbHelper = new ConfigDao(this);

        Bundle bundle = getIntent().getExtras();

        // getInt returns 0 for a missing key, so a missing codcliente extra makes the lookup below
        // search for client code 0.
        if (bundle != null) {
            codCliente = bundle.getInt("codcliente");
            codEntrada = bundle.getInt("codentrada");

        }

        //BUSCA Y CARGA DATOS DEL CLIENTE
        List<Cliente> clienteList = SugarRecord.find(Cliente.class,"codcliente = ?", String.valueOf(codCliente));
        // Coordinates are taken only when the client exists, and they are the device's current
        // position rather than a location stored for the client.
        if (clienteList != null && clienteList.size() > 0) {
            ruc.setText(clienteList.get(0).getRuc());
            razonSocial.setText(clienteList.get(0).getRazonsocial());
            direccion.setText(clienteList.get(0).getDireccion());
            telefono.setText(clienteList.get(0).getTelefono());
            celular.setText(clienteList.get(0).getCelular());
            longitude = gpsHelper.getLongitude();
            latitude = gpsHelper.getLatitude();
        } else {
            Toast.makeText(this, "No se encontro Cliente", Toast.LENGTH_SHORT).show();
        }


        //BOTON PARA ABRIR MAPA
        abrirMapaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the client code as an Integer extra and actualizado as the text true; when
                // the user comes back, onResume redraws the marker.
                Intent intent = new Intent(RepartoClienteActualizar.this, RepartoMapsClientesActualizar.class);
                intent.putExtra("codcliente", codCliente);
                intent.putExtra("actualizado", "true");
                startActivity(intent);
            }
        });

        guardarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish runs only if actualizarCliente returns without throwing, so an exception
                // keeps the form open with an error toast; the not-found branch inside it only
                // shows a toast and throws nothing, so that case also closes the screen.
                try {
                    //INVOCA AL METODO QUE PERMITE ACTUALIZAR LOS DATOS DEL CLIENTE
                    actualizarCliente();
                    finish();
                } catch (Exception e) {
                    Log.e("sqlite", "Error al actualizar cliente" + e.getMessage());
                    Toast.makeText(RepartoClienteActualizar.this, "Error al actualizar cliente", Toast.LENGTH_SHORT).show();
                }
            }
        });

        cancelarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Not cancelable, so back or an outside tap cannot dismiss it; Si closes the
                // screen without saving and No just dismisses the dialog.
                final AlertDialog.Builder builder = new AlertDialog.Builder(RepartoClienteActualizar.this);
                builder.setMessage("¿Desea Salir?");
                builder.setCancelable(false);
                builder.setPositiveButton("Si", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        });


    }

    /**
     * onResume also runs right after onCreate, so the map is requested again on every resume and
     * onMapReady redraws from whatever the static coordinates hold at that moment.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapFragment.getMapAsync(this);
    }

    //SOBREESCRIBE EL METODO
    @Override
    public void onMapReady(GoogleMap googleMap) {

        // Clearing first keeps the repeated callbacks, from onCreate and from each onResume, from
        // stacking markers.
        googleMap.clear();

        if (latitude == null || longitude == null) {
            return;
        }

        // One marker titled Marcador is placed at the stored position, and the camera is centered
        // there without changing the zoom.
        googleMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).title("Marcador"));
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
    }

    //PERMITE MOSTRAR FRAGMENT PARA ACTIVAR EL GPS
    private void mostrarDialogoGps() {
        // Shown from onCreate when the GPS provider is off; it does not block onCreate, so the
        // form loads and the position is read while the dialog is open, and Si opens the system
        // location settings.
        final AlertDialog.Builder builder = new AlertDialog.Builder(RepartoClienteActualizar.this);
        builder.setMessage("El sistema GPS esta desactivado, ¿Desea activarlo?")
                .setCancelable(false)
                .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                    }
                });
        gpsDialog = builder.create();
        gpsDialog.show();
    }

    //METODO QUE PERMITE EJECUTAR LA ACTUALIZACION DEL CLIENTE
    private void actualizarCliente() {
        // The client is read again at save time instead of reusing the one loaded in onCreate, and
        // the branch and supervisor codes come from the first stored config.
        Usuario usuario = this.dbHelper.findFirstConfig();
        //BUSCA EL CLIENTE
        List<Cliente> clienteList = SugarRecord.find(Cliente.class, "codcliente = ?", String.valueOf(codCliente));

        if (clienteList != null && clienteList.size() > 0) {
            cliente = clienteList.get(0);
            //OBJETO PARA TABLA DE CENSOS
            ClientCenso clientCenso = new ClientCenso();
            // Client, company, seller, channel and zone codes come from the stored Cliente, the
            // contact fields from the form, and the email from the stored client, because the form
            // has no email field.
            clientCenso.setCodcliente(codCliente);
            clientCenso.setCodclienteerp(cliente.getCodclienteerp());
            clientCenso.setCodusuario(dbHelper.findFirstConfig().getCodusuario());
            // Saved with TEMP status and, further down, unapproved; the send date and the record
            // date are both the current time in epoch milliseconds.
            clientCenso.setEstado(RecordStatus.TEMP.toString());
            clientCenso.setGpsactivo(gpsHelper.isGpsProviderEnabled());
            // Both precision and network type hold the GPS tracker's provider name.
            clientCenso.setPrecision(gpsHelper.getProviderName());
            clientCenso.setTipored(gpsHelper.getProviderName());
            clientCenso.setFechaenvio(new java.util.Date().getTime());
            clientCenso.setFecha(new java.util.Date().getTime());
            clientCenso.setRuc(ruc.getText().toString());
            clientCenso.setRazonsocial(razonSocial.getText().toString());
            clientCenso.setDireccion(direccion.getText().toString());
            clientCenso.setTelefono(telefono.getText().toString());
            clientCenso.setCelular(celular.getText().toString());
            clientCenso.setEmail(cliente.getEmail());
            clientCenso.setLongitud(String.valueOf(longitude));
            clientCenso.setLatitud(String.valueOf(latitude));
            clientCenso.setObs("");
            clientCenso.setCodempresa(cliente.getCodempresa());
            clientCenso.setCodempresaerp(cliente.getCodempresaerp());


            clientCenso.setCodsucursal(usuario.getCodsucursal());
            clientCenso.setCodsucursalerp(cliente.getCodsucursalerp());
            clientCenso.setCodvendedorerp(cliente.getCodvendedorerp());
            clientCenso.setAprobado(false);
            clientCenso.setCodcanalerp(cliente.getCodcanalerp().toString());
            clientCenso.setCodzonaerp(cliente.getCodzonaerp().toString());
            clientCenso.setClienteabc("");
            clientCenso.setCodsupervisorerp(usuario.getCodsupervisorerp());

            //LLAMA AL METODO PARA QUE INSERTE EL DATO
            clientCenso.save();

            //OBTENER EL ULTIMO INSERT PARA ACTUALIZAR DATOS DE CODIGO
            Long ultimaId = clientCenso.getId();
            // Sugar assigns the id only on the first save, so the row is read back and saved a
            // second time with codclientecenso set to that id; a row inserted with id 57 ends with
            // codclientecenso 57.
            ClientCenso clienteAux = SugarRecord.findById( ClientCenso.class, ultimaId);
            clienteAux.setCodclientecenso(ultimaId);
            clienteAux.save();


            Toast.makeText(this, "Cliente actualizado", Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(this, "No se encontro cliente", Toast.LENGTH_SHORT).show();
        }

    }


}
