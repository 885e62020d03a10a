/*
 * Binder proxy for the IAdListener interface: onAdEvent writes the state int into a request parcel
 * and sends it with code 2 through the inherited sendRequest.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class AdListenerProxy
    extends RemoteProxy implements AdEventListener {

  @Override
  public final void onAdEvent(int state) {
    Parcel parcel = obtainRequest();
    parcel.writeInt(state);
    sendRequest(2, parcel);
  }

  public AdListenerProxy(IBinder binder) {
    super(binder, "com.google.android.gms.ads.internal.client.IAdListener");
  }
}
