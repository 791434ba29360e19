/*
 * Editor surface that holds seven colour adjustment values and pushes them into the current
 * AdjustOverlay for rendering. The setters only store values. updateOverlay hands all seven to the
 * overlay at once and requests a redraw, so call it after changing values and only once
 * addOverlays has set curOverlay. resetParams restores brightness, contrast and saturation to 1
 * and vignette and the colour shifts to 0.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.surface;

import android.content.Context;

import java.io.File;

import live.filter.selfie.camera.effect.utils.Utils;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.listener.GLSVListener;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.AdjustOverlay;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;

public class AdjustBaseGLSV extends EditorBaseGLSV {

	private static final String TAG = "AdjustBaseGLSV";
	private float brightness;
	private float blueShift;
	private float contrast;
	private float greenShift;
	private float redShift;
	private float saturation;
	private float vignette;
	
	public AdjustBaseGLSV(Context context, GLSVListener listener) {
		super(context, listener);
		// Without this, all seven fields would keep Java's default of 0.
		resetParams();
	}

	@Override
	public void addOverlays(final File[] files) {
		// Runs on the render thread. Each overlay gets the list size at its creation as its
		// position. curOverlay becomes the first overlay in the list, which may be one added
		// earlier, and an empty array with an empty list makes get(0) throw there.
		queueEvent(new Runnable() {
			@Override
			public void run() {
				if (files != null) {
					AdjustOverlay overlay;
					for (File file : files) {
						overlay = new AdjustOverlay(file.getAbsolutePath(), 
								(int)surWidth, (int)surHeight, overlays.size());
						overlays.add(overlay);
					}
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
		// These lines log the values before they are reset; on the constructor's call they show
		// zeros.
		Utils.printLog(TAG," Adjust Parameters1: contrast:"+contrast+" brightness:"+brightness+" saturation:"+saturation+" vignette:"+vignette);
		Utils.printLog(TAG," Adjust Parameters2: redshift:"+redShift+" greenshift:"+greenShift+" blueshift:"+blueShift);
		brightness = 1.f;
		contrast = 1.f;
		saturation = 1.f;
		vignette = 0.f;
		
		redShift = 0.f;
		greenShift = 0.f;
		blueShift = 0.f;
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

	public void updateOverlay() {
		((AdjustOverlay)curOverlay).setParams(brightness, contrast, saturation, vignette, redShift, greenShift, blueShift);
		requestRender();
	}

}
