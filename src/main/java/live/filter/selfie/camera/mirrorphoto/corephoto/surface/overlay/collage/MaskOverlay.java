/*
 * Paints only the four corner pieces that lie outside a rounded corner of the given radius, using
 * the inherited color or a pattern tiled 2 by 2, and discards everything else. It keeps
 * BackgroundOverlay's default gray, its pattern switch and its empty load, and adds the w, h and
 * radius uniforms.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay.collage;

import android.opengl.GLES20;

public class MaskOverlay extends BackgroundOverlay {
    private float radius, borderWidth, borderHeight;

    /**
     * Example: radius 10, w 0.01 and h 0.02 make corner boxes 0.1 wide and 0.2 tall. The point s =
     * t = 0.99 lies (9, 9.5), about 13.1, from the corner center (0.9, 0.8), which is beyond 10,
     * so it is painted.
     */
    private static final String SHADER_EDIT_FRAG = "precision mediump float;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform sampler2D inputImageTexture;\n uniform vec3 color;\n uniform float isPatternF;\n uniform float w;\n" +
            " uniform float h;\n" +
            " uniform float radius;\n" +

            " void main() { \n" +
            " float s=textureCoordinate.s; \n float t=textureCoordinate.t; \n float alpha=0.0;" +
            "   if(abs(s-0.5)>(0.5-radius*w) && abs(t-0.5)>(0.5-radius*h)){\n" +
            "   float cx, cy;\n" +
            "   if(s<0.5){cx=radius*w;}else{cx=1.0-radius*w;}\n" +
            "   if(t<0.5){cy=radius*h;}else{cy=1.0-radius*h;}\n" +
            "   if(length(vec2((s-cx)/w, (t-cy)/h))>radius){alpha=1.0;}\n" +
            " }\n" +

            " vec3 texel=color;\n" +
            " if(isPatternF>0.5){texel=texture2D(inputImageTexture, fract(textureCoordinate*2.0)).rgb;}\n" +
            "  if(alpha==1.0){gl_FragColor = vec4(texel, alpha);}else{discard;}\n" +
            "}\n";

    /**
     * w and h are used as given, as quad fractions per unit of radius, so radius * w is the corner
     * width and radius * h its height.
     */
    public void setWH(float borderWidth, float borderHeight) {
        this.borderWidth = borderWidth;
        this.borderHeight = borderHeight;
    }

    public void setRadius(float r) {
        radius = r;
    }

    @Override
    protected String getFragmentShader() {
        return SHADER_EDIT_FRAG;
    }

    @Override
    protected void updateParams() {
        super.updateParams();
        int mTextureId = GLES20.glGetUniformLocation(mProgram, "w");
        GLES20.glUniform1f(mTextureId, borderWidth);

        mTextureId = GLES20.glGetUniformLocation(mProgram, "h");
        GLES20.glUniform1f(mTextureId, borderHeight);

        mTextureId = GLES20.glGetUniformLocation(mProgram, "radius");
        GLES20.glUniform1f(mTextureId, radius);

        // Binding texture
        mTextureId = GLES20.glGetUniformLocation(mProgram, "inputImageTexture");
        GLES20.glUniform1i(mTextureId, 0);

    }
}
