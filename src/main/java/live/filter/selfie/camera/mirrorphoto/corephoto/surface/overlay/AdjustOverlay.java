/*
 * Draws the input texture through one fixed fragment shader that applies contrast, saturation and
 * brightness, then colour balance, then vignette to each pixel, keeping the source alpha.
 * setParams only stores the seven values, and updateParams writes them as float uniforms into
 * mProgram after the base class's own uniforms. Translate, rotate and scale are disabled, so the
 * overlay stays fixed in place.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay;

import android.opengl.GLES20;

import live.filter.selfie.camera.mirrorphoto.corephoto.surface.util.OpenGLESConstants;

public class AdjustOverlay extends OpenGLOverlay{

  /**
   * sX, sY, fW, fH, texel and alpha are not declared in this string, so the HEADERS text or
   * whatever replaces the head placer must provide them. The crop maps textureCoordinate into a
   * source region: sX 0.25 with fW 0.5 sends s 0 to 0.25 and s 1 to 0.75.
   */
  public static String SHADER_EDIT_FRAG_TEMPLATE = "precision mediump float;\n varying vec2 textureCoordinate;\n uniform sampler2D "
          +
          "inputImageTexture;\n"
          + OpenGLESConstants.HEADERS + OpenGLESConstants.SHADER_HEAD_PLACER +
          " uniform float brightness; \n" +
          " uniform float contrast;\n" +
          " uniform float saturation;\n" +
          " uniform float vignette;\n" +
          " uniform float redShift;\n" +
          " uniform float greenShift;\n" +
          " uniform float blueShift;\n" +
          OpenGLESConstants.SHADER_PART_METHOD_CSB +
          OpenGLESConstants.SHADER_PART_METHOD_VIGNETTE +
          OpenGLESConstants.SHADER_PART_METHOD_COLOR_BALANCE +
          "void main() { \n\tfloat coordX= sX+ textureCoordinate.s*fW;\n" +
          "\tfloat coordY= sY+ textureCoordinate.t*fH;\n" +
          " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
          " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n"+
          OpenGLESConstants.SHADER_BODY_PLACER +
          " texel = doContrastSaturationBrightness(texel, brightness,saturation,contrast);\n" +
          " texel = doColorBalance(texel, redShift, greenShift, blueShift);\n" +
          " texel = doVignette(texel, vignette); \n" +
          " gl_FragColor= vec4(texel, alpha); \n}\n";

  /**
   * Starting values until setParams runs: 1.0 for brightness, contrast and saturation, and 0.0 for
   * vignette and the three shifts.
   */
  private float brightness = 1.0f;
  private float contrast = 1.0f;
  private float saturation = 1.0f;
  private float vignette = 0.0f;
  private float redShift = 0.0f;
  private float greenShift = 0.0f;
  private float blueShift = 0.0f;

  public AdjustOverlay(String cpath, int width, int height, int color) {
    super(cpath, width, height, color);
    enableTranslate = false;
    enableRotate = false;
    enableScale = false;
  }

  @Override
  protected String getFragmentShader() {
    return SHADER_EDIT_FRAG_TEMPLATE;
  }

  public void setParams(float brightness, float contrast, float saturation,
                        float vignette, float redShift, float greenShift, float blueShift) {
    this.brightness = brightness;
    this.contrast = contrast;
    this.saturation = saturation;
    this.vignette = vignette;
    this.redShift = redShift;
    this.greenShift = greenShift;
    this.blueShift = blueShift;
  }
  @Override
  protected void updateParams() {
    // Each location is looked up by name. A uniform the linker dropped gives -1, and glUniform1f
    // on -1 is silently ignored. These calls need a current GL context with mProgram in use.
    super.updateParams();
    GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "brightness"), brightness);
    GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "contrast"), contrast);
    GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "saturation"), saturation);
    GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "vignette"), vignette);
    GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "redShift"), redShift);
    GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "greenShift"), greenShift);
    GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "blueShift"), blueShift);
  }


}
