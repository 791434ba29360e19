/*
 * Holds the preference key for the chosen mirror and its default id of 1.
 */
package live.filter.selfie.camera.mirrorphoto.mirrorphoto.support;

public class Constants {
    public static final String PREF_MIRROR_ID = "PREF_MIRROR_ID";

    public static final int DEFAULT_MIRROR_ID = 1;
}
