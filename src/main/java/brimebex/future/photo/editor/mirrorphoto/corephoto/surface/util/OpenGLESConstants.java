package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.util;

/**
 * Shader text shared by the overlays. A template declares its own precision, textureCoordinate and
 * inputImageTexture, then HEADERS, then SHADER_HEAD_PLACER (operation headers); main samples texel
 * and alpha and then holds SHADER_BODY_PLACER (operation contents). Camera templates open main
 * with SHADER_PART_PLACER, replaced by the front or back camera lines that declare coordX and
 * coordY. The placers are GLSL comments, so one left in place does no harm.
 */
public class OpenGLESConstants {
    public static final String SHADER_HEAD_PLACER = "//#HEAD_PLACER#\n";
    public static final String SHADER_BODY_PLACER = "//#BODY_PLACER#\n";
    public static final String SHADER_PART_PLACER = "//#PART_PLACER#\n";
    /**
     * Only inside SHADER_PART_METHOD_BLUR, where diffH and diffV are the offsets of one tap.
     */
    public static final String SHADER_PART_PLACER2 = "//#PART_PLACER_TAP#\n";

    /**
     * No texture coordinate attribute: the quad corner (-1..1) gives it, with t = 0 at the top so a
     * bitmap's first row shows at the top.
     */
    public static final String SHADER_EDIT_VERT = "attribute vec2 vPosition;\n"
            + "uniform mat4 uMVPMatrix;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + " textureCoordinate = vec2((vPosition.x + 1.0) * 0.5, (1.0 - vPosition.y) * 0.5);\n"
            + " gl_Position = uMVPMatrix * vec4(vPosition, 0.0, 1.0);\n"
            + "}\n";

    /**
     * Names every template and snippet may use. Samplers 1..7 are bound to units 1..7.
     */
    public static final String HEADERS = " uniform float sX;\n uniform float sY;\n uniform float fW;\n uniform float fH;\n"
            + " uniform sampler2D inputImageTexture1;\n uniform sampler2D inputImageTexture2;\n"
            + " uniform sampler2D inputImageTexture3;\n uniform sampler2D inputImageTexture4;\n"
            + " uniform sampler2D inputImageTexture5;\n uniform sampler2D inputImageTexture6;\n"
            + " uniform sampler2D inputImageTexture7;\n"
            + " vec3 texel;\n float alpha;\n";

    public static final String SHADER_EDIT_FRAG_TEMPLATE = "precision mediump float;\n varying vec2 textureCoordinate;\n uniform sampler2D inputImageTexture;\n"
            + HEADERS
            + SHADER_HEAD_PLACER
            + "void main() { \n\tfloat coordX= sX+ textureCoordinate.s*fW;\n\tfloat coordY= sY+ textureCoordinate.t*fH;\n"
            + " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n"
            + SHADER_BODY_PLACER
            + " gl_FragColor= vec4(texel, alpha); \n}\n";

    /**
     * FBOOverlay turns the quad by 180 degrees and the framebuffer is shown flipped top to bottom,
     * which leaves the image mirrored left to right; s is read mirrored here to undo that.
     */
    public static final String SHADER_FBO_FRAG_TEMPLATE = "precision mediump float;\n varying vec2 textureCoordinate;\n uniform sampler2D inputImageTexture;\n"
            + HEADERS
            + SHADER_HEAD_PLACER
            + "void main() { \n\tfloat coordX= sX+ (1.0-textureCoordinate.s)*fW;\n\tfloat coordY= sY+ textureCoordinate.t*fH;\n"
            + " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n"
            + SHADER_BODY_PLACER
            + " gl_FragColor= vec4(texel, alpha); \n}\n";

    public static final String SHADER_CAMERA_FRAG_TEMPLATE = "#extension GL_OES_EGL_image_external : require\n"
            + " precision mediump float;\n varying vec2 textureCoordinate;\n uniform samplerExternalOES inputImageTexture;\n uniform float iGlobalTime;\n"
            + HEADERS
            + SHADER_HEAD_PLACER
            + "void main() { \n"
            + SHADER_PART_PLACER
            + " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n"
            + SHADER_BODY_PLACER
            + " gl_FragColor= vec4(texel, alpha); \n}\n";

    /**
     * The preview is turned by 90 degrees, so screen s runs along the texture's y.
     */
    public static final String SHADER_PART_FOR_FRONT_CAMERA =
            "float coordY= 1.0 - sX - textureCoordinate.s*fW;\nfloat coordX= 1.0 - sY - textureCoordinate.t*fH;\n";
    public static final String SHADER_PART_FOR_BACK_CAMERA =
            "float coordY= 1.0 - sX - textureCoordinate.s*fW;\nfloat coordX= sY+ textureCoordinate.t*fH;\n";

    /**
     * 5x5 binomial blur of the camera texture (weights 1 4 6 4 1 per axis, sum 256 = 1/C); taps
     * are deltaH and deltaV apart.
     */
    public static final String SHADER_PART_METHOD_BLUR = "vec3 blurPixel(){\n"
            + " kernel[0]=1.0; kernel[1]=4.0; kernel[2]=6.0; kernel[3]=4.0; kernel[4]=1.0;\n"
            + " vec3 sum=vec3(0.0);\n"
            + " for(int i=0;i<5;i++){\n  for(int j=0;j<5;j++){\n"
            + "  float diffH=float(i-2)*deltaH;\n  float diffV=float(j-2)*deltaV;\n"
            + SHADER_PART_PLACER2
            + "  sum+=texture2D(inputImageTexture, vec2(coordX, coordY)).rgb*kernel[i]*kernel[j];\n  }\n }\n"
            + " return sum*C;\n}\n";

    /**
     * Neutral at brt = sat = con = 1.
     */
    public static final String SHADER_PART_METHOD_CSB = "vec3 doContrastSaturationBrightness(vec3 color, float brt, float sat, float con){\n"
            + " vec3 brtColor = color * brt;\n"
            + " vec3 intensity = vec3(dot(brtColor, vec3(0.2125, 0.7154, 0.0721)));\n"
            + " vec3 satColor = mix(intensity, brtColor, sat);\n"
            + " return mix(vec3(0.5), satColor, con);\n}\n";

    /**
     * Darkens toward the corners; neutral at vig = 0.
     */
    public static final String SHADER_PART_METHOD_VIGNETTE = "vec3 doVignette(vec3 color, float vig){\n"
            + " float d = distance(textureCoordinate, vec2(0.5, 0.5));\n"
            + " return color * (1.0 - vig * smoothstep(0.3, 0.75, d));\n}\n";

    /**
     * Adds a shift per channel; neutral at 0, 0, 0.
     */
    public static final String SHADER_PART_METHOD_COLOR_BALANCE = "vec3 doColorBalance(vec3 color, float rS, float gS, float bS){\n"
            + " return clamp(color + vec3(rS, gS, bS), 0.0, 1.0);\n}\n";
}
