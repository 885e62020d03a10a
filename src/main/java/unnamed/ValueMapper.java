/* Maps one value to another (the mapping TextAppender applies). */
package unnamed;

public interface ValueMapper<T, R> {
    R apply(T value);
}
