package auditoria;

import android.content.Context;

import api.AuditoriaApi;

import com.orm.SugarRecord;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.model.Audit;
import app.model.AuditAnswer;
import app.model.AuditImage;
import app.model.Usuario;
import app.util.DateUtil;
import app.util.RecordStatus;
import model.AuditoriaFormModel;
import network.ApiConfig;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Audits done on the device (AUDITORIAMOBILE) on their way to the server: the finished ones (TEMP)
 * go in an upload batch (UID, with its TEMP entry in LOGENVIO) the same way visits do.
 */
public class AuditoriaRepository {

    private final Context context;

    public AuditoriaRepository(Context context) {
        this.context = context;
    }

    public static List<Audit> getPendientes() {
        return SugarRecord.find(Audit.class, "ESTADO = ?", RecordStatus.TEMP.name());
    }

    public void setAuditoriaUid(String uid) {
        SugarRecord.executeQuery("UPDATE AUDITORIAMOBILE SET UID = ? WHERE ESTADO = ?", uid, RecordStatus.TEMP.name());
    }

    public List<AuditoriaFormModel> getAuditoriasPendientesPorUid(String uid) {
        List<AuditoriaFormModel> list = new ArrayList<>();
        for (Audit audit : SugarRecord.find(Audit.class, "ESTADO = ? AND UID = ?", RecordStatus.TEMP.name(), uid)) {
            AuditoriaFormModel model = new AuditoriaFormModel();
            model.setCodauditoriamobile(audit.getCodauditoriamobile());
            model.setCodauditoria(audit.getCodauditoria());
            model.setCodcliente(audit.getCodcliente());
            try {
                model.setFechainicio(DateUtil.parseDateTime(audit.getFechainicio()).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The answers of the audit (AuditoriaFormulario) go with it as its detalles.
            List<AuditoriaFormModel> detalles = new ArrayList<>();
            for (AuditAnswer answer : SugarRecord.find(AuditAnswer.class, "CODAUDITORIAMOBILE = ?",
                    new String[]{String.valueOf(audit.getCodauditoriamobile())}, null, "ORDEN", null)) {
                AuditoriaFormModel detalle = new AuditoriaFormModel();
                detalle.setCoddetalle(answer.getCoddetalle());
                detalle.setNombre(answer.getPregunta());
                detalle.setRespuesta(answer.getRespuesta());
                detalle.setOrden(answer.getOrden());
                detalles.add(detalle);
            }
            model.setDetalles(detalles);
            list.add(model);
        }
        return list;
    }

    /**
     * The server took the batch: its audits are done (SYNC) and the batch's LOGENVIO entry goes.
     */
    public static void deleteByUid(String uid) {
        SugarRecord.executeQuery("UPDATE AUDITORIAMOBILE SET ESTADO = ? WHERE ESTADO = ? AND UID = ?",
                RecordStatus.SYNC.name(), RecordStatus.TEMP.name(), uid);
        SugarRecord.executeQuery("DELETE FROM LOGENVIO WHERE CODLOG = ?", uid);
    }

    /**
     * Sent audits (answers and images SYNC) started on or before the day of fecha go, with their
     * answers and photos (rows and files), and the audit assignments of those days.
     */
    public void deleteOldRecords(Date fecha) {
        String date = DateUtil.formatDate(fecha);
        String sync = RecordStatus.SYNC.name();
        SugarRecord.executeQuery("DELETE FROM AUDITORIAMOBILE WHERE ESTADO = ? AND ESTADOIMAGEN = ? AND DATE(FECHAINICIO) <= DATE(?)", sync, sync, date);
        String orphans = " CODAUDITORIAMOBILE NOT IN (SELECT CODAUDITORIAMOBILE FROM AUDITORIAMOBILE WHERE CODAUDITORIAMOBILE IS NOT NULL)";
        for (AuditImage image : SugarRecord.find(AuditImage.class, orphans)) {
            new File(image.getImageRef()).delete();
            image.delete();
        }
        SugarRecord.deleteAll(AuditAnswer.class, orphans);
        SugarRecord.executeQuery("DELETE FROM AUDITORIACLIENTE WHERE FECHA <= ?", date);
    }

    /**
     * Asks the server which audit images of the user it holds for fecha. Images of that day marked
     * sent (SYNC) that the server lacks go back to TEMP with their audit, for the next send, and
     * false is returned. Network or JSON errors return true.
     */
    public boolean sincronizarAuditorias(String authToken, Usuario usuario, String fecha) {
        AuditoriaApi api = ApiConfig.getInstance().create(AuditoriaApi.class);
        Call<ResponseBody> call = api.getVerificaImagenes(authToken, usuario.getCodusuario(), fecha);
        try {
            Response<ResponseBody> response = call.execute();
            if (response.isSuccessful()) {
                JSONArray jsonArray = new JSONArray(response.body().string());
                List<String> imagenes = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    imagenes.add(jsonArray.getJSONObject(i).optString("imagen"));
                }
                boolean completo = true;
                for (AuditImage image : SugarRecord.find(AuditImage.class, "ESTADO = ? AND DATE(FECHA) = DATE(?)", RecordStatus.SYNC.name(), fecha)) {
                    if (!imagenes.contains(image.getAuditImageLink())) {
                        image.setStatus(RecordStatus.TEMP.name());
                        image.save();
                        SugarRecord.executeQuery("UPDATE AUDITORIAMOBILE SET ESTADOIMAGEN = ? WHERE CODAUDITORIAMOBILE = ?",
                                RecordStatus.TEMP.name(), String.valueOf(image.getMobileAuditCode()));
                        completo = false;
                    }
                }
                return completo;
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Removes the answers and photos (rows and files) of the client's unsent (TEMP) audits of this
     * code started on fecha, and puts the client's assignment of that audit back to PENDIENTE.
     * The audits themselves go with deleteAuditoriaMobile.
     */
    public void deleteAuditoria(Integer codigo, Integer codCliente, String fecha) {
        String audits = " CODAUDITORIAMOBILE IN (SELECT CODAUDITORIAMOBILE FROM AUDITORIAMOBILE WHERE CODAUDITORIA = ? AND CODCLIENTE = ? AND ESTADO = ? AND DATE(FECHAINICIO) = ?)";
        String[] args = {String.valueOf(codigo), String.valueOf(codCliente), RecordStatus.TEMP.name(), fecha};
        for (AuditImage image : SugarRecord.find(AuditImage.class, audits, args)) {
            new File(image.getImageRef()).delete();
            image.delete();
        }
        SugarRecord.deleteAll(AuditAnswer.class, audits, args);
        SugarRecord.executeQuery("UPDATE AUDITORIACLIENTE SET ESTADO = 'PENDIENTE' WHERE CODAUDITORIA = ? AND CODCLIENTE = ? AND FECHA = ?",
                String.valueOf(codigo), String.valueOf(codCliente), fecha);
    }

    /**
     * Deletes today's unsent (TEMP) audits of this audit code for the client.
     */
    public static void deleteAuditoriaMobile(String codCliente, String codAuditoria) {
        SugarRecord.executeQuery("DELETE FROM AUDITORIAMOBILE WHERE CODCLIENTE = ? AND CODAUDITORIA = ? AND ESTADO = ? AND DATE(FECHAINICIO) = ?",
                codCliente, codAuditoria, RecordStatus.TEMP.name(), DateUtil.formatDate(new Date()));
    }
}
