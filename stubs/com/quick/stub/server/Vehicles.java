// Stand-in for the app's backend (the auth, api and mall hosts in repository/AuthModule.kt), which
// cannot be had here: cars and their devices, brands and models, alarm settings and fences, risk
// alerts, ride statistics and tracks (from the device reports tests feed in), safety index,
// assistance requests and OCR of uploaded licences.
package com.quick.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.quick.stub.server.StubServer.*;

final class Vehicles {

    private Vehicles() {
    }

    static void register(StubServer s) {
        s.on("GET", "api/vehicle-brands", r -> {
            // the first entry carries the index letter of every entry on the page (from the brand number), as SelectBrandActivity reads it
            JsonObject p = page(list(s.data.get("brands")), r.i("page", 1), r.i("size", 20));
            JsonArray entries = p.getAsJsonArray("entries"), letters = new JsonArray();
            for (JsonElement b : entries) letters.add(str(b.getAsJsonObject(), "number").substring(0, 1).toUpperCase());
            if (entries.size() > 0) {
                JsonObject first = entries.get(0).getAsJsonObject().deepCopy();
                first.add("strList", letters);
                entries.set(0, first);
            }
            return p;
        });
        s.on("GET", "api/vehicle-models", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject m : list(s.data.get("models"))) if (r.s("brandId").equals(str(obj(m, "brand"), "id"))) l.add(m);
            return page(l, r.i("page", 1), r.i("size", 20));
        });

        // ---- cars
        s.on("GET", "api/vehicles", r -> page(cars(s, r), 1, 100));
        s.on("GET", "api/user/services/vehicles", r -> cars(s, r));
        s.on("GET", "api/coupons/vehicles", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject v : cars(s, r))
                for (JsonObject sv : s.mine("services", r))
                    if (str(v, "id").equals(str(sv, "vehicleId")) && ("03".equals(str(sv, "serviceStatus")) || "02".equals(str(sv, "serviceStatus"))) && !l.contains(v)) {
                        v.addProperty("serviceId", str(sv, "serviceId")); // the in-force service an extension coupon lengthens
                        l.add(v);
                    }
            return l;
        });
        s.on("POST", "api/vehicles", r -> {
            JsonObject b = r.b();
            String vin = Accounts.required(b, "vin").trim().toUpperCase();
            if (byVin(s, vin) != null) throw fail("94002", "该车架号已被绑定");
            JsonObject dev = s.find("devices", "vin", vin);
            for (JsonObject d : list(s.data.get("devices"))) if (dev == null && vin.equals(str(d, "vin"))) dev = d;
            if (dev != null && !bool(dev, "online")) throw fail("94003", "该车架号所绑设备不在线");
            boolean first = s.mine("vehicles", r).isEmpty();
            JsonObject v = o("id", s.id("v"), "vin", vin, "_userId", r.uid(), "current", first, "status", "NORMAL", "deleted", false,
                    "nickname", "", "color", "", "engine_number", "", "license_plate_number", str(b, "licenseNumber"),
                    "register_at", day(str(b, "registerAtStr")), "produced_at", 0, "previewType", b.has("previewType") ? b.get("previewType") : j(1),
                    "isHaveSafe", false, "safeIsTrue", false, "isParkSerivceBinded", false, "check_status", "PASS",
                    "creator", o("id", r.uid(), "name", str(r.user, "nickname"), "type", "USER", "at", System.currentTimeMillis()),
                    "_settings", settings(s), "_track", new JsonArray(), "_crash", false, "_stolen", false);
            if (dev != null) v.add("device", o("id", "d" + str(dev, "number"), "number", str(dev, "number"), "status", "ONLINE"));
            s.table("vehicles").add(v);
            String agent = "";
            if (str(r.user, "agentNumber") == null || str(r.user, "agentNumber").isEmpty()) {
                agent = String.format("TG%06d", s.nextLong());
                r.user.addProperty("agentNumber", agent);
            }
            return o("vehicleId", str(v, "id"), "value", dev != null ? "1" : "0", "agentNumber", agent);
        });
        s.on("POST", "api/vehicles/{id}/unbind", r -> {
            JsonObject v = s.own("vehicles", "id", r.s("id"), r);
            s.checkSms(str(r.user, "cellphone"), str(r.b(), "code"));
            s.table("vehicles").remove(v);
            List<JsonObject> rest = s.mine("vehicles", r);
            if (bool(v, "current") && !rest.isEmpty()) rest.get(0).addProperty("current", true);
            return null;
        });
        s.on("PUT", "api/vehicles/{id}/current", r -> {
            JsonObject v = s.own("vehicles", "id", r.s("id"), r);
            for (JsonObject x : s.mine("vehicles", r)) x.addProperty("current", x == v);
            return null;
        });
        s.on("PUT", "api/vehicles/{id}", r -> {
            JsonObject v = s.own("vehicles", "id", r.s("id"), r), b = r.b();
            merge(v, b, "nickname", "engine_number", "license_plate_number", "color");
            if (b.has("register_at")) v.addProperty("register_at", Long.parseLong(str(b, "register_at")));
            if (b.has("previewType")) v.addProperty("previewType", Integer.parseInt(str(b, "previewType")));
            if (b.has("model_id")) {
                JsonObject m = null;
                for (JsonObject x : list(s.data.get("models"))) if (str(x, "id").equals(str(b, "model_id"))) m = x;
                if (m == null) throw notFound("车型");
                v.add("model", m.deepCopy());
            }
            if (b.has("device_number")) {
                String no = str(b, "device_number");
                JsonObject dev = null;
                for (JsonObject d : list(s.data.get("devices"))) if (no.equals(str(d, "number"))) dev = d;
                if (dev == null) throw fail("94004", "设备号不存在");
                for (JsonObject x : s.table("vehicles"))
                    if (x != v && no.equals(str(obj(x, "device"), "number"))) throw fail("94005", "该设备已绑定其他车辆");
                v.add("device", o("id", "d" + no, "number", no, "status", bool(dev, "online") ? "ONLINE" : "OFFLINE"));
            }
            return null;
        });
        s.on("GET", "api/vehicles/{id}/service-status", r -> {
            JsonObject v = s.own("vehicles", "id", r.s("id"), r);
            long end = 0;
            for (JsonObject sv : s.mine("services", r))
                if (str(v, "id").equals(str(sv, "vehicleId")) && "PARK".equals(str(sv, "serviceCode")) && "03".equals(str(sv, "serviceStatus")))
                    end = Math.max(end, (long) dbl(sv, "endTimestamp"));
            boolean on = end > System.currentTimeMillis();
            return o("parkServiceStatus", on, "sosStatus", on, "parkServiceEndTime", end);
        });
        s.on("GET", "api/vehicles/{id}/safety-index", r -> safety(s, r, s.own("vehicles", "id", r.s("id"), r)));
        s.on("POST", "api/vehicles/{id}/safety-index", r -> safety(s, r, s.own("vehicles", "id", r.s("id"), r)));
        s.on("GET", "api/vehicles/{id}/safety-score", r -> {
            JsonObject idx = safety(s, r, s.own("vehicles", "id", r.s("id"), r));
            return o("value", dbl(idx, "total_points") / 100.0, "score", dbl(idx, "total_points"), "ranking", 0);
        });
        s.on("PUT", "api/vehicles/{id}/crash-service", r -> lock(s, r, "crashServiceState", "_crash"));
        s.on("PUT", "api/vehicles/{id}/stolen-service", r -> lock(s, r, "stolenServiceState", "_stolen"));
        s.on("GET", "api/vehicles/{id}/free-period", r -> {
            JsonObject v = s.own("vehicles", "id", r.s("id"), r), f = s.data.getAsJsonObject("freePeriod").deepCopy();
            f.addProperty("id", "fp" + str(v, "id"));
            f.addProperty("vehicleId", str(v, "id"));
            f.addProperty("userId", r.uid());
            f.addProperty("stolenServiceState", bool(v, "_stolen"));
            f.addProperty("crashServiceState", bool(v, "_crash"));
            f.addProperty("shakeSwitch", "ON".equals(str(setting(v, "SHAKE"), "switch")));
            f.addProperty("unexpectedActiveSwitch", "ON".equals(str(setting(v, "UNEXPECTED_ACTIVE"), "switch")));
            f.addProperty("vehicleDeviceState", v.has("device"));
            f.addProperty("vehicleConnectedState", "ONLINE".equals(str(obj(v, "device"), "status")));
            // the SOS (theft assistance) service comes with a park service in force on the car, as in service-status
            long end = 0;
            for (JsonObject sv : s.mine("services", r))
                if (str(v, "id").equals(str(sv, "vehicleId")) && "PARK".equals(str(sv, "serviceCode")) && "03".equals(str(sv, "serviceStatus")))
                    end = Math.max(end, (long) dbl(sv, "endTimestamp"));
            f.addProperty("sosServiceStatus", end > System.currentTimeMillis());
            f.addProperty("sosServiceEnd", end);
            return f;
        });

        // ---- alarm settings and fences
        s.on("GET", "api/vehicles/{id}/settings", r -> {
            JsonObject v = s.own("vehicles", "id", r.s("id"), r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject st : list(v.get("_settings"))) {
                JsonObject c = st.deepCopy();
                for (JsonObject a : list(obj(c, "qualifier") == null ? null : obj(c, "qualifier").get("areas")))
                    a.add("area", s.find("areas", "id", str(a, "id")));
                out.add(c);
            }
            return out;
        });
        s.on("PUT", "api/vehicles/{id}/settings", r -> {
            JsonObject v = s.own("vehicles", "id", r.s("id"), r), b = r.b();
            JsonObject st = setting(v, Accounts.required(b, "type"));
            if (st == null) throw notFound("设置");
            merge(st, b, "name", "switch", "qualifier");
            for (JsonObject a : list(obj(st, "qualifier") == null ? null : obj(st, "qualifier").get("areas"))) {
                if (s.find("areas", "id", str(a, "id")) == null) throw notFound("区域");
                a.remove("area");
            }
            return null;
        });
        s.on("POST", "api/areas", r -> {
            JsonObject b = r.b();
            s.own("vehicles", "id", str(obj(b, "vehicle"), "id"), r);
            long now = System.currentTimeMillis();
            JsonObject a = o("id", s.id("area"), "_userId", r.uid(), "name", "", "remark", "", "shape", "CIRCLE", "created_at", now,
                    "creator", o("id", r.uid(), "name", str(r.user, "nickname"), "type", "USER", "at", now));
            s.table("areas").add(a);
            return area(a, b, r);
        });
        s.on("PUT", "api/areas/{id}", r -> area(s.own("areas", "id", r.s("id"), r), r.b(), r));
        s.on("DELETE", "api/areas/{id}", r -> {
            JsonObject a = s.own("areas", "id", r.s("id"), r);
            s.table("areas").remove(a);
            for (JsonObject v : s.mine("vehicles", r)) {
                JsonObject q = obj(setting(v, "FENCE"), "qualifier");
                if (q != null && q.has("areas")) {
                    JsonArray keep = new JsonArray();
                    for (JsonObject x : list(q.get("areas"))) if (!r.s("id").equals(str(x, "id"))) keep.add(x);
                    q.add("areas", keep);
                }
            }
            return null;
        });

        // ---- alerts
        s.on("GET", "api/risk-alerts", r -> {
            List<JsonObject> l = new ArrayList<>();
            String type = r.o("type", ""), id = r.o("id", null);
            for (JsonObject a : s.mine("alerts", r))
                if ((type.isEmpty() || type.equals(str(a, "type"))) && (id == null || id.equals(str(a, "id")))
                        && Boolean.parseBoolean(r.o("deleted", "false")) == bool(a, "_deleted")) l.add(a);
            Collections.reverse(l);
            return page(l, r.i("page", 1), r.i("size", 5));
        });
        s.on("GET", "api/risk-alerts/unread-count", r -> o("value", unread(s, r)));
        s.on("PUT", "api/risk-alerts/read", r -> {
            List<String> ids = new ArrayList<>();
            for (JsonElement e : r.b().getAsJsonArray("ids")) ids.add(e.getAsString());
            for (JsonObject a : s.mine("alerts", r)) if (ids.contains(str(a, "id"))) a.addProperty("is_read", true);
            return o("value", unread(s, r));
        });
        s.on("PUT", "api/risk-alerts/read-before", r -> {
            for (JsonObject a : before(s, r)) a.addProperty("is_read", true);
            return o("value", unread(s, r));
        });
        s.on("POST", "api/risk-alerts/{id}/wrong", r -> {
            s.own("alerts", "id", r.s("id"), r).addProperty("result", "WRONG");
            return o("success", true);
        });
        s.on("DELETE", "api/risk-alerts/{id}", r -> {
            s.own("alerts", "id", r.s("id"), r).addProperty("_deleted", true);
            return o("success", true);
        });
        s.on("DELETE", "api/risk-alerts", r -> {
            for (JsonObject a : before(s, r)) a.addProperty("_deleted", true);
            return o("success", true);
        });

        // ---- rides (from device reports)
        s.on("GET", "api/rides/summation", r -> {
            double m = 0;
            for (JsonObject v : s.mine("vehicles", r)) m += ride(list(v.get("_track")))[0] * 1000;
            return m;
        });
        s.on("GET", "api/vehicles/{id}/stats/summation", r -> summary(pts(s, r, 0, Long.MAX_VALUE)));
        s.on("GET", "api/vehicles/{id}/tracks/statistic", r -> summary(pts(s, r, Long.parseLong(r.s("from")), Long.parseLong(r.s("to")))));
        s.on("GET", "api/vehicles/{id}/stats/month", r -> {
            Map<String, List<JsonObject>> days = byDay(pts(s, r, 0, Long.MAX_VALUE));
            List<JsonObject> all = new ArrayList<>();
            List<JsonObject> daily = new ArrayList<>();
            // every day of the month from the 1st, up to today in the current month
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM").parse(r.s("month")));
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            for (int m = c.get(Calendar.MONTH); c.get(Calendar.MONTH) == m && !c.getTime().after(new Date()); c.add(Calendar.DAY_OF_MONTH, 1)) {
                List<JsonObject> p = days.containsKey(f.format(c.getTime())) ? days.get(f.format(c.getTime())) : new ArrayList<JsonObject>();
                all.addAll(p);
                daily.add(daily(f.format(c.getTime()), p));
            }
            JsonObject sum = summary(all);
            sum.addProperty("date", r.s("month"));
            return o("summation", sum, "daily", daily);
        });
        s.on("GET", "api/vehicles/{id}/stats/day", r -> {
            List<JsonObject> p = byDay(pts(s, r, 0, Long.MAX_VALUE)).get(r.s("date"));
            return daily(r.s("date"), p == null ? new ArrayList<JsonObject>() : p);
        });
        s.on("GET", "api/vehicles/{id}/stats/recent", r -> {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MONTH, -1);
            c.set(Calendar.DAY_OF_MONTH, 1);
            List<JsonObject> l = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> e : byDay(pts(s, r, c.getTimeInMillis(), Long.MAX_VALUE)).entrySet())
                l.add(daily(e.getKey(), e.getValue()));
            return l;
        });
        s.on("GET", "api/vehicles/{id}/tracks", r -> {
            List<JsonObject> p = pts(s, r, Long.parseLong(r.s("from")), Long.parseLong(r.s("to")));
            double[] d = ride(p);
            List<JsonObject> entries = new ArrayList<>();
            for (JsonObject x : p)
                entries.add(o("type", "TRACK", "speed", x.get("speed"), "created_at", x.get("at"), "ignition", dbl(x, "speed") > 0 ? "ON" : "OFF",
                        "location", o("lat", x.get("lat"), "lon", x.get("lon"), "coordinate", "GCJ-02")));
            return o("distance", d[0] * 1000, "duration", Math.round(d[1] * 3600), "maxSpeed", d[2], "accelerate", (int) d[3], "brake", (int) d[4], "bend", (int) d[5], "entries", entries);
        });
        s.on("GET", "api/vehicles/{id}/tracks/sections", r -> {
            List<JsonObject> out = new ArrayList<>();
            String vid = r.s("id");
            for (List<JsonObject> sec : sections(pts(s, r, Long.parseLong(r.s("from")), Long.parseLong(r.s("to"))), Boolean.parseBoolean(r.o("section", "true")))) {
                double[] d = ride(sec);
                List<JsonObject> vos = new ArrayList<>(), events = new ArrayList<>();
                for (JsonObject x : sec)
                    vos.add(o("vehicleId", vid, "lat", x.get("lat"), "lon", x.get("lon"), "v", x.get("speed"), "dt", x.get("at"), "cour", 0, "acc", "ON"));
                long a = (long) dbl(sec.get(0), "at"), b = (long) dbl(sec.get(sec.size() - 1), "at");
                for (JsonObject al : s.mine("alerts", r))
                    if (vid.equals(str(obj(al, "vehicle"), "id")) && dbl(al, "trigger_at") >= a && dbl(al, "trigger_at") <= b)
                        events.add(o("vehicleId", vid, "dt", al.get("trigger_at"), "event", al.get("type"), "lat", obj(al, "location").get("lat"),
                                "lon", obj(al, "location").get("lon")));
                out.add(o("distance", d[0] * 1000, "duration", Math.round(d[1] * 3600), "maxSpeed", d[2], "accelerateCount", (int) d[3], "brakeCount", (int) d[4],
                        "bendCount", (int) d[5], "dataVos", vos, "eventVos", events));
            }
            return out;
        });
        s.on("GET", "api/timeline", r -> {
            JsonObject v = s.own("vehicles", "id", r.s("vehicleId"), r);
            // the day starting at triggerAt: its rides (start and end city, figures) and alerts, oldest first, with the day's totals
            long from = Long.parseLong(r.s("triggerAt")), until = from + 86400_000L;
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            List<JsonObject> items = new ArrayList<>(), day = new ArrayList<>();
            for (JsonObject p : list(v.get("_track"))) if (dbl(p, "at") >= from && dbl(p, "at") < until) day.add(p);
            double km = 0, hours = 0;
            for (List<JsonObject> sec : sections(day, true)) {
                double[] d = ride(sec);
                JsonObject a = sec.get(0), b = sec.get(sec.size() - 1);
                km += d[0];
                hours += d[1];
                items.add(o("eventItem", "RIDE", "_at", dbl(a, "at"), "triggerAt", f.format(new Date((long) dbl(a, "at"))), "endAt", f.format(new Date((long) dbl(b, "at"))),
                        "conent", city(s, dbl(a, "lat"), dbl(a, "lon")), "endConent", city(s, dbl(b, "lat"), dbl(b, "lon")), "distance", Math.round(d[0] * 100) / 100.0,
                        "sumHours", Math.round(d[1] * 100) / 100.0, "maxSpeed", d[2], "avgSpeed", d[1] > 0 ? Math.round(d[0] / d[1] * 10) / 10.0 : 0));
            }
            for (JsonObject a : s.mine("alerts", r))
                if (str(v, "id").equals(str(obj(a, "vehicle"), "id")) && dbl(a, "trigger_at") >= from && dbl(a, "trigger_at") < until)
                    items.add(o("eventItem", str(a, "type"), "_at", dbl(a, "trigger_at"), "triggerAt", f.format(new Date((long) dbl(a, "trigger_at"))), "conent", str(obj(a, "rule"), "name")));
            Collections.sort(items, (x, y) -> Double.compare(dbl(x, "_at"), dbl(y, "_at")));
            return o("id", "tl" + str(v, "id"), "vehicleId", str(v, "id"), "userId", r.uid(), "triggerAt", f.format(new Date(from)),
                    "distance", km, "sumHours", hours, "datas", items);
        });
        s.on("GET", "api/light-china/{id}", r -> {
            JsonObject v = s.own("vehicles", "id", r.s("id"), r);
            List<JsonObject> citys = new ArrayList<>();
            for (JsonElement c : v.has("_cities") ? v.getAsJsonArray("_cities") : new JsonArray()) citys.add(o("city", c.getAsString()));
            List<JsonObject> t = list(v.get("_track"));
            int days = t.isEmpty() ? 0 : (int) ((System.currentTimeMillis() - (long) dbl(t.get(0), "at")) / 86400_000L) + 1;
            return o("subDate", days, "cityCount", citys.size(), "citys", citys);
        });

        // ---- assistance
        s.on("POST", "api/assistance", r -> {
            JsonObject b = r.b(), v = byVin(s, Accounts.required(b, "vin"));
            if (v == null || !r.uid().equals(str(v, "_userId"))) throw notFound("车辆");
            JsonObject row = o("id", s.id("as"), "_userId", r.uid(), "source", 1, "status", 1, "applicationTime", System.currentTimeMillis(),
                    "complete", null, "moduleImages", new JsonArray(), "cellphone", str(r.user, "cellphone"), "licenseNumber", str(v, "license_plate_number"),
                    "brandName", str(obj(obj(v, "model"), "brand"), "name"), "remakeList", new JsonArray());
            merge(row, b, "type", "address", "locationLat", "locationLon", "emergencyContact", "emergencyPhone", "applicationRemake");
            s.table("assistance").add(row);
            return o("success", true);
        });
        s.on("GET", "api/assistance", r -> {
            List<JsonObject> l = s.mine("assistance", r);
            Collections.reverse(l);
            return page(l, r.i("page", 1), r.i("size", 10));
        });
        s.on("GET", "api/assistance/{id}", r -> s.own("assistance", "id", r.s("id"), r));

        // ---- OCR: the stand-in recognises only uploads that carry their reading as JSON text ({"faceResult":{...}} or {"frontResult":{...}}),
        // either as the file itself or as the text of a QR code on the picture
        s.on("POST", "api/ocr/driving-license", r -> ocr(s, r, "faceResult"));
        s.on("POST", "api/ocr/id-card", r -> ocr(s, r, "frontResult"));
    }

    // ------------------------------------------------------------------ cars

    static JsonObject byVin(StubServer s, String vin) {
        return vin == null ? null : s.find("vehicles", "vin", vin.trim().toUpperCase());
    }

    private static List<JsonObject> cars(StubServer s, Rq r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject v : s.mine("vehicles", r)) {
            JsonObject c = v.deepCopy();
            JsonObject sum = summary(list(v.get("_track")));
            sum.addProperty("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            c.add("statistic", o("summation", sum));
            for (JsonObject sv : s.mine("services", r))
                if (str(v, "id").equals(str(sv, "vehicleId")) && "PARK".equals(str(sv, "serviceCode"))) c.addProperty("isParkSerivceBinded", true);
            for (JsonObject p : s.mine("insurance", r))
                if (str(v, "vin").equals(str(p, "vin")) && dbl(p, "status") >= 6 && dbl(p, "status") <= 7) c.addProperty("isHaveSafe", true);
            l.add(c);
        }
        return l;
    }

    private static long day(String ymd) {
        try {
            return ymd == null || ymd.isEmpty() ? 0 : new SimpleDateFormat("yyyy-MM-dd").parse(ymd).getTime();
        } catch (java.text.ParseException e) {
            throw fail("400", "日期格式错误");
        }
    }

    private static JsonArray settings(StubServer s) {
        JsonArray a = new JsonArray();
        for (JsonObject t : list(s.data.get("carSettings"))) {
            JsonObject c = t.deepCopy();
            c.addProperty("id", s.id("set"));
            a.add(c);
        }
        return a;
    }

    static JsonObject setting(JsonObject v, String type) {
        for (JsonObject st : list(v == null ? null : v.get("_settings"))) if (type.equals(str(st, "type"))) return st;
        return null;
    }

    private static JsonObject area(JsonObject a, JsonObject b, Rq r) {
        JsonObject c = obj(b, "centre");
        if (c == null || dbl(b, "radius") <= 0) throw fail("400", "请设置区域中心和半径");
        a.add("centre", c.deepCopy());
        a.addProperty("radius", (int) Math.round(dbl(b, "radius")));
        a.addProperty("type", str(b, "type"));
        a.add("vehicle", o("id", str(obj(b, "vehicle"), "id")));
        a.add("user", o("id", r.uid()));
        a.addProperty("updated_at", System.currentTimeMillis());
        return a;
    }

    private static Object lock(StubServer s, Rq r, String field, String flag) {
        JsonObject v = s.own("vehicles", "id", r.s("id"), r);
        if (!v.has("device")) throw fail("94006", "车辆未绑定设备");
        if (r.b().has(field) && !r.b().get(field).isJsonNull()) v.addProperty(flag, r.b().get(field).getAsBoolean());
        return null;
    }

    private static JsonObject safety(StubServer s, Rq r, JsonObject v) {
        JsonObject u = r.user;
        int wx = str(u, "_openid") != null ? 10 : 0;
        int info = (v.has("model") ? 8 : 0) + (nonEmpty(v, "license_plate_number") ? 6 : 0) + (nonEmpty(v, "nickname") ? 3 : 0) + (nonEmpty(v, "color") ? 3 : 0);
        int on = 0;
        for (JsonObject st : list(v.get("_settings"))) if ("ON".equals(str(st, "switch"))) on++;
        int alert = Math.min(15, on * 5);
        int ins = 0;
        for (JsonObject p : s.mine("insurance", r)) if (str(v, "vin").equals(str(p, "vin")) && dbl(p, "status") >= 6 && dbl(p, "status") <= 7) ins = 20;
        int personal = (nonEmpty(u, "real_name") ? 5 : 0) + (nonEmpty(u, "emergency_contact") ? 5 : 0) + (nonEmpty(u, "emergency_phone") ? 5 : 0);
        JsonObject f = obj(setting(v, "FENCE"), "qualifier");
        int fence = f != null && f.has("areas") && f.getAsJsonArray("areas").size() > 0 && "ON".equals(str(setting(v, "FENCE"), "switch")) ? 10 : 0;
        int device = "ONLINE".equals(str(obj(v, "device"), "status")) ? 10 : 0;
        return o("user_id", r.uid(), "vehicle_id", str(v, "id"), "total_points", wx + info + alert + ins + personal + fence + device,
                "wechat_binding_points", wx, "wechat_binding_total_points", 10, "vehicle_information_points", info, "vehicle_information_total_points", 20,
                "vehicle_alert_points", alert, "vehicle_alert_total_points", 15, "insurance_points", ins, "insurance_total_points", 20,
                "personal_information_points", personal, "personal_information_total_points", 15, "fence_points", fence, "fence_total_points", 10,
                "device_works_points", device, "device_works_total_points", 10);
    }

    private static boolean nonEmpty(JsonObject o, String k) {
        return str(o, k) != null && !str(o, k).isEmpty();
    }

    private static JsonObject ocr(StubServer s, Rq r, String field) {
        String url = Accounts.required(r.b(), "url");
        byte[] f = s.files.get(url.substring(url.lastIndexOf('/') + 1));
        if (f == null) throw notFound("图片");
        for (String text : new String[]{new String(f, StandardCharsets.UTF_8), qrText(f)}) {
            try {
                JsonObject read = new com.google.gson.JsonParser().parse(text).getAsJsonObject();
                if (read.has(field)) return o(field, read.get(field));
            } catch (RuntimeException notText) {
                // not a reading
            }
        }
        throw fail("40010", "无法识别，请手动填写");
    }

    /** A picture (the app compresses photos before upload) carries its reading as the text of a QR code on it; null if none. */
    private static String qrText(byte[] f) {
        try {
            java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(f));
            if (img == null) return null;
            int w = img.getWidth(), h = img.getHeight();
            com.google.zxing.LuminanceSource src = new com.google.zxing.RGBLuminanceSource(w, h, img.getRGB(0, 0, w, h, null, 0, w));
            Map<com.google.zxing.DecodeHintType, Object> hints = new java.util.EnumMap<>(com.google.zxing.DecodeHintType.class);
            hints.put(com.google.zxing.DecodeHintType.CHARACTER_SET, "utf-8");
            hints.put(com.google.zxing.DecodeHintType.TRY_HARDER, Boolean.TRUE);
            return new com.google.zxing.qrcode.QRCodeReader().decode(
                    new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(src)), hints).getText();
        } catch (java.io.IOException | com.google.zxing.ReaderException | RuntimeException e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ alerts

    private static int unread(StubServer s, Rq r) {
        int n = 0;
        for (JsonObject a : s.mine("alerts", r)) if (!bool(a, "is_read") && !bool(a, "_deleted")) n++;
        return n;
    }

    private static List<JsonObject> before(StubServer s, Rq r) {
        long until = (long) dbl(r.b(), "empty_offset");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : s.mine("alerts", r)) if (until <= 0 || dbl(a, "trigger_at") <= until) l.add(a);
        return l;
    }

    /** Stores an alert of this type for the car when its switch (or service) is on. */
    static JsonObject alert(StubServer s, JsonObject v, String type) {
        if (v == null) throw notFound("车辆");
        JsonObject st = setting(v, type);
        boolean on = "CRASH".equals(type) ? bool(v, "_crash") : st != null && "ON".equals(str(st, "switch"));
        if (!on) return null;
        long now = System.currentTimeMillis();
        JsonObject loc = obj(obj(v, "condition"), "location");
        JsonObject a = o("id", s.id("al"), "_userId", str(v, "_userId"), "type", type, "status", "UNHANDLED", "trigger_at", now,
                "created_at", now, "updated_at", now, "is_read", false, "result", null, "address", null,
                "rule", o("id", st == null ? type : str(st, "id"), "name", st == null ? type : str(st, "name"), "level", "HIGH"),
                "vehicle", o("id", str(v, "id"), "vin", str(v, "vin"), "license_plate_number", str(v, "license_plate_number"),
                        "device_number", str(obj(v, "device"), "number"), "model", obj(v, "model")),
                "user", o("id", str(v, "_userId")),
                "location", o("lat", dbl(loc, "lat"), "lon", dbl(loc, "lon"), "coordinate", "GCJ-02"));
        s.table("alerts").add(a);
        return a;
    }

    static void report(StubServer s, String vin, double lat, double lon, double speed, long at) {
        JsonObject v = byVin(s, vin);
        if (v == null) throw notFound("车辆");
        JsonObject dev = obj(v, "device");
        if (dev == null) throw fail("94006", "车辆未绑定设备");
        dev.addProperty("status", "ONLINE");
        v.getAsJsonArray("_track").add(o("lat", lat, "lon", lon, "speed", speed, "at", at));
        v.add("condition", o("id", "c" + str(v, "id"), "speed", speed, "updated_at", at, "conditioned_at", at, "altitude", 0, "angle", 0,
                "voltage", 0, "duration_of_state", 0, "type", speed > 0 ? "RIDING" : "PARKING", "ignition", speed > 0 ? "ON" : "OFF",
                "location", o("lat", lat, "lon", lon, "coordinate", "GCJ-02"), "connected", o("state", true, "since", at)));
        String city = city(s, lat, lon);
        if (city != null) {
            if (!v.has("_cities")) v.add("_cities", new JsonArray());
            if (!v.getAsJsonArray("_cities").contains(j(city))) v.getAsJsonArray("_cities").add(city);
        }
        JsonObject fence = setting(v, "FENCE");
        JsonObject inside = v.has("_inside") ? v.getAsJsonObject("_inside") : new JsonObject();
        v.add("_inside", inside);
        for (JsonObject q : list(obj(fence, "qualifier") == null ? null : obj(fence, "qualifier").get("areas"))) {
            JsonObject a = s.find("areas", "id", str(q, "id"));
            if (a == null) continue;
            boolean in = dist(lat, lon, dbl(obj(a, "centre"), "lat"), dbl(obj(a, "centre"), "lon")) <= dbl(a, "radius");
            boolean was = inside.has(str(a, "id")) ? inside.get(str(a, "id")).getAsBoolean() : in;
            inside.addProperty(str(a, "id"), in);
            String motion = String.valueOf(q.get("motion"));
            if (in != was && motion.contains(in ? "IN" : "OUT")) alert(s, v, "FENCE");
        }
        JsonObject ua = setting(v, "UNEXPECTED_ACTIVE");
        JsonObject uq = obj(ua, "qualifier");
        String hm = new SimpleDateFormat("HH:mm").format(new Date(at));
        if (speed > 0 && uq != null && str(uq, "time_from") != null && str(uq, "time_to") != null) {
            String f = str(uq, "time_from"), t = str(uq, "time_to");
            boolean inWindow = f.compareTo(t) <= 0 ? hm.compareTo(f) >= 0 && hm.compareTo(t) <= 0 : hm.compareTo(f) >= 0 || hm.compareTo(t) <= 0;
            if (inWindow && at - (long) dbl(v, "_lastActive") > 30 * 60_000L && alert(s, v, "UNEXPECTED_ACTIVE") != null) v.addProperty("_lastActive", at);
        }
    }

    /** The city (regions of data.json) within 60 km of a point, or null. */
    static String city(StubServer s, double lat, double lon) {
        JsonObject city = null;
        for (JsonObject c : list(s.data.get("regions")))
            if (c.has("lat") && dist(lat, lon, dbl(c, "lat"), dbl(c, "lon")) < 60_000) city = c;
        return str(city, "areaName");
    }

    // ------------------------------------------------------------------ ride statistics

    private static List<JsonObject> pts(StubServer s, Rq r, long from, long to) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : list(s.own("vehicles", "id", r.s("id"), r).get("_track")))
            if (dbl(p, "at") >= from && dbl(p, "at") <= to) l.add(p);
        return l;
    }

    static double dist(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** {km, hours, top km/h, accelerations, brakings, bends} over consecutive reports less than 10 minutes apart. */
    static double[] ride(List<JsonObject> p) {
        double[] d = new double[6];
        double lastBearing = Double.NaN;
        for (int i = 0; i < p.size(); i++) {
            JsonObject x = p.get(i);
            d[2] = Math.max(d[2], dbl(x, "speed"));
            if (i == 0) continue;
            JsonObject w = p.get(i - 1);
            long dt = (long) (dbl(x, "at") - dbl(w, "at"));
            if (dt > 10 * 60_000L) {
                lastBearing = Double.NaN;
                continue;
            }
            d[0] += dist(dbl(w, "lat"), dbl(w, "lon"), dbl(x, "lat"), dbl(x, "lon")) / 1000;
            d[1] += dt / 3600_000.0;
            double dv = dbl(x, "speed") - dbl(w, "speed");
            if (dv >= 15) d[3]++;
            if (dv <= -15) d[4]++;
            double bearing = Math.toDegrees(Math.atan2(dbl(x, "lon") - dbl(w, "lon"), dbl(x, "lat") - dbl(w, "lat")));
            double turn = Math.abs(((bearing - lastBearing) % 360 + 540) % 360 - 180);
            if (!Double.isNaN(lastBearing) && dbl(x, "speed") > 20 && turn > 60) d[5]++;
            lastBearing = bearing;
        }
        return d;
    }

    private static List<List<JsonObject>> sections(List<JsonObject> p, boolean split) {
        List<List<JsonObject>> out = new ArrayList<>();
        List<JsonObject> cur = null;
        for (int i = 0; i < p.size(); i++) {
            if (cur == null || split && dbl(p.get(i), "at") - dbl(p.get(i - 1), "at") > 10 * 60_000L) out.add(cur = new ArrayList<>());
            cur.add(p.get(i));
        }
        return out;
    }

    private static Map<String, List<JsonObject>> byDay(List<JsonObject> p) {
        Map<String, List<JsonObject>> m = new LinkedHashMap<>();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        for (JsonObject x : p) {
            String k = f.format(new Date((long) dbl(x, "at")));
            if (!m.containsKey(k)) m.put(k, new ArrayList<JsonObject>());
            m.get(k).add(x);
        }
        return m;
    }

    /** SummationBean / CarHistoryBean: each figure as {value, score, ranking}; distance in metres and duration in seconds, as the app reads them. */
    static JsonObject summary(List<JsonObject> p) {
        double[] d = ride(p);
        double score = Math.max(0, 100 - 2 * (d[3] + d[4] + d[5]));
        if (p.isEmpty()) score = 0;
        // each axis scored from its own figure: 5 a km, 100 an hour, 120 less the top speed, 100 less 10 an event
        return o("score", score, "ranking", score / 100, "duration", fig(Math.round(d[1] * 3600), d[1] * 100, p), "distance", fig(d[0] * 1000, d[0] * 5, p),
                "top_speed", fig(d[2], 120 - d[2], p), "accelerate", fig((int) d[3], 100 - 10 * d[3], p), "brake", fig((int) d[4], 100 - 10 * d[4], p),
                "bend", fig((int) d[5], 100 - 10 * d[5], p));
    }

    private static JsonObject fig(Number value, double raw, List<JsonObject> p) {
        double score = p.isEmpty() ? 0 : Math.round(Math.max(0, Math.min(100, raw)) * 10) / 10.0;
        return o("value", value, "score", score, "ranking", score / 100);
    }

    private static JsonObject daily(String date, List<JsonObject> p) {
        JsonObject d = summary(p);
        d.addProperty("date", date);
        d.addProperty("currentMonth", date.substring(0, 7));
        return d;
    }
}
