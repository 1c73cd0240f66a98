/*
 * Shows pending visits from SalesListLoader.loadTempVisits in a searchable animated list, with an
 * overall total and a pending-visit count at the top. onCreate builds the adapter and swing-in
 * wrapper, styles the list and wires the search field and button. It then fills the two summary
 * texts from PedidoRepository.totalGeneral and the size of VisitaRepository.getVisitasPendientes.
 * The public static flag is set false by typing and true by the button, each time just before
 * filtering.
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

import app.adapter.PendingVisitAdapter;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;
import app.data.PedidoRepository;
import app.data.VisitaRepository;
import app.util.SalesListLoader;

import java.text.DecimalFormat;

public class VisitasPendientes extends AppCompatActivity {

    ListView listView;
    EditText searchField;
    ImageView searchButton;
    TextView totalText, countText;
    PendingVisitAdapter adapter;
    PedidoRepository totalService;
    VisitaRepository listService;
    /**
     * Static, so one value is shared by all instances and outlives the screen.
     */
    public static boolean visitasPendientesFilterActive = false;
    /**
     * Grouping with up to three decimals; whole numbers print without a decimal point, e.g. 1500
     * as 1,500 under comma grouping.
     */
    DecimalFormat amountFormat = new DecimalFormat("#,###.###");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitas_pendientes);

        listView = (ListView) findViewById(R.id.list);
        searchField = (EditText) findViewById(R.id.search_field);
        searchButton = (ImageView) findViewById(R.id.buscar_codigo);
        totalText = (TextView) findViewById(R.id.total_general);
        countText = (TextView) findViewById(R.id.cantidad);

        totalService = new PedidoRepository(getApplicationContext());
        listService = new VisitaRepository(getApplicationContext());

        // The listed visits come from loadTempVisits, while the count shown below comes from
        // VisitaRepository.getVisitasPendientes.
        this.adapter = new PendingVisitAdapter(this, SalesListLoader.loadTempVisits(this));

        SwingBottomInAnimationAdapter animatedListAdapter = new SwingBottomInAnimationAdapter(this.adapter);
        animatedListAdapter.setAbsListView(this.listView);
        this.listView.setAdapter(animatedListAdapter);
        animatedListAdapter.getViewAnimator().setAnimationDelayMillis(300);
        this.listView.setClipToPadding(false);
        this.listView.setDivider(null);
        Resources res = this.getResources();
        // 8 dp row gap and 12 dp padding on every side, converted to pixels for the screen
        // density; the padding is not clipped, so rows scroll through it.
        this.listView.setDividerHeight((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0F, res.getDisplayMetrics()));
        this.listView.setFadingEdgeLength(0);
        this.listView.setFitsSystemWindows(true);
        this.listView.setPadding((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0F, res.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0F, res.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0F, res.getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0F, res.getDisplayMetrics()));
        this.listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        this.searchField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Each change clears the flag and refilters with the whole current text.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                VisitasPendientes.visitasPendientesFilterActive = false;
                VisitasPendientes.this.adapter.getFilter().filter(s);
            }
        });
        this.searchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Unlike the other visit screens, the button filters even when the field is empty.
                VisitasPendientes.visitasPendientesFilterActive = true;
                VisitasPendientes.this.adapter.getFilter().filter(VisitasPendientes.this.searchField.getText());
            }
        });
        // The summaries are filled last, after the list and listeners are set up.
        this.totalText.setText(this.amountFormat.format(this.totalService.totalGeneral()));
        this.countText.setText(this.amountFormat.format(this.listService.getVisitasPendientes().size()));
    }
}
