/*
 * Splash screen activity that tries to show a splash ad in its layout's container and then moves
 * on to MainActivity. A skip or an error goes straight there, while a dismissed ad first hides the
 * container. While the container is visible the back key is swallowed, so the ad cannot be backed
 * out of.
 */
package com.zenbevio.adActivitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.gamezj.shcd.mi.R;
import com.unity3d.player.AdInfo;
import com.unity3d.player.MainActivity;
import com.unity3d.player.StartActivity;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

public class SplashActivity extends Activity {

    private static final String TAG = "SplashActivity";

    private FrameLayout mSplashContainer;


    private MMAdSplash mSplashAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container is found before loadSplashAd, which hands it to the SDK; dispatchKeyEvent
        // later reads its visibility.
        setContentView(R.layout.activity_splash);
        mSplashContainer = findViewById(R.id.splash_container);
        loadSplashAd();

    }

    private void loadSplashAd() {
        mSplashAd = new MMAdSplash(this, AdInfo.SPLASH_ID);
        mSplashAd.onCreate();

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.splashAdTimeOut = 1000;//设置开屏广告超时
        adConfig.setSplashActivity(SplashActivity.this);
        adConfig.setSplashContainer(mSplashContainer);
        adConfig.sloganColor = 0xFFFFFFFF;
        mSplashAd.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdSkip() {
                StartActivity.showError("SplashActivity   onAdSkip ");
                goToMainActivity();
            }

            @Override
            public void onError(MMAdError mmAdError) {
                StartActivity.showError("SplashActivity   onError mmAdError = " + mmAdError);
                goToMainActivity();
            }

            // onAdShow and onAdClicked only log; navigation waits for a skip, an error or a
            // dismissal.
            @Override
            public void onAdShow() {
                StartActivity.showError("SplashActivity   onAdShow ");
            }

            @Override
            public void onAdClicked() {
                StartActivity.showError("SplashActivity   onAdClicked ");
            }

            @Override
            public void onAdDismissed() {
                StartActivity.showError("SplashActivity   onAdDismissed ");
                dismissContainer();
            }
        });
    }

    private void goToMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // finish removes the splash from the back stack, so Back in MainActivity does not return
        // here.
        finish();
    }

    private void dismissContainer() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSplashContainer.setVisibility(View.GONE);
            }
        });

        // The hide is posted and not awaited, so MainActivity starts at once; when this runs on
        // the UI thread, the hide happens first.
        goToMainActivity();
    }

    //开屏广告显示时屏蔽返回键
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only Back is swallowed, and only while the container is visible; once dismissContainer
        // hides it, key events pass through normally.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && mSplashContainer.getVisibility() == View.VISIBLE) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
