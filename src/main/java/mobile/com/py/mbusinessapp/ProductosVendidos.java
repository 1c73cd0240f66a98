package mobile.com.py.mbusinessapp;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.orm.SugarRecord;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.adapter.SoldProductAdapter;
import app.data.PedidoRepository;
import app.model.OrderSend;
import app.util.DateUtil;
import app.util.SalesListLoader;

/**
 * Sold-products report: the lines of today's orders, searchable by product name.
 */
public class ProductosVendidos extends AppCompatActivity {

    SoldProductAdapter adapter;
    DecimalFormat amountFormat = new DecimalFormat("#,###.###");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitas_pendientes);

        ListView listView = (ListView) findViewById(R.id.list);
        EditText searchField = (EditText) findViewById(R.id.search_field);
        TextView totalText = (TextView) findViewById(R.id.total_general);
        TextView countText = (TextView) findViewById(R.id.cantidad);

        List productos = new ArrayList();
        List<OrderSend> pedidos = SugarRecord.find(OrderSend.class, "date(fechapedido) = ?", DateUtil.formatDate(new Date()));
        for (OrderSend pedido : pedidos) {
            productos.addAll(SalesListLoader.loadDetailItems(this, pedido.getOrderNumber()));
        }
        adapter = new SoldProductAdapter(this, productos);
        listView.setAdapter(adapter);
        totalText.setText(amountFormat.format(new PedidoRepository(this).totalGeneral()));
        countText.setText(String.valueOf(productos.size()));

        searchField.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.getFilter().filter(s);
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }
}
