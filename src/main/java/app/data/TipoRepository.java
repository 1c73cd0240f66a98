package app.data;

import android.content.Context;

import app.model.Company;

import com.orm.SugarRecord;

import java.util.List;

/**
 * Lists every stored Company record.
 */
public class TipoRepository {
    private Context context;

    public TipoRepository(Context context) {
        this.context = context;
    }

    public List getAllTipos() {
        return SugarRecord.listAll(Company.class);
    }
}
