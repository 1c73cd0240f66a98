/*
 * A price lookup screen. Spinner and autocomplete listeners store the chosen class, price-list
 * code and product code in fields. buscar then uses those fields to query PRECIOS for rows whose
 * date range covers today. The class decides the query: ZPRE and ZMAT filter by product with TIPO
 * 'PRECIO' and 'DESC', and ZCLI filters by the client code typed into clienteEditText. buscar
 * rebuilds the table as a header row followed by one row per price, and every row is followed by a
 * one-pixel divider row.
 */
package mobile.com.py.mbusinessapp.ventas;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.data.PriceRepository;
import app.data.PriceListDao;

import com.orm.SugarRecord;

import app.model.ContactInfo;
import app.model.Precio;
import app.model2.ModeloProducto;

import app.adapters.ClassListAdapter;

import app.util.SalesListLoader;
import app.util.DateUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import mobile.com.py.mbusinessapp.R;

public class ConsultarPrecioActivity extends AppCompatActivity {
    private Spinner claseSpinner, listaSpinner;
    /**
     * claseCode is set only by the class spinner listener. buscar dereferences it at once, so a
     * class must be selected before a search runs.
     */
    private String listaPrecioCode = "", claseCode, codigoProducto;
    private ClassListAdapter claseAdapter;
    private PriceRepository claseRepository;
    private ClassListAdapter listaAdapter;
    private AutoCompleteTextView productoView;
    private TableLayout tablaPrecios;
    final int tipoUno = 1;
    final int tipoDos = 2;
    private PriceListDao productoRepository;
    EditText inicioEditText;
    ImageView inicioImage;

