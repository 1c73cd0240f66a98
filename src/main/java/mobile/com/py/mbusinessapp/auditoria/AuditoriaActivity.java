package mobile.com.py.mbusinessapp.auditoria;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import app.util.SalesListLoader;
import audits.CompletedFilterState;
import audits.FilterState;
import mobile.com.py.mbusinessapp.Menu;
import mobile.com.py.mbusinessapp.R;

/**
 * Audit agenda: today's clients with pending audits (FilterState) and the audits done today
 * (CompletedFilterState). The adapters of both tabs set the two counters after a change.
 */
public class AuditoriaActivity extends AppCompatActivity {
    TabLayout tabLayout;
    ViewPager viewPager;
    AuditoriaPagerAdapter pagerAdapter;

    public static TextView pendingCountView;
    public static TextView doneCountView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The Menu badge counts today's audited route clients, as Menu computes it.
        Menu.auditoriaCount = String.valueOf(SalesListLoader.queryAuditedClients(this).size());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auditoria);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("Auditoria");

        tabLayout = findViewById(R.id.tabs_auditoria);
        viewPager = findViewById(R.id.viewpager_auditoria);
        pagerAdapter = new AuditoriaPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOffscreenPageLimit(2);

        pendingCountView = findViewById(R.id.cantidad_pendiente);
        doneCountView = findViewById(R.id.cantidad_realizado);
    }

    /**
     * Coming back from the audit form, both lists and counters are read again, so a client whose
     * audit was just saved shows among the done ones.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (FilterState.adapter != null) {
            FilterState.adapter.replaceItems(SalesListLoader.queryPendingAuditedClients(this));
        }
        if (CompletedFilterState.adapter != null) {
            CompletedFilterState.adapter.updateItems(SalesListLoader.loadAuditItems(this));
        }
        pendingCountView.setText(String.valueOf(SalesListLoader.queryPendingAuditedClients(this).size()));
        doneCountView.setText(String.valueOf(SalesListLoader.loadAuditItems(this).size()));
    }

    public class AuditoriaPagerAdapter extends FragmentPagerAdapter {
        private final ArrayList<String> titles = new ArrayList<String>() {{
            add("Pendientes");
            add("Realizados");
        }};

        public AuditoriaPagerAdapter(FragmentManager fm) {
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
            if (position == 1) {
                return CompletedFilterState.newInstance(position);
            }
            return FilterState.newInstance(position);
        }
    }
}
