/*
 * Data access for entry documents in DOCENTRADA and the tables tied to them, using Sugar ORM and,
 * for sums and group lists, direct SQLiteDatabase queries. The mapping methods turn DocEntry rows
 * into DocEntryModel objects and fill each one's details through DetalleEntradaDao. The list
 * queries return DocEntry rows filtered by RecordStatus names, dates and CONDICIONVENTA: NULL for
 * the delivery views, 'CREDITO' for credit accounts. Status changes, the selection flag and a
 * purge of synced old data over many tables are raw SQL statements. Each list query also stores
 * its result in lastResult.
 */
package app.entrada;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.orm.SugarRecord;
import com.orm.SugarDb;
import app.model.DocEntryImage;
import app.model.DocEntry;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import app.model3.DocEntryDetailModel;
import app.model3.DocEntryModel;
import app.pdf.InvoiceModel;
import app.util.DateUtil;
import app.util.RecordStatus;

public class EntradaDao {
    private Context context;
    /**
     * Raw list holding the result of the latest loadEntregadasEntre, loadPendientes,
     * loadPospuestas or loadRechazadasEntre call on this instance. Each of those overwrites it.
     */
    private List lastResult;
    public EntradaDao(final Context context) {
        this.context = context;
    }

    /**
     * Selects entries with ESTADO PENDIENTE and ESTADOENVIO TEMP and maps them for sending. The
     * model's estado is set to SYNC whatever the stored value, while resync and borrado are
     * copied. Unlike loadNoSincronizadas, no dates are copied.
     */
    public List<DocEntryModel> loadPendientesParaEnvio() {
        DetalleEntradaDao detalleEntradaDao = new DetalleEntradaDao(context);
        final String pendiente = RecordStatus.PENDIENTE.name();
        final String temp = RecordStatus.TEMP.name();
        final String[] whereArgs = new String[]{pendiente, temp};
        final List<DocEntry> fromCursor = SugarRecord.find(DocEntry.class, "ESTADO = ? AND ESTADOENVIO = ?", whereArgs);
        List<DocEntryModel> result = new ArrayList<>();
        for (final DocEntry docPedido : fromCursor) {
            DocEntryModel entrada = new DocEntryModel();

            entrada.setCodentrada(docPedido.getCodentrada());
            entrada.setNrodocerp(docPedido.getNrodocerp());
            entrada.setCodcliente(docPedido.getCodcliente());
            entrada.setCodempresa(docPedido.getCodempresa());
            entrada.setCodempresaerp(docPedido.getCodempresaerp());
            entrada.setCodsucursal(docPedido.getCodsucursal());
            entrada.setCodsucursalerp(docPedido.getCodsucursalerp());
            entrada.setEstado(RecordStatus.SYNC.name());
            entrada.setCodcamion(docPedido.getCodcamion());
            entrada.setCodcamionerp(docPedido.getCodcamionerp());
            entrada.setTotaldoc(docPedido.getTotaldoc());
            entrada.setTotaliva(docPedido.getTotaliva());
            entrada.setTotalneto(docPedido.getTotalneto());
            entrada.setDescuento(docPedido.getDescuento());
            entrada.setDescuentoadic(docPedido.getDescuentoadic());
            entrada.setGeocode(docPedido.getGeocode());
            entrada.setGpsactivo(docPedido.getGpsactivo());
            entrada.setLatitud(docPedido.getLatitud());
            entrada.setLongitud(docPedido.getLongitud());
            entrada.setCodmotivo(docPedido.getCodmotivo());
            entrada.setRechazado(docPedido.getRechazado());
            entrada.setRechazadopor(docPedido.getRechazadopor());
            entrada.setEstadoenvio(docPedido.getEstadoenvio());
            entrada.setResync(docPedido.getResync());
            entrada.setBorrado(docPedido.getBorrado());

            // loadDetalles returns its list even when the query fails. An entry whose details
            // could not be read is still added, with an empty detail list.
            final List<DocEntryDetailModel> docpedidodet = detalleEntradaDao.loadDetalles(docPedido.getCodentrada());
            if (docpedidodet != null) {
                entrada.setDocentradadet(docpedidodet);
            }

            result.add(entrada);
        }
        return result;
    }


