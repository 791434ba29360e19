/*
 * Two-column mirror: the right half reflects the left across the vertical center line, so the seam
 * samples the window's far edge from both sides.
 */
package brimebex.future.photo.editor.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class LRMirror extends AbstractMirror {

	public LRMirror() {
		super(1, 2);
		thumbFileName = "lrmirror";
	}

	@Override
	public String getFullPath() {
		return null;
	}

	@Override
	public String getCategoryName() {
		return null;
	}

	@Override
	public String getCategoryImageUrl() {
		return null;
	}

	@Override
	public String getShaderContent() {
		if (isCamera) {
			// Camera mode folds coordY about 0.5 and reads the texture uncropped.
			return "float s=coordX;\nfloat t=coordY;\n"
					+ "if(t>0.5){t=1.0-t;}\n" + "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n"
					+ (halfEffect ? "if(coordY>0.5){texel=effect(texel);}\n" : "");
		} else {
			// s=0.7 reads like s=0.3, and the doubled FW lets s up to 0.5 span the window.
			return "float s=textureCoordinate.s;\n"
					+ "float t=textureCoordinate.t;\n"
					+ "if(s>0.5){s=1.0-s;}\n"
					+ "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n"
					+ (halfEffect ? "if(textureCoordinate.s>0.5){texel=effect(texel);}\n" : "") ;
		}
	}

}
