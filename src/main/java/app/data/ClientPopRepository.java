package app.data;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import app.model.ClientPop;
import app.model.Cliente;
import app.model.OrderItemBase;
import app.model.Usuario;
import app.model2.ClientPopModel;
import app.model2.ClientPopSend;
import app.model2.PopModel;
import app.util.ClientPopStore;
import app.util.DateUtil;
import app.util.RecordStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mobile.com.py.mbusinessapp.Login;
import mobile.com.py.mbusinessapp.Menu;
import mobile.com.py.mbusinessapp.VisitaActivity;

import com.orm.SugarRecord;

/**
 * Repository for CLIENTEPOP rows and their picture files. The pictures live under the app's
 * external Pictures directory, in the Login.POP_DIR subfolder.
 */
public class ClientPopRepository {

    private ClientPopStore clientPopStore;
    private Context context;

    public ClientPopRepository(Context context) {
        this.context = context;
        this.clientPopStore = new ClientPopStore(context);
    }

    /**
     * Builds a new record from the user's company and branch codes, the client and the POP. It
     * starts in TEMP status, so the pending and unlinked listings include it until markPopsSynced
     * moves it on.
     */
    public void insertPop(PopModel pOP, Integer quantity, String notes, Usuario usuario, Cliente cliente) {
        ClientPop clientPop = new ClientPop();
        clientPop.setCompanyId(usuario.getCodempresa());
        clientPop.setCompanyErpCode(usuario.getCodempresaerp());
        clientPop.setBranchId(usuario.getCodsucursal());
        clientPop.setBranchErpCode(usuario.getCodsucursalerp());
        clientPop.setClientId(cliente.getCodcliente());
        clientPop.setPopId(pOP.getCodPop());
        // Creation and modification dates come from two separate Date objects, so they can differ
        // by the time between the two calls.
        clientPop.setCreationDate(DateUtil.format(new Date()));
        clientPop.setModifiedDate(DateUtil.format(new Date()));
        clientPop.setCreatedBy(usuario.getUsuario());
        clientPop.setModifiedBy(usuario.getUsuario());
        // Coordinates are read from the shared VisitaActivity tracker at save time and stored as
        // text. The send listings parse them back with Double.valueOf, so they must stay numeric
        // strings.
        String latitude = String.valueOf(VisitaActivity.gpsTracker.getLatitude());
        String longitude = String.valueOf(VisitaActivity.gpsTracker.getLongitude());
        clientPop.setLatitude(latitude);
        clientPop.setLongitude(longitude);
        clientPop.setQuantity(quantity);
        clientPop.setNotes(notes);
        clientPop.setStatus(RecordStatus.TEMP.name());
        clientPop.save();
    }

