package brimebex.future.photo.editor.mirrorphoto.corephoto.support;

/**
 * One promoted app: name, description, promo image file name (in the external cache dir) and
 * package.
 */
public class AppModel {
    private String appName;
    private String appDesc;
    private String promoUrl;
    private String packageName;

    public AppModel(String appName, String appDesc, String promoUrl, String packageName) {
        this.appName = appName;
        this.appDesc = appDesc;
        this.promoUrl = promoUrl;
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getPromoUrl() {
        return promoUrl;
    }

    public String getPackageName() {
        return packageName;
    }
}
