/*
 * Edits one client's census data. onCreate reads the client and census codes from the intent
 * extras and picks the map coordinates. It then fills the form and the two spinner chains
 * (channel, subchannel, subchannel2 and zone group, zone, subzone) from the census row if one
 * exists, or from the base Cliente row if not. Each spinner stores the ERP code of its current
 * choice in a *Seleccionado field, and guardarCliente reads those fields. On save it inserts a new
 * ClientCenso or updates the existing one, and adds or updates a ClientesImg row when
 * ConfiguracionCliente holds a photo path. The static latitude and longitude are shared with
 * onMapReady, which draws a single marker at them each time the map is requested.
 */
package mobile.com.py.mbusinessapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.data.CanalErpRepository;
import app.data.CensusClientDao;
import app.data.ClientDao;
import app.data.ClientImageDao;
import app.data.ConfigDao;
import app.data.SalesDataHolder;
import app.data.ZonaErpRepository;

import app.model.ClientCenso;
import app.model.Cliente;
import app.model.ClientesImg;
import app.model.ErpZone;
import app.model.SalesChannel;
import app.model.Usuario;

import app.util.GpsTracker;
import app.util.RecordStatus;
import app.util.SalesListLoader;

import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.orm.SugarRecord;
import com.google.android.gms.maps.model.MarkerOptions;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

public class ActualizarCliente extends AppCompatActivity implements OnMapReadyCallback {

		/**
		 * Static, so the coordinates outlive this activity and any class can assign them; onCreate
		 * sets them from the client row, the census row or the GPS, onMapReady reads them, and
		 * guardarCliente writes them into the census row as text.
		 */
		public static Double longitude;
	    public static Double latitude;

	    /**
	     * Data access objects, all built in onCreate with this activity as context; nothing here
	     * works before onCreate has run.
	     */
	    private ClientDao clientDao;
	    private CensusClientDao censusDao;
	    private CanalErpRepository canalRepo;
	    private SalesDataHolder salesDataHolder;
	    private ZonaErpRepository zonaRepo;
	    private ConfigDao configDao;

	    /**
	     * clienteActual is set when the form is filled from the base client row, and again in the
	     * insert branch of guardarCliente; clienteCenso is set when filling from, or saving to, an
	     * existing census row.
	     */
	    private Cliente clienteActual;
	    private ClientCenso clienteCenso;

	    /**
	     * Filled from the intent extras; codClienteCenso is the key for the census row, for its
	     * ClientesImg rows and for the TEMP status reset on exit.
	     */
	    private Long codClienteCenso;
	    private Integer codCliente;
	    
	    private GpsTracker gpsTracker;
	    MapFragment mapFragment;
	    LocationManager locationManager;
	    
	    private TextView guardarButton;
	    private TextView cancelarButton; 
	    
	    /**
	     * These hold ERP codes, not display names, for the current choice of each spinner;
	     * guardarCliente queries SalesChannel and ErpZone with them, so they must stay in step
	     * with the spinner positions.
	     */
	    private String frecuenciaSeleccionada;
	    private String clienteAbcSeleccionado;
	    private  String canalSeleccionado;
	    private  String subcanalSeleccionado;
	    private  String subcanal2Seleccionado;
	    private  String grupoZonaSeleccionado;
	    private  String zonaSeleccionada;
	    private  String subzonaSeleccionada;
	    /**
	     * One ArrayAdapter per spinner, each backed directly by the matching *Nombres list below,
	     * so refilling a list and calling notifyDataSetChanged refreshes the spinner.
	     */
	    private ArrayAdapter frecuenciaAdapter;
	    private  ArrayAdapter clienteAbcAdapter;
	    private  ArrayAdapter canalAdapter;
	    private  ArrayAdapter subcanalAdapter;
	    private  ArrayAdapter subcanal2Adapter;
	    private  ArrayAdapter grupoZonaAdapter;
	    private  ArrayAdapter zonaAdapter;
	    private  ArrayAdapter subzonaAdapter;
	    /**
	     * Each *Nombres list pairs by index with its *Codigos list: the spinner shows names[i] and
	     * the code at the same index i is what gets stored, so both lists must be filled in the
	     * same loop and in the same order.
	     */
	    private List frecuencias = new ArrayList();
	    private List clienteAbcOpciones = new ArrayList();
	    private List canalesNombres = new ArrayList();
	    private List subcanalesNombres = new ArrayList();
	    private List subcanal2Nombres = new ArrayList();
	    private List grupoZonaNombres = new ArrayList();
	    private List zonasNombres = new ArrayList();
	    private List subzonasNombres = new ArrayList();
	    private List canalesCodigos = new ArrayList();
	    private List subcanalesCodigos = new ArrayList();
	    private List subcanal2Codigos = new ArrayList();
	    private List grupoZonaCodigos = new ArrayList();
	    private List zonasCodigos = new ArrayList();
	    private List subzonasCodigos = new ArrayList();

	    private EditText rucField;
	    private EditText razonSocialField;
	    private EditText direccionField;
	    private EditText telefonoField;
	    private EditText celularField;
	    private EditText emailField;
	    private EditText observacionField;
	    private  Spinner frecuenciaSpinner;
	    private  Spinner clienteAbcSpinner;
	    private  Spinner canalSpinner;
	    private  Spinner subcanalSpinner;
	    private  Spinner subcanal2Spinner;
	    private  Spinner grupoZonaSpinner;
	    private Spinner zonaSpinner;
	    private  Spinner subzonaSpinner;
	    private  ImageButton okArribaZona;
	    private  ImageButton okArribaSubzona;
	    private  ImageButton okAbajoZona;
	    private  ImageButton okAbajoSubzona;       
	    private ImageButton abrirMapa;
	    /**
	     * Holds the GPS prompt dialog built in showGpsDisabledDialog.
	     */
	    private AlertDialog dialogo = null;
	    /**
	     * String extra that picks where the initial map position comes from; onCreate compares it
	     * with "false", "true" and "visita".
	     */
	    private String actualizado;
	    /**
	     * When true, a save skips refreshing the client counters and lists in ClienteActivity.
	     */
	    private boolean visita;
	    

