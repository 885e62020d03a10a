/* The item a CountedItem counts; CountedItem only names it. */
package unnamed;

public class CallItem {
}
