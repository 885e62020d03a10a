/*
 * Rebuilds a StringTriple from a parcel by reading field headers until the position reaches end
 * and storing ids 1 to 3 in the matching string; any other id goes to the default branch.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StringTripleCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.u(parcel);
        // Fields absent from the parcel stay null, so a parcel holding only field 2 gives
        // StringTriple(null, second, null); a repeated id keeps its last value.
        String first = null;
        String second = null;
        String third = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.n(parcel);
            switch (SafeParcelReader.i(header)) {
                case 1: {
                    first = SafeParcelReader.d(parcel, header);
                    break;
                }
                case 2: {
                    second = SafeParcelReader.d(parcel, header);
                    break;
                }
                case 3: {
                    third = SafeParcelReader.d(parcel, header);
                    break;
                }
                default: {
                    SafeParcelReader.t(parcel, header);
                    break;
                }
            }
        }
        SafeParcelReader.h(parcel, end);
        return new StringTriple(first, second, third);
    }

    public final Object[] newArray(int size) {
        return new StringTriple[size];
    }
}
