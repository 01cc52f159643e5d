/*
 * Opens the benefit, protection, financing and mall pages by route and MallActivityV2 by intent
 * for a signed-in user, and checks the links they build. Each web link carries the access token as
 * a query suffix of the form type=bearer&token=<access token>. The second test shows the mall page
 * appends the token, and grants geolocation, only for URLs on the host of the page it loaded.
 * Activities are closed after each test.
 */
package com.quick.ui.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.quick.R;
import com.quick.repository.UserCache;
import com.quick.test.MallOrderSteps;
import com.quick.test.MeSteps;
import com.quick.test.TestBackend;
import com.quick.test.UserV1Steps;
import com.quick.ui.protection.ProtectionFragment;
import com.quick.ui.web.MallWebViewActivity;
import com.quick.ui.web.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 76: the benefit, protection, financing and mall tabs by their routes in FragmentActivity; MallActivityV2 by its intent. */
@RunWith(RobolectricTestRunner.class)
public class MallV1JobsTest {

    @After
    public void tearDown() {
        MeSteps.closeAll();
    }

    @Test
    public void tabsOpenTheirPagesWithTheTokenAndMallV2ShowsTheUser() {
        String phone = "13915500761";
        MeSteps.signIn(phone);
        TestBackend.server().user(phone).addProperty("nickname", "商城骑手");
        // The expected suffix is built from the token the sign-in stored, so it matches whatever
        // token the backend issued.
        String token = "type=bearer&token=" + UserCache.INSTANCE.getAccess_token();

        Activity benefit = UserV1Steps.fragment("/route/benefit/benefit_home");
        // Waits 600 ms so the page's content is in place before its device row is tapped.
        MeSteps.settle(600);
        MeSteps.click(benefit.findViewById(R.id.layoutDevice));
        Intent cashier = MeSteps.next();
        assertEquals(WebViewActivity.class.getName(), cashier.getComponent().getClassName());
        // The device row opens WebViewActivity whose URL ends in /payDevice? followed by the token
        // suffix.
        assertTrue(cashier.getStringExtra(WebViewActivity.TAG_DATA).endsWith("/payDevice?" + token));

        Activity protection = UserV1Steps.fragment("/route/protection/protection");
        // The protection route hosts ProtectionFragment directly in the activity's content view.
        assertTrue(((android.support.v4.app.FragmentActivity) protection).getSupportFragmentManager()
                .findFragmentById(android.R.id.content) instanceof ProtectionFragment);

        Activity emo = UserV1Steps.fragment("/route/benefit/emo_home");
        assertEquals("融资租赁", ((TextView) emo.findViewById(R.id.tvToolbarTitle)).getText().toString());
        // The financing page loads this exact portal URL with the token suffix appended.
        assertEquals("https://portal.example/customer/ins?" + token, shadowOf((WebView) emo.findViewById(R.id.web)).getLastLoadedUrl());

        Activity mall = UserV1Steps.fragment("/route/benefit/mall_home");
        assertEquals("后勤补给", ((TextView) mall.findViewById(R.id.tvToolbarTitle)).getText().toString());
        assertTrue(shadowOf((WebView) mall.findViewById(R.id.web)).getLastLoadedUrl().endsWith(token));

        MallActivityV2 v2 = MeSteps.start(new Intent(RuntimeEnvironment.getApplication(), MallActivityV2.class));
        assertEquals("后勤补给", ((TextView) v2.findViewById(R.id.tvToolbarTitle)).getText().toString());
        TextView name = v2.findViewById(R.id.tv_name);
        assertNotNull(name);
        // The name is filled after the user info arrives, so the test waits for the nickname set
        // on the server record.
        MeSteps.until(() -> "商城骑手".contentEquals(name.getText()));
        assertEquals("商城骑手", name.getText().toString());
        MeSteps.click(v2.findViewById(R.id.ivToolbarBack));
        assertTrue(v2.isFinishing());
    }

    @Test
    public void mallPageHandsTheTokenAndTheLocationOnlyToItsOwnHost() throws Exception {
        MeSteps.signIn("13915500762");
        String token = "type=bearer&token=" + UserCache.INSTANCE.getAccess_token();
        Activity mall = UserV1Steps.fragment("/route/benefit/mall_home");
        WebView web = mall.findViewById(R.id.web);
        String home = shadowOf(web).getLastLoadedUrl();
        // The page-start callback is fed the home URL first, as a real page load would do, before
        // the link and permission checks.
        shadowOf(web).getWebViewClient().onPageStarted(web, home, null);
        // own shares the host of the loaded home page; other uses a different host.
        String own = "https://" + Uri.parse(home).getHost() + "/mall/goods", other = "https://elsewhere.example/goods";

        MeSteps.clearStarted();
        MallOrderSteps.call(mall, "openFullWeb", own);
        // A link on the page's own host gets ? and the token suffix appended, while the foreign
        // link is passed unchanged.
        assertEquals(own + "?" + token, MeSteps.next().getStringExtra(MallWebViewActivity.TAG_DATA));
        MallOrderSteps.call(mall, "openFullWeb", other);
        assertEquals(other, MeSteps.next().getStringExtra(MallWebViewActivity.TAG_DATA));

        // Each callback records its allow flag into its own slot, 0 for the own host and 1 for the
        // foreign one.
        boolean[] granted = new boolean[2];
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt(own, (o, allow, retain) -> granted[0] = allow);
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt(other, (o, allow, retain) -> granted[1] = allow);
        assertTrue(granted[0]);
        assertFalse(granted[1]);
    }
}
