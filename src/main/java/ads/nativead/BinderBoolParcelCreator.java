/*
 * Rebuilds a BinderBoolParcel by reading fields until the parcel position reaches the end value
 * held in validateObjectHeader.
 */
package ads.nativead;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BinderBoolParcelCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int validateObjectHeader = SafeParcelReader.u(parcel);
    boolean enabled = false;
    IBinder binder = null;
    while (parcel.dataPosition() < validateObjectHeader) {
      int header = SafeParcelReader.n(parcel);
      int fieldId = SafeParcelReader.i(header);
      // Field id 1 sets enabled and id 2 sets binder, matching BinderBoolParcel.writeToParcel. Any
      // other id goes to SafeParcelReader.t and changes neither value, so fields that are absent
      // keep false and null.
      if (fieldId == 1) {
        enabled = SafeParcelReader.j(parcel, header);
      } else if (fieldId != 2) {
        SafeParcelReader.t(parcel, header);
      } else {
        binder = SafeParcelReader.o(parcel, header);
      }
    }
    SafeParcelReader.h(parcel, validateObjectHeader);
    return new BinderBoolParcel(enabled, binder);
  }

  @Override
  public final Object[] newArray(int size) {
    return new BinderBoolParcel[size];
  }
}
