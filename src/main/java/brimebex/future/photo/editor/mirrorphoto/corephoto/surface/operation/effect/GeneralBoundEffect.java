package brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.effect;

/**
 * An effect named by its asset path: the image at "textures/"+path+".jpg" takes Amaro's first
 * slot, so Amaro's shader applies it through the same overlay and curve maps.
 */
public class GeneralBoundEffect extends AbstractGeneral {
    public GeneralBoundEffect(String name, String path) {
        super(name, path);
    }

    @Override
    public String getShaderHeader() {
        return new AmaroEffect().getShaderHeader();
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
}