    /**
     * Maps a list supplied by the caller with the same field copy as loadPendientesParaEnvio,
     * estado forced to SYNC. The difference is that resync is always set to false instead of
     * copied.
     */
    public List<DocEntryModel> convertEntradas(List<DocEntry> docEntries) {
        DetalleEntradaDao detalleEntradaDao = new DetalleEntradaDao(context);
        List<DocEntryModel> result = new ArrayList<>();
        for (final DocEntry docPedido : docEntries) {
            DocEntryModel entrada = new DocEntryModel();

            entrada.setCodentrada(docPedido.getCodentrada());
            entrada.setNrodocerp(docPedido.getNrodocerp());
            entrada.setCodcliente(docPedido.getCodcliente());
            entrada.setCodempresa(docPedido.getCodempresa());
            entrada.setCodempresaerp(docPedido.getCodempresaerp());
            entrada.setCodsucursal(docPedido.getCodsucursal());
            entrada.setCodsucursalerp(docPedido.getCodsucursalerp());
            entrada.setEstado(RecordStatus.SYNC.name());
            entrada.setCodcamion(docPedido.getCodcamion());
            entrada.setCodcamionerp(docPedido.getCodcamionerp());
            entrada.setTotaldoc(docPedido.getTotaldoc());
            entrada.setTotaliva(docPedido.getTotaliva());
            entrada.setTotalneto(docPedido.getTotalneto());
            entrada.setDescuento(docPedido.getDescuento());
            entrada.setDescuentoadic(docPedido.getDescuentoadic());
            entrada.setGeocode(docPedido.getGeocode());
            entrada.setGpsactivo(docPedido.getGpsactivo());
            entrada.setLatitud(docPedido.getLatitud());
            entrada.setLongitud(docPedido.getLongitud());
            entrada.setCodmotivo(docPedido.getCodmotivo());
            entrada.setRechazado(docPedido.getRechazado());
            entrada.setRechazadopor(docPedido.getRechazadopor());
            entrada.setEstadoenvio(docPedido.getEstadoenvio());
            entrada.setResync(false);
            entrada.setBorrado(docPedido.getBorrado());

            final List<DocEntryDetailModel> docpedidodet = detalleEntradaDao.loadDetalles(docPedido.getCodentrada());
            if (docpedidodet != null) {
                entrada.setDocentradadet(docpedidodet);
            }

            result.add(entrada);
        }
        return result;
    }



