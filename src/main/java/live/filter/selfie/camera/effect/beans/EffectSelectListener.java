/*
 * Callback reporting the position of the effect the user selected.
 */
package live.filter.selfie.camera.effect.beans;

public interface EffectSelectListener {
    void onEffectSelect(final int position);
}
