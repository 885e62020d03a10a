/*
 * Client-side binder proxy for the remote certificates interface. Each call takes a data parcel
 * from the base class and writes its arguments. It sends the parcel with a fixed transaction code,
 * reads one typed result and recycles the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class GoogleCertificatesApiProxy extends RemoteServiceProxy implements GoogleCertificatesApi {
    public GoogleCertificatesApiProxy(IBinder iBinder) {
        // The descriptor names the remote interface this proxy speaks to and is handed to the base
        // class with the binder.
        super(iBinder, "com.google.android.gms.common.internal.IGoogleCertificatesApi");
    }

    @Override
    public final boolean isAvailable() throws RemoteException {
        Parcel data = obtainParcel();
        Parcel reply = transact(7, data);
        boolean readBoolean = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return readBoolean;
    }

    @Override
    public final boolean verifyCertificate(CertificateRequest certificateRequest, CertificateCallback certificateCallback) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeParcelable(data, certificateRequest);
        ParcelHelper.writeStrongInterface(data, certificateCallback);
        Parcel reply = transact(5, data);
        boolean readBoolean = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return readBoolean;
    }

    @Override
    public final CertificateResponse getCertificateInfo(CertificateInput certificateInput) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeParcelable(data, certificateInput);
        Parcel reply = transact(6, data);
        CertificateResponse certificateResponse = (CertificateResponse) ParcelHelper.readParcelable(reply, CertificateResponse.CREATOR);
        reply.recycle();
        return certificateResponse;
    }

    @Override
    public final CertificateResponse getCertificateDetails(CertificateInput certificateInput) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeParcelable(data, certificateInput);
        Parcel reply = transact(8, data);
        CertificateResponse certificateResponse = (CertificateResponse) ParcelHelper.readParcelable(reply, CertificateResponse.CREATOR);
        reply.recycle();
        return certificateResponse;
    }
}
