/*
 * Carries a flag, a content binder and a signal binder across a Parcel under field ids 1, 2 and 3,
 * which BinderPairParcelCreator reads back.
 */
package ads.nativead;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import v2.s0_2;
import v2.t0_2;

@Deprecated
public final class BinderPairParcel extends m3.a_2 {
  public static final Parcelable.Creator<BinderPairParcel> CREATOR = new BinderPairParcelCreator();

  private final boolean enabled;

  private final t0_2 contentBinder;

  private final IBinder signalBinder;

  BinderPairParcel(
      boolean enabled,
      IBinder binder,
      IBinder signalBinder) {
    this.enabled = enabled;
    // The raw binder goes through s0_2.K only when present; a null binder stays null, and
    // writeToParcel then writes null for field 2.
    this.contentBinder = binder != null ? s0_2.K(binder) : null;
    this.signalBinder = signalBinder;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    int safeParcelSize = m3.b_2.a(dest);
    m3.b_2.c(dest, 1, enabled);
    m3.b_2.h(dest, 2, contentBinder == null ? null : contentBinder.asBinder(), false);
    m3.b_2.h(dest, 3, signalBinder, false);
    m3.b_2.b(dest, safeParcelSize);
  }
}
