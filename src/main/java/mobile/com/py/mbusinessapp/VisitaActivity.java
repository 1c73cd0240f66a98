/*
 * Shows a salesperson's client visits in three swipeable tabs: pending client visits, today's
 * visits and closed visits. onCreate loads each list through SalesListLoader into an adapter kept
 * in a static field, then hands those adapters to an inner PagerAdapter. That pager builds each
 * page's list, search box, keyboard toggle and search button the first time the page is requested,
 * and keeps the page for reuse. onCreate also fills the tab count labels and asks for fine
 * location permission. If a visit is already started it opens VisitasOperaciones on top. Finally
 * it builds a Picasso instance whose HTTP client answers auth challenges with a Basic header made
 * from the first stored config user.
 */
package mobile.com.py.mbusinessapp;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.adapter.VisitListAdapter;
import app.adapter.VisitListAdapter2;
import app.adapter.VisitasAdapter;
import app.data.ConfigDao;
import app.data.PedidoRepository;
import app.data.VisitaRepository;
import app.model.Usuario;
import app.util.GpsTracker;
import app.util.SalesListLoader;

import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import okhttp3.Authenticator;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;

/**
 * Much of the state is public static, so it outlives this instance and each onCreate overwrites
 * it.
 */
public class VisitaActivity extends AppCompatActivity {

    /**
     * Each adapter is rebuilt from a fresh loader call in onCreate, and each tab's ListView shows
     * it through an animation wrapper.
     */
    public static VisitasAdapter visitasData; // lista de visitas
    public static VisitListAdapter aprobadosData; // visitas aprobadas
    public static VisitListAdapter2 rechazadosData; // visitas no aprobadas

    /**
     * Each flag is set just before its adapter's filter is started: false on every keystroke, true
     * when that tab's search button is pressed with non-empty text. Whatever reads it during that
     * filtering therefore sees the mode of the latest search.
     */
    public static boolean  visitasExactMatch,aprobadosExactMatch, rechazadosExactMatch;
    /**
     * Set once in onCreate from separate loader calls, so filtering a list never changes these
     * counts.
     */
    public static TextView cantidadVisita, cantidadAprobado, cantidadRechazado;
    public static Usuario usuario;
    /**
     * basicAuth is the plain "user:password" pair; authHeader is "Basic " followed by its Base64
     * form with no line breaks, which is the HTTP Basic scheme.
     */
    public static String basicAuth, authHeader;
    public static Picasso picasso;
    public static GpsTracker gpsTracker;
    public static TextView total_general;
    /**
     * c is moved 14 days back in onCreate and fechaInicial holds that instant, keeping the current
     * time of day.
     */
    public static Calendar c;
    public static Date fechaInicial;
    /**
     * Set to false just before VisitasOperaciones is started for an already-started visit.
     */
    public static boolean  volverOperaViews;
    public static boolean mostrarAvisoPedido = true;

    VisitaPagerAdapter pagerAdapter;
    ViewPager viewPager;
    TabLayout tabLayout;
    /**
     * Groups thousands and keeps at most three decimals, using the default locale's symbols: with
     * English symbols 1234.5 gives "1,234.5" and 0.0 gives "0".
     */
    DecimalFormat df = new DecimalFormat("#,###.###");


    /**
     * Used only to fill the total on the second page when that page is first built.
     */
    PedidoRepository calcularTotal;
    VisitaRepository visitaManager;
    private ConfigDao userDB;
    /**
     * These views stay null until instantiateItem first builds their page, so they must not be
     * touched before that.
     */
    ListView visitasList, aprobadoList, rechazadoList;
    EditText visitasSearchField, aprobadoSearchField, rechazadoSearchField;
    ImageView visitasBarcodeButton, aprobadoBarcodeButton, rechazadoBarcodeButton;

    // Teclado cuantitativo.

    private ImageView
            botonTecladoVisitas,
            botonTecladoAprobado,
            botonTecladoRechazado;


    // Paginas del ViewPager.
    private LinearLayout
            paginaUno,
            paginaDos,
            paginaTres,
            paginaCuatro;



