/*
 * Drives the points screens against a stub backend. Each test seeds the signed-in user's points
 * rows on the server, opens a screen by its route and waits until the backend reply is on screen.
 * It then checks the balance, the product list, the log rows and the screens that taps start. The
 * balance shown is the sum of the seeded scores, so both tests seed rows that add up to 150.
 * MeSteps keeps the opened screens and a record of started intents, which is why the helper clears
 * that record and tearDown closes every screen.
 */
package com.quick.ui.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quick.R;
import com.quick.stub.server.StubServer;
import com.quick.test.MeSteps;
import com.quick.test.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 59: the points balance, the points products and the points log, from the backend. */
@RunWith(RobolectricTestRunner.class)
public class IntegralJobsTest {
    private StubServer server;

    @Before
    public void setUp() {
        // Set before each test; the helper reads and edits this stub's user and points tables.
        server = TestBackend.server();
    }

    @After
    public void tearDown() {
        // Closes the screens MeSteps opened so they do not carry over into the next test.
        MeSteps.closeAll();
    }

    /** Signs the phone in and gives it these points rows (score, title, order number) on the backend. */
    private void signInWithPoints(String phone, Object... rows) {
        MeSteps.signIn(phone);
        MeSteps.clearStarted();
        String uid = server.user(phone).get("id").getAsString();
        // This user's old points rows are dropped first, so a rerun with the same phone still sums
        // to only the seeded total.
        server.table("points").removeIf(p -> uid.equals(p.get("_userId").getAsString()));
        // Rows come in triples of score, title and order number. A count not divisible by three
        // throws on the missing index, and wrong types throw on the casts.
        for (int i = 0; i < rows.length; i += 3) {
            JsonObject p = new JsonObject();
            p.addProperty("_userId", uid);
            p.addProperty("score", (Integer) rows[i]);
            p.addProperty("title", (String) rows[i + 1]);
            p.addProperty("orderNum", (String) rows[i + 2]);
            // Each row gets its own day of month from its triple index: 1 for the first row, 2 for
            // the second. The day stays one digit only up to nine rows.
            p.addProperty("date", "2026-12-0" + (i / 3 + 1));
            server.table("points").add(p);
        }
    }

    @Test
    public void pointsScreenShowsBalanceAndProducts_tipsAndLogOpen() {
        signInWithPoints("13913000011", 120, "骑行打卡", "", 30, "商城下单", "SO13001");
        Activity screen = MeSteps.open("/route/integral/index");
        View root = screen.getWindow().getDecorView();
        // Waits for both the product list and the balance, 120 + 30 = 150. While the label is not
        // yet a number, balance returns -1 and the wait goes on.
        MeSteps.until(() -> MeSteps.text(root, "骑行手套") != null && balance(screen) == 150);
        assertEquals(150, balance(screen), 0);
        assertEquals("both points products are listed", 2, ((RecyclerView) screen.findViewById(R.id.rvScoreProducts)).getAdapter().getItemCount());
        assertNotNull(MeSteps.text(root, "500积分预计可抵5.0元"));
        assertNotNull(MeSteps.text(root, "抵后价\u00a55.0"));

        // Forgets the start recorded by open, so next returns the intent the tips click started.
        MeSteps.clearStarted();
        MeSteps.click(screen.findViewById(R.id.ivTips));
        Intent tips = MeSteps.next();
        assertEquals(IntegralTipsActivity.class.getName(), tips.getComponent().getClassName());
        MeSteps.start(tips);

        MeSteps.click(screen.findViewById(R.id.btnIntegralList));
        Intent log = MeSteps.next();
        assertEquals(IntegralListActivity.class.getName(), log.getComponent().getClassName());
    }

    @Test
    public void pointsLogListsEarnedAndSpentRows_orderNumberOnlyWhereThereIsOne() {
        signInWithPoints("13913000012", 200, "骑行打卡", "", -50, "积分抵扣", "SO13002");
        Activity screen = MeSteps.open("/route/integral/list");
        View root = screen.getWindow().getDecorView();
        MeSteps.until(() -> MeSteps.text(root, "积分抵扣") != null);
        assertEquals(150, balance(screen), 0);
        assertNotNull(MeSteps.text(root, "+200"));
        assertNotNull(MeSteps.text(root, "-50"));
        assertNotNull(MeSteps.text(root, "订单号：SO13002"));
        assertNotNull(MeSteps.text(root, "时间：2026-12-01"));
        // Only the -50 row has an order number. A label counts only if it is shown, so the +200
        // row's hidden label gives a total of 1.
        assertEquals("the row without an order number hides it", 1, countPrefix(root, "订单号："));
    }

    /** The balance shown (the app prints the mall's number as it parsed it, e.g. "150.0"). */
    private static double balance(Activity screen) {
        String t = ((TextView) screen.findViewById(R.id.tvMyIntegral)).getText().toString();
        // Any text not made only of digits, dots and an optional leading minus yields -1, for
        // example an empty label before the reply arrives.
        return t.matches("-?[0-9.]+") ? Double.parseDouble(t) : -1;
    }

    private static int countPrefix(View v, String prefix) {
        // Counts this view if it is a shown TextView whose text starts with the prefix, then adds
        // the counts of all its children, depth first.
        int n = v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().startsWith(prefix) ? 1 : 0;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) n += countPrefix(((android.view.ViewGroup) v).getChildAt(i), prefix);
        return n;
    }
}
