/*
 * Reads and updates the detail rows of entry documents in the DOCENTRADADET table through Sugar
 * ORM. Status changes and the deletion flag are written as raw UPDATE statements, each matching on
 * CODENTRADA or CODENTRADADET. The two loaders fetch the EntryDetail records of one CODENTRADA and
 * copy their codes, prices, subtotals, discounts and quantities into DocEntryDetailModel objects.
 * They also attach the returns that DevolucionDao finds for each detail. The Context given to the
 * constructor is passed on to that DevolucionDao.
 */
package app.entrada;

import android.content.Context;
import android.util.Log;

import com.orm.SugarRecord;
import app.model.DocEntry;
import app.model.EntryDetail;

import java.util.ArrayList;
import java.util.List;

import app.model3.DocEntryDetailModel;
import app.util.RecordStatus;

public class DetalleEntradaDao {
    private Context context;

    public DetalleEntradaDao(final Context context) {
        this.context = context;
    }

    /**
     * Moves the details of entry codigo to estado, but only rows whose ESTADO is estadoActual or
     * POSPUESTO. For example, with estadoActual PENDIENTE, a RECHAZADO detail keeps its state.
     * EntradaDao.updateEstadoEntrada applies the same filter to the header row.
     */
    public void updateEstadoDetalle(String estado, int codigo, String estadoActual){
        String updateSql = "UPDATE DOCENTRADADET SET ESTADO = '"+estado+"' WHERE CODENTRADA = "+codigo+" AND ESTADO IN ('"+estadoActual+"','"+RecordStatus.POSPUESTO.name()+"')";
        SugarRecord.executeQuery(updateSql);
    }

    /**
     * Unlike updateEstadoDetalle, this matches estadoActual only, so POSPUESTO details stay as
     * they are. It runs one UPDATE per entry in the list, so an empty list issues no statement.
     */
    public void updateEstadoDetalles(String estado, List<DocEntry> detalles, String estadoActual){
        for(final DocEntry detalle : detalles){
            String updateSql = "UPDATE DOCENTRADADET SET ESTADO = '"+estado+"' WHERE CODENTRADA = "+detalle.getCodentrada()+" AND ESTADO = '"+estadoActual+"'";
            SugarRecord.executeQuery(updateSql);
        }
    }

    /**
     * Sets ITEMELIMINADO to 1 per item instead of deleting the row. loadDetalles still returns
     * such rows, and loadDetallesActivos leaves them out.
     */
    public void markItemsDeleted(List<EntryDetail> listItems) {
        for(EntryDetail item: listItems){
            String updateSql = "UPDATE DOCENTRADADET SET ITEMELIMINADO = 1 WHERE CODENTRADADET = "+item.getCodentradadet();
            SugarRecord.executeQuery(updateSql);
        }
    }

    /**
     * Returns every detail of the entry, flagged-deleted ones included. On any exception the
     * message is logged under the "sqlite" tag and the models built so far are returned. The
     * caller gets a possibly partial or empty list, never null.
     */
    public List<DocEntryDetailModel> loadDetalles(int codentrada) {
        List<EntryDetail> entryDetails = new ArrayList<>();
        List<DocEntryDetailModel> items = new ArrayList<>();
        DevolucionDao dao = new DevolucionDao(context);

        try {
            final String[] whereArgs = new String[]{String.valueOf(codentrada)};
            String selection = "codentrada = ?";
            List<EntryDetail> fromCursor = SugarRecord.find(EntryDetail.class, selection, whereArgs);

            for (final EntryDetail row : fromCursor) {

                final DocEntryDetailModel model = new DocEntryDetailModel();

                model.setCodentrada(row.getCodentrada());
                model.setCodentradadet(row.getCodentradadet());
                model.setCodproducto(row.getCodproducto());
                model.setCodunidad(row.getCodunidad());
                model.setPrecio(row.getPrecio());
                model.setSubtotal(row.getSubtotal());
                model.setSubtotaliva(row.getSubtotaliva());
                model.setSubtotalneto(row.getSubtotalneto());
                model.setDescuento(row.getDescuento());
                model.setDescuentoref(row.getDescuentoref());
                model.setCantidad(row.getCantidad());
                model.setCantidadconfirmada(row.getCantidadconfirmada());

                // Returns are set on the model only when the lookup gives a non-null list.
                // Otherwise devoluciones keeps the default of DocEntryDetailModel.
                if(dao.loadDevoluciones(row.getCodentradadet())!=null){
                    model.setDevoluciones(dao.loadDevoluciones(row.getCodentradadet()));
                }

                items.add(model);
            }
        } catch (Exception e) {
                String s = "error al realizar consulta de detallepedido: " + e.getMessage();
                Log.e("sqlite", s);
        }
        return items;
    }

    /**
     * Same mapping as loadDetalles, but the selection also requires itemeliminado = 0. Items
     * marked by markItemsDeleted are therefore left out.
     */
    public List<DocEntryDetailModel> loadDetallesActivos(int codentrada) {
        List<EntryDetail> entryDetails = new ArrayList<>();
        List<DocEntryDetailModel> items = new ArrayList<>();
        DevolucionDao dao = new DevolucionDao(context);

        try {
            final String[] whereArgs = new String[]{String.valueOf(codentrada)};
            String selection = "codentrada = ? and itemeliminado = 0";
            List<EntryDetail> fromCursor = SugarRecord.find(EntryDetail.class, selection, whereArgs);

            for (final EntryDetail row : fromCursor) {

                final DocEntryDetailModel model = new DocEntryDetailModel();

                model.setCodentrada(row.getCodentrada());
                model.setCodentradadet(row.getCodentradadet());
                model.setCodproducto(row.getCodproducto());
                model.setCodunidad(row.getCodunidad());
                model.setPrecio(row.getPrecio());
                model.setSubtotal(row.getSubtotal());
                model.setSubtotaliva(row.getSubtotaliva());
                model.setSubtotalneto(row.getSubtotalneto());
                model.setDescuento(row.getDescuento());
                model.setDescuentoref(row.getDescuentoref());
                model.setCantidad(row.getCantidad());
                model.setCantidadconfirmada(row.getCantidadconfirmada());

                if(dao.loadDevoluciones(row.getCodentradadet())!=null){
                    model.setDevoluciones(dao.loadDevoluciones(row.getCodentradadet()));
                }

                items.add(model);
            }
        } catch (Exception e) {
            String s = "error al realizar consulta de detallepedido: " + e.getMessage();
            Log.e("sqlite", s);
        }
        return items;
    }


}
