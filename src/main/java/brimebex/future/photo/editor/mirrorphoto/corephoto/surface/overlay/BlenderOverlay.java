/*
 * Draws either a live camera frame or a blend of two still images. The no-argument constructor
 * selects camera mode: getFragmentShader builds an external-texture shader with coordinate lines
 * for the active camera, and updateParams feeds it deltaV and deltaH. The sized constructor
 * selects edit mode, where setImagePaths must precede load. load decodes both images into texture
 * units 0 and 7 and stores a crop rectangle for each from computeFillRatio. updateParams then
 * sends those rectangles with splitV and blurV.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLES20;

import brimebex.future.photo.editor.effect.utils.Utils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.AppUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CfManager;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.util.OpenGLESConstants;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.util.OpenGLUtils;

public class BlenderOverlay extends OpenGLOverlay {
  private static final String SHADER_PART_FOR_FRONT_CAMERA =
      "float coordY= 1.0 - sX - (textureCoordinate.s+diffH)*fW;\nfloat   coordX= 1.0 - sY - (textureCoordinate.t+diffV)*fH;\n";
  private static final String SHADER_PART_FOR_BACK_CAMERA =
      "float coordY= 1.0 - sX - (textureCoordinate.s+diffH)*fW;\nfloat coordX= sY+ (textureCoordinate.t+diffV)*fH;\n";

  private float deltaV;
  private float deltaH;
  private String image1Path;
  private String image2Path;
  private float splitV;
  /**
   * Crop rectangle in texture space as {startS, startT, widthS, heightT}. The default {0,0,1,1}
   * samples the whole image until load replaces it.
   */
  private float[] sampleCoord1 ={0,0,1,1};
  private float[] sampleCoord2 ={0,0,1,1};
  private boolean isCamera;
  private float blurV;

  private static final String TAG ="BlenderOverlay";

  /**
   * The camera shader samples an external OES texture, which is required for camera frames. The
   * head, part and body placeholders are filled in later, the part placeholder by
   * getFragmentShader.
   */
  private static String SHADER_CAMERA_FRAG_TEMPLATE =
      "#extension GL_OES_EGL_image_external : require\n precision highp float;\n precision highp int;\n varying vec2 textureCoordinate;\n uniform samplerExternalOES inputImageTexture;\n const highp float C=0.00390625; //1/256 \n uniform highp float deltaV;\n uniform highp float deltaH;\n float kernel[5];\n float channelR;\n"
          + OpenGLESConstants.HEADERS
          + OpenGLESConstants.SHADER_HEAD_PLACER
          + OpenGLESConstants.SHADER_PART_METHOD_BLUR
          + "void main() { \n"
          + OpenGLESConstants.SHADER_PART_PLACER
          + " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n"
          + OpenGLESConstants.SHADER_BODY_PLACER
          + " gl_FragColor= vec4(texel, alpha); \n}\n";

  /**
   * Each fragment is mapped through sampleCoord1 into inputImageTexture and through sampleCoord2
   * into inputImageTexture7, yielding srcTexel and desTexel for the body text to combine. Output
   * alpha is fixed at 1.0.
   */
  private static String SHADER_EDIT_FRAG_TEMPLATE =
      "precision mediump float;\n varying vec2 textureCoordinate;\n uniform sampler2D inputImageTexture;\n uniform float splitV;\n uniform float blurV;\n uniform vec4 sampleCoord1;\n uniform vec4 sampleCoord2;\n"
          + OpenGLESConstants.HEADERS
          + OpenGLESConstants.SHADER_HEAD_PLACER

          + " vec3 blurPixel(){return texel;}\n"

          + "void main() { \n"
          + "float s=textureCoordinate.x;\n"
          + "float t=textureCoordinate.y;\n"
          + "float s1=sampleCoord1.x + s*sampleCoord1.z;\n"
          + "float t1=sampleCoord1.y + t*sampleCoord1.w;\n"
          + "float s2=sampleCoord2.x + s*sampleCoord2.z;\n"
          + "float t2=sampleCoord2.y + t*sampleCoord2.w;\n"
          + "vec3 srcTexel=texture2D(inputImageTexture, vec2(s1,t1)).rgb; \n"
          + "vec3 desTexel=texture2D(inputImageTexture7, vec2(s2,t2)).rgb; \n"
          + OpenGLESConstants.SHADER_BODY_PLACER
          + " gl_FragColor= vec4(texel, 1.0); \n}\n";

  /**
   * Camera mode, built with the same base arguments as the other camera overlays.
   */
  public BlenderOverlay() {
    super("", 2, 0, 0);
    isCamera = true;
    enableTranslate = false;
    enableRotate = false;
    enableScale = false;
  }

  /**
   * Edit mode; the display size later bounds image decoding and sets the target aspect in
   * computeFillRatio.
   */
  public BlenderOverlay(int displayWidth, int displayHeight) {
    super(null, displayWidth, displayHeight, 0);
    isCamera = false;
    enableTranslate = false;
    enableRotate = false;
    enableScale = false;
  }

  /**
   * Finds the centred part of a width x height image that has the display's aspect ratio and
   * returns it as {sX, sY, fW, fH} in 0..1 texture units. Example: a 1000x2000 display and an
   * 800x800 image take the portrait branch with 2.0 >= 1.0. So h=800 and w=1000*800/2000=400,
   * giving fW=0.5, fH=1, sX=0.25 and sY=0.
   */
  private float[] computeFillRatio( float width,float height){
   float w,h;
    if(displayHeight>=displayWidth)
    {
      // If the display is proportionally at least as tall as the image, keep the full image height
      // and crop the width. Otherwise keep the full width and crop the height.
      if(displayHeight / displayWidth >= height/width)
      {
        h=height;
        w=displayWidth*h/displayHeight;
      }
      else {
        w=width;
        h=displayHeight*w/displayWidth;
      }
    }
    else
    {
      // Landscape display: the same rule with the axes swapped, keeping the full width when the
      // display is proportionally at least as wide as the image.
      if(displayWidth / displayHeight >= width/height)
      {
        w=width;
        h=displayHeight*w/displayWidth;
      }
      else {
        h=height;
        w=displayWidth*h/displayHeight;
      }
    }
    float sR=w/width;
    float sH=h/height;
    float sX=(1.0f - sR)/2.0f;
    float sY=(1.0f - sH)/2.0f;
    Utils.printLog(TAG,"sX:"+sX+" sY:"+sY+" fW:"+sR+" fH:"+sH);
    return new float[]{sX,sY,sR,sH};
  }

  /**
   * Empty override, so no aspect correction runs besides the sample rectangles set in load.
   */
  @Override protected void computeRatio(){}
  @Override
  protected String getFragmentShader() {
    String shaderContent;
    if (isCamera) {
      shaderContent = SHADER_CAMERA_FRAG_TEMPLATE;
      // In the PLACER2 text, both cameras map s to coordY and t to coordX. The front camera
      // inverts both axes with 1.0 minus, while the back camera inverts only coordY.
      if (CfManager.getInstantce().getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
        shaderContent = shaderContent
            .replace(OpenGLESConstants.SHADER_PART_PLACER, OpenGLESConstants.SHADER_PART_FOR_FRONT_CAMERA)
            .replace(OpenGLESConstants.SHADER_PART_PLACER2,
                "float coordY= 1.0 - sX - (textureCoordinate.s+diffH)*fW;\nfloat   coordX= 1.0 - sY - (textureCoordinate.t+diffV)*fH;\n");
      }
      else {
        shaderContent = shaderContent
            .replace(OpenGLESConstants.SHADER_PART_PLACER, OpenGLESConstants.SHADER_PART_FOR_BACK_CAMERA)
            .replace(OpenGLESConstants.SHADER_PART_PLACER2,
                "float coordY= 1.0 - sX - (textureCoordinate.s+diffH)*fW;\nfloat coordX= sY+ (textureCoordinate.t+diffV)*fH;\n");
      }
    } else {
      shaderContent = SHADER_EDIT_FRAG_TEMPLATE;
    }
    return shaderContent;
  }

  @Override public void load() {
    // In camera mode load reads nothing; frames come through the external texture.
    if(!isCamera) {
      Bitmap bitmap = AppUtils.readFileBitmap(image1Path, (int)displayWidth, (int)displayHeight);

      // A null bitmap skips both the upload and the rectangle update, so that image keeps its
      // previous sampleCoord.
      if (bitmap != null) {
        OpenGLUtils.loadTexture(GLES20.GL_TEXTURE0, bitmap);
        sampleCoord1=computeFillRatio(bitmap.getWidth(),bitmap.getHeight());
        bitmap.recycle();
      }

      bitmap = AppUtils.readFileBitmap(image2Path, (int)displayWidth, (int)displayHeight);

      if (bitmap != null) {
        sampleCoord2=computeFillRatio(bitmap.getWidth(),bitmap.getHeight());
        // The second image goes to unit 7 to match inputImageTexture7 in the edit shader.
        OpenGLUtils.loadTexture(GLES20.GL_TEXTURE7, bitmap);
        bitmap.recycle();
      }

      initPos();
    }
  }


  @Override protected void updateParams() {
    super.updateParams();
    // Each mode sets only the uniforms its own shader declares: deltaV and deltaH for the camera,
    // and splitV, blurV and both rectangles for editing.
    if(isCamera) {
      GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "deltaV"), deltaV);
      GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "deltaH"), deltaH);
    }
    else {
      GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "splitV"), splitV);
      GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "blurV"), blurV);
      GLES20.glUniform4f(GLES20.glGetUniformLocation(mProgram, "sampleCoord1"),sampleCoord1[0],sampleCoord1[1],sampleCoord1[2],sampleCoord1[3]);
      GLES20.glUniform4f(GLES20.glGetUniformLocation(mProgram, "sampleCoord2"),sampleCoord2[0],sampleCoord2[1],sampleCoord2[2],sampleCoord2[3]);
    }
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

  /**
   * Must be called before load, which decodes both paths.
   */
  public void setImagePaths(String path1, String path2) {
    this.image1Path = path1;
    this.image2Path = path2;
  }

  /**
   * splitV is sent only in edit mode. Body text such as Shape's edit fragment uses it to weight
   * patternTexel against texel.
   */
  public void setSplitV(float splitV) {
    this.splitV = splitV;
  }
}
