/*
 * Binder stub for the maps camera-change listener interface. On transaction code 1 it reads a
 * CameraPosition from the incoming parcel, passes it to zzb and writes a reply with no exception.
 * Any other code returns false and is left unhandled.
 */
package maps;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;

import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.maps.internal.zzn;

public abstract class CameraChangeListenerStub extends zzb implements zzn {
    public CameraChangeListenerStub() {
        // The descriptor string ties this stub to the remote interface it answers.
        super("com.google.android.gms.maps.internal.IOnCameraChangeListener");
    }

    @Override
    protected final boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return false;
        }
        CameraPosition cameraPosition = (CameraPosition) zzc.zza(data, CameraPosition.CREATOR);
        zzb(cameraPosition);
        reply.writeNoException();
        return true;
    }
}
