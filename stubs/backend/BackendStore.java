// Stands in for the internet hospital's backend, which can't be had: the in-memory data that
// BackendServer answers from (tenants, one doctor account, patients, arrangements, follow-up tasks
// and plans, navigation menus, configuration values, releases) and the SMS codes and tokens it
// issues. Every answer is computed here from this data and the request's values.
package backend;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackendStore {

    /** The doctor account's phone number: the one number that SMS login accepts. */
    public static final String DOCTOR_PHONE = "13912345678";

    static class Tenant {
        int id;
        String name;
        String host;
        String appType;
        String appLogo;
        String aboutText;
        int ugcClassId;
        Map<String, String> keys = new LinkedHashMap<>();
        List<String[]> agreements = new ArrayList<>();
    }

    static class Account {
        String docAccountId;
        String mobile;
        String displayName;
        String pushClientId;
    }

    static class Service {
        String code;
        String name;
        int openPrescription;
        int status;
        boolean medicalRecordFlag;
    }

    static class Doctor {
        String id;
        int tenantId;
        String docAccountId;
        String name;
        String doctorType;
        int cerStatus;
        int applyType;
        String department;
        String departmentCode;
        String title;
        String orgId;
        String infoText;
        String doctorDesc;
        String skills1;
        String skills2;
        String teamId;
        String shopToken;
        String phoneBookOpen;
        boolean dataStatisticsOpen;
        List<Service> services = new ArrayList<>();
        List<String> menuIds = new ArrayList<>();
    }

    static class Group {
        String id;
        String name;
        String doctorId;
    }

    static class Patient {
        String id;
        int tenantId;
        String doctorId;
        String name;
        String letter;
        String sex;
        LocalDate birthday;
        String mobile;
        String remark;
        boolean followed;
        List<String> groupIds = new ArrayList<>();
    }

    static class Arrangement {
        String id;
        String visitNumber;
        String doctorId;
        String patientId;
        int visitType;
        int state;
        LocalDate date;
        String startTime;
        String endTime;
        String symptom;
    }

    static class Task {
        String id;
        String doctorId;
        String patientId;
        String taskName;
        String planId;
        String executeMethod;
        int executeStatus;
        LocalDateTime executeTime;
    }

    static class Plan {
        String id;
        String name;
        String kind;
        String doctorId;
        List<String> patientIds = new ArrayList<>();
    }

    static class Session {
        String token;
        String docAccountId;
        String imSig;
        String liveSig;
    }

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final Map<Integer, Tenant> tenants = new LinkedHashMap<>();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Doctor> doctors = new LinkedHashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final Map<String, Patient> patients = new LinkedHashMap<>();
    final List<Arrangement> arrangements = new ArrayList<>();
    final List<Task> tasks = new ArrayList<>();
    final Map<String, Plan> plans = new LinkedHashMap<>();
    /** Navigation menus the home grid knows (HomeNavigationEnum): menuId to name. */
    final Map<String, String> menus = new LinkedHashMap<>();
    static final String MENU_PARENT = "Auth_Doctor_App";
    /** Keys of the global platform, which belong to no tenant. */
    final Map<String, String> globalKeys = new LinkedHashMap<>();
    /** Releases: appId, deviceType, appVersion, versionNumber, buildCode, versionCode, fileUrl. */
    final List<String[]> releases = new ArrayList<>();

    /** The code last sent to each phone, kept until a login uses it. */
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    final LocalDate today = LocalDate.now();

    public BackendStore() {
        Tenant t1015 = tenant(1015, "仁济互联网医院", "hospital1015.example", "TY", 101501);
        t1015.keys.put("DOCTOR_MINIPROG_ORGID", "ORG1015");
        t1015.keys.put("OCR_OPEN", "1");
        t1015.keys.put("CDSS_AGENT_PROVIDER", "HZYY");
        t1015.keys.put("titan_doctor_app_cancel_user", "0");
        t1015.keys.put("GLOBAL_IMAGE_TYPE", "图文问诊");
        t1015.keys.put("GLOBAL_VIDEO_TTYPE", "视频问诊");
        t1015.agreements.add(new String[]{"用户协议", "agreement/1015/user.pdf"});
        t1015.agreements.add(new String[]{"隐私政策", "agreement/1015/privacy.pdf"});
        Tenant t1020 = tenant(1020, "康华医院专用版", "hospital1020.example", "ZY", 102001);
        t1020.keys.put("DOCTOR_MINIPROG_ORGID", "ORG1020");
        t1020.keys.put("OCR_OPEN", "0");
        Tenant t1018 = tenant(1018, "仁和中医互联网医院", "hospital1018.example", "TY", 101801);
        t1018.keys.put("DOCTOR_MINIPROG_ORGID", "ORG1018");
        t1018.keys.put("OCR_OPEN", "0");
        Tenant t1006 = tenant(1006, "远程会诊中心", "meeting1006.example", "TY", 100601);
        t1006.keys.put("DOCTOR_MINIPROG_ORGID", "ORG1006");

        globalKeys.put("APP_SEARCH_ONETENANT1", "0");
        globalKeys.put("APP_SEARCH_OPEN", "1");

        releases.add(new String[]{"cn.elbefen.sysdk", "android", "6.7.5.1315.147", "6.7.5", "1315", "147",
                "http://global.medcloud.example/app/cn.elbefen.sysdk-6.7.5.1315.147.apk"});

        menus.put("Auth_Doctor_App_tuwenwenzhen", "图文问诊");
        menus.put("Auth_Doctor_App_shipinwenzhen", "视频问诊");
        menus.put("Auth_Doctor_App_zaixianzixun", "在线咨询");
        menus.put("Auth_Doctor_App_Online_Inquiry", "在线问诊");
        menus.put("Auth_Doctor_App_yuanneiguahao", "院内挂号");
        menus.put("Auth_Doctor_App_jisuwenzhen", "极速问诊");
        menus.put("Auth_Doctor_App_wodehuanjiao", "我的患教");
        menus.put("Auth_Doctor_App_suifangguanli", "随访管理");
        menus.put("Auth_Doctor_App_baozhangjihua", "保障计划");
        menus.put("Auth_Doctor_App_renwufankui", "任务反馈");
        menus.put("Auth_Doctor_App_telemedicine", "远程会诊");
        menus.put("Auth_Doctor_App_OCR", "ORC识别");
        menus.put("Auth_Doctor_App_prescription", "开处方");
        menus.put("Auth_Doctor_App_order_manager", "督导订单管理");
        menus.put("Auth_Doctor_App_prescriptaudit", "院内处方审核");
        menus.put("Auth_Doctor_App_thirdprescriptaudit", "第三方处方审核");
        menus.put("Auth_Doctor_App_referral", "双向转诊");
        menus.put("Auth_Doctor_App_wodehuanzhe", "我的患者");

        Account account = new Account();
        account.docAccountId = "DA100001";
        account.mobile = DOCTOR_PHONE;
        account.displayName = "张明远";
        accounts.put(account.docAccountId, account);

        Doctor d = doctor("D1015001", 1015, account.docAccountId, "张明远", "心血管内科", "XNK", "主任医师");
        d.infoText = "高血压,冠心病,心力衰竭";
        d.doctorDesc = "从事心血管内科临床工作二十余年，擅长高血压、冠心病的诊治。";
        d.skills1 = "心血管疾病";
        d.skills2 = "高血压";
        d.shopToken = "SHOP1015001";
        d.phoneBookOpen = "1";
        d.dataStatisticsOpen = true;
        service(d, "1", "图文问诊", 1, 1, false);
        service(d, "4", "视频问诊", 0, 1, false);
        service(d, "10", "电话问诊", 0, 1, false);
        service(d, "8", "复诊开方", 1, 1, true);
        d.menuIds.addAll(Arrays.asList("Auth_Doctor_App_tuwenwenzhen", "Auth_Doctor_App_shipinwenzhen",
                "Auth_Doctor_App_zaixianzixun", "Auth_Doctor_App_yuanneiguahao", "Auth_Doctor_App_jisuwenzhen",
                "Auth_Doctor_App_wodehuanjiao", "Auth_Doctor_App_suifangguanli", "Auth_Doctor_App_baozhangjihua",
                "Auth_Doctor_App_renwufankui", "Auth_Doctor_App_telemedicine"));
        Doctor colleague = doctor("D1015002", 1015, null, "李静", "心血管内科", "XNK", "副主任医师");
        colleague.infoText = "心律失常";
        colleague.teamId = d.teamId = "TEAM1015001";

        Group g1 = group("G1015001", "高血压", d.id);
        Group g2 = group("G1015002", "糖尿病随访", d.id);

        patient("P1015001", d, "王建国", "W", "1", "1962-03-15", "13700000001", true, g1);
        patient("P1015002", d, "李秀英", "L", "2", "1958-11-02", "13700000002", false, g1, g2);
        patient("P1015003", d, "陈晓东", "C", "1", "1985-07-21", "13700000003", true);
        patient("P1015004", d, "赵敏", "Z", "2", "1990-01-09", "13700000004", false);
        patient("P1015005", d, "刘洋", "L", "1", "1979-05-30", "13700000005", false, g2);
        patient("P1015006", d, "周婷", "Z", "2", "1995-12-12", "13700000006", false);
        patient("P1015007", d, "安志强", "A", "1", "1970-08-08", "13700000007", false);

        arrangement(d, "P1015001", 5, 2, 0, "09:00", "09:30", "头晕三天，血压偏高");
        arrangement(d, "P1015002", 6, 3, 0, "10:00", "10:30", "复诊，咨询降压药调整");
        arrangement(d, "P1015003", 7, 4, 0, "14:00", "14:30", "胸闷气短");
        arrangement(d, "P1015004", 1, 1, 0, "15:30", "16:00", "心悸");
        arrangement(d, "P1015005", 5, 4, -1, "09:30", "10:00", "血脂复查");
        arrangement(d, "P1015006", 8, 2, -2, "11:00", "11:30", "夜间心慌");
        arrangement(d, "P1015001", 6, -1, -3, "16:00", "16:30", "血压监测");
        arrangement(d, "P1015003", 5, 1, 1, "08:30", "09:00", "复诊");

        Plan p1 = plan("PL1015001", "高血压随访计划", "IHC", d, "P1015001", "P1015002");
        Plan p2 = plan("PL1015002", "糖尿病保障计划", "SP", d, "P1015002", "P1015005");
        task(d, "P1015002", "血压随访", p1, "电话", 1, 0, "10:00");
        task(d, "P1015001", "用药提醒", p1, "消息", 2, 0, "08:00");
        task(d, "P1015005", "复诊提醒", p2, "消息", 1, -1, "09:00");
        task(d, "P1015002", "血糖记录", p2, "问卷", 3, -1, "18:00");
        accountData();
        chat = new ChatCalls.Data(this);
    }

    private Tenant tenant(int id, String name, String host, String appType, int ugcClassId) {
        Tenant t = new Tenant();
        t.id = id;
        t.name = name;
        t.host = host;
        t.appType = appType;
        t.ugcClassId = ugcClassId;
        t.appLogo = "logo/" + id + ".png";
        t.aboutText = name + "医生端";
        tenants.put(id, t);
        return t;
    }

    private Doctor doctor(String id, int tenantId, String docAccountId, String name, String department,
                          String departmentCode, String title) {
        Doctor d = new Doctor();
        d.id = id;
        d.tenantId = tenantId;
        d.docAccountId = docAccountId;
        d.name = name;
        d.doctorType = "1";
        d.cerStatus = 5;
        d.applyType = 0;
        d.department = department;
        d.departmentCode = departmentCode;
        d.title = title;
        d.orgId = "ORG" + tenantId;
        d.phoneBookOpen = "0";
        d.teamId = "TEAM" + id;
        doctors.put(id, d);
        return d;
    }

    private void service(Doctor d, String code, String name, int openPrescription, int status, boolean medicalRecordFlag) {
        Service s = new Service();
        s.code = code;
        s.name = name;
        s.openPrescription = openPrescription;
        s.status = status;
        s.medicalRecordFlag = medicalRecordFlag;
        d.services.add(s);
    }

    private Group group(String id, String name, String doctorId) {
        Group g = new Group();
        g.id = id;
        g.name = name;
        g.doctorId = doctorId;
        groups.put(id, g);
        return g;
    }

    private void patient(String id, Doctor d, String name, String letter, String sex, String birthday, String mobile,
                         boolean followed, Group... groupList) {
        Patient p = new Patient();
        p.id = id;
        p.tenantId = d.tenantId;
        p.doctorId = d.id;
        p.name = name;
        p.letter = letter;
        p.sex = sex;
        p.birthday = LocalDate.parse(birthday);
        p.mobile = mobile;
        p.followed = followed;
        for (Group g : groupList) {
            p.groupIds.add(g.id);
        }
        patients.put(id, p);
    }

    private void arrangement(Doctor d, String patientId, int visitType, int state, int dayOffset, String start,
                             String end, String symptom) {
        Arrangement a = new Arrangement();
        a.id = "AR" + (1000 + arrangements.size() + 1);
        a.visitNumber = "V" + d.tenantId + (100000 + arrangements.size() + 1);
        a.doctorId = d.id;
        a.patientId = patientId;
        a.visitType = visitType;
        a.state = state;
        a.date = today.plusDays(dayOffset);
        a.startTime = start;
        a.endTime = end;
        a.symptom = symptom;
        arrangements.add(a);
        // the server makes an open consult's chat group with its doctor and patient
        String groupId = HomeCalls.groupId(this, a);
        if (groupId != null) {
            ChatCalls.putIntoIm(groupId, ChatCalls.consultMembers(this, a));
        }
    }

    private Plan plan(String id, String name, String kind, Doctor d, String... patientIds) {
        Plan p = new Plan();
        p.id = id;
        p.name = name;
        p.kind = kind;
        p.doctorId = d.id;
        p.patientIds.addAll(Arrays.asList(patientIds));
        plans.put(id, p);
        return p;
    }

    private void task(Doctor d, String patientId, String taskName, Plan plan, String method, int status, int dayOffset,
                      String time) {
        Task t = new Task();
        t.id = "TK" + (1000 + tasks.size() + 1);
        t.doctorId = d.id;
        t.patientId = patientId;
        t.taskName = taskName;
        t.planId = plan.id;
        t.executeMethod = method;
        t.executeStatus = status;
        t.executeTime = LocalDateTime.parse(today.plusDays(dayOffset) + "T" + time + ":00");
        tasks.add(t);
    }

    // ---- look-ups ----

    Tenant tenantByHost(String host) {
        for (Tenant t : tenants.values()) {
            if (t.host.equalsIgnoreCase(host)) {
                return t;
            }
        }
        return null;
    }

    Tenant tenant(String id) {
        try {
            return id == null ? null : tenants.get(Integer.valueOf(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    Account accountByMobile(String mobile) {
        for (Account a : accounts.values()) {
            if (a.mobile.equals(mobile)) {
                return a;
            }
        }
        return null;
    }

    /** The account's doctor record in a tenant, or null when the account has none there. */
    Doctor doctorOf(String docAccountId, Tenant tenant) {
        if (tenant == null || docAccountId == null) {
            return null;
        }
        for (Doctor d : doctors.values()) {
            if (docAccountId.equals(d.docAccountId) && d.tenantId == tenant.id) {
                return d;
            }
        }
        return null;
    }

    // ---- tenants, configuration, releases ----

    Map<String, Object> hostName(Tenant t) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("defaultDomainName", t.host);
        m.put("tenantId", t.id);
        m.put("tenantName", t.name);
        m.put("appType", t.appType);
        return m;
    }

    List<Object> tenantsByName(String name) {
        List<Object> list = new ArrayList<>();
        for (Tenant t : tenants.values()) {
            if (name != null && !name.trim().isEmpty() && t.name.contains(name.trim())) {
                list.add(hostName(t));
            }
        }
        return list;
    }

    Map<String, Object> switchInfo(String key, String value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("value", value);
        m.put("remark", key);
        return m;
    }

    String[] release(String appId, String deviceType) {
        for (String[] r : releases) {
            if (r[0].equals(appId) && r[1].equalsIgnoreCase(deviceType == null ? "android" : deviceType)) {
                return r;
            }
        }
        return null;
    }

    Map<String, Object> updateResult(String[] r, Tenant t) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("appVersion", r[2]);
        m.put("versionNumber", r[3]);
        m.put("buildCode", r[4]);
        m.put("versionCode", r[5]);
        m.put("thcReleaseVersionCode", r[5]);
        m.put("fileUrl", r[6]);
        if (t != null) {
            m.put("tenantId", String.valueOf(t.id));
            m.put("tenantName", t.name);
        }
        return m;
    }

    Map<String, Object> logo(Tenant t) {
        Map<String, Object> m = new LinkedHashMap<>();
        List<Object> agreements = new ArrayList<>();
        if (t != null) {
            for (String[] a : t.agreements) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("name", a[0]);
                item.put("url", a[1]);
                agreements.add(item);
            }
            m.put("appLogo", t.appLogo);
            m.put("aboutText", t.aboutText);
        }
        m.put("agreements", agreements);
        m.put("doctorAgreements", agreements);
        m.put("medicinerAgreements", new ArrayList<Object>());
        return m;
    }

    List<Object> classList() {
        List<Object> list = new ArrayList<>();
        for (Tenant t : tenants.values()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("className", String.valueOf(t.id));
            m.put("classId", t.ugcClassId);
            list.add(m);
        }
        return list;
    }

    // ---- SMS codes and sessions ----

    String sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        return code;
    }

    Session newSession(Account account) {
        Session s = new Session();
        s.token = randomHex(16);
        s.docAccountId = account.docAccountId;
        s.imSig = "im-" + randomHex(12);
        s.liveSig = "live-" + randomHex(12);
        sessions.put(s.token, s);
        return s;
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /** The login answer (the app's UserInfo) for the tenant the login was made on. */
    Map<String, Object> userInfo(Session s, Tenant t) {
        Account a = accounts.get(s.docAccountId);
        Doctor d = doctorOf(a.docAccountId, t);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("displayName", a.displayName);
        m.put("docAccountId", a.docAccountId);
        m.put("doctorId", d == null ? "" : d.id);
        m.put("imSig", s.imSig);
        m.put("liveSig", s.liveSig);
        m.put("loginTime", LocalDateTime.now().format(TIME));
        m.put("tenantId", t == null ? "" : String.valueOf(t.id));
        m.put("tenantName", t == null ? "" : t.name);
        m.put("token", s.token);
        m.put("doctorType", d == null ? "1" : d.doctorType);
        return m;
    }

    /** The account's standing in a tenant (the app's DocAccountTenantsInfo). */
    Map<String, Object> accountTenant(Session s, Tenant t) {
        Doctor d = doctorOf(s.docAccountId, t);
        Certification applied = certifications.get(s.docAccountId + "@" + t.id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cerStatus", d != null ? d.cerStatus : applied != null ? applied.status : 1);
        m.put("applyType", d != null ? d.applyType : applied != null ? applied.applyType : 0);
        m.put("docAccountId", s.docAccountId);
        if (d != null) {
            m.put("doctorId", d.id);
        }
        m.put("tenantId", String.valueOf(t.id));
        m.put("fullGroupDomainName", t.host);
        m.put("token", s.token);
        m.put("imSig", s.imSig);
        return m;
    }

    // ---- doctors ----

    Map<String, Object> doctorInfo(Doctor d) {
        Tenant t = tenants.get(d.tenantId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", d.id);
        m.put("name", d.name);
        m.put("doctorDesc", d.doctorDesc);
        m.put("infoText", d.infoText);
        m.put("tenantId", String.valueOf(d.tenantId));
        m.put("orgId", d.orgId);
        m.put("orgName", t.name);
        m.put("skillsTitle1Name", d.skills1);
        m.put("skillsTitle2Name", d.skills2);
        m.put("cardNumber", frame.cardNumbers.get(d.id));
        return m;
    }

    List<Object> serviceItems(Doctor d) {
        List<Object> list = new ArrayList<>();
        if (d == null) {
            return list;
        }
        for (Service s : d.services) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", d.id + "-" + s.code);
            m.put("doctorId", d.id);
            m.put("doctorName", d.name);
            m.put("department", d.department);
            m.put("departmentCode", d.departmentCode);
            m.put("title", d.title);
            m.put("serviceName", s.name);
            m.put("serviceTypeCode", s.code);
            m.put("openPrescription", s.openPrescription);
            m.put("status", s.status);
            m.put("medicalRecordFlag", s.medicalRecordFlag);
            list.add(m);
        }
        return list;
    }

    List<Object> menus(Doctor d) {
        List<Object> list = new ArrayList<>();
        if (d == null) {
            return list;
        }
        for (String menuId : d.menuIds) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("parentId", MENU_PARENT);
            m.put("menuId", menuId);
            m.put("name", menus.get(menuId));
            list.add(m);
        }
        return list;
    }

    List<Object> teamDoctorIds(Doctor d) {
        List<Object> list = new ArrayList<>();
        if (d == null) {
            return list;
        }
        for (Doctor other : doctors.values()) {
            if (d.teamId.equals(other.teamId)) {
                list.add(other.id);
            }
        }
        return list;
    }

    // ---- arrangements ----

    static String visitTypeName(int visitType) {
        switch (visitType) {
            case 1: return "院内挂号";
            case 5: return "图文问诊";
            case 6: return "视频问诊";
            case 7: return "图文咨询";
            case 8: return "极速问诊";
            case 10: return "电话问诊";
            case 11: return "电话咨询";
            case 12: return "视频咨询";
            default: return "问诊";
        }
    }

    static String stateName(int state) {
        switch (state) {
            case -6: return "超时未支付";
            case -4: return "待支付";
            case -1: return "已取消";
            case 1: return "预约成功";
            case 2: return "待接诊";
            case 3: return "问诊中";
            case 4: return "已结诊";
            default: return "";
        }
    }

    /** Full years since the birthday, as of the store's today. */
    int age(LocalDate birthday) {
        return Period.between(birthday, today).getYears();
    }

    String ageText(LocalDate birthday) {
        return age(birthday) + "岁";
    }

    /**
     * Arrangements of a doctor, filtered by the request's values (null means no filter), sorted
     * by date and start time.
     */
    List<Arrangement> arrangements(String doctorId, List<Integer> visitTypes, List<Integer> states, String day,
                                   String nameLike) {
        List<Arrangement> list = new ArrayList<>();
        for (Arrangement a : arrangements) {
            if (!a.doctorId.equals(doctorId)) continue;
            if (visitTypes != null && !visitTypes.contains(a.visitType)) continue;
            if (states != null && !states.contains(a.state)) continue;
            if (day != null && !a.date.toString().equals(day)) continue;
            if (nameLike != null) {
                Patient p = patients.get(a.patientId);
                Doctor d = doctors.get(a.doctorId);
                if (!p.name.contains(nameLike) && !d.name.contains(nameLike)) continue;
            }
            list.add(a);
        }
        Collections.sort(list, new Comparator<Arrangement>() {
            @Override
            public int compare(Arrangement x, Arrangement y) {
                int c = x.date.compareTo(y.date);
                return c != 0 ? c : x.startTime.compareTo(y.startTime);
            }
        });
        return list;
    }

    Map<String, Object> inquiry(Arrangement a) {
        Patient p = patients.get(a.patientId);
        Doctor d = doctors.get(a.doctorId);
        Tenant t = tenants.get(d.tenantId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", a.id);
        m.put("visitNumber", a.visitNumber);
        m.put("visitType", a.visitType);
        m.put("serviceId", String.valueOf(a.visitType));
        m.put("serviceName", visitTypeName(a.visitType));
        m.put("appointmentState", a.state);
        m.put("appointmentStateDesc", stateName(a.state));
        m.put("date", a.date.toString());
        m.put("dateStr", a.date.toString());
        m.put("startTime", a.startTime);
        m.put("startTimeStr", a.startTime);
        m.put("endTime", a.endTime);
        m.put("patientId", p.id);
        m.put("patientName", p.name);
        m.put("patientMobile", p.mobile);
        m.put("patientSex", p.sex);
        m.put("patientBirthdate", p.birthday + " 00:00:00");
        m.put("patientAgeShowText", ageText(p.birthday));
        m.put("patientRemark", a.symptom);
        m.put("deptId", d.departmentCode);
        m.put("deptName", d.department);
        m.put("organId", d.orgId);
        m.put("organName", t.name);
        m.put("doctorName", d.name);
        m.put("isPlus", "0");
        m.put("subsequentVisit", 0);
        m.put("apptImages", new ArrayList<Object>());
        if (a.state >= 3) {
            m.put("receptionTime", LocalDateTime.parse(a.date + "T" + a.startTime + ":00")
                    .atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
        }
        return m;
    }

    /** Counts by visit type of a doctor's arrangements between two days (the app's HomeVideoCountInfo). */
    Map<String, Object> statistics(String doctorId, LocalDate from, LocalDate to, List<Integer> states) {
        int[] byType = new int[13];
        int total = 0;
        for (Arrangement a : arrangements(doctorId, null, states, null, null)) {
            if (a.date.isBefore(from) || a.date.isAfter(to)) continue;
            byType[a.visitType]++;
            total++;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("num", total);
        m.put("dateStr", from + "~" + to);
        m.put("outpatientNum", byType[1]);
        m.put("imageTextNum", byType[5]);
        m.put("videoNum", byType[6]);
        m.put("consultNum", byType[7]);
        m.put("fastNum", byType[8]);
        m.put("telephoneConsultationNum", byType[10]);
        m.put("telephoneConsultNum", byType[11]);
        m.put("consultVideoNum", byType[12]);
        return m;
    }

    /** Per day between two days: arrangements and follow-up tasks in the given states (days with none are left out). */
    List<Object> statisticsByDate(Doctor d, LocalDate from, LocalDate to, List<Integer> thcStates, List<Integer> ihStates) {
        List<Object> list = new ArrayList<>();
        for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
            int thc = arrangements(d.id, null, thcStates, day.toString(), null).size();
            int ih = tasks(d, ihStates, day, day).size();
            if (thc + ih > 0) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("dateStr", day.toString());
                m.put("thcNum", thc);
                m.put("ihNum", ih);
                list.add(m);
            }
        }
        return list;
    }

    // ---- follow-up tasks and plans ----

    List<Task> tasks(Doctor d, List<Integer> statuses, LocalDate from, LocalDate to) {
        List<Task> list = new ArrayList<>();
        for (Task t : tasks) {
            if (!t.doctorId.equals(d.id)) continue;
            if (statuses != null && !statuses.contains(t.executeStatus)) continue;
            LocalDate day = t.executeTime.toLocalDate();
            if (from != null && day.isBefore(from)) continue;
            if (to != null && day.isAfter(to)) continue;
            list.add(t);
        }
        Collections.sort(list, new Comparator<Task>() {
            @Override
            public int compare(Task x, Task y) {
                return x.executeTime.compareTo(y.executeTime);
            }
        });
        return list;
    }

    Map<String, Object> taskItem(Task t) {
        Patient p = patients.get(t.patientId);
        Plan plan = plans.get(t.planId);
        Map<String, Object> patient = new LinkedHashMap<>();
        patient.put("id", p.id);
        patient.put("name", p.name);
        patient.put("mobile", p.mobile);
        patient.put("sex", p.sex);
        patient.put("sexName", "1".equals(p.sex) ? "男" : "女");
        patient.put("birthday", p.birthday.toString());
        patient.put("age", age(p.birthday));
        patient.put("ageShowText", ageText(p.birthday));
        patient.put("remark", p.remark);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", t.id);
        m.put("name", t.taskName);
        m.put("taskName", t.taskName);
        m.put("planName", plan.name);
        m.put("businessTemplateName", plan.name);
        LocalDate day = t.executeTime.toLocalDate();
        m.put("delayNum", t.executeStatus == 1 && day.isBefore(today) ? (int) (today.toEpochDay() - day.toEpochDay()) : 0);
        m.put("planExecuteTime", t.executeTime.format(TIME));
        m.put("executeStatus", t.executeStatus);
        m.put("executeMethod", t.executeMethod);
        m.put("is_read", t.executeStatus != 1);
        m.put("patientInfo", patient);
        return m;
    }

    Map<String, Object> planOrders(Doctor d) {
        List<Object> ihc = new ArrayList<>();
        List<Object> sp = new ArrayList<>();
        for (Plan p : plans.values()) {
            if (d == null || !p.doctorId.equals(d.id)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", p.name);
            m.put("planId", p.id);
            m.put("participantsNum", p.patientIds.size());
            ("SP".equals(p.kind) ? sp : ihc).add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("planIHCList", ihc);
        m.put("planSPLIst", sp);
        m.put("planSMList", new ArrayList<Object>());
        List<Object> all = new ArrayList<>(ihc);
        all.addAll(sp);
        m.put("resultList", all);
        return m;
    }

    // ---- patients ----

    /** A doctor's patients (optionally of one group), sorted by letter then name; "#" sorts last. */
    List<Patient> patients(String doctorId, String groupId) {
        List<Patient> list = new ArrayList<>();
        for (Patient p : patients.values()) {
            if (!p.doctorId.equals(doctorId)) continue;
            if (groupId != null && !groupId.isEmpty() && !p.groupIds.contains(groupId)) continue;
            list.add(p);
        }
        Collections.sort(list, new Comparator<Patient>() {
            @Override
            public int compare(Patient x, Patient y) {
                int c = letterOf(x).compareTo(letterOf(y));
                return c != 0 ? c : x.name.compareTo(y.name);
            }
        });
        return list;
    }

    static String letterOf(Patient p) {
        return p.letter != null && p.letter.matches("[A-Z]") ? p.letter : "{";
    }

    List<Object> letters(List<Patient> sorted) {
        List<Object> list = new ArrayList<>();
        Map<String, Object> current = null;
        for (int i = 0; i < sorted.size(); i++) {
            String letter = letterOf(sorted.get(i));
            letter = "{".equals(letter) ? "#" : letter;
            if (current == null || !letter.equals(current.get("orderNum"))) {
                current = new LinkedHashMap<>();
                current.put("orderNum", letter);
                current.put("offset", i);
                current.put("number", 0);
                list.add(current);
            }
            current.put("number", (Integer) current.get("number") + 1);
        }
        return list;
    }

    Map<String, Object> member(Patient p, int offset) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("offset", offset);
        m.put("patientId", p.id);
        m.put("patientName", p.name);
        m.put("letter", "{".equals(letterOf(p)) ? "#" : p.letter);
        m.put("sex", p.sex);
        m.put("birthday", p.birthday.toString());
        m.put("age", age(p.birthday));
        m.put("tenantId", String.valueOf(p.tenantId));
        m.put("patientRemark", p.remark);
        List<Object> groupList = new ArrayList<>();
        for (String groupId : p.groupIds) {
            Group g = groups.get(groupId);
            Map<String, Object> gm = new LinkedHashMap<>();
            gm.put("id", g.id);
            gm.put("name", g.name);
            gm.put("doctorId", g.doctorId);
            gm.put("tenantId", String.valueOf(p.tenantId));
            gm.put("patientNumber", String.valueOf(patients(g.doctorId, g.id).size()));
            groupList.add(gm);
        }
        m.put("groupList", groupList);
        return m;
    }

    // ---- account screens (SsoCalls): passwords, certification applications, uploaded files ----

    /** The doctor account's password, as typed on the password login screen. */
    public static final String DOCTOR_PASSWORD = "Zmy2024a";
    /** An account whose certification in tenant 1015 the hospital refused. */
    public static final String REFUSED_PHONE = "13912340002";

    /** A doctor's application for certification in a tenant, as the app submits it. */
    static class Certification {
        String docAccountId;
        int tenantId;
        int applyType;
        /** 2 in review, 3 refused (the hospital approves by creating the Doctor record). */
        int status;
        String refusedReason;
        String name;
        String idCard;
        String introduce;
        String avatarPic;
        String handWriteSign;
        List<String> idCardFile = new ArrayList<>();
        List<String> certFile = new ArrayList<>();
        List<String> pracFile = new ArrayList<>();
        List<String> breastpieceFile = new ArrayList<>();
    }

    /** The password of each account (docAccountId) as the app sends it: MD5 in hex, see md5(). */
    final Map<String, String> passwords = new HashMap<>();
    /** Certification applications by docAccountId + "@" + tenantId. */
    final Map<String, Certification> certifications = new HashMap<>();
    /** Uploaded files by id. */
    final Map<String, byte[]> files = new LinkedHashMap<>();
    /** Accounts whose owner proved the phone for a password reset (checkDocAccountMobile). */
    final List<String> resetAllowed = new ArrayList<>();

    private void accountData() {
        passwords.put("DA100001", md5(DOCTOR_PASSWORD));
        // Certification in 1015 submits without the face check; 1018 offers account cancellation.
        tenants.get(1015).keys.put("TITAN_FACE_RECOGNITION_APPLYCERT", "N");
        tenants.get(1018).keys.put("titan_doctor_app_cancel_user", "1");

        Account refused = new Account();
        refused.docAccountId = "DA100002";
        refused.mobile = REFUSED_PHONE;
        refused.displayName = "王立";
        accounts.put(refused.docAccountId, refused);
        passwords.put(refused.docAccountId, md5("Wl202401"));
        Certification c = new Certification();
        c.docAccountId = refused.docAccountId;
        c.tenantId = 1015;
        c.status = 3;
        c.refusedReason = "执业证书照片不清晰，请重新上传";
        c.name = "王立";
        c.idCard = "310101198805061234";
        c.introduce = "全科医生";
        c.idCardFile.addAll(Arrays.asList(upload(photo(c.name, "身份证正面")), upload(photo(c.name, "身份证反面"))));
        c.certFile.add(upload(photo(c.name, "资格证书")));
        c.pracFile.add(upload(photo(c.name, "执业证书")));
        certifications.put(c.docAccountId + "@" + c.tenantId, c);
    }

    /** Keeps an uploaded file under a new id and returns the id. */
    String upload(byte[] content) {
        String id = "F" + (100001 + files.size());
        files.put(id, content);
        return id;
    }

    /** A document photo uploaded before the app ran: a small PNG, coloured after its owner and kind. */
    private static byte[] photo(String owner, String document) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(8, 5, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 5; y++) {
                image.setRGB(x, y, (owner + document).hashCode() & 0xFFFFFF);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The app's Md5Utils: MD5 as a positive number in hex, so leading zeros are dropped. */
    static String md5(String text) {
        try {
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            return new java.math.BigInteger(1, md.digest(text.getBytes())).toString(16);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
    /** The calls, meetings and files of FrameCalls. */
    final FrameCalls.Data frame = new FrameCalls.Data(files);
    /** The message area's data (ChatCalls). */
    ChatCalls.Data chat;
}
