/*
 * Class reference that compares and hashes by its Java class alone; className plays no part in
 * equals, hashCode or toString.
 */
package unnamed;

public final class KotlinClassReference implements ClassContainer {

    public final Class<?> type;

    public final String className;

    @Override
    public Class<?> getJavaClass() {
        return this.type;
    }

    public KotlinClassReference(Class<?> type, String className) {
        // Calling getClass() on each argument throws NullPointerException for null, so both must
        // be given.
        type.getClass();
        className.getClass();
        this.type = type;
        this.className = className;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof KotlinClassReference && kotlin.jvm.internal.Intrinsics.areEqual(this.getJavaClass(), ((KotlinClassReference)o).getJavaClass());
    }

    @Override
    public int hashCode() {
        return this.getJavaClass().hashCode();
    }

    @Override
    public String toString() {
        return this.getJavaClass() + " (Kotlin reflection is not available)";
    }
}
