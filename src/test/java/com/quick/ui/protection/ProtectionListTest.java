/*
 * Tests ProtectionListActivity, the user's list of protection orders, against TestBackend. Orders
 * are created with ProtectionSteps.order at chosen statuses, and the list is opened by route. Rows
 * are then read from the RecyclerView to check status text, the vehicle label and which of the
 * edit and delete buttons show. The main test follows edit, confirmed delete and a row tap to what
 * they start. The second test checks that editing is refused when the order's VIN is not a bound
 * car.
 */
package com.quick.ui.protection;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quick.R;
import com.quick.test.AlertSteps;
import com.quick.test.CarSteps;
import com.quick.test.DeviceCars;
import com.quick.test.ProtectionSteps;
import com.quick.test.TestAccounts;
import com.quick.test.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 29: my protection orders: the list, edit, delete (confirmed) and the detail. */
@RunWith(RobolectricTestRunner.class)
public class ProtectionListTest {

    /**
     * Casts without checking, so the id must name a TextView inside the row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void job29_orderListWithEditAndDelete() {
        String phone = "13910100291", vin = "LT10LIST000002901";
        TestAccounts.login(phone);
        CarSteps.bindCar(vin);
        DeviceCars.cacheCars();
        // Statuses 5 and 2 are created in this order, so toPay is the newer order and heads the
        // list.
        JsonObject rejected = ProtectionSteps.order(phone, vin, 5);
        JsonObject toPay = ProtectionSteps.order(phone, vin, 2);
        ProtectionListActivity a = CarSteps.route("/route/protection/order_list", ProtectionListActivity.class);
        RecyclerView list = a.findViewById(R.id.list);

        View first = ProtectionSteps.row(list, 2, 0);   // newest first
        assertEquals("待支付", text(first, R.id.status));
        assertEquals("骑风QF300 川A02901", text(first, R.id.tv_vehicle));
        // The edit and delete buttons use ids from com.quick.qymotor.R. The unpaid row offers edit
        // but hides delete, while the rejected row hides edit.
        assertEquals(View.VISIBLE, first.findViewById(com.quick.qymotor.R.id.btnEdit).getVisibility());
        assertEquals(View.GONE, first.findViewById(com.quick.qymotor.R.id.btnDel).getVisibility());
        // The list has already loaded, so AlertSteps.row reads position 1 without waiting.
        View second = AlertSteps.row(list, 1);
        assertEquals("审核驳回", text(second, R.id.status));
        assertEquals(View.GONE, second.findViewById(com.quick.qymotor.R.id.btnEdit).getVisibility());

        // edit: the purchase form opens on the order
        CarSteps.clearStarted();
        CarSteps.tap(first.findViewById(com.quick.qymotor.R.id.btnEdit));
        Intent edit = CarSteps.nextStarted();
        assertEquals(ProtectionAddActivity.class.getName(), edit.getComponent().getClassName());
        // Edit opens the form in edit mode with the order's id, not its orderNo, as orderCode.
        assertTrue(edit.getBooleanExtra("isEdit", false));
        assertEquals(toPay.get("id").getAsString(), edit.getStringExtra("orderCode"));

        // delete, after confirming
        CarSteps.tap(second.findViewById(com.quick.qymotor.R.id.btnDel));
        // Delete first asks for confirmation, and nothing is removed until the ok button is
        // clicked.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("删除后将不可恢复，确认删除？", ((TextView) confirm.findViewById(R.id.kongzue_message)).getText().toString());
        confirm.findViewById(R.id.kongzue_ok).performClick();
        // The deletion goes through the backend, so this waits for the list to shrink from two
        // rows to one.
        TestBackend.idleUntil(() -> AlertSteps.count(list) == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The rejected order's row is gone from the backend, not only from the list.
        assertNull(ProtectionSteps.row(rejected.get("orderNo").getAsString()));

        // the row opens the order's detail
        CarSteps.tap(AlertSteps.row(list, 0).findViewById(R.id.itemLayout));
        Intent detail = CarSteps.nextStarted();
        assertEquals(ProtectionOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(toPay.get("id").getAsString(), detail.getStringExtra("orderCode"));
    }

    @Test
    public void orderOfADeletedCarCannotBeEdited() {
        String phone = "13910100292";
        TestAccounts.login(phone);
        CarSteps.bindCar("LT10LIST000002902");
        DeviceCars.cacheCars();
        // The order's VIN differs from the bound car, so the order belongs to no car in the cached
        // garage.
        ProtectionSteps.order(phone, "LT10LIST000002903", 2);   // a car no longer in the garage
        ProtectionListActivity a = CarSteps.route("/route/protection/order_list", ProtectionListActivity.class);
        View row = ProtectionSteps.row((RecyclerView) a.findViewById(R.id.list), 1, 0);

        CarSteps.clearStarted();
        CarSteps.tap(row.findViewById(com.quick.qymotor.R.id.btnEdit));
        assertEquals("该车辆已被删除，无法修改订单，若需修改请联系客服处理", ShadowToast.getTextOfLatestToast());
        // The refused edit starts no activity.
        assertNull(CarSteps.nextStarted());
    }
}