    private List productos = new ArrayList();
    Button searchButton;
    private EditText clienteEditText;
    /**
     * The pattern groups thousands and shows at most three decimals, dropping trailing zeros,
     * using the device locale's symbols. With comma grouping and a dot decimal separator,
     * 1234567.25 prints as 1,234,567.25 and 10.0 prints as 10.
     */
    private DecimalFormat formatoNumero = new DecimalFormat("#,###.###");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultar_precio);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Consultar Precios");
        inicioEditText = (EditText) findViewById(R.id.editextinicio);
        inicioImage = (ImageView) findViewById(R.id.btninicio);
        claseSpinner = (Spinner) findViewById(R.id.clase);
        listaSpinner = (Spinner) findViewById(R.id.listaprecio);
        productoView = (AutoCompleteTextView) findViewById(R.id.producto);

        clienteEditText = (EditText) findViewById(R.id.cliente);
        tablaPrecios = (TableLayout) findViewById(R.id.tabla);
        searchButton = (Button) findViewById(R.id.buscar);

        claseRepository = new PriceRepository(this);
        productoRepository = new PriceListDao(this);
        // The class spinner lists the classes returned by PriceRepository.
        claseAdapter = new ClassListAdapter(this, claseRepository.getClasses());
        claseSpinner.setAdapter(claseAdapter);




        claseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // ZCLI lookups filter by the client code, not the product, so the product field is
                // hidden. INVISIBLE, unlike GONE, keeps its space in the layout.
                claseCode = adapterView.getAdapter().getItem(i).toString();
                if (claseCode.contentEquals("ZCLI")) {
                    productoView.setVisibility(View.INVISIBLE);
                } else {
                    productoView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Each price list is shown as "name - address". The list listener keeps only the first
        // whitespace-separated token, so the code is the first word of the name. For example, "L01
        // - Centro" yields "L01".
        List<String> listaDescripciones = ((List<ContactInfo>) productoRepository.loadPriceLists()).stream()
                .map(n -> n.getName().concat(" - " + n.getAddress())).collect(Collectors.toList());


        listaAdapter = new ClassListAdapter(this, listaDescripciones);
        listaSpinner.setAdapter(listaAdapter);

        listaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                System.out.println("----LISTA PRECIO--");
                System.out.println(adapterView.getAdapter().getItem(i).toString().split("\\s+")[0]);
                // The split runs on the label text, so changing the label format on the line that
                // builds it changes which code is stored here.
                listaPrecioCode = adapterView.getAdapter().getItem(i).toString().split("\\s+")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Products are offered by their concatenated label. The click listener below takes the
        // label's first word as the product code, so a label such as "P10 Aceite" yields "P10".
        productos = ((List<ModeloProducto>) SalesListLoader.loadAllProducts(this)).stream().map(n -> n.getConcatproducto()).collect(Collectors.toList());

        // The same item layout is used for the field's suggestions and for its dropdown.
        ArrayAdapter adaptador = new ArrayAdapter(this, R.layout.spinner_item,  productos);
        adaptador.setDropDownViewResource(R.layout.spinner_item);

        productoView.setAdapter(adaptador);
        productoView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                System.out.println("----MATERIAL--");
                // Set only when a suggestion is tapped. Typing text without picking a suggestion
                // leaves the previous code in place.
                codigoProducto = adapterView.getAdapter().getItem(i).toString().split("\\s+")[0];
                System.out.println(codigoProducto);
            }
        });

    }



    /**
     * Runs the query for the current selection, redraws the table and hides the soft keyboard.
     */
    public void buscar(View v) {
        List precios = null;

        if (claseCode.contentEquals("ZPRE")) {

            // An empty product field clears codigoProducto, so a product picked earlier and then
            // erased is not used in this query.
            if (productoView.getText().toString().equals("")) codigoProducto="";
            precios = SugarRecord.findWithQuery(Precio.class, "SELECT * FROM PRECIOS WHERE TIPO = 'PRECIO' AND '" + DateUtil.formatDate(new Date()) + "' BETWEEN FECHAINICIO AND FECHAFIN " +
                    "AND CLASE = '" + claseCode + "' AND CODLISTAPRECIOERP = '" + escapeSql(listaPrecioCode) + "' AND CODPRODUCTOERP = '" + escapeSql(codigoProducto) + "'");
        } else if (claseCode.contentEquals("ZMAT")) {
            if (productoView.getText().toString().equals("")) codigoProducto="";
            precios = SugarRecord.findWithQuery(Precio.class, "SELECT * FROM PRECIOS WHERE  TIPO = 'DESC' AND '" + DateUtil.formatDate(new Date()) + "' BETWEEN FECHAINICIO AND FECHAFIN " +
                    "AND CLASE = '" + claseCode + "' AND CODLISTAPRECIOERP = '" + escapeSql(listaPrecioCode) + "' AND CODPRODUCTOERP = '" + escapeSql(codigoProducto) + "'");
        } else if (claseCode.contentEquals("ZCLI")) {
            // The client query takes the typed text directly and does not use codigoProducto.
            System.out.println(clienteEditText.getText().toString());
            // Quotes in the typed client code are escaped for the SQL literal
            precios = SugarRecord.findWithQuery(Precio.class, "SELECT * FROM PRECIOS WHERE  TIPO = 'DESC' AND '" + DateUtil.formatDate(new Date()) + "' BETWEEN FECHAINICIO AND FECHAFIN " +
                    "AND CLASE = '" + claseCode + "' AND CODLISTAPRECIOERP = '" + escapeSql(listaPrecioCode) + "' AND CODCLIENTEERP = '" + clienteEditText.getText().toString().replace("'", "''") + "'");
        }

        // Results from the previous search are removed before the new rows are added.
        tablaPrecios.removeAllViews();

        // Starting at -1 adds one extra pass for the header. For example, 3 prices produce 4 data
        // rows (header plus 3), each followed by a divider, for 8 table rows. Row ids run from 0
        // for the header upward.
        for (int i = -1; i < precios.size(); i++) {

            TableRow row = new TableRow(this);
            row.setId(i + 1);
            TableLayout.LayoutParams layoutparamsRow = new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT);
            layoutparamsRow.setMargins(0, 0, 0, 0);
            row.setPadding(0, 0, 0, 0);
            row.setLayoutParams(layoutparamsRow);

            // The four columns are product, unit, quantity-from and price. Sizes are in raw pixels
            // (COMPLEX_UNIT_PX): 30 for the header and 35 for data.
            TextView producto = new TextView(this);
            producto.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT));
            producto.setGravity(Gravity.LEFT);
            producto.setPadding(5, 15, 0, 15);
            if (i == -1) {
                producto.setText("Producto");
                producto.setBackgroundColor(Color.parseColor("#f0f0f0"));
                producto.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
            } else {
                producto.setBackgroundColor(Color.parseColor("#f8f8f8"));
                producto.setText(String.valueOf(((Precio) precios.get(i)).getProducto()));
                producto.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35);
            }


            // Header cells after the first use MATCH_PARENT width, while data cells use
            // WRAP_CONTENT. The background colors alternate between columns.
            TextView total = new TextView(this);
            if (i == -1) {
                total.setLayoutParams(new TableRow.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.WRAP_CONTENT));
                total.setGravity(Gravity.LEFT);
                total.setPadding(5, 15, 0, 15);
                total.setText("Unidad");
                total.setBackgroundColor(Color.parseColor("#f7f7f7"));
                total.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
            } else {
                total.setLayoutParams(new TableRow.LayoutParams(
                        TableRow.LayoutParams.WRAP_CONTENT,
                        TableRow.LayoutParams.WRAP_CONTENT));
                total.setGravity(Gravity.LEFT);
                total.setPadding(5, 15, 0, 15);
                total.setBackgroundColor(Color.parseColor("#ffffff"));
                total.setTextColor(Color.parseColor("#000000"));
                total.setText(String.valueOf(((Precio) precios.get(i)).getUnidad()));
                total.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35);
            }

            TextView entregado = new TextView(this);
            if (i == -1) {
                entregado.setLayoutParams(new TableRow.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.WRAP_CONTENT));
                entregado.setGravity(Gravity.LEFT);
                entregado.setPadding(5, 15, 0, 15);
                entregado.setText("Cant. desde");
                entregado.setBackgroundColor(Color.parseColor("#f0f0f0"));
                entregado.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
            } else {
                entregado.setLayoutParams(new TableRow.LayoutParams(
                        TableRow.LayoutParams.WRAP_CONTENT,
                        TableRow.LayoutParams.WRAP_CONTENT));
                entregado.setGravity(Gravity.LEFT);
                entregado.setPadding(5, 15, 0, 15);
                entregado.setBackgroundColor(Color.parseColor("#f8f8f8"));
                // Quantities and prices go through formatoNumero; product and unit are shown as
                // their String.valueOf text.
                entregado.setText(formatoNumero.format(((Precio) precios.get(i)).getCantidadDesde()));
                entregado.setTextColor(Color.parseColor("#000000"));
                entregado.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35);
            }

            TextView precio = new TextView(this);
            if (i == -1) {
                precio.setLayoutParams(new TableRow.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.WRAP_CONTENT));
                precio.setGravity(Gravity.LEFT);
                precio.setPadding(5, 15, 0, 15);
                precio.setText("Precio");
                precio.setBackgroundColor(Color.parseColor("#f7f7f7"));
                precio.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
            } else {
                precio.setLayoutParams(new TableRow.LayoutParams(
                        TableRow.LayoutParams.WRAP_CONTENT,
                        TableRow.LayoutParams.WRAP_CONTENT));

                precio.setPadding(5, 15, 0, 15);
                precio.setGravity(Gravity.LEFT);
                precio.setBackgroundColor(Color.parseColor("#ffffff"));
                precio.setText(formatoNumero.format(((Precio) precios.get(i)).getPrecio()));
                precio.setTextColor(Color.parseColor("#000000"));
                precio.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35);
            }


            row.addView(producto);
            row.addView(total);
            row.addView(entregado);
            row.addView(precio);
            tablaPrecios.addView(row, layoutparamsRow);

            // The divider is a one-pixel-high TextView that spans all 4 columns, which draws a
            // line under each row.
            TableRow row2 = new TableRow(this);
            TableLayout.LayoutParams layoutparamsRow2 = new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT);
            layoutparamsRow2.setMargins(0, 0, 0, 0);
            row2.setLayoutParams(layoutparamsRow2);

            TextView linea = new TextView(this);
            TableRow.LayoutParams parametro = new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT);
            parametro.span = 4;
            linea.setLayoutParams(parametro);
            linea.setBackgroundColor(Color.parseColor("#d9d9d9"));
            linea.setHeight(1);
            row2.addView(linea);
            tablaPrecios.addView(row2, layoutparamsRow2);
        }


        // Hides the soft keyboard using the search button's window token once the results are
        // shown.
        InputMethodManager imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(searchButton.getWindowToken(), 0);


    }

    /**
     * Doubles each single quote so the value fits inside a quoted SQL literal. A null value
     * becomes the text "null".
     */
    private static String escapeSql(String value) {
        return String.valueOf(value).replace("'", "''");
    }

}
