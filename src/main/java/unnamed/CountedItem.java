/*
 * Pairs a call item with an integer count; the constructor rejects a null item through Kotlin's
 * checkNotNull before either field is stored.
 */
package unnamed;

public final class CountedItem {

    public final CallItem item;
    public final int count;

    public CountedItem(final CallItem item, final int count) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(item);
        this.item = item;
        this.count = count;
    }

    public final int getCount() {
        return count;
    }

    public final CallItem getItem() {
        return item;
    }
}
