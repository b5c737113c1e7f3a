// Stands in for the backend's calls of the "mine" area (prices, doctor settings, phone book,
// meeting-account binding, follow-up plan patients, invitations, tenant switch). The data
// these need beyond BackendStore (prices, settings, meeting bindings, phone-book entries) is kept
// here per store, so a fresh store after BackendServer.start() starts from the same values.
package backend;

import com.google.gson.JsonElement;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import static backend.BackendServer.CMS;
import static backend.BackendServer.DOCTOR;
import static backend.BackendServer.IH;
import static backend.BackendServer.MARKET;
import static backend.BackendServer.doctor;
import static backend.BackendServer.fail;
import static backend.BackendServer.nonEmpty;
import static backend.BackendServer.num;
import static backend.BackendServer.ok;
import static backend.BackendServer.on;
import static backend.BackendServer.page;
import static backend.BackendServer.str;

public class MineCalls {

    static final String MEETING = IH + "titan-meeting/app/auth/v5.9.1/";
    /** Switches of the doctor's settings (queryDoctorMySet/saveDoctorMySet) other than isHidden. */
    static final String[] SWITCHES = {"isPush", "isCheckPush", "isRationalMedication", "isMarketPlan",
            "isMarketPlanSys", "isMarketPlanPatientIpu", "isMarketPlanImGroup", "isMarketPlanAppointment"};
    /** Phone-book entries: doctor id to first letter of the name and the phone shown in the book. */
    static final Map<String, String[]> BOOK = new HashMap<>();

    static {
        BOOK.put("D1015001", new String[]{"Z", BackendStore.DOCTOR_PHONE});
        BOOK.put("D1015002", new String[]{"L", "13912340002"});
    }

    /** A service's price setting: current price, highest custom price, custom flags. */
    static class Price {
        double price;
        double customPriceMax;
        int allowCustom;
        int allowCustomPatient;

        Price(double price, double customPriceMax, int allowCustom, int allowCustomPatient) {
            this.price = price;
            this.customPriceMax = customPriceMax;
            this.allowCustom = allowCustom;
            this.allowCustomPatient = allowCustomPatient;
        }
    }

    /** This area's data for one store. */
    static class Mine {
        /** doctorId to service type to price. */
        final Map<String, Map<Integer, Price>> prices = new HashMap<>();
        /** "doctorId/patientId/type" to the price set for that patient. */
        final Map<String, Double> patientPrices = new HashMap<>();
        /** doctorId to the doctor's settings. */
        final Map<String, Map<String, Object>> settings = new HashMap<>();
        /** docAccountId to the phone of the bound meeting account. */
        final Map<String, String> meetPhones = new HashMap<>();
        /** Meeting tokens issued by loginByToken, to the account they belong to. */
        final Map<String, String> meetTokens = new HashMap<>();

        Mine() {
            meetPhones.put("DA100001", BackendStore.DOCTOR_PHONE);
        }

        Map<Integer, Price> prices(String doctorId) {
            Map<Integer, Price> m = prices.get(doctorId);
            if (m == null) {
                m = new HashMap<>();
                m.put(1, new Price(29, 200, 1, 1));
                m.put(8, new Price(19, 100, 1, 0));
                prices.put(doctorId, m);
            }
            return m;
        }

        Map<String, Object> settings(BackendStore.Doctor d) {
            Map<String, Object> m = settings.get(d.id);
            if (m == null) {
                m = new LinkedHashMap<>();
                m.put("id", "SET" + d.id);
                m.put("doctorId", d.id);
                m.put("tenantId", String.valueOf(d.tenantId));
                m.put("isHidden", "0");
                m.put("isPush", 1);
                m.put("isCheckPush", 1);
                m.put("isRationalMedication", 0);
                m.put("isMarketPlan", 1);
                m.put("isMarketPlanSys", 1);
                m.put("isMarketPlanPatientIpu", 0);
                m.put("isMarketPlanImGroup", 1);
                m.put("isMarketPlanAppointment", 0);
                settings.put(d.id, m);
            }
            return m;
        }
    }

    private static final Map<BackendStore, Mine> DATA = new WeakHashMap<>();

    static synchronized Mine mine() {
        Mine m = DATA.get(BackendServer.store);
        if (m == null) {
            m = new Mine();
            DATA.put(BackendServer.store, m);
        }
        return m;
    }

