/*
 * Callback for a click on a horizontal list item, passing the clicked view and its position.
 */
package live.filter.selfie.camera.effect.myinterface;

import android.view.View;

public interface MyClickListener {
    public void onHorizontalListItemClick(View v, int position);
}
