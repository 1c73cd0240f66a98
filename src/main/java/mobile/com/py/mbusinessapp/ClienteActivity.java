/*
 * Presents clients in two tabs, those not yet in the census and those already in it, each with a
 * count, an animated searchable list and an add button that opens RegistroCliente. onCreate fills
 * the counts from SalesListLoader and reopens ActualizarCliente if CensusClientDao reports a
 * pending census. It then builds a static Picasso instance whose OkHttp client answers
 * authentication challenges with the session user's Basic credentials. ClientesPagerAdapter builds
 * each page once on demand and keeps it in a field, so its list and filter state persist when the
 * pager removes it. Adapters, count labels, filter flags and the Picasso instance are static, so
 * they can be reached through the class rather than an instance.
 */
package mobile.com.py.mbusinessapp;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.data.CensusClientDao;
import app.data.ConfigDao;
import app.model.ClientCenso;
import app.model.Usuario;
import app.adapter.ClienteAdapter;
import app.adapter.ClienteAdapter2;
import app.util.SalesListLoader;

import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import okhttp3.Authenticator;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;

public class ClienteActivity extends AppCompatActivity {

    ClientesPagerAdapter adaptadorPaginas;
    /**
     * Replaced each time page one is inflated, so it always refers to the adapter of the latest
     * page one.
     */
    public static ClienteAdapter2 filtroClientesAdapter;
    public static ClienteAdapter adaptadorClientesActualizados;
    ListView listaClientesActualizados;
    TabLayout tabs;
    ViewPager viewPager;

    /**
     * Record whether the latest filter on each list came from typing (false) or from that page's
     * search button (true).
     */
    public static boolean filtroClientesPorBoton=false;
    public static boolean filtroActualizadosPorBoton=false;



    /**
     * Set in onCreate from the sizes of the same two queries that feed the page lists.
     */
    public static TextView textoCantidadClientes;
    public static TextView textoCantidadActualizados;

    private ImageButton botonAgregar;
    ListView listaClientes;
    EditText campoBusquedaClientes;
    ImageView botonBuscarClientes;
    EditText campoBusquedaActualizados;
    ImageView botonBuscarActualizados;

    private LinearLayout layoutUno;
    private LinearLayout layoutDos;
    private LinearLayout layoutCuatro;
    private CensusClientDao clienteHelper;
    private ConfigDao sesionHelper;
    public static Usuario usuarioSesion;
    public static String credenciales;
    public static String cabeceraAutorizacion;
    public static Picasso picassoCliente;


    @Override
    public void onBackPressed() {
        // Closes this screen directly.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cliente);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        adaptadorPaginas = new ClientesPagerAdapter();

        viewPager.setAdapter(adaptadorPaginas);

        tabs=( TabLayout) findViewById(R.id.tabs);

        // setup the tab layout with the view pager
        tabs.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager creates one tab per page from getCount, so tabs 0 and 1 exist for the
        // custom views set below.
        tabs.setupWithViewPager(viewPager);

        tabs.getTabAt(0).setCustomView(LayoutInflater.from(getApplicationContext()).inflate(R.layout.tab_layout_clientes, null));
        tabs.getTabAt(1).setCustomView(LayoutInflater.from(getApplicationContext()).inflate(R.layout.tab_layout_clientes_actualizados, null));

        textoCantidadClientes= (TextView) findViewById(R.id.cantidad_cliente);
        textoCantidadActualizados= (TextView) findViewById(R.id.cantidad_actualizados);


        textoCantidadClientes.setText(String.valueOf(SalesListLoader.queryClientesNotInCenso(ClienteActivity.this).size()));
        textoCantidadActualizados.setText(String.valueOf(SalesListLoader.queryClientesCenso(ClienteActivity.this).size()));

        clienteHelper = new CensusClientDao(ClienteActivity.this);
        ClientCenso registro;
        // If the DAO returns a pending census record, ActualizarCliente opens at once on top of
        // this screen with its codcliente and codclientecenso and actualizado "true". Both
        // branches send the same extras, so a codcliente of 0 is handled like any other.
        registro=clienteHelper.getPendingCensus();
        if(registro!=null){
            if(registro.getCodcliente()==0){
                Intent intentCliente = new Intent(ClienteActivity.this, ActualizarCliente.class);
                intentCliente.putExtra("codcliente", registro.getCodcliente());
                intentCliente.putExtra("codclientecenso", registro.getCodclientecenso());
                intentCliente.putExtra("actualizado", "true");
                startActivity(intentCliente);
            }else{
                Intent intentCliente = new Intent(ClienteActivity.this, ActualizarCliente.class);
                intentCliente.putExtra("codcliente", registro.getCodcliente());
                intentCliente.putExtra("codclientecenso", registro.getCodclientecenso());
                intentCliente.putExtra("actualizado", "true");
                startActivity(intentCliente);
            }
        }

        sesionHelper=new ConfigDao(ClienteActivity.this);
        usuarioSesion=sesionHelper.findFirstConfig();
        // Joins user and password with a colon and Base64-encodes them for a Basic header; NO_WRAP
        // keeps the encoding on one line, because a line break inside a header value would corrupt
        // it.
        credenciales=usuarioSesion.getUsuario()+":"+usuarioSesion.getPassword();
        cabeceraAutorizacion="Basic "+ Base64.encodeToString(credenciales.getBytes(),Base64.NO_WRAP);
        // Answers authentication challenges with the Basic credentials of the session
        OkHttpClient httpCliente = new OkHttpClient.Builder()
                .authenticator(new Authenticator() {
                    // OkHttp calls this after a 401 reply, and it retries the same request with
                    // the Authorization header added. It always returns a request, so repeated
                    // rejections are ended only by OkHttp's own follow-up limit.
                    @Override
                    public Request authenticate(Route route, Response response) {
                        Request nuevoRequest = response.request().newBuilder()
                                .header("Authorization", cabeceraAutorizacion)
                                .build();
                        return nuevoRequest;
                    }
                }).build();
        // A non-null static instance comes from an earlier creation of this activity; it is shut
        // down before being replaced so its resources are released.
        if(picassoCliente!=null){
            picassoCliente.shutdown();
        }
        // Image loads made through this instance go through the authenticating client.
        picassoCliente=new Picasso.Builder(ClienteActivity.this).downloader(new OkHttp3Downloader(httpCliente)).build();
    }

