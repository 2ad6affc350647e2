package app.editor.config;

/**
 * Ad unit ids, filled from Remote Config at the splash (SplashConfigListener)
 */
public class AdConfig {
    public static String nativeFb = "";
    public static String fbBannerNative = "";
    public static String fbInter = "";
    public static String interGoogle = "";
    public static String interGoogleSplash = "";
}
