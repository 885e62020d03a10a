/*
 * Immutable holder of three strings written as safe-parcel fields 1, 2 and 3, which
 * StringTripleCreator reads back by the same ids.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.safeparcel.ParcelWriter;
import app.safeparcel.ParcelableBase;

public final class StringTriple extends ParcelableBase {
    public static final Parcelable.Creator<StringTriple> CREATOR = new StringTripleCreator();
    public final String first;
    public final String second;
    public final String third;

    public StringTriple(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public final void writeToParcel(Parcel dest, int flags) {
        String first = this.first;
        // The value returned here must be passed to finishHeader after the last field, which
        // closes the object's block.
        int header = ParcelWriter.beginHeader(dest);
        ParcelWriter.writeString(dest, 1, first, false);
        ParcelWriter.writeString(dest, 2, this.second, false);
        ParcelWriter.writeString(dest, 3, this.third, false);
        ParcelWriter.finishHeader(dest, header);
    }
}
