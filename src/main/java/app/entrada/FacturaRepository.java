/*
 * Reads and updates invoices that are in the TEMP state, using Sugar ORM static queries against
 * the Factura table. markUploaded stamps one uid onto every TEMP invoice, and loadTempByUid reads
 * TEMP invoices that carry a given uid, so only rows stamped with that uid are returned. For each
 * match it builds a detached Factura copy and fills its detail lines through an OrderDetailReader
 * created with the stored Context. loadTemp returns the ORM records themselves, without copying
 * and without details.
 */
package app.entrada;

import android.content.Context;
import android.util.Log;

import com.orm.SugarRecord;
import app.model.Factura;

import java.util.ArrayList;
import java.util.List;

public class FacturaRepository {
    private OrderDetailReader detailReader;
    private Context context;

    public FacturaRepository(Context context) {
        this.context = context;
    }

    /**
     * Overwrites uid on every TEMP row, whatever uid each row had before. String.valueOf turns a
     * null uid into the text "null", so the replace never meets a null. For example, a uid of a'b
     * is written as the literal 'a''b'.
     */
    public void markUploaded(String uid) {
        // quotes are doubled so the value cannot break out of the SQL literal
        SugarRecord.executeQuery("Update Factura set uid = '"+String.valueOf(uid).replace("'", "''")+"' where estado = 'TEMP'");
    }

    /**
     * Returns the ORM-loaded records themselves rather than copies, and their detail lines are not
     * attached.
     */
    public List<Factura> loadTemp() {
        String[] args = new String[]{"TEMP"};
        return SugarRecord.find(Factura.class, "estado = ?", args);
    }

    /**
     * Both conditions must hold, so a TEMP row with a different or unset uid is left out. The find
     * call runs outside the try block below, so an error from this query reaches the caller
     * instead of being logged.
     */
    public List<Factura> loadTempByUid(String uid) {
        String[] args = new String[]{"TEMP", uid};
        List<Factura> factures = SugarRecord.find(Factura.class, "estado = ? and uid = ?", args);
        List<Factura> list = new ArrayList<>();

        // The field is replaced on each call, so the reader always uses the Context given to the
        // constructor.
        detailReader = new OrderDetailReader(context);

        try {
            for (Factura obj : factures) {
                // Each field is copied one by one into a new object, so changes to the result do
                // not touch the records the ORM loaded.
                Factura pbj = new Factura();
                pbj.setNroFacturaErp(obj.getNroFacturaErp());
                pbj.setNroPedido(obj.getNroPedido());
                pbj.setNroDocErp(obj.getNroDocErp());
                pbj.setTipoTrans(obj.getTipoTrans());
                pbj.setCodTrans(obj.getCodTrans());
                pbj.setCodEntrada(obj.getCodEntrada());
                pbj.setCodEmpresa(obj.getCodEmpresa());
                pbj.setCodEmpresaErp(obj.getCodEmpresaErp());
                pbj.setCodSucursal(obj.getCodSucursal());
                pbj.setCodSucursalErp(obj.getCodSucursalErp());
                pbj.setCodCliente(obj.getCodCliente());
                pbj.setCodClienteErp(obj.getCodClienteErp());
                pbj.setCodUsuarioPedido(obj.getCodUsuarioPedido());
                pbj.setTimbrado(obj.getTimbrado());
                pbj.setCodFormaVenta(obj.getCodFormaVenta());
                pbj.setCodMoneda(obj.getCodMoneda());
                pbj.setCodFormaVentaErp(obj.getCodFormaVentaErp());
                pbj.setCodMonedaErp(obj.getCodMonedaErp());
                pbj.setCodVendedorErp(obj.getCodVendedorErp());
                pbj.setDescuento(obj.getDescuento());
                pbj.setDescuentoAdic(obj.getDescuentoAdic());
                pbj.setCodCamion(obj.getCodCamion());
                pbj.setCodChofer(obj.getCodChofer());
                pbj.setCodAyud1(obj.getCodAyud1());
                pbj.setCodAyud2(obj.getCodAyud2());
                pbj.setFechaEntrega(obj.getFechaEntrega());
                pbj.setFechaFactura(obj.getFechaFactura());
                pbj.setFechaPedido(obj.getFechaPedido());
                pbj.setFechaInicio(obj.getFechaInicio());
                pbj.setFechaFin(obj.getFechaFin());
                pbj.setLatitud(obj.getLatitud());
                pbj.setLongitud(obj.getLongitud());
                pbj.setGeocode(obj.getGeocode());
                pbj.setPrecision(obj.getPrecision());
                pbj.setGpsActivo(obj.isGpsActivo());
                pbj.setTipoRed(obj.getTipoRed());
                pbj.setUid(obj.getUid());
                pbj.setEstado(obj.getEstado());
                pbj.setObs(obj.getObs());
                pbj.setValorCotizacion(obj.getValorCotizacion());
                pbj.setTotalFactura(obj.getTotalFactura());
                pbj.setTotalNeto(obj.getTotalNeto());
                pbj.setTotalIva(obj.getTotalIva());
                pbj.setTotalPeso(obj.getTotalPeso());
                pbj.setCodAlmacenErp(obj.getCodAlmacenErp());

                // The detail query runs twice, once for this check and once for the value. The
                // reader shown returns a list even when an invoice has no lines, so such an
                // invoice gets an empty list.
                if(detailReader.loadDetailsByInvoice(obj.getCodFactura()) != null) {
                    pbj.setFacturaDets(detailReader.loadDetailsByInvoice(obj.getCodFactura()));
                }
                else
                    pbj.setFacturaDets(null);

                list.add(pbj);
            }
        } catch (Exception e) {
            Log.e("sqlite", "error al realizar consulta de SelectTemp: " + e.getMessage());
        }

        return list;
    }
}
