/*
 * Stand-in for the Unity engine's player (stubs/): the engine is not rebuilt here. The view is one
 * solid placeholder colour where the game would draw, and UnitySendMessage logs each message that
 * the app sends to the game's scripts.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;
import android.view.View;

public class UnityPlayer extends View {

    public UnityPlayer(Activity activity) {
        super(activity);
        setBackgroundColor(0xFF2E7D32);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", "UnitySendMessage " + gameObject + " " + method + " \"" + message + "\"");
    }
}
