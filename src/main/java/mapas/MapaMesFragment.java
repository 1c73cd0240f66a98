package mapas;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.model.Cliente;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.orm.SugarRecord;

import mobile.com.py.mbusinessapp.R;

/**
 * "Mes" tab of MapsActivity: every client of the seller (the whole portfolio, not only today's
 * route), one marker each; the day tab is maps.DailyMapFragment.
 */
public class MapaMesFragment extends Fragment implements OnMapReadyCallback {

    private static final String ARG_PARAM1 = "param1";
    private GoogleMap map;

    public static MapaMesFragment newInstance(int param1) {
        MapaMesFragment fragment = new MapaMesFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mapa_dia, container, false);
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        double latitude = 0, longitude = 0;
        for (Cliente client : SugarRecord.listAll(Cliente.class)) {
            // Same rule as the day map: clients without coordinates, or latitude 0, are skipped.
            if (client.getLatitud() == null || client.getLongitud() == null || Double.parseDouble(client.getLatitud()) == 0) {
                continue;
            }
            latitude = Double.parseDouble(client.getLatitud());
            longitude = Double.parseDouble(client.getLongitud());
            map.addMarker(new MarkerOptions()
                    .title(client.getCodclienteerp() + ", " + client.getRazonsocial())
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
                    .anchor(0f, 1f)
                    .position(new LatLng(latitude, longitude)));
        }
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 12));
    }
}
