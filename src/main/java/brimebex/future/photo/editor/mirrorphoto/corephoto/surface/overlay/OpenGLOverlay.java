/*
 * Draws one image as a quad that fills clip space (±1 on both axes), using a fragment program
 * assembled from a base template and a chain of IOperation snippets. setOperations concatenates
 * each operation's shader header and body into the template placeholders, loads its textures into
 * consecutive units and relinks the program. load and setTexture upload the main image into unit
 * textureId. On each draw, updateParams rebinds the operation textures in load order and sets the
 * samplers and the sX, sY, fW and fH uniforms; the matrix from updateMVMatrix is then uploaded.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;

import brimebex.future.photo.editor.effect.utils.Utils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.AppUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.util.OpenGLESConstants;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.util.OpenGLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class OpenGLOverlay extends Overlay {

    private static final String TAG = "OpenGLOverlay";
    private static final int COORDS_PER_VERTEX = 2;

    protected int mProgram;
    private FloatBuffer vertexBuffer;
    private ShortBuffer drawListBuffer;
    private int mPositionHandle;

    // bytes per vertex (4 bytes per float)
    private final int vertexStride = COORDS_PER_VERTEX * 4;
    private static float squareVertices[] = {-1.0f, 1.0f, // top left
            -1.0f, -1.0f, // bottom left
            1.0f, -1.0f, // bottom right
            1.0f, 1.0f // top right
    };

    /**
     * The two triangles 0-1-2 and 0-2-3 cover the four corners of squareVertices as one quad.
     */
    private final short drawOrder[] = {0, 1, 2, 0, 2, 3}; // order to draw
    // vertices
    private int mMVPMatrixHandle;

    /**
     * textureId is the unit of the main image and the value given to the inputImageTexture
     * sampler; imageTextureName is its GL name, where 0 means none.
     */
    protected int textureId;
    private int imageTextureName;
    protected IOperation[] operations;
    /**
     * Holds operation texture names in load order. Only the first textureIndex entries are live,
     * and more than 50 would overflow the array.
     */
    private int[] texturesIds;
    private int textureIndex;

    public OpenGLOverlay(String imagePath, int displayWidth, int displayHeight, int textureId) {
        this(imagePath, 0, displayWidth, displayHeight, textureId, 1);
    }

    public OpenGLOverlay(String imagePath, int imgSrc, int displayWidth, int displayHeight, int textureId, int type) {
        super(imagePath, imgSrc, displayWidth, displayHeight, type);
        this.textureId = textureId;
        texturesIds = new int[50];
        // initOpenGL builds the buffers and links a program with no operations, so a subclass's
        // getFragmentShader runs here, before that subclass's constructor body.
        initOpenGL();
    }

    public void draw() {
        try {

            // The program must be current before updateParams, because glUniform calls act on the
            // current program.
            GLES20.glUseProgram(mProgram);
            OpenGLUtils.checkGlError("OpenGLOverlay->draw() Start");

            updateParams();

            mPositionHandle = GLES20.glGetAttribLocation(mProgram, "vPosition");
            // Enable a handle to the triangle vertices
            GLES20.glEnableVertexAttribArray(mPositionHandle);

            // Prepare the triangle coordinate data
            GLES20.glVertexAttribPointer(mPositionHandle, COORDS_PER_VERTEX,
                    GLES20.GL_FLOAT, false,
                    vertexStride, vertexBuffer);

            // get handle to shape's transformation matrix
            mMVPMatrixHandle = GLES20.glGetUniformLocation(mProgram, "uMVPMatrix");
            // Apply the projection and view transformation
            updateMVMatrix();
            // mTRSMatrix has just been rebuilt by updateMVMatrix and is sent as uMVPMatrix without
            // transposing.
            GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, mTRSMatrix, 0);

            // Draw the square
            GLES20.glDrawElements(
                    GLES20.GL_TRIANGLES, drawOrder.length,
                    GLES20.GL_UNSIGNED_SHORT, drawListBuffer);
            // Disable vertex array
            GLES20.glDisableVertexAttribArray(mPositionHandle);

            OpenGLUtils.checkGlError("OpenGLOverlay->draw() End");

            GLES20.glUseProgram(0);
        } catch (Exception e) {
            // Any exception is logged and the frame is skipped; the program can then stay bound,
            // because glUseProgram(0) is not reached.
            Utils.printLogException(e);
        }
    }

    protected String getFragmentShader() {
        return OpenGLESConstants.SHADER_EDIT_FRAG_TEMPLATE;
    }

    public void initOpenGL() {
        // Called for a new GL context, whose ids are not those of the old one, so nothing old is
        // deleted with them.
        mProgram = 0;
        // Zeroing both makes setOperations skip deleting a program that belongs to the old
        // context, and makes setTexture's delete a no-op.
        imageTextureName = 0;
        // initialize vertex byte buffer for shape coordinates
        ByteBuffer bb = ByteBuffer.allocateDirect(
                // (number of coordinate values * 4 bytes per float)
                squareVertices.length * 4);
        // use the device hardware's native byte order
        bb.order(ByteOrder.nativeOrder());

        // create a floating point buffer from the ByteBuffer
        vertexBuffer = bb.asFloatBuffer();
        // add the coordinates to the FloatBuffer
        vertexBuffer.put(squareVertices);
        // set the buffer to read the first coordinate
        vertexBuffer.position(0);

        // initialize byte buffer for the draw list
        ByteBuffer dlb = ByteBuffer.allocateDirect(
                // (# of coordinate values * 2 bytes per short)
                drawOrder.length * 2);
        dlb.order(ByteOrder.nativeOrder());
        drawListBuffer = dlb.asShortBuffer();
        drawListBuffer.put(drawOrder);
        drawListBuffer.position(0);

        // Rebuilds the program and reloads operation textures with the current operations; at
        // construction these are null, which gives the bare template.
        setOperations(operations);
    }


    public void load() {

        Bitmap bmp = null;
        // imgSrc 0 reads a file scaled to the display size and 1 reads an asset. Any other value,
        // or a null or empty path, leaves bmp null; setTexture then keeps the current texture but
        // still recomputes ratio and position.
        if(imagePath!=null && !"".equals(imagePath)) {
            if (imgSrc == 0) {
                bmp = AppUtils.readFileBitmap(imagePath, (int) displayWidth, (int) displayHeight);
            } else if (imgSrc == 1) {
                bmp = AppUtils.getInstantce().readAssetBitmap(imagePath);
            }

        }
        setTexture(bmp);
    }

    public void setTexture(Bitmap bmp) {
        if (bmp != null) {
            imageWidth = bmp.getWidth();
            imageHeight = bmp.getHeight();
            // The previous main texture is freed before the upload. The new one lands on unit
            // textureId, and the bitmap is recycled, so callers must not reuse it.
            GLES20.glDeleteTextures(1, new int[]{imageTextureName}, 0);
            imageTextureName = OpenGLUtils.loadTexture(GLES20.GL_TEXTURE0 + textureId, bmp);
            bmp.recycle();
        }

        computeRatio();
        initPos();
    }

    public void setOperations(IOperation[] operations) {
        this.operations = operations;
        Bitmap bmp = null;

        String headerFrag = "";
        String contentFrag = "";

        // Frees the textures of the previous chain before the count restarts at 0 for the new one.
        unload();
        textureIndex = 0;

        if (operations != null) {
            ops:
            for (IOperation operation : operations) {

                // Headers and bodies are concatenated in array order, so the order of operations
                // is the order of their code in the shader.
                if (operation.getShaderHeader() != null)
                    headerFrag += operation.getShaderHeader();

                if (operation.getShaderContent() != null)
                    contentFrag += operation.getShaderContent();

                if (operation.getTexturePaths() != null) {
                    // Each path of an operation goes to the next unit after getStartTextId: a
                    // start of 3 with two paths uses units 3 and 4. A thumb path containing http
                    // fetches every path through ImageLoader; otherwise the paths are read as
                    // assets.
                    int textId = operation.getStartTextId();
                    int cnt = 0;
                    for (String asset : operation.getTexturePaths()) {
                        if (operation.getThumbPath().contains("http")) {
                            bmp = ImageLoader.getInstance().loadImageSync(asset);
                        } else {
                            bmp = AppUtils.getInstantce().readAssetBitmap(asset);
                        }

                        int textureName = OpenGLUtils.loadTexture(GLES20.GL_TEXTURE0 + (textId + cnt), bmp);
                        // A -1 from loadTexture drops the whole chain: operations becomes null, so
                        // updateParams binds nothing, and the program is built from the template
                        // alone. Textures loaded before the failure stay in texturesIds and are
                        // counted by textureIndex, so the next unload frees them.
                        if (textureName != -1) {

                            texturesIds[textureIndex++] = textureName;
                            bmp.recycle();

                            cnt++;
                        } else {
                            // Drops all operations and builds the program without them.
                            if (bmp != null) bmp.recycle();
                            this.operations = null;
                            headerFrag = "";
                            contentFrag = "";
                            break ops;
                        }
                    }
                }
            }
        }

        // getFragmentShader supplies the template, so a subclass can change the base shader while
        // keeping the operation placeholders.
        String fragmentSource = getFragmentShader()
                .replace(OpenGLESConstants.SHADER_HEAD_PLACER, headerFrag)
                .replace(OpenGLESConstants.SHADER_BODY_PLACER, contentFrag);

        int vertexShader = OpenGLUtils.loadShader(GLES20.GL_VERTEX_SHADER, OpenGLESConstants.SHADER_EDIT_VERT);
        int fragmentShader = OpenGLUtils.loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);

        // The old program is deleted only when one exists, so the zero left by initOpenGL or by a
        // failed link is skipped.
        if (mProgram != 0) GLES20.glDeleteProgram(mProgram);
        mProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(mProgram, vertexShader);
        GLES20.glAttachShader(mProgram, fragmentShader);
        GLES20.glLinkProgram(mProgram);
        // Shaders are deleted right after linking; GL frees them once the program that holds them
        // is deleted.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        final int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(mProgram, GLES20.GL_LINK_STATUS, linkStatus, 0);

        // A failed link is logged with the program info log and leaves mProgram at 0.
        if (linkStatus[0] != GLES20.GL_TRUE) {
            Log.e(TAG, "Linking Error\n\tLog: " + GLES20.glGetProgramInfoLog(mProgram));
            GLES20.glDeleteProgram(mProgram);
            mProgram = 0;
        }
    }


    public void unload() {
        // Deletes only the first textureIndex names; the array itself is reused.
        GLES20.glDeleteTextures(textureIndex, texturesIds, 0);
    }

    protected void updateParams() {

        // Walks the operations and paths in the same order as setOperations, so cntTextId steps
        // through texturesIds in load order. Each texture therefore returns to the unit it was
        // loaded on; changing one loop without the other mixes them up.
        if (operations != null) {
            int cntTextId = 0;
            for (IOperation operation : operations) {
                if (operation.getTexturePaths() != null) {
                    int textId = operation.getStartTextId();
                    int cnt = 0;
                    for (String asset : operation.getTexturePaths()) {
                        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + (textId + cnt));
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texturesIds[cntTextId++]);
                        cnt++;
                    }
                }
            }
        }

        // Sampler uniforms take unit indices: the main image uses unit textureId, and
        // inputImageTexture1 to 7 are fixed to units 1 to 7. A name the program does not declare
        // gives location -1, which glUniform ignores, so templates may omit any of them.
        int tex = GLES20.glGetUniformLocation(mProgram,
                "inputImageTexture");
        GLES20.glUniform1i(tex, textureId);

        tex = GLES20.glGetUniformLocation(mProgram,
                "inputImageTexture1");
        GLES20.glUniform1i(tex, 1);

        tex = GLES20.glGetUniformLocation(mProgram,
                "inputImageTexture2");
        GLES20.glUniform1i(tex, 2);

        tex = GLES20.glGetUniformLocation(mProgram,
                "inputImageTexture3");
        GLES20.glUniform1i(tex, 3);

        tex = GLES20.glGetUniformLocation(mProgram,
                "inputImageTexture4");
        GLES20.glUniform1i(tex, 4);

        tex = GLES20.glGetUniformLocation(mProgram,
                "inputImageTexture5");
        GLES20.glUniform1i(tex, 5);

        tex = GLES20.glGetUniformLocation(mProgram,
                "inputImageTexture6");
        GLES20.glUniform1i(tex, 6);

        tex = GLES20.glGetUniformLocation(mProgram,
                "inputImageTexture7");
        GLES20.glUniform1i(tex, 7);

        // sX, sY, fW and fH come from Overlay fields and are sent on each draw, so changes show on
        // the next frame.
        int sX = GLES20.glGetUniformLocation(mProgram,
                "sX");
        GLES20.glUniform1f(sX, this.sX);
        int sY = GLES20.glGetUniformLocation(mProgram,
                "sY");
        GLES20.glUniform1f(sY, this.sY);

        int fW = GLES20.glGetUniformLocation(mProgram,
                "fW");
        GLES20.glUniform1f(fW, this.fW);

        int fH = GLES20.glGetUniformLocation(mProgram,
                "fH");
        GLES20.glUniform1f(fH, this.fH);
    }
}
