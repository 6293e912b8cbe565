/*
 * Caller-side proxy for the monitor listener interface. sendObjects writes the listener interface
 * token and an AppObject array into a Parcel, then sends it to the wrapped binder as transaction
 * 1.
 */
package app.monitor.tasks;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.dalrera.androidtv.myapps.monitor.AppObject;

public final class MonitorProxy implements IInterface {
    public IBinder remote;

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }

    public final void sendObjects(AppObject[] appObjectArr) {
        Parcel parcelObtain = Parcel.obtain();
        try {
            parcelObtain.writeInterfaceToken("com.dalrera.androidtv.myapps.monitor.IMonitorListener");
            parcelObtain.writeTypedArray(appObjectArr, 0);
            // Flag 1 is FLAG_ONEWAY, so transact returns without waiting, which is why no reply
            // Parcel is passed.
            this.remote.transact(1, parcelObtain, null, 1);
        } catch (RemoteException e) {
            // RemoteException is rethrown as unchecked, and the finally block still recycles the
            // Parcel.
            throw sneakyThrow(e);
        } finally {
            parcelObtain.recycle();
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
