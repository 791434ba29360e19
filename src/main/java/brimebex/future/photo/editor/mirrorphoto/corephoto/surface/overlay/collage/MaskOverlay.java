/*
 * Draws only the corner pieces that lie outside four rounded arcs, so content underneath keeps
 * rounded corners. These pieces are painted with the inherited flat color, or with the pattern
 * tiled 2x2 when the flag is set. Everything else is discarded. The arc radius is measured in
 * units of w and h: each circle's center sits radius*w in from the edge along s and radius*h in
 * from the edge along t. updateParams adds w, h and radius to the parent's uniforms.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.collage;

import android.opengl.GLES20;

public class MaskOverlay extends BackgroundOverlay {
    /**
     * Example with w = h = 0.01 and radius 10: the corner box spans 0.1 of each axis. Fragment
     * (0,0) has scaled distance length(-10,-10) ≈ 14.1 > 10, so it is drawn. Fragment (0.05,0.05)
     * gives length(-5,-5) ≈ 7.07, so it is discarded.
     */
    private static final String SHADER_EDIT_FRAG = "precision mediump float;\n varying vec2 textureCoordinate;\n uniform sampler2D inputImageTexture;\n uniform vec3 color;\n uniform float isPatternF;\n uniform float w;\n uniform float h;\n uniform float radius;\n void main() { \n float s=textureCoordinate.s; \n float t=textureCoordinate.t; \n float alpha=0.0;   if(abs(s-0.5)>(0.5-radius*w) && abs(t-0.5)>(0.5-radius*h)){\n   float cx, cy;\n   if(s<0.5){cx=radius*w;}else{cx=1.0-radius*w;}\n   if(t<0.5){cy=radius*h;}else{cy=1.0-radius*h;}\n   if(length(vec2((s-cx)/w, (t-cy)/h))>radius){alpha=1.0;}\n }\n vec3 texel=color;\n if(isPatternF>0.5){texel=texture2D(inputImageTexture, fract(textureCoordinate*2.0)).rgb;}\n  if(alpha==1.0){gl_FragColor = vec4(texel, alpha);}else{discard;}\n}\n";
    private float h;
    private float radius;
    private float w;

    public void setRadius(float radius) {
        this.radius = radius;
    }

    /**
     * The shader divides by w and h, so both must be nonzero.
     */
    public void setWH(float w, float h) {
        this.w = w;
        this.h = h;
    }

    @Override
    protected String getFragmentShader() {
        return SHADER_EDIT_FRAG;
    }

    @Override
    protected void updateParams() {
        super.updateParams();
        GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "w"), w);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "h"), h);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "radius"), radius);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, "inputImageTexture"), 0);
    }
}
