/*
 * Base for client-side Binder proxies: it holds the remote IBinder and its interface descriptor,
 * builds request Parcels stamped with that descriptor, and sends them as transactions. Subclasses
 * call newRequestParcel, write their arguments, then pass the Parcel to transact, which takes
 * ownership and recycles it.
 */
package app.credentials2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class BinderProxy implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected BinderProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    /**
     * The descriptor is written first so the receiving side can check the interface token before
     * it reads any arguments.
     */
    protected final Parcel newRequestParcel() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    /**
     * Sends the call with flags 0, a blocking call, and then readException rethrows any exception
     * the remote side wrote into the reply. Both Parcels are recycled in finally, so callers must
     * not touch the request Parcel after this returns.
     */
    protected final void transact(int code, Parcel parcel) {
        try {
            Parcel obtain = Parcel.obtain();
            try {
                this.binder.transact(code, parcel, obtain, 0);
                obtain.readException();
            } finally {
                parcel.recycle();
                obtain.recycle();
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions such as RemoteException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
