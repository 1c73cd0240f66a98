/*
 * Lists the collections held in the static `CobranzaFechaActivity.cobranzasEnviadas` list and
 * shows their summed amount. Typing filters as you type by client-name substring; the search
 * button filters by exact client code. The static `filtroExacto` flag tells the adapter's filter
 * which mode to use, so it is set just before each `filter` call.
 */
package mobile.com.py.mbusinessapp.cobranza.informes;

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

import java.text.DecimalFormat;

import mobile.com.py.mbusinessapp.R;
import mobile.com.py.mbusinessapp.cobranza.CobranzaFechaActivity;

import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;

public class InformeCobranzaFechaActivity extends AppCompatActivity {

    /**
     * Also used by the adapter to format each row's amount.
     */
    public static DecimalFormat formatoMonto = new DecimalFormat("#,###.###");
    /**
     * Static so the adapter's filter can read the mode; true means exact client-code match, false
     * means name substring.
     */
    public static boolean filtroExacto;
    private EditText campoBusqueda;
    private ImageView botonBuscar;

    private ListView lista;
    private TextView totalGeneral;
    InformeCobranzaFechaAdapter adaptador;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.informe_cobranza_fecha);

        lista = findViewById(R.id.list);
        campoBusqueda = (EditText) findViewById(R.id.search_field);
        botonBuscar = (ImageView) findViewById(R.id.buscar_codigo);
        totalGeneral = (TextView) findViewById(R.id.total_general);

        // Sums `getAmount()` starting from 0, so an empty list shows 0; amounts 1500 and 2500 give
        // 4000, shown as 4,000.
        Integer totalCobranzas = CobranzaFechaActivity.cobranzasEnviadas.stream()
                .map(cobranza -> cobranza.getAmount())
                .reduce(0,Integer::sum);

        totalGeneral.setText(formatoMonto.format(totalCobranzas));

        // The adapter receives the same static list, not a copy made here.
        adaptador = new InformeCobranzaFechaAdapter(InformeCobranzaFechaActivity.this, CobranzaFechaActivity.cobranzasEnviadas);

        // Wraps the adapter for row entry animation; the list view must be attached before the
        // adapter is set, and a zero initial delay starts the first rows immediately.
        SwingBottomInAnimationAdapter animatedListAdapter = new SwingBottomInAnimationAdapter(adaptador);
        animatedListAdapter.setAbsListView(lista);
        lista.setAdapter(animatedListAdapter);
        animatedListAdapter.getViewAnimator().setInitialDelayMillis(0);

        lista.setClipToPadding(false);

        lista.setDivider(null);

        Resources resources = getResources();

        // Converts 8 dp to pixels; at density 2.0 that is 16 px between rows.
        int dividerHeightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, resources.getDisplayMetrics());
        lista.setDividerHeight(dividerHeightPx);

        lista.setFadingEdgeLength(0);

        lista.setFitsSystemWindows(true);

        // 12 dp of padding on every side; with clipping disabled above, rows scroll through the
        // padding instead of being cut off at it.
        int paddingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, resources.getDisplayMetrics());
        lista.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);

        lista.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        campoBusqueda.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                // Each keystroke switches back to substring mode before filtering, even after an
                // exact search.
                filtroExacto = false;
                adaptador.getFilter().filter(cs);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        botonBuscar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // An empty field does nothing, so the exact mode never runs with an empty code.
                if (!campoBusqueda.getText().toString().equals("")) {
                    filtroExacto = true;
                    adaptador.getFilter().filter(campoBusqueda.getText());
                }
            }
        });
    }

}
