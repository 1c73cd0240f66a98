/*
 * Shows the visit history that VisitasOperaciones left in its public static historicoVisitas list,
 * with a header for the client and a searchable animated list. onCreate takes the shared list by
 * reference and fills the header from the first entry only when the list has elements. It then
 * binds the list through a VisitHistoryAdapter wrapped in a swing-in animation. Typing filters
 * with the static filterByCode flag cleared; the search button sets the flag and filters when the
 * field is not empty.
 */
package mobile.com.py.mbusinessapp;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;
import app.model2.VisitModel;

import java.util.ArrayList;
import java.util.List;

public class VisitasHistoricos extends AppCompatActivity {

    private ListView listView;
    private EditText searchField;
    private ImageView searchButton;
    private TextView razonSocialText;
    private TextView addressText;
    private TextView phoneText;
    private VisitHistoryAdapter adapter;
    List visits = new ArrayList();
    /**
     * Static, so one value is shared by all instances and outlives the screen.
     */
    public static boolean filterByCode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitas_historicos);

        listView = (ListView) findViewById(R.id.list);

        searchField = (EditText) findViewById(R.id.search_field);
        searchButton = (ImageView) findViewById(R.id.buscar_codigo);

        razonSocialText = (TextView) findViewById(R.id.razonsocial);
        addressText = (TextView) findViewById(R.id.direccion);
        phoneText = (TextView) findViewById(R.id.telefono);

        // Same object as VisitasOperaciones.historicoVisitas, not a copy; it may be null, which
        // the header code checks.
        this.visits = VisitasOperaciones.historicoVisitas;

        if (this.visits != null) {
            if (this.visits.size() > 0) {
                // Only the first entry feeds the header, printed as code - name, the address, and
                // phone - mobile.
                razonSocialText.setText(((VisitModel) this.visits.get(0)).getCodClienteErp() + " - "
                        + ((VisitModel) this.visits.get(0)).getRazonSocial());
                addressText.setText(((VisitModel) this.visits.get(0)).getDireccion());
                phoneText.setText(((VisitModel) this.visits.get(0)).getTelefono() + " - "
                        + ((VisitModel) this.visits.get(0)).getCelular());
            }
        }

        adapter = new VisitHistoryAdapter(this, this.visits);

        SwingBottomInAnimationAdapter animatedListAdapter = new SwingBottomInAnimationAdapter(adapter);
        animatedListAdapter.setAbsListView(listView);
        listView.setAdapter(animatedListAdapter);
        // Zero delay here, against 300 ms on the sent and pending visit screens.
        animatedListAdapter.getViewAnimator().setAnimationDelayMillis(0);

        // No divider drawable; an 8 dp divider height and 12 dp padding on every side, converted
        // to pixels for the screen density, space the rows, and clip-to-padding off lets rows
        // scroll through the padding.
        listView.setClipToPadding(false);
        listView.setDivider(null);
        Resources res = this.getResources();
        listView.setDividerHeight((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, res.getDisplayMetrics()));
        listView.setFadingEdgeLength(0);
        listView.setFitsSystemWindows(true);
        listView.setPadding((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0f, res.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0f, res.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0f, res.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0f, res.getDisplayMetrics()));
        listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        searchField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Each change clears the flag and refilters with the whole current text, an empty
            // string included.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                VisitasHistoricos.filterByCode = false;
                VisitasHistoricos.this.adapter.getFilter().filter(s);
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // An empty field leaves both the flag and the filter untouched.
                if (!VisitasHistoricos.this.searchField.getText().toString().equals("")) {
                    VisitasHistoricos.filterByCode = true;
                    VisitasHistoricos.this.adapter.getFilter().filter(VisitasHistoricos.this.searchField.getText());
                }

            }
        });
    }
}
