/*
 * Stores and reads route entries in the Rutasdetalle table, keyed by client and by the fecha text
 * that DateUtil.formatDate produces. Downloaded entries are saved in bulk. Reads return either a
 * whole day's route or one client's entry for today.
 */
package app.data;

import android.content.Context;
import android.util.Log;

import app.model.RouteDetail;
import app.util.DateUtil;

import java.util.Date;
import java.util.List;

import com.orm.SugarRecord;

public class RouteDetailDao {


    private Context context;

    public RouteDetailDao(Context context) {
        this.context = context;
    }

    /**
     * Saves the list in one Sugar transaction. A null or empty list is only logged.
     */
    public static void insertRouteDetails(Context context, List details) {
        if (details != null && details.size() > 0) {
            SugarRecord.saveInTx(details);
            Log.d("sqlite", "-----rutas detalles insertados-----");
        } else {
            Log.e("Log", "no hay rutas detalles para insertar");
        }
    }

    public List<RouteDetail> getRouteDetailsByDate(Date date) {
        String fecha = DateUtil.formatDate(date);
        // Matches fecha as exact text, so a stored date in another format, or with a time part, is
        // never found.
        String sql = "select * from Rutasdetalle where fecha = '" + fecha + "'";
        return SugarRecord.findWithQuery(RouteDetail.class, sql);
    }

    // Today's route entry for the client, or null when there is none
    public RouteDetail getRouteDetailByClient(Integer codigoCliente) {
        String fecha = DateUtil.formatDate(new Date());
        String where = "cliente = ? and fecha = ? ";
        String[] args = new String[]{
                codigoCliente.toString(),
                fecha
        };
        RouteDetail rd;
        // With several entries for the client today, only the first is used. A null codigoCliente
        // throws at toString before the query runs.
        List<RouteDetail> routeDetails = SugarRecord.find(RouteDetail.class, where, args);
        if (routeDetails != null && !routeDetails.isEmpty()) {
            rd = routeDetails.get(0);

        } else {
            rd = null;
        }
        return rd;
    }
}
