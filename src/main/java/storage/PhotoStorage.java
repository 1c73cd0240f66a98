package storage;

import com.orm.SugarRecord;

import java.io.File;

import app.model.AuditImage;

/**
 * Photos taken for audits (AuditoriaFormulario), kept as files under Mbusinessapp/img/auditorias
 * with one AUDITORIAIMG row each.
 */
public class PhotoStorage {

    /**
     * Deletes the photo file at url and its row of the audit done (CODAUDITORIAMOBILE).
     */
    public static void deletePhoto(String url, Integer codAuditoriaMobile) {
        new File(url).delete();
        SugarRecord.deleteAll(AuditImage.class, "IMAGEN = ? AND CODAUDITORIAMOBILE = ?", url, String.valueOf(codAuditoriaMobile));
    }
}
