/*
 * Shows a menu of client reports as a list and starts the activity for the chosen entry. onCreate
 * sets the toolbar as the action bar and builds a list of IdLabel entries, each pairing a drawable
 * id with a label. It passes the list to an inner ArrayAdapter that draws each icon through Glide,
 * tinted white. A click handler maps the row position to the target activity, so positions must
 * follow the order in which the entries are added.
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

import app.data.ClientDao;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.ui.IdLabel;

public class InfoClienteActivity extends androidx.appcompat.app.AppCompatActivity {

    ListView listView;
    InfoClienteAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_cliente);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Must come before getSupportActionBar, which returns the toolbar's action bar only after
        // this call.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Clientes - informes");
        ArrayList<IdLabel> menues = new ArrayList<>();
        // List index 0 is the only entry, and it matches case 0 in the click handler.
        menues.add(new IdLabel(R.drawable.ic_clientes, "Clientes Enviados"));

        listView = (ListView) findViewById(R.id.list);
        adapter = new InfoClienteAdapter(this, menues);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = null;
                // Only position 0 is handled; any other position starts nothing.
                switch (position){
                    case 0:
                        i = new Intent(getApplicationContext(), CensosEnviadosFecha.class);
                        startActivity(i);
                        return;
                }
            }
        });
    }


    public class InfoClienteAdapter extends ArrayAdapter {
        ClientDao imageLoader = new ClientDao(getApplicationContext());
        /**
         * Resource id 0 is passed because getView inflates list_item_menu itself.
         */
        public InfoClienteAdapter(Context context, List items) {
            super(context, 0, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The row view is reused when given, but its children are looked up again on every
            // call because no holder is kept.
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_menu, parent, false);
            }
            RelativeLayout menuLayout = (RelativeLayout) convertView.findViewById(R.id.menu_layout);
            LinearLayout imagenLayout = (LinearLayout) convertView.findViewById(R.id.linearimagen);
            ImageView menuIcon = (ImageView) convertView.findViewById(R.id.menu_icon);
            TextView menuName = (TextView) convertView.findViewById(R.id.menu_name);
            // A white color filter tints the icon before Glide loads the drawable into it.
            menuIcon.setColorFilter(Color.parseColor("#FFFFFF"));
            // getItem returns the IdLabel at this position from the constructor's list; its id is
            // a drawable resource, used both as the image and as Glide's placeholder.
            IdLabel current = (IdLabel) getItem(position);
            ((RequestBuilder) Glide.with(getContext())
                    .load(current.getId())
                    .placeholder(current.getId()))
                    .into(menuIcon);
            menuName.setText(current.getLabel());

            return convertView;
        }
    }
}
