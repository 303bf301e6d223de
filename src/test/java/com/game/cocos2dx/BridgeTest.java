/*
 * Drives the static methods the game's Lua calls on AppActivity and checks what each one hands
 * back. Before every test, AppRun.start() runs the launcher and then AppActivity, so each method
 * works on a live activity. Results are read from three places. The first is the lines logged
 * under the "Lua" tag, through AppRun.lua(), whose shared read position moves forward on each
 * read. The second is the activities started, through AppRun.started(), which drains them. The
 * third is Robolectric shadows of system services. A callback answer shows as "call <handle>
 * <value>" then "release <handle>", and a global as "global <name> <value>".
 */
package com.game.cocos2dx;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.game.tools.AppConstants;
import com.game.tools.EmulatorCheckUtil;
import com.game.tools.SPUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.time.Duration;
import java.util.Collection;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The static methods the game's Lua calls on AppActivity, run on the app as AppRun.start() starts it. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    /**
     * The AppActivity that AppRun.start() set up for this test; it serves as the Context for
     * preferences, files, system services and shadowed results.
     */
    private AppActivity app;

    @Before
    public void start() {
        // AppRun.start() resets its Lua read position to zero and throws if the launcher did not
        // start AppActivity, so the first lua() of a test returns everything logged under the tag.
        app = AppRun.start().get();
    }

    /**
     * Idles the main looper first, so work posted to the UI thread or by worker threads has logged
     * its Lua line before the read; only lines logged since the previous read come back.
     */
    private static List<String> lua() {
        AppRun.idle(Duration.ofSeconds(1));
        return AppRun.lua();
    }

    /**
     * Drains every activity started since the last drain and requires exactly one, so an extra or
     * a missing start fails here.
     */
    private static Intent startedOne() {
        List<Intent> started = AppRun.started();
        assertEquals(1, started.size());
        return started.get(0);
    }

    /**
     * The first new line must be "call <handle> <json>" and the second "release <handle>"; for
     * handle 2 the prefix "call 2 " is seven characters, and everything after it is parsed as the
     * JSON object.
     */
    private static JSONObject sent(int handle) throws Exception {
        List<String> got = lua();
        assertEquals("release " + handle, got.get(1));
        return new JSONObject(got.get(0).substring(("call " + handle + " ").length()));
    }

    @Test
    public void adIdIsCachedInPreferencesAndFetchedWhenEmpty() {
        // The id returned must also be cached in preferences under "google_adid".
        String id = AppActivity.getUUID();
        assertEquals(id, SPUtils.get(app, "google_adid", ""));
        // Blanking the cached id, starting a new AppActivity and asking for the machine id must
        // bring back the same id, both from getUUID and in preferences.
        SPUtils.put(app, "google_adid", "");
        Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity.getMachineId();
        assertEquals(id, AppActivity.getUUID());
        assertEquals(id, SPUtils.get(app, "google_adid", ""));
    }

    @Test
    public void adidInfoSendsTheDefaultTrackerOnlyForAChannelOtherThanTheDefault() throws Exception {
        // With the channel this run starts with, the JSON carries defaultTracker "google_play";
        // once the channel equals the default value, the key is left out.
        AppActivity.adidInfo(2);
        JSONObject info = sent(2);
        assertEquals(AppActivity.getUUID(), info.getString("googleAdid"));
        assertEquals("google_play", info.getString("defaultTracker"));
        // Assigns a static field of AppConstants, which changes what adidInfo sends from then on.
        AppConstants.CHANNEL_VALUE = AppConstants.CHANNEL_DEFAULT_VALUE;
        AppActivity.adidInfo(3);
        assertFalse(sent(3).has("defaultTracker"));
    }

    /** System properties of a phone: no emulator sign. */
    private static void phone() {
        // Each call sets all five properties to phone values, so a later override of one property
        // leaves a single emulator sign among phone values.
        String[][] phone = {{"ro.kernel.qemu", "0"}, {"ro.hardware", "qcom"}, {"ro.product.model", "Pixel 7"},
                {"ro.product.name", "panther"}, {"gsm.version.baseband", "g5300g"}};
        for (String[] property : phone) {
            ShadowSystemProperties.override(property[0], property[1]);
        }
    }

    @Test
    public void channelNameSendsTheWholeJson() throws Exception {
        phone();
        // With no Play services package installed and no saved location, the JSON reports "0" for
        // Play services and an empty latitude; table holds a JSON array written as a string.
        AppActivity.channelName(3);
        JSONObject json = sent(3);
        assertEquals(false, json.get("isSimulator"));
        assertEquals("0", json.get("isGooglePlayServicesAvailable"));
        assertEquals("", json.get("latitude"));
        assertEquals("1", json.get("appVersionCode"));
        assertEquals("com.game.cocos2dx", json.get("appId"));
        assertEquals("[\"setCanCaptureScreen\"]", json.get("table"));
        // Each pair is one emulator sign; an empty baseband also counts as one.
        String[][] emulator = {{"ro.kernel.qemu", "1"}, {"ro.hardware", "ranchu"},
                {"ro.product.model", "sdk_gphone64"}, {"gsm.version.baseband", ""}};
        for (String[] sign : emulator) {
            // phone() resets all properties before the sign is applied, so each sign is checked
            // alone; the assertion message names the value.
            phone();
            ShadowSystemProperties.override(sign[0], sign[1]);
            assertTrue(sign[1], EmulatorCheckUtil.getSingleInstance().readSysProperty(app));
        }
    }

    @Test
    public void apkVersionCodeReachesLua() {
        // The installed version code is 1 here, and it is sent as a one-key JSON object.
        AppActivity.getApkVersionCode(4);
        assertEquals(asList("call 4 {\"apkVersionCode\":1}", "release 4"), lua());
    }

    @Test
    public void cacheIsWipedOncePerNewVersionCode() throws Exception {
        // A file in the files directory shows whether a start wiped the cache.
        File kept = new File(app.getFilesDir(), "kept");
        assertTrue(kept.createNewFile());
        // Same version code as the last start, so the file must survive.
        Robolectric.buildActivity(AppActivity.class).setup();
        assertTrue(kept.exists());
        // Raising the installed version code to 2 makes the next start delete the file; a third
        // start, still at 2, must keep the new file, so the wipe happens once per new code.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        Robolectric.buildActivity(AppActivity.class).setup();
        assertFalse(kept.exists());
        assertTrue(new File(app.getFilesDir(), "kept").createNewFile());
        Robolectric.buildActivity(AppActivity.class).setup();
        assertTrue(kept.exists());
    }

    @Test
    public void deviceJobs() throws Exception {
        // A level of 45 on a scale of 50 must come back as the percentage 90.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50));
        assertEquals(90, AppActivity.getBatteryLevel());
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByAddress(new byte[]{(byte) 192, 0, 2, 7}));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        assertEquals("192.0.2.7", AppActivity.getHostAdress());
        assertEquals(app.getExternalFilesDir(null).getPath(), AppActivity.getSDCardDocPath());
        AppActivity.doVibrator();
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // The pattern alternates 100 ms and 400 ms, and repeat -1 means it plays once without
        // looping.
        assertArrayEquals(new long[]{100, 400, 100, 400}, shadowOf(vibrator).getPattern());
        assertEquals(-1, shadowOf(vibrator).getRepeat());
    }

    @Test
    public void screenJobs() {
        AppActivity.setPortrait();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, app.getRequestedOrientation());
        AppActivity.setLandscape();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, app.getRequestedOrientation());
        // Argument 1 asks for portrait and answers 1; argument 0 asks for landscape and answers 2.
        AppActivity.changeScreenOrientation(1, 5);
        assertEquals(asList("call 5 1", "release 5"), lua());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, app.getRequestedOrientation());
        AppActivity.changeScreenOrientation(0, 6);
        assertEquals(asList("call 6 2", "release 6"), lua());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, app.getRequestedOrientation());
        // lua() is called here for its one-second idle before the flags are read; "0" must set
        // FLAG_SECURE and "1" must clear it.
        AppActivity.setCanCaptureScreen("0");
        lua();
        assertTrue((app.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        AppActivity.setCanCaptureScreen("1");
        lua();
        assertEquals(0, app.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Test
    public void connectivityChangeReachesLua() {
        // The receiver is registered by this call; each broadcast must send the network state to
        // the global, 1 when the network is available and 0 when it is not.
        AppActivity.startNetWorkStateChangeListener();
        app.sendBroadcast(connectivity(true));
        assertEquals(asList("global g_NativeNetWorkStateChange 1"), lua());
        app.sendBroadcast(connectivity(false));
        assertEquals(asList("global g_NativeNetWorkStateChange 0"), lua());
    }

    private static Intent connectivity(boolean available) {
        // Only the available flag varies: type Wi-Fi, subtype 0 and state CONNECTED are the same
        // in both, so the value sent follows availability alone.
        return new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, available, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void pickImgWithCropSendsTheSavedPngPath() {
        // With crop on, the flow is a pick intent, then a crop intent fed by the picked URI, then
        // the cropped 96x96 bitmap in the "data" extra; the app must save it as a PNG in the files
        // directory and send that path.
        AppActivity.pickImg(7, true);
        // Drains what the call itself logged, so the later read holds only the result.
        lua();
        Intent pick = startedOne();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(app).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/3")));
        Intent crop = startedOne();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(app).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888)));
        File png = new File(app.getFilesDir(), "@ci_com.game.cocos2dx.png");
        assertEquals(asList("call 7 " + png.getPath(), "release 7"), lua());
        assertTrue(png.length() > 0);
    }

    @Test
    public void pickImgWithoutCropSendsThePickedImagePath() {
        // Registers the gallery provider below under the authority "test.images", so the picked
        // content URI resolves to its one row.
        Robolectric.setupContentProvider(Images.class, "test.images");
        AppActivity.pickImg(8, false);
        lua();
        shadowOf(app).receiveResult(startedOne(), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.images/1")));
        // Without crop, the path sent is the DATA column of the picked image's row.
        assertEquals(asList("call 8 /sdcard/DCIM/a.jpg", "release 8"), lua());
    }

    /** A gallery with one image. */
    public static class Images extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        /**
         * Every query, whatever the URI, projection or selection, returns the same single row;
         * insert, delete and update change nothing.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{"/sdcard/DCIM/a.jpg"});
            return cursor;
        }

        public String getType(Uri uri) {
            return "image/jpeg";
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void thirdLoginCancelReachesLua() {
        // Platform 12 answers nothing to Lua; platform 11 goes through the Facebook login and,
        // with no signed-in user set up, must answer code 1 with msg "cancel".
        AppActivity.thirdLogin(12, 8);
        assertEquals(asList(), lua());
        AppActivity.thirdLogin(11, 9);
        assertEquals(asList("call 9 {\"code\":1,\"msg\":\"cancel\"}", "release 9"), lua());
    }

    /** A Facebook login that succeeds, as the SDK answers for a signed-in user. */
    @Implements(LoginManager.class)
    public static class SignedIn {
        /**
         * The LoginManager whose method this replaces.
         */
        @RealObject
        private LoginManager real;

        @Implementation
        protected void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
            // Reads the callback the app registered, from the manager's field named callback, and
            // reports success on the UI thread with a new AccessToken.
            FacebookCallback<LoginResult> callback = ReflectionHelpers.getField(real, "callback");
            activity.runOnUiThread(() -> callback.onSuccess(new LoginResult(new AccessToken())));
        }
    }

    /** The Graph API's answer for that user: HTTP 200 and the user's fields. */
    @Implements(GraphRequest.class)
    public static class Me {
        @RealObject
        private GraphRequest real;

        @Implementation
        protected void executeAsync() throws Exception {
            // Answers at once on the calling thread, with no request sent, through the callback
            // the app passed, read from the field named callback.
            GraphRequest.GraphJSONObjectCallback callback = ReflectionHelpers.getField(real, "callback");
            // The GraphResponse wraps a connection that reports HTTP 200 and never connects; the
            // JSON holds the user's fields.
            callback.onCompleted(new JSONObject(
                    "{\"id\":\"42\",\"first_name\":\"Asha\",\"gender\":\"female\",\"picture\":{\"data\":{\"url\":\"pic42\"}}}"),
                    new GraphResponse(new HttpURLConnection(null) {
                        { responseCode = 200; }
                        public void connect() { }
                        public void disconnect() { }
                        public boolean usingProxy() { return false; }
                    }, null));
        }
    }

    @Test
    @Config(shadows = {SignedIn.class, Me.class})
    public void facebookUserReachesLua() {
        // With both shadows applied, the JSON sent maps first_name to name and picture.data.url to
        // pictureUrl, with code 0.
        AppActivity.thirdLogin(11, 9);
        assertEquals(asList("call 9 {\"code\":0,\"id\":\"42\",\"name\":\"Asha\",\"gender\":\"female\",\"pictureUrl\":\"pic42\"}",
                "release 9"), lua());
    }

    @Test
    public void thirdShareCancelReachesLua() {
        // With no share completed, Lua must get false for the handle, then the release, then the
        // toast global, in that order.
        AppActivity.thirdShare("https://game.example/invite", 10);
        assertEquals(asList("call 10 false", "release 10", "global g_NativeToast Share cancel"), lua());
    }

    @Test
    public void installClientStartsTheInstallerForAnExistingFile() throws Exception {
        File apk = new File(app.getFilesDir(), "update.apk");
        // The file does not exist yet, so nothing may start.
        AppActivity.installClient(apk.getPath());
        assertEquals(asList(), AppRun.started());
        try (FileOutputStream out = new FileOutputStream(apk)) {
            // The content need not be a real package for the install intent to start.
            out.write("PK".getBytes());
        }
        AppActivity.installClient(apk.getPath());
        Intent install = startedOne();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The data URI is the provider authority, then "root", then the absolute file path, and
        // read permission is granted on it.
        assertEquals("content://com.game.cocos2dx.provider/root" + apk.getPath(), install.getDataString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void installedAppsAreSeen() {
        // Before any install, every check is false.
        assertFalse(AppActivity.isPlatformInstalled(12));
        assertFalse(AppActivity.isInstallApp("com.whatsapp"));
        install("com.whatsapp", 1);
        // With whatsapp and phonepe at 94033, platform 12 counts as installed but 13 does not;
        // raising phonepe to 94034 turns 13 on, so that check depends on phonepe's version code.
        install("com.phonepe.app", 94033);
        assertTrue(AppActivity.isPlatformInstalled(12));
        assertTrue(AppActivity.isInstallApp("com.whatsapp"));
        assertFalse(AppActivity.isPlatformInstalled(13));
        install("com.phonepe.app", 94034);
        assertTrue(AppActivity.isPlatformInstalled(13));
    }

    /**
     * Adds the package to the shadow package manager; installing the same name again is how the
     * test raises its version code.
     */
    private void install(String name, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.versionCode = versionCode;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Android 15's ImageDecoder reads a file through a descriptor, which legacy graphics leaves out. */
    @Implements(ImageDecoder.class)
    public static class FileImageDecoder extends ShadowImageDecoder {
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean animated, ImageDecoder.Source source) {
            // Wraps the descriptor in a stream and passes it to the shadow's stream decoder with a
            // 4096-byte buffer; the length argument is unused.
            return ShadowImageDecoder.nCreate(new FileInputStream(fd), new byte[4096], animated, source);
        }
    }

    @Test
    @Config(shadows = FileImageDecoder.class)
    public void galleryBrowserAndClipboard() throws Exception {
        File image = new File(app.getFilesDir(), "shot.png");
        // Saving a file that does not exist must return false.
        assertFalse(AppActivity.saveImgToSystemGallery(image.getPath(), "shot"));
        try (FileOutputStream out = new FileOutputStream(image)) {
            // Writes a real 8x8 PNG so that the save has an image to decode.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(AppActivity.saveImgToSystemGallery(image.getPath(), "shot"));
        List<Intent> sent = shadowOf(app.getApplication()).getBroadcastIntents();
        assertEquals(Uri.parse("file://" + image.getPath()), sent.get(sent.size() - 1).getData());
        AppActivity.openBrowser("https://game.example/help");
        // lua() idles a second before the started browser activity and, later, the clipboard are
        // read.
        lua();
        Intent browser = startedOne();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://game.example/help", browser.getDataString());
        assertTrue(AppActivity.copyToClipboard("invite 77"));
        lua();
        assertEquals("invite 77", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }

    @Test
    public void adjustClickLabelReachesLuaOnce() {
        // spread-6 arrives before the request and is not sent; the empty label after it is
        // skipped; spread-7 is sent with the release; spread-8 is not sent, so one request gets
        // one answer.
        attribution("spread-6");
        AppActivity.getAdjustClickLabel(11);
        attribution("");
        attribution("spread-7");
        attribution("spread-8");
        assertEquals(asList("call 11 spread-7", "release 11"), lua());
    }

    private static void attribution(String clickLabel) {
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.clickLabel = clickLabel;
        // Calls the attribution listener that the app set on Adjust.config directly; the 100 ms
        // idle after it lets the answer be logged.
        Adjust.config.getOnAttributionChangedListener().onAttributionChanged(attribution);
        AppRun.idle(Duration.ofMillis(100));
    }

    @Test
    public void encryptedDataDecryptsBackAndABadKeyGivesEmpty() throws Exception {
        // Key and IV are each 16 ASCII bytes, which gives AES-128 with a 16-byte IV.
        String key = "0123456789abcdef";
        String iv = "fedcba9876543210";
        String secret = AppActivity.encryptionData("{\"coins\":5}", key, iv);
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"), new IvParameterSpec(iv.getBytes()));
        // The expected value is AES/CBC/PKCS5 over the plain bytes, Base64 encoded: the 11-byte
        // JSON pads to one 16-byte block, which is 24 Base64 characters.
        assertEquals(java.util.Base64.getEncoder().encodeToString(aes.doFinal("{\"coins\":5}".getBytes())), secret);
        assertEquals("{\"coins\":5}", AppActivity.decryptData(secret, key, iv));
        // A 5-byte key is not a valid AES key; both directions must return an empty string instead
        // of throwing.
        assertEquals("", AppActivity.encryptionData("{\"coins\":5}", "short", iv));
        assertEquals("", AppActivity.decryptData(secret, "short", iv));
    }

    @Test
    public void webPageHandsItsStringToLua() {
        AppActivity.openWebWithPhone("https://game.example/pay", 12);
        lua();
        Intent open = startedOne();
        // The page is built from the started intent, since Robolectric does not launch started
        // activities by itself.
        W_SITE_ATP page = Robolectric.buildActivity(W_SITE_ATP.class, open).setup().get();
        WebView web = page.findViewById(R.id.view_web_id);
        assertEquals("https://game.example/pay", shadowOf(web).getLastLoadedUrl());
        // The page exposes a WebAppInterface to JavaScript as "Android", and the test calls it
        // directly.
        WebAppInterface android = (WebAppInterface) shadowOf(web).getJavascriptInterface("Android");
        android.showToast("paid");
        assertEquals("paid", ShadowToast.getTextOfLatestToast());
        // The close button is hidden until the user has gone back.
        View close = page.findViewById(R.id.lose_bn);
        assertEquals(View.GONE, close.getVisibility());
        shadowOf(web).pushEntryToHistory("https://game.example/pay");
        shadowOf(web).pushEntryToHistory("https://game.example/step");
        // With two history entries, the back key goes back once instead of closing, and it shows
        // the close button.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals(View.VISIBLE, close.getVisibility());
        // A upi: link is taken over and started as its own activity, while an https link is left
        // to the WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "upi://pay?pa=game@bank"));
        assertEquals("upi://pay?pa=game@bank", startedOne().getDataString());
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://game.example/next"));
        // From here on, starting an activity that nothing can handle throws; the upi link must
        // still return true.
        shadowOf(app.getApplication()).checkActivities(true);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "upi://pay?pa=game@bank"));
        android.finishWeb("order 5 paid");
        assertTrue(page.isFinishing());
        // Robolectric does not pass the result between activities, so the page's result code and
        // intent are handed to the app by hand.
        shadowOf(app).receiveResult(open, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        // The string given to finishWeb reaches Lua as the callback value.
        assertEquals(asList("call 12 order 5 paid", "release 12"), lua());
        AppActivity.openWebWithPhone("https://game.example/pay", 13);
        lua();
        // A cancelled page with no data must answer an empty string.
        shadowOf(app).receiveResult(startedOne(), Activity.RESULT_CANCELED, null);
        assertEquals(asList("call 13 ", "release 13"), lua());
    }
}
