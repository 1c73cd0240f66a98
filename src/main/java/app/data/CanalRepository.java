package app.data;

import android.content.Context;

import com.orm.SugarRecord;
import app.model.OrderItemBase;
import app.model2.PopModel;

import java.util.ArrayList;
import java.util.List;

/**
 * listAll always returns an empty list; the PopModel it creates is never added.
 */
public class CanalRepository {
    private Context context;

    public CanalRepository(Context context) {
        this.context = context;
    }

    public List<PopModel> listAll() {
        List<PopModel> barList = new ArrayList<>();
        List<OrderItemBase> list = SugarRecord.listAll(OrderItemBase.class);
        for (OrderItemBase x : list) {
            PopModel pop = new PopModel();
        }
        return barList;
    }
}
