/*
 * Lists collection clients in two tabs, pending and collected, and publishes its data and helpers
 * in static fields that other collection screens read, such as pendingList for the map screen.
 * onCreate wires the ViewPager, the tabs and their custom views, then loads both lists and their
 * counts. It also creates the location, database and config helpers, reads the first config user,
 * and reopens the detail screen when a visit row matches the query. Going back refreshes the
 * pending count shown by the main menu.
 */
package mobile.com.py.mbusinessapp.cobranza;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.data.ClientDao;
import app.data.ConfigDao;

import app.entrada.DetalleEntradaDao;
import app.entrada.EntradaDao;

import app.model.CollectionVisit;
import app.model.Usuario;

import com.google.android.material.tabs.TabLayout;

import cobranza.AppConfig;
import cobranza.ResumenViewsAux;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import mobile.com.py.mbusinessapp.Menu;
import mobile.com.py.mbusinessapp.R;

import app.util.GpsTracker;
import app.util.SalesListLoader;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentManager;
import com.orm.SugarRecord;

public class ListadoCobranzaActivity extends AppCompatActivity {
    TabLayout tabLayout;
    ViewPager viewPager;
    CobranzaPagerAdapter pagerAdapter;

    /**
     * These static fields are overwritten on every onCreate and can be read from other classes
     * without an instance.
     */
    public static TextView pendingCountView;
    public static TextView paidCountView;
    public static List pendingList;
    public static List paidList;

    public static Usuario usuario;
    public static GpsTracker cobranzaHelper;
    public static EntradaDao printerHelper;
    public static DetalleEntradaDao sessionHelper;
    public static LocationManager locationManager;
    public static ClientDao syncHelper;
    public static ConfigDao cobranzaService;
    /**
     * This is a grouping pattern with up to three decimals; for example, 1234567.5 formats as
     * 1,234,567.5, with separators taken from the default locale.
     */
    public static DecimalFormat numberFormat = new DecimalFormat("#,###.###");

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This runs after the superclass handles back, and it recomputes the count from
        // SalesListLoader.loadPendingEntries rather than from pendingList.
        Menu.cobranzaCount = String.valueOf(SalesListLoader.loadPendingEntries(ListadoCobranzaActivity.this).size());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listado_cobranza);

        tabLayout = findViewById(R.id.tabs_cobranza);
        viewPager = findViewById(R.id.viewpager_cobranza);
        //Crear el adapter que se hará cargo de los fragments
        pagerAdapter = new CobranzaPagerAdapter(getSupportFragmentManager());
        //Cablear el viewpager con su pager adapter
        viewPager.setAdapter(pagerAdapter);
        //Indicar el modo auto al tablayout
        tabLayout.setTabMode(TabLayout.MODE_AUTO);
        //Cablear el tablayout con el viewpagar
        tabLayout.setupWithViewPager(viewPager);

        // Up to two pages on each side stay alive, so both tabs remain created while the other one
        // is shown.
        viewPager.setOffscreenPageLimit(2);

        //Diseño personalizado para los tabs definidos en tab.layout
        tabLayout.getTabAt(0).setCustomView(LayoutInflater.from(getApplicationContext()).inflate(R.layout.tab_layout_cobranza_pendiente, null));
        tabLayout.getTabAt(1).setCustomView(LayoutInflater.from(getApplicationContext()).inflate(R.layout.tab_layout_cobranza_cobrado, null));

        pendingList = SalesListLoader.loadPendingClients(this);
        paidList = SalesListLoader.loadCreditCollections(this);
        pendingCountView = findViewById(R.id.cantidad_pendiente);
        paidCountView = findViewById(R.id.cantidad_cobrada);
        // The badge counts reflect the lists as they were loaded at creation.
        pendingCountView.setText(String.valueOf(pendingList.size()));
        paidCountView.setText(String.valueOf(paidList.size()));

        // Crear objeto que obtiene coordenadas de la ubicación actual
        cobranzaHelper = new GpsTracker (this);

        cobranzaService = new ConfigDao(this);
        syncHelper = new ClientDao(this);
        printerHelper = new EntradaDao(this);
        sessionHelper = new DetalleEntradaDao(this);

        usuario = cobranzaService.findFirstConfig();

        // Instanciar localización el Service LOCATION_SERVICE de la aplicación
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Volver a la pantalla de Detalles si existe cobranza en curso y no fue concluida
        String query = "SELECT * FROM COBRANZAVISITA WHERE ESTADO = ''";
        // Only the first matching visit is resumed. Its customer code, ERP code, business name and
        // id (narrowed to int) are passed to CobranzaDetalleActivity, which starts on top of this
        // list.
        List<CollectionVisit> ventaList = SugarRecord.findWithQuery(CollectionVisit.class, query);
        if(ventaList!=null && ventaList.size()>0){
            Intent intent = new Intent(this, CobranzaDetalleActivity.class);
            //Enviar cliente e ID de visita
            intent.putExtra("codcliente", ventaList.get(0).getCustomerCode());
            intent.putExtra("codclienteerp", ventaList.get(0).getCustomerErpCode());
            intent.putExtra("razonsocial", ventaList.get(0).getBusinessName());
            intent.putExtra("idvisita", ventaList.get(0).getId().intValue());
            startActivity(intent);
        }
    }

    /**
     * Supplies one fragment per tab title: AppConfig for position 0 and ResumenViewsAux for
     * position 1, each built through newInstance with its position.
     */
    public class CobranzaPagerAdapter extends FragmentPagerAdapter{
        /**
         * The titles fix the page count at two and give the tab labels by index.
         */
        private final ArrayList<String> titles = new ArrayList<String>(){{
            add("Pendientes");
            add("Cobrados");
        }};

        public CobranzaPagerAdapter(FragmentManager fm){
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position){
                case 0: return AppConfig.newInstance(position);
                case 1: return ResumenViewsAux.newInstance(position);
                // Positions other than 0 and 1 also get the pending fragment, though getCount() only
                // reports two pages.
                default: return AppConfig.newInstance(position);
            }
        }
    }
}
