/*
 * Keeps one shared banner ad on screen and reloads it on a timer. loadBanner builds a full-screen
 * overlay holding a centered, scaled slot, then posts the first refresh message. Each refresh
 * destroys the previous MMAdBanner, clears the slot and loads a new ad into it. If the SDK reports
 * the banner dismissed, the handler hides it and retries after a minute. Visibility is shared with
 * the other ad types through StartActivity.showAdType, isShowInterstial and isShowTemplate, which
 * showBanner and hideBnaner read before changing the overlay.
 */
package com.zenbevio.adActivitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.unity3d.player.AdInfo;
import com.unity3d.player.StartActivity;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.banner.MMAdBanner;

public class BannerAvtivity {
    public static Activity curActivity;

    public RelativeLayout bannerDI = null;
    //显示广告的区域
    public RelativeLayout bannerView = null;

    public static BannerAvtivity _instance;
    /**
     * Only the first call creates the instance and records its activity; later calls return the
     * same object and ignore their argument, so every view and ad is tied to the first activity
     * passed in.
     */
    public static BannerAvtivity getInstance(Activity _curActivity)
    {
        if(_instance ==null)
        {
            _instance = new BannerAvtivity();
            curActivity = _curActivity;
        }
        return _instance;
    }
    protected static final int TAG0 = 0;
    protected static final int TAG1 = 1;
    /**
     * Chooses the top margin in initView, so it has to be set before loadBanner runs.
     */
    public static String bannerName ="";
    /**
     * Seconds between reloads; the handler multiplies this by 1000, so a value of 0 re-posts the
     * reload with no delay.
     */
    public static int  bannerRefreshTime;

