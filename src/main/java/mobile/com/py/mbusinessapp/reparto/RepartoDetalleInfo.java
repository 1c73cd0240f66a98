/*
 * Shows the line items of one delivery entry, picked by the "codentrada" extra, with a rounded
 * total and an item count, and lets the user filter them and go on to collection or invoice
 * printing. onCreate reads the entry's EntryDetail rows through Sugar ORM and hands them to
 * RepartoDetalleAdapter. It disables the collect button when the entry has a DocEntry in rejected
 * status. Typing filters on every change with busquedaManual cleared, while the search icon
 * filters the current text with it set. imprimirCobranza either reopens an existing collection for
 * printing or starts a new one.
 */
package mobile.com.py.mbusinessapp.reparto;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.model.CollectionRecord;
import app.model.DocEntry;
import app.model.EntryDetail;
import app.util.RecordStatus;

import adapters.RepartoDetalleAdapter;

import androidx.activity.EdgeToEdge;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;

import mobile.com.py.mbusinessapp.R;

import mobile.com.py.mbusinessapp.cobranza.CobranzaActivity;
import mobile.com.py.mbusinessapp.cobranza.CobranzaImpresion;

import com.orm.SugarRecord;

import java.text.DecimalFormat;
import java.util.List;
import androidx.core.graphics.Insets;

public class RepartoDetalleInfo extends AppCompatActivity {

    ListView listView;
    EditText searchField;
    ImageView buscarCodigo;
    /**
     * Set to this activity in onCreate, so it holds the most recently created instance.
     */
    public static AppCompatActivity instance;
    /**
     * Set to true by the search icon and false by typing; it is written just before each call to
     * the adapter's filter.
     */
    public static boolean busquedaManual;
    /**
     * Key of the delivery entry; it is passed on unchanged to the collection and print screens.
     */
    private Integer codEntrada;
    RepartoDetalleAdapter adapter;
    private TextView total;
    private TextView cantidadItems;
    private Button cobrar;
    private List detalles;
    /**
     * Groups thousands and keeps up to three decimals, using the default locale's separators;
     * under an English locale 1234567.0 shows as 1,234,567.
     */
    DecimalFormat decimalFormat = new DecimalFormat("#,###.###");


    /**
     * Adds getSubtotal over every EntryDetail row whose CODENTRADA matches and returns 0.0 when
     * there are none; subtotals 1500.0 and 2500.5 give 4000.5.
     */
    public double calcularTotal(Integer codEntrada){
        String[] args = new String[]{codEntrada.toString()};
        List<EntryDetail> detalles = SugarRecord.find(EntryDetail.class, "CODENTRADA = ?", args);
        double total = 0.0;
        for (EntryDetail detalle : detalles) {
            total += detalle.getSubtotal();
        }
        return total;
    }

    /**
     * Routes on whether the entry was already collected. If it was, the print screen opens in
     * IMPRIMIR mode; if not, CobranzaActivity starts with actividad REPARTO so a collection can be
     * made.
     */
    public void imprimirCobranza(View v) {
        String[] args1 = new String[]{codEntrada.toString()};
        List<CollectionRecord> cobranzas = SugarRecord.find(CollectionRecord.class, "CODENTRADA = ? ", args1);

        // When several collections match, only the first one's client and id are passed.
        if(cobranzas != null && cobranzas.size()>0){
            Toast.makeText(v.getContext(), "Cobranza realizada", Toast.LENGTH_SHORT).show();
            Intent cobrarActivity = new Intent(v.getContext(), CobranzaImpresion.class);
            cobrarActivity.putExtra("codcliente", cobranzas.get(0).getClientCode());
            // The print screen looks the collection up by this id.
            cobrarActivity.putExtra("codcobranza", cobranzas.get(0).getId().intValue());
            cobrarActivity.putExtra("codentrada", codEntrada);
            cobrarActivity.putExtra("tipo", "IMPRIMIR");
            v.getContext().startActivity(cobrarActivity);
        } else {
            Intent cobrarActivity = new Intent(v.getContext(), CobranzaActivity.class);
            cobrarActivity.putExtra("codentrada", codEntrada);
            cobrarActivity.putExtra("actividad", "REPARTO");
            v.getContext().startActivity(cobrarActivity);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reparto_detalle_info);

        // The listener pads the root view by the system bar sizes so that content drawn edge to
        // edge stays clear of the bars.
        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Detalles");

        listView = (ListView) findViewById(R.id.list);
        searchField = (EditText) findViewById(R.id.search_field);
        buscarCodigo = (ImageView) findViewById(R.id.buscar_codigo);
        total = (TextView) findViewById(R.id.total);
        cantidadItems = (TextView) findViewById(R.id.cantidadItems);
        cobrar = (Button) findViewById(R.id.cobrar);

        instance =this;
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            codEntrada = bundle.getInt("codentrada");
        }
        double totalGeneral = calcularTotal(codEntrada);
        // Math.round drops the decimals before formatting, so a total of 4000.5 shows as 4,001
        // under an English locale.
        double totalGs = Math.round(totalGeneral);
        total.setText(decimalFormat.format(totalGs));

        String[] args = new String[]{codEntrada.toString()};
        // Runs the same query as calcularTotal again; this list feeds both the adapter and the
        // item count.
        detalles = SugarRecord.find(EntryDetail.class, " CODENTRADA = ?", args);
        cantidadItems.setText(String.valueOf(detalles.size()));

        adapter = new RepartoDetalleAdapter(this, detalles);
        listView.setAdapter(adapter);

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                busquedaManual = false;
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The status is matched by its enum name. Any matching DocEntry row is enough to disable
        // collecting.
        String[] args1 = new String[]{codEntrada.toString(), RecordStatus.RECHAZADO.name()};
        List<DocEntry> entries = SugarRecord.find(DocEntry.class, " CODENTRADA = ? AND ESTADO = ?", args1);
        if(entries != null && entries.size()>0){
            cobrar.setEnabled(false);
        } else {
            cobrar.setEnabled(true);
        }

        buscarCodigo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field is ignored, so tapping the icon with no text leaves the current
                // filter in place.
                if (!searchField.getText().toString().equals("")){
                    busquedaManual = true;
                    adapter.getFilter().filter(searchField.getText());
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("Imprimir factura");
        return true;
    }

    // Prints the delivered document's invoice over Bluetooth.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The handler does not check which item was chosen, so it always opens the print screen
        // for this entry.
        Intent intent = new Intent(this, RepartoImpresion.class);
        intent.putExtra("codentrada", codEntrada);
        startActivity(intent);
        return true;
    }

}
