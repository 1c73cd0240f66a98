/*
 * Hosts the delivery screen: onCreate builds a four-tab pager (pending, delivered, rejected,
 * collections), loads the four lists through SalesListLoader and writes their sizes into the tab
 * counters. Its public static fields hold those lists, the counter views and shared helpers, and
 * RepartoDetalleActivity reads the GPS tracker and number format from here, so they only hold
 * values after onCreate has run. If a REPARTOVISITA row with an empty ESTADO exists, onCreate
 * immediately opens RepartoDetalleActivity for that visit's client so the visit is resumed.
 */
package mobile.com.py.mbusinessapp.reparto;

import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.orm.SugarRecord;

import app.data.ConfigDao;

import app.reparto.fragment.PanelEntregados;
import app.reparto.fragment.RepartoPendienteFragment;
import app.reparto.fragment.RepartoRechazadoFragment;
import app.reparto.fragment.RepartoViewsC;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import mobile.com.py.mbusinessapp.Menu;
import mobile.com.py.mbusinessapp.R;

import app.model.RouteVisit;
import app.model.Usuario;

import androidx.fragment.app.FragmentPagerAdapter;

import app.util.GpsTracker;
import app.util.SalesListLoader;

public class RepartoActivity extends AppCompatActivity {
    /**
     * Assigned in each onCreate, so these point at the counter views of the most recently created
     * instance.
     */
    public static TextView cantidadPendiente;
    public static TextView cantidadEntregado;
    public static TextView cantidadRechazado;
    public static TextView cantidadCobrado;
    /**
     * Raw lists filled by the SalesListLoader calls in onCreate; only their sizes are shown here.
     */
    public static List pendientes;
    public static List entregados;
    public static List rechazados;
    public static List cobranzas;
    public static GpsTracker gpsHelper;
    public static ConfigDao sessionHelper;
    public static Usuario configHelper;
    public static LocationManager locationManager;
    /**
     * Shared format with grouping and up to three decimals; in a locale that groups with commas,
     * 1234567.5 becomes 1,234,567.5 and 2.34567 becomes 2.346.
     */
    public static DecimalFormat decimalFormat = new DecimalFormat("#,###.###");
    TabLayout tabLayout;
    ViewPager viewPager;
    RepartoPagerAdapter pagerAdapter;

    /**
     * The default back handling closes the screen, then the open entries are recounted and the
     * number is stored as text in Menu.repartoCount for the menu to show.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Menu.repartoCount = String.valueOf(SalesListLoader.loadOpenEntries(this).size());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reparto);
        EdgeToEdge.enable(this);

        // Configuración para bordes a bordes
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // Inicializar TabLayout y ViewPager
        tabLayout = findViewById(R.id.tabs_reparto);
        viewPager = findViewById(R.id.viewpager_reparto);

        // Crear adaptador de fragmentos
        pagerAdapter = new RepartoPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Conexión entre TabLayout y ViewPager
        tabLayout.setupWithViewPager(viewPager);
        // A limit of 4 keeps every other page of the four-page adapter alive, so switching tabs
        // does not destroy and recreate the fragments.
        viewPager.setOffscreenPageLimit(4);

        // setupWithViewPager above creates one tab per adapter page, which is why it must run
        // before these getTabAt calls; indexes 0 to 3 must follow the page order in
        // RepartoPagerAdapter.
        tabLayout.getTabAt(0).setCustomView(LayoutInflater.from(getApplicationContext()).inflate(R.layout.tab_layout_reparto_pendiente, null));
        tabLayout.getTabAt(1).setCustomView(LayoutInflater.from(getApplicationContext()).inflate(R.layout.tab_layout_reparto_entregado, null));
        tabLayout.getTabAt(2).setCustomView(LayoutInflater.from(getApplicationContext()).inflate(R.layout.tab_layout_reparto_rechazado, null));
        tabLayout.getTabAt(3).setCustomView(LayoutInflater.from(getApplicationContext()).inflate(R.layout.tab_layout_reparto_cobranza, null));

        // All four lists load synchronously on the main thread, and each size becomes the number
        // in the matching tab's counter.
        pendientes = SalesListLoader.loadOpenEntryClients(this);
        entregados = SalesListLoader.loadDeliveredEntries(this);
        rechazados = SalesListLoader.loadRejectedEntries(this);
        cobranzas = SalesListLoader.loadCollectionsWithBalance(this);

        cantidadPendiente = findViewById(R.id.cantidad_pendiente);
        cantidadEntregado = findViewById(R.id.cantidad_entregado);
        cantidadRechazado = findViewById(R.id.cantidad_rechazado);
        cantidadCobrado = findViewById(R.id.cantidad_cobrado);

        cantidadPendiente.setText(String.valueOf( pendientes.size()));
        cantidadEntregado.setText(String.valueOf( entregados.size()) );
        cantidadRechazado.setText(String.valueOf( rechazados.size()) );
        cantidadCobrado.setText(String.valueOf( cobranzas.size()) );

        // configHelper is the first stored configuration record returned by ConfigDao.
        gpsHelper = new GpsTracker(this);
        sessionHelper = new ConfigDao(this);
        configHelper = sessionHelper.findFirstConfig();
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);


        //VERIFICA SI HAY UNA VISITA ABIERTA
        List<RouteVisit> routeVisitList = SugarRecord.findWithQuery( RouteVisit.class,"SELECT * FROM REPARTOVISITA WHERE ESTADO = ''");
        // Only the first open visit is resumed; the extra keys are the ones RepartoDetalleActivity
        // reads in onCreate, with the visit id narrowed to int because that screen reads it with
        // getInt.
        if(routeVisitList != null && routeVisitList.size() > 0){
            Intent intent = new Intent(this, RepartoDetalleActivity.class);
            intent.putExtra("codcliente", routeVisitList.get(0).getClientCode());
            intent.putExtra("codclienteerp", routeVisitList.get(0).getClientErpCode());
            intent.putExtra("razonsocial", routeVisitList.get(0).getBusinessName());
            intent.putExtra("idvisita", routeVisitList.get(0).getId().intValue());
            startActivity(intent);
        }



    }

    /**
     * Supplies the tab fragments by position; tabTitles sets both the page count and the default
     * titles, so a new tab needs a title here and a branch in getItem.
     */
    public class RepartoPagerAdapter extends FragmentPagerAdapter {
        // Títulos de pestañas
        private final ArrayList<String> tabTitles = new ArrayList<>() {{
            add("Pendientes");
            add("Entregados");
            add("Rechazados");
            add("Cobranzas");
        }};

        public RepartoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        /**
         * Positions 0 to 2 give the pending, delivered and rejected fragments, and any other
         * position, in practice 3, gets RepartoViewsC; each fragment receives its position.
         */
        @Override
        public Fragment getItem(int position) {
            if(position == 0){
                return RepartoPendienteFragment.newInstance(position);
            }else if(position == 1){
                return PanelEntregados.newInstance(position);
            }else if(position == 2){
                return RepartoRechazadoFragment.newInstance(position);
            }else{
                return RepartoViewsC.newInstance(position);
            }

        }


    }
}