    /**
     * The order matters here: adapters must exist before the pager adapter is set, because
     * instantiateItem uses them right away. The tabs must be linked to the pager before getTabAt
     * can return them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_visita);


        // Pads the root view with the system bar insets.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets barInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(barInsets.left, barInsets.top, barInsets.right, barInsets.bottom);
            return insets;
        });

        // For example, if now is 10:30 on some day, c ends at 10:30 fourteen days earlier.
        c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -14);

        fechaInicial = new Date(c.getTimeInMillis());
        

        // Pending clients feed the first tab, today's visits the second and closed visits the
        // third.
        visitasData = new VisitasAdapter(this, SalesListLoader.loadPendingVisitClients(this));
        aprobadosData = new VisitListAdapter(this, SalesListLoader.loadTodayVisits(this));
        rechazadosData = new VisitListAdapter2(this, SalesListLoader.loadClosedVisits(this));

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new VisitaPagerAdapter();
        viewPager.setAdapter(pagerAdapter);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Creates one tab per pager page (three) with titles from getPageTitle. That is why
        // indexes 0 to 2 are valid just below.
        tabLayout.setupWithViewPager(viewPager);

        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        // The custom views replace the plain text titles. They are inflated with no parent, so
        // layout params on each layout's root element are not applied.
        tabLayout.getTabAt(0).setCustomView(inflater.inflate(R.layout.tab_layout_visitas, null));
        tabLayout.getTabAt(1).setCustomView(inflater.inflate(R.layout.tab_layout_aprobado, null));
        tabLayout.getTabAt(2).setCustomView(inflater.inflate(R.layout.tab_layout_rechazado, null));

        cantidadVisita = (TextView) findViewById(R.id.cantidad_visita);
        cantidadAprobado = (TextView) findViewById(R.id.cantidad_aprobado);
        cantidadRechazado = (TextView) findViewById(R.id.cantidad_rechazado);

        // Counts come from new loader calls rather than the adapters, so they show the full
        // unfiltered size of each list.
        cantidadVisita.setText(
                String.valueOf(
                        SalesListLoader.loadPendingVisitClients(VisitaActivity.this).size()
                )
        );

        cantidadAprobado.setText(String.valueOf(SalesListLoader.loadTodayVisits(VisitaActivity.this).size()));
        cantidadRechazado.setText(String.valueOf(SalesListLoader.loadClosedVisits(VisitaActivity.this).size()));


        calcularTotal = new PedidoRepository(getApplicationContext()); // calcula total

        // Created before the permission check, so it may start without location access on first
        // run.
        gpsTracker = new GpsTracker(VisitaActivity.this); // trackea posicion

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            // Request code 0 is the only case handled in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        }



        visitaManager = new VisitaRepository(this);
        // A non-null timestamp on the started visit means a visit is in progress. This activity
        // does not finish or return after starting VisitasOperaciones. It stays underneath and
        // completes its setup.
        if (visitaManager.getVisitaIniciada() .getTimestamp() != null){
            // Se ha iniciado la visita, y no vista vuelva ir a los detalles
            volverOperaViews = false;
            Intent intent = new Intent(
                    VisitaActivity.this,
                    VisitasOperaciones.class
            );
            startActivity(intent);
        }

        userDB = new ConfigDao(this);
        // A config row must exist; with none, the calls on usuario below would throw.
        usuario = userDB.findFirstConfig();
        basicAuth = usuario.getUsuario() + ":" + usuario.getPassword();
        // For user "a" and password "b", basicAuth is "a:b" and the header is "Basic " plus those
        // bytes in Base64. getBytes uses the platform default charset.
        authHeader = "Basic " + Base64.encodeToString(basicAuth.getBytes(), Base64.NO_WRAP);

        OkHttpClient client = new OkHttpClient.Builder()
                .authenticator(new Authenticator() {
                    @Override
                    public Request authenticate(Route route, Response response) {
                        return response.request().newBuilder()
                                .header("Authorization", authHeader)
                                .build();
                    }
                }).build();

        picasso = new Picasso.Builder(this)
                .downloader(new OkHttp3Downloader(client))
                .build();
        // Picasso's debug indicators tag each image with a colour showing whether it came from
        // memory, disk or network.
        picasso.setIndicatorsEnabled(true);


    }

    /**
     * An empty grantResults array, which happens when the request is cancelled, is treated the
     * same as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0:
                boolean denegado = grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED;
                // si se negó el permiso de localización.
                if (denegado) {
                    Toast.makeText(this, "Acceso Denegado", Toast.LENGTH_SHORT).show();
                } else {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                            PackageManager.PERMISSION_GRANTED) {
                        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
                    }
                }
                break;
        }


    }



    /**
     * Pages are kept in the activity's fields, not rebuilt. destroyItem only detaches a page and
     * instantiateItem re-attaches the cached one, so listeners, input type and search text survive
     * swiping away.
     */
    public class VisitaPagerAdapter extends PagerAdapter {
        /**
         * Only the length is used, which gives three pages. The titles come from getPageTitle
         * instead.
         */
        private final int[] pageTitleIds = new int[]{R.string.page1, R.string.page2, R.string.page3};

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pageTitleIds.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {


            // generate title based on item position
            if (position == 0) return "VISITAS 5";
            if (position == 1) return "APROBADO 7";
            if (position == 2) return "NO APROBADO 9";

            return null;

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View page = null;
            switch(position) {
                case 0:
                    if ( paginaUno == null ) {
                        paginaUno = (LinearLayout) LayoutInflater.from(VisitaActivity.this).inflate(R.layout.page_uno, container, false);
                        visitasList = (ListView) paginaUno.findViewById(R.id.visitas_list);
                        visitasSearchField = (EditText) paginaUno.findViewById(R.id.search_field);
                        visitasBarcodeButton = (ImageView) paginaUno.findViewById(R.id.burcar_codigo_visita);
                        botonTecladoVisitas = (ImageView) paginaUno.findViewById(R.id.id_teclado);

                        // escucha los eventos del botón teclado, para cambiar el formato de entrada de texto.
                        botonTecladoVisitas.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // The listener is attached only to this button, so the id check
                                // always passes here.
                                if (view.getId() == R.id.id_teclado) {
                                    if(visitasSearchField.getInputType() == InputType.TYPE_CLASS_TEXT){
                                        // cambiar a numérico
                                        visitasSearchField.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    }else{
                                        // cambiar a texto.
                                        visitasSearchField.setInputType(InputType.TYPE_CLASS_TEXT);
                                    }
                                }
                            }
                        });

