/*
 * Shows a menu of visit, product and sales reports and starts the matching activity on tap. The
 * screen draws edge to edge, pads its root view by the system bar insets, and sets the toolbar as
 * the action bar. It fills a list of eight IdLabel entries, each pairing a drawable id with a
 * label, and an inner ArrayAdapter renders each entry with a white-tinted icon loaded through
 * Glide. The click handler maps each row position to one activity, so the switch cases and the
 * order of the add calls must change together.
 */
package mobile.com.py.mbusinessapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.core.graphics.Insets;

import androidx.activity.EdgeToEdge;

import app.data.ClientDao;

import java.util.ArrayList;
import java.util.List;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import mobile.com.py.mbusinessapp.ventas.ConsultarPrecioActivity;
import mobile.com.py.mbusinessapp.ventas.MixResumenActivity;
import mobile.com.py.mbusinessapp.ventas.ObjetivoMesCategoriaResumido;
import mobile.com.py.mbusinessapp.ventas.StockGeneralActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.ui.IdLabel;

public class InfoVisitaActivity extends androidx.appcompat.app.AppCompatActivity {

    ListView listView;
    InfoVisitaAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enabled before setContentView so the window lays out under the system bars; the insets
        // listener below then pads the content back in.
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_info_visita);
        // Applies the system bar insets as padding on R.id.main; e.g., a 24 px status bar and a 48
        // px navigation bar give top padding 24 and bottom padding 48. Returning the insets
        // unconsumed lets child views receive them too.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Must precede getSupportActionBar, which returns the toolbar's action bar only after this
        // call.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Visitas - informes");
        // Each list index doubles as its click position, from index 0 for case 0 through index 7
        // for case 7; two entries share the same chart icon.
        ArrayList<IdLabel> menues = new ArrayList<>();
        menues.add(new IdLabel(R.drawable.ic_enviar, "Visitas Pendientes"));
        menues.add(new IdLabel(R.drawable.ic_visita, "Visitas Enviadas"));
        menues.add(new IdLabel(R.drawable.ic_bloqueo, "Productos Bloqueados"));
        menues.add(new IdLabel(R.drawable.ic_carriro2, "Productos Vendidos"));
        menues.add(new IdLabel(R.drawable.ic_bar_chart, "Objetivos Resumido"));
        menues.add(new IdLabel(R.drawable.ic_bar_chart, "Mix"));
        menues.add(new IdLabel(R.drawable.ic_precio_on_24, "Consultar precio"));
        menues.add(new IdLabel(R.drawable.ic_informe, "Stock"));

        listView = (ListView) findViewById(R.id.list);
        adapter = new InfoVisitaAdapter(this, menues);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = null;
                // Each case starts one activity and returns; a position outside 0 to 7 starts
                // nothing.
                switch (position){
                    case 0:
                        i = new Intent(getApplicationContext(), VisitaInformePendiente.class);
                        startActivity(i);
                        return;
                    case 1:
                        i = new Intent(getApplicationContext(), VisitasEnviadasFecha.class);
                        startActivity(i);
                        return;
                    case 2:
                        i = new Intent(getApplicationContext(),
                                DetallesProductosBloqueados.class);
                        startActivity(i);
                        return;
                    case 3:
                        i = new Intent(getApplicationContext(),
                                ProductosVendidos.class);
                        startActivity(i);
                        return;
                    case 4:
                        i = new Intent(getApplicationContext(),
                                ObjetivoMesCategoriaResumido.class);
                        startActivity(i);
                        return;
                    case 5:
                        i = new Intent(getApplicationContext(),
                                MixResumenActivity.class);
                        startActivity(i);
                        return;
                    case 6:
                        i = new Intent(getApplicationContext(),
                                ConsultarPrecioActivity.class);
                        startActivity(i);
                        return;
                    case 7:
                        i = new Intent(getApplicationContext(),
                                StockGeneralActivity.class);
                        startActivity(i);
                        return;

                }
            }
        });
    }


    public class InfoVisitaAdapter extends ArrayAdapter {
        ClientDao imageLoader = new ClientDao(getApplicationContext());
        public InfoVisitaAdapter(Context context, List items) {
            // Resource id 0 is passed because getView inflates list_item_menu itself.
            super(context, 0, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The given row view is reused, but its children are looked up again on every call
            // since no holder is kept.
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_menu, parent, false);
            }
            RelativeLayout menuLayout = (RelativeLayout) convertView.findViewById(R.id.menu_layout);
            LinearLayout imagenLayout = (LinearLayout) convertView.findViewById(R.id.linearimagen);
            ImageView menuIcon = (ImageView) convertView.findViewById(R.id.menu_icon);
            TextView menuName = (TextView) convertView.findViewById(R.id.menu_name);
            // The white tint is set before Glide loads the drawable into the icon.
            menuIcon.setColorFilter(Color.parseColor("#FFFFFF"));
            // The IdLabel id is a drawable resource, used both as the image to load and as Glide's
            // placeholder.
            IdLabel current = (IdLabel) getItem(position);
            ((RequestBuilder) Glide.with(getContext())
                    .load(current.getId())
                    .placeholder(current.getId()))
                    .into(menuIcon);
            // The label shown is the text paired with the icon when the menu list was built.
            menuName.setText(current.getLabel());

            return convertView;
        }
    }
}
