/*
 * Uploads records that are still pending in the local database to the server. Which groups it
 * sends depends on the role passed in the broadcast. Sales roles (VENDEDOR, SUPERVISOR VENTA) send
 * visits, census clients and their images, POP rows and photos, and audits and audit images.
 * Delivery and collection roles (REPARTIDOR, COBRADOR, REPARTIDOR - COBRADOR) send delivery
 * documents and their images, collections and delivery visits, and all five roles send the day's
 * start and end sync logs. Each group queries its rows, enqueues an asynchronous Retrofit call
 * with one shared Basic auth header, and in the callback marks or deletes the sent rows and
 * refreshes any open list through static adapter fields. Public static sending flags are raised at
 * the start and lowered per group. The run stops at once while any manual sync flag in
 * DataSyncTask is set.
 */
package mobile.com.py.mbusinessapp.Broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import app.data.ClientImageDao;
import app.data.CensusClientDao;
import app.data.ClientPopRepository;
import app.data.ConfigDao;
import app.data.TempLogDao;
import app.data.VisitaRepository;

import app.model.AuditImage;
import app.model.Audit;
import app.model.ClientCenso;
import app.model.ClientPop;
import app.model.ClientRecord;
import app.model.ClientesImg;
import app.model.CollectionDetail;
import app.model.CollectionEntry;
import app.model.CollectionRecord;
import app.model.DocEntry;
import app.model.DocEntryImage;
import app.model3.DocEntryModel;
import app.model.LogEntry;
import app.model.RouteVisit;
import app.model.SyncLog;
import app.model.Usuario;

import app.reparto.fragment.PanelEntregados;
import app.reparto.fragment.RepartoPendienteFragment;
import app.reparto.fragment.RepartoRechazadoFragment;
import app.reparto.fragment.RepartoViewsC;

import app.entrada.EntradaDao;

import app.model2.ClientPopSend;
import app.model2.LogSyncDto;

import app.model3.RepartoVisitaDto;

import app.sync.DataSyncTask;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import mobile.com.py.mbusinessapp.ClienteActivity;
import mobile.com.py.mbusinessapp.Login;
import mobile.com.py.mbusinessapp.VisitaActivity;

import app.util.DateUtil;
import util.LogType;
import app.util.RecordStatus;
import app.util.SalesListLoader;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import audits.FilterState;
import audits.CompletedFilterState;

import com.orm.SugarRecord;

import api.AuditoriaApi;
import api.CensoImageApi;
import api.ClienteApi;
import api.ClientePopApi;
import api.CobranzaApi;
import api.DocEntradaApi;
import api.LogApi;
import api.VisitaApi;

import auditoria.AuditoriaRepository;

import network.ApiConfig;

import cobro.CobroRepository;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The DAO, uid and credential fields are filled at the start of each onReceive and are later read
 * by the callbacks enqueued during that same run.
 */
public class MyStartServiceReceiver extends BroadcastReceiver {

    /**
     * Public static flags tell other code that a background send of a group is under way.
     * onReceive raises the first seven before any work. Each group then lowers its own flag in its
     * reply callback, or right away when it has nothing to send or the role does not cover it.
     */
    public static boolean sendingVisitas = false;
    public static boolean sendingClientes = false;
    public static boolean sendingClienteImages = false;
    public static boolean sendingDocEntradas = false;
    public static boolean sendingDocEntradaImages = false;
    public static boolean sendingAuditorias = false;
    public static boolean sendingAuditoriaImages = false;
    public static boolean sendingCobranzas = false;
    public static boolean sendingRepartoVisitas = false;
    /**
     * Repositories for each group of records, each built on the broadcast's context at the start
     * of every run.
     */
    private VisitaRepository visitaDao;
    private CensusClientDao clienteDao;
    private EntradaDao docEntradaDao;
    private ClientImageDao censoDao;
    private AuditoriaRepository auditoriaDao;
    private CobroRepository cobranzaDao;
    private TempLogDao logEnvioDao;
    private ClientPopRepository popDao;
    private ConfigDao sessionManager;
    /**
     * Batch ids, each taken from the name of the single TEMP log entry of its type. The callbacks
     * use them so that only the rows sent under that id are unlocked, marked or deleted.
     */
    private String visitaUid;
    private String clienteUid;
    private String auditoriaUid;
    private Usuario usuario;
    /**
     * Holds "user:password" of the stored config user. authHeader is the Basic form of it, and
     * every call in this class sends it.
     */
    private String credentials;
    private String authHeader;
    /**
     * Role chosen at login, read from the "rol_elegido" extra. When it is null, every group takes
     * its else branch and only lowers its flag.
     */
    private String rolElegido;
    @Override
    public void onReceive(final Context context, Intent intent) {
        System.out.println("Enviar pedidos");


        // Leaves the whole run while a manual sync from DataSyncTask is under way, so that the two
        // paths do not upload the same pending rows at the same time. This early return leaves the
        // sending flags as they were.
        if (DataSyncTask.syncingVisitas ||
                DataSyncTask.syncingClientes ||
                DataSyncTask.syncingClienteImages ||
                DataSyncTask.syncingDocEntradas ||
                DataSyncTask.syncingAuditorias ||
                DataSyncTask.syncingAuditoriaImages ||
                DataSyncTask.syncingCobranzas ||
                DataSyncTask.syncingRepartoVisitas ) {
            Log.e("EnviarDatos","No se puede enviar dos veces, se esta ejecutando el envio manual");
            return;
        }
        // Raised before the role is known; the role checks below lower each flag again when the
        // role does not send that group.
        sendingVisitas = true;
        sendingClientes = true;
        sendingClienteImages = true;
        sendingDocEntradas = true;
        sendingDocEntradaImages = true;
        sendingAuditorias = true;
        sendingAuditoriaImages = true;
        visitaDao = new VisitaRepository(context);
        clienteDao = new CensusClientDao(context);
        censoDao = new ClientImageDao(context);
        docEntradaDao = new EntradaDao(context);
        auditoriaDao = new AuditoriaRepository(context);
        cobranzaDao = new CobroRepository(context);
        logEnvioDao = new TempLogDao(context);
        popDao = new ClientPopRepository(context);

        sessionManager = new ConfigDao(context);
        // The first stored config row supplies both the login for the auth header and the user
        // code written into new log entries.
        usuario = sessionManager.findFirstConfig();
        credentials = usuario.getUsuario()+ ":" + usuario.getPassword();
        // NO_WRAP keeps the Base64 text on one line, since a line break inside an HTTP header
        // value would split the header.
        authHeader = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);

