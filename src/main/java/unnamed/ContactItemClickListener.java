package unnamed;

/**
 * Click and long-click listener of the widget's contact picker; defaultAction is the double-tap
 * action read when the picker opened.
 */
public abstract class ContactItemClickListener extends ItemClickListener {
    public ContactItemClickListener(int defaultAction) {
        super(defaultAction);
    }
}
