/*
 * Holds seven colour-adjustment values for a GL surface that shows photos through AdjustOverlay
 * objects. Setters only store a value. updateOverlay pushes all seven to the current overlay and
 * asks for a redraw, so callers set values first and then call it. Overlays are built on the GL
 * thread through queueEvent.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface;

import android.content.Context;

import brimebex.future.photo.editor.effect.utils.Utils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.listener.GLSVListener;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.AdjustOverlay;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;

import java.io.File;

public class AdjustBaseGLSV extends EditorBaseGLSV {
	private static final String TAG = "AdjustBaseGLSV";
	/**
	 * Neutral values are set by resetParams: 1 for brightness, contrast and saturation, and 0 for
	 * vignette and the three channel shifts.
	 */
	private float brightness;
	private float contrast;
	private float saturation;
	private float vignette;
	private float redShift;
	private float greenShift;
	private float blueShift;

	public AdjustBaseGLSV(Context ctx, GLSVListener listener) {
		super(ctx, listener);
		resetParams();
	}

	@Override
	public void addOverlays(final File[] files) {
		queueEvent(new Runnable() {

			@Override
			public void run() {
				if (files != null) {
					for (File f : files) {
						AdjustOverlay adjustObj = new AdjustOverlay(
								f.getAbsolutePath(), (int) surWidth,
								(int) surHeight, overlays.size());
						overlays.add(adjustObj);
					}
					// curOverlay becomes the first element of overlays, which is not necessarily
					// one added by this call.
					curOverlay = (OpenGLOverlay) overlays.get(0);
				}
			}
		});
	}

	public float getBlueShift() {
		return blueShift;
	}

	public float getBrightness() {
		return brightness;
	}

	public float getContrast() {
		return contrast;
	}

	public float getGreenShift() {
		return greenShift;
	}

	public float getRedShift() {
		return redShift;
	}

	public float getSaturation() {
		return saturation;
	}

	public float getVignette() {
		return vignette;
	}

	@Override
	public boolean isSquare() {
		return false;
	}

	public void resetParams() {
		// Logs the values being discarded before resetting them; when called from the constructor
		// these are the Java defaults of 0.
		Utils.printLog(
				TAG,
				" Adjust Parameters1: contrast:" + contrast + " brightness:"
						+ brightness + " saturation:" + saturation
						+ " vignette:" + vignette);
		Utils.printLog(TAG, " Adjust Parameters2: redshift:" + redShift
				+ " greenshift:" + greenShift + " blueshift:" + blueShift);
		brightness = 1.0f;
		contrast = 1.0f;
		saturation = 1.0f;
		vignette = 0.0f;
		redShift = 0.0f;
		greenShift = 0.0f;
		blueShift = 0.0f;
	}

	public void setBlueShift(float blueShift) {
		this.blueShift = blueShift;
	}

	public void setBrightness(float brightness) {
		this.brightness = brightness;
	}

	public void setContrast(float contrast) {

		this.contrast = contrast;
	}

	public void setGreenShift(float greenShift) {
		this.greenShift = greenShift;
	}

	public void setRedShift(float redShift) {
		this.redShift = redShift;
	}

	public void setSaturation(float saturation) {
		this.saturation = saturation;
	}

	public void setVignette(float vignette) {
		this.vignette = vignette;
	}

	/**
	 * Runs on the caller's thread, unlike addOverlays, and casts curOverlay, so the overlays must
	 * already have been added.
	 */
	public void updateOverlay() {
		((AdjustOverlay) curOverlay).setParams(brightness, contrast,
				saturation, vignette, redShift, greenShift, blueShift);
		requestRender();
	}

}
