package brimebex.future.photo.editor.mirrorphoto.mirrorphoto;

import android.content.Intent;

import brimebex.future.photo.editor.mirrorphoto.corephoto.HomeBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.photolib.GalleryActivity;

import java.io.File;

public class MainActivity extends HomeBaseActivity
{
	@Override
	protected void goCamera()
	{
		startActivityForResult(new Intent(this,MirrorCameraActivity.class),CAMERA_PIC_REQUEST);
	}
	@Override
	protected void goLocalGallery()
	{
		startActivity(new Intent(this,GalleryActivity.class));
	}
	@Override
	protected void goEditorActivity(File image)
	{
		// Only editor type EDITOR_TYPE_DEFAULT opens MirrorEditorActivity; every other type keeps the
		// base class routing. A null image opens nothing, as in the base class.
		switch (curEditorType)
		{
			case EDITOR_TYPE_DEFAULT:
				if (image != null) goEditorActivity(image,MirrorEditorActivity.class);
				break;
			default:
				super.goEditorActivity(image);
				break;
		}
	}
}
