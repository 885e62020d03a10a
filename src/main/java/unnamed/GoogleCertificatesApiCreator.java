/*
 * Rebuilds a CertificateSettings from a safe-parcel stream by reading three boolean fields by id,
 * in whatever order they arrive.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class GoogleCertificatesApiCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Returns the end position of this object's data, which bounds the field loop below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean firstFlag = false;
        boolean secondFlag = false;
        boolean thirdFlag = false;
        // Field ids 2, 3 and 4 fill the first, second and third constructor arguments. Any other
        // id is skipped, so newer writers can add fields, and a field left out keeps the value
        // false.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 2) {
                if (fieldId != 3) {
                    if (fieldId != 4) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        thirdFlag = SafeParcelReader.readBoolean(parcel, header);
                    }
                } else {
                    secondFlag = SafeParcelReader.readBoolean(parcel, header);
                }
            } else {
                firstFlag = SafeParcelReader.readBoolean(parcel, header);
            }
        }
        // Checks that the reads stopped exactly at the end position found from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new CertificateSettings(firstFlag, secondFlag, thirdFlag);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new CertificateSettings[i];
    }
}
