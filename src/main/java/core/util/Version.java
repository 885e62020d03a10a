/*
 * Represents a major.minor.patch version with each part limited to 0..255. The constructor packs
 * the parts into one int code. equals, hashCode and compareTo all use only that code, while
 * toString prints the three parts. CURRENT is filled once from VersionHolder when the class
 * initializes. The Companion is an empty holder with no behavior.
 */
package core.util;

public final class Version implements Comparable<Version> {
   public static final Version.Companion Companion = new Version.Companion((kotlin.jvm.internal.DefaultConstructorMarker)null);
   /**
    * Built at class initialization, after Companion, through VersionHolder.
    */
   public static final Version CURRENT = VersionHolder.current();
   private final int code;
   private final int major;
   private final int minor;
   private final int patch;

   public Version(int major, int minor, int patch) {
      this.major = major;
      this.minor = minor;
      this.patch = patch;
      this.code = this.packVersion(major, minor, patch);
   }

   // Packs the three components (each 0..255) into a single comparable int.
   private final int packVersion(int major, int minor, int patch) {
      // Each part must be in 0..255, so it fits in 8 bits and the packing stays one-to-one.
      boolean inRange = new kotlin.ranges.IntRange(0, 255).contains(major) && new kotlin.ranges.IntRange(0, 255).contains(minor)
            && new kotlin.ranges.IntRange(0, 255).contains(patch);

      if (!inRange) {
         CharSequence message = (CharSequence)("Version components are out of range: " + major + "." + minor + "." + patch);
         throw new IllegalArgumentException(message.toString());
      } else {
         // For example, 1.8.22 gives 65536 + 2048 + 22 = 67606.
         return (major << 16) + (minor << 8) + patch;
      }
   }

   @Override
   public boolean equals(Object other) {
      boolean result = true;
      if (this != other) {
         Version candidate;
         if (other instanceof Version) {
            candidate = (Version)other;
         } else {
            candidate = null;
         }

         Version version = candidate;
         if (candidate == null) {
            return false;
         }

         // Equal codes mean equal parts, because packing in-range parts never collides.
         return this.code != version.code ? false : result;
      } else {
         return true;
      }
   }

   @Override
   public int compareTo(Version other) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(other, "other");
      // Codes range from 0 to 16777215, so subtraction cannot overflow. For example, 1.8.22
      // against 1.9.0 gives 67606 - 67840 = -234, so it sorts first.
      return this.code - other.code;
   }

   @Override
   public int hashCode() {
      // Matches equals, since both depend only on code.
      return this.code;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(this.major);
      builder.append('.');
      builder.append(this.minor);
      builder.append('.');
      builder.append(this.patch);
      return builder.toString();
   }

   public static final class Companion {
      private Companion() {
      }

      /**
       * Takes an unused marker argument and delegates to the private constructor.
       */
      public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
         this();
      }
   }
}