        // Exact, case-sensitive text matches on this value choose the groups below; any other text
        // sends nothing.
        rolElegido = intent.getStringExtra("rol_elegido");

        //VISITAS
        if (rolElegido!= null && (rolElegido.contentEquals("VENDEDOR") || rolElegido.contentEquals("SUPERVISOR VENTA") )) {
            // Visits are set to BLOQUEOENVIOVISITAS = 1 just before their upload is enqueued, and
            // every reply path sets them back to 0. A row still at 1 therefore shows that an
            // earlier send has not replied. This run then skips visits and clears every lock, so
            // the next broadcast may send again.
            List<ClientRecord> lista = SugarRecord.find(ClientRecord.class,"BLOQUEOENVIOVISITAS = 1");
            if(lista!=null && lista.size()>0){
                Log.e("EnviarDatos","No se puede enviar dos veces");
                SugarRecord.executeQuery("UPDATE VISITAS SET BLOQUEOENVIOVISITAS = 0 WHERE BLOQUEOENVIOVISITAS = 1");
            }else{
                // Only when at least one visit is pending is a batch uid fetched or created; with
                // none, the flag is lowered in the else branch.
                if (visitaDao.getVisitasPendientes().size() > 0) {
                    LogEntry logEntry = null;
                    // At most one TEMP log entry per type is created here. A new one, named with a
                    // random UUID, is saved only when none exists; otherwise the existing entry's
                    // name is reused as the batch uid on the next run.
                    if(logEnvioDao.countTempLogs(LogType.VISITA.name()) < 1){
                        logEntry = new LogEntry();
                        try {
                            logEntry.setName(UUID.randomUUID().toString());
                            logEntry.setLevel(usuario.getCodusuario());
                            logEntry.setCode("TEMP");
                            logEntry.setCreatedAt(new Date());
                            logEntry.setNote(LogType.VISITA.name());
                            logEntry.save();
                        }catch(Exception e){
                            Log.e("sqlite", "Error al insertar" +
                                    " logenvio: "+e.getMessage());
                        }
                    }
                    // The name of the TEMP entry becomes the batch uid. It is handed to the
                    // repository before the pending visits are read back by that same uid to build
                    // the request body.
                    visitaUid = logEnvioDao.findTempLogEntry(LogType.VISITA.name()).getName();
                    visitaDao.setVisitaUid(visitaUid);
                    VisitaApi visitaService = ApiConfig.getInstance().create(VisitaApi.class);
                    Call<List<ClientRecord>> vendedorCall = visitaService.saveVisitas(authHeader,visitaDao.getVisitasPendientesPorUid(visitaUid));
                    // The uid is concatenated into the SQL, and only TEMP visits of this batch are
                    // locked, just before the call is enqueued.
                    SugarRecord.executeQuery("UPDATE VISITAS SET BLOQUEOENVIOVISITAS = 1 WHERE ESTADOENVIO = 'TEMP' AND UID = '"+visitaUid+"'");
                    vendedorCall.enqueue(new Callback<List<ClientRecord>>() {
                        @Override
                        public void onResponse(Call<List<ClientRecord>> call, Response<List<ClientRecord>> response) {
                            if (response.isSuccessful()) {
                                // The count is read before markSynced, so it shows how many visits
                                // of this batch were still TEMP when the reply arrived.
                                Toast.makeText(context, "visitas Enviadas : " + visitaDao.getVisitasPendientesPorUid(visitaUid).size(), Toast.LENGTH_SHORT).show();
                                // The lock is lifted on success as well, so that the check at the
                                // top of the next run does not see these rows as still in flight.
                                SugarRecord.executeQuery("UPDATE VISITAS SET BLOQUEOENVIOVISITAS = 0 WHERE ESTADOENVIO = 'TEMP' AND UID = '"+visitaUid+"'");
                                // The repository marks this batch, selected by its uid, as synced.
                                visitaDao.markSynced(visitaUid);
                                // Actualiza los datos en la UI (pestañas)
                                if (VisitaActivity.visitasData != null) {
                                    VisitaActivity.visitasData.replaceItems(
                                            SalesListLoader.loadPendingVisitClients(context));
                                    VisitaActivity.aprobadosData.replaceItems(
                                            SalesListLoader.loadTodayVisits(context));
                                    VisitaActivity.rechazadosData.replaceItems(
                                            SalesListLoader.loadClosedVisits(context));
                                }
                            }
                            else {
                                // On an error response, only the lock is lifted and the visits
                                // keep their TEMP state, so the same batch uid is picked up again
                                // on a later run.
                                Toast.makeText(context, "visitas : Error " + response.code(), Toast.LENGTH_SHORT).show();
                                SugarRecord.executeQuery("UPDATE VISITAS SET BLOQUEOENVIOVISITAS = 0 WHERE ESTADOENVIO = 'TEMP' AND UID = '"+visitaUid+"'");
                            }
                            // Cleared for both success and error responses; onFailure clears it as
                            // well.
                            sendingVisitas = false;
                        }

                        @Override
                        public void onFailure(Call<List<ClientRecord>> call, Throwable t) {
                            Toast.makeText(context, "visitas : Error ", Toast.LENGTH_SHORT).show();
                            SugarRecord.executeQuery("UPDATE VISITAS SET BLOQUEOENVIOVISITAS = 0 WHERE ESTADOENVIO = 'TEMP' AND UID = '"+visitaUid+"'");
                            sendingVisitas = false;

                        }
                    });
                } else {
                    sendingVisitas = false;
                }
            }
        } else {
            sendingVisitas = false;
        }

