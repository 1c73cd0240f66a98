/*
 * Builds a per-client "mix" checklist: for every known client code it works out which mix products
 * the client has, which sit below a minimum weight and which are still missing, then shows the
 * results in an expandable list. Each load runs on a background thread that fills the shared
 * clientSummaries list, then posts to a Handler created on the main thread, which dismisses the
 * loading dialog and refreshes the adapter and the two totals. The menu picks the data source:
 * MIXCLIENTES only, MIXCLIENTES2 only, or both merged with quantities summed. All three load
 * methods apply the same per-client and per-product status rules.
 */
package mobile.com.py.mbusinessapp.ventas;

import android.app.AlertDialog;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.data.ClientDao;
import app.data.MixClientRepository;
import app.data.MixRepository;

import app.model.AbstractRecord;
import app.model.Cliente;
import app.model.Mix;

import app.model2.MixclientesModel;

import app.util.DateUtil;

import app.adapters.RubroExpandableAdapter;

import mobile.com.py.mbusinessapp.R;

import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

public class MixActivity extends AppCompatActivity {

    /**
     * Created once, by the first load's handler; later menu loads reuse it through
     * setVisibleGroups and notifyDataSetChanged, so those paths need the first load to have
     * finished.
     */
    private RubroExpandableAdapter adapter;

