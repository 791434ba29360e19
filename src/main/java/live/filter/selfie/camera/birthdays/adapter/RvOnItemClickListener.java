/*
 * Callback through which thumbnail adapters pass on a selected string identifier.
 */
package live.filter.selfie.camera.birthdays.adapter;

public interface RvOnItemClickListener {
    void rvOnItemClick(String drawableId);
}
