/*
 * Copies every OrderItemBase row into a new PopModel carrying its code, description and image. The
 * constructor keeps the context, but listAll does not read it.
 */
package app.data;

import android.content.Context;

import com.orm.SugarRecord;
import app.model.OrderItemBase;
import app.model2.PopModel;

import java.util.ArrayList;
import java.util.List;

/**
 * POP types (table POP) as PopModel rows, for the POP type choosers.
 */
public class CanalRepository {
    private Context context;

    public CanalRepository(Context context) {
        this.context = context;
    }

    /**
     * Returns an empty list when the table holds no rows.
     */
    public List<PopModel> listAll() {
        List<PopModel> barList = new ArrayList<>();
        List<OrderItemBase> list = SugarRecord.listAll(OrderItemBase.class);
        for (OrderItemBase x : list) {
            PopModel pop = new PopModel();
            pop.setCodPop(x.getCodpop());
            pop.setDescripcion(x.getDescripcion());
            pop.setImg(x.getImg());
            barList.add(pop);
        }
        return barList;
    }
}