    private ExpandableListView menuList;
    private EditText searchField;
    private ImageView tecladoButton;
    private TextView totalGeneral;
    private TextView totalClientes;
    private MixRepository mixRepository;
    private MixClientRepository mixClientRepository;
    private ClientDao clientDao;
    private ProgressBar progressBar;
    private AlertDialog loadingDialog;
    /**
     * Replaced before each load thread starts; a worker posts to whatever Handler the field holds
     * at the moment its load ends.
     */
    private Handler handler;
    /**
     * One list instance for the whole activity: menu loads clear it on the main thread and the
     * worker refills it in place, and the handler reads it only after the worker has finished.
     */
    private List<ClientSummary> clientSummaries;
    // se pone en false cada vez que cambia el texto de busqueda
    public static boolean expandAll =  false;
    /**
     * Static, so its value is shared by every instance of this activity and readable without a
     * reference to one.
     */
    public static boolean filterActive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_mix);
        // Pads the root view by the system bar insets, since edge-to-edge drawing would otherwise
        // place content under the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        menuList = findViewById(R.id.menu_list);
        searchField = findViewById(R.id.search_field);
        tecladoButton = findViewById(R.id.id_teclado);
        totalGeneral = findViewById(R.id.totalgeneral);
        totalClientes = findViewById(R.id.totalclientes);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The first load reads MIXCLIENTES, the same source as the docentrada menu entry, so the
        // title matches that entry.
        getSupportActionBar().setTitle("MIX X PDV - Facturas");

        mixRepository = new MixRepository(this);
        mixClientRepository = new MixClientRepository(this);
        clientDao = new ClientDao(this);

        // Shown before the worker starts and not cancelable, so the screen stays blocked until
        // handleMessage dismisses it.
        showLoadingDialog();
        clientSummaries = new ArrayList<>();
        Thread thread = new Thread() {
            public void run() {
                // loadMixFacturas fills the list in place rather than returning a new one; its
                // return value is ignored here.
                loadMixFacturas(clientSummaries);
                // The handler field is read only when the load finishes. The thread starts after
                // the field is assigned, so it sees this load's Handler.
                handler.sendEmptyMessageDelayed(0, 200);

            }
        };
        // The no-argument Handler binds to the Looper of the thread that creates it, here the main
        // thread, so handleMessage may touch views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Dismisses whichever dialog showLoadingDialog created most recently.
                loadingDialog.dismiss();
                adapter = new RubroExpandableAdapter(MixActivity.this);
                adapter.setVisibleGroups(clientSummaries);
                menuList.setAdapter(adapter);
                // Toggles the search field between the text and number keyboards; any input type
                // other than exactly TYPE_CLASS_TEXT, including text with extra flags, switches to
                // plain text.
                tecladoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getId() == R.id.id_teclado) {
                            if (searchField.getInputType() == InputType.TYPE_CLASS_TEXT) {
                                searchField.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } else {
                                searchField.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                        }
                    }
                });
                // Attached here rather than in onCreate's main body because the filter belongs to
                // the adapter, which does not exist until this point; text typed earlier filters
                // nothing.
                searchField.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        expandAll = false;
                        // The whole current text is passed to the filter on each change, not just
                        // the changed characters.
                        adapter.getFilter().filter(charSequence);
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                // Sum of productCount over all clients, that is the number of rows with mixSuma
                // above 0; clients with 3, 0 and 2 such rows give 5.
                totalGeneral.setText(String.valueOf(clientSummaries.stream().mapToInt(x -> x.productCount).sum()));
                // Counts every summary, including clients with no mix rows and those shown as not
                // found.
                totalClientes.setText(String.valueOf(clientSummaries.size()));
                super.handleMessage(msg);
            }
        };
        // Started last, after handler has been assigned, so the worker posts to this load's
        // Handler.
        thread.start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mix_x_pdv, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The three handled entries repeat one sequence: show the dialog, set the title, clear the
        // shared list, replace the handler, then start a worker running one load method.
        int id = item.getItemId();

        if (id == R.id.docentrada) {
            showLoadingDialog();
            getSupportActionBar().setTitle("MIX X PDV - Facturas");
            // Cleared before the worker starts, so the reload begins from an empty list instead of
            // appending to the previous results.
            clientSummaries.clear();
            Thread thread = new Thread() {
                public void run() {
                    loadMixFacturas(clientSummaries);
                    handler.sendEmptyMessageDelayed(0, 200);

                }
            };
            // Assigned before thread.start(); unlike the first load, this handler refreshes the
            // existing adapter and leaves the listeners already attached.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    loadingDialog.dismiss();
                    adapter.setVisibleGroups(clientSummaries);
                    adapter.notifyDataSetChanged();
                    totalGeneral.setText(String.valueOf(clientSummaries.stream().mapToInt(x -> x.productCount).sum()));
                    totalClientes.setText(String.valueOf(clientSummaries.size()));
                    super.handleMessage(msg);
                }
            };
            thread.start();
        } else if (id == R.id.visitas) {
            showLoadingDialog();
            getSupportActionBar().setTitle("MIX X PDV - Pedidos");
            clientSummaries.clear();
            Thread thread = new Thread() {
                public void run() {
                    // Reads only MIXCLIENTES2.
                    loadMixPedidos(clientSummaries);
                    handler.sendEmptyMessageDelayed(0, 200);

                }
            };
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    loadingDialog.dismiss();
                    adapter.setVisibleGroups(clientSummaries);
                    adapter.notifyDataSetChanged();
                    totalGeneral.setText(String.valueOf(clientSummaries.stream().mapToInt(x -> x.productCount).sum()));
                    totalClientes.setText(String.valueOf(clientSummaries.size()));
                    super.handleMessage(msg);
                }
            };
            thread.start();

        } else if (id == R.id.todos) {
            showLoadingDialog();
            getSupportActionBar().setTitle("MIX X PDV - Todos");
            clientSummaries.clear();
            Thread thread = new Thread() {
                public void run() {
                    // Reads both tables merged by grupo, marca and client code.
                    loadMixTodos(clientSummaries);
                    handler.sendEmptyMessageDelayed(0, 200);

                }
            };
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    loadingDialog.dismiss();
                    adapter.setVisibleGroups(clientSummaries);
                    adapter.notifyDataSetChanged();
                    totalGeneral.setText(String.valueOf(clientSummaries.stream().mapToInt(x -> x.productCount).sum()));
                    totalClientes.setText(String.valueOf(clientSummaries.size()));
                    super.handleMessage(msg);
                }
            };
            thread.start();
        } else {
            // Unhandled ids return false so the default menu handling can process them.
            return false;
        }
        return true;
    }

    //CLIENTES DE LAS TABLAS MIXCLIENTES Y MIXCLIENTES2 CON LAS CANTIDADES SUMADAS
    private List loadMixTodos(List lista) {
        // The raw List parameter is treated as List<ClientSummary>; summaries are appended to it
        // and the same list is returned.
        List<ClientSummary> datos = lista;
        // One summary is produced per distinct client code from clientDao, whether or not that
        // client has any mix rows.
        List<Integer> codientes = clientDao.getAllClients().stream().map(q -> q.getCodcliente()).distinct().collect(Collectors.toList());
        List<MixclientesModel> docentradas = (List<MixclientesModel>) mixClientRepository.loadMixClients("MIXCLIENTES");
        List<MixclientesModel> docentradas2 = (List<MixclientesModel>) mixClientRepository.loadMixClients("MIXCLIENTES2");
        // Boxed zero used as the quantity of products with no matching row.
        Integer z = 0;
        List<Cliente> clientes= null;

        List<MixclientesModel> totalizado = new ArrayList<>();
        // Merges the tables on grupo, marca and codCliente: a MIXCLIENTES row with matches gets
        // the first match's mixSuma added, so 2 and 3 give 5; further matches are not added.
        for(MixclientesModel uno: docentradas){
            List<MixclientesModel> else2 = docentradas2.stream().filter(j -> j.getGrupo().equals(uno.getGrupo()) && j.getMarca().equals(uno.getMarca()) && j.getCodCliente().equals(uno.getCodCliente())).collect(Collectors.toList());
            if(else2.size() > 0){
                // m is the same object as uno, so the sum is written into the loaded MIXCLIENTES
                // record and docentradas now carries the summed value as well.
                MixclientesModel m = uno;
                m.setMixSuma((uno.getMixSuma() + else2.get(0).getMixSuma()));
                totalizado.add(m);
            }else{
                totalizado.add(uno);
            }
        }
        // Adds MIXCLIENTES2 rows whose key has no MIXCLIENTES row, so each key from either table
        // appears in totalizado; only the keys are compared, so the sums written above do not
        // affect this check.
        for(MixclientesModel dos: docentradas2){
            List<MixclientesModel> check = docentradas.stream().filter(j -> j.getGrupo().equals(dos.getGrupo()) && j.getMarca().equals(dos.getMarca()) && j.getCodCliente().equals(dos.getCodCliente())).collect(Collectors.toList());
            if(check.size() == 0 ){
                totalizado.add(dos);
            }
        }
        // The number of Mix records is the target each client's count of positive rows is measured
        // against.
        List<Mix> mixs = SugarRecord.listAll(Mix.class);
        String canal = "";
        String subcanal = "";
        for(Integer i : codientes){
            ClientSummary clienteActual = new ClientSummary();
            // Only rows with mixSuma above 0 count toward productCount and the client status.
            List<MixclientesModel> datosClientes= totalizado.stream().filter(q -> q.getCodCliente().equals(i) && q.getMixSuma() > 0).collect(Collectors.toList());
            if(datosClientes != null && datosClientes.size() > 0 ){
                clienteActual.name = datosClientes.get(0).getRazonSocial();
                clienteActual.productCount = datosClientes.size();
            }else{
                // With no positive rows the name comes from the Cliente table; clientes is
                // reassigned only on this path, so the later else-if branch sees this client's
                // lookup.
                String[] consultadet = new String[1];
                consultadet[0] = String.valueOf(i);
                clientes = SugarRecord.find(Cliente.class, " CODCLIENTE = ?", consultadet );
                if(clientes!= null && clientes.size() > 0 ){
                    clienteActual.name = clientes.get(0).getRazonsocial();
                    clienteActual.productCount = 0;
                }else{
                    clienteActual.name = "Cliente no encontrado";
                    clienteActual.productCount = 0;
                }
            }
            clienteActual.mixCount = mixs.size();
            // Status 4 only when the count of positive rows equals the number of Mix records, 5 of
            // 5 for instance; 4 of 5 or 6 of 5 both give 3.
            if(datosClientes.size() == mixs.size()){
                clienteActual.status = 4;
            }else{
                clienteActual.status = 3;
            }
            List<AbstractRecord> sugeridos = new ArrayList<>();
            // Channel and subchannel come from the first positive row, or from the Cliente record
            // when there is none; with neither, sugeridos stays empty.
            if(datosClientes.size() > 0){
                canal = datosClientes.get(0).getCanal();
                subcanal =  datosClientes.get(0).getSubcanal2();
                String clie =String.valueOf(i);
                // Compared against DATE(P.FECHAPEDIDO), so orders match only when DateUtil.format
                // yields the same text that SQLite's DATE() returns.
                String fecha = DateUtil.format(new Date());
                // Suggested products for the client's channel and subchannel, minus any product on
                // this client's orders dated today; canal, subcanal and fecha are quoted through
                // sqlLiteral, while clie is the decimal text of the code and goes in unquoted.
                sugeridos = SugarRecord.findWithQuery(AbstractRecord.class,"SELECT  * FROM PRODUCTOSUGERIDO WHERE CODCANALERP =  "+sqlLiteral(canal)+" AND CODSUBCANALERP = "+sqlLiteral(subcanal)+" AND CODPRODUCTO NOT IN(SELECT DP.CODPRODUCTO FROM DETALLEPEDIDO DP INNER JOIN PEDIDOS P ON DP.NROPEDIDO = P.NROPEDIDO  WHERE P.CODCLIENTE = "+clie+" AND DATE(P.FECHAPEDIDO) = "+sqlLiteral(fecha)+")");

            }else if(clientes != null && clientes.size() > 0){
                canal = clientes.get(0).getCanal();
                subcanal =  clientes.get(0).getSubcanal2();
                String clie =String.valueOf(i);
                String fecha = DateUtil.format(new Date());
                sugeridos = SugarRecord.findWithQuery(AbstractRecord.class,"SELECT  * FROM PRODUCTOSUGERIDO WHERE CODCANALERP =  "+sqlLiteral(canal)+" AND CODSUBCANALERP = "+sqlLiteral(subcanal)+" AND CODPRODUCTO NOT IN(SELECT DP.CODPRODUCTO FROM DETALLEPEDIDO DP INNER JOIN PEDIDOS P ON DP.NROPEDIDO = P.NROPEDIDO  WHERE P.CODCLIENTE = "+clie+" AND DATE(P.FECHAPEDIDO) = "+sqlLiteral(fecha)+")");
            }

            List<ProductStatus> productStatusList = new ArrayList<>();
            // One ProductStatus per description of each mix group, matched against totalizado by
            // grupo, marca and client code; unlike datosClientes, rows whose mixSuma is 0 still
            // match here.
            for( String grupo: (List<String>) mixRepository.listMixGroups()){
                List<String> productos = mixRepository.loadMixDescriptions(grupo);
                for(String p: productos){
                    List<MixclientesModel> todos = totalizado.stream().filter(q -> q.getGrupo().equals(grupo) && q.getMarca().equals(p) && q.getCodCliente().equals(i)).collect(Collectors.toList());
                    ProductStatus productoActual = new ProductStatus();
                    productoActual.code = p;
                    // A matching row gives status 4 with its mixSuma as quantity, lowered to 2
                    // when mixSuma is 0 and subtotalPeso lies strictly between 0 and kgMinMix;
                    // subtotalPeso 3 against kgMinMix 10 gives 2, while 0 or 10 stays 4.
                    if(todos != null && todos.size() > 0){
                        productoActual.quantity = todos.get(0).getMixSuma();
                        productoActual.setStatus(4);
                        if(todos.get(0).getMixSuma() == 0 && todos.get(0).getSubtotalPeso() < todos.get(0).getKgMinMix() && todos.get(0).getSubtotalPeso() > 0){
                            productoActual.setStatus(2);
                        }
                    }else{
                        // With no row the status is 1 when the client has any remaining suggestion
                        // at all, otherwise 3; the test is on the whole sugeridos list, not on
                        // whether this product is in it.
                        if(sugeridos.size() > 0){
                            productoActual.setStatus(1);
                        }else {
                            productoActual.setStatus(3);
                        }
                        productoActual.quantity = z;
                    }
                    productStatusList.add(productoActual);
                }

            }
            // Sorted ascending by status, so 1, 2, 3 then 4; sorting an ordered stream is stable,
            // keeping the group and description order within each status.
            clienteActual.products.addAll(productStatusList.stream().sorted(Comparator.comparingInt(ProductStatus::getStatus))
                    .collect(Collectors.toList()));
            datos.add(clienteActual);
        }
        return datos;
    }

    //SOLO LOS CLIENTES EN LA TABLA MIXCLIENTES
    private List loadMixFacturas(List lista) {
        // Same rules as loadMixTodos, but both the positive-row count and the per-product match
        // read MIXCLIENTES alone, with no merging.
        List<ClientSummary> datos = lista;
        List<Integer> codientes = clientDao.getAllClients().stream().map(q -> q.getCodcliente()).distinct().collect(Collectors.toList());
        List<MixclientesModel> docentradas = (List<MixclientesModel>) mixClientRepository.loadMixClients("MIXCLIENTES");
        Integer z = 0;
        List<Cliente> clientes= null;

        List<Mix> mixs = SugarRecord.listAll(Mix.class);
        String canal = "";
        String subcanal = "";
        for(Integer i : codientes){
            ClientSummary clienteActual = new ClientSummary();
            // Only rows with mixSuma above 0 count toward productCount and the status below.
            List<MixclientesModel> datosClientes= docentradas.stream().filter(q -> q.getCodCliente().equals(i)  && q.getMixSuma() > 0).collect(Collectors.toList());
            if(datosClientes != null && datosClientes.size() > 0 ){
                clienteActual.name = datosClientes.get(0).getRazonSocial();
                clienteActual.productCount = datosClientes.size();
            }else{
                String[] consultadet = new String[1];
                consultadet[0] = String.valueOf(i);
                // Fallback lookup in the Cliente table, which also supplies channel and subchannel
                // for the suggestion query when the client has no positive rows.
                clientes = SugarRecord.find(Cliente.class, " CODCLIENTE = ?", consultadet );
                if(clientes!= null && clientes.size() > 0 ){
                    clienteActual.name = clientes.get(0).getRazonsocial();
                    clienteActual.productCount = 0;
                }else{
                    clienteActual.name = "Cliente no encontrado";
                    clienteActual.productCount = 0;
                }
            }
            clienteActual.mixCount = mixs.size();
            // Status 4 only when the positive-row count equals the number of Mix records; any
            // other count gives 3.
            if(datosClientes.size() == mixs.size()){
                clienteActual.status = 4;
            }else{
                clienteActual.status = 3;
            }
            List<AbstractRecord> sugeridos = new ArrayList<>();
            if(datosClientes.size() > 0){
                canal = datosClientes.get(0).getCanal();
                subcanal =  datosClientes.get(0).getSubcanal2();
                String clie =String.valueOf(i);
                String fecha = DateUtil.format(new Date());
                // Same suggestion query as in loadMixTodos: suggestions for the channel pair,
                // minus products ordered by this client today.
                sugeridos = SugarRecord.findWithQuery(AbstractRecord.class,"SELECT  * FROM PRODUCTOSUGERIDO WHERE CODCANALERP =  "+sqlLiteral(canal)+" AND CODSUBCANALERP = "+sqlLiteral(subcanal)+" AND CODPRODUCTO NOT IN(SELECT DP.CODPRODUCTO FROM DETALLEPEDIDO DP INNER JOIN PEDIDOS P ON DP.NROPEDIDO = P.NROPEDIDO  WHERE P.CODCLIENTE = "+clie+" AND DATE(P.FECHAPEDIDO) = "+sqlLiteral(fecha)+")");

            }else if(clientes != null && clientes.size() > 0){
                canal = clientes.get(0).getCanal();
                subcanal =  clientes.get(0).getSubcanal2();
                String clie =String.valueOf(i);
                String fecha = DateUtil.format(new Date());
                sugeridos = SugarRecord.findWithQuery(AbstractRecord.class,"SELECT  * FROM PRODUCTOSUGERIDO WHERE CODCANALERP =  "+sqlLiteral(canal)+" AND CODSUBCANALERP = "+sqlLiteral(subcanal)+" AND CODPRODUCTO NOT IN(SELECT DP.CODPRODUCTO FROM DETALLEPEDIDO DP INNER JOIN PEDIDOS P ON DP.NROPEDIDO = P.NROPEDIDO  WHERE P.CODCLIENTE = "+clie+" AND DATE(P.FECHAPEDIDO) = "+sqlLiteral(fecha)+")");
            }

            List<ProductStatus> productStatusList = new ArrayList<>();
            for( String grupo: (List<String>) mixRepository.listMixGroups()){
                List<String> productos = mixRepository.loadMixDescriptions(grupo);
                for(String p: productos){
                    // Rows with mixSuma 0 still match here, which is how status 2 can arise for a
                    // product.
                    List<MixclientesModel> todos = docentradas.stream().filter(q -> q.getGrupo().equals(grupo) && q.getMarca().equals(p) && q.getCodCliente().equals(i)).collect(Collectors.toList());
                    ProductStatus productoActual = new ProductStatus();
                    productoActual.code = p;
                    if(todos != null && todos.size() > 0){
                        productoActual.quantity = todos.get(0).getMixSuma();
                        productoActual.setStatus(4);
                        if(todos.get(0).getMixSuma() == 0 && todos.get(0).getSubtotalPeso() < todos.get(0).getKgMinMix() && todos.get(0).getSubtotalPeso() > 0){
                            productoActual.setStatus(2);
                        }
                    }else{
                        // Status 1 depends only on whether any suggestion exists for the client,
                        // not on this product.
                        if(sugeridos.size() > 0){
                            productoActual.setStatus(1);
                        }else {
                            productoActual.setStatus(3);
                        }
                        productoActual.quantity = z;
                    }
                    productStatusList.add(productoActual);
                }

            }
            // Ascending status order puts suggested products first and fully covered ones last.
            clienteActual.products.addAll(productStatusList.stream().sorted(Comparator.comparingInt(ProductStatus::getStatus))
                    .collect(Collectors.toList()));
            datos.add(clienteActual);
        }
        return datos;
    }

    //SOLO CLIENTES EN LA TABLA MIXCLIENTES2
    private List loadMixPedidos(List lista) {
        // Same as loadMixFacturas with MIXCLIENTES2 as the only source.
        List<ClientSummary> datos = lista;
        List<Integer> codientes = clientDao.getAllClients().stream().map(q -> q.getCodcliente()).distinct().collect(Collectors.toList());
        List<MixclientesModel> docentradas = (List<MixclientesModel>) mixClientRepository.loadMixClients("MIXCLIENTES2");
        Integer z = 0;
        List<Cliente> clientes= null;

        List<Mix> mixs = SugarRecord.listAll(Mix.class);
        String canal = "";
        String subcanal = "";
        for(Integer i : codientes){
            ClientSummary clienteActual = new ClientSummary();
            // Only rows with mixSuma above 0 count toward productCount and the status below.
            List<MixclientesModel> datosClientes= docentradas.stream().filter(q -> q.getCodCliente().equals(i) && q.getMixSuma() > 0).collect(Collectors.toList());
            if(datosClientes != null && datosClientes.size() > 0 ){
                clienteActual.name = datosClientes.get(0).getRazonSocial();
                clienteActual.productCount = datosClientes.size();
            }else{
                String[] consultadet = new String[1];
                consultadet[0] = String.valueOf(i);
                clientes = SugarRecord.find(Cliente.class, " CODCLIENTE = ?", consultadet );
                if(clientes!= null && clientes.size() > 0 ){
                    clienteActual.name = clientes.get(0).getRazonsocial();
                    clienteActual.productCount = 0;
                }else{
                    clienteActual.name = "Cliente no encontrado";
                    clienteActual.productCount = 0;
                }
            }
            clienteActual.mixCount = mixs.size();
            // Status 4 only when the positive-row count equals the number of Mix records; any
            // other count gives 3.
            if(datosClientes.size() == mixs.size()){
                clienteActual.status = 4;
            }else{
                clienteActual.status = 3;
            }
            List<AbstractRecord> sugeridos = new ArrayList<>();
            if(datosClientes.size() > 0){
                canal = datosClientes.get(0).getCanal();
                subcanal =  datosClientes.get(0).getSubcanal2();
                String clie =String.valueOf(i);
                String fecha = DateUtil.format(new Date());
                sugeridos = SugarRecord.findWithQuery(AbstractRecord.class,"SELECT  * FROM PRODUCTOSUGERIDO WHERE CODCANALERP =  "+sqlLiteral(canal)+" AND CODSUBCANALERP = "+sqlLiteral(subcanal)+" AND CODPRODUCTO NOT IN(SELECT DP.CODPRODUCTO FROM DETALLEPEDIDO DP INNER JOIN PEDIDOS P ON DP.NROPEDIDO = P.NROPEDIDO  WHERE P.CODCLIENTE = "+clie+" AND DATE(P.FECHAPEDIDO) = "+sqlLiteral(fecha)+")");

            }else if(clientes != null && clientes.size() > 0){
                canal = clientes.get(0).getCanal();
                subcanal =  clientes.get(0).getSubcanal2();
                String clie =String.valueOf(i);
                String fecha = DateUtil.format(new Date());
                sugeridos = SugarRecord.findWithQuery(AbstractRecord.class,"SELECT  * FROM PRODUCTOSUGERIDO WHERE CODCANALERP =  "+sqlLiteral(canal)+" AND CODSUBCANALERP = "+sqlLiteral(subcanal)+" AND CODPRODUCTO NOT IN(SELECT DP.CODPRODUCTO FROM DETALLEPEDIDO DP INNER JOIN PEDIDOS P ON DP.NROPEDIDO = P.NROPEDIDO  WHERE P.CODCLIENTE = "+clie+" AND DATE(P.FECHAPEDIDO) = "+sqlLiteral(fecha)+")");
            }

            List<ProductStatus> productStatusList = new ArrayList<>();
            for( String grupo: (List<String>) mixRepository.listMixGroups()){
                List<String> productos = mixRepository.loadMixDescriptions(grupo);
                for(String p: productos){
                    // Matches on grupo, marca and client code in MIXCLIENTES2 alone.
                    List<MixclientesModel> todos = docentradas.stream().filter(q -> q.getGrupo().equals(grupo) && q.getMarca().equals(p) && q.getCodCliente().equals(i)).collect(Collectors.toList());
                    ProductStatus productoActual = new ProductStatus();
                    productoActual.code = p;
                    if(todos != null && todos.size() > 0){
                        productoActual.quantity = todos.get(0).getMixSuma();
                        productoActual.setStatus(4);
                        // Status 2 needs mixSuma 0 and subtotalPeso strictly between 0 and
                        // kgMinMix; other matching rows keep 4.
                        if(todos.get(0).getMixSuma() == 0 && todos.get(0).getSubtotalPeso() < todos.get(0).getKgMinMix() && todos.get(0).getSubtotalPeso() > 0){
                            productoActual.setStatus(2);
                        }
                    }else{
                        if(sugeridos.size() > 0){
                            productoActual.setStatus(1);
                        }else {
                            productoActual.setStatus(3);
                        }
                        productoActual.quantity = z;
                    }
                    productStatusList.add(productoActual);
                }

            }
            // Ascending status order puts suggested products first and fully covered ones last.
            clienteActual.products.addAll(productStatusList.stream().sorted(Comparator.comparingInt(ProductStatus::getStatus))
                    .collect(Collectors.toList()));
            datos.add(clienteActual);
        }
        return datos;
    }

    /**
     * String.valueOf turns null into the text null before escaping; sqlEscapeString then wraps the
     * value in single quotes and doubles inner quotes, so a'b becomes 'a''b'.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Builds a new non-cancelable dialog on each call and stores it in loadingDialog, replacing
     * the reference to any earlier one; it creates and shows views, so it must run on the main
     * thread.
     */
    public void showLoadingDialog() {

        LinearLayout progressBarLayout = new LinearLayout(MixActivity.this);
        progressBarLayout.setOrientation(LinearLayout.HORIZONTAL);
        progressBarLayout.setPadding(30, 30, 30, 30);
        progressBarLayout.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams progressBarLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        progressBarLayoutParams.gravity = Gravity.CENTER;
        progressBarLayout.setLayoutParams(progressBarLayoutParams);

        // A new ProgressBar replaces the field's previous value on each call.
        progressBar = new ProgressBar(MixActivity.this);
        progressBar.setIndeterminate(true);
        progressBar.setPadding(0, 0, 30, 0);
        progressBar.setLayoutParams(progressBarLayoutParams);

        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvParams.gravity = Gravity.CENTER;

        TextView tvText = new TextView(MixActivity.this);
        tvText.setText("Cargando ...");
        tvText.setTextColor(Color.parseColor("#000000"));
        tvText.setTextSize(20);
        tvText.setLayoutParams(tvParams);

        progressBarLayout.addView(progressBar);
        progressBarLayout.addView(tvText);

        AlertDialog.Builder builder = new AlertDialog.Builder(MixActivity.this);
        builder.setCancelable(false);
        builder.setView(progressBarLayout);
        loadingDialog = builder.create();
        loadingDialog.show();
        // The window attributes are copied, given wrap-content width and height, and set back, so
        // only the size of the shown dialog changes.
        if (loadingDialog.getWindow() != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(loadingDialog.getWindow().getAttributes());
            int width = WindowManager.LayoutParams.WRAP_CONTENT;
            int height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = width;
            layoutParams.height = height;
            loadingDialog.getWindow().setAttributes(layoutParams);

        }
    }

    /**
     * One group in the list: productCount is the number of positive mix rows, mixCount the total
     * number of Mix records, status 3 or 4 from comparing the two, and products is already sorted
     * by status.
     */
    public static class ClientSummary {
        public String name;
        public Integer productCount;
        public Integer mixCount;
        public int status;
        public List<ProductStatus> products = new ArrayList();
    }

    /**
     * One product line: code holds the description it was matched on as marca, quantity is the
     * row's mixSuma or 0, and status ranges from 1 to 4.
     */
    public static class ProductStatus {
        public String code;
        public Integer quantity;
        public int status;

        /**
         * Used as the sort key when the load methods order a client's products.
         */
        public int getStatus() { return status;}
        public void setStatus(int status) { this.status = status;}
    }

}
