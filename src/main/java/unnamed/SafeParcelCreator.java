/*
 * Rebuilds a ParcelResponse from a Parcel through SafeParcelReader. It reads fields until the
 * parcel position reaches the end value, and keeps the last value seen for each id.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SafeParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        ResponseDetails details = null;
        CallItem callItem = null;
        int end = SafeParcelReader.v(parcel);
        int version = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.n(parcel);
            int fieldId = SafeParcelReader.i(header);
            // Field 1 is the version, 2 a CallItem and 3 a ResponseDetails, each read through its
            // own CREATOR. Any other id goes to SafeParcelReader.u. Absent fields leave version 0
            // and null objects.
            if (fieldId == 1) {
                version = SafeParcelReader.p(parcel, header);
            } else if (fieldId == 2) {
                callItem = SafeParcelReader.c(parcel, header, CallItem.CREATOR);
            } else if (fieldId != 3) {
                SafeParcelReader.u(parcel, header);
            } else {
                details = SafeParcelReader.c(parcel, header, ResponseDetails.CREATOR);
            }
        }
        SafeParcelReader.h(parcel, end);
        return new ParcelResponse(version, callItem, details);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ParcelResponse[i];
    }
}
