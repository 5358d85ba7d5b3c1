/*
 * A cell whose data is a plain String, such as the empty-data message.
 */
package app.ui.recycler;

public class TextCell extends RecyclerCell<String> {
}
