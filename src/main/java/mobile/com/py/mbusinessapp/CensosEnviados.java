/*
 * Shows the census records most recently loaded by CensosEnviadosFecha as an animated, searchable
 * list with a count above it. onCreate reads the static censosEnviados list that the other screen
 * filled just before starting this one, then wraps it in SentCensusAdapter and a
 * SwingBottomInAnimationAdapter and styles the ListView. Typing in the search field and pressing
 * the search button both drive the same adapter filter, and the static filtroPorBoton records
 * which of the two triggered the latest filtering.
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.adapter.SentCensusAdapter;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;

public class CensosEnviados extends AppCompatActivity {

    /**
     * Groups thousands with the default locale's separator, so a count of 1234 shows as "1,234" in
     * an English locale, and whole counts show no decimals.
     */
    DecimalFormat formatoNumero=new DecimalFormat("#,###.###");
    ListView listaCensos;
    EditText campoBusqueda;
    ImageView botonBuscar;
    SentCensusAdapter adaptadorCensos;
    List censosLista=new ArrayList();
    public static boolean filtroPorBoton=false;
    TextView textoCantidad;
    CensosEnviadosFecha fechaCensos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_censos_enviados);
         listaCensos= (ListView) findViewById(R.id.list);
        campoBusqueda= (EditText) findViewById(R.id.search_field);
        botonBuscar= (ImageView) findViewById(R.id.buscar_codigo);
        textoCantidad= (TextView) findViewById(R.id.cantidad);
        fechaCensos=new CensosEnviadosFecha();
        // The list is the static field of CensosEnviadosFecha, so it holds whatever the last
        // successful query stored there; the new instance is used for nothing else here.
        censosLista=fechaCensos.censosEnviados;
        textoCantidad.setText(formatoNumero.format(censosLista.size()));
        adaptadorCensos=new SentCensusAdapter(CensosEnviados.this,censosLista);
        SwingBottomInAnimationAdapter animatedListAdapter=new SwingBottomInAnimationAdapter(adaptadorCensos);
        animatedListAdapter.setAbsListView(listaCensos);
        //NOTE Assigned animatedListAdapter as the ListView's adapter.
        listaCensos.setAdapter(animatedListAdapter);
        animatedListAdapter.getViewAnimator().setAnimationDelayMillis(300);

        listaCensos.setClipToPadding(false);
        listaCensos.setDivider(null);
        Resources resources = getResources();
        // Converts 8 dp to pixels for the screen density, truncating, so the gap between rows is
        // 16 px at density 2.0; with the divider set to null this height is empty space.
        int dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                8f, resources.getDisplayMetrics());
        listaCensos.setDividerHeight(dividerHeight);
        listaCensos.setFadingEdgeLength(0);
        listaCensos.setFitsSystemWindows(true);
        int paddingPixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                12f, resources.getDisplayMetrics());
        listaCensos.setPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel);
        listaCensos.setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_OVERLAY);
        campoBusqueda.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change, including clearing the field, refilters with the current text and
                // marks the filter as typed.
                filtroPorBoton=false;
                adaptadorCensos.getFilter().filter(s);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        botonBuscar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field makes the button do nothing; otherwise it filters with the same
                // text but marks the filter as button-driven.
                if (!campoBusqueda.getText().toString().equals("")) {
                    filtroPorBoton = true;
                    adaptadorCensos.getFilter().filter(campoBusqueda.getText());
                }
            }
        });
    }
}