	    // Método para habilitar el GPS
	    private void showGpsDisabledDialog() {
	        // The dialog is not cancelable, so the user has to choose: "Si" opens the system
	        // location settings and "No" only closes the dialog; onCreate goes on either way, and
	        // GpsTracker supplies whatever reading it can.
	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setMessage("El sistema GPS esta desactivado, ¿Desea activarlo?")
	                .setCancelable(false)
	                .setPositiveButton("Si", new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
	                        // Starts the settings screen through its action string; no result is
	                        // awaited, so enabling GPS there does not rerun anything in this
	                        // activity.
	                        ActualizarCliente.this.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
	                    }
	                })
	                .setNegativeButton("No", new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
	                        paramDialogInterface.cancel();
	                    }
	                });
	        dialogo = builder.create();
	        dialogo.show();
	    }

	    /**
	     * Saves the form as a census row. It first resolves the selected channel triple and zone
	     * triple to database rows; if either query returns nothing, it shows a toast and saves
	     * nothing. If the client exists and has no census row yet, it inserts a new ClientCenso;
	     * otherwise it overwrites the existing one. Either way the shared photo fields are cleared
	     * at the end. Exceptions are not caught here; the save button handler catches them.
	     */
	    private void guardarCliente() {
	    	gpsTracker= new GpsTracker(this);
	    	
	        // All three channel codes must match one SalesChannel row, and the zone triple must
	        // match one ErpZone row; only the first row of each result is used later.
	        List canales = SugarRecord.find(SalesChannel.class, "CODCANALERP = ? AND CODSUBCANALERP = ? AND CODSUBCANALERP2 = ?", new String[]{canalSeleccionado, subcanalSeleccionado, subcanal2Seleccionado});
	        List zonas = SugarRecord.find(ErpZone.class, "CODGRUPOZONAERP = ? AND CODZONAERP = ? AND CODSUBZONAERP = ?", new String[]{grupoZonaSeleccionado, zonaSeleccionada, subzonaSeleccionada});
	        // The first config row supplies branch, warehouse, cash box, supervisor, currency,
	        // user, company and assigned seller, copied into the census row in both branches.
	        Usuario us = configDao.findFirstConfig();
	        if ((canales == null || canales.size() <= 0) || (zonas == null || zonas.size() <= 0)) {
	            Toast.makeText(this, "Verificar canal y zona", Toast.LENGTH_SHORT).show();
	        } else if (this.clientDao.getClientById(codCliente).getCodcliente() != null && this.censusDao.getCensusClientById(codClienteCenso).getCodcliente() == null) {
	            // Cliente sin censo: se crea un nuevo registro de censo
	            this.clienteActual = (Cliente) SugarRecord.find(Cliente.class, "codcliente = ?", new String[]{String.valueOf(codCliente)}).get(0);
	            // Insert branch: reached when the client row has a codcliente and the census
	            // lookup by codClienteCenso returns an object whose codcliente is null, which is
	            // the same test onOptionsItemSelected uses to choose the photo flow.
	            ClientCenso cc = new ClientCenso();
	            cc.setCodcliente(codCliente);
	            // The ERP client code is copied from the base client row as is; the update branch
	            // replaces a null code with "0", this branch does not.
	            cc.setCodclienteerp(this.clientDao.getClientById(codCliente).getCodclienteerp());
	            cc.setCodvendedorerp(this.configDao.findFirstConfig().getCodvendedorerpasign());
	            // The status is the same TEMP value that cancel and back write through
	            // RecordStatus.TEMP, and enviado is set to false further down, so the row starts
	            // out unsent.
	            cc.setEstado("TEMP");
	            cc.setActivo(true);
	            cc.setOrigenubicacion("GPS");
	            cc.setTipored("3G");
	            // Both timestamps are the current time in epoch milliseconds, taken from two
	            // separate Date objects.
	            cc.setFecha(new Date().getTime());
	            cc.setFechacenso(new Date().getTime());
	            cc.setRuc(this.rucField.getText().toString());
	            cc.setRazonsocial(this.razonSocialField.getText().toString());
	            cc.setDireccion(this.direccionField.getText().toString());
	            cc.setTelefono(this.telefonoField.getText().toString());
	            cc.setCelular(this.celularField.getText().toString());
	            cc.setEmail(this.emailField.getText().toString());
	            // Coordinates are stored as text; a longitude of -57.5 becomes "-57.5", and a null
	            // static field becomes the four-character string "null".
	            cc.setLongitud(String.valueOf(ActualizarCliente.longitude));
	            cc.setLatitud(String.valueOf(ActualizarCliente.latitude));
	            cc.setObservacion(this.observacionField.getText().toString());
	            cc.setCodsucursal(us.getCodsucursal());
	            cc.setCoddeposito(us.getAlmacen());
	            cc.setCodcaja(us.getCodcaja());
	            cc.setCodsupervisorerp(us.getCodsupervisorerp());
	            cc.setCodmoneda(us.getCodmoneda());
	            // Photo name and path come from ConfiguracionCliente's static fields; both are
	            // null when no photo was taken in this session.
	            cc.setCensoimg(ConfiguracionCliente.nombreFoto);
	            cc.setImg(ConfiguracionCliente.rutaFoto);
	            cc.setEnviado(false);
	            // codcanal is taken from the matched channel row, not from the spinners; the three
	            // ERP codes written next to it come from the same row, so they match what the
	            // query was given.
	            cc.setCodcanal(((SalesChannel)canales.get(0)).getCodCanal());
	            cc.setCodcanalerp(((SalesChannel)canales.get(0)).getCodCanalErp());
	            cc.setCodsubcanalerp(((SalesChannel)canales.get(0)).getCodSubcanalErp());
	            cc.setCodsubcanalerp2(((SalesChannel)canales.get(0)).getCodSubcanalErp2());
	            // Only the zone code of the matched ErpZone row is stored; group and subzone are
	            // not kept as separate columns.
	            cc.setCodzona(((ErpZone)zonas.get(0)).getZoneCode());
	            cc.setClienteabc(this.clienteAbcSeleccionado);
	            cc.setCodusuario(us.getCodusuario());
	            // Route, client type, sale condition and price list are not on the form, so they
	            // are copied from the base client row.
	            cc.setRecorrido(this.clienteActual.getRecorrido());
	            cc.setTipocliente(this.clienteActual.getTipocliente());
	            cc.setCodempresa(us.getCodempresa());
	            cc.setCondicionventa(this.clienteActual.getCondicionventa());
	            cc.setCodlistaprecioerp(this.clienteActual.getCodlistaprecioerp());
	            // The frequency options are all numeric strings ("8" to "30"), so Integer.valueOf
	            // parses whichever one is selected; the field is set by the spinner listener,
	            // which the spinner calls for its initial selection once it is laid out.
	            cc.setFrecuencia(Integer.valueOf(this.frecuenciaSeleccionada));
	            // The first save inserts the row and assigns its id, which the following lines
	            // need.
	            cc.save();
	            // The saved record is reloaded by the id from cc.getId() and its codClienteCenso is
	            // set to that same id, then saved again, so the census code matches the row id.
	            ClientCenso censoActualizado = SugarRecord.findById(ClientCenso.class, cc.getId());
	            censoActualizado.setCodclientecenso(cc.getId());
	            // Example: if the insert got id 42, the row is saved again with codclientecenso
	            // 42, the same key the image row below and later lookups by codClienteCenso use.
	            censoActualizado.save();
	            // An image row is written only when a photo path is set; a photo name alone is not
	            // enough.
	            if (ConfiguracionCliente.rutaFoto != null) {
	                ArrayList censos = new ArrayList();
	                ClientImageDao clientImageDao = new ClientImageDao(this);
	                ClientesImg cimg = new ClientesImg();
	                // Keys are read from the reloaded row, so the image carries the census code
	                // just assigned.
	                cimg.setCodclientecenso(censoActualizado.getCodclientecenso());
	                cimg.setCensoimg(ConfiguracionCliente.nombreFoto);
	                cimg.setCodcliente(censoActualizado.getCodcliente());
	                cimg.setCodclienteerp(censoActualizado.getCodclienteerp());
	                cimg.setActivo(true);
	                cimg.setImagen(ConfiguracionCliente.rutaFoto);
	                cimg.setEstado("TEMP");
	                censos.add(cimg);
	                // insertClientImages is called on the class with a one-element list.
	                ClientImageDao.insertClientImages((List)censos);
	            }
	            Toast.makeText(this, "Cliente actualizado", Toast.LENGTH_SHORT).show();
	        } else {
	            // Se actualiza el censo existente
	            this.clienteCenso = (ClientCenso) SugarRecord.find(ClientCenso.class, "codclientecenso = ?", new String[]{String.valueOf(this.codClienteCenso)}).get(0);
	            // Update branch: finds the census row by codclientecenso, taking the first match,
	            // then reloads it by id so every field below overwrites that stored record.
	            ClientCenso cctemp = SugarRecord.findById(ClientCenso.class, this.clienteCenso.getId());
	            // Rewrites codclientecenso with the row id, so the code stays equal to the id as
	            // in the insert branch.
	            cctemp.setCodclientecenso(this.clienteCenso.getId());
	            cctemp.setCodcliente(this.codCliente);
	            // A client without an ERP code is stored with "0" instead of null.
	            if (this.clientDao.getClientById(codCliente).getCodclienteerp() == null) {
	                cctemp.setCodclienteerp("0");
	            } else {
	                cctemp.setCodclienteerp(this.clientDao.getClientById(codCliente).getCodclienteerp());
	            }
	            cctemp.setCodvendedorerp(us.getCodvendedorerpasign());
	            cctemp.setEstado("TEMP");
	            cctemp.setActivo(true);
	            cctemp.setOrigenubicacion("GPS");
	            cctemp.setTipored("3G");
	            cctemp.setFecha(new Date().getTime());
	            cctemp.setFechacenso(new Date().getTime());
	            cctemp.setRuc(this.rucField.getText().toString());
	            cctemp.setRazonsocial(this.razonSocialField.getText().toString());
	            cctemp.setDireccion(this.direccionField.getText().toString());
	            cctemp.setTelefono(this.telefonoField.getText().toString());
	            cctemp.setCelular(this.celularField.getText().toString());
	            cctemp.setEmail(this.emailField.getText().toString());
	            cctemp.setLongitud(String.valueOf(ActualizarCliente.longitude));
	            cctemp.setLatitud(String.valueOf(ActualizarCliente.latitude));
	            cctemp.setObservacion(this.observacionField.getText().toString());
	            cctemp.setCodsucursal(us.getCodsucursal());
	            cctemp.setCoddeposito(us.getAlmacen());
	            cctemp.setCodcaja(us.getCodcaja());
	            cctemp.setCodsupervisorerp(us.getCodsupervisorerp());
	            cctemp.setCodmoneda(us.getCodmoneda());
	            cctemp.setCensoimg(ConfiguracionCliente.nombreFoto);
	            // A new photo replaces the old one: the file at the previous path is deleted from
	            // storage before the new path is stored; with no new photo the stored image path
	            // is left as it was.
	            if (ConfiguracionCliente.rutaFoto != null) {
	                if (cctemp.getImg() != null) {
	                    new File(cctemp.getImg()).delete();
	                }
	                cctemp.setImg(ConfiguracionCliente.rutaFoto);
	            }
	            cctemp.setEnviado(false);
	            // As in the insert branch, the channel codes come from the first matching
	            // SalesChannel row and the zone code from the first matching ErpZone row.
	            cctemp.setCodcanal(((SalesChannel)canales.get(0)).getCodCanal());
	            cctemp.setCodcanalerp(((SalesChannel)canales.get(0)).getCodCanalErp());
	            cctemp.setCodsubcanalerp(((SalesChannel)canales.get(0)).getCodSubcanalErp());
	            cctemp.setCodsubcanalerp2(((SalesChannel)canales.get(0)).getCodSubcanalErp2());
	            cctemp.setCodzona(((ErpZone)zonas.get(0)).getZoneCode());
	            cctemp.setClienteabc(this.clienteAbcSeleccionado);
	            cctemp.setCodusuario(us.getCodusuario());
	            cctemp.setFrecuencia(Integer.valueOf(this.frecuenciaSeleccionada));
	            cctemp.save();
	            if (ConfiguracionCliente.rutaFoto != null) {
	                // Looks up the image row for this census code; if one exists, the first is
	                // updated in place with the new name and path, otherwise a new row is
	                // inserted.
	                List list2 = SugarRecord.find(ClientesImg.class, "codclientecenso = ?", new String[]{String.valueOf(this.codClienteCenso)});
	                if (list2.size() > 0) {
	                    ClientesImg cimg = SugarRecord.findById(ClientesImg.class, ((ClientesImg)list2.get(0)).getId());
	                    cimg.setCensoimg(ConfiguracionCliente.nombreFoto);
	                    cimg.setImagen(ConfiguracionCliente.rutaFoto);
	                    cimg.setEstado("TEMP");
	                    cimg.save();
	                } else {
	                    ArrayList list = new ArrayList();
	                    ClientImageDao clientImageDao = new ClientImageDao(this);
	                    ClientesImg cimg = new ClientesImg();
	                    cimg.setCodclientecenso(cctemp.getCodclientecenso());
	                    cimg.setCensoimg(ConfiguracionCliente.nombreFoto);
	                    cimg.setCodcliente(cctemp.getCodcliente());
	                    cimg.setCodclienteerp(cctemp.getCodclienteerp());
	                    cimg.setActivo(true);
	                    cimg.setImagen(ConfiguracionCliente.rutaFoto);
	                    list.add(cimg);
	                    // The list holds a reference to the same object, so the estado set after
	                    // add still reaches the inserted row as TEMP.
	                    cimg.setEstado("TEMP");
	                    ClientImageDao.insertClientImages((List)list);
	                }
	            }
	            Toast.makeText(this, "Cliente actualizado", Toast.LENGTH_SHORT).show();
	        }
	        // The shared photo state is cleared after every save attempt so the next client does
	        // not inherit this photo.
	        ConfiguracionCliente.rutaFoto = null;
	        ConfiguracionCliente.nombreFoto = null;
	        // foto is also cleared here; the cancel and back paths clear only the path and the
	        // name.
	        ConfiguracionCliente.foto = null;
	    }

		// Método para configurar el spinner "Canal"
		private void setupCanalSpinner() {
			// Fills the channel lists and binds them. After setAdapter the selected position is 0,
			// so canalSeleccionado gets the first channel's code before any listener runs; an
			// empty list gives position -1, and the get call throws.
			loadCanales();
			canalAdapter = new ArrayAdapter(ActualizarCliente.this, android.R.layout.simple_spinner_item, canalesNombres);
			canalAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			canalSpinner.setAdapter(canalAdapter);
			canalSeleccionado = (String) canalesCodigos.get(canalSpinner.getSelectedItemPosition());
			canalSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView parentView, View selectedItemView, int position, long id) {
					String selectedItem = (String) parentView.getItemAtPosition(position);
					// Position indexes the code list, which pairs by index with the names shown.
					canalSeleccionado = (String) canalesCodigos.get(position);
				}

				@Override
				public void onNothingSelected(AdapterView parent) {
					// Shows a toast whenever the spinner reports that nothing is selected.
					Toast.makeText(ActualizarCliente.this, "onNothingSelected", Toast.LENGTH_SHORT).show();
				}
			});
		}

		private void setupClienteAbcSpinner() {
			// Four fixed options; the first is the empty string, and it is stored as is if
			// selected.
			clienteAbcOpciones.clear();
			clienteAbcOpciones.add("");
			clienteAbcOpciones.add("A");
			clienteAbcOpciones.add("B");
			clienteAbcOpciones.add("C");
			clienteAbcAdapter = new ArrayAdapter(ActualizarCliente.this, android.R.layout.simple_spinner_item, clienteAbcOpciones);
			clienteAbcAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			clienteAbcSpinner.setAdapter(clienteAbcAdapter);
			clienteAbcSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView parentView, View selectedItemView, int position, long id) {
					Object selectedItem = parentView.getItemAtPosition(position);
					// clienteAbcSeleccionado is set only by this listener, never directly in
					// onCreate, so it holds the option text ("", "A", "B" or "C").
					clienteAbcSeleccionado = selectedItem.toString();
				}

				@Override
				public void onNothingSelected(AdapterView parent) {
					// No se realiza ninguna acción si no se selecciona nada
				}
			});
		}

		private void setupFrecuenciaSpinner() {
			// Fixed frequency values as strings. onCreate preselects by comparing them with
			// String.valueOf of the stored integer: a stored 15 gives "15" at index 1, while a
			// stored 10 matches nothing and leaves index 0, "8".
			frecuencias.clear();
			frecuencias.add("8");
			frecuencias.add("15");
			frecuencias.add("20");
			frecuencias.add("25");
			frecuencias.add("30");

			frecuenciaAdapter = new ArrayAdapter(ActualizarCliente.this, android.R.layout.simple_spinner_item, frecuencias);
			frecuenciaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			frecuenciaSpinner.setAdapter(frecuenciaAdapter);

			frecuenciaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView parentView, View selectedItemView, int position, long id) {
					// Aquí se obtiene el elemento seleccionado
					Object selectedItem = parentView.getItemAtPosition(position);

					// Se guarda la selección
					frecuenciaSeleccionada = selectedItem.toString();
				}

				@Override
				public void onNothingSelected(AdapterView parent) {
					// No se realiza ninguna acción si no se selecciona nada
				}
			});
		}

		// Método para configurar el spinner "Grupo Zona"
		private void setupGrupoZonaSpinner() {
			// Loads the zone groups and sets the group code for position 0 at once, so loadZonas
			// in setupZonaSpinner has a group to filter by.
			loadGruposZona();
			grupoZonaAdapter = new ArrayAdapter(ActualizarCliente.this, android.R.layout.simple_spinner_item, grupoZonaNombres);
			grupoZonaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			grupoZonaSpinner.setAdapter(grupoZonaAdapter);
			grupoZonaSeleccionado = (String) grupoZonaCodigos.get(grupoZonaSpinner.getSelectedItemPosition());

			// Cascades down the chain: the new group reloads the zones, the zone code at the
			// current zone position reloads the subzones, and the subzone code is read last.
			// Spinner listeners run after layout, so zonaAdapter and subzonaAdapter, created later
			// in onCreate, already exist when this runs.
			grupoZonaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView parentView, View selectedItemView, int position, long id) {
					String selectedItem = (String) parentView.getItemAtPosition(position);
					grupoZonaSeleccionado = (String) grupoZonaCodigos.get(position);
					// Must come after grupoZonaSeleccionado is updated, because loadZonas filters
					// by it.
					loadZonas();
					// Se actualiza el adaptador del spinner de zona
					zonaAdapter.notifyDataSetChanged();
					zonaSeleccionada = (String) zonasCodigos.get(zonaSpinner.getSelectedItemPosition());
					// Uses the zonaSeleccionada set on the line before, so the subzones match the
					// zone now shown.
					loadSubzonas();
					subzonaAdapter.notifyDataSetChanged();
					subzonaSeleccionada = (String) subzonasCodigos.get(subzonaSpinner.getSelectedItemPosition());

				}

				@Override
				public void onNothingSelected(AdapterView parent) {
					// No se realiza ninguna acción si no se selecciona nada
				}
			});
		}



		// Método para configurar el spinner "Subzona"
		private void setupSubzonaSpinner() {
			// Subzones are loaded for zonaSeleccionada, so setupZonaSpinner must run first.
			loadSubzonas();
			subzonaAdapter = new ArrayAdapter(ActualizarCliente.this, android.R.layout.simple_spinner_item, subzonasNombres);
			subzonaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			subzonaSpinner.setAdapter(subzonaAdapter);
			// Takes the code at position 0 straight away, so a save without touching the spinner
			// still has a subzone code.
			subzonaSeleccionada = (String) subzonasCodigos.get(subzonaSpinner.getSelectedItemPosition());

			subzonaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView parentView, View selectedItemView, int position, long id) {
					String selectedItem = (String) parentView.getItemAtPosition(position);
					// Changing the subzone only updates its code; nothing further down the chain
					// needs reloading.
					subzonaSeleccionada = (String) subzonasCodigos.get(position);
				}

				@Override
				public void onNothingSelected(AdapterView parent) {
					// No se realiza ninguna acción si no se selecciona nada
				}
			});
		}

		// Método para configurar el spinner "Subcanal"
		private void setupSubcanalSpinner() {
			// Loads the subchannels and reads the first one's code, so subcanalSeleccionado is set
			// before the user does anything.
			loadSubcanales();
			subcanalAdapter = new ArrayAdapter(ActualizarCliente.this, android.R.layout.simple_spinner_item, subcanalesNombres);
			subcanalAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			subcanalSpinner.setAdapter(subcanalAdapter);
			subcanalSeleccionado = (String) subcanalesCodigos.get(subcanalSpinner.getSelectedItemPosition());
			subcanalSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView parentView, View selectedItemView, int position, long id) {
					String selectedItem = (String) parentView.getItemAtPosition(position);
					// Maps the picked position to its code in the paired list.
					subcanalSeleccionado = (String) subcanalesCodigos.get(position);
				}
				@Override
				public void onNothingSelected(AdapterView parent) {
					// No se realiza ninguna acción si no se selecciona nada
				}
			});
		}

		// Método para configurar el spinner "Subcanal2"
		private void setupSubcanal2Spinner() {

			// Loads the subchannel2 entries and reads the code at position 0.
			loadSubcanales2();

			subcanal2Adapter = new ArrayAdapter(ActualizarCliente.this, android.R.layout.simple_spinner_item, subcanal2Nombres);

			subcanal2Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			subcanal2Spinner.setAdapter(subcanal2Adapter);
			subcanal2Seleccionado = (String) subcanal2Codigos.get(subcanal2Spinner.getSelectedItemPosition());

			subcanal2Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView parentView, View selectedItemView, int position, long id) {
					// Aquí se obtiene el elemento seleccionado
					Object selectedItem = parentView.getItemAtPosition(position);

					// Se guarda la selección y se sincronizan canal y subcanal
					subcanal2Seleccionado = (String) subcanal2Codigos.get(position);
					// The canal and subcanal spinners are disabled in onCreate, so choosing a
					// subchannel2 is how they change: the first SalesChannel row with this code
					// gives the names to select in both of them.
					List list = SugarRecord.find(SalesChannel.class, "CODSUBCANALERP2 = ?", new String[] {subcanal2Seleccionado} );
					if (list != null && list.size() > 0) {
						// Compares by display name; if several entries share the name, the last
						// one in the list stays selected.
						for (int i = 0; i <canalesNombres.size(); i++) {
							if (((String) canalesNombres.get(i)).contentEquals(((SalesChannel)list.get(0)).getNombreCanal())) {
								canalSpinner.setSelection(i);
							}
						}
						// getSelectedItemPosition already reflects the setSelection call just
						// made, so the code read here belongs to the channel that was just
						// selected.
						canalSeleccionado = (String) canalesCodigos.get(canalSpinner.getSelectedItemPosition());
						// Rebuilds the subchannel lists from canalRepo before the name match
						// below.
						loadSubcanales();
						for (int i = 0; i <subcanalesNombres.size(); i++) {
							if (((String) subcanalesNombres.get(i)).contentEquals(((SalesChannel)list.get(0)).getNombreSubcanal())) {
								subcanalSpinner.setSelection(i);
							}
						}
						subcanalSeleccionado = (String) subcanalesCodigos.get(subcanalSpinner.getSelectedItemPosition());
					}
				}

				@Override
				public void onNothingSelected(AdapterView parent) {
					// No se realiza ninguna acción si no se selecciona nada
				}
			});
		}






		// Método para configurar el spinner "Zona"
		private void setupZonaSpinner() {
			// Zones are filtered by grupoZonaSeleccionado, which setupGrupoZonaSpinner has set.
			loadZonas();
			zonaAdapter = new ArrayAdapter(ActualizarCliente.this, android.R.layout.simple_spinner_item, zonasNombres);
			zonaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			zonaSpinner.setAdapter(zonaAdapter);
			zonaSeleccionada = (String) zonasCodigos.get(zonaSpinner.getSelectedItemPosition());
			// Picking a zone reloads the subzones for it, refreshes the subzone spinner and takes
			// the code now at its selected position.
			zonaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView parentView, View selectedItemView, int position, long id) {
					String selectedItem = (String) parentView.getItemAtPosition(position);
					zonaSeleccionada = (String) zonasCodigos.get(position);

					loadSubzonas();
					subzonaAdapter.notifyDataSetChanged();
					subzonaSeleccionada = (String) subzonasCodigos.get(subzonaSpinner.getSelectedItemPosition());
				}

				@Override
				public void onNothingSelected(AdapterView parent) {
					// No se realiza ninguna acción si no se selecciona nada
				}
			});
		}


		// Métodos de carga de los datos de cada spinner desde la base de datos.
		private void loadCanales() {
			// One pass over the channel rows appends each name and its ERP code at the same index.
			List list = canalRepo.listCanales(); // Obtener los canales de la BD
			canalesCodigos.clear();
			for (SalesChannel canal : (List<SalesChannel>) list){
				canalesNombres.add(canal.getNombreCanal());
				canalesCodigos.add(canal.getCodCanalErp());
			}
		}

		private void loadGruposZona() {
			// Both lists are cleared first, so a repeated call replaces their contents; the
			// adapter keeps the same list object and shows the new contents after
			// notifyDataSetChanged.
			List list = zonaRepo.getGruposZona(); // Obtener los grupos de zona de la BD
			grupoZonaNombres.clear();
			grupoZonaCodigos.clear();
			for (ErpZone grupo : (List<ErpZone>) list){
				grupoZonaNombres.add(grupo.getGroupZoneName());
				grupoZonaCodigos.add(grupo.getGroupZoneErpCode());
			}
		}

		private void loadZonas() {
			// Filtered by grupoZonaSeleccionado, which must be set before this is called.
			List list = zonaRepo.getZonas(grupoZonaSeleccionado); // Obtener las zonas de la BD según el grupo seleccionado
			zonasNombres.clear();
			zonasCodigos.clear();
			for (ErpZone zona : (List<ErpZone>) list){
				zonasNombres.add(zona.getZoneName());
				zonasCodigos.add(zona.getZoneErpCode());
			}
		}

		private void loadSubzonas() {
			// Filtered by zonaSeleccionada; callers set it before calling this.
			List list = zonaRepo.getSubzonas(zonaSeleccionada); // Obtener las subzonas de la BD según la zona seleccionada
			subzonasNombres.clear();
			subzonasCodigos.clear();
			for (ErpZone subzona : (List<ErpZone>) list){
				subzonasNombres.add(subzona.getSubZoneName());
				subzonasCodigos.add(subzona.getSubZoneErpCode());
			}
		}

		private void loadSubcanales() {
			// listSubcanales takes no argument, so the rebuilt list is the same whichever channel
			// is selected.
			List list = canalRepo.listSubcanales(); // Obtener los subcanales de la BD
			subcanalesNombres.clear();
			subcanalesCodigos.clear();
			for (SalesChannel subcanal : (List<SalesChannel>) list){
				subcanalesNombres.add(subcanal.getNombreSubcanal());
				subcanalesCodigos.add(subcanal.getCodSubcanalErp());
			}
		}

		private void loadSubcanales2() {
			// Fills the subchannel2 names and codes; onCreate skips null names when matching
			// against them.
			List list = canalRepo.listSubcanales2(); // Obtener los subcanales2 de la BD
			subcanal2Nombres.clear();
			subcanal2Codigos.clear();
			for (SalesChannel subcanal2 : (List<SalesChannel>) list){
				subcanal2Nombres.add(subcanal2.getNombreSubcanal2());
				subcanal2Codigos.add(subcanal2.getCodSubcanalErp2());
			}
		}



	@Override
	public void onMapReady(GoogleMap googleMap) {

			// Clearing first keeps a single marker when onResume asks for the map again. The
			// coordinates are unboxed here, so onCreate must have assigned latitude and longitude
			// before this callback runs.
			googleMap.clear();
			MarkerOptions markerOptions = new MarkerOptions()
					.position(new LatLng(latitude,longitude))
					.title("Marcador");

			googleMap.addMarker(markerOptions);
			// Moves the camera to the marker without changing the zoom.
			googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(ActualizarCliente.latitude,ActualizarCliente.longitude)));


	}


	@Override
	public void onBackPressed() {
			// Back asks for confirmation instead of closing at once; only "Si" finishes the
			// activity.
			AlertDialog.Builder build = new AlertDialog.Builder(this);
			build.setMessage("¿Desea Salir?");
			build.setCancelable(false);
			build.setPositiveButton("Si", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// On exit the census row is set back to the TEMP status name, the same value a
					// save writes.
					censusDao.updateStatus(codClienteCenso, RecordStatus.TEMP.name());

					// Borramos foto si se cancela
					if (ConfiguracionCliente.rutaFoto != null) {
						// A photo taken in this session but not saved is deleted from storage, and
						// the shared path and name are cleared so the next client does not pick
						// them up.
						new File(ConfiguracionCliente.rutaFoto).delete();
					}
					ConfiguracionCliente.rutaFoto = null;
					ConfiguracionCliente.nombreFoto = null;
					finish();
				}
			});

			build.setNegativeButton("No", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});

			build.show();
	}

	protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_actualizar_cliente);
	        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar); 
	        setSupportActionBar(toolbar);
	        getSupportActionBar().setTitle("Actualizar Cliente");
	        // The map is requested early; onMapReady and onResume both rely on mapFragment being
	        // set here.
	        mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
	        mapFragment.getMapAsync(this);
	        this.locationManager = (LocationManager)this.getSystemService(Context.LOCATION_SERVICE);

	        // "gps" is the GPS provider name; if it is disabled the user is only prompted, and
	        // loading goes on.
	        if (this.locationManager.isProviderEnabled("gps") == false) {
	            this.showGpsDisabledDialog();
	        }

	        // 0 is PackageManager.PERMISSION_GRANTED; if either location permission is missing,
	        // both are requested with request code 1, and onCreate keeps going while the system
	        // dialog is open.
	        if (ContextCompat.checkSelfPermission(this,"android.permission.ACCESS_FINE_LOCATION") != 0 || ContextCompat.checkSelfPermission(this,"android.permission.ACCESS_COARSE_LOCATION") != 0) {
	            ActivityCompat.requestPermissions(this,new String[]{"android.permission.ACCESS_FINE_LOCATION","android.permission.ACCESS_COARSE_LOCATION"}, 1);
	        }
	        this.rucField = (EditText)this.findViewById(R.id.ruc);
	        this.razonSocialField = (EditText)this.findViewById(R.id.razonsocial);
	        this.direccionField = (EditText)this.findViewById(R.id.direccion);
	        this.telefonoField = (EditText)this.findViewById(R.id.telefono);
	        this.celularField = (EditText)this.findViewById(R.id.celular);
	        this.emailField = (EditText)this.findViewById(R.id.email);
	        this.observacionField = (EditText)this.findViewById(R.id.observacion);
	        this.frecuenciaSpinner = (Spinner)this.findViewById(R.id.spinner_frecuencia);
	        this.clienteAbcSpinner = (Spinner)this.findViewById(R.id.spinner_clienteabc);
	        this.canalSpinner = (Spinner)this.findViewById(R.id.spinner_canal);
	        this.subcanalSpinner = (Spinner)this.findViewById(R.id.spinner_subcanal);
	        this.subcanal2Spinner = (Spinner)this.findViewById(R.id.spinner_subcanal2);
	        this.grupoZonaSpinner = (Spinner)this.findViewById(R.id.spinner_grupozona);
		    this.okArribaZona =  (ImageButton)ActualizarCliente.this.findViewById(R.id.ok_arriba_zona);
		    this.okAbajoZona =  (ImageButton)ActualizarCliente.this.findViewById(R.id.ok_abajo_zona);
	        this.zonaSpinner = (Spinner)this.findViewById(R.id.spinner_zona);
		    this.okArribaSubzona =  (ImageButton)ActualizarCliente.this.findViewById(R.id.ok_arriba_subzona);
		    this.okAbajoSubzona =  (ImageButton)ActualizarCliente.this.findViewById(R.id.ok_abajo_subzona);
	        this.subzonaSpinner = (Spinner)this.findViewById(R.id.spinner_subzona);
	        this.guardarButton = (TextView)this.findViewById(R.id.register_guardar);
	        this.cancelarButton = (TextView)this.findViewById(R.id.register_cancelar);
	        this.abrirMapa = (ImageButton)this.findViewById(R.id.abrir_mapa);

	        // The DAOs must exist before the setup methods below, because those query the
	        // repositories.
	        this.configDao= new ConfigDao(this);
	        this.clientDao = new ClientDao(this);
	        this.censusDao = new CensusClientDao(this);
	        this.canalRepo = new CanalErpRepository(this);
	        this.salesDataHolder= new SalesDataHolder(this);
	        this.zonaRepo= new ZonaErpRepository(this);
	        this.gpsTracker= new GpsTracker(this);

		// getInt and getLong return 0 when a key is missing; without a bundle, the code fields and
		// actualizado stay null.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			codCliente = bundle.getInt("codcliente");
			codClienteCenso = bundle.getLong("codclientecenso");
			actualizado = bundle.getString("actualizado");
			visita = bundle.getBoolean("visita");
		}

		//deshabilitamos canal, subcanal, grupo zona y zona
		canalSpinner.setEnabled(false);
		// Canal, subcanal, zone group and zone start disabled; canal and subcanal change only
		// through the subcanal2 listener, and the zone spinners are unlocked one step at a time by
		// the arrow buttons.
		subcanalSpinner.setEnabled(false);
		grupoZonaSpinner.setEnabled(false);
		zonaSpinner.setEnabled(false);

		// The order matters: the channel lists must exist before subcanal2 can sync them, and each
		// zone step filters by the code the step before it set (group, then zone, then subzone).
		this.setupFrecuenciaSpinner();
		this.setupClienteAbcSpinner();
		this.setupCanalSpinner();
		this.setupSubcanalSpinner();
		this.setupSubcanal2Spinner();
		this.setupGrupoZonaSpinner();
		this.setupZonaSpinner();
		this.setupSubzonaSpinner();

		// Restarts zone selection from the top: the three lists are emptied and reloaded, the
		// group code goes back to position 0, and only the group spinner is left enabled.
		// ArrayAdapter.clear on a list-backed adapter empties the shared list itself.
		okArribaZona.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Se limpian los adaptadores antes de cargar nuevos datos
				grupoZonaAdapter.clear();
				zonaAdapter.clear();
				subzonaAdapter.clear();

				// Se recargan los datos de cada spinner
				setupGrupoZonaSpinner();
				setupZonaSpinner();
				setupSubzonaSpinner();

				// Notificar cambios a los adaptadores para actualizar la UI
				grupoZonaAdapter.notifyDataSetChanged();
				zonaAdapter.notifyDataSetChanged();
				subzonaAdapter.notifyDataSetChanged();

				// Se habilita el spinner de grupo de zonas y se deshabilitan los demás
				grupoZonaSpinner.setEnabled(true);
				zonaSpinner.setEnabled(false);
				subzonaSpinner.setEnabled(false);
			}
		});
			// Steps down from group to zone: the group is locked and the zone spinner is unlocked;
			// nothing is reloaded, because the group listener has already refilled the zones.
			okAbajoZona.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Se deshabilita el grupo de zonas, se habilita el spinner de zonas y se desactiva el de subzonas.
				grupoZonaSpinner.setEnabled(false);
				zonaSpinner.setEnabled(true);
				subzonaSpinner.setEnabled(false);

			}
		});
		// Restarts from the zone step, keeping the current group: zones and subzones are reloaded
		// for grupoZonaSeleccionado, and only the zone spinner is enabled.
		okArribaSubzona.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Se limpian los adaptadores de zona y subzona y se recargan sus respectivos datos.
				zonaAdapter.clear();
				subzonaAdapter.clear();

				setupZonaSpinner();
				setupSubzonaSpinner();

				zonaAdapter.notifyDataSetChanged();
				subzonaAdapter.notifyDataSetChanged();

				grupoZonaSpinner.setEnabled(false);
				zonaSpinner.setEnabled(true);
				subzonaSpinner.setEnabled(false);
			}
		});
		// Final step: only the subzone spinner stays enabled.
		okAbajoSubzona.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Se deshabilitan el grupo de zonas y las zonas, y se habilita el spinner de subzonas.
				grupoZonaSpinner.setEnabled(false);
				zonaSpinner.setEnabled(false);
				subzonaSpinner.setEnabled(true);

			}
		});



		// Ubicación inicial según el valor de "actualizado"
		if (actualizado.equals("false")) {

			// "false": the client's stored longitude is parsed, and 0 counts as no location. For
			// example, "0" gives 0.0, so the current GPS fix is used and a toast warns; any other
			// value uses the stored pair. If actualizado is none of the three values handled here,
			// the static coordinates keep whatever an earlier instance left in them.
			Double longcliente =Double.valueOf(this.clientDao.getClientById((int)codCliente).getLongitud());
			if (longcliente == 0) {
				longitude = gpsTracker.getLongitude();
				latitude = gpsTracker.getLatitude();
				Toast.makeText(this, "No Tiene Ubicacion", Toast.LENGTH_SHORT).show();

			} else {
				// The stored longitude and latitude are parsed from the client row's text.
				longitude = Double.valueOf(this.clientDao.getClientById((int) codCliente).getLongitud());
				latitude = Double.valueOf(this.clientDao.getClientById((int) codCliente).getLatitud());

			}
		} else if (actualizado.equals("true")) {
			// Caso "actualizado" es true: se toma la ubicación del cliente censado
			System.out.println("latitud---------------------------"+censusDao.getCensusClientById(codClienteCenso).getLongitud());
			// "true" (also what the map button sends): the coordinates come from the census row.
			longitude = Double.valueOf(this.censusDao.getCensusClientById(codClienteCenso).getLongitud());
			latitude = Double.valueOf(this.censusDao.getCensusClientById(codClienteCenso).getLatitud());

		} else if (actualizado.equals("visita")) {
			// "visita" follows the same rule as "false": stored client coordinates, or GPS when
			// the longitude is 0.
			System.out.println("Ubicacion del la persona ----------------:" + Double.valueOf(this.clientDao.getClientById((int) codCliente).getLongitud()));
			Double longcliente =Double.valueOf(this.clientDao.getClientById((int)codCliente).getLongitud());
			if (longcliente == 0) {
				longitude = gpsTracker.getLongitude();
				latitude = gpsTracker.getLatitude();
				Toast.makeText(this, "No Tiene Ubicacion", Toast.LENGTH_SHORT).show();

			} else {
				longitude = Double.valueOf(this.clientDao.getClientById((int) codCliente).getLongitud());
				latitude = Double.valueOf(this.clientDao.getClientById((int) codCliente).getLatitud());
			}
		}

		    // Picks the source that fills the form: if the census lookup returns a row with a
		    // codclientecenso, the census row is used; otherwise the base Cliente row is used.
		    if (this.censusDao.getCensusClientById(codClienteCenso).getCodclientecenso() != null ) {
			// Queries again by codclientecenso; only the first match fills the form.
			List list = SugarRecord.find(ClientCenso.class, "codclientecenso = ?", new String[]{String.valueOf(codClienteCenso)});
			if (list == null || list.size() <= 0) {
				Toast.makeText(this, "No se encontro Cliente", Toast.LENGTH_SHORT).show();
			} else {
				this.clienteCenso = (ClientCenso)list.get(0);
				this.rucField.setText(this.clienteCenso.getRuc());
				this.razonSocialField.setText(this.clienteCenso.getRazonsocial());
				this.direccionField.setText(this.clienteCenso.getDireccion());
				this.telefonoField.setText(this.clienteCenso.getTelefono());
				this.celularField.setText(this.clienteCenso.getCelular());
				this.emailField.setText(this.clienteCenso.getEmail());
				this.observacionField.setText(this.clienteCenso.getObservacion());
				if (this.clienteCenso.getClienteabc()!= null) {
					// Selects the option equal to the stored class; if none matches, the spinner
					// stays on the empty first option.
					for (int i = 0; i < clienteAbcOpciones.size(); i++) {
						if (((String) clienteAbcOpciones.get(i)).contentEquals(this.clienteCenso.getClienteabc())) {
							clienteAbcSpinner.setSelection(i);
						}
					}
				}
				if (this.clienteCenso.getFrecuencia() != null) {
					for (int i = 0; i < frecuencias.size(); i++) {
						// Compares the option text with String.valueOf of the stored integer, so a
						// stored 20 selects "20" at index 2.
						if (((String) frecuencias.get(i)).contentEquals(String.valueOf(this.clienteCenso.getFrecuencia()))) {
							frecuenciaSpinner.setSelection(i);
						}
					}
				}
					// Channel preselection runs only for a nonzero codcanal; the internal code
					// finds one SalesChannel row, whose names then drive the canal, subcanal and
					// subcanal2 spinners in that order.
					if (this.clienteCenso.getCodcanal() != null && !this.clienteCenso.getCodcanal().equals(0)) {


						// If the stored codcanal has no matching channel row, the channel spinners
						// keep their defaults.
						List list2 = SugarRecord.find(SalesChannel.class, "codcanal = ?", new String[]{String.valueOf(this.clienteCenso.getCodcanal())});
						if (list2 != null && list2.size() > 0) {

						// Compares display names because the spinners hold names; the last
						// matching index wins.
						for (int i = 0; i < canalesNombres.size(); i++) {
							if (((String) canalesNombres.get(i)).contentEquals(((SalesChannel)list2.get(0)).getNombreCanal())) {
								canalSpinner.setSelection(i);
							}
						}
						// Each code is read right after its spinner is set, before the next list
						// is loaded, so the fields stay in step with the spinners.
						canalSeleccionado = (String) canalesCodigos.get(canalSpinner.getSelectedItemPosition());
						loadSubcanales();
						for (int i = 0; i <subcanalesNombres.size(); i++) {
							if (((String) subcanalesNombres.get(i)).contentEquals(((SalesChannel)list2.get(0)).getNombreSubcanal())) {
								subcanalSpinner.setSelection(i);
							}
						}
						subcanalSeleccionado = (String) subcanalesCodigos.get(subcanalSpinner.getSelectedItemPosition());

						loadSubcanales2();

						for (int i = 0; i <subcanal2Nombres.size(); i++) {
							// Null subchannel2 names are skipped so contentEquals is never called
							// on null.
							if (subcanal2Nombres.get(i) == null  || !((String) subcanal2Nombres.get(i)).contentEquals(((SalesChannel)list2.get(0)).getNombreSubcanal2())) {
								continue;
							}
							subcanal2Spinner.setSelection(i);
						}
						subcanal2Seleccionado = (String) subcanal2Codigos.get(subcanal2Spinner.getSelectedItemPosition());
						}
					}
					// Zone preselection for a nonzero codzona: the first ErpZone row with that
					// code gives the group, zone and subzone names. Each level reloads the next
					// from the code just read (group, then loadZonas, then zone, then
					// loadSubzonas), and the query must return at least one row.
					if (this.clienteCenso.getCodzona() != null && !this.clienteCenso.getCodzona().equals(0)) {
						List list2 = SugarRecord.find(ErpZone.class, "codzona = ?", new String[]{String.valueOf(this.clienteCenso.getCodzona())});
						for (int i = 0; i <grupoZonaNombres.size(); i++) {
							if (((String) grupoZonaNombres.get(i)).contentEquals(((ErpZone)list2.get(0)).getGroupZoneName())) {
								grupoZonaSpinner.setSelection(i);
							}
						}
						grupoZonaSeleccionado = (String) grupoZonaCodigos.get(grupoZonaSpinner.getSelectedItemPosition());
						loadZonas();
						for (int i = 0; i <zonasNombres.size(); i++) {
							if (((String) zonasNombres.get(i)).contentEquals(((ErpZone)list2.get(0)).getZoneName())) {
								zonaSpinner.setSelection(i);
							}
						}
						zonaSeleccionada = (String) zonasCodigos.get(zonaSpinner.getSelectedItemPosition());
						loadSubzonas();
						for (int i = 0; i < subzonasNombres.size(); i++) {
							if (((String) subzonasNombres.get(i)).contentEquals(((ErpZone) list2.get(0)).getSubZoneName())) {
								subzonaSpinner.setSelection(i);
							}
						}
						subzonaSeleccionada = (String) subzonasCodigos.get(subzonaSpinner.getSelectedItemPosition());
					}
			}
		} else {
			// Fallback source: the base client row, found by codcliente.
			List list = SugarRecord.find(Cliente.class, "codcliente = ?", new String[]{String.valueOf(codCliente)});
			if (list == null || list.size() <= 0) {
				Toast.makeText(this, "No se encontro Cliente", Toast.LENGTH_SHORT).show();
			} else {
				this.clienteActual = (Cliente)list.get(0);
				this.rucField.setText(this.clienteActual.getRuc());
				this.razonSocialField.setText(this.clienteActual.getRazonsocial());
				this.direccionField.setText(this.clienteActual.getDireccion());
				this.telefonoField.setText(this.clienteActual.getTelefono());
				this.celularField.setText(this.clienteActual.getCelular());
				this.emailField.setText(this.clienteActual.getEmail());
				this.observacionField.setText(this.clienteActual.getObservacion());
				if (this.clienteActual.getClienteabc()!= null) {
					for (int i = 0; i < clienteAbcOpciones.size(); i++) {
						if (((String) clienteAbcOpciones.get(i)).contentEquals(this.clienteActual.getClienteabc())) {
							clienteAbcSpinner.setSelection(i);
						}
					}
				}
				if (this.clienteActual.getFrecuencia() != null) {
					for (int i = 0; i < frecuencias.size(); i++) {
						if (((String) frecuencias.get(i)).contentEquals(String.valueOf(this.clienteActual.getFrecuencia()))) {
							frecuenciaSpinner.setSelection(i);
						}
					}
				}
					// Channel preselection by ERP code. String.valueOf turns a null code into
					// "null", which is then used as the query value; with no match, canal keeps
					// the first entry and its code.
					String CODCANAL = String.valueOf(this.clienteActual.getCodcanalerp());
					List<SalesChannel> listcanales = SugarRecord.find(SalesChannel.class, "CODCANALERP = ?", new String[]{String.valueOf(CODCANAL)});
					if (listcanales != null && listcanales.size() > 0) {
						for (int i = 0; i < canalesNombres.size(); i++) {
							if (((String) canalesNombres.get(i)).contentEquals(listcanales.get(0).getNombreCanal())) {
								canalSpinner.setSelection(i);
							}
						}
						canalSeleccionado = (String) canalesCodigos.get(canalSpinner.getSelectedItemPosition());
					}
					// Subchannels are reloaded whether or not a channel matched, so the next match
					// runs against fresh lists.
					loadSubcanales();
					String CODSUBCANAL = this.clienteActual.getCodsubcanalerp();
					List<SalesChannel> subcanales = SugarRecord.find(SalesChannel.class, "CODSUBCANALERP = ?", new String[]{String.valueOf(CODSUBCANAL)});
					if (subcanales != null && subcanales.size() > 0) {
						for (int i = 0; i <subcanalesNombres.size(); i++) {
							if (((String) subcanalesNombres.get(i)).contentEquals(subcanales.get(0).getNombreSubcanal())) {
								subcanalSpinner.setSelection(i);
							}
						}
						subcanalSeleccionado = (String) subcanalesCodigos.get(subcanalSpinner.getSelectedItemPosition());
					}
					loadSubcanales2();
					// A null subchannel2 code is replaced with "" so the query gets a string.
					String CODSUBCANAL2 = "";
					if (this.clienteActual.getCodsubcanalerp2() == null) {
						CODSUBCANAL2 = "";
					} else {
						CODSUBCANAL2 = this.clienteActual.getCodsubcanalerp2();
					}

					List<SalesChannel> subcanales2 = SugarRecord.find(SalesChannel.class, "CODSUBCANALERP2 = ?", new String[]{CODSUBCANAL2});
					if (subcanales2 != null && subcanales2.size() > 0) {
						// With a real subchannel2 code, that code's name is selected. With an
						// empty code, a default is used: first the first row with the client's
						// canal and subcanal and a non-empty subchannel2, then the first row with
						// the same canal alone; a toast reports the default.
						if(this.clienteActual.getCodsubcanalerp2() != null && !this.clienteActual.getCodsubcanalerp2().equals("")){
							for (int i = 0; i < subcanal2Nombres.size(); i++) {
								if (subcanales2.get(0).getNombreSubcanal2() != null && ((String) subcanal2Nombres.get(i)).contentEquals(subcanales2.get(0).getNombreSubcanal2())) {
									subcanal2Spinner.setSelection(i);
								}
							}
						}else{
							String CODCANAL0 = String.valueOf(this.clienteActual.getCodcanalerp());
							String CODSUBCANAL3 = this.clienteActual.getCodsubcanalerp();
							// The query compares CODSUBCANALERP2 with '', so rows with an empty
							// subchannel2 are not returned.
							List<SalesChannel> subcanales3 = SugarRecord.find(SalesChannel.class, "CODCANALERP = ? AND CODSUBCANALERP = ? AND CODSUBCANALERP2 != ''", new String[]{String.valueOf(CODCANAL0), String.valueOf(CODSUBCANAL3)});
							if(subcanales3 != null && subcanales3.size() > 0) {
								for (int i = 0; i < subcanal2Nombres.size(); i++) {
									if (subcanales3.get(0).getNombreSubcanal2() != null && ((String) subcanal2Nombres.get(i)).contentEquals(subcanales3.get(0).getNombreSubcanal2())) {
										subcanal2Spinner.setSelection(i);
									}
								}
							}else{
								String CODCANAL2 = String.valueOf(this.clienteActual.getCodcanalerp());
								// If the canal has no row with a subcanal2, the spinner keeps its default.
								List<SalesChannel> canales2 = SugarRecord.find(SalesChannel.class, "CODCANALERP = ? AND CODSUBCANALERP2 != ''", new String[]{String.valueOf(CODCANAL2)});
								for (int i = 0; i < subcanal2Nombres.size(); i++) {
									if (canales2 != null && canales2.size() > 0 && canales2.get(0).getNombreSubcanal2() != null && ((String) subcanal2Nombres.get(i)).contentEquals(canales2.get(0).getNombreSubcanal2())) {
										subcanal2Spinner.setSelection(i);
									}
								}
							}
							// Shown for either fallback, even when neither query found a row and
							// the spinner kept its default.
							Toast.makeText(this, "No posee subcanal2, se agrego por defecto", Toast.LENGTH_SHORT).show();
						}
					} else {
						// No row has the client's subchannel2 code: the same two-step fallback
						// runs, first by canal and subcanal, then by canal alone.
						String CODCANAL3 = String.valueOf(this.clienteActual.getCodcanalerp());
						String CODSUBCANAL4 = this.clienteActual.getCodsubcanalerp();
						List<SalesChannel> subcanales4 = SugarRecord.find(SalesChannel.class, "CODCANALERP = ? AND CODSUBCANALERP = ? AND CODSUBCANALERP2 != ''", new String[]{String.valueOf(CODCANAL3), String.valueOf(CODSUBCANAL4)});

						if (subcanales4 != null && subcanales4.size() > 0) {
							for (int i = 0; i < subcanal2Nombres.size(); i++) {
								if (subcanales4.get(0).getNombreSubcanal2() != null && ((String) subcanal2Nombres.get(i)).contentEquals(subcanales4.get(0).getNombreSubcanal2())) {
									subcanal2Spinner.setSelection(i);
								}
							}
						} else {
							String CODCANAL4 = String.valueOf(this.clienteActual.getCodcanalerp());
							List<SalesChannel> canales3 = SugarRecord.find(SalesChannel.class, "CODCANALERP = ? AND CODSUBCANALERP2 != ''", new String[]{String.valueOf(CODCANAL4)});
							for (int i = 0; i < subcanal2Nombres.size(); i++) {
								if (canales3 != null && canales3.size() > 0 && canales3.get(0).getNombreSubcanal2() != null && ((String) subcanal2Nombres.get(i)).contentEquals(canales3.get(0).getNombreSubcanal2())) {
									subcanal2Spinner.setSelection(i);
								}
							}
						}
						Toast.makeText(this, "No posee subcanal2, se agrego por defecto", Toast.LENGTH_SHORT).show();
					}
					// Read after every path above, so subcanal2Seleccionado matches whatever the
					// spinner ended on.
					subcanal2Seleccionado = (String) subcanal2Codigos.get(subcanal2Spinner.getSelectedItemPosition());
					// Same zone cascade as the census path, keyed by the client's codzona; zero
					// and null are skipped.
					if (this.clienteActual.getCodzona() != null && this.clienteActual.getCodzona() != 0) {
						List list2 = SugarRecord.find(ErpZone.class, "codzona = ?", new String[]{this.clienteActual.getCodzona().toString()});
						for (int i = 0; i < grupoZonaNombres.size(); i++) {
							if (((String) grupoZonaNombres.get(i)).contentEquals(((ErpZone)list2.get(0)).getGroupZoneName())) {
								grupoZonaSpinner.setSelection(i);
							}
						}
						grupoZonaSeleccionado = (String) grupoZonaCodigos.get(grupoZonaSpinner.getSelectedItemPosition());
						loadZonas();
						for (int i = 0; i < zonasNombres.size(); i++) {
							if (((String) zonasNombres.get(i)).contentEquals(((ErpZone)list2.get(0)).getZoneName())) {
								zonaSpinner.setSelection(i);
							}
						}
						zonaSeleccionada = (String) zonasCodigos.get(zonaSpinner.getSelectedItemPosition());
						loadSubzonas();
						for (int i = 0; i < subzonasNombres.size(); i++) {
							if (((String) subzonasNombres.get(i)).contentEquals(((ErpZone)list2.get(0)).getSubZoneName())) {
								subzonaSpinner.setSelection(i);
							}
						}
						subzonaSeleccionada = (String) subzonasCodigos.get(subzonaSpinner.getSelectedItemPosition());
					}
			}
		}




	        // Opens the map screen with both codes and actualizado set to "true"; on return,
	        // onResume asks for the map again so the marker is redrawn from the static
	        // coordinates.
	        this.abrirMapa.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View paramView) {
	                Intent intent = new Intent(ActualizarCliente.this, MapsClienteActualizar.class);
	                intent.putExtra("codcliente", codCliente);
	                intent.putExtra("codclientecenso", codClienteCenso);
	                intent.putExtra("actualizado", "true");
	                ActualizarCliente.this.startActivity(intent);
	            }
	        });
	        // Checks run in a fixed order and stop at the first failure: business name not empty,
	        // RUC longer than 5 characters ("12345" fails, "123456" passes), address not empty,
	        // then phone or mobile. guardarCliente returns normally even after its channel or zone
	        // toast, so the activity still finishes in that case.
	        this.guardarButton.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View paramView) {
	                try {
	                    if (razonSocialField.getText().length() > 0) {
	                        if (rucField.getText().length() > 5) {
	                            if (direccionField.getText().length() > 0) {
	                                if (telefonoField.getText().length() > 0 || celularField.getText().length() > 0) {
	                                    guardarCliente();
	                                    if (!visita) {
	                                        // Refreshes ClienteActivity's static counters and
	                                        // adapters from SalesListLoader's two queries, one for
	                                        // clients not yet in the census and one for census
	                                        // clients; skipped when the screen was opened from a
	                                        // visit.
	                                        ClienteActivity.textoCantidadClientes.setText(String.valueOf(SalesListLoader.queryClientesNotInCenso( ActualizarCliente.this).size()));
	                                        ClienteActivity.textoCantidadActualizados.setText(String.valueOf(SalesListLoader.queryClientesCenso( ActualizarCliente.this).size()));
	                                        ClienteActivity.filtroClientesAdapter.replaceItems(SalesListLoader.queryClientesNotInCenso( ActualizarCliente.this));
	                                        ClienteActivity.adaptadorClientesActualizados.replaceItems(SalesListLoader.queryClientesCenso( ActualizarCliente.this));
	                                    }
	                                    ActualizarCliente.this.finish();
	                                } else {
	                                    Toast.makeText(ActualizarCliente.this, "Debes ingresar teléfono o celular", Toast.LENGTH_SHORT).show();
	                                }
	                            } else {
	                                Toast.makeText(ActualizarCliente.this, "Debes ingresar direccion", Toast.LENGTH_SHORT).show();
	                            }
	                        } else {
	                            Toast.makeText(ActualizarCliente.this, "Ruc debe ser mas de 5 digitos", Toast.LENGTH_SHORT).show();
	                        }
	                    } else {
	                        Toast.makeText(ActualizarCliente.this, "Debes ingresar el nombre", Toast.LENGTH_SHORT).show();
	                    }
	                } catch (Exception e) {
	                    // Any exception in validation, saving or the refresh is logged under the
	                    // tag "sqlite" and reported with a toast, and the activity stays open.
	                    Log.e("sqlite", "Error al actualizar cliente" + e.getMessage());
	                    Toast.makeText(ActualizarCliente.this, "Error al actualizar cliente", Toast.LENGTH_SHORT).show();
	                }
	            }
	        });
	        // Same exit path as the back key: confirm, set the census status to TEMP, delete the
	        // unsaved photo and clear its shared path and name.
	        this.cancelarButton.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View paramView) {
	                AlertDialog.Builder build = new AlertDialog.Builder(ActualizarCliente.this);
	                build.setMessage("¿Desea Salir?");
	                build.setCancelable(false);
	                build.setPositiveButton("Si", new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int id) {
	                        censusDao.updateStatus(codClienteCenso, RecordStatus.TEMP.name());
	                        if (ConfiguracionCliente.rutaFoto != null) {
	                        	new File(ConfiguracionCliente.rutaFoto).delete();
	                        }

	                        ConfiguracionCliente.rutaFoto = null;
	                        ConfiguracionCliente.nombreFoto = null;
	                        ActualizarCliente.this.finish();
	                    }
	                });
	                build.setNegativeButton("No", new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int id) {
	                        dialog.cancel();
	                    }
	                });

	                build.show();
	            }
	        });
	    }

	    /**
	     * Builds the options menu; its photo item is handled in onOptionsItemSelected.
	     */
	    public boolean onCreateOptionsMenu(Menu menu) {
	        // Inflate the menu; this adds items to the action bar if it is present.
	        this.getMenuInflater().inflate(R.menu.operaciones_ajustes_cliente, menu);
	        return true;
	    }

	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        // The photo action uses the same test as guardarCliente: with no census row yet it
	        // starts from the base client, otherwise from the census row.
	        if (item.getItemId() == R.id.action_fotos) {
	            if (this.clientDao.getClientById(codCliente).getCodcliente() != null && this.censusDao.getCensusClientById(codClienteCenso).getCodcliente() == null) {
	                ConfiguracionCliente.startFromCliente( this, this.clientDao.getClientById(codCliente));
	            } else {
	            	ConfiguracionCliente.startFromClienteAlt( this, this.censusDao.getCensusClientById(codClienteCenso));
	            }
	        }
	        return super.onOptionsItemSelected(item);
	    }

	    @Override
	    public void onResume() {
	        super.onResume();
	        // Asks for the map again on every resume, so coordinates changed while another screen
	        // was open show up; onMapReady clears the map first, so only one marker remains.
	        mapFragment.getMapAsync(this);
	    }
}
