/*
 * Loads a native ad and displays its fields as plain text in a full-screen overlay. loadNativeAd
 * uses StartActivity.isFullScenenVideo as a busy flag, builds the overlay and text view, then
 * calls initNativeAd. The load callback fills the text on the UI thread and registers the text
 * view with the SDK for show and click tracking. The flag is reset only when loading fails.
 */
package com.zenbevio.adActivitys;

import android.app.Activity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;
import com.unity3d.player.AdInfo;
import com.unity3d.player.StartActivity;

public class NativeActivity {

    public static Activity curActivity;

    public static NativeActivity _instance;
    public static int nativeType;
    /**
     * Only the first call stores the activity that hosts the overlay; later arguments are ignored.
     */
    public static NativeActivity getInstance(Activity _curActivity)
    {
        if(_instance ==null)
        {
            _instance = new NativeActivity();
            curActivity = _curActivity;
        }
        return _instance;
    }


    private TextView mTvAdContent;
    private NativeAd mNativeAd;
    private NativeAdData nativeAdData;

    private RelativeLayout nativeBG;


    public void loadNativeAd() {


        // Once set, this flag is cleared only by onAdLoadFailed, so after a successful load every
        // later call returns here.
        if(StartActivity.isFullScenenVideo){
            StartActivity.showError("原生广告已加载，请勿重复加载");
            return;
        }
        StartActivity.isFullScenenVideo = true;

        //用于展示广告的布局
        nativeBG = new RelativeLayout(curActivity);
        RelativeLayout.LayoutParams nativeBGParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);

        // Each call that passes the guard adds another full-screen layer on top of the activity
        // content.
        curActivity.addContentView(nativeBG,nativeBGParams);



        mTvAdContent = new TextView(curActivity);
        mTvAdContent.setTextSize(15);
        RelativeLayout.LayoutParams mTvAdContentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);

        nativeBG.addView(mTvAdContent,mTvAdContentParams);

        // initNativeAd runs last because its success callback writes into mTvAdContent, which must
        // already exist.
        initNativeAd();

    }

    public void initNativeAd() {
        mNativeAd = new NativeAd(curActivity);

        mNativeAd.load(AdInfo.NATIVE_ID, new NativeAd.NativeAdLoadListener() {
            @Override
            public void onAdLoadSuccess(NativeAdData data) {
                StartActivity.showError("Native   onAdLoadSuccess ");
                // A null result returns early and leaves the busy flag set, so later loadNativeAd
                // calls are refused.
                if (data == null) {
                    StartActivity.showError("Native   nativeAdData == null ");
                    return;
                }

                nativeAdData = data;
                // Text and registration are posted to the UI thread, since the view may only be
                // changed there.
                curActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String title = nativeAdData.getTitle(); // 广告标题
                        String desc = nativeAdData.getDesc(); // 广告描述
                        // String.valueOf prints the list's toString, or "null" when the list is
                        // null.
                        String imageUrls = String.valueOf(nativeAdData.getImageList()); // 广告主图
                        String adMark = nativeAdData.getAdMark(); // 广告标识
                        String buttonText = nativeAdData.getButtonText(); // 操作按钮文案
                        String iconUrl = nativeAdData.getIconUrl(); // 广告图标
                        String adTypeName = nativeAdData.getAdStyle() + " "; // 广告类别
                        String text = "广告标题:" + title + "\n"
                                + "广告描述:" + desc + "\n"
                                + "广告主图:" + imageUrls + "\n"
                                + "广告标识:" + adMark + "\n"
                                + "操作按钮文案:" + buttonText + "\n"
                                + "广告图标:" + iconUrl + "\n"
                                + "广告类别:" + adTypeName + getAdStyleName(nativeAdData.getAdStyle()) + "\n"
                                + "广告类型:" + nativeAdData.getAdType() + getAdTypeName(nativeAdData.getAdType()) + "\n";

                        mTvAdContent.setText(text);

                        // 注册需要点击的View
                        mNativeAd.registerAdView(mTvAdContent, new NativeAd.NativeAdInteractionListener() {

                            @Override
                            public void onAdShow() {

                            }

                            @Override
                            public void onAdClick() {

                            }
                        });

                    }
                });
            }

            @Override
            public void onAdLoadFailed(int errorCode, String message) {
                StartActivity.showError("Native   onAdLoadFailed==>code="+errorCode+"   msg="+message);

                StartActivity.isFullScenenVideo = false;
            }
        });
    }

    /**
     * Maps three known style codes to display labels; any other code yields the unknown label,
     * which getAdTypeName also returns for types other than 1 and 2.
     */
    private String getAdStyleName(int adStyle) {

        if (adStyle == 211) {
            return "大图";
        } else if (adStyle == 212) {
            return "小图";
        } else if (adStyle == 213) {
            return "组图";
        } else {
            return "未知";
        }
    }

    private String getAdTypeName(int type) {

        if (type == 1) {
            return "外链";
        } else if (type == 2) {
            return "下载";
        } else {
            return "未知";
        }
    }
}
