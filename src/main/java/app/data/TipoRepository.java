package app.data;

import android.content.Context;

import app.model.Company;

import u9.e_2;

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
        return e_2.s(Company.class);
    }
}
