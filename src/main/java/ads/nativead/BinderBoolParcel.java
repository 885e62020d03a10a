/*
 * Carries one boolean flag and one binder across a Parcel, written under field ids 1 and 2, which
 * BinderBoolParcelCreator reads back.
 */
package ads.nativead;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class BinderBoolParcel extends m3.a_2 {

    /**
     * The Parcelable machinery uses this creator to rebuild instances from the ids written below.
     */
    public static final Parcelable.Creator<BinderBoolParcel> CREATOR = new BinderBoolParcelCreator();

    private final boolean enabled;
    private final IBinder binder;

    BinderBoolParcel(boolean enabled, IBinder binder) {
        this.enabled = enabled;
        this.binder = binder;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int safeParcelSize = m3.b_2.a(dest);
        m3.b_2.c(dest, 1, isEnabled());
        m3.b_2.h(dest, 2, binder, false);
        m3.b_2.b(dest, safeParcelSize);
    }
}
