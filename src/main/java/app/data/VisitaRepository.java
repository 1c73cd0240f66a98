/*
 * Manages visit records (VISITAS rows read as ClientRecord) in the local store through
 * SugarRecord: starting a visit from client, user and GPS data, finishing it, changing its send
 * state, turning pending visits into RouteAssignment objects, purging old data and checking local
 * visits against a remote API. A visit moves through the send states INICIADO when started, TEMP
 * once finished and waiting to be sent, and SYNC after sending; resetVisitaEstado moves it back to
 * INICIADO, and sincronizarVisitas can move SYNC back to TEMP. getVisitaIniciada,
 * getVisitasPendientes, markSynced and deleteOldRecords each pick rows by these states. The
 * constructor builds the config, tracking and client helpers; the order and visit-state helpers
 * are created inside the methods that use them.
 */
package app.data;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import api.VisitaApi;

import app.model.Cliente;
import app.model.ClientRecord;
import app.model.ClientesImg;
import app.model.RouteAssignment;
import app.model.Usuario;

import app.util.DateUtil;
import app.util.GpsTracker;
import app.util.RecordStatus;

import network.ApiConfig;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import com.orm.SugarRecord;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class VisitaRepository {
	private ConfigDao visitaHelper;
	private GpsTracker gps;
	private ClientDao clienteRepo;
	private Context context;
	private TrackingManager ubicacionSaver;
	/**
	 * Package-private and rebuilt by deleteVisita, getVisitasPendientes and
	 * getVisitasPendientesPorUid before each use.
	 */
	PedidoRepository visitaDb;
	VisitStateDao clienteDb;
	private VisitaApi syncApi;

	public VisitaRepository(Context context)
	{
		this.context = context;
		this.visitaHelper = new ConfigDao(context);
		this.ubicacionSaver = new TrackingManager(context);
		this.clienteRepo = new ClientDao(context);
	}

	/**
	 * Same quote doubling as in the order-line repository: O'Hara becomes O''Hara, and null
	 * becomes the text null.
	 */
	private static String escapeSql(String value) {
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Stamps the uid on every visit still in TEMP, not on a single one, tagging the pending batch
	 * that markSynced and getVisitasPendientesPorUid later select by that uid.
	 */
	public void setVisitaUid(String uid){
		SugarRecord.executeQuery("Update Visitas set uid = '"+escapeSql(uid)+"' where estadoenvio = 'TEMP'");
	}

	/**
	 * Creates the INICIADO visit row for a client from the first stored config user, the client
	 * record and the current GPS position, then copies the generated id into the timestamp field,
	 * which finalizarVisita and the pending-visit builders use as the visit code. Any exception is
	 * logged, shown as a toast and turned into false.
	 */
	public boolean insertVisita(String uid, int codCliente)
	{
		gps = new GpsTracker(this.context);
		gps.isLocationAvailable();
		ClientRecord visita = new ClientRecord();
		Usuario usuario = visitaHelper.findFirstConfig();
		Cliente cliente = clienteRepo.getClientById(codCliente);

		//TEMP:Temporal , INICIADO:inicio de visita antes de guardar
		try {
			visita.setTimestamp(null);
			visita.setQuantity(cliente.getCodcliente());
			visita.setLabel(uid) ;
			visita.setSequence(usuario.getCodempresa());
			visita.setNote(usuario.getCodempresaerp());
			visita.setPriority(null);
			visita.setLevel(cliente.getCodsucursal());
			visita.setDescription(cliente.getCodsucursalerp());
			visita.setRank(usuario.getCodusuario());
			visita.setSummary(usuario.getCodsupervisorerp());
			// The assigned seller code is used when present and non-empty, otherwise the person
			// code; both go through Integer.parseInt, so non-numeric text throws
			// NumberFormatException, lands in the catch and returns false.
			if(usuario.getCodvendedorerpasign() != null && !usuario.getCodvendedorerpasign().isEmpty()) {
				visita.setCount(Integer.parseInt(usuario.getCodvendedorerpasign()));
				System.out.println("******* Cod vendedor erp asignado: " + usuario.getCodvendedorerpasign());
			}else {
				visita.setCount(Integer.parseInt(usuario.getCodpersonaerp()));
				System.out.println("******* Cod persona erp asignado: " + usuario.getCodpersonaerp());
			}
			visita.setTitle(RecordStatus.INICIADO.name());
			// Start time is kept as formatted text; getVisitasPendientes parses it back with
			// DateUtil.parseDate.
			visita.setCity(DateUtil.formatDateTime(new Date()));
			// Coordinates are kept as text; the pending-visit builders turn them back into
			// BigDecimal.
			visita.setZone(String.valueOf(gps.getLatitude()));
			visita.setCountry(String.valueOf(gps.getLongitude()));
			visita.setVersion(0);
			visita.setFirst("");
			visita.setSecond(cliente.getRazonsocial());
			visita.setContactName(cliente.getRuc());
			visita.setRegion("");
			visita.setStatus(0);
			visita.setAddress("");
			visita.setPhone(cliente.getCodclientepadre());
			visita.setEmail(cliente.getCanal());
			visita.setWeight(0.0);
			visita.save();

			// The id exists only after the first save, so the row is reloaded and saved a second
			// time to copy it into the timestamp field.
			ClientRecord visitaSaved = SugarRecord.findById(ClientRecord.class, visita.getId());
			visitaSaved.setTimestamp(visita.getId());
			visitaSaved.save();
			// A 0.0 reading for either coordinate counts as no fix: no tracking point is saved and
			// only a toast warns, but the visit still counts as started and true is returned.
			if(this.gps.getLatitude()!=0.0 && this.gps.getLongitude() != 0.0){
				this.ubicacionSaver.saveLocation(this.gps.getLatitude(), this.gps.getLongitude());
			}else{
				Toast.makeText(context, "No su pudo obtener ubicación, verificar", Toast.LENGTH_SHORT).show();
			}
			return true;
		} catch (Exception ex) {
			// Any failure is logged, the user is warned and false is returned, so the caller does not open the visit.
			Log.e("error insertar visita", String.valueOf(ex.getMessage()));
			Toast.makeText(context, "No se pudo iniciar la visita, verificar", Toast.LENGTH_SHORT).show();
			return false;
		}

	}

	/**
	 * Purges data dated on or before fecha, in dependency order: synced visits, then orders whose
	 * visit is gone, then lines whose order is gone, so each NOT IN check sees the earlier
	 * deletions. Census clients compare fecha as epoch milliseconds from getTime(), the other
	 * tables the formatted date text. Nothing is caught here, so a failing statement stops the
	 * purge and leaves the later tables untouched.
	 */
	public void deleteOldRecords(Date fecha)
	{
		String date = DateUtil.formatDate(fecha);

		String qDeleteVisita = "Delete from Visitas where estadoenvio = 'SYNC' and (Date(iniciovisita) <= Date('"+date+"'))";
		SugarRecord.executeQuery(qDeleteVisita);

		String qDeletePedido = "Delete from Pedidos where codvisita not in(select Codvisita from Visitas)";
		SugarRecord.executeQuery(qDeletePedido);

		String qDeleteDetalle = "Delete from DetallePedido where nropedido not in (select nropedido from Pedidos)";
		SugarRecord.executeQuery(qDeleteDetalle);

		String qDeleteClientesCenso = "Delete from Clientescenso where estado = 'SYNC' and (fecha <= "+fecha.getTime()+")";
		SugarRecord.executeQuery(qDeleteClientesCenso);

		String qDeletRutasDetalle = "DELETE FROM RUTASDETALLE WHERE FECHA <= '"+date+"'";
		SugarRecord.executeQuery(qDeletRutasDetalle);

		// Image files are deleted from storage before their rows, because the paths are read from
		// those rows; File.delete returns false for a missing file and the purge continues.
		List<ClientesImg> list = SugarRecord.findWithQuery(
				ClientesImg.class,
				"select * from CLIENTES_IMG where codclientecenso not in(select codclientecenso from Clientescenso)");

		for(ClientesImg item: list)
		{
			File file = new File(item.getImagen());
			file.delete();
		}

		String qDeleteClientesImg = "Delete from CLIENTES_IMG where codclientecenso not in(select codclientecenso from Clientescenso)";
		SugarRecord.executeQuery(qDeleteClientesImg);

		String qDeleteTracking = "Delete from Tracking where estado = 'SYNC' and (Date(datecaptura) <= Date('"+date+"'))";
		SugarRecord.executeQuery(qDeleteTracking);

		String qDeleteLogSync = "Delete from Logsync where estado = 'SYNC' and (Date(fecha) <= Date('"+date+"'))";
		SugarRecord.executeQuery(qDeleteLogSync);

		// Unlike the other purges, this one removes TEMP rows, not SYNC ones.
		String qDeleteRepartoVisita = "DELETE FROM REPARTOVISITA WHERE ESTADOENVIO = 'TEMP' AND DATE(FECHAINICIO) <= '"+date+"'";
		SugarRecord.executeQuery(qDeleteRepartoVisita);
	}

	/**
	 * Deletes the visit's orders through PedidoRepository before the visit row; a failure in
	 * either step is logged and swallowed.
	 */
	public void deleteVisita(int codVisita)
	{
		try {
			visitaDb = new PedidoRepository(context);
			visitaDb.deleteByVisita(codVisita);
			SugarRecord.executeQuery("delete from Visitas where codvisita = "+codVisita);
		} catch (Exception ex) {
			Log.e("sqlite", "error al realizar consulta deletevisita: " + ex.getMessage());
		}
	}

	/**
	 * Looks the visit up by row id; when nothing matches, list.get(0) throws, the trace is printed
	 * and a new empty ClientRecord is returned instead of null.
	 */
	public ClientRecord findVisita(long codVisita)
	{
		ClientRecord visita = new ClientRecord();

		try {
			String[] whereArgs = new String[1];
			whereArgs[0] = String.valueOf(codVisita);

			List<ClientRecord> list = SugarRecord.find(
					ClientRecord.class,
					"id = ?",
					whereArgs);

			visita = list.get(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return visita;
	}

	public void resetVisitaEstado(Long codVisita)
	{
		try {
			// Concatenating the null Long writes the SQL keyword NULL, e.g. set codestadovisita =
			// null, which clears the state; modificar is set to 1 and the send state goes back to
			// INICIADO.
			Long codEstadoVisita = null;
			String qUpdateEstadoVisita = "update visitas set codestadovisita = "+codEstadoVisita+", estadoenvio = '"+RecordStatus.INICIADO.name()+"', modificar = 1 where codvisita = "+codVisita;
			SugarRecord.executeQuery(qUpdateEstadoVisita);
		} catch (Exception ex) {
			Log.e("sqlite", "error al realizar consulta modificar estado: " + ex.getMessage());
		}
	}

	/**
	 * Moves the visits and the send-log entries tagged with this uid from TEMP to SYNC; rows in
	 * any other state stay as they are.
	 */
	public void markSynced(String uid)
	{
		Log.i("actualiza datos", "actualizandooooooo");
		System.out.println("actualizando Datos......");
		SugarRecord.executeQuery("update Visitas set estadoenvio = 'SYNC' where estadoenvio = 'TEMP' and uid = '"+escapeSql(uid)+"'");
		SugarRecord.executeQuery("update Logenvio set estado = 'SYNC' where estado = 'TEMP' and codlog = '"+escapeSql(uid)+"'");
	}

	/**
	 * Maps the stored send state to a label: TEMP gives PENDIENTE, SYNC gives ENVIADO, anything
	 * else gives INICIADO. When no row has this id, get(0) throws, the error is logged and null is
	 * returned.
	 */
	public String getVisitaEstado(Long codVisita)
	{
		try {
			String[] whereArgs = new String[1];
			whereArgs[0] = String.valueOf(codVisita);

			List<ClientRecord> list = SugarRecord.find(
					ClientRecord.class,
					"id = ?",
					whereArgs);

			if(list.get(0).getTitle().equals(RecordStatus.TEMP.name()))
				return "PENDIENTE";
			else if(list.get(0).getTitle().equals(RecordStatus.SYNC.name()))
				return "ENVIADO";
			else
				return RecordStatus.INICIADO.name();

		} catch (Exception ex) {
			Log.e("sqlite", "error al realizar consulta de SelectTemp: " + ex.getMessage());
		}
		return null;
	}

	/**
	 * Builds one RouteAssignment per TEMP visit, taking the order from PedidoRepository and the
	 * visit state from VisitStateDao; start and end text become epoch milliseconds and coordinate
	 * text becomes BigDecimal. An exception on one visit ends the loop through the catch, so only
	 * the visits converted before it are returned.
	 */
	public List getVisitasPendientes()
	{
		String[] whereArgs = new String[1];
		whereArgs[0] = "TEMP";
		List<ClientRecord> visitas = SugarRecord.find(ClientRecord.class, "estadoenvio = ?", whereArgs);
		System.out.println("Lista de visitas :"+visitas.size());
		List<RouteAssignment> reparto = new ArrayList<RouteAssignment>();
		this.visitaDb = new PedidoRepository(context);
		this.clienteDb = new VisitStateDao(context);
		RouteAssignment repartoItem;
		try {
			for (ClientRecord visita : visitas) {
				repartoItem = new RouteAssignment();
				repartoItem.setCreatedAt(null);
				repartoItem.setUpdatedAt(visita.getRank().longValue());
				repartoItem.setNotes(visita.getTitle());
				repartoItem.setStartTime(null);
				repartoItem.setEndTime(DateUtil.parseDate(visita.getCity()).getTime());
				repartoItem.setDuration(DateUtil.parseDate(visita.getComment()).getTime());
				repartoItem.setActive(true);
				repartoItem.setStatus(null);
				repartoItem.setReference("j");
				repartoItem.setAmount(new BigDecimal(visita.getZone()));
				repartoItem.setBalance(new BigDecimal(visita.getCountry()));
				repartoItem.setCount(visita.getId().intValue());

				repartoItem.setCategory(visita.getFirst());
				// The order is found by the visit code held in the timestamp field; the header is
				// set only when findWithItemsByVisita finds one, and is then filled from
				// findWithDetailsByVisita.
				if(this.visitaDb.findWithItemsByVisita(visita.getTimestamp().intValue())!=null) {
					repartoItem.setHeader(this.visitaDb.findWithDetailsByVisita(visita.getTimestamp().intValue()));
				}
				repartoItem.setVersionId(visita.getQuantity().longValue());
				if(this.clienteDb.findVisitState(visita.getPriority())!=null) {
					repartoItem.setDetail(this.clienteDb.findVisitState(visita.getPriority()));
				}
				repartoItem.setPriority(visita.getSequence());
				repartoItem.setSeq(visita.getLevel());
				repartoItem.setCode(visita.getNote());
				repartoItem.setDescription(visita.getDescription());
				repartoItem.setRouteCode(String.valueOf(visita.getCount()));
				repartoItem.setVehicleCode(visita.getAddress());
				reparto.add(repartoItem);
			}
		} catch (Exception ex) {
			Log.e("sqlite", "error al realizar consulta de SelectTemp: " + ex.getMessage());
		}
		return reparto;
	}

	/**
	 * Same conversion as getVisitasPendientes, limited to TEMP visits with this uid; header and
	 * detail are set to null when absent, and label, route name, driver name and code, and
	 * distance are copied as well.
	 */
	public List getVisitasPendientesPorUid(String uid)
	{
		String[] whereArgs = new String[2];
		whereArgs[0] = "TEMP";
		whereArgs[1] = uid;
		List<ClientRecord> visitas = SugarRecord.find(ClientRecord.class, "estadoenvio = ? and uid = ?", whereArgs);

		List<RouteAssignment> reparto = new ArrayList<RouteAssignment>();
		this.visitaDb = new PedidoRepository(context);
		this.clienteDb = new VisitStateDao(context);
		RouteAssignment repartoItem;
		try {
			for (ClientRecord visita : visitas) {
				repartoItem = new RouteAssignment();
				repartoItem.setCreatedAt(null);
				repartoItem.setUpdatedAt(visita.getRank().longValue());
				repartoItem.setNotes(visita.getTitle());
				repartoItem.setStartTime(null);
				repartoItem.setEndTime(DateUtil.parseDate(visita.getCity()).getTime());
				repartoItem.setDuration(DateUtil.parseDate(visita.getComment()).getTime());
				repartoItem.setActive(true);
				repartoItem.setStatus(null);
				repartoItem.setReference("j");
				repartoItem.setAmount(new BigDecimal(visita.getZone()));
				repartoItem.setBalance(new BigDecimal(visita.getCountry()));
				repartoItem.setCount(visita.getId().intValue());

				repartoItem.setCategory(visita.getFirst());
				if(this.visitaDb.findWithItemsByVisita(visita.getTimestamp().intValue())!=null) {
					repartoItem.setHeader(this.visitaDb.findWithDetailsByVisita(visita.getTimestamp().intValue()));
				}else{
					repartoItem.setHeader(null);
				}
				repartoItem.setVersionId(visita.getQuantity().longValue());
				repartoItem.setLabel(visita.getLabel());
				if(this.clienteDb.findVisitState(visita.getPriority())!=null) {
					repartoItem.setDetail(this.clienteDb.findVisitState(visita.getPriority()));
				}else{
					repartoItem.setDetail(null);
				}
				repartoItem.setPriority(visita.getSequence());
				repartoItem.setSeq(visita.getLevel());
				repartoItem.setCode(visita.getNote());
				repartoItem.setDescription(visita.getDescription());
				repartoItem.setRouteCode(String.valueOf(visita.getCount()));

				repartoItem.setRouteName(visita.getSummary());
				repartoItem.setDriverName(visita.getPhone());
				repartoItem.setDriverCode(visita.getEmail());
				repartoItem.setDistance(visita.getWeight());
				repartoItem.setVehicleCode(visita.getAddress());
				reparto.add(repartoItem);
			}
		} catch (Exception ex) {
			Log.e("sqlite", "error al realizar consulta de SelectTemp: " + ex.getMessage());
		}
		return reparto;
	}

	/**
	 * Funcion para obtener la visita iniciada si es que hubiera
	 *
	 * @return <code>ClientRecord</code>
	 */
	public ClientRecord getVisitaIniciada()
	{
		ClientRecord visita = new ClientRecord();
		String iniciado = String.valueOf(RecordStatus.INICIADO);
		String sql = "SELECT * FROM VISITAS  WHERE CODESTADOVISITA IS NULL AND ESTADOENVIO = '"+iniciado+"'";
		List<ClientRecord> visitas = SugarRecord.findWithQuery(ClientRecord.class, sql);

		// When several INICIADO rows match, each overwrites the copied fields in turn and the last
		// one returned wins; with none, a new ClientRecord comes back with none of these fields
		// copied.
		for (ClientRecord item : visitas) {
			visita.setQuantity(item.getQuantity());
			visita.setLabel(item.getLabel());
			visita.setDetail(item.getDetail());
			visita.setTimestamp(item.getTimestamp());
			visita.setCity(item.getCity());
			visita.setSequence(item.getSequence());
			visita.setNote(item.getNote());
			visita.setLevel(item.getLevel());
			visita.setPriority(item.getPriority());
			visita.setZone(item.getZone());
			visita.setCountry(item.getCountry());
			visita.setRank(item.getRank());
			visita.setCount(item.getCount());
			visita.setTitle(item.getTitle());
			visita.setSecond(item.getSecond());
			visita.setStatus(item.getStatus());
			visita.setContactName(item.getContactName());
		}
		return visita;
	}

	/**
	 * Funcion para finalizar la visita
	 *
	 * @return <code>void</code>
	 */
	public void finalizarVisita(Date finVisita, String obs,  int estado, Double duracion)
	{
		VisitStateDao visitState = new VisitStateDao(this.context);
		// A second repository is built only to call getVisitaIniciada; its timestamp field is used
		// as codVisita, so the visit finished is the open INICIADO one, not one chosen by the
		// caller.
		VisitaRepository visitaClienteEstado = new VisitaRepository(this.context);

		// Sets end time, TEMP state, state code and the state name looked up in VisitStateDao, and
		// resets modificar to 0. A null obs is concatenated as the text null inside quotes, i.e.
		// 'null'; duracion is unquoted, so 12.5 writes DURACION = 12.5 and null writes SQL NULL.
		String qUpdateFinVisita = "Update Visitas set FinVisita = '"+DateUtil.formatDateTime(finVisita)+"', "+
								  "EstadoEnvio = 'TEMP', Obs = '"+(obs == null ? null : obs.replace("'", "''"))+"', CodEstadoVisita = "+estado+", "+
								  "EstadoVisita = '"+escapeSql(visitState.findVisitState(estado).getName())+"', modificar = 0, DURACION = "+
								  duracion +" where codVisita = "+visitaClienteEstado.getVisitaIniciada().getTimestamp();
		SugarRecord.executeQuery(qUpdateFinVisita);
	}

	/**
	 * The value passed as orderNumber is matched against the codvisita column of PEDIDOS, so it
	 * must hold a visit code.
	 */
	public void updateFechaEntrega(String fechaEntrega, Long orderNumber)
	{
		String qUpdateFechaEntrega = "UPDATE PEDIDOS SET FECHAENTREGA = '"+escapeSql(fechaEntrega)+"' where codvisita = "+orderNumber;
		SugarRecord.executeQuery(qUpdateFechaEntrega);
	}

	/**
	 * Asks the API for the user's visits on fecha, sent as both start and end date, and compares
	 * their nrovisita values with today's local SYNC or TEMP visits. Local visits the server lacks
	 * go back to TEMP in one transaction, where getVisitasPendientes picks them up again, and
	 * false is returned; true is returned when none are missing, when the response is
	 * unsuccessful, or after an IO or JSON error.
	 */
	public boolean sincronizarVisitas(String authToken, Usuario usuario, String fecha)
	{
		new ArrayList<>();
		syncApi = ApiConfig.getClient().create(VisitaApi.class);
		Call<ResponseBody> call = syncApi.getVisitasByUsuario(authToken, usuario.getCodusuario(), fecha, fecha);
		Response<ResponseBody> response = null;
		try {
			response = call.execute();
			if(response.isSuccessful()) {
				JSONArray jsonArray = new JSONArray(response.body().string());
				StringBuffer nroVisitas = new StringBuffer();

				// Builds a quoted, comma-separated list, e.g. visits 5 and 9 give '5','9'.
				for(int i = 0; i < jsonArray.length(); i++) {//Obtener todos los nro de visita de la respuesta.
					nroVisitas.append("'"+jsonArray.getJSONObject(i).getInt("nrovisita")+"'");
					if(i < jsonArray.length() - 1)
						nroVisitas.append(",");
				}

				String fechaActual = DateUtil.formatDate(new Date());

				// Local row IDs are compared with the server's nrovisita, and today's date comes
				// from the device clock, not from fecha. With no server visits the list is empty,
				// SQLite treats NOT IN () as true, and every SYNC or TEMP visit of today is reset
				// to TEMP.
				String qVisitasUpdate = "SELECT * FROM VISITAS  WHERE DATE(INICIOVISITA) = '"+fechaActual+"' AND ESTADOENVIO IN ('SYNC','TEMP') AND ID NOT IN("+nroVisitas+")";

				List<ClientRecord> listVisitas = SugarRecord.findWithQuery(ClientRecord.class, qVisitasUpdate);

				if(listVisitas.size() > 0) { //Visitas de hoy que no figuran en la respuesta.
					for(int i = 0; i < listVisitas.size(); i++) {
						listVisitas.get(i).setTitle(RecordStatus.TEMP.name());
					}
					SugarRecord.saveInTx(listVisitas);
					return false;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}

}
