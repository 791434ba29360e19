/*
 * Single no-argument callback that implementers receive when notified that a name was added.
 */
package live.filter.selfie.camera.effect.beans;

public interface OnNameAddedListener {

    void onNameAdded();
}
