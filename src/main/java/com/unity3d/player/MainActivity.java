package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

/**
 * The game screen: hosts the Unity player view. The ad layers that BannerAvtivity and
 * NativeActivity add with addContentView sit over it.
 */
public class MainActivity extends Activity {

    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
    }
}