    /**
     * The pager adapter, which provides the pages to the view pager widget.
     */
    public class ClientesPagerAdapter extends PagerAdapter {

        // Page title resources; their count is the number of pages.
        private final int[] titulosPagina = {
                R.string.page1,
                R.string.page2
        };


        @Override
        public int getCount() {
            // Two entries, so the pager requests only positions 0 and 1.
            return titulosPagina.length;
        }


        @Override
        public CharSequence getPageTitle(int position) {
                        // The titles are fixed literal texts, not the string resources in
                        // titulosPagina, and any other position gets null.
                        if(position==0){
                            return "VISITAS 5";
                        }
                       if(position==1){
                            return "APROBADO 7";
                       }
                        else{return null;}
        }


        @Override
           public Object instantiateItem(ViewGroup container, final int position) {
            final LinearLayout paginaVisible;
            switch (position) {
                case 0:
                    // On first inflation this finds the views, builds the adapter over clients not
                    // in the census, styles the list and wires both search paths. Later calls skip
                    // all of it and keep the same views and filter state.
                    if (layoutUno == null) {
                        layoutUno = (LinearLayout) LayoutInflater.from(ClienteActivity.this)
                                .inflate(R.layout.page_uno_clientes, container, false);
                        listaClientes=(ListView) layoutUno.findViewById(R.id.clientes_list);
                        campoBusquedaClientes= (EditText) layoutUno.findViewById(R.id.search_field);
                        botonBuscarClientes= (ImageView) layoutUno.findViewById(R.id.buscar_cliente);
                        botonAgregar=(ImageButton) layoutUno.findViewById(R.id.add_censo);


                        filtroClientesAdapter=new ClienteAdapter2(ClienteActivity.this, SalesListLoader.queryClientesNotInCenso(layoutUno.getContext()));
                        SwingBottomInAnimationAdapter animatedListAdapter=new SwingBottomInAnimationAdapter(filtroClientesAdapter);
                        animatedListAdapter.setAbsListView(listaClientes);
                        //NOTE Assigned animatedListAdapter as the ListView's adapter.
                        listaClientes.setAdapter(animatedListAdapter);
                        animatedListAdapter.getViewAnimator().setAnimationDelayMillis(300);

                        listaClientes.setClipToPadding(false);
                        listaClientes.setDivider(null);
                        Resources resources = getResources();
                        // 8 dp between rows and 12 dp of padding, converted for the screen density
                        // and truncated: at density 1.5 these become 12 px and 18 px.
                        int dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                8f, resources.getDisplayMetrics());
                        listaClientes.setDividerHeight(dividerHeight);
                        listaClientes.setFadingEdgeLength(0);
                        listaClientes.setFitsSystemWindows(true);
                        int paddingPixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                12f, resources.getDisplayMetrics());
                        listaClientes.setPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel);
                        listaClientes.setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_OVERLAY);