        //CLIENTES
        if (rolElegido!= null && (rolElegido.contentEquals("VENDEDOR") || rolElegido.contentEquals("SUPERVISOR VENTA") )) {
            if(clienteDao.getTempCensusClients().size() > 0) {
                LogEntry logEntry = null;
                // Reuses an existing TEMP CLIENTE entry when there is one, so clients left over
                // from a failed batch are sent again under the same uid.
                if (logEnvioDao.countTempLogs(LogType.CLIENTE.name()) < 1) {
                    logEntry = new LogEntry();
                    try {
                        logEntry.setName(UUID.randomUUID().toString());
                        logEntry.setLevel(usuario.getCodusuario());
                        logEntry.setCode("TEMP");
                        logEntry.setCreatedAt(new Date());
                        logEntry.setNote(LogType.CLIENTE.name());
                        logEntry.save();
                    } catch (Exception e) {
                        Log.e("sqlite", "Error al insertar" +
                                " logenvio: " + e.getMessage());
                    }
                }
                clienteUid = logEnvioDao.findTempLogEntry(LogType.CLIENTE.name()).getName();
                // Stamps the current uid on the TEMP census clients, and the next call reads back
                // exactly those clients to build the body.
                clienteDao.assignUid(clienteUid);
                ClienteApi clienteService = ApiConfig.getInstance().create(ClienteApi.class);
                Call<List<ClientCenso>> vendedorCall = clienteService.saveCenso(authHeader, clienteDao.getTempCensusClientsByUid(clienteUid));
                vendedorCall.enqueue(new Callback<List<ClientCenso>>() {
                    @Override
                    public void onResponse(Call<List<ClientCenso>> call, Response<List<ClientCenso>> response) {
                        if (response.isSuccessful()) {
                            // Counted before markSynced, so the number is that of the batch rows
                            // still TEMP when the reply came.
                            Toast.makeText(context, "Clientes Enviados : " + clienteDao.getTempCensusClientsByUid(clienteUid).size(), Toast.LENGTH_SHORT).show();
                            clienteDao.markSynced(clienteUid);
                            // Both ClienteActivity lists are refreshed only while the filter
                            // adapter exists, that is, while that screen has set it.
                            if (ClienteActivity.filtroClientesAdapter != null) {
                                ClienteActivity.filtroClientesAdapter.replaceItems(
                                        SalesListLoader.queryClientesNotInCenso(context));

                                ClienteActivity.adaptadorClientesActualizados.replaceItems(
                                        SalesListLoader.queryClientesCenso(context));
                            }
                        } else {
                            // On an error response the clients stay TEMP under the same uid, so a
                            // later broadcast retries them.
                            Toast.makeText(context, "Clientes : Error " + response.code(), Toast.LENGTH_SHORT).show();
                        }
                        sendingClientes = false;
                    }

                    @Override
                    public void onFailure(Call<List<ClientCenso>> call, Throwable t) {
                        Toast.makeText(context, "Clientes : Error ", Toast.LENGTH_SHORT).show();
                        sendingClientes = false;

                    }
                });
            } else {
                sendingClientes = false;
            }
        } else {
            sendingClientes = false;
        }