    /**
     * Slot size in dp, also sent as the 600x90 image size in initBanner. At density 2.0 the slot
     * is 1200x180 px before the 0.6 scale.
     */
    private static final int width = 600;
    private static final int height = 90;
    private MMAdBanner mBannerAD;

    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * constructs the singleton.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch ( msg.what) {
                case TAG0:
                    StartActivity.showError("banner  handleMessage  ");
                    closeBanner();
                    initBanner();
                    // Dropping pending reloads first leaves only the one posted next, even when a
                    // TAG1 retry and a regular refresh overlap.
                    removeMessages(TAG0);
                    // 按刷新时间再次加载广告
                    sendEmptyMessageDelayed(TAG0, bannerRefreshTime * 1000);
                    break;
                // Sent when the SDK dismisses the banner: the overlay is hidden and the next load
                // is pushed back to 60 seconds instead of the refresh interval.
                case TAG1:
                    closeBanner();

                    removeMessages(TAG0);
                    //1分钟再次加载广告
                    sendEmptyMessageDelayed(TAG0, 1000*60);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 根据手机屏幕密度把dp单位值转换为像素
     */
    private int dpToPx(float dp) {
        float density = curActivity.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 90 dp at density 2.75 is 247.5, plus 0.5 gives 248.
        return (int) ((dp * density) + 0.5f);
    }


    /**
     * Has to run on the UI thread before the first initBanner, because initBanner clears and fills
     * bannerView; each call adds another overlay to the activity and repoints both fields at the
     * new views.
     */
    private void initView(){

        bannerDI = new RelativeLayout(curActivity);
        bannerDI.setAlpha(1);
        bannerDI.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams bannerDIParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        bannerView = new RelativeLayout(curActivity);
        // Scaling happens around the view's center, so the laid-out slot keeps its size while it
        // draws at 60 percent: at density 2.0 the 1200x180 px slot appears as 720x108 px.
        bannerView.setScaleX(0.6f);
        bannerView.setScaleY(0.6f);
        RelativeLayout.LayoutParams bannerViewParams = new RelativeLayout.LayoutParams(dpToPx(width),dpToPx(height));
        bannerViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        StartActivity.showError("@@@    下部居中ALIGN_PARENT_BOTTOM 上部居中ALIGN_PARENT_TOP");

        // Both branches anchor the slot to the top; the two named banners also get a -16 dp top
        // margin, which pulls them partly above the parent's top edge.
        if(bannerName.equals("bannergame")||bannerName.equals("bannermainmenu"))
        {
            bannerViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            bannerViewParams.setMargins(dpToPx(0),dpToPx(-16),dpToPx(0),dpToPx(0));
            StartActivity.showError("@@@    下部居中ALIGN_PARENT_BOTTOM  ");
        }
        else
        {
            bannerViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            StartActivity.showError("@@@     上部居中ALIGN_PARENT_TOP");
        }
        bannerDI.addView(bannerView,bannerViewParams);
        curActivity.addContentView(bannerDI,bannerDIParams);

    }
    /**
     * Hops to the UI thread to build the views, then sends TAG0 with no delay, so the first ad
     * loads at once and the refresh cycle starts.
     */
    public void loadBanner() {

        curActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {


                initView();
                StartActivity.showError("可能有的广告 1  banner,刷新时间11=>"+bannerRefreshTime);
                handler.sendEmptyMessage(TAG0);
            }
        });

    }

    private void initBanner() {


        //每次加载前清空广告容器
        bannerView.removeAllViews();

        //释放上一次的banner广告实例
        if (mBannerAD != null) {
            mBannerAD.destroy();
        }
        //创建banner广告实例和配置容器，并设置监听事件。
        mBannerAD = new MMAdBanner(curActivity.getApplication(), AdInfo.BANNER_ID);
        mBannerAD.onCreate();
        StartActivity.showError("BannerAvtivity   initBanner  000 ");

        MMAdConfig adConfig = new MMAdConfig();
        //支持深度链接跳转
        adConfig.supportDeeplink = true;
        //原始的广告图片宽高
        adConfig.imageHeight = height;
        adConfig.imageWidth = width;
        adConfig.setBannerContainer(bannerView);
        adConfig.setBannerActivity(curActivity);

        mBannerAD.loadAndShow(adConfig, new MMAdBanner.BannerAdInteractionListener() {
            @Override
            public void onAdLoad() {
                StartActivity.showError("BannerAvtivity   onAdLoad ");
            }

            @Override
            public void onError(MMAdError mmAdError) {
                StartActivity.showError("BannerAvtivity   onError mmAdError = " + mmAdError);
            }

            @Override
            public void onAdShow() {
                StartActivity.showError("BannerAvtivity   onAdShow ");

                bannerDI.setVisibility(View.VISIBLE);
                showBanner();
            }

            @Override
            public void onAdClicked() {
                StartActivity.showError("BannerAvtivity   onAdClicked ");
            }

            @Override
            public void onAdDismissed() {
                StartActivity.showError("BannerAvtivity   onAdDismissed ");
                // Schedules the one-minute retry through TAG1, then releases this instance.
                handler.sendEmptyMessage(TAG1);
                mBannerAD.destroy();
            }
        });
    }

    /**
     * Uses INVISIBLE, so the overlay keeps its layout while no ad shows; the change is posted to
     * the UI thread, so callers may be on any thread.
     */
    public void closeBanner() {
        curActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                StartActivity.showError("banner   closeBanner111 ");

                if (bannerDI != null) {
                    bannerDI.setVisibility(View.INVISIBLE);
                }
            }
        });

    }


    /**
     * Hides only when another ad type is recorded: a showAdType of -1 or BANNER leaves the overlay
     * as it is.
     */
    public void hideBnaner(){
        StartActivity.showError("hideBnaner   showAdName = " + bannerName);
        StartActivity.showError("hideBnaner   bannerDI = " + bannerDI);
        if(StartActivity.showAdType != -1&&StartActivity.showAdType !=AdInfo.BANNER )
        {
            if (bannerDI != null) {
                bannerDI.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Two checks run in order: the overlay becomes visible when no ad type or the banner type is
     * recorded, then it is forced GONE whenever an interstitial or template is flagged open, so
     * those flags win over showAdType.
     */
    public void showBanner(){

        StartActivity.showError("showBanner   showAdName = " + bannerName);
        StartActivity.showError("showBanner   bannerDI = " + bannerDI);
        if(StartActivity.showAdType == -1||StartActivity.showAdType ==AdInfo.BANNER )
        {
            if (bannerDI != null) {
                bannerDI.setVisibility(View.VISIBLE);
            }
        }
        StartActivity.showError("原生或者插屏已开启 StartActivity.isShowInterstial   "+StartActivity.isShowInterstial);
        StartActivity.showError("原生或者插屏已开启 StartActivity.isShowTemplate   "+StartActivity.isShowTemplate);
        if(StartActivity.isShowInterstial||StartActivity.isShowTemplate)
        {
            bannerDI.setVisibility(View.GONE);
            StartActivity.showError("原生或者插屏已开启 ");
        }

    }

}
