/*
 * Base for client-side Binder proxies: a subclass takes a Parcel from obtainParcel, which already
 * carries the interface token, writes its arguments, then sends it with transactAndRead for a
 * blocking call or transactOneWay for a one-way call. Both send methods recycle the data parcel,
 * so it must not be used after sending.
 */
package app.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class ServiceProxy implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected ServiceProxy(IBinder remote, String descriptor) {
        this.binder = remote;
        this.descriptor = descriptor;
    }

    protected final Parcel obtainParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    protected final void transactAndRead(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();

        try {
            binder.transact(code, data, reply, 0);
            // readException throws any exception the remote side wrote into the reply, so a remote
            // failure reaches the caller here; the finally block still recycles both parcels.
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    protected final void transactOneWay(int code, Parcel data) {
        try {
            try {
                // One-way: no reply is read and the caller does not wait. Any Throwable, including
                // RemoteException, leaves unchecked through sneakyThrow.
                binder.transact(code, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final IBinder asBinder() {
        return this.binder;
    }

    // rethrows any throwable, including checked ones, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
