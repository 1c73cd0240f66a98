/*
 * Shows the sent visits that VisitasEnviadasFecha left in its static enviadas list, with summary
 * figures above a searchable animated list. onCreate sums order amount, weight and net amount over
 * the visits, then derives an average price, a coverage ratio and a projected weight. It binds the
 * list through an adapter wrapped in a swing-in animation. The projection queries local route
 * entries in the date range passed as intent extras whose client was not visited. Typing or
 * tapping search filters the adapter and sets a public static flag.
 */
package mobile.com.py.mbusinessapp;

import android.content.Intent;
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

import app.adapter.SentVisitAdapter;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;
import app.data.RouteDetailDao;
import app.model.RouteDetail;
import app.model2.VisitModel;
import com.orm.SugarRecord;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class VisitasEnviadas extends AppCompatActivity {

    ListView listView;
    EditText searchField;
    ImageView searchButton;
    TextView totalText, quantityText, unitText, priceText, projectionText;
    SentVisitAdapter adapter;
    /**
     * Replaced in onCreate by the shared static list itself, so this screen and the one that fills
     * it hold the same object.
     */
    List visits = new ArrayList();
    VisitasEnviadasFecha dateActivity;
    private RouteDetailDao session;
    /**
     * Up to three fraction digits with grouping, e.g. 1234567.5 prints as 1,234,567.5 under comma
     * grouping; quantityFormat drops fractions, so 250.4 prints as 250.
     */
    DecimalFormat amountFormat = new DecimalFormat("#,###.###");
    DecimalFormat quantityFormat = new DecimalFormat("#,###");
    /**
     * Static, so one value is shared by all instances and outlives the screen; typing sets it
     * false, the search button true.
     */
    public static boolean visitasEnviadasFilterActive = false;

    /**
     * Year-month-day bounds from the intent extras, null when no extras arrive; they become the
     * last two query arguments.
     */
    private String startDate;
    private String endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitas_enviadas);

        listView = (ListView) findViewById(R.id.list);
        searchField = (EditText) findViewById(R.id.search_field);
        searchButton = (ImageView) findViewById(R.id.buscar_codigo);
        totalText = (TextView) findViewById(R.id.total_general);
        quantityText = (TextView) findViewById(R.id.cantidad);
        unitText = (TextView) findViewById(R.id.unidadMedida);
        priceText = (TextView) findViewById(R.id.preciopromedio);
        projectionText = (TextView) findViewById(R.id.proyeccionkg);

        session = new RouteDetailDao(this);
        dateActivity = new VisitasEnviadasFecha();

        visits = VisitasEnviadasFecha.enviadas;

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        if (extras != null) {

            startDate = extras.getString("fechainicio");
            endDate = extras.getString("fechafin");
        }

        // check total of all visits
        Double total = 0.0;
        for (int i = 0; i < visits.size(); i++) {
            total = total + ((VisitModel) visits.get(i)).getSubtotal();
        }

        // check total weight of all visits
        Double totalPeso = 0.0;
        for (int i = 0; i < visits.size(); i++) {
            totalPeso = totalPeso + ((VisitModel) visits.get(i)).getSubtotalPeso();
        }

        // check net total of all visits
        Double totalNeto = 0.0;
        for (int i = 0; i < visits.size(); i++) {
            totalNeto = totalNeto + ((VisitModel) visits.get(i)).getSubtotalNeto();
        }

        // calculate average price
        Double averagePrice = totalPeso == 0 ? 0.0 : totalNeto / totalPeso;

        // summary texts
        totalText.setText(amountFormat.format(total) + " Gs.");
        quantityText.setText(amountFormat.format(visits.size()));
        unitText.setText(amountFormat.format(totalPeso) + " Kg.");
        // Net amount per kilogram without decimals, e.g. 10,000 net over 40 kg shows 250; zero
        // weight shows 0 instead of dividing.
        priceText.setText(quantityFormat.format(averagePrice) + " Gs.");

        // number of distinct clients among the visits
        List<String> distinctCodes = (List) visits.stream().map((o) -> ((VisitModel) o).getCodClienteErp()).collect(Collectors.toList());
        distinctCodes = (List) distinctCodes.stream().distinct().collect(Collectors.toList());
        double totalClientesDistintos = (double) distinctCodes.size();

        // share of visits in state 1 over the distinct clients
        List<VisitModel> estado1 = (List) visits.stream().filter((o) -> ((VisitModel) o).getCodEstadoVisita() == 1).collect(Collectors.toList());
        double totalClientesEstado1 = (double) estado1.size();
        // The multiply by 100 and divide by 100 cancel, leaving state-1 visits over distinct
        // clients, e.g. 5 over 10 gives 0.5; the numerator counts visits, not distinct clients.
        double coberturaDiaria = totalClientesEstado1 * 100.0D / totalClientesDistintos / 100.0D;

        // route clients in the date range that were not visited
        List<String> codClientes = (List) visits.stream().map((o) -> ((VisitModel) o).getCodCliente().toString()).collect(Collectors.toList());
        // One ? placeholder per visit's client code, so the codes are bound as arguments; the two
        // dates are appended after them to match the trailing BETWEEN, e.g. three visits give
        // CLIENTE NOT IN (?, ?, ?) AND FECHA BETWEEN ? AND ?.
        StringBuilder queryBuilder = new StringBuilder();
        queryBuilder.append("CLIENTE NOT IN (");

        int j;
        for (j = 0; j < codClientes.size(); ++j) {
            queryBuilder.append("?");
            if (j < codClientes.size() - 1) {
                queryBuilder.append(", ");
            }
        }

        queryBuilder.append(") AND FECHA BETWEEN ? AND ?");
        codClientes.add(this.startDate);
        codClientes.add(this.endDate);
        List<RouteDetail> itinerarioClientes = SugarRecord.find(RouteDetail.class, queryBuilder.toString(), (String[]) codClientes.toArray(new String[0]));
        // Each matching RouteDetail row, one whose client is not among the visits, adds one to
        // this count.
        double clientesRoute = (double) itinerarioClientes.size();
        // projected weight: current weight plus the average weight per visit for the expected remaining visits
        double proyeccion = totalClientesEstado1 == 0 ? totalPeso : totalPeso + (double) (totalPeso / totalClientesEstado1) * (coberturaDiaria * clientesRoute);

        // Worked example: 500 kg over 5 state-1 visits and 10 distinct clients gives coverage 0.5;
        // with 4 route rows the projection is 500 + 100 × (0.5 × 4) = 700 kg. With no state-1
        // visit it is just the current weight.
        projectionText.setText(amountFormat.format(proyeccion) + " Kg.");

        // The adapter receives the same shared list; rows swing in from the bottom with a 300 ms
        // animation delay.
        adapter = new SentVisitAdapter(this, visits);
        SwingBottomInAnimationAdapter animatedListAdapter = new SwingBottomInAnimationAdapter(adapter);
        animatedListAdapter.setAbsListView(listView);
        listView.setAdapter(animatedListAdapter);
        animatedListAdapter.getViewAnimator().setAnimationDelayMillis(300);
        listView.setClipToPadding(false);
        listView.setDivider(null);
        Resources res = this.getResources();
        // These spacings are 8 dp and 12 dp scaled to the screen density.
        listView.setDividerHeight((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0F, res.getDisplayMetrics()));
        listView.setFadingEdgeLength(0);
        listView.setFitsSystemWindows(true);
        listView.setPadding((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0F, res.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0F, res.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0F, res.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0F, res.getDisplayMetrics()));
        listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        searchField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Every change clears the flag and refilters with the whole current text, an empty
            // string included.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                VisitasEnviadas.visitasEnviadasFilterActive = false;
                VisitasEnviadas.this.adapter.getFilter().filter(s);
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // An empty field does nothing; otherwise the flag is set before filtering.
                if (!VisitasEnviadas.this.searchField.getText().toString().equals("")) {
                    VisitasEnviadas.visitasEnviadasFilterActive = true;
                    VisitasEnviadas.this.adapter.getFilter().filter(VisitasEnviadas.this.searchField.getText());
                }

            }
        });
    }
}
