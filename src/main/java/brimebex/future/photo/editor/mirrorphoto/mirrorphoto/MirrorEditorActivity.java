/*
 * Editor screen for mirror effects: it gives the shared photo-editor base activity a
 * MirrorEditorHelper, which supplies the mirror menu and surface, and after base creation it shows
 * the random and change action layouts.
 */
package brimebex.future.photo.editor.mirrorphoto.mirrorphoto;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.mirrorphoto.helper.MirrorEditorHelper;
import brimebex.future.photo.editor.mirrorphoto.photolib.PhotoEditorBaseActivity;

public class MirrorEditorActivity extends PhotoEditorBaseActivity
{
	@Override
	protected void createHelper()
	{
		helper = new MirrorEditorHelper(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// These casts throw ClassCastException if either id belongs to a view that is not a
		// LinearLayout.
		LinearLayout randomLayout = (LinearLayout)findViewById(R.id.action_random);
		LinearLayout changeLayout = (LinearLayout)findViewById(R.id.action_change);
		// Both actions are shown in the mirror editor.
		randomLayout.setVisibility(View.VISIBLE);
		changeLayout.setVisibility(View.VISIBLE);
	}
}