    /**
     * Maps entries whose ESTADO is neither PENDIENTE nor SYNC and whose ESTADOENVIO is TEMP. For
     * example, an ENTREGADO entry still in TEMP qualifies, and a PENDIENTE one does not. Unlike
     * the other mappers, it keeps the stored estado and converts the four date strings. It does
     * not copy codcamionerp, resync or borrado.
     */
    public List<DocEntryModel> loadNoSincronizadas() {
        DetalleEntradaDao detalleEntradaDao = new DetalleEntradaDao(context);
        final String pendiente = RecordStatus.PENDIENTE.name();
        final String sync = RecordStatus.SYNC.name();
        final String temp = RecordStatus.TEMP.name();
        final String[] whereArgs = new String[]{pendiente, sync, temp};
        // The three whereArgs bind in order: PENDIENTE and SYNC fill the NOT IN list, and TEMP
        // fills ESTADOENVIO.
        final List<DocEntry> fromCursor = SugarRecord.find(DocEntry.class, "ESTADO NOT IN(?,?) AND ESTADOENVIO = ?", whereArgs);
        List<DocEntryModel> result = new ArrayList<>();
        for (final DocEntry docPedido : fromCursor) {
            DocEntryModel entrada = new DocEntryModel();

            entrada.setCodentrada(docPedido.getCodentrada());
            entrada.setNrodocerp(docPedido.getNrodocerp());
            entrada.setCodcliente(docPedido.getCodcliente());
            entrada.setCodempresa(docPedido.getCodempresa());
            entrada.setCodempresaerp(docPedido.getCodempresaerp());
            entrada.setCodsucursal(docPedido.getCodsucursal());
            entrada.setCodsucursalerp(docPedido.getCodsucursalerp());

            // Each date string is parsed only when non-null and stored as epoch milliseconds via
            // getTime. One ParseException skips the remaining conversions for this entry. For
            // example, a bad fechaentrega leaves fechafin, fechainicio and fecharechazo unset. The
            // entry is still added after the stack trace is printed.
            try{
                if(docPedido.getFechaentrega()!=null) entrada.setFechaentrega(DateUtil.parseDate(docPedido.getFechaentrega()).getTime());
                if(docPedido.getFechafin()!=null) entrada.setFechafin(DateUtil.parseDate(docPedido.getFechafin()).getTime());
                if(docPedido.getFechainicio()!=null) entrada.setFechainicio(DateUtil.parseDate(docPedido.getFechainicio()).getTime());
                if(docPedido.getFecharechazo()!=null) {
                    entrada.setFecharechazo(DateUtil.parseDate(docPedido.getFecharechazo()).getTime());
                }else{
                    entrada.setFecharechazo(null);
                }
            }catch(ParseException pe){
                pe.printStackTrace();
            }

            entrada.setEstado(docPedido.getEstado());

            entrada.setCodcamion(docPedido.getCodcamion());

            entrada.setTotaldoc(docPedido.getTotaldoc());
            entrada.setTotaliva(docPedido.getTotaliva());
            entrada.setTotalneto(docPedido.getTotalneto());
            entrada.setDescuento(docPedido.getDescuento());
            entrada.setDescuentoadic(docPedido.getDescuentoadic());
            entrada.setGeocode(docPedido.getGeocode());
            entrada.setGpsactivo(docPedido.getGpsactivo());
            entrada.setLatitud(docPedido.getLatitud());
            entrada.setLongitud(docPedido.getLongitud());
            entrada.setCodmotivo(docPedido.getCodmotivo());
            entrada.setRechazado(docPedido.getRechazado());
            entrada.setRechazadopor(docPedido.getRechazadopor());
            entrada.setEstadoenvio(docPedido.getEstadoenvio());

            // loadDetalles never returns null, so the details are always set here. Each call runs
            // the detail query again.
            if(detalleEntradaDao.loadDetalles(docPedido.getCodentrada())!=null){
                entrada.setDocentradadet(detalleEntradaDao.loadDetalles(docPedido.getCodentrada()));
            }


            result.add(entrada);
        }
        return result;
    }

    /**
     * Changes ESTADO and ESTADOENVIO of one entry, but only if its current ESTADO is estadoActual
     * or POSPUESTO. An entry in any other state keeps both columns.
     */
    public void updateEstadoEntrada(String estado, int codigo, String estadoActual, String estadoenvio){
        String updateSql = "UPDATE DOCENTRADA SET ESTADO = '"+estado+"', ESTADOENVIO = '"+estadoenvio+"' WHERE CODENTRADA = "+codigo+" AND ESTADO IN ('"+estadoActual+"','"+RecordStatus.POSPUESTO.name()+"')";
        SugarRecord.executeQuery(updateSql);
    }

    /**
     * Same update over all entries of client codigo, limited to rows with CONDICIONVENTA NULL. The
     * client's 'CREDITO' documents are not changed.
     */
    public void updateEstadoPorCliente(String estado, int codigo, String estadoActual, String estadoenvio){
        String updateSql = "UPDATE DOCENTRADA SET ESTADO = '"+estado+"', ESTADOENVIO = '"+estadoenvio+"' WHERE CODCLIENTE = "+codigo+" AND ESTADO IN ('"+estadoActual+"','"+RecordStatus.POSPUESTO.name()+"') AND CONDICIONVENTA IS NULL";
        SugarRecord.executeQuery(updateSql);
    }

