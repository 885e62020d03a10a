/*
 * Rebuilds a BinderPairParcel by reading fields until the parcel position reaches the end value in
 * validateObjectHeader, then passes the raw binders to its constructor.
 */
package ads.nativead;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BinderPairParcelCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int validateObjectHeader = SafeParcelReader.u(parcel);
    IBinder binder = null;
    IBinder signalBinder = null;
    boolean enabled = false;
    while (parcel.dataPosition() < validateObjectHeader) {
      int header = SafeParcelReader.n(parcel);
      int fieldId = SafeParcelReader.i(header);
      // Ids 1, 2 and 3 fill enabled, binder and signalBinder, in the order BinderPairParcel writes
      // them. Other ids go to SafeParcelReader.t, and fields never seen keep false or null.
      if (fieldId == 1) {
        enabled = SafeParcelReader.j(parcel, header);
      } else if (fieldId == 2) {
        binder = SafeParcelReader.o(parcel, header);
      } else if (fieldId != 3) {
        SafeParcelReader.t(parcel, header);
      } else {
        signalBinder = SafeParcelReader.o(parcel, header);
      }
    }
    SafeParcelReader.h(parcel, validateObjectHeader);
    return new BinderPairParcel(enabled, binder, signalBinder);
  }

  @Override
  public final Object[] newArray(int size) {
    return new BinderPairParcel[size];
  }
}
