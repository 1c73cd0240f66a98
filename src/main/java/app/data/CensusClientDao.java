/*
 * Reads and updates census-client rows in the Clientescenso table through Sugar ORM, and empties
 * the census folder on external storage. Rows move through the estado column. Newly captured rows
 * are TEMP. assignUid stamps every TEMP row with an upload uid, and getTempCensusClientsByUid
 * builds send copies for that uid. markSynced then flips those rows, and the Logenvio rows whose
 * codlog equals the uid, to SYNC. The uid must be assigned first, or neither the by-uid query nor
 * markSynced can match any row.
 */
package app.data;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import app.model.ClientCenso;
import app.util.RecordStatus;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mobile.com.py.mbusinessapp.Login;
import com.orm.SugarRecord;

public class CensusClientDao {


    /**
     * Kept so that getTempCensusClientsByUid can build the ClientImageDao and ConfigDao it needs.
     */
    private Context context;

    public CensusClientDao(Context context) {
        this.context = context;
    }


    /**
     * Deletes every entry directly inside the Login.CENSO_DIR folder on external storage. list()
     * returns null when the folder is missing or unreadable, and the loop is then skipped.
     * File.delete removes only files and empty directories, so non-empty subfolders remain.
     */
    public static void clearCensusFiles() {
        File sd = new File(Environment.getExternalStorageDirectory(), Login.CENSO_DIR);
        String[] children = sd.list();
        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                new File(sd, children[i]).delete();
            }
        }
    }

    /**
     * Stamps every row still in TEMP with the given uid, replacing any uid a TEMP row already had,
     * so all pending rows belong to this one upload.
     */
    public void assignUid(String uid) {
        String updateCLIENTECENSO = "Update Clientescenso set uid = '" +
                uid + "' where estado = 'TEMP'";
        SugarRecord.executeQuery(updateCLIENTECENSO);
    }

    /**
     * Only TEMP rows with this uid are touched, so rows in SYNC or any other state keep their
     * state. The census and log updates are two separate statements with no shared transaction. If
     * the second fails, the census rows are SYNC while the log rows stay TEMP.
     */
    public void markSynced(String uid) {
        /*CLIENTES CENSO*/
        String updateCLIENTECENSO = "update Clientescenso set estado = 'SYNC' where estado = 'TEMP' and uid = '" + uid + "'";
        SugarRecord.executeQuery(updateCLIENTECENSO);
        /*LOG ENVIOS*/
        String updateLOG = "update Logenvio set estado = 'SYNC' where estado = 'TEMP' and codlog = '" + uid + "'";
        SugarRecord.executeQuery(updateLOG);
    }

    /**
     * Writes any estado value, not only TEMP or SYNC, to the row whose CODCLIENTECENSO equals the
     * code. The long is compared as quoted text. A code with no row updates nothing.
     */
    public void updateStatus(long codigoCensoCliente, String estado) {
        String sql = "UPDATE CLIENTESCENSO SET ESTADO = '" + estado + "' WHERE CODCLIENTECENSO = '" + codigoCensoCliente + "'";
        SugarRecord.executeQuery(sql);
    }

    /**
     * When no row matches, censos.get(0) throws, the error is logged, and the empty ClientCenso
     * built above is returned instead of null. Callers must therefore check its fields to spot a
     * miss. With several matches, the first row returned wins.
     */
    public ClientCenso getCensusClientById(Long id) {
        ClientCenso censo = new ClientCenso();
        List<ClientCenso> censos = new ArrayList<>();
        try {
            String where = "codclientecenso = ?";
            String[] args = new String[]{
                    String.valueOf(id)
            };

            censos = SugarRecord.find(ClientCenso.class, where, args);
            censo = censos.get(0);
        } catch (Exception e) {
            Log.e("sqlite", "error al realizar consulta de clientescenso: " + e.getMessage());
        }

        return censo;
    }

    /**
     * Returns every census row whose codcliente matches, or an empty list when there are none.
     */
    public List<ClientCenso> getCensusClientsByClient(int codigoCliente) {
        ClientCenso clienteCenso = new ClientCenso();
        String where = "codcliente = ?";
        String[] args = new String[]{
                String.valueOf(codigoCliente)
        };

        List<ClientCenso> censos = SugarRecord.find(ClientCenso.class, where, args);
        return censos;
    }

    // Copies of the census clients still in state TEMP
    public List<ClientCenso> getTempCensusClients() {
        String where = "estado = ?";
        String[] args = new String[]{
                "TEMP"
        };
        List<ClientCenso> list;
        List<ClientCenso> aux = new ArrayList<>();
        // The size is printed before the try block, so only failures inside the copy loop are
        // caught and logged.
        list = SugarRecord.find(ClientCenso.class, where, args);


        System.out.println("Lista de Clientes censados :" + list.size());
        try {
            // Each row is copied field by field into a new ClientCenso, so callers can change the
            // copies without touching the records Sugar loaded. Unlike the by-uid variant, this
            // copy keeps foto. It does not copy codzona, fechaalta, celular or zonareparto, which
            // are left unset.
            for (ClientCenso entity : list) {
                ClientCenso au = new ClientCenso();
                /*Cliente*/
                au.setCodclientecenso(entity.getCodclientecenso());
                au.setCodcliente(entity.getCodcliente());
                au.setCodclienteerp(entity.getCodclienteerp());
                au.setEstado(entity.getEstado());
                au.setAprobacion(entity.getAprobacion());
                au.setPrincipal(entity.isPrincipal());
                au.setSucursal(entity.getSucursal());
                au.setZona(entity.getZona());
                au.setNumerocasa(entity.getNumerocasa());
                au.setNombrefantasia(entity.getNombrefantasia());
                au.setTipolocal(entity.getTipolocal());
                au.setTelefono(entity.getTelefono());
                au.setLongitud(entity.getLongitud());
                au.setTipodocumento(entity.getTipodocumento());
                au.setHorario(entity.getHorario());
                au.setVendedor(entity.getVendedor());
                au.setCanal(entity.getCanal());
                au.setNombre(entity.getNombre());
                au.setTipocliente(entity.getTipocliente());
                au.setReferencia(entity.getReferencia());
                au.setRuc(entity.getRuc());
                au.setSubcanal(entity.getSubcanal());
                au.setCodvendedor(entity.getCodvendedor());
                au.setDepartamento(entity.getDepartamento());
                au.setDireccion(entity.getDireccion());
                au.setRazonsocial(entity.getRazonsocial());
                au.setFoto(entity.getFoto());
                au.setActivo(entity.isActivo());
                au.setCodciudad(entity.getCodciudad());
                au.setBarrio(entity.getBarrio());
                au.setUid(entity.getUid());
                au.setUsuario(entity.getUsuario());
                au.setFechacenso(entity.getFechacenso());
                au.setCiudad(entity.getCiudad());
                au.setDocumento(entity.getDocumento());
                au.setContacto(entity.getContacto());
                au.setCorreo(entity.getCorreo());
                au.setCodcanal(entity.getCodcanal());
                au.setLatitud(entity.getLatitud());
                au.setCodsubcanal(entity.getCodsubcanal());
                au.setObservacion(entity.getObservacion());
                aux.add(au);
            }
        } catch (Exception e) {
            // An exception partway through ends the loop, so the returned list holds only the
            // copies made before the failure.
            Log.e("sqlite", "error al realizar consulta de SelectTemp: " + e.getMessage());
        }
        return aux;

    }


    // Copies of the TEMP census clients of one upload; a delivery role marks them approved
    public List<ClientCenso> getTempCensusClientsByUid(String uid) {
        // Both DAOs are created on every call from the stored context.
        ClientImageDao clientImageDao = new ClientImageDao(context);
        ConfigDao configDao = new ConfigDao(context);
        List<ClientCenso> list;
        List<ClientCenso> aux = new ArrayList<>();
        String where = "estado = ? and uid = ?";
        String[] args = new String[]{
                "TEMP", uid
        };
        // Only rows that are still TEMP and carry the uid set by assignUid are returned. An
        // unknown uid yields an empty list.
        list = SugarRecord.find(ClientCenso.class, where, args);
        System.out.println("Lista de clientes :" + list.size());
        try {
            for (ClientCenso entity : list) {
                ClientCenso au = new ClientCenso();
                /*Cliente*/
                au.setCodclientecenso(entity.getCodclientecenso());
                au.setCodcliente(entity.getCodcliente());
                au.setCodclienteerp(entity.getCodclienteerp());
                au.setEstado(entity.getEstado());
                // The config is read again for every client. If findFirstConfig returned null, or
                // rol were null, the call would throw and be caught below, cutting the list short.
                // For the REPARTIDOR role, only the copy's aprobacion becomes APROBADO; the stored
                // row keeps its own value.
                if (configDao.findFirstConfig().getRol().equals("REPARTIDOR")) {
                    au.setAprobacion(RecordStatus.APROBADO.toString());
                } else {
                    au.setAprobacion(entity.getAprobacion());
                }
                au.setPrincipal(entity.isPrincipal());
                au.setSucursal(entity.getSucursal());
                au.setZona(entity.getZona());
                au.setNumerocasa(entity.getNumerocasa());
                au.setNombrefantasia(entity.getNombrefantasia());
                au.setTipolocal(entity.getTipolocal());
                au.setTelefono(entity.getTelefono());
                au.setLongitud(entity.getLongitud());
                au.setTipodocumento(entity.getTipodocumento());
                au.setHorario(entity.getHorario());
                au.setVendedor(entity.getVendedor());
                au.setCanal(entity.getCanal());
                au.setNombre(entity.getNombre());
                au.setTipocliente(entity.getTipocliente());
                au.setReferencia(entity.getReferencia());
                au.setRuc(entity.getRuc());
                au.setSubcanal(entity.getSubcanal());
                au.setCodvendedor(entity.getCodvendedor());
                au.setCodzona(entity.getCodzona());
                au.setDepartamento(entity.getDepartamento());
                au.setDireccion(entity.getDireccion());
                au.setFechaalta(entity.getFechaalta());
                au.setCelular(entity.getCelular());
                au.setRazonsocial(entity.getRazonsocial());
                // The photo is left out of the copies only; the stored row keeps its foto.
                au.setFoto(null);
                au.setActivo(entity.isActivo());
                au.setCodciudad(entity.getCodciudad());
                au.setBarrio(entity.getBarrio());
                au.setUid(entity.getUid());
                au.setUsuario(entity.getUsuario());
                au.setFechacenso(entity.getFechacenso());
                au.setCiudad(entity.getCiudad());
                au.setDocumento(entity.getDocumento());
                au.setContacto(entity.getContacto());
                au.setCorreo(entity.getCorreo());
                au.setCodcanal(entity.getCodcanal());
                au.setLatitud(entity.getLatitud());
                au.setCodsubcanal(entity.getCodsubcanal());
                au.setObservacion(entity.getObservacion());
                au.setZonareparto(entity.getZonareparto());
                aux.add(au);
            }
        } catch (Exception e) {
            // As in getTempCensusClients, a failure returns only the copies made so far.
            Log.e("sqlite", "error al realizar consulta de SelectTemp: " + e.getMessage());
        }
        return aux;

    }

    /**
     * Looks for rows whose ESTADO is empty text, a state separate from TEMP and SYNC. Returns the
     * first such row, or null when the query returns null or finds nothing. This differs from
     * getCensusClientById, which returns an empty object.
     */
    public ClientCenso getPendingCensus() {
        ClientCenso censo = new ClientCenso();
        List<ClientCenso> censos = SugarRecord.findWithQuery(ClientCenso.class, "SELECT * FROM CLIENTESCENSO  WHERE ESTADO = ''");
        if (censos != null && censos.size() > 0) {
            censo = censos.get(0);
            return censo;
        } else {
            return null;
        }
    }

}
