/*
 * Shows a map screen with a toolbar, and a two-tab pager that holds a day map fragment and a month
 * map fragment. The root view is padded so it clears the system bars. After the tabs are built,
 * the screen checks the visit repository for a started visit. If it finds one, it clears the
 * static showMapOnStart flag and opens VisitasOperaciones on top of this screen. A permission
 * result with request code 0 is answered only with a denial toast when the permission is refused.
 */
package mobile.com.py.mbusinessapp;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.data.VisitaRepository;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import androidx.core.graphics.Insets;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import maps.DailyMapFragment;
import mapas.MapaMesFragment;

import androidx.core.content.ContextCompat;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class MapsActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private TabsAdapter tabsAdapter;
    private TabLayout tabLayout;
    private VisitaRepository sessionManager;

    /**
     * Static, so all instances share one value. This class only ever writes false to it, just
     * before it hands off to the visit operations screen.
     */
    public static boolean showMapOnStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        //SYSTEM UI VISIBILITY
        View main = findViewById(R.id.main);
        // The padding matches the system bar sizes, so the content is not drawn under the status
        // or navigation bars. The insets are returned unconsumed, so child views still receive
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(main, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;
        });

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Mapa");
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabsAdapter = new TabsAdapter(getSupportFragmentManager());
        // The adapter is attached first because setupWithViewPager builds one tab per adapter
        // page, and the getTabAt(0) and getTabAt(1) calls below depend on those tabs existing.
        viewPager.setAdapter(tabsAdapter);

        // Give the TabLayout the ViewPager
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        tabLayout.setupWithViewPager(viewPager);


        // The custom views replace the default tab title text. Index 0 and index 1 exist only
        // because the adapter reports exactly two pages. The layouts are inflated with a null
        // parent and then handed to the tab.
        tabLayout.getTabAt(0).setCustomView(LayoutInflater.from(this.getApplicationContext())
                .inflate(R.layout.tab_layout_mapa_dia, null));
        tabLayout.getTabAt(1).setCustomView(LayoutInflater.from(this.getApplicationContext())
                .inflate(R.layout.tab_layout_mapa_mes, null));
        sessionManager = new VisitaRepository(this);
        // This activity does not call finish, so the map stays on the back stack under the visit
        // operations screen and is shown again when the user goes back.
        if (sessionManager.getVisitaIniciada().getLabel() != null) {
            showMapOnStart = false;
            Intent intent = new Intent(this, VisitasOperaciones.class);
            startActivity(intent);
        }
    }

    /**
     * Non-static inner adapter, so it holds a reference to the enclosing activity. The page count
     * and titles come from the titles list, and getItem turns each position into a new map
     * fragment.
     */
    public class TabsAdapter extends FragmentPagerAdapter {

        //to hold our titles
        private final ArrayList titles = new ArrayList() {
            {
                add("Dia");
                add("Mes");
            }
        };

        public TabsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The cast is needed because the list is raw. Every element is one of the two String
            // titles.
            return (CharSequence) titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Trace: position 0 gives DailyMapFragment.newInstance(0), and position 1 gives
            // MapaMesFragment.newInstance(1). With getCount returning 2, the final else branch is
            // never reached.
            if (position == 0) {
                DailyMapFragment newFragment = DailyMapFragment.newInstance(position);
                return newFragment;
            } else if (position == 1) {
                MapaMesFragment newFragment = MapaMesFragment.newInstance(position);
                return newFragment;
            } else {
                DailyMapFragment newFragment = DailyMapFragment.newInstance(position);
                return newFragment;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
    int[] grantResults) {
        if (requestCode == 0) {
            // The granted branch is empty, and the toast shows when the permission was refused.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                }
            } else {
                // An empty grantResults array, which Android delivers when the request is
                // cancelled, also lands here and shows the toast.
                Toast.makeText(this, "Acceso Denegado", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
