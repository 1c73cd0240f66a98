package mobile.com.py.mbusinessapp;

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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.adapter.VisitaInformeAdapter;
import app.data.ClientDao;
import app.data.PedidoRepository;
import app.model.ClientRecord;
import app.model.Cliente;
import app.model.OrderSend;
import app.model2.VisitModel;
import app.util.RecordStatus;

/**
 * Pending-visits report: visits closed but not yet sent (TEMP), with their order totals.
 */
public class VisitaInformePendiente extends AppCompatActivity {

    /** True while searching by the exact client code (search button), false for name search. */
    public static boolean searchByCode;
    VisitaInformeAdapter adapter;
    DecimalFormat amountFormat = new DecimalFormat("#,###.###");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitas_pendientes);

        ListView listView = (ListView) findViewById(R.id.list);
        final EditText searchField = (EditText) findViewById(R.id.search_field);
        ImageView searchButton = (ImageView) findViewById(R.id.buscar_codigo);
        TextView totalText = (TextView) findViewById(R.id.total_general);
        TextView countText = (TextView) findViewById(R.id.cantidad);

        ClientDao clientDao = new ClientDao(this);
        PedidoRepository pedidoRepository = new PedidoRepository(this);
        List<VisitModel> visitas = new ArrayList<>();
        double total = 0;
        for (ClientRecord visita : SugarRecord.find(ClientRecord.class, "estadoenvio = ?", RecordStatus.TEMP.name())) {
            Cliente cliente = clientDao.getClientById(visita.getQuantity());
            OrderSend pedido = pedidoRepository.findByVisita(visita.getTimestamp());
            VisitModel model = new VisitModel();
            model.setCodVisita(visita.getTimestamp().intValue());
            model.setCodCliente(visita.getQuantity());
            model.setCodClienteErp(cliente.getCodclienteerp());
            model.setRazonSocial(cliente.getRazonsocial());
            model.setDireccion(cliente.getDireccion());
            model.setTelefono(cliente.getTelefono());
            model.setCelular(cliente.getCelular());
            model.setSubtotal(pedido.getTotalOrder() != null ? pedido.getTotalOrder() : 0.0);
            model.setSubtotalNeto(pedido.getNetTotal());
            model.setSubtotalIva(pedido.getTotalIva());
            model.setSubtotalPeso(pedido.getTotalWeight());
            total += model.getSubtotal();
            visitas.add(model);
        }
        adapter = new VisitaInformeAdapter(this, visitas);
        listView.setAdapter(adapter);
        totalText.setText(amountFormat.format(total));
        countText.setText(String.valueOf(visitas.size()));

        searchField.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchByCode = false;
                adapter.getFilter().filter(s);
            }

            public void afterTextChanged(Editable s) {
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!searchField.getText().toString().equals("")) {
                    searchByCode = true;
                    adapter.getFilter().filter(searchField.getText());
                }
            }
        });
    }
}
