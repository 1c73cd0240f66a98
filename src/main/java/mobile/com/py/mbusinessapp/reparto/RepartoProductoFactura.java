/*
 * Shows a searchable, animated list of lots loaded by SalesListLoader.loadLotes through a
 * DevolucionAdapter. Typing filters the adapter with searchByCode false, the barcode button
 * filters the current text with searchByCode true, and the keyboard button switches the search
 * field between text and number input. The adapter and the flag are static, so other classes can
 * reach them; each onCreate replaces the adapter.
 */
package mobile.com.py.mbusinessapp.reparto;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import adapters.DevolucionAdapter;

import app.util.SalesListLoader;

import mobile.com.py.mbusinessapp.R;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;

public class RepartoProductoFactura extends AppCompatActivity {
    public static DevolucionAdapter productAdapter;
    public static boolean searchByCode;
    private ListView listView;
    private EditText searchField;
    private ImageView barcodeButton;
    private ImageView keyboardButton;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reparto_producto_factura);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        listView = findViewById(R.id.list_view);
        productAdapter = new DevolucionAdapter(this, SalesListLoader.loadLotes(this));
        searchField = findViewById(R.id.search_field);
        barcodeButton = findViewById(R.id.burcar_codigo);
        keyboardButton = findViewById(R.id.id_teclado);
        keyboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final int viewId = view.getId();
                if (viewId == R.id.id_teclado) {
                    // Only an input type of exactly TYPE_CLASS_TEXT switches to numbers; any other
                    // value, including text with extra flags from the layout, switches to plain
                    // text, so what the first tap does depends on the layout's setting.
                    if (searchField.getInputType() == InputType.TYPE_CLASS_TEXT) {
                        searchField.setInputType(InputType.TYPE_CLASS_NUMBER);
                    } else {
                        searchField.setInputType(InputType.TYPE_CLASS_TEXT);

                    }
                }
            }
        });
        // The SwingBottomInAnimationAdapter wrapper is bound to the list before it becomes the list's adapter.
        SwingBottomInAnimationAdapter adapter = new SwingBottomInAnimationAdapter(productAdapter);
        adapter.setAbsListView(listView);
        listView.setAdapter(adapter);
        // Each item's swing-in animation starts 300 ms after the previous one.
        adapter.getViewAnimator().setAnimationDelayMillis(300);
        listView.setClipToPadding(false);
        // setDivider(null) also resets the divider height to 0, so the height is set after it;
        // with no drawable, the 8dp stays as an empty gap between items.
        listView.setDivider(null);
        Resources resources = getResources();
        listView.setDividerHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8, resources.getDisplayMetrics()));
        listView.setFadingEdgeLength(0);
        listView.setFitsSystemWindows(true);
        // 12dp is converted to pixels with the screen density, e.g. 24 px at density 2.0; with
        // clipToPadding off, items scroll through this padding, and the outside-overlay scrollbars
        // are drawn over it.
        int padding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 12, resources.getDisplayMetrics());
        listView.setPadding(padding, padding, padding, padding);
        listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        searchField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {

            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence charSequence, int start, int before,
                                      int count) {
                // Runs on every edit, so the list is refiltered on each keystroke and any earlier
                // barcode mode is dropped.
                RepartoProductoFactura.searchByCode = false;
                RepartoProductoFactura.productAdapter.getFilter().filter(charSequence);

            }
        });
        barcodeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Empty text does nothing; text of only spaces still passes and is filtered.
                if (!searchField.getText().toString().equals("")) {
                    RepartoProductoFactura.searchByCode = true;
                    RepartoProductoFactura.productAdapter.getFilter().filter(searchField.getText());
                }
            }
        });
    }

}
