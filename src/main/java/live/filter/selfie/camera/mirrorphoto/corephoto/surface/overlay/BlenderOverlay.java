/*
 * Draws in one of two modes, picked by the constructor. Camera mode samples the live external OES
 * texture through a shader whose coordinate lines depend on camera facing, and it sends deltaV and
 * deltaH. Edit mode, in load, reads two image files at display size into texture units 0 and 7 and
 * computes a centred crop with the display's aspect ratio for each. It then sends those crops plus
 * splitV and blurV, so both images are sampled in matching screen space.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.surface.overlay;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLES20;

import live.filter.selfie.camera.effect.utils.Utils;
import live.filter.selfie.camera.mirrorphoto.corephoto.support.AppUtils;
import live.filter.selfie.camera.mirrorphoto.corephoto.support.CfManager;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.util.OpenGLESConstants;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.util.OpenGLUtils;

public class BlenderOverlay extends OpenGLOverlay{
  private static final String TAG = BlenderOverlay.class.getSimpleName();
  private static final String SHADER_PART_FOR_FRONT_CAMERA  = "float coordY= 1.0 - sX - (textureCoordinate.s+diffH)*fW;\n"+
          "float   coordX= 1.0 - sY - (textureCoordinate.t+diffV)*fH;\n";
  private static final String SHADER_PART_FOR_BACK_CAMERA  = "float coordY= 1.0 - sX - (textureCoordinate.s+diffH)*fW;\n"+
          "float coordX= sY+ (textureCoordinate.t+diffV)*fH;\n";


  /**
   * Each sampleCoord is {x, y, width, height} in texture space, with s1 = x + s*width, so the crop
   * {0.25, 0, 0.5, 1} maps screen s 0..1 onto 0.25..0.75 of image one. The text replacing the body
   * placer must set texel, which blurPixel also returns.
   */
  private static String SHADER_EDIT_FRAG_TEMPLATE = "precision mediump float;\n varying vec2 textureCoordinate;\n uniform sampler2D "
          +
          "inputImageTexture;\n" +
          " uniform float splitV;\n" +
          " uniform float blurV;\n" +
          " uniform vec4 sampleCoord1;\n" +
          " uniform vec4 sampleCoord2;\n" +

          OpenGLESConstants.HEADERS + OpenGLESConstants.SHADER_HEAD_PLACER +
          " vec3 blurPixel(){return texel;}\n" +
          "void main() { \n" +
          "float s=textureCoordinate.x;\n" +
          "float t=textureCoordinate.y;\n" +

          "float s1=sampleCoord1.x + s*sampleCoord1.z;\n" +
          "float t1=sampleCoord1.y + t*sampleCoord1.w;\n" +

          "float s2=sampleCoord2.x + s*sampleCoord2.z;\n" +
          "float t2=sampleCoord2.y + t*sampleCoord2.w;\n" +

          "vec3 srcTexel=texture2D(inputImageTexture, vec2(s1,t1)).rgb; \n" +
          "vec3 desTexel=texture2D(inputImageTexture7, vec2(s2,t2)).rgb; \n" +
          OpenGLESConstants.SHADER_BODY_PLACER +
          " gl_FragColor= vec4(texel, 1.0); \n}\n";


  /**
   * samplerExternalOES needs the GL_OES_EGL_image_external extension line first.
   * SHADER_PART_PLACER must be replaced with lines that define coordX and coordY before main
   * samples the frame.
   */
  private static String SHADER_CAMERA_FRAG_TEMPLATE = "#extension GL_OES_EGL_image_external : " +
          "require\n precision highp float;\n precision highp int;\n varying vec2 textureCoordinate;\n uniform samplerExternalOES "+
          "inputImageTexture;\n const highp float C=0.00390625; //1/256 \n"
          + " uniform highp float deltaV;\n"
          + " uniform highp float deltaH;\n"
          + " float kernel[5];\n"
          +" float channelR;\n"
          + OpenGLESConstants.HEADERS + OpenGLESConstants.SHADER_HEAD_PLACER +
          OpenGLESConstants.SHADER_PART_METHOD_BLUR + "void main() { \n" +
          OpenGLESConstants.SHADER_PART_PLACER +
          " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
          " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n"+
          OpenGLESConstants.SHADER_BODY_PLACER +
          " gl_FragColor= vec4(texel, alpha); \n}\n";



  private boolean isCamera;
  private float splitV;
  private float blurV;
  private float deltaV;
  private float deltaH;
  /**
   * The defaults {0, 0, 1, 1} sample each whole texture until load replaces them with fill crops.
   */
  private  float[] sampleCoord1 = new float[]{0.0f,0.0f,1.0f,1.0f} ;
 private  float[] sampleCoord2 = new float[]{0.0f,0.0f,1.0f,1.0f}  ;

  private String image1Path;
  private String  image2Path;

  public BlenderOverlay() {
    super("", 2, 0, 0);
    isCamera = true;
    enableTranslate = false;
    enableRotate = false;
    enableScale = false;
  }


  public BlenderOverlay(int width, int height) {
    super(null, width, height,0 );
    isCamera = false;
    enableTranslate = false;
    enableRotate = false;
    enableScale = false;
  }

  /**
   * Left empty so the base ratio step does nothing here; edit mode gets its crops from
   * computeFillRatio in load instead.
   */
  @Override
  protected void computeRatio() {

  }

  public void setBlurV(float blurV) {
    this.blurV = blurV;

  }

  public void setDeltaH(float deltaH) {
    this.deltaH = deltaH;
  }

  public void setDeltaV(float deltaV) {
    this.deltaV = deltaV;
 }

  public void setImagePaths(String path1, String path2) {
    this.image1Path = path1;
    this.image2Path = path2;
  }

  public void setSplitV(float splitV) {
    this.splitV = splitV;
  }


  @Override
  protected void updateParams() {
    super.updateParams();
    // The camera and edit shaders declare different uniforms, so each mode sets only its own.
    if(isCamera){
      int sampleHandle = GLES20.glGetUniformLocation(mProgram, "deltaV");
      GLES20.glUniform1f(sampleHandle, deltaV);
      sampleHandle = GLES20.glGetUniformLocation(mProgram, "deltaH");
      GLES20.glUniform1f(sampleHandle, deltaH);

    }else {
      GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "splitV"), splitV);
      GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "blurV"), blurV);
      GLES20.glUniform4f(GLES20.glGetUniformLocation(mProgram, "sampleCoord1"), sampleCoord1[0], sampleCoord1[1], sampleCoord1[2], sampleCoord1[3]);
      GLES20.glUniform4f(GLES20.glGetUniformLocation(mProgram, "sampleCoord2"), sampleCoord2[0], sampleCoord2[1], sampleCoord2[2], sampleCoord2[3]);
    }

  }

  @Override
  protected String getFragmentShader() {
    // Facing is read when the shader text is built, so the mapping is fixed into that program.
    // Take the PLACER2 lines with sX=sY=0, fW=fH=1 and zero diffs: fragment (0.25, 0.75) samples
    // (0.75, 0.75) on the back camera and (0.25, 0.75) on the front, so s and t are swapped and
    // the front also flips coordX.
    if(isCamera){
      String baseShader = SHADER_CAMERA_FRAG_TEMPLATE;
      if (CfManager.getInstantce().getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
        return baseShader.replace(OpenGLESConstants.SHADER_PART_PLACER, OpenGLESConstants.SHADER_PART_FOR_FRONT_CAMERA).replace(OpenGLESConstants.SHADER_PART_PLACER2, "float coordY= 1.0 - sX - (textureCoordinate.s+diffH)*fW;\n"+
                "float   coordX= 1.0 - sY - (textureCoordinate.t+diffV)*fH;\n");
      } else{
        return baseShader.replace(OpenGLESConstants.SHADER_PART_PLACER, OpenGLESConstants.SHADER_PART_FOR_BACK_CAMERA).replace(OpenGLESConstants.SHADER_PART_PLACER2, "float coordY= 1.0 - sX - (textureCoordinate.s+diffH)*fW;\n"+
                "float coordX= sY+ (textureCoordinate.t+diffV)*fH;\n");
      }
    }
    else{
      return SHADER_EDIT_FRAG_TEMPLATE;
    }
  }

  @Override
  public void load() {
    if (!isCamera) {
      Bitmap bitmap=AppUtils.readFileBitmap(image1Path,(int)displayWidth ,(int)displayHeight);
      // A null bitmap skips the upload and leaves sampleCoord1 unchanged, which is {0, 0, 1, 1} on
      // the first load.
      if(bitmap!=null) {
        OpenGLUtils.loadTexture(GLES20.GL_TEXTURE0,bitmap);
        sampleCoord1 = computeFillRatio(bitmap.getWidth(), bitmap.getHeight());
        // The bitmap is recycled right after the upload and crop calculation, so it must not be
        // used afterwards.
        bitmap.recycle();
      }

      bitmap=AppUtils.readFileBitmap(image2Path,(int)displayWidth ,(int)displayHeight);
      if(bitmap!=null) {
        sampleCoord2 = computeFillRatio(bitmap.getWidth(), bitmap.getHeight());

        // Unit 7 holds the second image, which the edit shader reads as desTexel through
        // inputImageTexture7.
        OpenGLUtils.loadTexture(GLES20.GL_TEXTURE7,bitmap);

        bitmap.recycle();
      }

      initPos();
    }
  }


  /**
   * Finds the largest centred region of the picture with the display's aspect ratio and returns it
   * as {sX, sY, fW, fH} fractions. Example: display 1080x1920 with picture 4000x3000 takes the
   * first branch (1.78 >= 0.75). Height 3000 is kept and width becomes 3000*1080/1920 = 1687.5,
   * giving fW 0.421875, fH 1, sX 0.2890625 and sY 0, so the picture's sides are cropped.
   */
  private float[] computeFillRatio(float pictureWidth, float pictureHeight) {
    float srcScaleWidth ;
    float srcScaleHeight;
    // Portrait or square displays compare height/width ratios, and landscape ones compare
    // width/height. Either way, the picture side that is relatively shorter than the display is
    // kept whole and the other side is cropped.
    if(this.displayHeight>=this.displayWidth) {
      if (this.displayHeight / this.displayWidth >= pictureHeight / pictureWidth) {
        srcScaleHeight = pictureHeight;
        srcScaleWidth = srcScaleHeight * this.displayWidth / this.displayHeight;
      } else {
        srcScaleWidth = pictureWidth;
        srcScaleHeight = srcScaleWidth * this.displayHeight / this.displayWidth;
      }
    }else {
      if (this.displayWidth / this.displayHeight >= pictureWidth / pictureHeight) {
        srcScaleWidth = pictureWidth;
        srcScaleHeight = srcScaleWidth * this.displayHeight / this.displayWidth;
      } else {
        srcScaleHeight = pictureHeight;
        srcScaleWidth = srcScaleHeight * this.displayWidth / this.displayHeight;
      }
    }
    float fW=srcScaleWidth/pictureWidth;
    float fH=srcScaleHeight/pictureHeight;

    float sX=(1.0f-fW)/2.0f;
    float sY=(1.0f-fH)/2.0f;
    Utils.printLog(TAG, "sX:"+sX + " sY:" + sY + " fW:" + fW + " fH:"+ fH);

    return new float[]{sX, sY, fW,  fH};
  }


}
