/*
 * Callback contract that receives the int position of a selected effect.
 */
package brimebex.future.photo.editor.effect.beans;

public interface EffectSelectListener {
	void onEffectSelect(int position);
}
