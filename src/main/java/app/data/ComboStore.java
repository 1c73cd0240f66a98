package app.data;

import android.content.Context;
import android.util.Log;

import app.model.Combo;

import java.util.List;

import com.orm.SugarRecord;

public class ComboStore {

    private Context context;

    public ComboStore(Context context) {
        this.context = context;
    }

    /**
     * A null or empty list is only logged.
     */
    public static void saveCombos(Context context, List<Combo> combo) {
        if (combo != null && combo.size() > 0) {
            SugarRecord.saveInTx(combo);
            Log.d("sqlite", "-----Combos insertados-----");
        } else {
            Log.e("Log", "no hay Combos para insertar");
        }
    }

    /**
     * Sorted ascending by ERP code.
     */
    public List<Combo> listCombos() {
        return SugarRecord.findWithQuery(Combo.class,"select * from Combos order by codcomboerp asc");
    }

    /**
     * Returns the first combo with that ERP code. It throws IndexOutOfBoundsException when none
     * exists.
     */
    public Combo getCombo(String codcombo) {

        return SugarRecord.find(Combo.class,"codcomboerp = ?", new String[] { codcombo }).get(0);
    }
}