    /**
     * Removes the picture file first and then the row. Any exception, including one from the file
     * step, is only logged, and the row is then left in place.
     */
    public void deletePop(ClientPopModel clientPopModel) {
        try {
            File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), Login.POP_DIR);
            // The image name is appended after a separator, so a null name yields a path ending in
            // "/null". Such a file normally does not exist, and the delete is skipped.
            File mediaFile = new File(dir, File.separator + clientPopModel.getImage());
            if (mediaFile.exists()) {
                mediaFile.delete();
            }
            SugarRecord.executeQuery("DELETE FROM CLIENTEPOP WHERE ID = " + clientPopModel.getId());
        } catch (Exception ex) {
            Log.e("sqlite", "error al realizar delete Clientepop: " + ex.getMessage());
        }
    }

    /**
     * Removes the file of every record in the list, then drops all rows with the given state in
     * one statement. The list is not checked against the state, so rows in that state that are
     * missing from the list keep their files on disk.
     */
    public void deletePopsByState(List<ClientPop> list, String state) {
        try {
            for (ClientPop clientPop : list) {
                File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), Login.POP_DIR);
                File mediaFile = new File(dir, File.separator + clientPop.getImage());
                if (mediaFile.exists()) {
                    mediaFile.delete();
                }
            }
            SugarRecord.executeQuery("DELETE FROM CLIENTEPOP WHERE ESTADO = '" + state + "'");
        } catch (Exception ex) {
            Log.e("sqlite", "error al realizar delete Clientepop: " + ex.getMessage());
        }
    }

    /**
     * Removes only the picture file. The database row stays unchanged.
     */
    public void deletePopImage(ClientPopModel clientPopModel) {
        try {
            File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), Login.POP_DIR);
            File mediaFile = new File(dir, File.separator + clientPopModel.getImage());
            if (mediaFile.exists()) {
                mediaFile.delete();
            }
        } catch (Exception ex) {
            Log.e("sqlite", "error al realizar delete Clientepop img: " + ex.getMessage());
        }
    }


    /**
     * Returns the rows for one client, highest ID first, or an empty list when none match.
     */
    public List<ClientPopModel> listPopsByClient(Integer cliente) {

        List<ClientPopModel> list = new ArrayList<>();

        List<ClientPop> popList = SugarRecord.findWithQuery(ClientPop.class, "SELECT * FROM CLIENTEPOP WHERE CODCLIENTE = " + cliente + " ORDER BY ID DESC");
        for (ClientPop clientPop : popList) {
            ClientPopModel model = new ClientPopModel();
            model.setId(clientPop.getId());
            model.setClientPopCode(clientPop.getClientPopId());
            model.setCompanyCode(clientPop.getCompanyId());
            model.setCompanyErpCode(clientPop.getCompanyErpCode());
            model.setBranchCode(clientPop.getBranchId());
            model.setBranchErpCode(clientPop.getBranchErpCode());
            model.setCustomerCode(clientPop.getClientId());
            model.setPopCode(clientPop.getPopId());
            model.setCreationDate(clientPop.getCreationDate());
            model.setModificationDate(clientPop.getModifiedDate());
            model.setCreatedBy(clientPop.getCreatedBy());
            model.setModifiedBy(clientPop.getModifiedBy());
            model.setLatitude(clientPop.getLatitude());
            model.setLongitude(clientPop.getLongitude());
            // The order item lookup calls toString on the POP id, so a row with a null POP id
            // throws here.
            List<OrderItemBase> orderItems = SugarRecord.find(OrderItemBase.class, " CODPOP = ?", new String[] { clientPop.getPopId().toString() });
            if (orderItems != null && orderItems.size() > 0) {
                model.setDescription(orderItems.get(0).getDescripcion());
            }
            model.setQuantity(clientPop.getQuantity());
            model.setNotes(clientPop.getNotes());
            model.setImage(clientPop.getImage());
            model.setStatus(clientPop.getStatus());
            list.add(model);
        }

        return list;
    }

    /**
     * Reloads the stored row by the id of the given record. It then overwrites the row with codes
     * and creation data from the model, the new POP, quantity and notes, and the current session
     * user as modifier.
     */
    public void updatePop(ClientPop clientPop, ClientPopModel model, int pop, int quantity, String notes, String imageName) {

        ClientPop clientPopTemp = SugarRecord.findById(ClientPop.class, clientPop.getId());
        clientPopTemp.setClientPopId(model.getClientPopCode());
        clientPopTemp.setCompanyId(model.getCompanyCode());
        clientPopTemp.setCompanyErpCode(model.getCompanyErpCode());
        clientPopTemp.setBranchId(model.getBranchCode());
        clientPopTemp.setBranchErpCode(model.getBranchErpCode());
        clientPopTemp.setClientId(model.getCustomerCode());
        clientPopTemp.setPopId(pop);
        clientPopTemp.setCreationDate(model.getCreationDate());
        clientPopTemp.setModifiedDate(DateUtil.format(new Date()));
        clientPopTemp.setCreatedBy(model.getCreatedBy());
        clientPopTemp.setModifiedBy(Menu.session.getUsuario());

        // As in insertPop, the coordinates are the tracker's current position, not the ones the
        // row had before.
        String latitude = String.valueOf(VisitaActivity.gpsTracker.getLatitude());
        String longitude = String.valueOf(VisitaActivity.gpsTracker.getLongitude());

        clientPopTemp.setLatitude(latitude);
        clientPopTemp.setLongitude(longitude);
        clientPopTemp.setQuantity(quantity);
        clientPopTemp.setImage(model.getImage());
        clientPopTemp.setNotes(notes);
        clientPopTemp.setStatus(imageName);
        clientPopTemp.setImageStatus(imageName);
        clientPopTemp.save();

    }

    /**
     * Moves client POP rows, and send-log rows of the given type, from fromState to SYNC. These
     * are two separate statements, so if the second fails the first stays applied.
     */
    public void markPopsSynced(String logType, String fromState) {
        SugarRecord.executeQuery("UPDATE CLIENTEPOP SET ESTADO = '" + RecordStatus.SYNC.name() + "' WHERE ESTADO = '" + fromState + "'");
        SugarRecord.executeQuery("UPDATE LOGENVIO SET ESTADO = '" + RecordStatus.SYNC.name() + "' WHERE ESTADO = '" + fromState + "' AND TIPO = '" + logType + "'");
    }

    /**
     * Converts DELETE rows into send objects. Dates become epoch milliseconds through
     * DateUtil.parse and coordinates become Double. A failure on any row ends the loop, and only
     * the rows converted so far are returned.
     */
    public List<ClientPopSend> listDeletedPops() {
        List<ClientPopSend> list = new ArrayList<>();
        List<ClientPop> listSend = SugarRecord.find(ClientPop.class, "ESTADO = ? ", new String[] { RecordStatus.DELETE.name() });
        try {
            for (ClientPop clientPop : listSend) {
                ClientPopSend send = new ClientPopSend();
                send.setClientPopCode(clientPop.getClientPopId());
                send.setCompanyCode(clientPop.getCompanyId());
                send.setCompanyErpCode(clientPop.getCompanyErpCode());
                send.setBranchCode(clientPop.getBranchId());
                send.setBranchErpCode(clientPop.getBranchErpCode());
                send.setCustomerCode(clientPop.getClientId());
                List<OrderItemBase> orderItems = SugarRecord.find(OrderItemBase.class, "CODPOP = ?", new String[] { clientPop.getPopId().toString() });
                if (orderItems != null && orderItems.size() > 0) {
                    send.setPop(orderItems.get(0));
                }
                // A date string that DateUtil cannot parse stops the conversion of the remaining
                // rows.
                send.setCreationDate(DateUtil.parse(clientPop.getCreationDate()).getTime());
                send.setModificationDate(DateUtil.parse(clientPop.getModifiedDate()).getTime());
                send.setCreatedBy(clientPop.getCreatedBy());
                send.setModifiedBy(clientPop.getModifiedBy());
                send.setLatitude(Double.valueOf(clientPop.getLatitude()));
                send.setLongitude(Double.valueOf(clientPop.getLongitude()));
                send.setQuantity(clientPop.getQuantity());
                send.setImage(clientPop.getImage());
                send.setNotes(clientPop.getNotes());
                list.add(send);
            }
        } catch (Exception ex) {
            Log.e("sqlite", "error al realizar consulta de SelectTemp: " + ex.getMessage());
        }
        return list;
    }

    /**
     * Rows whose picture is marked for removal, selected by image status rather than record
     * status.
     */
    public List<ClientPop> listDeletedImages() {
        return SugarRecord.find(ClientPop.class, " ESTADOIMAGEN = ?", new String[] { RecordStatus.DELETE.name() });
    }

    /**
     * Rows with any pending picture change: new, updated or deleted.
     */
    public List<ClientPop> listPendingImages() {
        return SugarRecord.find(ClientPop.class, " ESTADOIMAGEN IN (?,?,?)", new String[] {
                RecordStatus.TEMP.name(),
                RecordStatus.UPDATE.name(),
                RecordStatus.DELETE.name()
        });
    }

    /**
     * Same conversion as listDeletedPops, but covering every unsent status: TEMP, UPDATE and
     * DELETE. An error on one row truncates the result at that point.
     */
    public List<ClientPopSend> listPendingPops() {
        List<ClientPopSend> list = new ArrayList<>();
        List<ClientPop> listSend = SugarRecord.find(ClientPop.class, "ESTADO IN (?,?,?) ", new String[] {
                RecordStatus.TEMP.name(),
                RecordStatus.UPDATE.name(),
                RecordStatus.DELETE.name()
        });
        try {
            for (ClientPop clientPop : listSend) {
                ClientPopSend send = new ClientPopSend();
                send.setClientPopCode(clientPop.getClientPopId());
                send.setCompanyCode(clientPop.getCompanyId());
                send.setCompanyErpCode(clientPop.getCompanyErpCode());
                send.setBranchCode(clientPop.getBranchId());
                send.setBranchErpCode(clientPop.getBranchErpCode());
                send.setCustomerCode(clientPop.getClientId());
                List<OrderItemBase> orderItems = SugarRecord.find(OrderItemBase.class, "CODPOP = ?", new String[] { clientPop.getPopId().toString() });
                if (orderItems != null && orderItems.size() > 0) {
                    send.setPop(orderItems.get(0));
                }
                send.setCreationDate(DateUtil.parse(clientPop.getCreationDate()).getTime());
                send.setModificationDate(DateUtil.parse(clientPop.getModifiedDate()).getTime());
                send.setCreatedBy(clientPop.getCreatedBy());
                send.setModifiedBy(clientPop.getModifiedBy());
                // A missing coordinate throws here and truncates the returned list.
                send.setLatitude(Double.valueOf(clientPop.getLatitude()));
                send.setLongitude(Double.valueOf(clientPop.getLongitude()));
                send.setQuantity(clientPop.getQuantity());
                send.setImage(clientPop.getImage());
                send.setNotes(clientPop.getNotes());
                list.add(send);
            }
        } catch (Exception ex) {
            Log.e("sqlite", "error al realizar consulta de SelectTemp: " + ex.getMessage());
        }
        return list;
    }

    /**
     * TEMP rows that have no server code yet, meaning they were never accepted remotely.
     */
    public List<ClientPop> listTempUnlinkedPops() {
        return SugarRecord.find(ClientPop.class, "ESTADO = ? AND CODCLIENTEPOP IS NULL", new String[] { RecordStatus.TEMP.name() });
    }

    /**
     * Same TEMP rows without a server code as listTempUnlinkedPops, converted for sending.
     */
    public List<ClientPopSend> listTempUnlinkedPopsToSend() {
        List<ClientPopSend> list = new ArrayList<>();
        List<ClientPop> listSend = SugarRecord.find(ClientPop.class, "ESTADO = ? AND CODCLIENTEPOP IS NULL", new String[] { RecordStatus.TEMP.name() });
        try {
            for (ClientPop clientPop : listSend) {
                ClientPopSend send = new ClientPopSend();
                // The filter already guarantees a null server code, so it is set explicitly rather
                // than copied.
                send.setClientPopCode(null);
                send.setCompanyCode(clientPop.getCompanyId());
                send.setCompanyErpCode(clientPop.getCompanyErpCode());
                send.setBranchCode(clientPop.getBranchId());
                send.setBranchErpCode(clientPop.getBranchErpCode());
                send.setCustomerCode(clientPop.getClientId());
                List<OrderItemBase> orderItems = SugarRecord.find(OrderItemBase.class, "CODPOP = ?", new String[] { clientPop.getPopId().toString() });
                if (orderItems != null && orderItems.size() > 0) {
                    send.setPop(orderItems.get(0));
                }
                send.setCreationDate(DateUtil.parse(clientPop.getCreationDate()).getTime());
                send.setModificationDate(DateUtil.parse(clientPop.getModifiedDate()).getTime());
                send.setCreatedBy(clientPop.getCreatedBy());
                send.setModifiedBy(clientPop.getModifiedBy());
                send.setLatitude(Double.valueOf(clientPop.getLatitude()));
                send.setLongitude(Double.valueOf(clientPop.getLongitude()));
                send.setQuantity(clientPop.getQuantity());
                send.setImage(clientPop.getImage());
                send.setNotes(clientPop.getNotes());
                list.add(send);
            }
        } catch (Exception ex) {
            Log.e("sqlite", "error al realizar consulta de SelectTemp: " + ex.getMessage());
        }
        return list;
    }

    /**
     * Converts only UPDATE rows, keeping their server code. A failing row ends the list early.
     */
    public List<ClientPopSend> listUpdatedPops() {
        List<ClientPopSend> list = new ArrayList<>();
        List<ClientPop> listSend = SugarRecord.find(ClientPop.class, "ESTADO = ? ", new String[] { RecordStatus.UPDATE.name() });
        try {
            for (ClientPop clientPop : listSend) {
                ClientPopSend send = new ClientPopSend();
                send.setClientPopCode(clientPop.getClientPopId());
                send.setCompanyCode(clientPop.getCompanyId());
                send.setCompanyErpCode(clientPop.getCompanyErpCode());
                send.setBranchCode(clientPop.getBranchId());
                send.setBranchErpCode(clientPop.getBranchErpCode());
                send.setCustomerCode(clientPop.getClientId());
                List<OrderItemBase> orderItems = SugarRecord.find(OrderItemBase.class, "CODPOP = ?", new String[] { clientPop.getPopId().toString() });
                if (orderItems != null && orderItems.size() > 0) {
                    send.setPop(orderItems.get(0));
                }
                send.setCreationDate(DateUtil.parse(clientPop.getCreationDate()).getTime());
                send.setModificationDate(DateUtil.parse(clientPop.getModifiedDate()).getTime());
                send.setCreatedBy(clientPop.getCreatedBy());
                send.setModifiedBy(clientPop.getModifiedBy());
                send.setLatitude(Double.valueOf(clientPop.getLatitude()));
                send.setLongitude(Double.valueOf(clientPop.getLongitude()));
                send.setQuantity(clientPop.getQuantity());
                send.setImage(clientPop.getImage());
                send.setNotes(clientPop.getNotes());
                list.add(send);
            }
        } catch (Exception ex) {
            Log.e("sqlite", "error al realizar consulta de SelectTemp: " + ex.getMessage());
        }
        return list;
    }

    /**
     * Unlike listPendingImages, this leaves out DELETE, so only pictures that still need uploading
     * are returned.
     */
    public List<ClientPop> listPendingImageUploads() {
        return SugarRecord.find(ClientPop.class, " ESTADOIMAGEN in (?,?)", new String[] {
                RecordStatus.TEMP.name(),
                RecordStatus.UPDATE.name()
        });
    }

}
