package com.unity3d.player;

/**
 * The app's ad settings: where the ad configuration is fetched from, the ids it is asked with,
 * the ad slot ids, and the ad type codes kept in StartActivity.showAdType (-1 there means none).
 */
public class AdInfo {

    //广告配置服务器，指向本机的配置服务
    public static String urlS = "http://localhost:18090/adconfig";
    public static String appid = "shcd";
    public static String channel = "mi";

    //广告位id
    public static String SPLASH_ID = "shcd_splash";
    public static String BANNER_ID = "shcd_banner";
    public static String INIERSTITIAL_ID = "shcd_interstitial";
    public static String VIDEO_REWARD_ID = "shcd_reward_video";
    public static String NATIVE_ID = "shcd_native";

    //广告类型
    public static final int BANNER = 1;
    public static final int INTERSTITIAL = 2;
}
