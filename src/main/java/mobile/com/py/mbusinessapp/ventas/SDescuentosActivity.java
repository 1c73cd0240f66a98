package mobile.com.py.mbusinessapp.ventas;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orm.SugarRecord;

import java.util.List;

import app.adapters.DiscountRequestAdapter;
import app.adapters.DiscountRequestAdapter2;
import app.model.DiscountRequest;
import app.util.SalesListLoader;
import mobile.com.py.mbusinessapp.R;

/**
 * Discount requests: the route clients (a tap opens the request form of DiscountRequestAdapter)
 * and below them the requests already made.
 */
public class SDescuentosActivity extends AppCompatActivity implements DiscountRequestAdapter2.OnItemActionListener {

    public static DiscountRequestAdapter2 adapter;
    DiscountRequestAdapter clientesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitas_pendientes);

        ListView listView = (ListView) findViewById(R.id.list);
        EditText searchField = (EditText) findViewById(R.id.search_field);
        TextView countText = (TextView) findViewById(R.id.cantidad);

        List clientes = SalesListLoader.loadClientItems(this);
        clientesAdapter = new DiscountRequestAdapter(this, clientes);
        listView.setAdapter(clientesAdapter);
        countText.setText(String.valueOf(clientes.size()));

        RecyclerView requestsView = new RecyclerView(this);
        requestsView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DiscountRequestAdapter2(this, SugarRecord.listAll(DiscountRequest.class), this);
        requestsView.setAdapter(adapter);
        ((LinearLayout) listView.getParent()).addView(requestsView);

        searchField.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clientesAdapter.getFilter().filter(s);
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onIconClick(int position) {
    }

    @Override
    public void onMessageClick(int position) {
    }

    @Override
    public void onItemLongClick(int position) {
    }
}
