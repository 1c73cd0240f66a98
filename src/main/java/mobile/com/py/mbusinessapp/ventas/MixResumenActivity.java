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

import java.util.List;

import app.adapters.MixResumenAdapter;
import app.data.MixRepository;
import mobile.com.py.mbusinessapp.R;

/**
 * Mix summary report: per route client, new brands, brands today and brands sold.
 */
public class MixResumenActivity extends AppCompatActivity {

    public static boolean resumenFilterActive;
    MixResumenAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitas_pendientes);

        ListView listView = (ListView) findViewById(R.id.list);
        final EditText searchField = (EditText) findViewById(R.id.search_field);
        ImageView searchButton = (ImageView) findViewById(R.id.buscar_codigo);
        TextView countText = (TextView) findViewById(R.id.cantidad);

        List resumen = new MixRepository(this).buildMixReport();
        adapter = new MixResumenAdapter(this, resumen);
        listView.setAdapter(adapter);
        countText.setText(String.valueOf(resumen.size()));

        searchField.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                resumenFilterActive = false;
                adapter.getFilter().filter(s);
            }

            public void afterTextChanged(Editable s) {
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!searchField.getText().toString().equals("")) {
                    resumenFilterActive = true;
                    adapter.getFilter().filter(searchField.getText());
                }
            }
        });
    }
}