    /**
     * Deletes synced data dated on or before fecha, which is formatted by DateUtil.formatDate and
     * compared with <= so the cutoff day itself is included. The order matters. Parent rows go
     * first, and each orphan sweep then removes children whose parent key no longer exists:
     * DOCENTRADA before DOCENTRADADET, which goes before DEVOLUCION. CLIENTES keeps only clients
     * still referenced by a remaining entry, so it must follow the DOCENTRADA delete.
     */
    public void purgeOldRecords(Date fecha) {
        String selecionado = DateUtil.formatDate(fecha);

        //Deleting cobrado pedido where sincronization status = Sync and date is not after the selected date
        String deleteSql = "DELETE FROM DOCENTRADA WHERE ESTADOENVIO = 'SYNC' AND COBRADO = 1 AND (Date(FECHAINICIO) <= Date('" + selecionado + "'))";
        SugarRecord.executeQuery(deleteSql);

        //Deleting pedido detalles where their parent pedido have been deleted
        String deleteDetalleSql = "DELETE FROM DOCENTRADADET WHERE CODENTRADA NOT IN ( SELECT CODENTRADA FROM DOCENTRADA)";
        SugarRecord.executeQuery(deleteDetalleSql);

        String deleteDevolucionSql = "DELETE FROM DEVOLUCION WHERE CODENTRADADET NOT IN ( SELECT CODENTRADADET FROM DOCENTRADADET)";
        SugarRecord.executeQuery(deleteDevolucionSql);

        String deleteClientesSql = "DELETE FROM CLIENTES WHERE CODCLIENTE NOT IN ( SELECT CODCLIENTE FROM DOCENTRADA)";
        SugarRecord.executeQuery(deleteClientesSql);

        //Para la tabla cobranza
        String deleteCobranzaSql = "DELETE FROM COBRANZAS WHERE ESTADO = 'SYNC' AND (DATE(FECHAINICIO) <= DATE('" + selecionado + "'))";
        // Cobranzas are matched on ESTADO = 'SYNC', not on ESTADOENVIO as entries are.
        // COBRANZASDETALLE is then swept against the CODENTRADA values of the surviving COBRANZAS
        // rows.
        SugarRecord.executeQuery(deleteCobranzaSql);

        //Para la tabla entradas relacionadas con cobranza
        String deleteCobranzasDetalleSql = "DELETE FROM COBRANZASDETALLE WHERE CODENTRADA NOT IN (SELECT CODENTRADA FROM COBRANZAS)";
        SugarRecord.executeQuery(deleteCobranzasDetalleSql);

        String deleteRepartoVisita = "DELETE FROM REPARTOVISITA WHERE ESTADOENVIO = 'SYNC' AND (Date(FECHAINICIO) <= Date('" + selecionado + "'))";
        SugarRecord.executeQuery(deleteRepartoVisita);

        // CODENTRADAS rows survive only if CODCOBRANZA matches the ID of a remaining COBRANZAS
        // row. This must run after the COBRANZAS delete.
        String deleteCodentradas = "DELETE FROM CODENTRADAS WHERE CODCOBRANZA NOT IN( SELECT ID FROM COBRANZAS )";
        SugarRecord.executeQuery(deleteCodentradas);

        // The codes of the entries left after the purge are joined with commas, for example
        // 12,15,40, and inserted into both NOT IN clauses below. With no entries left, the list is
        // empty and the clause reads NOT IN (), which SQLite treats as true for every row, so
        // every image row and its file is removed.
        List<DocEntry> entries = SugarRecord.listAll(DocEntry.class);

        StringJoiner joiner = new StringJoiner(",");
        for (DocEntry entry : entries) {
            joiner.add(entry.getCodentrada().toString());
        }

        //Delete image files of entries that no longer exist
        String concatenatedValues = String.valueOf(joiner);
        List<DocEntryImage> entryImages = SugarRecord.findWithQuery(DocEntryImage.class, "SELECT * FROM DOCENTRADAIMG WHERE CODENTRADA NOT IN ("+concatenatedValues+")");

        // Files are deleted before their DOCENTRADAIMG rows because the rows hold the only path to
        // them. File.delete reports failure by returning false, which is ignored, so rows whose
        // file is already gone are still removed below.
        for(DocEntryImage image:entryImages){
            File file = new File(image.getImagenurl());
            file.delete();
        }

        // Uses the joiner directly; its toString gives the same text as concatenatedValues.
        String deleteEntryImage = "DELETE FROM DOCENTRADAIMG WHERE  CODENTRADA NOT IN ("+joiner+")";
        SugarRecord.executeQuery(deleteEntryImage);

        // Client images are kept only for codes present as CODCLIENTECENSO in CLIENTESCENSO. This
        // sweep does not depend on fecha.
        String deleteClientesCenso = "DELETE FROM CLIENTES_IMG WHERE CODCLIENTE NOT IN(SELECT CODCLIENTECENSO FROM CLIENTESCENSO)";
        SugarRecord.executeQuery(deleteClientesCenso);

        // TRACKING and LOGSYNC follow the same rule of ESTADO SYNC and on or before the cutoff,
        // dated by DATECAPTURA and FECHA respectively.
        String deleteTracking = "DELETE FROM TRACKING WHERE ESTADO = 'SYNC' AND (Date(DATECAPTURA) <= Date('" + selecionado + "'))";
        SugarRecord.executeQuery(deleteTracking);

        String deleteLogSync = "DELETE FROM LOGSYNC WHERE ESTADO = 'SYNC' AND (Date(FECHA) <= Date('" + selecionado + "'))";
        SugarRecord.executeQuery(deleteLogSync);
    }

