/*
 * Shows the products available for the client of the visit in progress, on three tabs: AI
 * suggestions, suggested products and all articles. onCreate reads the started visit and its
 * client, shows a blocking spinner and loads the three lists on a background thread. That thread
 * then posts a message, and the main-thread handler builds the adapters, pager and tabs and wires
 * the search field, the code button and the kit and cart icons. The order number arrives as the
 * "nropedido" extra and is passed on to DetalleKit and CargarPedidos. Static fields expose this
 * activity, its suggestion adapters, the count labels and the exact-match flag to other classes.
 */
package mobile.com.py.mbusinessapp;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import androidx.activity.EdgeToEdge;

import app.data.ClientDao;
import app.data.DetallePedidoRepository;
import app.data.PedidoRepository;
import app.data.VisitaRepository;

import app.adapter.ProductoAdapter;

import app.model.Cliente;
import app.model.ClientRecord;

import app.util.SalesListLoader;

import androidx.core.graphics.Insets;

import com.google.android.material.tabs.TabLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PagerAdapter;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;

public class Detalle extends AppCompatActivity  {

    //Iconos menú
    private ImageView kitImage;
    private ImageView carritoImage;
    private EditText searchField;
    private TextView razonSocialText,cantidadText;
    private ImageView buscarCodigoButton;
    PedidoRepository repository;
    VisitaRepository pedidoManager;
    ClientDao clientDao;
    private Cliente cliente;
    /**
     * Visit returned by getVisitaIniciada; onBackPressed reads its status and timestamp, and
     * onCreate uses its getQuantity value as the client id.
     */
    ClientRecord pedido;
    /**
     * Assigned only when the intent carries extras; otherwise it stays null and is passed as null
     * to the loaders, the child screens and getDetallesPedido.
     */
    Long  nroPedido;

