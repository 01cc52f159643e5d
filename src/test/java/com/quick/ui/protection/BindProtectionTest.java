/*
 * Tests claiming a protection that was sold for a VIN, using BindProtectionActivity against the
 * in-process TestBackend. The first test reaches the claim screen the way a user does: it adds the
 * car in AddCarActivity, taps the dialog's done button, then builds the activity from the Intent
 * that was started. The second test opens the screen directly through open. Each test logs in,
 * binds cars and creates orders through the step helpers. Afterwards it reads the order's _userId
 * from the backend to check who owns the order.
 */
package com.quick.ui.protection;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.quick.R;
import com.quick.test.CarSteps;
import com.quick.test.ProtectionSteps;
import com.quick.test.TestAccounts;
import com.quick.test.TestBackend;
import com.quick.ui.car.AddCarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 28: claiming a protection bought for the car's VIN (found by checkUnbindInsurance once the car is added). */
@RunWith(RobolectricTestRunner.class)
public class BindProtectionTest {

    /**
     * Routes the way the garage does, with the VIN under KEY_CODE, which is the same extra the
     * add-car flow is checked to pass below.
     */
    private static BindProtectionActivity open(String vin) {
        return CarSteps.route(ARouter.getInstance().build("/route/protection/bind_insurance")
                .withBoolean("fromGarage", true).withString("KEY_CODE", vin), BindProtectionActivity.class);
    }

    /**
     * Casts without checking, so the id must name a TextView inside that row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void job28_claimProtectionFoundForVin() {
        String phone = "13910100281", vin = "LT10BIND000002801";
        TestAccounts.login(phone);
        CarSteps.bindCar("LT10BIND000002800");                   // not the first car: no agent number dialog
        JsonObject sold = ProtectionSteps.order(null, vin, 7);   // sold at the shop, not yet claimed

        // the user adds the bike from the garage; when done, its protection is offered for claiming
        AddCarActivity add = CarSteps.route(ARouter.getInstance().build("/route/car/add_car").withBoolean("fromGarage", true), AddCarActivity.class);
        ((EditText) add.findViewById(R.id.edit)).setText(vin);
        CarSteps.idle();
        CarSteps.tap(add.findViewById(R.id.btnBind));
        // Adding the car goes through the backend asynchronously, so this waits for a dialog that
        // has the cancel-slot view; that slot carries the done label checked next.
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.kongzue_cancel) != null);
        TextView done = ShadowDialog.getLatestDialog().findViewById(R.id.kongzue_cancel);
        assertEquals("完成", done.getText().toString());
        // Empties the started-activity record so that nextStarted below yields the Intent fired by
        // the done button and not an earlier one.
        CarSteps.clearStarted();
        done.performClick();
        Intent[] claim = new Intent[1];
        // A lambda can capture only effectively final locals, so the one-element array carries the
        // Intent out; idleUntil repeats until nextStarted returns non-null.
        TestBackend.idleUntil(() -> (claim[0] = CarSteps.nextStarted()) != null);
        assertEquals(BindProtectionActivity.class.getName(), claim[0].getComponent().getClassName());
        assertEquals(vin, claim[0].getStringExtra("KEY_CODE"));
        assertTrue(add.isFinishing());
        // Robolectric only records the started Intent, so the claim activity is built from it
        // explicitly to run with the extras it carried.
        BindProtectionActivity a = Robolectric.buildActivity(BindProtectionActivity.class, claim[0]).setup().get();

        View row = ProtectionSteps.row((RecyclerView) a.findViewById(R.id.list), 1, 0);
        assertNotNull(row);
        assertEquals("张三", text(row, R.id.itemName));
        assertEquals("2年", text(row, R.id.itemProtectYear));
        // The protection number shown must equal the orderNo of the order sold above.
        assertEquals(sold.get("orderNo").getAsString(), text(row, R.id.protectNum));

        CarSteps.clearStarted();
        CarSteps.tap(a.findViewById(R.id.btnBind));
        TestBackend.idleUntil(() -> "认领成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("认领成功", ShadowToast.getTextOfLatestToast());
        // After the claim, the order's _userId equals the logged-in user's id in the backend, so
        // ownership has moved to the claimer.
        assertEquals(TestBackend.server().user(phone).get("id").getAsString(), sold.get("_userId").getAsString());
        CarSteps.started(ProtectionListActivity.class);   // from the garage: on to the order list
    }

    @Test
    public void protectionClaimedByAnotherUserIsNotOfferedAndRefused() {
        String vin = "LT10BIND000002802";
        TestAccounts.login("13910100282");
        JsonObject theirs = ProtectionSteps.order("13910100282", vin, 7);
        TestAccounts.login("13910100283");
        CarSteps.bindCar(vin);
        BindProtectionActivity a = open(vin);
        RecyclerView list = a.findViewById(R.id.list);
        // The condition is never true, so this only lets pending work run until its 500 limit; the
        // zero count below is then checked after loading has had its chance.
        TestBackend.idleUntil(() -> false, 500);
        assertEquals(0, com.quick.test.AlertSteps.count(list));

        // Tapping claim with nothing listed still sends a request, and the backend's refusal comes
        // back as a toast.
        CarSteps.tap(a.findViewById(R.id.btnBind));
        TestBackend.idleUntil(() -> "保障不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("保障不存在", ShadowToast.getTextOfLatestToast());
        // The owner of the order is unchanged after the refused claim.
        assertEquals(TestBackend.server().user("13910100282").get("id").getAsString(), theirs.get("_userId").getAsString());
    }
}
