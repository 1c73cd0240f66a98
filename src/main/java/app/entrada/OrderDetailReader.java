/*
 * Loads the detail lines of one invoice that are in the TEMP state and returns them as copies.
 * Query errors are logged instead of thrown, so the caller always gets a list, never null.
 */
package app.entrada;

import android.content.Context;
import android.util.Log;

import com.orm.SugarRecord;
import app.model.InvoiceDetail;

import java.util.ArrayList;
import java.util.List;

import app.util.RecordStatus;

public class OrderDetailReader {
    private Context context;

    public OrderDetailReader(Context context) {
        this.context = context;
    }

    /**
     * The result holds detached copies, so changes to them are not written back through the ORM
     * records.
     */
    public List<InvoiceDetail> loadDetailsByInvoice(int invoice) {
        List<InvoiceDetail> list = new ArrayList<>();

        try {
            // The invoice number is passed as text, and name() gives the enum constant's name. For
            // example, invoice 42 produces the arguments "42" and "TEMP".
            String[] args = new String[]{String.valueOf(invoice), RecordStatus.TEMP.name()};
            List<InvoiceDetail> details = SugarRecord.find(InvoiceDetail.class, "codfactura = ? and estado = ?", args);

            for (InvoiceDetail obj : details) {
                InvoiceDetail pbj = new InvoiceDetail();
                pbj.setProductCode(obj.getProductCode());
                pbj.setUnitCode(obj.getUnitCode());
                pbj.setProductErpCode(obj.getProductErpCode());
                pbj.setUnitErpCode(obj.getUnitErpCode());
                pbj.setQuantity(obj.getQuantity());
                pbj.setPrice(obj.getPrice());
                pbj.setSubtotal(obj.getSubtotal());
                pbj.setNetSubtotal(obj.getNetSubtotal());
                pbj.setTax(obj.getTax());
                pbj.setTaxSubtotal(obj.getTaxSubtotal());
                pbj.setWeightSubtotal(obj.getWeightSubtotal());
                pbj.setCommission(obj.getCommission());
                pbj.setDiscount(obj.getDiscount());
                pbj.setDiscountRef(obj.getDiscountRef());
                pbj.setBatch(obj.getBatch());
                pbj.setBatchExpiry(obj.getBatchExpiry());

                list.add(pbj);
            }
        } catch (Exception e) {
            Log.e("sqlite", "error al realizar consulta de detallepedidoenviar: " + e.getMessage());
        }

        return list;
    }
}
