/*
 * Shows the kit product list for one order and filters it from a search field. The order number
 * arrives as the "nropedido" extra. onCreate looks up the order, then its client, shows the client
 * text and builds a KitAdapter over loadProducts for that order. Typing and the code button both
 * run the adapter's filter; searchByCode tells the two paths apart.
 */
package mobile.com.py.mbusinessapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.KitAdapter;

import app.data.ClientDao;
import app.data.PedidoRepository;

import app.util.SalesListLoader;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;

public class DetalleKit extends AppCompatActivity {

    private TextView razonSocialText;
    private ClientDao clienteManager;
    private PedidoRepository repository;
    /**
     * Null when the intent has no extras, and passed as is to the order lookup and to
     * loadProducts.
     */
    Long nroPedido;
    /**
     * searchField, adapter and searchByCode are static, so other classes can read them. They hold
     * this instance's state until another DetalleKit is created or this one is destroyed.
     */
    public static EditText searchField;
    private ImageView buscarCodigoButton;
    public static KitAdapter adapter;
    public static boolean searchByCode=false;
    // alterna el teclado del campo de busqueda entre texto y numerico
    public void habilitar(View view) {

        switch (view.getId()){

            case R.id.id_teclado:

                if (searchField.getInputType() == InputType.TYPE_CLASS_TEXT) {

                    searchField.setInputType(InputType.TYPE_CLASS_NUMBER);

                } else {

                    searchField.setInputType(InputType.TYPE_CLASS_TEXT);
                }

                break;

        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_kit);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("Kit");
        searchField=findViewById(R.id.search_field);
        buscarCodigoButton=findViewById(R.id.buscar_codigo);
        razonSocialText=findViewById(R.id.id_razonsocial);
        clienteManager = new ClientDao(this);
        repository=new PedidoRepository(this);
        Intent intent=getIntent();
        Bundle parametros = intent.getExtras();
        if (parametros !=null) {
            nroPedido=parametros.getLong("nropedido");
        }
        // Order, then its client code parsed as an Integer, then the client. A client code that is
        // not a whole number makes Integer.valueOf throw NumberFormatException and stops onCreate.
        razonSocialText.setText(clienteManager.getClientById(Integer.valueOf(repository.findByNropedido(nroPedido).getClientCode())).getConcatcliente());
        ListView listView = (ListView) findViewById(R.id.activity_listview_kit);
        System.out.println("Nro pedido detallekit :"+nroPedido);
        // Assigned to the static field before the listeners below use it, so the filter always
        // acts on this instance's adapter.
        adapter = new KitAdapter(this, SalesListLoader.loadProducts(this,nroPedido));
        SwingBottomInAnimationAdapter animAdapter=new SwingBottomInAnimationAdapter(adapter);
        animAdapter.setAbsListView(listView);
        listView.setAdapter(animAdapter);
        animAdapter.getViewAnimator().setAnimationDelayMillis(300);

        listView.setClipToPadding(false);
        listView.setDivider(null);
        // 8 dp gaps between rows and 12 dp padding, converted to pixels for the current screen
        // density.
        int listPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        listView.setDividerHeight(listPadding);
        listView.setFadingEdgeLength(0);
        listView.setFitsSystemWindows(true);
        listPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        listView.setPadding(listPadding, listPadding, listPadding, listPadding);
        listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
       searchField.addTextChangedListener(new TextWatcher() {
           @Override
           public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
           }

           @Override
           public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
               // Typing always clears searchByCode before filtering, so a code search lasts only
               // until the next edit.
               searchByCode=false;
               adapter.getFilter().filter(charSequence);
           }

           @Override
           public void afterTextChanged(Editable editable) {

           }
       });
        buscarCodigoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field is ignored. Otherwise searchByCode is set before the filter runs.
                if(!searchField.getText().toString().equals("")) {
                    searchByCode=true;
                    adapter.getFilter().filter(searchField.getText());
                }
            }
        });

    }


    @Override
    protected void onPause() {
        // Always call the superclass method first

        super.onPause();

    }
    @Override
    public void onResume() {  // After a pause OR at startup

        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // Clears the statics only when they still point at this instance's field, so a newer
        // DetalleKit that has already replaced them keeps its own.
        if (searchField != null && searchField == findViewById(R.id.search_field)) {
            searchField = null;
            adapter = null;
        }
        super.onDestroy();
    }



}