    /**
     * Removes only the image files and DOCENTRADAIMG rows of one entry; the DOCENTRADA row and its
     * details stay. The files are deleted first because their paths are read from the rows. A null
     * codentrada throws at toString before anything is deleted.
     */
    public void deleteEntrada(Integer codentrada){
        //Delete image files
        final String[] whereArgs = new String[]{codentrada.toString()};
        final List<DocEntryImage> fromCursor = SugarRecord.find(DocEntryImage.class, "CODENTRADA = ? ", whereArgs);

        for(DocEntryImage image:fromCursor){
            File file = new File(image.getImagenurl());
            file.delete();
        }

        final String[] whereArgs2 = new String[]{codentrada.toString()};
        SugarRecord.deleteAll(DocEntryImage.class, " CODENTRADA = ? ", whereArgs2);
    }

    /**
     * Deletes the file, then every DOCENTRADAIMG row whose IMAGENURL equals this exact string, so
     * several rows sharing the path go together.
     */
    public void deleteImage(String imageUrl){
        //Delete image file
        File file = new File(imageUrl);
        file.delete();

        final String[] whereArgs = new String[]{imageUrl};
        SugarRecord.deleteAll(DocEntryImage.class, " IMAGENURL = ? ", whereArgs);
    }

    /**
     * Returns non-credit ENTREGADO entries whose FECHAINICIO date lies between fechaInicio and
     * fechaFin inclusive, newest first. It also returns any ENTREGADO entry with COBRADO 0 and
     * CODFORMAVENTAERP 'ZCON', whatever its date. The OR is bracketed so those entries must still
     * pass the ESTADO and CONDICIONVENTA tests. DATE() yields YYYY-MM-DD text, so both bounds must
     * be given in that form to compare correctly.
     */
    public List<DocEntry> loadEntregadasEntre(final Context context, String fechaInicio, String fechaFin) {
        final String entregado = RecordStatus.ENTREGADO.name();
        final String[] whereArgs = new String[]{entregado, fechaInicio, fechaFin};
        return lastResult =  SugarRecord.find(DocEntry.class, "ESTADO = ? AND CONDICIONVENTA IS NULL AND (DATE(FECHAINICIO) BETWEEN ? AND ? OR (COBRADO = 0 AND CODFORMAVENTAERP = 'ZCON' )) ORDER BY FECHAINICIO DESC", whereArgs);
    }

    /**
     * Only PENDIENTE; POSPUESTO entries are loaded by loadPospuestas, though the sums and group
     * lists treat both states together.
     */
    public List<DocEntry> loadPendientes(final Context context) {
        final String pendiente = RecordStatus.PENDIENTE.name();
        return lastResult =  SugarRecord.findWithQuery(DocEntry.class, "SELECT  * FROM DOCENTRADA WHERE ESTADO = '" + pendiente + "' AND CONDICIONVENTA IS NULL");
    }

    /**
     * The local named pendiente holds POSPUESTO.name().
     */
    public List<DocEntry> loadPospuestas(final Context context) {
        final String pendiente = RecordStatus.POSPUESTO.name();
        return lastResult =  SugarRecord.findWithQuery(DocEntry.class, "SELECT  * FROM DOCENTRADA WHERE ESTADO = '" + pendiente + "' AND CONDICIONVENTA IS NULL");
    }

    /**
     * Same date range and ordering as loadEntregadasEntre for RECHAZADO, without the ZCON
     * exception.
     */
    public List<DocEntry> loadRechazadasEntre(final Context context, String fechaInicio, String fechaFin) {
        final String rechazado = RecordStatus.RECHAZADO.name();
        final String[] whereArgs = new String[]{rechazado, fechaInicio, fechaFin};
        return lastResult =  SugarRecord.find(DocEntry.class, "ESTADO = ? AND CONDICIONVENTA IS NULL AND DATE(FECHAINICIO) BETWEEN ? AND ? ORDER BY FECHAINICIO DESC", whereArgs);
    }

