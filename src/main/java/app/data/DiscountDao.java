/*
 * Saves downloaded discount lists in one SugarRecord transaction and reads back every
 * OrderSendBase row; a null or empty list is only logged.
 */
package app.data;

import android.content.Context;
import android.util.Log;

import app.model.OrderSendBase;

import com.orm.SugarRecord;

import java.util.List;

public class DiscountDao {

    private Context context;

    public DiscountDao(Context context) {
        this.context = context;
    }

    public static void insertDiscounts(Context context, List discounts) {
        if (discounts != null && discounts.size() > 0) {
            SugarRecord.saveInTx(discounts);
            Log.d("sqlite", "-----Descuentocat insertados-----");
        } else {
            Log.e("Log", "no hay Descuentocat para insertar");
        }
    }

    /**
     * Returns all OrderSendBase rows, unfiltered.
     */
    public List findAllDiscounts() {
        return SugarRecord.listAll(OrderSendBase.class);
    }
}
