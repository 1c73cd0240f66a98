/*
 * Lists the blocked products and filters the list while the user types or taps the search icon.
 * Both paths filter the same adapter. Before each filter call they set the static flag
 * buscarPorCodigo: false for typing, true for the icon. The icon does nothing while the field is
 * empty.
 */
package mobile.com.py.mbusinessapp;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.List;

import app.adapter.ProductoBloqueadoAdapter;
import app.data.BlockedProductRepository;

public class DetallesProductosBloqueados extends AppCompatActivity {
    ListView listaProductos;
    EditText buscadorCampo;
    ImageView buscarCodigoBoton;
    private BlockedProductRepository productosBloqueadosDao;
    ProductoBloqueadoAdapter adaptador;

        /**
         * Static, so it is shared with any code that reads it during filtering; it holds whichever
         * value the last search set.
         */
        public static boolean buscarPorCodigo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalles_productos_bloqueados);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Productos Bloqueados");

        listaProductos = (ListView) findViewById(R.id.list);
        buscadorCampo = (EditText)findViewById(R.id.search_field);
        buscarCodigoBoton = (ImageView)findViewById(R.id.buscar_codigo);
        productosBloqueadosDao = new BlockedProductRepository(this);

        // Every blocked record is loaded once when the screen opens, and filtering works on that
        // list.
        List listado = productosBloqueadosDao.listAll();
        adaptador = new ProductoBloqueadoAdapter(this,listado);
        listaProductos.setAdapter(adaptador);

        buscadorCampo.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
              // Each keystroke filters again with the flag cleared, so text search is the default
              // mode.
              DetallesProductosBloqueados.buscarPorCodigo = false;
                adaptador.getFilter().filter(s);
            }
        });

        //buscador por codigo
        buscarCodigoBoton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field is ignored here, so the flag is never set to true for an empty
                // query.
                if(!buscadorCampo.getText().toString().equals("")){
                  DetallesProductosBloqueados.buscarPorCodigo = true;
                    adaptador.getFilter().filter(buscadorCampo.getText());
                }
            }
        });
    }
}
