/*
 * Robolectric tests that drive the profile centre's service-record screens against a test backend.
 * Each test files a collision-help request through the app's repository, then edits the stored
 * backend row directly before opening the records list and a record's detail. The ended-record
 * test follows control from the detail toolbar's share item to the share screen and its dialog.
 * The in-hand test checks that the toolbar offers no menu. The paging test makes one page fail
 * once and checks that it is asked for again.
 */
package com.quick.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quick.R;
import com.quick.repository.DataRepository;
import com.quick.test.AlertSteps;
import com.quick.test.MeSteps;
import com.quick.test.ServiceSteps;
import com.quick.test.TestBackend;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 56: assistance records from the profile centre: the list, a record's detail, and the share of an ended one. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRecordJobsTest {

    @After
    public void tearDown() {
        MeSteps.closeAll();
    }

    @Test
    public void anEndedRecordOpensItsDetailAndIsSharedAsAPicture() throws Exception {
        // The returned row is the backend's own object, so the properties added below are what the
        // server later sends for this record.
        JsonObject record = askedForHelp("13912500561", "H12B0000000000561");
        // the back office ends the request with its handling note
        record.addProperty("status", 3);
        // Status 3, a completion time and a note moving the record from status 1 to 3 are what the
        // test expects to be shown as "已处理" below.
        record.addProperty("complete", System.currentTimeMillis());
        JsonObject note = new JsonObject();
        note.addProperty("createdAt", System.currentTimeMillis());
        note.addProperty("backRemark", "已派车救援");
        note.addProperty("handleBeforeStatus", 1);
        note.addProperty("handleAfterStatus", 3);
        // askedForHelp already asserted that remakeList is an array, so getAsJsonArray here cannot
        // come back empty-handed.
        record.getAsJsonArray("remakeList").add(note);

        ServiceDetailActivity detail = detail();
        // The status text is only filled in once the detail has loaded, so the test waits for it
        // before reading the other fields.
        MeSteps.until(() -> "已处理".contentEquals(((TextView) detail.findViewById(R.id.status)).getText()));
        assertEquals("碰撞协助救援服务", text(detail, R.id.titleName));
        assertEquals("(川A00561)", text(detail, R.id.carName));
        // The address and remark echo the values askedForHelp sent in its AskForHelpReq.
        assertEquals("深圳市南山区科技园", text(detail, R.id.address));
        assertEquals("车辆被撞", text(detail, R.id.remark));

        // the share menu of an ended record opens the share picture, then the share dialog
        MeSteps.clearStarted();
        ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_share, 0);
        // clearStarted before the menu action makes next() return the intent this action started
        // rather than an earlier one.
        ServiceShareActivity share = MeSteps.start(MeSteps.next());
        assertEquals("(川A00561)", text(share, R.id.carName));
        assertEquals("我的安全守护神", text(share, R.id.change1));
        // The share dialog may show some time after the share screen starts, so the test waits
        // until shareDialog finds it.
        MeSteps.until(() -> shareDialog() != null);
        Dialog dialog = shareDialog();
        // If no dialog shows, the failure message is the latest toast text, which tells what the
        // screen reported instead.
        assertNotNull(ShadowToast.getTextOfLatestToast(), dialog);
        MeSteps.click(dialog.findViewById(R.id.iv_local));
        // The local-save button is expected to toast success and leave the share screen's close
        // button visible.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, share.findViewById(R.id.imgClose).getVisibility());
    }

    @Test
    public void aRecordStillInHandHasNoShare() throws Exception {
        // This record keeps the status it was created with, so it is still in hand.
        askedForHelp("13912500562", "H12B0000000000562");
        ServiceDetailActivity detail = detail();
        MeSteps.until(() -> "处理中".contentEquals(((TextView) detail.findViewById(R.id.status)).getText()));
        // A menu with zero items means the share action is not offered until the record has ended.
        assertEquals(0, ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().size());
    }

    @Test
    public void recordsPageThatFailedToLoadIsAskedForAgain() throws Exception {
        JsonObject oldest = askedForHelp("13912500563", "H12B0000000000563");
        // Ten copies with ids suffixed "-0" to "-9" are added after the original row, giving
        // eleven records, and the oldest one falls to the second page.
        for (int i = 0; i < 10; i++) {
            JsonObject copy = oldest.deepCopy();
            copy.addProperty("id", oldest.get("id").getAsString() + "-" + i);
            TestBackend.server().table("assistance").add(copy);
        }
        ServiceSteps.menu(ServiceSteps.profileCentre(), "服务记录");
        ServiceRecordActivity records = MeSteps.start(MeSteps.next());
        RecyclerView list = records.findViewById(R.id.list);
        // The first page is expected to hold ten rows.
        ServiceSteps.row(list, 10, 0);

        // the server fails to send the second page (the oldest record) once, then it can
        JsonElement status = oldest.get("status");
        // A NaN status is what makes the server fail that page; the original JsonElement is kept
        // in status so it can be put back.
        oldest.addProperty("status", Double.NaN);
        // Toasts are reset so that the wait below reacts only to a toast raised by the failing
        // load.
        ShadowToast.reset();
        SmartRefreshLayout refresh = records.findViewById(R.id.refresh);
        MeSteps.scrollToEnd(list);
        // The test waits for both the error toast and the refresh layout's return to
        // RefreshState.None, so the next scroll starts a fresh load.
        MeSteps.until(() -> ShadowToast.getTextOfLatestToast() != null && refresh.getState() == RefreshState.None);
        // add replaces the NaN with the original element, so the repeated request succeeds.
        oldest.add("status", status);
        MeSteps.scrollToEnd(list);
        // Eleven rows means the failed page was asked for again and appended after the first ten.
        MeSteps.until(() -> AlertSteps.count(list) == 11);
        assertEquals(11, AlertSteps.count(list));
    }

    /** An owner whose car carries a device asked for collision help (the assistance screen's call); its backend row. */
    private static JsonObject askedForHelp(String phone, String vin) {
        ServiceSteps.owner(phone, vin, true);
        // The request goes through the app's own repository, passing 22.54 and 114.05 with the
        // coordinate system name GCJ-02; TestBackend.await waits for the call's result.
        TestBackend.await(DataRepository.Singleton.INSTANCE.getDataRepository().askForHelp(new AskForHelpReq(1, vin, "王五",
                "13912500569", "深圳市南山区科技园", 22.54, 114.05, "GCJ-02", "车辆被撞")));
        List<JsonObject> rows = TestBackend.server().table("assistance");
        // The newest row of the assistance table is taken as the request just filed.
        JsonObject row = rows.get(rows.size() - 1);
        // The test fails here if the row has no remakeList array, because the ended-record test
        // appends its note to that array.
        assertNotNull(row.get("remakeList").getAsJsonArray());
        return row;
    }

    /** The records list from the profile centre, then the detail of its only row. */
    private static ServiceDetailActivity detail() throws Exception {
        ServiceSteps.menu(ServiceSteps.profileCentre(), "服务记录");
        ServiceRecordActivity records = MeSteps.start(MeSteps.next());
        // row(list, 1, 0) expects exactly one row and returns it; each test signs up its own phone
        // number, so that row is the request just made.
        View row = ServiceSteps.row(records.findViewById(R.id.list), 1, 0);
        assertEquals("碰撞协助救援服务", text(row, R.id.title));
        assertEquals("深圳市南山区科技园", text(row, R.id.address));
        // The test taps itemLayout inside the row, not the row view itself, to open the detail.
        MeSteps.click(row.findViewById(R.id.itemLayout));
        return MeSteps.start(MeSteps.next());
    }

    private static Dialog shareDialog() {
        // Dialogs shown earlier stay in getShownDialogs, so only one that is still showing and has
        // the iv_local save button counts; null lets the caller's wait continue.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.iv_local) != null) return d;
        return null;
    }

    private static String text(Activity screen, int id) {
        // The search starts from the decor view, so any view in the screen's window can be found.
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        // A missing id or a view that is not a TextView makes this throw, which fails the test.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
