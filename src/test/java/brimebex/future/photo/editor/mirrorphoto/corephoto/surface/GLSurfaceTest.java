/*
 * Checks the shader text that the editor and camera GL views assemble from an effect and a frame
 * operation, and that the editor views hand back exactly one image of the surface size per capture
 * request. GLES20 is shadowed so that each shader source is recorded; a test clears the record,
 * calls setOperation and reads the vertex and fragment sources in the order they were set. Each
 * view is an anonymous subclass whose queueEvent runs the task at once, so GL work the view queues
 * is done before the next assertion.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.surface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import brimebex.future.photo.editor.mirrorphoto.corephoto.support.AppUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CfManager;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.HelperUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.listener.GLSVListener;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.overlay.Overlay;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GLSurfaceTest.RecordingGLES20.class})
public class GLSurfaceTest {

    /** GLES20 as Robolectric shadows it, plus a record of every shader source. */
    @Implements(GLES20.class)
    public static class RecordingGLES20 extends ShadowGLES20 {
        /**
         * Static because the shadowed GL methods are static; it outlives each test, so setUp
         * clears it and the tests clear it again just before the call whose shaders they check.
         */
        static final List<String> sources = new ArrayList<>();

        @Implementation
        protected static void glShaderSource(int shader, String source) {
            // The text is only recorded; the inherited method is not called.
            sources.add(source);
        }
    }

    // Keeps every bitmap delivered through onImageReady so a test can count captures and check
    // their size; the other callbacks do nothing.
    static class Listener implements GLSVListener {
        final List<Bitmap> images = new ArrayList<>();
        public void onSurfaceCreated() {}
        public void onViewReady() {}
        public void onSurfaceChanged(int width, int height) {}
        public void onOverlayRemoved(Overlay overlay) {}
        public void onOverlaySelect(Overlay overlay) {}
        public void onOverlayMove(Overlay overlay) {}
        public void onImagesLoaded() {}
        public void onImageReady(Bitmap bitmap) { images.add(bitmap); }
    }

    private Context ctx;
    private IOperation amaro, frame;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        AppUtils.init(ctx);
        // An effect and a frame picked by position from the lists HelperUtils builds; the casts
        // require those positions to hold IOperation instances.
        amaro = (IOperation) HelperUtils.loadEffects(false).get(1);
        frame = (IOperation) HelperUtils.loadFrames(20).get(0);
        RecordingGLES20.sources.clear();
    }

    // Counts non-overlapping matches, so a declaration written twice gives 2 and fails the checks
    // below.
    private static int count(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        int n = 0;
        while (m.find()) n++;
        return n;
    }

    /** Placers replaced, and every name Java binds or the snippets use declared exactly once. */
    private static void assertAssembled(String frag) {
        assertFalse(frag, frag.contains("PLACER"));
        // Each pattern needs optional spaces and then a semicolon right after the name, so a
        // declaration of inputImageTexture1 does not count as one of inputImageTexture.
        String[] uniforms = {"sX", "sY", "fW", "fH", "inputImageTexture", "inputImageTexture1", "inputImageTexture2",
                "inputImageTexture3", "inputImageTexture4", "inputImageTexture5", "inputImageTexture6", "inputImageTexture7"};
        for (String u : uniforms)
            assertEquals(u, 1, count(frag, "uniform\\s+\\w+\\s+" + u + "\\s*;"));
        assertEquals(1, count(frag, "varying\\s+vec2\\s+textureCoordinate\\s*;"));
        assertEquals(1, count(frag, "vec3\\s+texel\\s*;"));
        assertEquals(1, count(frag, "float\\s+alpha\\s*;"));
        assertEquals(1, count(frag, "float\\s+coordX\\s*="));
        assertEquals(1, count(frag, "vec3\\s+effect\\s*\\("));
        // effect header before main; in main: sample, effect, frame, output
        int main = frag.indexOf("void main");
        assertTrue(frag.indexOf("vec3 effect(") < main);
        // indexOf gives the first occurrence; a snippet that is absent gives -1 and breaks the
        // chain of less-than checks below, so the chain also proves each one is present.
        int sample = frag.indexOf("texel = texture2D(inputImageTexture, vec2(coordX, coordY))");
        int effect = frag.indexOf("texel=effect(texel);");
        int mix = frag.indexOf("mix(texel, frame, frameAlpha)");
        assertTrue(frag, main < sample && sample < effect && effect < mix && mix < frag.indexOf("gl_FragColor"));
    }

    @Test
    public void overlaysAssembleEditorAndCameraShaders() {
        EditorBaseGLSV editor = new EditorBaseGLSV(ctx, new Listener()) {
            @Override
            public void queueEvent(Runnable r) { r.run(); }
        };
        editor.onSurfaceCreated(null, null);
        editor.addOverlays(new java.io.File[]{new java.io.File(ctx.getCacheDir(), "photo.png")});
        editor.onSurfaceChanged(null, 100, 100);
        // Shaders compiled while the surface was created and sized are dropped, so only those from
        // setOperation are counted.
        RecordingGLES20.sources.clear();
        editor.setOperation(new IOperation[]{amaro, frame});
        // Exactly two sources: setOperation builds one program, vertex source first and fragment
        // source second.
        assertEquals(2, RecordingGLES20.sources.size());
        String vert = RecordingGLES20.sources.get(0);
        assertEquals(1, count(vert, "attribute\\s+vec2\\s+vPosition\\s*;"));
        assertEquals(1, count(vert, "uniform\\s+mat4\\s+uMVPMatrix\\s*;"));
        assertEquals(1, count(vert, "varying\\s+vec2\\s+textureCoordinate\\s*;"));
        String frag = RecordingGLES20.sources.get(1);
        assertAssembled(frag);
        assertEquals(1, count(frag, "uniform\\s+sampler2D\\s+inputImageTexture\\s*;"));

        // Camera id 1 is set before the camera view is built; the mirroring check below depends on
        // it.
        CfManager.getInstantce().setCameraId(1);
        CameraGLSV camera = new CameraGLSV(ctx, new Listener()) {
            @Override
            public void queueEvent(Runnable r) { r.run(); }
        };
        camera.onSurfaceCreated(null, null);
        RecordingGLES20.sources.clear();
        camera.setOperation(amaro, frame);
        frag = RecordingGLES20.sources.get(1);
        // GLSL ES requires an #extension directive before any other code, so it must open the
        // source; it enables the samplerExternalOES type checked below.
        assertTrue(frag.startsWith("#extension GL_OES_EGL_image_external : require"));
        assertAssembled(frag);
        assertEquals(1, count(frag, "uniform\\s+samplerExternalOES\\s+inputImageTexture\\s*;"));
        // front camera: both axes mirrored
        assertTrue(frag.contains("float coordX= 1.0 - sY"));
    }

    @Test
    public void captureReadsOneFrameOfTheSurfaceSizePerRequest() {
        final Listener plain = new Listener();
        EditorBaseGLSV editor = new EditorBaseGLSV(ctx, plain) {
            @Override
            public void queueEvent(Runnable r) { r.run(); }
        };
        Listener filtered = new Listener();
        FiltersEditorGLSV filters = new FiltersEditorGLSV(ctx, filtered) {
            @Override
            public void queueEvent(Runnable r) { r.run(); }
        };
        // the filters editor takes square sizes only
        Object[][] cases = {{editor, plain, 64, 48}, {filters, filtered, 48, 48}};
        for (Object[] c : cases) {
            // The cast holds for both cases, so FiltersEditorGLSV is an EditorBaseGLSV and goes
            // through the same steps.
            EditorBaseGLSV sv = (EditorBaseGLSV) c[0];
            Listener l = (Listener) c[1];
            int w = (Integer) c[2], h = (Integer) c[3];
            sv.onSurfaceCreated(null, null);
            sv.addOverlays(new java.io.File[]{new java.io.File(ctx.getCacheDir(), "photo.png")});
            sv.onSurfaceChanged(null, w, h);
            sv.onDrawFrame(null); // first frame only reports the view ready
            sv.onDrawFrame(null);
            sv.onDrawFrame(null);
            // The views are anonymous classes whose simple name is empty, so the message names
            // their superclass, EditorBaseGLSV or FiltersEditorGLSV.
            assertEquals(sv.getClass().getSuperclass().getSimpleName(), 0, l.images.size());
            sv.requestToCapture();
            sv.onDrawFrame(null);
            // Two frames after one request must give one image, so the request is used up by the
            // first capture and not repeated.
            sv.onDrawFrame(null);
            assertEquals(1, l.images.size());
            // The captured size equals the surface size: 64 by 48 for the editor, 48 by 48 for the
            // filters editor.
            assertEquals(w, l.images.get(0).getWidth());
            assertEquals(h, l.images.get(0).getHeight());
        }
    }
}
