/*
 * Runs the app's launch screen: it shows a full-screen background image from assets, asks for
 * runtime permissions on Android 6.0 and later, then leaves for another activity. The path is
 * onCreate, then checkAndRequestPermissions (and onRequestPermissionsResult if a dialog was
 * shown), then initSDK. When ads are off or there is no connection, initSDK waits 1.5 s and opens
 * MainActivity. Otherwise getWebInfo fetches a JSON config on a worker thread, and readJson stores
 * it in the static ADInfo and sets showSplash. skip then waits a further 1.5 s on the main thread
 * and opens SplashActivity or MainActivity depending on showSplash.
 */
package com.unity3d.player;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenbevio.adActivitys.SplashActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends Activity {

    /**
     * Read only by initSDK: "0" skips the config fetch and "1" starts it when a connection exists.
     */
    public String isShowADs = "1";
    /**
     * "1" makes skip open SplashActivity; any other value opens MainActivity. readJson overwrites
     * it from the server's splash switch, so without a usable response this default holds.
     */
    public String showSplash = "0";

    /**
     * Matched in onRequestPermissionsResult so that only this class's own permission request is
     * handled.
     */
    private static final int REQUEST_PERMISSIONS_CODE = 100;
    /**
     * Filled by checkAndRequestPermissions with each checked permission not yet granted; an empty
     * list means no dialog is needed.
     */
    private List<String> mNeedRequestPMSList = new ArrayList<>();
    private LinearLayout layout;

    //参数
    public static StartActivity startActivity;
    public static long lastShowInterstialtIimes = -1;
    /**
     * Set by readJson to the "arr" object of the server response; it stays null if the fetch or
     * parse fails first.
     */
    public static JSONObject ADInfo;
    public static String showAdName = " ";
    public static int showAdType = -1;
    public static String className;
    public static String callMethod;
    public static boolean isFullScenenVideo = false;//是否是全屏视频
    public static boolean isRewardVideo = false;//是否是激励视频
    public static boolean isShowInterstial = false;//是否是插屏
    public static boolean isShowTemplate = false;
    public static boolean isShowNative = false;//是否是原生

    /**
     * Builds the root layout and shows it with the splash background. initSDK calls it on the main
     * thread, so runOnUiThread runs the body immediately rather than queuing it.
     */
    private void createTip() {
        Log.e("@@", "@@@@@@@@@ createTip ");
        layout = new LinearLayout(this);
        this.runOnUiThread(new Runnable() {
            public void run() {
                // getDrawable returns null when the asset is missing or cannot be decoded, which
                // leaves the layout with no background.
                layout.setBackground(getDrawable("splash.png"));
                layout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                setContentView(layout, layoutParams);
            }
        });
    }

    /**
     * Loads an image from the assets folder under "adRes/", so "splash.png" reads
     * "adRes/splash.png". It returns null when opening fails with IOException or when the bytes do
     * not decode to a bitmap.
     */
    public Drawable getDrawable(String imageName) {
        BitmapDrawable drawable = null;
        try {
            InputStream inputStream = getAssets().open("adRes/" + imageName);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            if (bitmap != null) {
                drawable = new BitmapDrawable(bitmap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * Returns true only when an active network exists and reports itself connected; any exception
     * from the lookup yields false.
     */
    public static boolean IsHaveInternet(final Context context) {
        boolean ret = false;
        try {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            ret = (networkInfo != null && networkInfo.isConnected());
        } catch (Exception e) {

        }
        return ret;
    }

    public void initSDK() {
        // Shows the background first, so it stays visible during either delay that follows.
        createTip();
        // The offline path runs when ads are switched off or no connection exists, even if
        // isShowADs is "1".
        if (isShowADs.equals("0") || !IsHaveInternet(this)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Keeps the background on screen for about 1.5 s before MainActivity
                        // starts and this activity finishes.
                        Thread.sleep(1500);
                        Log.e("@@", "@@@@@@@@@ 单机sdk");
                        Intent intent = new Intent(StartActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else if (isShowADs.equals("1")) {
            Log.e("@@", "@@@@@@@@@ 使用穿山甲 ");
            // The HTTP request runs off the main thread, because Android throws
            // NetworkOnMainThreadException for network I/O there.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getWebInfo();
                }
            }).start();
        }
    }

    /**
     * XOR flips each flag rather than setting it. From onCreate it therefore turns on
     * hide-navigation, fullscreen and immersive-sticky only if they were off; a second call would
     * turn them back off.
     */
    public void toggleHideyBar() {
        int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
        int newUiOptions = uiOptions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            newUiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            newUiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            newUiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
    }

    /**
     * On API 28 and later, lets content draw into the display cutout on the short edges and lays
     * it out as if fullscreen. setSystemUiVisibility here replaces all flags, so it must run
     * before toggleHideyBar, which XORs its flags on top; the reverse order would wipe the hide
     * flags.
     */
    public void Android9() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(params);
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launcher icon is tapped while this app's task already exists, this activity is
        // not the task root; finishing brings back the running task instead of starting a second
        // launch chain.
        if (!isTaskRoot() && getIntent() != null) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && intentAction != null
                    && intentAction.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        Android9();//刘海适配
        toggleHideyBar();//去掉虚拟键
        Log.e("@@", "@@@@@@@@@ 开始的activity");
        // Runtime permissions exist only from API 23, which is the first level above LOLLIPOP_MR1.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            checkAndRequestPermissions();
        } else {
            Log.e("@@", "@@@@@@@@@ 开始的activity  权限之后33333333");
            // Before API 23, permissions are granted at install, so setup starts at once.
            initSDK();
        }
        Log.e("@@", "@@@@@@@@@ 开始的activity  权限之后");
    }

    /**
     * Sends a GET request to AdInfo.urlS with a single "args" query value that holds appid and
     * channel as JSON text. For example, appid "a" and channel "b" give
     * ?args={"appid":"a","channel":"b"}. Runs on the worker thread started by initSDK.
     */
    private void getWebInfo() {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(AdInfo.urlS + "?args={" + "\"appid\":" + "\"" + AdInfo.appid + "\""
                    + "," + "\"channel\":" + "\"" + AdInfo.channel + "\"" + "}");
            connection = (HttpURLConnection) url.openConnection();
            InputStream inputStream = connection.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            BufferedReader reader = new BufferedReader(inputStreamReader);
            StringBuffer buffer = new StringBuffer();
            String line;
            // Lines are joined with no separator; JSON parsing does not depend on line breaks.
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            reader.close();
            inputStreamReader.close();
            inputStream.close();
            String response = buffer.toString();
            Log.e("@@", "@@@@@@ 服务器信息:" + response);
            // Navigation waits until the whole response has been read and parsed. A failed
            // request also goes on, with the showSplash it already had.
            readJson(response);
            skip();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            skip();
        } catch (IOException e) {
            e.printStackTrace();
            skip();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Posting to the main looper lets startActivity and finish run on the UI thread although
     * getWebInfo calls this from a worker thread. showSplash is read when the delayed runnable
     * runs, not when skip is called.
     */
    public void skip() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if ("1".equals(showSplash)) {
                        Log.e("@@", "@@@@@@ 跳转开屏11");
                        Intent intent = new Intent(StartActivity.this, SplashActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Log.e("@@", "@@@@@@ 直接跳转");
                        Intent intent = new Intent(StartActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1500);
    }

    /**
     * Expects {"arr":{"splashgame":{"switch":...}}}. getString coerces numbers, so a switch of 1
     * becomes "1". ADInfo is assigned before the switch is read: if "splashgame" is missing,
     * ADInfo is set but showSplash keeps its old value. Malformed or empty text leaves both
     * unchanged.
     */
    public void readJson(String data) {
        try {
            JSONObject rObject = new JSONObject(data);
            ADInfo = rObject.getJSONObject("arr");
            showSplash = ADInfo.getJSONObject("splashgame").getString("switch");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void checkAndRequestPermissions() {
        // Each of the nine checks adds its permission only when it is not yet granted.
        if (ActivityCompat.checkSelfPermission(StartActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.READ_CONTACTS);
        }
        if (ActivityCompat.checkSelfPermission(StartActivity.this, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_CONTACTS);
        }
        if (ActivityCompat.checkSelfPermission(StartActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ActivityCompat.checkSelfPermission(StartActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (ActivityCompat.checkSelfPermission(StartActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ActivityCompat.checkSelfPermission(StartActivity.this, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.READ_CALENDAR);
        }
        if (ActivityCompat.checkSelfPermission(StartActivity.this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_CALENDAR);
        }
        if (ActivityCompat.checkSelfPermission(StartActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ActivityCompat.checkSelfPermission(StartActivity.this, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.SEND_SMS);
        }
        // With every permission already granted, no dialog appears and no callback arrives, so
        // initSDK must be called here.
        if (mNeedRequestPMSList.size() == 0) {
            Log.e("@@@@", "@@@@@@@@@@@@" + mNeedRequestPMSList);
            StartActivity.this.initSDK();
        } else {
            String[] permissions = new String[mNeedRequestPMSList.size()];
            mNeedRequestPMSList.toArray(permissions);
            // The user's answer arrives later in onRequestPermissionsResult with
            // REQUEST_PERMISSIONS_CODE.
            ActivityCompat.requestPermissions(StartActivity.this, permissions, REQUEST_PERMISSIONS_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Proceeds when READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE are granted, whatever the user
        // chose for the other requested permissions. Otherwise it opens this app's settings page
        // and finishes, so the user must relaunch after granting them.
        if (requestCode == REQUEST_PERMISSIONS_CODE) {
            if (hasNecessaryPMSGranted()) {
                initSDK();
            } else {
                Toast.makeText(this, "应用缺少SDK运行必须的READ_PHONE_STATE、WRITE_EXTERNAL_STORAGE两个权限！请点击\"应用权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
                // This action string is the platform's application details settings screen. The
                // "package:" URI selects this app's own page.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Reads the current grant state rather than grantResults, so permissions granted on an earlier
     * run also count.
     */
    private boolean hasNecessaryPMSGranted() {
        if (ActivityCompat.checkSelfPermission(StartActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(StartActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Static, so it can be called without an activity instance; it only writes the message to the
     * error log.
     */
    public static void showError(String str) {
        Log.e("@@@@@", "@@@@@@@ android_studio==>" + str);
    }
}
