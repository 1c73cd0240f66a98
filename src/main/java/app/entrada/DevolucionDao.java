/*
 * Looks up the return records (OrderEntityBase) stored against one entry detail by its
 * CODENTRADADET.
 */
package app.entrada;

import android.content.Context;

import com.orm.SugarRecord;
import app.model.OrderEntityBase;

import java.util.List;

public class DevolucionDao {

    private Context context;

    public DevolucionDao(Context context) {
        this.context = context;
    }

    /**
     * Returns the list from SugarRecord.find as it is. DetalleEntradaDao calls this for each
     * detail row it maps.
     */
    public List<OrderEntityBase> loadDevoluciones(Integer codentradadet) {
        String[] whereArgs = new String[]{String.valueOf(codentradadet)};
        List<OrderEntityBase> fromCursor = SugarRecord.find(OrderEntityBase.class, "CODENTRADADET = ?", whereArgs);
        return fromCursor;
    }
}