    /**
     * Uses the filter of loadEntregadasEntre with both bounds set to today, then returns the
     * distinct GRUPOERP values in first-seen order joined by ", ". For example, groups A, B, A
     * give "A, B". With no rows the result is the empty string, and a null group appears as the
     * text null.
     */
    public String getGruposEntregadosHoy() {
        List<String> lista= new ArrayList<String>();
        final String entregado = RecordStatus.ENTREGADO.name();
        final String hoy = DateUtil.formatDate(new Date());
        for(DocEntry docPedido:  SugarRecord.findWithQuery(DocEntry.class, "SELECT * FROM DOCENTRADA WHERE ESTADO = '" + entregado + "' AND CONDICIONVENTA IS NULL AND (DATE(FECHAINICIO) = '" + hoy + "' OR (COBRADO = 0 AND CODFORMAVENTAERP = 'ZCON' )) ORDER BY FECHAINICIO DESC")){
            lista.add(docPedido.getGrupoerp());
        }

        List<String> listanueva= lista.stream().distinct().collect(Collectors.toList());
        StringBuilder str = new StringBuilder();

        for (int i = 0; i < listanueva.size(); i++) {
            str.append(listanueva.get(i));
            if (i < listanueva.size() - 1) {
                str.append(", ");
            }
        }
        return str.toString();
    }


    /**
     * Reads only the GRUPOERP column through a SugarDb database for non-credit entries in
     * PENDIENTE or POSPUESTO, with no date filter or ordering. It then dedups and joins as
     * getGruposEntregadosHoy does, giving "" when no row matches.
     */
    public String getGruposPendientes(){
        List<String> lista= new ArrayList<String>();
        final String pendiente = RecordStatus.PENDIENTE.name();
        final String pospuesto = RecordStatus.POSPUESTO.name();

        SugarDb dbHelper = new SugarDb(context);
        SQLiteDatabase db = dbHelper.getDB();

        String[] columnas = {"GRUPOERP"};
        String where = "ESTADO in (?,?) AND CONDICIONVENTA IS NULL";
        String[] whereArgs = {pendiente, pospuesto};
        // Realizar la consulta
        Cursor cursor = db.query("DOCENTRADA", columnas, where, whereArgs, null, null, null, null);

        // Verificar si el cursor contiene resultados
        if (cursor != null && cursor.moveToFirst()) {
            // Recorrer los resultados y mostrarlos
            do {
                // Only GRUPOERP is projected, so this column lookup gives index 0.
                String grupo = cursor.getString(cursor.getColumnIndex("GRUPOERP"));
                System.out.println("GRUPOERP: " + grupo);
                lista.add(grupo);
            } while (cursor.moveToNext());

            // Cerrar el cursor
            cursor.close();

        } else {
            System.out.println("No se encontraron datos.");
        }

        List<String> listanueva= lista.stream().distinct().collect(Collectors.toList());
        StringBuilder str = new StringBuilder();

        for (int i = 0; i < listanueva.size(); i++) {
            str.append(listanueva.get(i));
            if (i < listanueva.size() - 1) {
                str.append(", ");
            }
        }

        return str.toString();
    }


    /**
     * Same as getGruposEntregadosHoy for RECHAZADO entries dated today, without the ZCON
     * exception. The local named entregado holds RECHAZADO.name().
     */
    public String getGruposRechazadosHoy() {
        List<String> lista= new ArrayList<String>();
        final String entregado = RecordStatus.RECHAZADO.name();
        final String hoy = DateUtil.formatDate(new Date());
        for(DocEntry docPedido:  SugarRecord.findWithQuery(DocEntry.class, "select * from Docentrada where estado = '"+entregado+"' AND CONDICIONVENTA IS NULL AND DATE(FECHAINICIO) = '" + hoy + "' ORDER BY FECHAINICIO DESC")){
            lista.add(docPedido.getGrupoerp());
        }

        List<String> listanueva= lista.stream().distinct().collect(Collectors.toList());
        StringBuilder str = new StringBuilder();

        for (int i = 0; i < listanueva.size(); i++) {
            str.append(listanueva.get(i));
            if (i < listanueva.size() - 1) {
                str.append(", ");
            }
        }
        return str.toString();
    }

