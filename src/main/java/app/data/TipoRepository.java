/*
 * Lists company rows and reads the highest receipt number stored for a series.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;

import app.model.Company;

import com.orm.SugarDb;
import com.orm.SugarRecord;

import java.util.List;

public class TipoRepository {
    private Context context;

    public TipoRepository(Context context) {
        this.context = context;
    }

    public List getAllTipos() {
        return SugarRecord.listAll(Company.class);
    }

    /**
     * Last receipt number used in the series (NUMERACION.NUMERO); 0 when there is none.
     */
    public int getLastNumberBySeries(String serie) {
        // Opens a readable database through SugarDb and binds the series as a ? argument; MAX over
        // no matching rows still returns one row, holding NULL.
        Cursor c = new SugarDb(context).getReadableDatabase().rawQuery("SELECT MAX(NUMERO) FROM NUMERACION WHERE SERIE = ?", new String[]{serie});
        int numero = c.moveToFirst() ? c.getInt(0) : 0;
        // Closed before returning so the cursor is released.
        c.close();
        return numero;
    }
}
