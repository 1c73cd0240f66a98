package maps;

import android.os.Parcel;

import com.google.android.gms.maps.model.CameraPosition;

import q4.BaseStub;
import q4.ParcelReader;

/**
 * Binder stub for the remote camera-change listener; the descriptor string must match that
 * interface name exactly.
 */
public abstract class CameraChangeListenerStub extends BaseStub implements IOnCameraChangeListener {
    public CameraChangeListenerStub() {
        super("com.google.android.gms.maps.internal.IOnCameraChangeListener");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Only transaction code 1 is handled; any other code reports not handled.
        if (code != 1) {
            return false;
        }
        CameraPosition cameraPosition = (CameraPosition) ParcelReader.readTypedObject(data, CameraPosition.CREATOR);
        ParcelReader.finishReading(data);
        onCameraChange(cameraPosition);
        reply.writeNoException();
        return true;
    }
}