    /**
     * Receives the one message posted by the loading thread; all setup that needs the three lists
     * happens there.
     */
    private Handler handler;
    /**
     * Static reference to the latest created instance, set in onCreate.
     */
    public static AppCompatActivity activity;
    /**
     * Static and null until the handler has run.
     */
    public static ProductoAdapter sugeridosAdapter,sugeridosIaAdapter;
    private ProgressDialog progressDialog;
    /**
     * Assigned on the loading thread before it posts its message, so the handler reads them only
     * after all three are set.
     */
    private ArrayList articulos,sugeridos,sugeridosIa;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private DetalleTabsAdapter pagerAdapter;
    ProductoAdapter articulosAdapter;
    LinearLayout sugeridosLayout,sugeridosIaLayout,articulosLayout;
    ListView sugeridosList,sugeridosIaList,articulosList;
    /**
     * Groups thousands and keeps up to three decimals, using the default locale's symbols:
     * 1234567.5 becomes "1,234,567.5" with comma grouping.
     */
    DecimalFormat decimalFormat= new DecimalFormat("#,###.###");
    /**
     * Set to true only by the code button before filtering, and reset to false on every text
     * change.
     */
    public static  boolean exactMatch=false;
    /**
     * Static count labels in the tab headers, looked up in the handler once the custom tab views
     * exist.
     */
    public static TextView cantidadSugeridosText,cantidadSugeridosIaText,cantidadArticulosText;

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
    public void onBackPressed() {
        if (pedido.getStatus() == 1) {
            AlertDialog.Builder salir = new AlertDialog.Builder(this);
            salir.setMessage("¿Debe guardar Pedido? Es una Modificacion");
            salir.setCancelable(false);
            salir.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    })
                    .show();
        } else {
            if (pedido.getTimestamp() != null) {

                AlertDialog.Builder salir = new AlertDialog.Builder(this);
                salir.setMessage("¿Está seguro de salir?");
                salir.setCancelable(false);
                salir.setPositiveButton("Si", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // Non-null visitasData means the visit list screen has been built. Its
                        // total and three lists are reloaded before finishing so it reflects this
                        // order. Each loader runs twice here, once for the count and once for the
                        // list.
                        if(VisitaActivity.visitasData !=null) {
                            VisitaActivity.total_general.setText(decimalFormat.format(repository.totalGeneral()));
                            VisitaActivity.cantidadVisita.setText(String.valueOf(SalesListLoader.loadPendingVisitClients(Detalle.this).size()));
                            VisitaActivity.cantidadAprobado.setText(String.valueOf(SalesListLoader.loadTodayVisits(Detalle.this).size()));
                            VisitaActivity.cantidadRechazado.setText(String.valueOf(SalesListLoader.loadClosedVisits(Detalle.this).size()));
                            VisitaActivity.visitasData.replaceItems(SalesListLoader.loadPendingVisitClients(Detalle.this));
                            VisitaActivity.aprobadosData.replaceItems(SalesListLoader.loadTodayVisits(Detalle.this));
                            VisitaActivity.rechazadosData.replaceItems(SalesListLoader.loadClosedVisits(Detalle.this));
                        }


                        finish();
                    }
                })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                        .show();
            } else {
                finish();
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle);
        EdgeToEdge.enable(this);

        // Padding the root by the system bar insets keeps the content from being drawn under the
        // status and navigation bars after EdgeToEdge.enable.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });


        Detalle.activity=this;
        setSupportActionBar(findViewById(R.id.toolbar_detalles));
        kitImage=findViewById(R.id.producto_kit);
        carritoImage=findViewById(R.id.toolbar_carrito);
        cantidadText=findViewById(R.id.toolbar_cantidad);
        searchField=findViewById(R.id.search_field);
        buscarCodigoButton=findViewById(R.id.buscar_codigo);
        razonSocialText=findViewById(R.id.id_razonsocial);
        repository=new PedidoRepository(this);
        pedidoManager=new VisitaRepository(this);
        clientDao=new ClientDao(this);
        // This visit must exist before the client lookup below, which takes its id from the visit.
        pedido=pedidoManager.getVisitaIniciada();
        Intent intent=getIntent();
        Bundle parametros = intent.getExtras();
        if (parametros !=null) {
            nroPedido=parametros.getLong("nropedido");
        }
        cliente=clientDao.getClientById(pedido.getQuantity());
        String texto = cliente.getConcatcliente()+ " - CANAL "+cliente.getCanal()+"/ SUBCANAL "+cliente.getSubcanal();
        // indexOf returns the first match in the whole string, client text included. For "ACME -
        // CANAL x/ SUBCANAL y", CANAL is found at 7 and bold covers 7 to 12. SUBCANAL gets its own
        // span after the slash.
        int indexInicioCanal = texto.indexOf("CANAL");
        int indexInicioSubCanal = texto.indexOf("SUBCANAL");

        SpannableString spanString = new SpannableString(texto);

        spanString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                indexInicioCanal,  indexInicioCanal+ "CANAL".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                indexInicioSubCanal,  indexInicioSubCanal+ "SUBCANAL".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        razonSocialText.setText(spanString);

        // Not cancelable, so the user waits until the handler dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Espera por favor!!");
        progressDialog.setMessage("Espere!!");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        // The no-argument Handler binds to the looper of the creating thread, the main thread
        // here, so handleMessage may touch views.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                progressDialog.dismiss();

                //productos sugeridos para el cliente
                sugeridosAdapter =new ProductoAdapter(Detalle.this, sugeridos);
                //todos los articulos
                articulosAdapter =new ProductoAdapter(Detalle.this, articulos);
                //toma las compras sugeridas por la ia
                sugeridosIaAdapter =new ProductoAdapter(Detalle.this, sugeridosIa);
                //tabs layout
                viewPager=findViewById(R.id.viewpager);
                // This adapter builds each page once and caches the layouts in the outer fields,
                // so the adapters above must exist before the pager asks for a page.
                pagerAdapter=new DetalleTabsAdapter();
                viewPager.setAdapter(pagerAdapter);
                tabLayout=findViewById(R.id.tabs);
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                tabLayout.setupWithViewPager(viewPager);
                // setupWithViewPager created one tab per page, three in all, so tabs 0 to 2 exist.
                // The custom views order is: AI suggestions at 0, suggestions at 1, articles at 2.
                tabLayout.getTabAt(1)
                        .setCustomView(LayoutInflater.from(getApplicationContext()).inflate(R.layout.tab_layout_sugerido, null, false));
                tabLayout.getTabAt(2).setCustomView(LayoutInflater
                        .from(getApplicationContext())
                        .inflate(R.layout.tab_layout_articulo, null, false));
                tabLayout.getTabAt(0).setCustomView(LayoutInflater
                        .from(getApplicationContext())
                        .inflate(R.layout.tab_layout_sugerido_ia,null,false));
                // These ids live in the custom tab views just inflated, so the lookups must come
                // after setCustomView.
                cantidadSugeridosText=findViewById(R.id.cantidad_sugeridos);
                cantidadSugeridosIaText=findViewById(R.id.cantidad_sugeridos_ia);
                cantidadArticulosText=findViewById(R.id.cantidad_articulos);
                cantidadSugeridosText.setText(String.valueOf(sugeridos.size()));
                cantidadSugeridosIaText.setText(String.valueOf(sugeridosIa.size()));
                cantidadArticulosText.setText(String.valueOf(articulos.size()));
                //al cambiar el foco del campo de busqueda mueve el pager a la pestaña de articulos
                searchField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        viewPager.setCurrentItem(2);
                    }
                });
                //evento de teclado
                searchField.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Every keystroke shows the articles page, clears exactMatch and filters
                        // the articles adapter by the current text.
                        viewPager.setCurrentItem(2);
                        exactMatch=false;
                        articulosAdapter.getFilter().filter(charSequence);
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                buscarCodigoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(2);
                        // An empty field is ignored. Otherwise exactMatch is set before the filter
                        // runs, so the filter sees the code search.
                        if(!searchField.getText().toString().equals("")) {
                            exactMatch=true;
                            articulosAdapter.getFilter().filter(searchField.getText());
                        }
                    }
                });
                kitImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent =new Intent(Detalle.this,DetalleKit.class);
                        // Both icons pass the same order number their screens read as "nropedido".
                        intent.putExtra("nropedido",nroPedido);
                        startActivity(intent);
                    }
                });


                carritoImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent =new Intent(Detalle.this,CargarPedidos.class);
                        intent.putExtra("nropedido",nroPedido);
                        startActivity(intent);
                    }
                });
                super.handleMessage(msg);
            }
        };
        // Loads all products, the client's suggestions for this order and the AI suggestions off
        // the main thread.
        new Thread() {
            public void run() {
                articulos =SalesListLoader.loadAllProducts(Detalle.this);
                    sugeridos =SalesListLoader.loadSuggestedProducts(Detalle.this,cliente,nroPedido);
                    sugeridosIa =SalesListLoader.fetchIaSuggestions(Detalle.this,cliente);

                // Posted 200 ms after the three loads finish, and only once. The handler therefore
                // runs once per onCreate.
                handler.sendEmptyMessageDelayed(0, 200);

            }
        }.start();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // app icon in action bar clicked; go home
                finish();
                break;

            case R.id.action_listar:
                Intent intent3 =new Intent(Detalle.this,CargarPedidos.class);
                intent3.putExtra("nropedido",nroPedido);
                startActivity(intent3);
                break;

        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onDestroy() {
        // A screen closed or recreated while its lists still load takes its dialog window with it.
        progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clears any search left from before. The cart count is the number of detail lines of the
        // order, re-read on each resume so lines added in other screens are counted.
        searchField.setText("");
        DetallePedidoRepository detalleRepo=new DetallePedidoRepository(Detalle.this);
        cantidadText.setText(String.valueOf(detalleRepo.getDetallesPedido(nroPedido).size()));
    }


    /**
     * The three pages are built once and cached in the outer fields. Later calls to instantiateItem reattach the
     * same view instead of inflating a new one.
     */
    public class DetalleTabsAdapter extends PagerAdapter {
        /**
         * Read only for its length, which gives the pager three pages.
         */
        private  final int[] PAGE_TITLES = new int[] {
                R.string.page1,
                R.string.page2,
                R.string.page3

        };
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view. The cached layout stays in its field and instantiateItem
            // adds it back later.
            container.removeView((View) object);
        }
        @Override
        public int getCount() {
            return PAGE_TITLES.length;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // Positions 0 and 1 get fixed text and position 2 gets null.
            if(position == 0)
                return "VISITAS 5";
            else if (position == 1)
                return "APROBADO 7";

            return null;
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {

             View view = null;
            switch (position) {
                case 0:
                    // Page 0 wraps the AI adapter in a swing-in animation adapter with a 300 ms
                    // animation delay. Dividers become 8 dp gaps and the list gets 12 dp padding.
                    // At density 2.0 these are 16 and 24 pixels.
                    if (sugeridosIaLayout == null) {
                        sugeridosIaLayout = (LinearLayout) LayoutInflater.from(Detalle.this).inflate(R.layout.page_sugeridos_ia, container, false);
                        sugeridosIaList = (ListView) sugeridosIaLayout.findViewById(R.id.activity_listview);
                        SwingBottomInAnimationAdapter animAdapter=new SwingBottomInAnimationAdapter(sugeridosIaAdapter);
                        animAdapter.setAbsListView(sugeridosIaList);
                        sugeridosIaList.setAdapter(animAdapter);
                        animAdapter.getViewAnimator().setAnimationDelayMillis(300);
                        // With clipping off, rows scroll through the padding instead of being cut
                        // at its edge.
                        sugeridosIaList.setClipToPadding(false);
                        sugeridosIaList.setDivider(null);
                        int listPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
                        sugeridosIaList.setDividerHeight(listPadding);
                        sugeridosIaList.setFadingEdgeLength(0);
                        sugeridosIaList.setFitsSystemWindows(true);
                        listPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
                        sugeridosIaList.setPadding(listPadding, listPadding, listPadding, listPadding);
                        sugeridosIaList.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                    }
                    view = sugeridosIaLayout;
                    break;

                case 1:
                    // Same setup as page 0, over the suggestions adapter.
                    if (sugeridosLayout== null) {
                        sugeridosLayout = (LinearLayout) LayoutInflater.from(Detalle.this).inflate(R.layout.page_sugeridos, container, false);
                        sugeridosList = (ListView) sugeridosLayout.findViewById(R.id.activity_listview);
                        SwingBottomInAnimationAdapter animAdapter=new SwingBottomInAnimationAdapter( sugeridosAdapter);
                        animAdapter.setAbsListView(sugeridosList);
                        sugeridosList.setAdapter(animAdapter);
                        animAdapter.getViewAnimator().setAnimationDelayMillis(300);
                        sugeridosList.setClipToPadding(false);
                        sugeridosList.setDivider(null);
                        int listPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
                        sugeridosList.setDividerHeight(listPadding);
                        sugeridosList.setFadingEdgeLength(0);
                        sugeridosList.setFitsSystemWindows(true);
                        listPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
                        sugeridosList.setPadding(listPadding, listPadding, listPadding, listPadding);
                        sugeridosList.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                    }
                    view = sugeridosLayout;
                    break;

                case 2:
                    // Same setup, over the articles adapter, which the search field and code
                    // button filter.
                    if ( articulosLayout== null) {
                        articulosLayout = (LinearLayout) LayoutInflater.from(Detalle.this).inflate(R.layout.page_articulos, container, false);
                        articulosList= (ListView) articulosLayout.findViewById(R.id.activity_listview);
                        SwingBottomInAnimationAdapter animAdapter=new SwingBottomInAnimationAdapter( articulosAdapter);
                        animAdapter.setAbsListView(articulosList);
                        articulosList.setAdapter(animAdapter);
                        animAdapter.getViewAnimator().setAnimationDelayMillis(300);
                        articulosList.setClipToPadding(false);
                        articulosList.setDivider(null);
                        int listPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
                        articulosList.setDividerHeight(listPadding);
                        articulosList.setFadingEdgeLength(0);
                        articulosList.setFitsSystemWindows(true);
                        listPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
                        articulosList.setPadding(listPadding, listPadding, listPadding, listPadding);
                        articulosList.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                    }
                    view = articulosLayout;
                    break;
            }

            // A position outside 0 to 2 leaves view null, and addView would throw. getCount() returns 3,
            // so only 0 to 2 are requested.
            container.addView(view, 0);
            return view;
        }

    }


}
