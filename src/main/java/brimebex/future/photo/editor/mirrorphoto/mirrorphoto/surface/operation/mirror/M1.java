/*
 * Single-cell operation with no folding: the shader reads the crop window directly and applies
 * effect() to every pixel, ignoring halfEffect.
 */
package brimebex.future.photo.editor.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class M1 extends AbstractMirror {

	public M1() {
		super(1, 1);
		thumbFileName = "m1";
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
		// Camera mode samples the texture uncropped at coordX, coordY.
		if (isCamera) {
			return "float s=coordX;\nfloat t=coordY;\n"
					+ "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n"
					+ "texel=effect(texel);\n";
		} else {
			return "float s=textureCoordinate.s;\n" + "float t=textureCoordinate.t;\n"
					+ "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n"
					+ "texel=effect(texel);\n";
		}
	}
}