    /**
     * Builds invoice rows for a client's open credit entries, PENDIENTE or POSPUESTO with
     * CONDICIONVENTA 'CREDITO', earliest FECHAVMNTO first. The invoice number comes from
     * referenciaerp.
     */
    public List<InvoiceModel> loadCuentasPendientes(Integer codcliente) {
        List<InvoiceModel> items = new ArrayList<>();
        final String pendiente = RecordStatus.PENDIENTE.name();
        final String pospuesto = RecordStatus.POSPUESTO.name();

        String selection = " CODCLIENTE = ? AND ESTADO in (?,?) AND CONDICIONVENTA = 'CREDITO' ORDER BY  FECHAVMNTO ASC";
        String[] selectionArgs = {codcliente.toString(),pendiente,pospuesto};
        List<DocEntry> fromCursor = SugarRecord.find(DocEntry.class, selection, selectionArgs);

        for(DocEntry rs : fromCursor) {
            InvoiceModel item = new InvoiceModel();
            item.setId(rs.getId());
            item.setEntryCode(rs.getCodentrada());
            item.setClientCode(rs.getCodcliente());
            item.setInvoiceNumber(rs.getReferenciaerp());
            item.setDeliveryDate(rs.getFechaentrega());
            item.setDueDate(rs.getFechavmnto());
            // intValue truncates toward zero, so a totaldoc of 1250.75 becomes 1250. A null
            // totaldoc throws here and ends the whole load.
            item.setTotalAmount(rs.getTotaldoc().intValue());
            item.setStatus(rs.getEstado());
            item.setToCollect(rs.isAcobrar());
            item.setSelected(rs.isSeleccionar());
            items.add(item);
        }

        return items;
    }


    /**
     * Stores the flag as 1 or 0. codentrada is placed unquoted after =, so it must be a numeric
     * string.
     */
    public void updateSeleccionar(boolean seleccionar, String codentrada){
        int valor = seleccionar?1:0;
        String updateSql = "UPDATE DOCENTRADA SET SELECCIONAR = "+valor+" WHERE CODENTRADA = "+codentrada+"";
        SugarRecord.executeQuery(updateSql);
}

    /**
     * Sets ESTADOENVIO to SYNC on every entry whose ESTADO is not PENDIENTE, whatever its current
     * send state; ESTADO is unchanged. Rows with NULL ESTADO are not matched, because != against
     * NULL is not true in SQL.
     */
    public void markNonPendingAsSync() {
        String updateSql = "UPDATE DOCENTRADA SET ESTADOENVIO = '" + RecordStatus.SYNC.name() + "' WHERE ESTADO != '" + RecordStatus.PENDIENTE.name() + "'";
        SugarRecord.executeQuery(updateSql);
    }

    /**
     * Sums totaldoc of the client's open credit entries, PENDIENTE or POSPUESTO. If the query or
     * cursor access throws, the error is logged and 0.0 is returned.
     */
    public Double getTotalCredito(Integer codcliente) {
        SQLiteDatabase sqLiteDatabase = new SugarDb(context).getWritableDatabase();
        Double entries = 0.0;
        String sql = "select sum(totaldoc) as totalgeneral from Docentrada where estado in ('"+RecordStatus.PENDIENTE.name()+"','"+RecordStatus.POSPUESTO.name()+"') AND CODCLIENTE = "+codcliente+" AND CONDICIONVENTA = 'CREDITO'";
        try{
            Cursor c = sqLiteDatabase.rawQuery(sql, null);
            int posSumaTotal = c.getColumnIndex("totalgeneral");
            c.moveToFirst();
            entries = c.getDouble(posSumaTotal);
        } catch (Exception e) {
            String s = "error al realizar consulta totalpedidoPendiente: " + e.getMessage();
            Log.e("sqlite", s);
        }
        return entries;
    }

