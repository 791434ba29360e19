/*
 * Callback that the thumbnail adapters pass to their view holders to report a clicked item as a
 * string.
 */
package brimebex.future.photo.editor.birthdays.adapter;

public interface RvOnItemClickListener {
    public void rvOnItemClick(String text);
}
