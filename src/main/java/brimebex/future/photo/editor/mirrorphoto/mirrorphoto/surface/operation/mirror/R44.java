/*
 * Four-quadrant mirror with the opposite mix to R43: t folds with 1.0-t and s with s-0.5 or 0.5-s,
 * both then doubled.
 */
package brimebex.future.photo.editor.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class R44 extends AbstractMirror {

	public R44() {
		super(1, 1);
		thumbFileName = "r44";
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
			return "float s=coordX;\n"
					+ "float t=coordY;\n"
					+ "if(t>0.5){t=1.0-t;}\n"
					+ "if(s>0.5){s=s-0.5;}else{s=0.5-s;}\n"
					+ " s=s*2.0; t=t*2.0;\n"
					+ "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n"
					+ (halfEffect ? "if((coordX-0.5)*(coordY-0.5)<0.0){texel=effect(texel);}\n" : "");
		} else {
			// Example: (0.8, 0.8) becomes (0.3, 0.2), then (0.6, 0.4); the seam at s=0.5 reads s=0
			// and the one at t=0.5 reads t=1. halfEffect tints the off-diagonal quadrants.
			return "float s=textureCoordinate.s;\n"
					+ "float t=textureCoordinate.t;\n"
					+ "if(t>0.5){t=1.0-t;}\n"
					+ "if(s>0.5){s=s-0.5;}else{s=0.5-s;}\n"
					+ " s=s*2.0; t=t*2.0;\n"
					+ "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n"
					+ (halfEffect ? "if((textureCoordinate.s-0.5)*(textureCoordinate.t-0.5)<0.0){texel=effect(texel);}\n" : "");
		}
	}
}
