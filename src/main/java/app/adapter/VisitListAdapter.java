package app.adapter;

import android.content.Context;

import java.util.List;

import mobile.com.py.mbusinessapp.VisitaActivity;

/**
 * Agenda tab of today's visits with an order (approved); rows as in VisitListAdapter2.
 */
public class VisitListAdapter extends VisitListAdapter2 {

    public VisitListAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    protected boolean exactMatch() {
        return VisitaActivity.aprobadosExactMatch;
    }
}
