/*
 * Checks the web page screen that the login screen's agreement links lead to. The first test
 * stores the stub's agreement and privacy URLs in preferences, reads the two clickable spans in
 * the login footer and follows each one to the web screen, comparing the URL it loads. The second
 * test opens the same screen directly after sign-in. It checks that the JavaScript bridge and the
 * geolocation prompt give the token and the location only to a page on the agreement's host, and
 * that links with other schemes are handed out to apps.
 */
package com.quick.ui.login;

import static com.quick.test.LoginScreens.openLogin;
import static com.quick.test.LoginScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quick.R;
import com.quick.repository.UserCache;
import com.quick.test.LoginScreens;
import com.quick.test.MeSteps;
import com.quick.test.TestBackend;
import com.quick.ui.web.WebH5ViewActivity;
import com.quick.utils.storage.PreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 8: the two links under the privacy checkbox open the user agreement and the privacy policy. */
@RunWith(RobolectricTestRunner.class)
public class AgreementTest {

    @After
    public void tearDown() {
        MeSteps.closeAll();
    }

    @Test
    public void agreementLinksOpenTheStoredPages() {
        JsonObject defaults = TestBackend.server().data().getAsJsonObject("defaults");
        String agreement = defaults.get("app-agreement").getAsString();
        String privacy = defaults.get("security-agreement").getAsString();
        // The login screen reads the links from these preference keys, so they are set before it
        // opens.
        PreferencesUtil.putString(LoginScreens.app(), "save_key_app_agreement", agreement);
        PreferencesUtil.putString(LoginScreens.app(), "save_key_security_agreement", privacy);
        LoginActivity login = openLogin();
        TextView bottom = login.findViewById(R.id.tvBottom);
        Spanned text = (Spanned) bottom.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // Spans come back in text order, so the first is the user agreement and the second the
        // privacy terms.
        assertEquals("《法律声明和用户协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《个人信息及隐私条款》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());

        links[0].onClick(bottom);
        // start builds the screen from the intent the span click started.
        WebH5ViewActivity page = start(WebH5ViewActivity.class);
        assertEquals(agreement, shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());

        links[1].onClick(bottom);
        page = start(WebH5ViewActivity.class);
        assertEquals(privacy, shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void pageGetsTheTokenAndTheLocationOnlyFromItsOwnHostAndAppLinksLeaveIt() throws Exception {
        MeSteps.signIn("13910000081");
        String agreement = TestBackend.server().data().getAsJsonObject("defaults").get("app-agreement").getAsString();
        WebH5ViewActivity page = MeSteps.start(new Intent(LoginScreens.app(), WebH5ViewActivity.class)
                .putExtra(WebH5ViewActivity.TAG, "URL").putExtra(WebH5ViewActivity.TAG_DATA, agreement));
        WebView web = page.findViewById(R.id.web);
        // Both file-URL access settings must be off for this page.
        assertFalse(web.getSettings().getAllowUniversalAccessFromFileURLs());
        assertFalse(web.getSettings().getAllowFileAccessFromFileURLs());

        // The call the bridge is expected to make back into the page, carrying the signed-in
        // user's access token.
        String token = "javascript:h5JsMethod('" + UserCache.INSTANCE.getAccess_token() + "')";
        askForToken(web);
        assertEquals(token, shadowOf(web).getLastEvaluatedJavascript());
        // An array because the lambdas can only write to an effectively final variable. Index 0
        // holds the own-host answer and index 1 the other host's.
        boolean[] granted = new boolean[2];
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt(agreement, (o, allow, retain) -> granted[0] = allow);
        assertTrue(granted[0]);

        // a link to an app leaves the page to that app
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "scheme://pay"));
        // true from shouldOverrideUrlLoading means the WebView does not load the link itself; the
        // app instead starts an intent with the link as its data.
        assertEquals("scheme://pay", shadowOf(page).getNextStartedActivity().getDataString());

        // a page of another host asks for both
        web.loadUrl("https://elsewhere.example/");
        // A marker script: if the bridge sends no token to the foreign page, this stays the last
        // evaluated script.
        web.evaluateJavascript("void 0", null);
        askForToken(web);
        assertEquals("void 0", shadowOf(web).getLastEvaluatedJavascript());
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://elsewhere.example/", (o, allow, retain) -> granted[1] = allow);
        assertFalse(granted[1]);
    }

    /** The page calls the bridge's h5GetToken. */
    private static void askForToken(WebView web) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("AndroidTokenJs");
        // Called by reflection because the bridge's type is only known at run time. The settle
        // lets the posted evaluation run.
        bridge.getClass().getMethod("h5GetToken").invoke(bridge);
        MeSteps.settle(50);
    }
}