                        campoBusquedaClientes.addTextChangedListener(new TextWatcher() {

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // Each change, including clearing the field, refilters with the
                                // current text.
                                filtroClientesPorBoton=false;
                                filtroClientesAdapter.getFilter().filter(s);

                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count,
                                                          int after) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        });

                        botonBuscarClientes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The button ignores an empty field; otherwise it filters with the
                                // same text typing would use, but flags the filter as
                                // button-driven.
                                if (!campoBusquedaClientes.getText().toString().equals("")) {
                                    filtroClientesPorBoton = true;
                                    filtroClientesAdapter.getFilter().filter(campoBusquedaClientes.getText());
                                }
                            }
                        });
                    }
                    paginaVisible = layoutUno;
                    // botonAgregar holds the add button of whichever page was inflated last, and
                    // this listener is attached to that button on every instantiation. Both pages'
                    // listeners open RegistroCliente with the same extras.
                    botonAgregar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intentCliente = new Intent(ClienteActivity.this, RegistroCliente.class);
                            // Zero codes and actualizado "false" differ from the pending-census
                            // path, which passes stored codes and "true"; the cast stores
                            // codclientecenso as a long extra.
                            intentCliente.putExtra("codcliente", 0);
                            intentCliente.putExtra("codclientecenso", (long) 0);
                            intentCliente.putExtra("actualizado", "false");
                            startActivity(intentCliente);
                        }
                    });
                    break;
                case 1:
                    if (layoutDos == null) {
                        layoutDos = (LinearLayout) LayoutInflater.from(ClienteActivity.this)
                                .inflate(R.layout.page_dos_clientes, container, false);

                        listaClientesActualizados=(ListView) layoutDos.findViewById(R.id.clientes_list);
                        campoBusquedaActualizados= (EditText) layoutDos.findViewById(R.id.search_field);
                        botonBuscarActualizados= (ImageView) layoutDos.findViewById(R.id.buscar_cliente_actualizado);
                        botonAgregar=(ImageButton) layoutDos.findViewById(R.id.add_censo);


                        // Page two lists clients already in the census through ClienteAdapter,
                        // held in the static adaptadorClientesActualizados.
                        adaptadorClientesActualizados=new ClienteAdapter(ClienteActivity.this, SalesListLoader.queryClientesCenso(layoutDos.getContext()));
                        SwingBottomInAnimationAdapter animatedListAdapter=new SwingBottomInAnimationAdapter(adaptadorClientesActualizados);
                        animatedListAdapter.setAbsListView(listaClientesActualizados);
                        //NOTE Assigned animatedListAdapter as the ListView's adapter.
                        listaClientesActualizados.setAdapter(animatedListAdapter);
                        animatedListAdapter.getViewAnimator().setAnimationDelayMillis(300);

                        listaClientesActualizados.setClipToPadding(false);
                        listaClientesActualizados.setDivider(null);
                        Resources resources = getResources();
                        int dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                8f, resources.getDisplayMetrics());
                        listaClientesActualizados.setDividerHeight(dividerHeight);
                        listaClientesActualizados.setFadingEdgeLength(0);
                        listaClientesActualizados.setFitsSystemWindows(true);
                        int paddingPixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                12f, resources.getDisplayMetrics());
                        listaClientesActualizados.setPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel);
                        listaClientesActualizados.setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_OVERLAY);

                        campoBusquedaActualizados.addTextChangedListener(new TextWatcher() {

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // Same filtering rules as page one, applied to the census list
                                // with its own flag.
                                filtroActualizadosPorBoton=false;
                                adaptadorClientesActualizados.getFilter().filter(s);

                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count,
                                                          int after) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        });

                        botonBuscarActualizados.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!campoBusquedaActualizados.getText().toString().equals("")) {
                                    filtroActualizadosPorBoton = true;
                                    adaptadorClientesActualizados.getFilter().filter(campoBusquedaActualizados.getText());
                                }
                            }
                        });
                    }
                    paginaVisible = layoutDos;
                    botonAgregar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intentCliente = new Intent(ClienteActivity.this, RegistroCliente.class);
                            intentCliente.putExtra("codcliente",0);
                            intentCliente.putExtra("codclientecenso",(long) 0);
                            intentCliente.putExtra("actualizado", "false");
                            startActivity(intentCliente);
                        }
                    });
                    break;
                default:
                    // Any position other than 0 and 1 gets a page inflated from page_cuatro,
                    // cached like the others.
                    if (layoutCuatro == null) {
                        layoutCuatro = (LinearLayout) LayoutInflater.from(ClienteActivity.this)
                                .inflate(R.layout.page_cuatro, container, false);
                    }
                    paginaVisible = layoutCuatro;
                    break;
            }

            // Index 0 puts the page first among the container's children. Returning the view
            // itself makes it the key that isViewFromObject compares.
            container.addView(paginaVisible, 0);
            return paginaVisible;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; the cached field keeps it for the next instantiateItem call.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Works because instantiateItem returns the page view itself as the key.
            return view == object;
        }
    }

    /**
     * Static accessors for the private page fields and add button that take the activity
     * explicitly; setting a layout to null makes instantiateItem rebuild that page the next time
     * it is requested.
     */
    static LinearLayout getLayoutUno(ClienteActivity activity) {
        return activity.layoutUno;
    }
    static LinearLayout getLayoutDos(ClienteActivity activity) {
        return activity.layoutDos;
    }
    static LinearLayout getLayoutCuatro(ClienteActivity activity) {
        return activity.layoutCuatro;
    }
    static ImageButton getBotonAgregar(ClienteActivity activity){return activity.botonAgregar;
    }
    static void setLayoutUno(ClienteActivity activity, LinearLayout layout) {
        activity.layoutUno = layout;
    }
    static void setLayoutDos(ClienteActivity activity, LinearLayout layout) {
        activity.layoutDos = layout;
    }
    static void setLayoutCuatro(ClienteActivity activity, LinearLayout layout) {
        activity.layoutCuatro = layout;
    }
    static void setBotonAgregar(ClienteActivity activity,ImageButton boton){activity.botonAgregar=boton;
    }
}
