package com.quick.test;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quick.qymotor.wxapi.WXPayEntryActivity;
import com.quick.stub.server.StubServer;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Steps the theft-protection tests share: protection orders put in the backend's table as its back office would
 * (a protection sold at a shop, a reviewed order), the WeChat Pay answer WeChat would send, rows of a list.
 */
public final class ProtectionSteps {
    private static final AtomicLong IDS = new AtomicLong(10_100_000L);

    private ProtectionSteps() {
    }

    /** A protection order of this VIN in the backend; owner null: bought at a shop and not yet claimed by a user. */
    public static JsonObject order(String ownerPhone, String vin, int status) {
        StubServer server = TestBackend.server();
        long id = IDS.incrementAndGet();
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("orderNo", "BZT10" + id);
        if (ownerPhone != null) p.addProperty("_userId", server.user(ownerPhone).get("id").getAsString());
        p.addProperty("vin", vin);
        p.addProperty("status", status);
        p.addProperty("brand", "骑风");
        p.addProperty("vehicleModel", "QF300");
        p.addProperty("licenseNumber", "川A" + vin.substring(vin.length() - 5));
        p.addProperty("useIdentity", 1);
        p.addProperty("vehicleName", "张三");
        p.addProperty("vehicleCard", "510104199001011234");
        p.addProperty("vehicleMobile", "13910100999");
        p.addProperty("safetyLimit", 1);
        p.addProperty("buyPrice", 20000.0);
        p.addProperty("safetyPrice", 18000.0);
        p.addProperty("payPrice", 1080.0);
        p.addProperty("salesStore", "骑风徐汇旗舰店");
        p.addProperty("createdAt", System.currentTimeMillis());
        p.addProperty("paySuccessTime", 0);
        JsonArray notes = new JsonArray();
        if (status > 1) {
            // the back office's review record
            JsonObject note = new JsonObject();
            note.addProperty("createdAt", System.currentTimeMillis() - 3600_000L);
            note.addProperty("note", "审核通过");
            note.addProperty("orderNo", "BZT10" + id);
            notes.add(note);
        }
        p.add("notes", notes);
        server.table("insurance").add(p);
        return p;
    }

    /** The backend's row of this order number, or null. */
    public static JsonObject row(String orderNo) {
        for (JsonObject p : TestBackend.server().table("insurance"))
            if (orderNo.equals(p.get("orderNo").getAsString())) return p;
        return null;
    }

    /** Delivers the answer WeChat sends back after a payment (the PayResp bundle plus the SDK's message checks). */
    public static void weChatPayAnswer(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "prepay";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Intent intent = WeChatApp.answer(bundle, WXPayEntryActivity.class, ConstantsAPI.COMMAND_PAY_BY_WX);
        Robolectric.buildActivity(WXPayEntryActivity.class, intent).create();
        CarSteps.idle();
    }

    /** Waits until the list holds this many rows and returns the laid-out row. */
    public static View row(RecyclerView list, int count, int position) {
        TestBackend.idleUntil(() -> AlertSteps.count(list) == count);
        return AlertSteps.row(list, position);
    }
}