    /**
     * tipo "COBRANZA" sums credit entries, and any other value sums non-credit ones. Both require
     * PENDIENTE or POSPUESTO, ACOBRAR 1 and COBRADO 0. A null tipo throws at equals before the try
     * block.
     */
    public Double getTotalAcobrar(String tipo) {
        SQLiteDatabase sqLiteDatabase = new SugarDb(context).getWritableDatabase();
        Double entries = 0.0;
        String sql = "";
        if(tipo.equals("COBRANZA")){
            sql = "select sum(totaldoc) as totalgeneral from Docentrada where estado in ('"+RecordStatus.PENDIENTE.name()+"','"+RecordStatus.POSPUESTO.name()+"') AND ACOBRAR = 1 AND COBRADO = 0 AND CONDICIONVENTA = 'CREDITO'";
        }
        else{
            sql = "select sum(totaldoc) as totalgeneral from Docentrada where estado in ('"+RecordStatus.PENDIENTE.name()+"','"+RecordStatus.POSPUESTO.name()+"') AND ACOBRAR = 1 AND COBRADO = 0 AND CONDICIONVENTA IS NULL";
        }
        try{
            Cursor c = sqLiteDatabase.rawQuery(sql, null);
            int posSumaTotal = c.getColumnIndex("totalgeneral");
            c.moveToFirst();
            entries = c.getDouble(posSumaTotal);
        } catch (Exception e) {
            String s = "error al realizar consulta totalpedidoPendiente: " + e.getMessage();
            Log.e("sqlite", s);

        }

        return entries;
    }

    /**
     * Gives the same sum as getTotalByEstado with PENDIENTE: non-credit PENDIENTE and POSPUESTO
     * entries of any date.
     */
    public Double getTotalPendiente() {
        SQLiteDatabase sqLiteDatabase = new SugarDb(context).getWritableDatabase();
        Double entries = 0.0;
        String sql = "select sum(totaldoc) as totalgeneral from Docentrada where estado in ('"+RecordStatus.PENDIENTE.name()+"','"+RecordStatus.POSPUESTO.name()+"') AND CONDICIONVENTA IS NULL";
        try{
            Cursor c = sqLiteDatabase.rawQuery(sql, null);
            int posSumaTotal = c.getColumnIndex("totalgeneral");
            c.moveToFirst();
            entries = c.getDouble(posSumaTotal);
        } catch (Exception e) {
            String s = "error al realizar consulta totalpedidoPendiente: " + e.getMessage();
            Log.e("sqlite", s);

        }

        return entries;
    }

    /**
     * PENDIENTE sums PENDIENTE and POSPUESTO with no date limit. RECHAZADO sums entries started
     * today. Any other state, for example ENTREGADO, sums today's entries plus ZCON entries with
     * COBRADO 0 of any date. These match the filters of getGruposPendientes,
     * getGruposRechazadosHoy and getGruposEntregadosHoy. A null estado throws at equals.
     */
    public Double getTotalByEstado(String estado) {
        SQLiteDatabase sqLiteDatabase = new SugarDb(context).getWritableDatabase();
        Double entries = 0.0;
        String sql = "";
        String[] sqlArgs = null;
        if(estado.equals(RecordStatus.PENDIENTE.name())){
            sql = "select sum(totaldoc) as totalgeneral from Docentrada where estado in ('"+RecordStatus.PENDIENTE.name()+"','"+RecordStatus.POSPUESTO.name()+"') AND  CONDICIONVENTA IS NULL";
        }
        else{
            // Estado is bound as a parameter
            sqlArgs = new String[]{estado};
            if(estado.equals(RecordStatus.RECHAZADO.name())) {
                sql = "SELECT sum(totaldoc) AS totalgeneral FROM Docentrada WHERE estado = ? AND DATE(FECHAINICIO) = '" + DateUtil.formatDate(new Date()) + "' AND  CONDICIONVENTA IS NULL";
            }
            else{
                sql = "SELECT sum(totaldoc) AS totalgeneral FROM Docentrada WHERE estado = ? AND  CONDICIONVENTA IS NULL AND (DATE(FECHAINICIO) = '" + DateUtil.formatDate(new Date()) + "' OR (COBRADO = 0 AND CODFORMAVENTAERP = 'ZCON'))";
            }
        }
        try{
            // sqlArgs stays null only in the PENDIENTE branch, whose SQL has no ? placeholder. The
            // other two branches each bind the single ? to estado.
            Cursor c = sqLiteDatabase.rawQuery(sql, sqlArgs);
            int posSumaTotal = c.getColumnIndex("totalgeneral");
            c.moveToFirst();
            entries = c.getDouble(posSumaTotal);
        } catch (Exception e) {
            String s = "error al realizar consulta totalpedidoPendiente: " + e.getMessage();
            Log.e("sqlite", s);

        }

        return entries;
    }

}