    /**
     * Changes a doctor's certification status on the platform's side (an administrator's review),
     * for the tests; the app reads it again with searchDocAccountTenants.
     */
    public static void setCerStatus(String doctorId, int cerStatus) {
        BackendStore s = BackendServer.store;
        synchronized (s) {
            s.doctors.get(doctorId).cerStatus = cerStatus;
        }
    }

    static Map<String, Object> priceInfo(BackendStore.Doctor d, Price p, Double patientPrice) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("price", patientPrice != null ? patientPrice : p.price);
        m.put("customPriceMax", p.customPriceMax);
        m.put("allowCustom", p.allowCustom);
        m.put("allowCustomPatient", p.allowCustomPatient);
        m.put("orgId", d.orgId);
        m.put("departmentCode", d.departmentCode);
        return m;
    }

    /** A price of the request that is a number between 0 and the service's highest price, else null. */
    static Double validPrice(String text, Price p) {
        try {
            double v = Double.parseDouble(text);
            return v >= 0 && v <= p.customPriceMax ? v : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static int flag(JsonElement e) {
        String v = e.getAsString();
        if (!"0".equals(v) && !"1".equals(v)) {
            throw new IllegalArgumentException(v);
        }
        return Integer.parseInt(v);
    }

    static Map<String, Object> bookEntry(BackendStore.Doctor d) {
        String[] entry = BOOK.get(d.id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("firstLetter", entry == null ? "#" : entry[0]);
        m.put("name", d.name);
        m.put("ihStaffSubjectName", d.department);
        m.put("skillsTitle2Name", d.skills2);
        m.put("mobileIh", entry == null ? null : entry[1]);
        return m;
    }

    static List<BackendStore.Task> planTasks(String planId, String patientId) {
        List<BackendStore.Task> list = new ArrayList<>();
        for (BackendStore.Task t : BackendServer.store.tasks) {
            if (t.planId.equals(planId) && (patientId == null || t.patientId.equals(patientId))) {
                list.add(t);
            }
        }
        return list;
    }

    static void register() {
        // Prices of the doctor's services (business settings, price edit, chat plans).
        on("GET", DOCTOR + "getCustomPriceList", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                BackendStore.Doctor d = doctor(c, nonEmpty(c.query.get("doctorId")));
                int type = intOf(c.query.get("type"));
                Price p = d == null ? null : mine().prices(d.id).get(type);
                if (p == null) {
                    return fail(d == null ? "医生不存在" : "该服务未设置价格");
                }
                String patientId = nonEmpty(c.query.get("patientId"));
                return ok(priceInfo(d, p, patientId == null ? null
                        : mine().patientPrices.get(d.id + "/" + patientId + "/" + type)));
            }
        });
        on("POST", DOCTOR + "setDoctorPrice", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                BackendStore.Doctor d = doctor(c, nonEmpty(str(c.body, "doctorId")));
                Price p = d == null ? null : mine().prices(d.id).get(num(c.body, "type", -1));
                if (p == null || p.allowCustom != 1) {
                    return fail(d == null ? "医生不存在" : "该服务不允许自定义价格");
                }
                Double v = validPrice(str(c.body, "price"), p);
                if (v == null) {
                    return fail("价格须在0到" + p.customPriceMax + "元之间");
                }
                p.price = v;
                return ok(priceInfo(d, p, null));
            }
        });
        on("POST", DOCTOR + "setPatientPrice", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                BackendStore.Doctor d = doctor(c, nonEmpty(str(c.body, "doctorId")));
                String patientId = nonEmpty(str(c.body, "patientId"));
                Price p = d == null ? null : mine().prices(d.id).get(num(c.body, "type", -1));
                if (p == null || patientId == null || p.allowCustomPatient != 1) {
                    return fail(d == null ? "医生不存在" : "该服务不允许对患者单独定价");
                }
                Double v = validPrice(str(c.body, "price"), p);
                if (v == null) {
                    return fail("价格须在0到" + p.customPriceMax + "元之间");
                }
                mine().patientPrices.put(d.id + "/" + patientId + "/" + num(c.body, "type", -1), v);
                return ok(priceInfo(d, p, v));
            }
        });

        // The doctor's settings: push switches, hide me, rational medication.
        on("GET", DOCTOR + "queryDoctorMySet", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                BackendStore.Doctor d = doctor(c, null);
                return d == null ? fail("医生不存在") : ok(mine().settings(d));
            }
        });
        on("POST", DOCTOR + "saveDoctorMySet", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                BackendStore.Doctor d = doctor(c, null);
                if (d == null) {
                    return fail("医生不存在");
                }
                Map<String, Object> changed = new LinkedHashMap<>();
                try {
                    if (c.body.has("isHidden")) {
                        changed.put("isHidden", String.valueOf(flag(c.body.get("isHidden"))));
                    }
                    for (String key : SWITCHES) {
                        if (c.body.has(key)) {
                            changed.put(key, flag(c.body.get(key)));
                        }
                    }
                } catch (RuntimeException e) {
                    return fail("设置的值只能是0或1");
                }
                if (changed.isEmpty()) {
                    return fail("没有要保存的设置");
                }
                mine().settings(d).putAll(changed);
                return ok("保存成功");
            }
        });

        // Work settings: which services the doctor accepts (the store's services and their status).
        on("GET", CMS + "admin/v1.1/getDoctorAcceptList", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                BackendStore.Doctor d = doctor(c, nonEmpty(c.query.get("doctorId")));
                if (d == null) {
                    return fail("医生不存在");
                }
                List<Object> rows = new ArrayList<>();
                for (BackendStore.Service s : d.services) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("serviceName", s.name);
                    m.put("name", s.name);
                    m.put("type", Integer.parseInt(s.code));
                    m.put("accept", s.status == 1);
                    rows.add(m);
                }
                return ok(rows);
            }
        });
        on("POST", CMS + "admin/v1.1/openDcotorAccept", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                BackendStore.Doctor d = doctor(c, nonEmpty(str(c.body, "doctorId")));
                if (d != null) {
                    for (BackendStore.Service s : d.services) {
                        if (s.code.equals(String.valueOf(num(c.body, "type", -1)))) {
                            s.status = c.body.has("open") && c.body.get("open").getAsBoolean() ? 1 : 0;
                            return ok(s.status == 1);
                        }
                    }
                }
                return fail(d == null ? "医生不存在" : "没有该服务");
            }
        });

        // Phone book: the doctors of the caller's hospital, by first letter, optionally by name.
        on("POST", CMS + "titanDoctor/searchDoctorBookList", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                String name = nonEmpty(str(c.body, "name"));
                List<Map<String, Object>> rows = new ArrayList<>();
                for (BackendStore.Doctor d : BackendServer.store.doctors.values()) {
                    if (c.tenant != null && d.tenantId == c.tenant.id && (name == null || d.name.contains(name))) {
                        rows.add(bookEntry(d));
                    }
                }
                Collections.sort(rows, new Comparator<Map<String, Object>>() {
                    @Override
                    public int compare(Map<String, Object> x, Map<String, Object> y) {
                        int r = ((String) x.get("firstLetter")).compareTo((String) y.get("firstLetter"));
                        return r != 0 ? r : ((String) x.get("name")).compareTo((String) y.get("name"));
                    }
                });
                return ok(rows);
            }
        });

        // Meeting account bound to the doctor's account: shown, token exchange, unbind.
        on("GET", MEETING + "getByToken", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                String phone = mine().meetPhones.get(c.session.docAccountId);
                return phone == null ? fail("未绑定远程会诊账号") : ok(phone);
            }
        });
        on("GET", MEETING + "loginByToken", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                if (!mine().meetPhones.containsKey(c.session.docAccountId)) {
                    return fail("未绑定远程会诊账号");
                }
                String token = "meet-" + BackendServer.store.newSession(
                        BackendServer.store.accounts.get(c.session.docAccountId)).token;
                mine().meetTokens.put(token, c.session.docAccountId);
                return ok(token);
            }
        });
        on("GET", MEETING + "unbind", false, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                String account = mine().meetTokens.remove(c.headers.get("x-access-token"));
                if (account == null) {
                    throw new BackendServer.Unauthorized();
                }
                return mine().meetPhones.remove(account) == null ? fail("未绑定远程会诊账号") : ok("解绑成功");
            }
        });

        // Follow-up plan: its patients by page, monthly average of follow-ups, description.
        on("POST", MARKET + "planOrder/searchPatientsByPlanId", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                BackendStore.Plan plan = BackendServer.store.plans.get(str(c.body, "planId"));
                BackendStore.Doctor d = doctor(c, nonEmpty(str(c.body, "doctorId")));
                if (plan == null || d == null || !plan.doctorId.equals(d.id)) {
                    return fail("随访计划不存在");
                }
                List<Object> patients = new ArrayList<>();
                for (Object id : page(plan.patientIds, num(c.body, "offset", 0), num(c.body, "pageSize", 10))) {
                    BackendStore.Patient p = BackendServer.store.patients.get(id);
                    LocalDateTime last = null;
                    for (BackendStore.Task t : planTasks(plan.id, p.id)) {
                        if (t.executeStatus != 1 && (last == null || t.executeTime.isAfter(last))) {
                            last = t.executeTime;
                        }
                    }
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("patientId", p.id);
                    m.put("patientName", p.name);
                    m.put("mobile", p.mobile);
                    m.put("orderId", plan.id + "-" + p.id);
                    long days = last == null ? -1 : LocalDate.now().toEpochDay() - last.toLocalDate().toEpochDay();
                    m.put("intervalLast", days);
                    m.put("intervalLastStr", days < 0 ? "暂无随访" : days == 0 ? "今天随访" : days + "天前随访");
                    patients.add(m);
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("totalCount", plan.patientIds.size());
                m.put("patients", patients);
                return ok(m);
            }
        });
        on("GET", MARKET + "planOrder/getAvgTimeByMonth", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                BackendStore.Plan plan = BackendServer.store.plans.get(c.query.get("planId"));
                if (plan == null) {
                    return fail("随访计划不存在");
                }
                List<BackendStore.Task> tasks = planTasks(plan.id, null);
                Set<YearMonth> months = new HashSet<>();
                for (BackendStore.Task t : tasks) {
                    months.add(YearMonth.from(t.executeTime));
                }
                double avg = months.isEmpty() ? 0 : (double) tasks.size() / months.size();
                return ok(avg == Math.rint(avg) ? String.valueOf((long) avg) : String.format("%.1f", avg));
            }
        });
        on("GET", MARKET + "planTemplate/getById", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                BackendStore.Plan plan = BackendServer.store.plans.get(c.query.get("id"));
                if (plan == null) {
                    return fail("随访计划不存在");
                }
                Set<String> names = new LinkedHashSet<>();
                for (BackendStore.Task t : planTasks(plan.id, null)) {
                    names.add(t.taskName);
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("planDescription", plan.name + "任务：" + String.join(", ", names));
                m.put("doctorPhotos", new ArrayList<Object>());
                return ok(m);
            }
        });

        // Invitation posters: the doctor invitation link and the patient code.
        on("POST", DOCTOR + "getDocInvitationDoc", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                String account = nonEmpty(str(c.body, "docAccountId"));
                BackendStore.Tenant t = BackendServer.store.tenant(str(c.body, "tenantId"));
                if (account == null || !account.equals(c.session.docAccountId) || t == null) {
                    return fail("账号与登录信息不一致");
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("tenantId", String.valueOf(t.id));
                m.put("inviteCode", account);
                m.put("invitationUrl", "http://" + t.host + "/web/titan-doctor/#/register?inviteCode=" + account);
                return ok(m);
            }
        });
        on("GET", DOCTOR + "getInvitationMember", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                BackendStore.Doctor d = doctor(c, null);
                if (d == null) {
                    return fail("医生不存在");
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("doctorId", d.id);
                m.put("codeType", 1);
                m.put("path", "http://" + c.tenant.host + "/web/titan-patient/#/doctor?doctorId=" + d.id);
                return ok(m);
            }
        });

        // Switching the session to the hospital called (its host, else the x-tenant-id header).
        on("POST", DOCTOR + "changeTenant", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                BackendStore.Tenant t = c.tenant;
                String account = nonEmpty(str(c.body, "docAccountId"));
                if (account != null && !account.equals(c.session.docAccountId)) {
                    return fail("账号与登录信息不一致");
                }
                if (t == null) {
                    return fail("租户不存在");
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("token", BackendServer.store.newSession(BackendServer.store.accounts.get(c.session.docAccountId)).token);
                m.put("tenantId", String.valueOf(t.id));
                m.put("tenantName", t.name);
                return ok(m);
            }
        });
    }

    /** A number of the query, or -1 when missing or not a number. */
    static int intOf(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
