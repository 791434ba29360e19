/*
 * Four-quadrant mirror: both coordinates fold about 0.5 with 1.0-x and are then doubled, so each
 * quadrant shows the whole window and the four meet mirrored at the centre.
 */
package brimebex.future.photo.editor.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class R41 extends AbstractMirror {

	public R41() {
		super(1, 1);
		thumbFileName = "r41";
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
					+ "if(s>0.5){s=1.0-s;}\n"
					+ " s=s*2.0; t=t*2.0;\n"
					+ "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n"
					+ (halfEffect ? "if((coordX-0.5)*(coordY-0.5)<0.0){texel=effect(texel);}\n" : "");
		} else {
			// Example: s=0.8 folds to 0.2 and doubles to 0.4; halfEffect's product test is
			// negative only in the two quadrants where exactly one coordinate exceeds 0.5.
			return "float s=textureCoordinate.s;\n"
					+ "float t=textureCoordinate.t;\n"
					+ "if(t>0.5){t=1.0-t;}\n"
					+ "if(s>0.5){s=1.0-s;}\n"
					+ " s=s*2.0; t=t*2.0;\n"
					+ "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n"
					+ (halfEffect ? "if((textureCoordinate.s-0.5)*(textureCoordinate.t-0.5)<0.0){texel=effect(texel);}\n" : "");
		}
	}
}
