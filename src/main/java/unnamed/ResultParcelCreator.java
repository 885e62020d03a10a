/*
 * Rebuilds a ResultWrapper from a parcel by reading tagged fields in a loop until the parcel's
 * data position reaches the bound returned by SafeParcelReader.v. Field id 1 supplies the version
 * code, and field id 2 supplies a ResultPayload through its CREATOR; every other id is handed to
 * SafeParcelReader.u.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ResultParcelCreator implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel( final Parcel parcel )
    {
        final int parcelLength = SafeParcelReader.v( parcel );
        // Fields missing from the parcel leave these defaults, 0 and null, in the returned
        // wrapper.
        int versionCode = 0;
        ResultPayload payload = null;

        while( parcel.dataPosition() < parcelLength )
        {
            final int fieldHeader = SafeParcelReader.n( parcel );
            final int fieldId = SafeParcelReader.i( fieldHeader );
            switch ( fieldId )
            {
                case 1:
                    versionCode = SafeParcelReader.p( parcel, fieldHeader );
                    break;
                case 2:
                    payload = SafeParcelReader.c( parcel,
                                                  fieldHeader, ResultPayload.CREATOR );
                    break;
                default:
                    SafeParcelReader.u( parcel, fieldHeader );
                    break;
            }

        }

        SafeParcelReader.h( parcel, parcelLength );
        return new ResultWrapper( versionCode, payload );
    }

    @Override
    public final Object[] newArray( final int arraySize )
    {
        // Builds a ResultWrapper array of the requested size, matching the type createFromParcel
        // returns.
        return new ResultWrapper[arraySize];
    }
}
