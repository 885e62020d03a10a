/* The source a StringSplitter splits with; StringSplitter only names it. */
package unnamed;

public interface StringSource {
}
