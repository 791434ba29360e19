/*
 * Callback contract with one no-argument notification method, onNameAdded.
 */
package brimebex.future.photo.editor.effect.beans;

public interface OnNameAddedListener {
	void onNameAdded();
}
