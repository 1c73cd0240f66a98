/*
 * Looks up the Cliente records scheduled in RUTASDETALLE for the current day, using one
 * SugarRecord raw query.
 */
package app.data;

import android.content.Context;

import app.model.Cliente;

import app.util.DateUtil;

import com.orm.SugarRecord;

import java.util.Date;
import java.util.List;

public class ClientDao2 {

    private Context context;

    public ClientDao2(Context context) {
        this.context = context;
    }

    public List findTodayClients() {
        // The date string comes from DateUtil.formatDate and is compared as text with FECHA, so
        // both must use the same format.
        String today = DateUtil.formatDate(new Date());
        return SugarRecord.findWithQuery(Cliente.class,
                "SELECT * FROM CLIENTES WHERE CODCLIENTE IN(SELECT CLIENTE FROM RUTASDETALLE WHERE FECHA ='" + today + "')");
    }
}