        //CLIENTES IMAGES
        if (rolElegido!= null && (rolElegido.contentEquals("VENDEDOR") || rolElegido.contentEquals("SUPERVISOR VENTA") )) {

            // Every client image row still in TEMP state goes out, each in its own upload call.
            String estado = "TEMP";
            List<ClientesImg> uploadClientes = SugarRecord.find(ClientesImg.class, "estado = ?", estado);

            if (uploadClientes.size() > 0) {
                CensoImageApi clienteImgService = ApiConfig.getInstance().create(CensoImageApi.class);
                // Single-element arrays let the callbacks change these counters. cont counts
                // successful uploads, replies counts every reply, and message holds the last HTTP
                // error code, starting at "0". With three images where two succeed and one gets
                // 500, the third reply finds cont 2 of 3, so it shows the error with "500" and all
                // three stay TEMP.
                final int[] cont = {0};
                final int[] replies = {0};
                final String[] message = {"0"};
                // Runs on each reply; once every image has replied, the images are marked sent if
                // all of them were taken, and otherwise stay TEMP for the next run.
                final Runnable replied = () -> {
                    // The pre-increment means only the reply that brings the count up to the list
                    // size goes past this point. For a list of three, replies one and two return
                    // here.
                    if (++replies[0] < uploadClientes.size()) {
                        return;
                    }
                    if (cont[0] == uploadClientes.size()) {
                        // The toast count is read from the DAO's TEMP images before they are
                        // marked, so it matches the images just sent unless new ones were saved
                        // meanwhile.
                        Toast.makeText(context, "Clientes Imagenes Enviados : " + censoDao.getTempImages().size(), Toast.LENGTH_SHORT).show();
                        // Marks the whole list at once, so a partial success leaves every image of
                        // the run TEMP and all of them, including those already taken, are
                        // uploaded again later.
                        censoDao.markImagesSynced(uploadClientes);
                        sendingClienteImages = false;
                    } else {
                        Toast.makeText(context, "Clientes Imagenes : Error " + message[0], Toast.LENGTH_SHORT).show();
                        sendingClienteImages = false;
                    }
                };
                for (ClientesImg clien : uploadClientes) {

                    // The file is found by name under a fixed folder on the external storage root.
                    // The server receives the same name, together with the client code.
                    File imageFile = new File(Environment.getExternalStorageDirectory().getPath() + "/Mbusinessapp/img/censo/" + clien.getCensoimg());
                    // The body reads the file only when the request is written, not while it is
                    // being built here.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), imageFile);

                    Call<Void> vendedorCall = clienteImgService.uploadCensoImage(
                            authHeader,
                            requestBody,
                            clien.getCodcliente(),
                            clien.getCensoimg()
                    );

                    vendedorCall.enqueue(new Callback<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                            if (response.isSuccessful()) {
                                cont[0]++;
                            } else {
                                // Only HTTP error codes are recorded; a network failure in
                                // onFailure leaves message at its previous value.
                                message[0] = String.valueOf(response.code());
                            }
                            replied.run();
                        }
                        // A failed image upload does not increment cont and keeps the last message.
                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {
                            replied.run();
                        }
                    });
                }
            } else {
                sendingClienteImages = false;
            }
        } else {
            sendingClienteImages = false;
        }

        //CLIENTES POP
        if (rolElegido != null && (rolElegido.contentEquals("VENDEDOR") || rolElegido.contentEquals("SUPERVISOR VENTA") )) {
            // New, changed and deleted POP rows go as one list each. The rows of a list become SYNC
            // when the server takes it, and each photo becomes SYNC on its own reply.
            ClientePopApi popService = ApiConfig.getInstance().create(ClientePopApi.class);
            // Each list is built before its call, and its size tells sendPops whether to enqueue
            // at all. An empty list builds a call that is never sent.
            List<ClientPopSend> nuevos = popDao.listTempUnlinkedPopsToSend();
            // The state passed in, TEMP, UPDATE or DELETE, selects which rows sendPops marks as
            // SYNC when that list's reply succeeds.
            sendPops(context, popService.insertClientesPopList(authHeader, nuevos), nuevos.size(), RecordStatus.TEMP.name());
            List<ClientPopSend> modificados = popDao.listUpdatedPops();
            sendPops(context, popService.updateClientesPopList(authHeader, modificados), modificados.size(), RecordStatus.UPDATE.name());
            List<ClientPopSend> borrados = popDao.listDeletedPops();
            sendPops(context, popService.deleteClientesPopList(authHeader, borrados), borrados.size(), RecordStatus.DELETE.name());
            // Photos go one per call, independent of the row lists above. No sending flag covers
            // POP, so no flag waits on these replies.
            for (ClientPop pop : popDao.listPendingImageUploads()) {
                // POP photos live in the app's own pictures folder, under the Login.POP_DIR
                // subfolder.
                File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), Login.POP_DIR + File.separator + pop.getImage());
                // A row whose photo file is gone stays pending.
                if (pop.getImage() == null || !file.exists()) {
                    continue;
                }
                List<MultipartBody.Part> parts = new ArrayList<>();
                // The form field is named "file". The row's client id and POP id travel as
                // separate arguments so the server can match the photo.
                parts.add(MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file)));
                popService.uploadPopImages(authHeader, parts, pop.getClientId(), pop.getPopId()).enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (response.isSuccessful()) {
                            // Bound arguments set only this row's ESTADOIMAGEN, matched by its
                            // local id; an error reply leaves it pending for the next run.
                            SugarRecord.executeQuery("UPDATE CLIENTEPOP SET ESTADOIMAGEN = ? WHERE ID = ?", RecordStatus.SYNC.name(), String.valueOf(pop.getId()));
                        } else {
                            Toast.makeText(context, "Pop Imagenes : Error " + response.code(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        Toast.makeText(context, "Pop Imagenes : Error ", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

        //DOC ENTRADAS
        if (rolElegido != null && (rolElegido.contentEquals("REPARTIDOR") || rolElegido.contentEquals("COBRADOR") || rolElegido.contentEquals("REPARTIDOR - COBRADOR"))) {
            final List<DocEntryModel> docentradas = docEntradaDao.loadNoSincronizadas();
            // With no unsynced documents, no call is made and the flag is lowered here.
            if (docentradas.size() != 0) {
                DocEntradaApi entradaService = ApiConfig.getInstance().create(DocEntradaApi.class);
                Call<List<DocEntryModel>> entradaCall = entradaService.saveDocEntradas(authHeader, docentradas);
                entradaCall.enqueue(new Callback<List<DocEntryModel>>() {
                    @Override
                    public void onResponse(Call<List<DocEntryModel>> call, Response<List<DocEntryModel>> response) {
                        if (response.isSuccessful()) {
                            // The count is the size of the list that was sent, not a fresh query.
                            Toast.makeText(context, "Docentradas enviados : " + docentradas.size(), Toast.LENGTH_SHORT).show();
                            // The marking is left to the DAO's markNonPendingAsSync, called only
                            // on a successful response.
                            docEntradaDao.markNonPendingAsSync();
                            //Actualizar Data en la Lista.
                            if (RepartoPendienteFragment.adapter != null) {
                                RepartoPendienteFragment.adapter.updateItems(
                                        SalesListLoader.loadOpenEntryClients(context));

                                PanelEntregados.panel.replaceItems(
                                        SalesListLoader.loadDeliveredEntries(context));

                                RepartoRechazadoFragment.adapter.replaceItems(
                                        SalesListLoader.loadRejectedEntries(context));
                            }
                        } else {
                            // An error response only logs the code; the documents stay unsynced
                            // and go out again on the next run.
                            Log.e("Sincronizacion", "Error al enviar docentrada " + response.code());
                        }
                        sendingDocEntradas = false;
                    }

                    @Override
                    public void onFailure(Call<List<DocEntryModel>> call, Throwable t) {
                        sendingDocEntradas = false;
                        Log.e("Sincronizacion", "Error al enviar docentrada");
                    }
                });
            } else {
                sendingDocEntradas = false;
            }
        } else {
            sendingDocEntradas = false;
        }

        //DOC ENTRADAS IMAGES
        if (rolElegido != null && (rolElegido.contentEquals("REPARTIDOR") || rolElegido.contentEquals("COBRADOR") || rolElegido.contentEquals("REPARTIDOR - COBRADOR"))) {
            // Selects documents whose images are still TEMP. Each document's images go out in one
            // multipart call keyed by its CODENTRADA.
            List<DocEntry> pendingItems = SugarRecord.find(DocEntry.class, " ESTADOIMAGEN = ?", RecordStatus.TEMP.name());
            if (pendingItems.size() > 0) {
                DocEntradaApi uploadService = ApiConfig.getInstance().create(DocEntradaApi.class);

                for (DocEntry entry : pendingItems) {
                    sendingDocEntradaImages = true;

                    // The code is turned into text for the query argument, and image rows are
                    // matched to their document through CODENTRADA.
                    List<DocEntryImage> images = SugarRecord.find(DocEntryImage.class,
                            "CODENTRADA = ?", entry.getCodentrada().toString());

                    if (images.isEmpty()) {
                        // A document without image rows has nothing to upload, so it is marked
                        // SYNC at once and is not selected again.
                        SugarRecord.executeQuery("UPDATE DOCENTRADA SET ESTADOIMAGEN = '"+ RecordStatus.SYNC.name()+"' WHERE CODENTRADA = "+ entry.getCodentrada());
                        sendingDocEntradaImages = false;
                        continue;
                    }

                    List<MultipartBody.Part> parts = new ArrayList<>();
                    for (DocEntryImage image : images) {
                        // getImagenurl holds a full file path; files no longer on disk are left
                        // out of the upload.
                        File file = new File(image.getImagenurl());
                        if (file.exists()) {
                            RequestBody requestFile = RequestBody.create(
                                    MediaType.parse("multipart/form-data"), file);
                            parts.add(MultipartBody.Part.createFormData(
                                    "file", file.getName(), requestFile));
                        }
                    }

                    // When none of the document's files exist, the else branch marks it SYNC
                    // without any call, so missing photos are not retried.
                    if (parts.size() > 0) {
                        Call<List<DocEntryImage>> vendedorCall = uploadService.uploadDocEntradaImages(
                                authHeader, parts, entry.getCodentrada());

                        vendedorCall.enqueue(new Callback<List<DocEntryImage>>() {
                            @Override
                            public void onResponse(Call<List<DocEntryImage>> call, Response<List<DocEntryImage>> response) {
                                if (response.isSuccessful()) {
                                    // Only a successful response marks the document SYNC; an error
                                    // response leaves it TEMP for a later run.
                                    SugarRecord.executeQuery("UPDATE DOCENTRADA SET ESTADOIMAGEN = '"+ RecordStatus.SYNC.name()+"' WHERE CODENTRADA = "+ entry.getCodentrada());
                                    sendingDocEntradaImages = false;
                                }
                            }

                            @Override
                            public void onFailure(Call<List<DocEntryImage>> call, Throwable t) {
                                sendingDocEntradaImages = false;
                            }
                        });
                    } else {
                        SugarRecord.executeQuery("UPDATE DOCENTRADA SET ESTADOIMAGEN = '"+ RecordStatus.SYNC.name()+"' WHERE CODENTRADA = "+ entry.getCodentrada());
                        sendingDocEntradaImages = false;
                    }
                }
            } else {
                sendingDocEntradaImages = false;
            }
        } else {
            sendingDocEntradaImages = false;
        }

        //AUDITORIAS
        if (rolElegido!= null && (rolElegido.contentEquals("VENDEDOR") || rolElegido.contentEquals("SUPERVISOR VENTA") ))  {
            if (AuditoriaRepository.getPendientes().size()>0) {
                LogEntry logEntry = null;
                // A new AUDITORIA entry is created only when none is TEMP, so a batch that failed
                // keeps its uid.
                if(logEnvioDao.countTempLogs(LogType.AUDITORIA.name()) < 1){
                    logEntry = new LogEntry();
                    try {
                        logEntry.setName(UUID.randomUUID().toString());
                        logEntry.setLevel(usuario.getCodusuario());
                        logEntry.setCode("TEMP");
                        logEntry.setCreatedAt(new Date());
                        logEntry.setNote(LogType.AUDITORIA.name());
                        logEntry.save();
                    }catch(Exception e){
                        Log.e("sqlite", "Error al insertar" +
                                " logenvio: "+e.getMessage());
                        sendingAuditorias = false;
                    }
                }
                auditoriaUid = logEnvioDao.findTempLogEntry(LogType.AUDITORIA.name()).getName();
                auditoriaDao.setAuditoriaUid(auditoriaUid);
                AuditoriaApi  auditoriaService = ApiConfig.getInstance().create(AuditoriaApi.class);
                // The body holds only the pending audits stamped with this run's uid.
                Call<List<Audit>> vendedorCall = auditoriaService.saveAuditorias(authHeader,auditoriaDao.getAuditoriasPendientesPorUid(auditoriaUid));
                vendedorCall.enqueue(new Callback<List<Audit>>() {
                    @Override
                    public void onResponse(Call<List<Audit>> call, Response<List<Audit>> response) {
                        if (response.isSuccessful()) {
                            // Counts every pending audit through the static repository call, read
                            // before deleteByUid removes the batch.
                            Toast.makeText(context, "Auditorias Enviadas : "+AuditoriaRepository.getPendientes().size(), Toast.LENGTH_SHORT).show();
                            // Audits the server has taken are deleted locally by batch uid rather
                            // than being marked, so they are not sent again.
                            AuditoriaRepository.deleteByUid(auditoriaUid);
                            // Both audit lists are refreshed only while FilterState's adapter is
                            // set.
                            if (FilterState.adapter != null) {
                                FilterState.adapter.replaceItems(
                                        SalesListLoader.queryPendingAuditedClients(context));

                                CompletedFilterState.adapter.updateItems(
                                        SalesListLoader.loadAuditItems(context));
                            }
                        }
                        // Lowered for error responses too; these show no message, and the audits
                        // stay pending under the same uid.
                        sendingAuditorias = false;
                    }

                    @Override
                    public void onFailure(Call<List<Audit>> call, Throwable t) {
                        sendingAuditorias = false;
                    }
                });


            } else {
                sendingAuditorias = false;
            }
        } else {
            sendingAuditorias = false;
        }

        //AUDITORIAS IMAGES
        if (rolElegido != null && (rolElegido.contentEquals("VENDEDOR") || rolElegido.contentEquals("SUPERVISOR VENTA") )) {

            // Images go out per audit, one multipart call for each audit whose image state is
            // TEMP.
            List<Audit> pendingItems = SugarRecord.find(Audit.class,
                    " estadoimagen = ?", RecordStatus.TEMP.name());

            if (pendingItems.size() > 0) {
                AuditoriaApi uploadService = ApiConfig.getInstance().create(AuditoriaApi.class);

                for (Audit audit : pendingItems) {
                    sendingAuditoriaImages = true;

                    // d1 starts at the current time and takes the audit's own date only when it
                    // parses. If parsing throws, the upload is sent with the moment of this run as
                    // its date.
                    Date d1 = new Date();
                    try {
                        d1.setTime(
                                DateUtil.parseDate(audit.getDate()).getTime()
                        );
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Image rows are linked to their audit through the mobile audit code, turned
                    // into text for the query argument.
                    List<AuditImage> images = SugarRecord.find(AuditImage.class, "CODAUDITORIAMOBILE = ?", audit.getAuditoriaMobileCode().toString());

                    if (images != null && images.size() > 0) {
                        List<MultipartBody.Part> parts = new ArrayList<>();
                        for (AuditImage image : images) {
                            File file = null;

                            // La ruta de la imagen depende de la version de Android
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q){
                                file = new File(image.getImageRef());
                            } else {
                                file = new File(
                                        Environment.getExternalStorageDirectory().getPath() +
                                                "/Mbusinessapp/img/auditorias/"+image.getAuditImageLink()
                                );
                            }

                            // Missing and zero-length files are both left out, so an empty file
                            // never becomes a part.
                            if (file.exists() && file.length() > 0) {
                                RequestBody requestFile = RequestBody.create(
                                        MediaType.parse("multipart/form-data"), file);
                                parts.add(MultipartBody.Part.createFormData(
                                        "file", file.getName(), requestFile));
                            }
                        }

                        if (parts.size() > 0) {
                            Call<List<AuditImage>> vendedorCall = uploadService.uploadAuditoriaImages(
                                    authHeader,
                                    parts,
                                    audit.getCodauditoria(),
                                    audit.getCodcliente(),
                                    DateUtil.format(d1)
                            );

                            vendedorCall.enqueue(new Callback<List<AuditImage>>() {
                                @Override
                                public void onResponse(Call<List<AuditImage>> call, Response<List<AuditImage>> response) {
                                    if (response.isSuccessful()) {
                                        // On success both the audit and its image rows become
                                        // SYNC, matched by the mobile audit code. An error
                                        // response changes nothing, so the audit is tried again
                                        // later.
                                        String updSql = "Update Auditoriamobile set estadoimagen = '"+ RecordStatus.SYNC.name()+"' where codauditoriamobile = "+audit.getAuditoriaMobileCode();
                                        SugarRecord.executeQuery(updSql);

                                        String updSqlI = "Update Auditoriaimg set estado = '"+ RecordStatus.SYNC.name()+"' where codauditoriamobile = "+audit.getAuditoriaMobileCode();
                                        SugarRecord.executeQuery(updSqlI);
                                        sendingAuditoriaImages = false;
                                    }
                                }
                                @Override
                                public void onFailure(Call<List<AuditImage>> call, Throwable t) {
                                    sendingAuditoriaImages = false;
                                }
                            });

                        } else {
                            // Image rows exist but none of their files can be used. The audit and
                            // its images are marked SYNC without an upload, so they are not picked
                            // up again.
                            String updSql = "Update Auditoriamobile set estadoimagen = '"+ RecordStatus.SYNC.name()+"' where codauditoriamobile = "+audit.getAuditoriaMobileCode();
                            SugarRecord.executeQuery(updSql);

                            String updSqlI = "Update Auditoriaimg set estado = '"+ RecordStatus.SYNC.name()+"' where codauditoriamobile = "+audit.getAuditoriaMobileCode();
                            SugarRecord.executeQuery(updSqlI);
                            sendingAuditoriaImages = false;
                        }
                    } else {
                        // An audit without image rows only needs its own image state set to SYNC;
                        // there are no image rows to update.
                        String updSql = "Update Auditoriamobile set estadoimagen = '"+ RecordStatus.SYNC.name()+"' where codauditoriamobile = "+audit.getAuditoriaMobileCode();
                        SugarRecord.executeQuery(updSql);
                        sendingAuditoriaImages = false;
                    }
                }
            } else {
                sendingAuditoriaImages = false;
            }
        } else {
            sendingAuditoriaImages = false;
        }

        //COBRANZAS
        if (rolElegido != null && (rolElegido.contentEquals("REPARTIDOR") || rolElegido.contentEquals("COBRADOR") || rolElegido.contentEquals("REPARTIDOR - COBRADOR"))) {
            // Every TEMP collection is a candidate, but only those with at least one TEMP detail
            // line are sent.
            List<CollectionRecord> cobranzas = SugarRecord.find(CollectionRecord.class,
                    "ESTADO = ? ", RecordStatus.TEMP.name());
            // cobrados holds the copies that are sent and enviados the stored rows they were made
            // from. Index i in one matches index i in the other, which the success callback relies
            // on.
            List<CollectionRecord> cobrados = new ArrayList<>();
            // The stored collections whose copies go in cobrados, in the same order.
            List<CollectionRecord> enviados = new ArrayList<>();
            for (CollectionRecord cobrado : cobranzas) {
                // A fresh copy is sent instead of the stored row. Its date becomes epoch
                // milliseconds written as text, and its entry codes and detail lines are attached
                // only to the copy.
                CollectionRecord cobro = new CollectionRecord();
                cobro.setCompanyCode(cobrado.getCompanyCode());
                cobro.setCompanyCodeErp(cobrado.getCompanyCodeErp());
                cobro.setBranchCode(cobrado.getBranchCode());
                cobro.setBranchCodeErp(cobrado.getBranchCodeErp());
                try {
                    // If the stored date does not parse, setCollectionDate is skipped and the copy
                    // keeps whatever date the new object started with.
                    cobro.setCollectionDate(String.valueOf(DateUtil.parseDate(cobrado.getCollectionDate()).getTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                cobro.setUserName(cobrado.getUserName());
                cobro.setCollectionAmount(cobrado.getCollectionAmount());
                cobro.setBalance(cobrado.getBalance());
                cobro.setCancelled(cobrado.isCancelled());
                cobro.setState(cobrado.getState());
                cobro.setDriverCode(cobrado.getDriverCode());
                cobro.setDriverCodeErp(cobrado.getDriverCodeErp());
                cobro.setTruckCode(cobrado.getTruckCode());
                cobro.setTruckCodeErp(cobrado.getTruckCodeErp());
                cobro.setLatitude(cobrado.getLatitude());
                cobro.setLongitude(cobrado.getLongitude());
                cobro.setCollector(cobrado.getCollector());
                cobro.setSeries(cobrado.getSeries());
                cobro.setValue(cobrado.getValue());
                cobro.setClientCode(cobrado.getClientCode());
                cobro.setEntryCode(cobrado.getEntryCode());
                cobro.setDocNumberErp(cobrado.getDocNumberErp());
                cobro.setDocNumber(cobrado.getDocNumber());
                cobro.setDocAmount(cobrado.getDocAmount());
                cobro.setGroupErp(cobrado.getGroupErp());
                // Entry codes come from CollectionEntry rows whose CODCOBRANZA equals the stored
                // collection's local id.
                List<CollectionEntry> detalles = SugarRecord.find(CollectionEntry.class,
                        " CODCOBRANZA = ?", cobrado.getId().toString());
                List<String> cobradosEntradas = null;
                if (detalles != null && detalles.size() > 0) {
                    cobradosEntradas = new ArrayList<>();
                    for (CollectionEntry detalle : detalles) {
                        cobradosEntradas.add(String.valueOf(detalle.getEntryCode()));
                    }
                } else {
                    // An empty list is set rather than null, so the body carries an empty array
                    // for collections without entry rows.
                    cobradosEntradas = new ArrayList<>();
                }
                cobro.setEntryCodes(cobradosEntradas);
                // Detail lines are matched by the collection's entry code and TEMP state. A
                // collection with none is left out of this upload and stays TEMP.
                List<CollectionDetail> listWithNames = SugarRecord.find(CollectionDetail.class,
                        "CODENTRADA = ? AND ESTADO = ?", cobrado.getEntryCode().toString(), RecordStatus.TEMP.name());
                if (listWithNames != null && listWithNames.size() > 0) {
                    cobro.setCollectionDetails(listWithNames);
                    cobrados.add(cobro);
                    enviados.add(cobrado);
                }

            }
            // This Gson instance only writes the log lines. serializeNulls shows every field,
            // including null ones, and disableHtmlEscaping prints characters such as < and = as
            // they are.
            Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
            System.out.println("-----------json----------------------");
            System.out.println(gson.toJson(cobrados));
            Log.i("COBRANZA", gson.toJson(cobrados));

            if (cobrados.size() != 0) {
                CobranzaApi cobranzaService = ApiConfig.getInstance().create(CobranzaApi.class);
                Call<List<CollectionRecord>> cobranzaCall = cobranzaService.saveCobranzas(authHeader, cobrados);
                cobranzaCall.enqueue(new Callback<List<CollectionRecord>>() {
                    @Override
                    public void onResponse(Call<List<CollectionRecord>> call, Response<List<CollectionRecord>> response) {
                        if (response.isSuccessful()) {
                            // The count is of all collections the DAO still reports as pending,
                            // read before markSynced runs.
                            Toast.makeText(context, "Cobranzas enviadas : " + cobranzaDao.getCobranzasPendientes().size(), Toast.LENGTH_SHORT).show();

                            // Only the collections and lines that went in this upload become
                            // SYNC; those left out, or saved since, stay TEMP.
                            for (int i = 0; i < enviados.size(); i++) {
                                // Pairs each stored collection with the detail lines attached to
                                // its copy. For example, enviados [A, B] and cobrados [A', B']
                                // mark A with A's lines, then B with B's.
                                cobranzaDao.markSynced(enviados.get(i), cobrados.get(i).getCollectionDetails());
                            }

                            // The collection list is refreshed only while RepartoViewsC has set
                            // its adapter.
                            if (RepartoViewsC.cobradoAdapter != null) {
                                RepartoViewsC.cobradoAdapter.replaceItems(
                                        SalesListLoader.loadCollectionsWithBalance(context));
                            }
                        } else {
                            Log.e("Sincronizacion", "Error al enviar cobranza " + response.code());
                        }
                        sendingCobranzas = false;
                    }

                    @Override
                    public void onFailure(Call<List<CollectionRecord>> call, Throwable t) {
                        Log.e("Sincronizacion", "Error al enviar cobranza " + t.getMessage());
                        sendingCobranzas = false;
                    }
                });
            } else {
                sendingCobranzas = false;
            }
        } else {
            sendingCobranzas = false;
        }

        //REPARTO VISITAS
        if (rolElegido != null && (rolElegido.contentEquals("REPARTIDOR") || rolElegido.contentEquals("COBRADOR") || rolElegido.contentEquals("REPARTIDOR - COBRADOR"))) {
            // Every TEMP delivery visit is converted and sent in one list; the rows themselves
            // stay untouched until the reply.
            List<RouteVisit> list = SugarRecord.find(RouteVisit.class, "ESTADOENVIO = ? ", RecordStatus.TEMP.name());
            List<RepartoVisitaDto> reparto = new ArrayList<>();
            for (RouteVisit item : list) {
                RepartoVisitaDto dto = new RepartoVisitaDto();
                dto.setEntryCode(item.getEntryCode());
                dto.setDriverCode(item.getDriverCode());
                dto.setLongitude(item.getLongitude());
                dto.setClientCode(item.getClientCode());
                dto.setCompanyCode(item.getCompanyCode());
                dto.setStatus(item.getStatus());
                dto.setBranchCode(item.getBranchCode());
                try {
                    // Dates go out as epoch milliseconds, and sendDate is the moment of this run.
                    // One parse failure skips the setters after it: if the start date fails, the
                    // end date stays unset while the delivery and send dates are kept.
                    dto.setDeliveryDate(DateUtil.parseDate(item.getDeliveryDate()).getTime());
                    dto.setSendDate(new Date().getTime());
                    dto.setStartDate(DateUtil.parseDate(item.getStartDate()).getTime());
                    dto.setEndDate(DateUtil.parseDate(item.getEndDate()).getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                dto.setLatitude(item.getLatitude());
                dto.setLongitude2(item.getLongitude());
                reparto.add(dto);
            }
            // list and reparto have the same size, since every row gets a DTO, so either one can
            // be tested here.
            if (list.size() != 0) {
                VisitaApi visitaService = ApiConfig.getInstance().create(VisitaApi.class);
                System.out.println("GSON");
                Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
                System.out.println(gson.toJson(reparto));
                Call<List<RepartoVisitaDto>> visitaCall = visitaService.saveVisitasReparto(authHeader, reparto);
                visitaCall.enqueue(new Callback<List<RepartoVisitaDto>>() {
                    @Override
                    public void onResponse(Call<List<RepartoVisitaDto>> call, Response<List<RepartoVisitaDto>> response) {
                        if (response.isSuccessful()) {
                            // Only the TEMP delivery visits that were in this batch are marked
                            // SYNC.
                            for (RouteVisit item : list) {
                                // Marks each row of the batch by local id, and only if it is still
                                // TEMP; rows saved after the query keep TEMP for the next run.
                                SugarRecord.executeQuery("UPDATE REPARTOVISITA SET ESTADOENVIO = 'SYNC' WHERE ESTADOENVIO = ? AND ID = ?", RecordStatus.TEMP.name(), String.valueOf(item.getId()));
                            }
                        } else {
                            Log.e("Sincronizacion", "Error al enviar visitas Reparto");
                        }
                        sendingRepartoVisitas = false;
                    }

                    @Override
                    public void onFailure(Call<List<RepartoVisitaDto>> call, Throwable t) {
                        sendingRepartoVisitas = false;
                    }
                });
            } else {
                sendingRepartoVisitas = false;
            }
        } else {
            sendingRepartoVisitas = false;
        }

        //LOG ENVIO
        if(rolElegido != null && (rolElegido.contentEquals("VENDEDOR") || rolElegido.contentEquals("REPARTIDOR") || rolElegido.contentEquals("COBRADOR") || rolElegido.contentEquals("REPARTIDOR - COBRADOR") || rolElegido.contentEquals("SUPERVISOR VENTA") )){
            // Picks TEMP rows with INICIAR = 1 whose FECHA date matches today's date as
            // DateUtil.format writes it, of type INICIOMOBILE or FINMOBILE. Rows still TEMP are
            // picked up again only while their date is today.
            List<SyncLog> pendientes = SugarRecord.find(SyncLog.class, "ESTADO = ? AND INICIAR = ? AND DATE(FECHA) = ? AND TIPO IN(?,?)",
                    "TEMP", "1", DateUtil.format(new Date()), "INICIOMOBILE", "FINMOBILE");
            if (pendientes != null && pendientes.size() > 0) {
                List<LogSyncDto> logs = new ArrayList<>();
                for (SyncLog syncLog : pendientes) {
                    LogSyncDto dto = new LogSyncDto();
                    // The company code comes from the config user, not from the log row; all other
                    // fields come from the row.
                    dto.setCodempresa(usuario.getCodempresa());
                    dto.setUserCode(syncLog.getUserCode());
                    dto.setType(syncLog.getType());
                    try {
                        // Start and end are both parsed from the same date-time field. If parsing
                        // fails, both stay unset and the row is still sent.
                        dto.setStartTime(DateUtil.parseDateTime(syncLog.getDate()).getTime());
                        dto.setEndTime(DateUtil.parseDateTime(syncLog.getDate()).getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    dto.setStatus(syncLog.getStatus());
                    dto.setLatitude(syncLog.getLatitude());
                    dto.setLongitude(syncLog.getLongitude());
                    logs.add(dto);
                }
                if (logs.size() > 0) {
                    LogApi logApi = ApiConfig.getInstance().create(LogApi.class);
                    Call<LogSyncDto> apiCall1 = logApi.insertLogs(authHeader, logs);
                    apiCall1.enqueue(new Callback<LogSyncDto>() {
                        @Override
                        public void onResponse(Call<LogSyncDto> call, Response<LogSyncDto> response) {
                            if (response.isSuccessful()) {
                                // Each row is reloaded by id and saved as SYNC. A failed call or
                                // an error response leaves every row TEMP.
                                for (SyncLog item : pendientes) {
                                    SyncLog logg = SugarRecord.findById(SyncLog.class, item.getId());
                                    logg.setStatus("SYNC");
                                    logg.save();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<LogSyncDto> call, Throwable t) {

                        }
                    });
                }
            }
        }
    }

    /**
     * Enqueues one list of POP rows, if there are any; when the server takes it, the rows still in
     * the given state become SYNC.
     */
    private void sendPops(final Context context, Call<Void> call, final int size, final String estado) {
        // Returns without enqueuing an empty list, so the server is never sent an empty list and
        // no message is shown.
        if (size == 0) {
            return;
        }
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    Toast.makeText(context, "Pop Enviados : " + size, Toast.LENGTH_SHORT).show();
                    // The DAO marks the rows of the given state as SYNC; an error response or a
                    // failure leaves them in that state to be sent again.
                    popDao.markPopsSynced("POP", estado);
                } else {
                    Toast.makeText(context, "Pop : Error " + response.code(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Toast.makeText(context, "Pop : Error ", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
