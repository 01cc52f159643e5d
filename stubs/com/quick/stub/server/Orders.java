// Stand-in for the app's backend (the auth, api and mall hosts in repository/AuthModule.kt), which
// cannot be had here: theft-protection orders, stores, payment requests (never paid here),
// services, hardware and service orders, claims, coupons, ride activities, points and the mall.
// Nothing in here marks an order paid: paid rows exist only where a test puts them in a table.
package com.quick.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static com.quick.stub.server.StubServer.*;

final class Orders {

    private Orders() {
    }

    private static final String[] PROTECTION_FIELDS = {"vin", "brand", "brandId", "vehicleModel", "licenseNumber", "biillVehicleImgList", "useIdentity",
            "conpanyName", "conpanyCode", "vehicleName", "vehicleCard", "vehicleMobile", "vehicleMobile2", "drivingPersonImgList", "safetyLimit",
            "operantType", "mailAddress", "salesConsultant", "salesStore", "buyPrice"};

    static void register(StubServer s) {
        // ---- theft protection; status 1 pending review, 2 to pay, 3 paying, 4 invalid, 5 rejected, 6 waiting, 7 in force
        s.on("GET", "api/insurance/unbound", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : s.table("insurance"))
                if (str(p, "_userId") == null && r.s("vin").equalsIgnoreCase(str(p, "vin")))
                    l.add(o("id", str(p, "id"), "orderNo", str(p, "orderNo"), "vin", str(p, "vin"), "payPrice", p.get("payPrice"),
                            "safetyLimit", p.get("safetyLimit"), "vehicleName", str(p, "vehicleName"), "vehicleMobile", str(p, "vehicleMobile")));
            return l;
        });
        s.on("POST", "api/insurance/bind", r -> {
            int n = 0;
            for (JsonObject p : s.table("insurance"))
                if (str(p, "_userId") == null && Accounts.required(r.b(), "vin").equalsIgnoreCase(str(p, "vin"))) {
                    p.addProperty("_userId", r.uid());
                    n++;
                }
            if (n == 0) throw notFound("保障");
            return o("success", true);
        });
        s.on("GET", "api/insurance/can-buy", r -> o("success", active(s, r.s("vin"), null) == null));
        s.on("GET", "api/insurance/price", r -> price(s, r.s("billTime"), Double.parseDouble(r.s("buyPrice")), r.i("safetyLimit", 1)));
        s.on("POST", "api/insurance/sms-check", r -> {
            s.checkSms(r.s("mobile"), r.s("code"));
            return null;
        });
        s.on("POST", "api/insurance/orders", r -> {
            JsonObject b = r.b();
            s.checkSms(Accounts.required(b, "vehicleMobile"), str(b, "smsCode"));
            if (active(s, Accounts.required(b, "vin"), null) != null) throw fail("95001", "该车辆已有保障订单");
            long now = System.currentTimeMillis();
            JsonObject p = o("id", s.nextLong(), "orderNo", "BZ" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + s.nextLong(),
                    "_userId", r.uid(), "createdAt", now, "status", 1, "notes", new JsonArray(), "paySuccessTime", 0);
            fill(s, p, b);
            s.table("insurance").add(p);
            return o("orderNo", str(p, "orderNo"), "id", p.get("id"));
        });
        s.on("PUT", "api/insurance/orders/{no}", r -> {
            JsonObject p = s.own("insurance", "orderNo", r.s("no"), r), b = r.b();
            if (dbl(p, "status") > 3 && dbl(p, "status") != 5) throw fail("95002", "当前订单状态不可修改");
            if (str(b, "smsCode") != null && !str(b, "smsCode").isEmpty()) s.checkSms(str(b, "vehicleMobile"), str(b, "smsCode"));
            if (active(s, Accounts.required(b, "vin"), p) != null) throw fail("95001", "该车辆已有保障订单");
            fill(s, p, b);
            p.addProperty("status", 1);
            return o("orderNo", str(p, "orderNo"), "id", p.get("id"));
        });
        s.on("GET", "api/insurance/orders", r -> {
            List<JsonObject> l = s.mine("insurance", r);
            Collections.reverse(l);
            return page(l, r.i("page", 1), r.i("size", 10));
        });
        s.on("GET", "api/insurance/orders/{id}", r -> {
            JsonObject p = s.own("insurance", "id", r.s("id"), r);
            int st = (int) dbl(p, "status");
            if (st != 6 && st != 7) return p;
            // the policy of an order in force: a PDF served back under api/files/
            String key = "policy-" + str(p, "orderNo") + ".pdf";
            if (!s.files.containsKey(key)) s.files.put(key, policy(p));
            JsonObject d = p.deepCopy();
            d.addProperty("policyUrl", r.base + "api/files/" + key);
            return d;
        });
        s.on("DELETE", "api/insurance/orders/{id}", r -> {
            JsonObject p = s.own("insurance", "id", r.s("id"), r);
            if (dbl(p, "status") != 1 && dbl(p, "status") != 4 && dbl(p, "status") != 5) throw fail("95003", "当前订单状态不可删除");
            s.table("insurance").remove(p);
            return o("success", true);
        });
        s.on("GET", "api/stores", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject st : list(s.data.get("stores"))) if (str(st, "name").contains(r.o("name", ""))) l.add(o("id", str(st, "id"), "name", str(st, "name")));
            return page(l, 1, 50);
        });

        // ---- payment: prepay parameters for the order; the order stays unpaid (no payment succeeds here)
        s.on("POST", "api/pay/wechat", r -> {
            JsonObject p = payable(s, r);
            JsonObject pay = s.data.getAsJsonObject("pay");
            String nonce = Long.toHexString(RND.nextLong()), ts = String.valueOf(System.currentTimeMillis() / 1000);
            // The prepay id is made up here from the time and the order number. Real WeChat Pay
            // issues prepay ids from its own unified-order call, so the WeChat app cannot open a
            // real payment with this one, even though the sign below follows WeChat's MD5 form.
            String prepay = "wx" + ts + str(p, "orderNo");
            String sign = md5("appid=" + str(pay, "wxAppId") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + str(pay, "wxPartnerId")
                    + "&prepayid=" + prepay + "&timestamp=" + ts + "&key=" + str(pay, "wxKey")).toUpperCase();
            return o("prepayid", prepay, "noncestr", nonce, "timestamp", ts, "partnerid", str(pay, "wxPartnerId"), "sign", sign);
        });
        // The order string is signed with a plain MD5 of itself, with no key. Alipay's app payment
        // expects an RSA or RSA2 signature made with the merchant's private key, so Alipay would
        // refuse this body if it were passed to the real Alipay SDK.
        s.on("POST", "api/pay/alipay", r -> {
            JsonObject p = payable(s, r);
            String order = "app_id=" + str(s.data.getAsJsonObject("pay"), "aliAppId") + "&method=alipay.trade.app.pay&out_trade_no=" + str(p, "orderNo")
                    + "&total_amount=" + String.format("%.2f", dbl(p, "payPrice")) + "&subject=" + "盗抢保障";
            return o("body", order + "&sign=" + md5(order));
        });

        // ---- services ("00" unpaid, "02"/"03" in force, "05" refunded, "06" stopped, "10" to bind, "11" in claim, "13" refund to approve)
        s.on("GET", "api/user/services", r -> page(s.mine("services", r), r.i("page", 1), r.i("size", 10)));
        s.on("GET", "api/user/services/{id}", r -> {
            JsonObject sv = s.own("services", "serviceId", r.s("id"), r);
            JsonObject v = s.find("vehicles", "id", str(sv, "vehicleId"));
            return o("serviceId", str(sv, "serviceId"), "orderNo", str(sv, "orderNo"), "status", str(sv, "serviceStatus"),
                    "orderTime", str(sv, "orderTime"), "orderTimestamp", sv.get("orderTimestamp"), "payAmount", str(sv, "payAmount"),
                    "endTime", str(sv, "endTime"), "billTime", str(sv, "billTime"), "billTimestamp", sv.get("billTimestamp"),
                    "deviceBindFlag", v != null && v.has("device") ? "0" : "1", "refundButtonFlag", refundable(sv) ? "0" : "1", // the app reads "0" as yes
                    "carinfo", v == null ? null : o("vehicleBrandName", str(obj(obj(v, "model"), "brand"), "name"), "vehicleModelName", str(obj(v, "model"), "name"),
                            "licenseNumber", str(v, "license_plate_number"), "vin", str(v, "vin"), "nickname", str(v, "nickname")));
        });
        s.on("PUT", "api/user/services/agreement/{orderNo}", r -> {
            s.own("services", "orderNo", r.s("orderNo"), r).addProperty("agreementFlag", 1);
            return o("code", 200, "data", true, "msg", "success");
        });
        s.on("POST", "api/user/services/bind", r -> {
            JsonObject b = r.b(), sv = s.own("services", "serviceId", str(b, "serviceId"), r);
            JsonObject v = s.own("vehicles", "id", str(b, "vehicleId"), r);
            if ("00".equals(str(sv, "serviceStatus")) || "01".equals(str(sv, "serviceStatus"))) throw fail("96001", "服务未支付");
            if (!"10".equals(str(sv, "serviceStatus"))) throw fail("96002", "该服务已绑定车辆");
            sv.addProperty("vehicleId", str(v, "id"));
            sv.addProperty("vin", str(v, "vin"));
            sv.addProperty("licenseNumber", str(v, "license_plate_number"));
            sv.addProperty("nickName", str(v, "nickname"));
            sv.addProperty("vehicleBrandName", str(obj(obj(v, "model"), "brand"), "name"));
            sv.addProperty("vehicleModelName", str(obj(v, "model"), "name"));
            sv.addProperty("serviceStatus", "03");
            return o("serviceId", str(sv, "serviceId"));
        });
        s.on("POST", "api/user/services/help", r -> {
            JsonObject b = r.b();
            String type = Accounts.required(b, "type");
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            if ("BACK".equals(type)) {
                JsonObject c = s.own("claims", "claimNo", str(b, "claimNo"), r);
                if (!"00".equals(str(c, "claimStatus"))) throw fail("96007", "当前理赔不可撤回");
                c.addProperty("claimStatus", "03"); // "00" applied, "01" in claim, "02" done, "03" withdrawn, "04" refused
                c.getAsJsonArray("claimLog").add(o("actionName", "撤回理赔", "actionRemark", null, "createdAt", now));
                JsonObject sv = s.find("services", "serviceId", str(c, "_serviceId"));
                if (sv != null) sv.addProperty("serviceStatus", "03");
                return o("claimNo", str(c, "claimNo"));
            }
            JsonObject sv = s.own("services", "serviceId", str(b, "serviceId"), r);
            String st = str(sv, "serviceStatus");
            if ("CLAIMS".equals(type)) {
                if (!"03".equals(st)) throw fail("96003", "服务未生效，不能申请理赔");
                String no = "LP" + s.nextLong();
                s.table("claims").add(o("claimNo", no, "_userId", r.uid(), "_serviceId", str(sv, "serviceId"), "stealTime", str(b, "stealTime"),
                        "vin", str(sv, "vin"), "nickname", str(sv, "nickName"), "claimStatus", "00", "licenseNumber", str(sv, "licenseNumber"),
                        "vehicleBrandName", str(sv, "vehicleBrandName"), "vehicleModelName", str(sv, "vehicleModelName"), "applyTime", now,
                        "claimLog", j(Collections.singletonList(o("actionName", "申请理赔", "actionRemark", str(b, "stealTime"), "createdAt", now)))));
                sv.addProperty("serviceStatus", "11");
                return o("claimNo", no);
            }
            if ("REFUND".equals(type)) {
                if (!refundable(sv)) throw fail("96004", "当前服务不可退款");
                sv.addProperty("serviceStatus", "13");
                sv.addProperty("_refundReason", str(b, "refundReason"));
            } else if ("END".equals(type)) {
                if (!"03".equals(st) && !"02".equals(st)) throw fail("96005", "当前服务不可停止");
                sv.addProperty("serviceStatus", "06");
            } else {
                throw fail("400", "不支持的操作 " + type);
            }
            return o("claimNo", null);
        });
        s.on("GET", "api/user/services/{id}/supplement", r -> {
            JsonObject sv = s.own("services", "serviceId", r.s("id"), r);
            JsonObject info = sv.has("_supplement") ? sv.getAsJsonObject("_supplement").deepCopy() : new JsonObject();
            info.addProperty("serviceId", str(sv, "serviceId"));
            return info;
        });
        s.on("POST", "api/user/services/supplement", r -> {
            JsonObject b = r.b(), sv = s.own("services", "serviceId", Accounts.required(b, "customerServiceId"), r);
            sv.add("_supplement", b.deepCopy());
            if ("07".equals(str(sv, "serviceStatus")) || "16".equals(str(sv, "serviceStatus"))) sv.addProperty("serviceStatus", "10");
            return null;
        });
        s.on("GET", "api/user/claims", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : s.mine("claims", r)) if (r.p.get("claimNo") == null || r.p.get("claimNo").equals(str(c, "claimNo"))) l.add(c);
            return page(l, r.i("page", 1), r.i("size", 10));
        });
        s.on("GET", "api/user/pay-records", r -> page(s.mine("payRecords", r), r.i("page", 1), r.i("size", 10)));

        // ---- hardware and service orders ("00" to pay, "13" refund to approve, "14" to ship, "15" shipped)
        s.on("GET", "api/user/orders", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : s.mine("orders", r)) if (r.o("type", "hardware").equals(str(x, "_kind"))) l.add(x);
            return page(l, r.i("page", 1), r.i("size", 10));
        });
        s.on("GET", "api/user/service-orders", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : s.mine("orders", r)) if ("service".equals(str(x, "_kind"))) l.add(x);
            return page(l, r.i("page", 1), r.i("size", 10));
        });
        s.on("GET", "api/user/orders/{no}", r -> s.own("orders", "orderNo", r.s("no"), r));
        s.on("GET", "api/user/service-orders/{no}", r -> s.own("orders", "orderNo", r.s("no"), r));
        s.on("POST", "api/user/orders/{no}/refund", r -> {
            JsonObject x = s.own("orders", "orderNo", r.s("no"), r);
            if (!"14".equals(str(x, "status"))) throw fail("96006", "当前订单不可退款");
            x.addProperty("status", "13");
            x.addProperty("orderStatus", "13");
            return null;
        });

        // ---- coupons ("01" unused, "00" used, "02" expired: CouponItemEntity)
        s.on("GET", "api/coupons/summary", r -> {
            List<JsonObject> a = new ArrayList<>(), b = new ArrayList<>(), c = new ArrayList<>();
            for (JsonObject x : coupons(s, r)) ("02".equals(str(x, "couponType")) ? c : "01".equals(str(x, "couponType")) ? b : a).add(x);
            return o("couponList", a, "voucherList", b, "extentedCouponList", c);
        });
        s.on("GET", "api/coupons", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : coupons(s, r)) if (r.o("status", "01").equals(str(x, "couponStatus"))) l.add(x);
            return page(l, r.i("page", 1), r.i("size", 10));
        });
        s.on("POST", "api/coupons/use", r -> {
            JsonObject b = r.b(), c = s.own("coupons", "id", str(b, "id"), r), sv = s.own("services", "serviceId", str(b, "serviceId"), r);
            coupons(s, r);
            if (!"01".equals(str(c, "couponStatus"))) throw fail("97001", "该券不可使用");
            if (!"03".equals(str(sv, "serviceStatus")) && !"02".equals(str(sv, "serviceStatus"))) throw fail("97002", "该服务不可延保");
            long end = Math.max((long) dbl(sv, "endTimestamp"), System.currentTimeMillis()) + (long) (dbl(c, "couponVal") * 86400_000L);
            sv.addProperty("endTimestamp", end);
            sv.addProperty("endTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(end)));
            c.addProperty("couponStatus", "00");
            return null;
        });

        // ---- activities, points
        s.on("GET", "api/ride-activities", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : list(s.data.get("rideActivities"))) if (r.o("type", "").isEmpty() || r.o("type", "").equals(str(a, "type"))) l.add(a);
            return page(l, r.i("page", 1), r.i("size", 10));
        });
        s.on("GET", "api/points/log", r -> s.mine("points", r));

        // ---- mall host (answers keep the mall's own shapes)
        s.on("POST", "mall/api/api/mall/order/list", r -> {
            List<JsonObject> l = s.mine("mallOrders", r);
            int page = Math.max(1, r.i("page", 1)), size = r.i("size", 10);
            JsonObject p = page(l, page, size);
            return o("code", 200, "msg", "success", "data", p.get("entries"), "total", l.size(), "size", size, "current", page,
                    "searchCount", true, "pages", p.get("total_page"));
        });
        s.on("GET", "mall/api/api/mall/order/detail", r -> o("code", 200, "msg", "success", "data", s.own("mallOrders", "id", r.s("id"), r)));
        s.on("GET", "mall/api/api/mall/agent/detail", r -> {
            for (JsonObject st : list(s.data.get("stores"))) if (r.s("id").equals(str(st, "id"))) return o("code", "200", "msg", "success", "data", st);
            throw notFound("门店");
        });
        s.on("GET", "mall/api/api/mall/order/cancel", r -> {
            JsonObject res = mallStatus(s, r, "WAIT", "CANCEL");
            s.own("mallOrders", "id", r.s("id"), r).addProperty("cancelTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            return res;
        });
        s.on("GET", "mall/api/api/mall/order/refund", r -> {
            // unused codes and physical goods (to ship, shipped, received) go to refund review ("TK-WAIT")
            JsonObject x = s.own("mallOrders", "id", r.s("id"), r);
            String reason = r.s("refundReason");
            if (!java.util.Arrays.asList("UNUSE", "UNSHIPPED", "SHIPPED", "FINISH").contains(str(x, "orderStatus"))) throw fail("98002", "当前订单状态不可操作");
            x.addProperty("orderStatus", "TK-WAIT");
            x.addProperty("refundReason", reason);
            x.addProperty("refundTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            return o("code", 200, "msg", "success", "data", true);
        });
        s.on("POST", "mall/api/api/mall/order/saveReturnLogisticsNo", r -> {
            JsonObject x = s.own("mallOrders", "id", r.s("id"), r);
            if (!"AGREE".equals(str(x, "refundApplyStatus"))) throw fail("98001", "退货未审核通过");
            x.addProperty("returnLogisticsNo", r.s("returnLogisticsNo"));
            return o("code", 200, "msg", "success", "data", true);
        });
        s.on("POST", "mall/api/api/mall/order/erCode", r -> o("code", 200, "msg", "success", "data", s.find("mallOrders", "orderNum", r.s("codeNum")) != null));
        s.on("GET", "mall/api/api/mall/special/recommendedService", r -> page(list(s.data.get("recommendedServices")), r.i("page", 1), r.i("size", 10)));
        s.on("GET", "mall/api/api/mall/product/findScoreProducts", r -> {
            List<JsonObject> l = list(s.data.get("scoreProducts"));
            int page = Math.max(1, r.i("page", 1)), size = r.i("size", 10);
            JsonObject p = page(l, page, size);
            return o("code", 200, "msg", "success", "data", p.get("entries"), "total", l.size(), "size", size, "current", page,
                    "searchCount", true, "pages", p.get("total_page"));
        });
        s.on("GET", "mall/api/api/mall/mall/scoreItems", r -> s.mine("points", r));
        s.on("GET", "mall/api/api/mall/user/score", r -> {
            int total = 0;
            for (JsonObject p : s.mine("points", r)) total += (int) dbl(p, "score");
            return o("code", 200, "msg", "success", "data", total);
        });
    }

    /** Server-side price: the bike's value falls with age from billTime, the fee is a rate of it per year of cover. */
    static JsonObject price(StubServer s, String billTime, double buyPrice, int years) {
        JsonObject c = s.data.getAsJsonObject("protectionPrice");
        if (buyPrice <= 0 || years < 1 || years > (int) dbl(c, "maxYears")) throw fail("400", "价格参数错误");
        double age = 0;
        try {
            age = (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd").parse(billTime).getTime()) / (365.25 * 86400_000L);
        } catch (java.text.ParseException e) {
            throw fail("400", "购车日期格式错误");
        }
        if (age > dbl(c, "maxAgeYears")) throw fail("95004", "车龄超过可保障年限");
        double safety = Math.round(buyPrice * Math.max(dbl(c, "minRatio"), 1 - dbl(c, "yearlyDepreciation") * Math.max(0, age)) * 100) / 100.0;
        return o("safetyPrice", safety, "payPrice", Math.round(safety * dbl(c, "rate") * years * 100) / 100.0);
    }

    /** A one-page PDF policy naming the order, the VIN and the cover. */
    private static byte[] policy(JsonObject p) {
        String text = "BT /F1 12 Tf 40 780 Td (Policy " + str(p, "orderNo") + " VIN " + str(p, "vin") + " cover " + p.get("safetyPrice") + ") Tj ET";
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        int[] at = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            at[i] = b.length();
            b.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = b.length();
        b.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int a : at) b.append(String.format("%010d 00000 n \n", a));
        b.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return b.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    private static void fill(StubServer s, JsonObject p, JsonObject b) {
        merge(p, b, PROTECTION_FIELDS);
        p.addProperty("vin", str(p, "vin").toUpperCase());
        p.addProperty("billTime", ms(str(b, "billTime")));
        p.addProperty("operant_time", ms(str(b, "operantTime")));
        JsonObject pr = price(s, str(b, "billTime"), dbl(b, "buyPrice"), (int) dbl(b, "safetyLimit"));
        p.add("safetyPrice", pr.get("safetyPrice"));
        p.add("payPrice", pr.get("payPrice"));
    }

    private static long ms(String ymd) {
        try {
            return ymd == null || ymd.isEmpty() ? 0 : new SimpleDateFormat("yyyy-MM-dd").parse(ymd).getTime();
        } catch (java.text.ParseException e) {
            throw fail("400", "日期格式错误");
        }
    }

    /** An order of this VIN that is still pending, payable or in force (other than `except`). */
    private static JsonObject active(StubServer s, String vin, JsonObject except) {
        for (JsonObject p : s.table("insurance")) {
            int st = (int) dbl(p, "status");
            if (p != except && vin.equalsIgnoreCase(str(p, "vin")) && (st <= 3 || st == 6 || st == 7)) return p;
        }
        return null;
    }

    private static JsonObject payable(StubServer s, Rq r) {
        JsonObject p = s.own("insurance", "orderNo", Accounts.required(r.b(), "orderNo"), r);
        if (dbl(p, "status") != 2 && dbl(p, "status") != 3) throw fail("95005", "当前订单不可支付");
        return p;
    }

    private static boolean refundable(JsonObject sv) {
        String st = str(sv, "serviceStatus");
        return "10".equals(st) || "02".equals(st) || "03".equals(st);
    }

    /** The caller's coupons, with those past their validity turned "02" (expired). */
    private static List<JsonObject> coupons(StubServer s, Rq r) {
        List<JsonObject> l = s.mine("coupons", r);
        for (JsonObject c : l)
            if ("01".equals(str(c, "couponStatus")) && dbl(c, "validityEndTime") > 0 && dbl(c, "validityEndTime") < System.currentTimeMillis())
                c.addProperty("couponStatus", "02");
        return l;
    }

    private static JsonObject mallStatus(StubServer s, Rq r, String from, String to) {
        JsonObject x = s.own("mallOrders", "id", r.s("id"), r);
        if (!from.equals(str(x, "orderStatus"))) throw fail("98002", "当前订单状态不可操作");
        x.addProperty("orderStatus", to);
        return o("code", 200, "msg", "success", "data", true);
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
