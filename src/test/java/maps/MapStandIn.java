package maps;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * A GoogleMap over a recording delegate (Play services are absent here): keeps the options the code
 * hands addMarker/addPolyline/addPolygon, and the markers it got back (their tag is kept).
 * Marker icons made by BitmapDescriptorFactory wrap the factory's argument (the hue, or the bitmap).
 */
public class MapStandIn {

    public final List<Object[]> calls = new ArrayList<>();
    public final List<Marker> markers = new ArrayList<>();
    public final GoogleMap map;

    public MapStandIn() throws Exception {
        ClassLoader cl = getClass().getClassLoader();
        Class<?> markerDelegate = Class.forName("com.google.android.gms.internal.maps.zzx");
        InvocationHandler recorder = (proxy, m, args) -> {
            calls.add(new Object[]{m.getName(), args == null ? null : args[0]});
            Class<?> r = m.getReturnType();
            if (r == IObjectWrapper.class) return ObjectWrapper.wrap(args != null ? args[0] : "");
            if (r == markerDelegate) {
                Object[] tag = new Object[1];
                Object d = Proxy.newProxyInstance(cl, new Class[]{r}, (p2, m2, a2) -> {
                    if (m2.getName().equals("zzx")) tag[0] = a2[0];
                    return m2.getName().equals("zzh") ? tag[0] : none(m2.getReturnType());
                });
                markers.add((Marker) Marker.class.getConstructor(r).newInstance(d));
                return d;
            }
            if (r.isInterface()) return Proxy.newProxyInstance(cl, new Class[]{r}, (p2, m2, a2) -> none(m2.getReturnType()));
            return none(r);
        };
        Class<?> factory = Class.forName("com.google.android.gms.internal.maps.zzi");
        BitmapDescriptorFactory.class.getMethod("zza", factory).invoke(null, Proxy.newProxyInstance(cl, new Class[]{factory}, recorder));
        CameraUpdateFactory.zza((ICameraUpdateFactoryDelegate) Proxy.newProxyInstance(cl, new Class[]{ICameraUpdateFactoryDelegate.class}, recorder));
        map = new GoogleMap((IGoogleMapDelegate) Proxy.newProxyInstance(cl, new Class[]{IGoogleMapDelegate.class}, recorder));
    }

    private static Object none(Class<?> r) {
        if (r == boolean.class) return false;
        if (r == int.class) return 0;
        return r == float.class ? (Object) 0f : null;
    }

    /** The options objects handed to the map's method (addMarker, addPolyline, addPolygon), in order. */
    @SuppressWarnings("unchecked")
    public <T> List<T> added(String method) {
        List<T> out = new ArrayList<>();
        for (Object[] c : calls) if (c[0].equals(method)) out.add((T) c[1]);
        return out;
    }

    /** What a marker icon was made from: the hue of BitmapDescriptorFactory.defaultMarker(hue). */
    public static Object iconSource(com.google.android.gms.maps.model.MarkerOptions o) {
        return ObjectWrapper.unwrap(o.getIcon().zza());
    }
}
