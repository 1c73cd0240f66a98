/*
 * Shows a map marker's title and comma-separated snippet as seven text lines in its info window.
 * getInfoWindow returns null, so the map keeps its default frame and asks getInfoContents for the
 * inner view. That method inflates the layout, splits the snippet by position and turns the GPS
 * and zone flags into labels.
 */
package mobile.com.py.mbusinessapp.supervisor;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import mobile.com.py.mbusinessapp.R;

import com.google.android.gms.maps.GoogleMap;

import com.google.android.gms.maps.model.Marker;

class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter
{
    private LayoutInflater inflater = null;
    public MarkerInfoWindowAdapter(LayoutInflater inflater) {
        this.inflater =inflater;
    }
    @Override
    public View getInfoWindow(Marker m) {
        return null;
    }
    @Override
    public View getInfoContents(Marker m) {
        View v=inflater.inflate(R.layout.custom_marker_infowindow, null);

        TextView tv1=(TextView) v.findViewById(R.id.info_window_1);
        TextView tv2=(TextView) v.findViewById(R.id.info_window_2);
        TextView tv3=(TextView) v.findViewById(R.id.info_window_3);
        TextView tv4=(TextView) v.findViewById(R.id.info_window_4);
        TextView tv5=(TextView) v.findViewById(R.id.info_window_5);
        TextView tv6=(TextView) v.findViewById(R.id.info_window_6);
        TextView tv7=(TextView) v.findViewById(R.id.info_window_7);
        String snipet = m.getSnippet();
        System.out.println(snipet);
        // Parts are read by position: 0 capture date, 1 send date, 2 battery, 3 network type and 4
        // GPS flag. A snippet with fewer than five parts makes this indexing throw.
        String fechaCaptura = m.getSnippet().split(",")[0];
        String fechaEnvio = m.getSnippet().split(",")[1];
        String bateria = m.getSnippet().split(",")[2];
        String tipoRed = m.getSnippet().split(",")[3];
        String gps = m.getSnippet().split(",")[4];
        // Only "Gps: true", ignoring case, gives Activo; " Gps: true" with a leading space gives
        // Inactivo.
        gps = gps.equalsIgnoreCase("Gps: true") ? "Gps: Activo" : "Gps: Inactivo";
        // The limit -1 keeps trailing empty parts, so "a,b,c,d,e," gives six parts with "" last,
        // and an empty zone still has index 5.
        String zona = m.getSnippet().split(",", -1)[5];
        // An empty or single-space zone shows nothing; "Zona: true" shows SI and any other text
        // shows NO.
        zona = zona == null || zona.isEmpty() || zona.equals(" ") ?
                "" : (zona.equalsIgnoreCase("Zona: true") ? "Zona: SI" : "Zona: NO");
        tv1.setText(m.getTitle());
        tv2.setText(fechaCaptura);
        tv3.setText(fechaEnvio);
        tv4.setText(bateria);
        tv5.setText(tipoRed);
        tv6.setText(gps);
        tv7.setText(zona);
        return(v);
    }
}
