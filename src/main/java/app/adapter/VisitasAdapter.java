package app.adapter;

import android.content.Context;

import java.util.List;

import mobile.com.py.mbusinessapp.VisitaActivity;

/**
 * Agenda tab of today's route clients still to visit; rows as in VisitListAdapter2.
 */
public class VisitasAdapter extends VisitListAdapter2 {

    public VisitasAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    protected boolean exactMatch() {
        return VisitaActivity.visitasExactMatch;
    }
}
