/* Something backed by a Java class (supertype of KotlinClassReference). */
package unnamed;

public interface ClassContainer {
    Class<?> getJavaClass();
}
