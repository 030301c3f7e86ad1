/*
 * Drives MainActivity under Robolectric through its JavaScript bridge, options menu and back key,
 * checking which intents it starts and whether it finishes. Each test gets a fresh activity from
 * start(), which shares the WebView shadow and the bridge object through fields. The started() and
 * shared() helpers first idle the main looper and then unpack the intents the activity launched.
 */
package com.My.Happy.Sleeping;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.PopupMenu;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private ShadowWebView web;
    private MainActivity.JavaScriptMethods bridge;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        web = shadowOf((WebView) activity.findViewById(R.id.webview));
        // The bridge is looked up under the name "android" that the activity registered; the cast
        // fails if another type sits there.
        bridge = (MainActivity.JavaScriptMethods) web.getJavascriptInterface("android");
    }

    private Intent started() {
        // Idling runs tasks the bridge posted to the main thread, so their activity starts are
        // recorded before reading; getNextStartedActivity consumes one intent and gives null when
        // none is left.
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startLoadsThePageWithTheBridge() throws Exception {
        assertEquals("file:///android_asset/www/index.html", web.getLastLoadedUrl());
        assertTrue(((WebView) activity.findViewById(R.id.webview)).getSettings().getJavaScriptEnabled());
        assertNotNull(bridge);
        // read() returns -1 on an empty stream, so this proves the page asset has at least one
        // byte.
        assertTrue(activity.getAssets().open("www/index.html").read() > 0);
    }

    @Test
    public void finishAppFinishes() {
        bridge.finishApp();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playStoreOpensTheAddressOfEachCode() {
        bridge.playStore(6);
        Intent it = started();
        assertEquals(Intent.ACTION_VIEW, it.getAction());
        assertEquals("market://details?id=com.My.Happy.Sleeping", it.getDataString());
        bridge.playStore(31);
        // Codes 31 and 50 both map to this same web address.
        assertEquals("http://tsto.re/0000369678", started().getDataString());
        bridge.playStore(50);
        assertEquals("http://tsto.re/0000369678", started().getDataString());
        // From here startActivity needs an activity that resolves the intent, so code 0 must start
        // nothing and still leave the activity running.
        shadowOf(activity.getApplication()).checkActivities(true);
        bridge.playStore(0);
        assertNull(started());
        assertFalse(activity.isFinishing());
    }

    private Intent shared(String subject, String text) {
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(subject, chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The real send intent rides inside the chooser, and the subject serves as both the
        // chooser title and EXTRA_SUBJECT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(subject, send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
        return send;
    }

    @Test
    public void doShareSendsThroughAChooser() {
        bridge.doShare("Sleep", "market://x");
        // Without a package set, any app that handles the send can take the share.
        assertNull(shared("Sleep", "market://x").getPackage());
    }

    @Test
    public void doKakaoSendsToTheGivenPackage() {
        bridge.doKakao("Sleep", "market://x", "com.kakao.talk");
        assertEquals("com.kakao.talk", shared("Sleep", "market://x").getPackage());
    }

    @Test
    public void settingsIsInTheMenuAndConsumed() {
        // A PopupMenu is used only as an easy source of a real Menu.
        Menu menu = new PopupMenu(activity, activity.findViewById(R.id.webview)).getMenu();
        assertTrue(activity.onCreateOptionsMenu(menu));
        MenuItem settings = menu.findItem(R.id.action_settings);
        assertEquals("Settings", settings.getTitle().toString());
        assertTrue(activity.onOptionsItemSelected(settings));
    }

    private void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backWalksHistoryThenCloses() {
        // Two history entries make goBack possible once; after it, the next back press finishes
        // the activity instead.
        web.pushEntryToHistory("file:///android_asset/www/index.html");
        web.pushEntryToHistory("file:///android_asset/www/more.html");
        back();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        back();
        assertTrue(activity.isFinishing());
    }
}
