/*
 * Takes an order at status 7 into its detail with ProtectionPayTest.openDetail, where the
 * right-hand button offers the policy. Tapping it starts ViewPDFActivity with a pdfURL ending in
 * the order number. Building that activity from the Intent downloads the file and renders it in
 * PDFView, which is checked by its page count.
 */
package com.quick.ui.protection;

import android.content.Intent;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.JsonObject;
import com.quick.R;
import com.quick.test.CarSteps;
import com.quick.test.DeviceCars;
import com.quick.test.ProtectionSteps;
import com.quick.test.TestAccounts;
import com.quick.test.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 32: the policy PDF of an order in force, downloaded and shown. */
@RunWith(RobolectricTestRunner.class)
public class ViewPDFTest {

    @Test
    public void job32_policyPdfDownloadedAndShown() {
        String phone = "13910100321", vin = "LT10PDF0000003201";
        TestAccounts.login(phone);
        CarSteps.bindCar(vin);
        DeviceCars.cacheCars();
        JsonObject order = ProtectionSteps.order(phone, vin, 7);
        ProtectionOrderDetailActivity detail = ProtectionPayTest.openDetail(order);
        TextView policy = detail.findViewById(R.id.btn_right);
        assertEquals("查看保单", policy.getText().toString());

        CarSteps.clearStarted();
        CarSteps.tap(policy);
        Intent intent = CarSteps.nextStarted();
        assertEquals(ViewPDFActivity.class.getName(), intent.getComponent().getClassName());
        String url = intent.getStringExtra("pdfURL");
        // The URL must end in policy-<orderNo>.pdf, tying the file to this order.
        assertTrue(url, url.endsWith("policy-" + order.get("orderNo").getAsString() + ".pdf"));

        ViewPDFActivity a = Robolectric.buildActivity(ViewPDFActivity.class, intent).setup().get();
        PDFView view = a.findViewById(R.id.pdfView);
        // The page count stays 0 until the download and rendering finish; the served policy has
        // one page.
        TestBackend.idleUntil(() -> view.getPageCount() > 0);
        assertEquals(1, view.getPageCount());
    }
}