                        // The wrapper needs the ListView via setAbsListView before it becomes the
                        // list's adapter, so it can animate rows as they appear. Rows appear 300
                        // ms apart.
                        SwingBottomInAnimationAdapter animatedAdapter = new SwingBottomInAnimationAdapter(visitasData);
                        animatedAdapter.setAbsListView(visitasList);
                        visitasList.setAdapter(animatedAdapter);
                        animatedAdapter.getViewAnimator().setAnimationDelayMillis(300);

                        visitasList.setClipToPadding(false);
                        visitasList.setDivider(null);


                        Resources r = getResources();
                        // Converts 8 dp to pixels for the row gap. At density 2.0 that is 16 px,
                        // and 12 dp below becomes 24 px; the int cast drops any fraction.
                        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, r.getDisplayMetrics());
                        visitasList.setDividerHeight((int)px);

                        // clipToPadding false together with the padding lets rows scroll through
                        // the padded edge instead of being cut off at it.
                        visitasList.setFadingEdgeLength(0);
                        visitasList.setFitsSystemWindows(true);
                        px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, r.getDisplayMetrics());
                        visitasList.setPadding((int)px, (int)px, (int)px, (int)px);
                        visitasList.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

                        visitasSearchField.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // Every edit resets to non-exact mode before filtering, so typing
                                // after a search button press goes back to normal matching.
                                visitasExactMatch = false;
                                visitasData.getFilter().filter(s);
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        });

                        visitasBarcodeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                System.out.println("buscar:------------------- " + visitasSearchField.getText().toString());
                                // An empty field is ignored, so exact mode is never requested for
                                // an empty query.
                                if(!visitasSearchField.getText().toString().equals("")){
                                    visitasExactMatch = true;
                                    visitasData.getFilter().filter(visitasSearchField.getText());
                                }
                            }
                        });
                    }
                    page = paginaUno;
                    break;
                case 1:
                    if (paginaDos == null) {
                        paginaDos = (LinearLayout) LayoutInflater.from(VisitaActivity.this).inflate(R.layout.page_dos, container, false);
                        aprobadoList = (ListView) paginaDos.findViewById(R.id.aprobado_list);
                        aprobadoSearchField = (EditText) paginaDos.findViewById(R.id.search_field);
                        aprobadoBarcodeButton = (ImageView) paginaDos.findViewById(R.id.burcar_codigo_aprobado);

                        botonTecladoAprobado = (ImageView) paginaDos.findViewById(R.id.id_teclado);
                        // escucha los eventos del botón teclado, para cambiar el formato de entrada de texto.
                        botonTecladoAprobado.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                if (view.getId() == R.id.id_teclado) {
                                    if(aprobadoSearchField.getInputType() == InputType.TYPE_CLASS_TEXT){
                                        // cambiar a numérico
                                        aprobadoSearchField.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    }else{
                                        // cambiar a texto.
                                        aprobadoSearchField.setInputType(InputType.TYPE_CLASS_TEXT);
                                    }
                                }
                            }
                        });

                        // total_general is assigned only when this page is first built, and stays
                        // null until then.
                        total_general = (TextView) paginaDos.findViewById(R.id.total_general);

                        SwingBottomInAnimationAdapter animatedAdapter = new SwingBottomInAnimationAdapter(aprobadosData);
                        animatedAdapter.setAbsListView(aprobadoList);
                        aprobadoList.setAdapter(animatedAdapter);
                        animatedAdapter.getViewAnimator().setAnimationDelayMillis(300);

                        aprobadoList.setClipToPadding(false);
                        aprobadoList.setDivider(null);


                        Resources r = getResources();
                        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, r.getDisplayMetrics());
                        aprobadoList.setDividerHeight((int)px);

                        aprobadoList.setFadingEdgeLength(0);
                        aprobadoList.setFitsSystemWindows(true);
                        px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, r.getDisplayMetrics());
                        aprobadoList.setPadding((int)px, (int)px, (int)px, (int)px);
                        aprobadoList.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

                        aprobadoSearchField.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                aprobadosExactMatch = false;
                                aprobadosData.getFilter().filter(s);
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        });

                        aprobadoBarcodeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if(!aprobadoSearchField.getText().toString().equals("")){
                                    aprobadosExactMatch = true;
                                    aprobadosData.getFilter().filter(aprobadoSearchField.getText());
                                }
                            }
                        });
                        // The total is computed once, when this page is first built, and is not
                        // refreshed again in this class.
                        total_general.setText(df.format(calcularTotal.totalGeneral()));
                    }
                    page = paginaDos;
                    break;
                case 2:
                    if(paginaTres == null){
                        paginaTres = (LinearLayout) LayoutInflater.from(VisitaActivity.this).inflate(R.layout.page_tres, container, false);
                        rechazadoList = (ListView) paginaTres.findViewById(R.id.rechazado_list);
                        rechazadoSearchField = (EditText) paginaTres.findViewById(R.id.search_field);
                        // The search button id here is buscar_codigo_rechazado, unlike the burcar_
                        // ids on the other two pages.
                        rechazadoBarcodeButton = (ImageView) paginaTres.findViewById(R.id.buscar_codigo_rechazado);

                        botonTecladoRechazado = (ImageView) paginaTres.findViewById(R.id.id_teclado);
                        // escucha los eventos del botón teclado, para cambiar el formato de entrada de texto.
                        botonTecladoRechazado.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                if (view.getId() == R.id.id_teclado) {
                                    if(rechazadoSearchField.getInputType() == InputType.TYPE_CLASS_TEXT){
                                        // cambiar a numérico
                                        rechazadoSearchField.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    }else{
                                        // cambiar a texto.
                                        rechazadoSearchField.setInputType(InputType.TYPE_CLASS_TEXT);
                                    }
                                }
                            }
                        });


                        SwingBottomInAnimationAdapter animatedAdapter = new SwingBottomInAnimationAdapter(rechazadosData);
                        animatedAdapter.setAbsListView(rechazadoList);
                        rechazadoList.setAdapter(animatedAdapter);
                        animatedAdapter.getViewAnimator().setAnimationDelayMillis(300);

                        rechazadoList.setClipToPadding(false);
                        rechazadoList.setDivider(null);
                        Resources r = getResources();
                        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, r.getDisplayMetrics());
                        rechazadoList.setDividerHeight((int)px);

                        rechazadoList.setFadingEdgeLength(0);
                        rechazadoList.setFitsSystemWindows(true);
                        px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, r.getDisplayMetrics());
                        rechazadoList.setPadding((int)px, (int)px, (int)px, (int)px);
                        rechazadoList.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

                        rechazadoSearchField.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                rechazadosExactMatch = false;
                                rechazadosData.getFilter().filter(s);
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        });

                        rechazadoBarcodeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if(!rechazadoSearchField.getText().toString().equals("")){
                                    rechazadosExactMatch = true;
                                    rechazadosData.getFilter().filter(rechazadoSearchField.getText());
                                }
                            }
                        });
                    }
                    page = paginaTres;
                    break;
                // Only reached if the count grows past three.
                default:
                    if ( paginaCuatro == null ){
                        paginaCuatro = (LinearLayout) LayoutInflater.from(VisitaActivity.this).inflate(R.layout.page_cuatro, container, false);
                    }
                    page = paginaCuatro;
                    break;

            }


            // Re-adding a cached page works only because destroyItem detached it first, since a
            // View can have only one parent.
            container.addView(page, 0);
            return page;
        }


    }

    /**
     * Nothing is reloaded here, so lists, counts and the total keep their onCreate values when
     * returning to this screen.
     */
    @Override
    public void onResume() {
        super.onResume();


    }
}
