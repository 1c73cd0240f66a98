package mobile.com.py.mbusinessapp.ventas;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.orm.SugarRecord;

import java.util.List;

import app.adapters.StockGeneralAdapter;
import app.model.StockItem;
import mobile.com.py.mbusinessapp.R;

/**
 * Stock report: the STOCK rows received in the sync, searchable by product code.
 */
public class StockGeneralActivity extends AppCompatActivity {

    public static boolean exactMatch;
    StockGeneralAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitas_pendientes);

        ListView listView = (ListView) findViewById(R.id.list);
        final EditText searchField = (EditText) findViewById(R.id.search_field);
        ImageView searchButton = (ImageView) findViewById(R.id.buscar_codigo);
        TextView countText = (TextView) findViewById(R.id.cantidad);

        List stock = SugarRecord.listAll(StockItem.class);
        adapter = new StockGeneralAdapter(this, stock);
        listView.setAdapter(adapter);
        countText.setText(String.valueOf(stock.size()));

        searchField.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                exactMatch = false;
                adapter.getFilter().filter(s);
            }

            public void afterTextChanged(Editable s) {
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!searchField.getText().toString().equals("")) {
                    exactMatch = true;
                    adapter.getFilter().filter(searchField.getText());
                }
            }
        });
    }
}
