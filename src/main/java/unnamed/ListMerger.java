/*
 * Empty vector2 returns vector1 unchanged; otherwise vector2 goes to f() on vector1, or on c()'s
 * result when h() is false, and that receiver is returned.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzgv;

public final class ListMerger {

  public static final Object merge(Object vector1,
      Object vector2) {
    zzgv vector = (zzgv) vector2;
    zzgv vector3 = (zzgv) vector1;
    if (!vector.isEmpty()) {
      if (!vector3.h()) {
        vector3 = vector3.c();
      }

      vector3.f(vector);
    }

    return vector3;
  }
}
