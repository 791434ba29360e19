/*
 * Callback contract that passes the clicked View and its position in a list.
 */
package brimebex.future.photo.editor.effect.myinterface;

import android.view.View;

public interface MyClickListener {
	void onHorizontalListItemClick(View view, int position);
}
