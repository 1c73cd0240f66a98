/*
 * Saves downloaded SqlFix records in bulk and lists all stored ones; nothing here runs them or
 * removes them.
 */
package app.data;

import android.content.Context;
import android.util.Log;

import app.model.SqlFix;

import java.util.List;

import com.orm.SugarRecord;

public class SqlFixDao {


    private Context context;

    public SqlFixDao(Context context) {

        this.context = context;
    }

    /**
     * Saves the list in one Sugar transaction. A null or empty list is only logged.
     */
    public static void insertSqlFixes(Context context, List details) {
        if (details != null && details.size() > 0) {
            SugarRecord.saveInTx(details);
            Log.d("sqlite", "-----sqlfix insertados-----");
        } else {
            Log.e("Log", "no hay sqlfix para insertar");
        }
    }

    public List<SqlFix> getAllSqlFixes() {
        return SugarRecord.listAll(SqlFix.class);
    }

}
