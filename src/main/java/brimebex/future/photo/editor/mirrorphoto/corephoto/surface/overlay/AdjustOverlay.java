/*
 * Full-frame colour adjustment pass. Seven floats stored by setParams are pushed as shader
 * uniforms on each updateParams call. The fragment shader applies contrast, saturation and
 * brightness, then colour balance, then vignette to every pixel of the input texture. Translate,
 * rotate and scale are switched off in the constructor, so this overlay cannot be moved or
 * resized.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay;

import android.opengl.GLES20;

import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.util.OpenGLESConstants;

public class AdjustOverlay extends OpenGLOverlay {
  /**
   * These starting values are used until setParams is called: the three multipliers at 1.0, and
   * vignette and the channel shifts at 0.0.
   */
  private float brightness = 1.0f,
          contrast = 1.0f,
          saturation = 1.0f,

  vignette = 0.0f,

  redShift = 0.0f,
          greenShift = 0.0f,
          blueShift = 0.0f;


  /**
   * sX, sY, fW, fH, texel and alpha are not declared in this literal, so the shared HEADERS text
   * must supply them. The head and body placeholders are left in for other text to be spliced into
   * the shader.
   */
  public static String SHADER_EDIT_FRAG_TEMPLATE ="precision mediump float;\n varying vec2 textureCoordinate;\n uniform sampler2D inputImageTexture;\n"
          + OpenGLESConstants.HEADERS
          + OpenGLESConstants.SHADER_HEAD_PLACER
          + " uniform float brightness; \n uniform float contrast;\n uniform float saturation;\n uniform float vignette;\n uniform float redShift;\n uniform float greenShift;\n uniform float blueShift;\n"
          + OpenGLESConstants.SHADER_PART_METHOD_CSB
          + OpenGLESConstants.SHADER_PART_METHOD_VIGNETTE
          + OpenGLESConstants.SHADER_PART_METHOD_COLOR_BALANCE
          + "void main() { \n\tfloat coordX= sX+ textureCoordinate.s*fW;\n"
          + "\tfloat coordY= sY+ textureCoordinate.t*fH;\n texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n"
          + OpenGLESConstants.SHADER_BODY_PLACER
          + " texel = doContrastSaturationBrightness(texel, brightness,saturation,contrast);\n texel = doColorBalance(texel, redShift, greenShift, blueShift);\n texel = doVignette(texel, vignette); \n gl_FragColor= vec4(texel, alpha); \n}\n";
  public AdjustOverlay(String path, int displayWidth, int displayHeight, int textureId) {
    super(path, displayWidth, displayHeight, textureId);
    enableTranslate = false;
    enableRotate  = false;
    enableScale   = false;
  }

  @Override
  protected String getFragmentShader() {
    return SHADER_EDIT_FRAG_TEMPLATE;
  }


  /**
   * Only stores the values; they reach the GPU on the next updateParams call, which must run while
   * mProgram is the active program.
   */
  public void setParams(float brightness,
                        float contrast,
                        float saturation,
                        float vignette,
                        float redShift,
                        float greenShift,
                        float blueShift) {
    this.brightness = brightness;
    this.contrast = contrast;
    this.saturation = saturation;
    this.vignette = vignette;
    this.redShift= redShift;
    this.greenShift = greenShift;
    this.blueShift = blueShift;
  }

  @Override
  protected void updateParams() {
    super.updateParams();
    // Uniform locations are looked up by name on every call. A name absent from the compiled
    // shader yields -1, and GL silently ignores a set at -1.
    GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "brightness"), brightness);
    GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "contrast"), contrast);
    GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "saturation"), saturation);
    GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram,"vignette"), vignette);
    GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram,"redShift"), redShift);
    GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram,"greenShift"), greenShift);
    GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram,"blueShift"), blueShift);

  }
}
