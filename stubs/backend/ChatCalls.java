// Stands in for the internet hospital's backend, which can't be had: the calls of the message
// area (consult orders behind the chat groups, chat history, reply notices, quick replies, patient
// groups, care teams), answered from BackendStore and the request. A consult's chat group is
// named tenant + type marker + visit number (groupId below), as the app reads group ids. What the
// server sends into a group goes into its history and, through the IM's server side, into the IM.
package backend;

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
import static backend.BackendServer.str;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChatCalls {

    private static final Gson GSON = new Gson();
    /** The server's own IM account, which the cards it posts into a chat come from. */
    static final String SERVER_ACCOUNT = "administrator";

    /**
     * A message from another phone (a patient's or a colleague's, which can't be had here) into a
     * group: the IM carries it to the group and the server keeps it in the group's history.
     */
    public static void writes(String groupId, String fromAccount, String text) {
        synchronized (store()) {
            data().send(groupId, fromAccount, "TIMTextElem", "Text", text);
        }
    }

    /** A notice card (its JSON, as the app reads it) that the server posts into a group from its own account. */
    public static void notifies(String groupId, String card) {
        synchronized (store()) {
            data().send(groupId, SERVER_ACCOUNT, "TIMCustomElem", "Data", card);
        }
    }

    /**
     * The reply notices the server sent to a patient (their texts, oldest first): the patient's
     * phone can't be had here, so this is where a notice arrives.
     */
    public static List<String> noticesTo(String patientId) {
        List<String> texts = new ArrayList<>();
        BackendStore s = store();
        if (s == null) {
            return texts;
        }
        synchronized (s) {
            for (Map<String, Object> notice : s.chat.notices) {
                if (notice.get("patientId").equals(patientId)) {
                    texts.add((String) notice.get("answerContent"));
                }
            }
        }
        return texts;
    }

    /** One message of a group as the server keeps it (the app's MessageIM; msg is the IM's JSON). */
    static class Record {
        String id;
        String groupId;
        String fromAccount;
        int seq;
        LocalDateTime time;
        String msg;
    }

    /** One quick reply group of a doctor or a team: type 0 text, 1 image (content is then the file id). */
    static class QuickReplyGroup {
        String owner;
        String name;
        int type;
        List<String> entries = new ArrayList<>();
    }

    /** A doctor in a plan group's care team. */
    static class TeamMember {
        BackendStore.Doctor doctor;
        boolean leader;
        boolean outside;
        String nickName;
    }

    /** The chat group of a plan's patient and the care team in it. */
    static class TeamGroup {
        String id;
        BackendStore.Plan plan;
        BackendStore.Patient patient;
        String teamId;
        final List<TeamMember> members = new ArrayList<>();
    }

    /** The message area's data, kept with the store (BackendStore.chat). */
    static class Data {
        final Map<String, List<Record>> records = new LinkedHashMap<>();
        /** Main diagnoses written for a visit (by the web record form), by visit number. */
        final Map<String, List<String>> diagnoses = new HashMap<>();
        final List<QuickReplyGroup> quickReplies = new ArrayList<>();
        /** Reply notices sent to patients (getUnreadPatient), newest last. */
        final List<Map<String, Object>> notices = new ArrayList<>();
        /** Reminders of kind type sent to a group's patient (sendRemindPatientMsg): groupId, type. */
        final List<String[]> reminders = new ArrayList<>();
        /** Refusal reasons by group. */
        final Map<String, String> refusals = new HashMap<>();
        /** Video visit time reminders of a doctor: minutes before the end. */
        final Map<String, List<Integer>> videoReminders = new HashMap<>();
        /** Replies counted against plan orders, by order id. */
        final Map<String, Integer> orderCounts = new HashMap<>();
        /** Dictionary values: set code, item code, name. */
        final List<String[]> dictionary = new ArrayList<>();
        final Map<String, TeamGroup> teams = new LinkedHashMap<>();

        Data(BackendStore s) {
            s.tenants.get(1015).keys.put("TITAN_FACE_RECOGNITION_RECEIVE", "N");
            BackendStore.Arrangement video = s.arrangements.get(1);
            // an hour or two ago, so that messages sent now come after them
            record(s, video, video.patientId, 0, "TIMTextElem", "Text", "医生，最近血压有点高，降压药要不要调整？");
            record(s, video, s.doctors.get(video.doctorId).docAccountId, 5, "TIMTextElem", "Text",
                    "请把最近一周早晚的血压记录发给我。");
            Record image = record(s, video, video.patientId, 9, "TIMImageElem", null, null);
            Map<String, Object> picture = new LinkedHashMap<>();
            picture.put("Type", 1);
            picture.put("URL", "http://hospital1015.example/api-ih/titan-file/file/bp-record.jpg");
            picture.put("Width", 720);
            picture.put("Height", 1280);
            image.msg = msg(video.patientId, "TIMImageElem", "ImageInfoArray", Arrays.asList(picture));
            diagnoses.put(video.visitNumber, new ArrayList<>(Arrays.asList("原发性高血压")));
            quickReply("D1015001", "常用语", 0, "您好，我是张医生，请问有什么可以帮您？", "请按时服药，一周后复诊。");
            quickReply("D1015001", "用药提醒", 0, "降压药请每天早晨固定时间服用。");
            quickReply("TEAM1015001", "团队通知", 0, "健康管理团队已收到您的记录，稍后回复。");
            videoReminders.put("D1015001", Arrays.asList(5, 10));
            dictionary.add(new String[]{"THC_TITAN_CANCEL_REASON", "1", "医生临时有事，无法接诊"});
            dictionary.add(new String[]{"THC_TITAN_CANCEL_REASON", "2", "病情不适合线上诊疗，请线下就医"});
            dictionary.add(new String[]{"THC_TITAN_CANCEL_REASON", "3", "超出本人诊疗范围"});
            dictionary.add(new String[]{"THC-TEAM-FUNCTION", "1", "主诊医生"});
            dictionary.add(new String[]{"THC-TEAM-FUNCTION", "2", "健康管理师"});
            dictionary.add(new String[]{"THC-TEAM-FUNCTION", "3", "营养师"});
            colleague(s, "D1015003", "王海峰", "神经内科", "主治医师");
            colleague(s, "D1015004", "刘芳", "内分泌科", "副主任医师");
            BackendStore.Plan ihc = s.plans.get("PL1015001");
            TeamGroup team = new TeamGroup();
            team.plan = ihc;
            team.patient = s.patients.get(ihc.patientIds.get(0));
            team.id = s.doctors.get(ihc.doctorId).tenantId + "IC" + ihc.id + team.patient.id;
            team.teamId = s.doctors.get(ihc.doctorId).teamId;
            teamMember(team, s.doctors.get(ihc.doctorId), true);
            teamMember(team, s.doctors.get("D1015002"), false);
            teams.put(team.id, team);
        }

        private void colleague(BackendStore s, String id, String name, String department, String title) {
            BackendStore.Doctor d = new BackendStore.Doctor();
            d.id = id;
            d.tenantId = 1015;
            d.name = name;
            d.department = department;
            d.title = title;
            d.orgId = "ORG1015";
            d.teamId = "TEAM" + id;
            s.doctors.put(id, d);
        }

        private TeamMember teamMember(TeamGroup team, BackendStore.Doctor d, boolean leader) {
            TeamMember m = new TeamMember();
            m.doctor = d;
            m.leader = leader;
            team.members.add(m);
            return m;
        }

        private Record record(BackendStore s, BackendStore.Arrangement a, String from, int minute, String type,
                              String key, Object value) {
            Record r = new Record();
            r.groupId = groupId(s, a);
            List<Record> list = records.get(r.groupId);
            if (list == null) {
                list = new ArrayList<>();
                records.put(r.groupId, list);
            }
            r.seq = list.size() + 1;
            r.id = r.groupId + "-" + r.seq;
            r.fromAccount = from;
            r.time = LocalDateTime.now().withNano(0).minusHours(2).plusMinutes(minute);
            r.msg = key == null ? null : msg(from, type, key, value);
            list.add(r);
            return r;
        }

        private void quickReply(String owner, String name, int type, String... entries) {
            QuickReplyGroup g = new QuickReplyGroup();
            g.owner = owner;
            g.name = name;
            g.type = type;
            g.entries.addAll(Arrays.asList(entries));
            quickReplies.add(g);
        }

        /**
         * Adds a message the server sends into a group (recommended product, call notice, or one it
         * carries from another phone) to the history, and sends it through the IM numbered as there.
         */
        Record send(String groupId, String from, String type, String key, Object value) {
            List<Record> list = records.get(groupId);
            if (list == null) {
                list = new ArrayList<>();
                records.put(groupId, list);
            }
            Record r = new Record();
            r.groupId = groupId;
            r.seq = list.size() + 1;
            r.id = groupId + "-" + r.seq;
            r.fromAccount = from;
            r.time = LocalDateTime.now().withNano(0);
            r.msg = msg(from, type, key, value);
            list.add(r);
            TIMMessage m = new TIMMessage();
            if ("TIMTextElem".equals(type)) {
                TIMTextElem text = new TIMTextElem();
                text.setText((String) value);
                m.addElement(text);
            } else {
                TIMCustomElem custom = new TIMCustomElem();
                custom.setData(((String) value).getBytes());
                m.addElement(custom);
            }
            putIntoIm(groupId, imMembers(groupId));
            TIMManager.getInstance().sendGroupMessageAsServer(groupId, from, r.seq, m);
            return r;
        }
    }

    /**
     * The IM accounts the server put into a group, each with its profile's name: a consult's
     * doctor and patient, a plan group's care team and patient, a care team's members.
     */
    static Map<String, String> imMembers(String groupId) {
        Map<String, String> members = new LinkedHashMap<>();
        BackendStore.Arrangement a = byGroup(groupId);
        if (a != null) {
            members.putAll(consultMembers(store(), a));
        }
        TeamGroup plan = data().teams.get(groupId);
        if (plan != null) {
            for (TeamMember m : plan.members) {
                members.put(imAccount(m.doctor), m.doctor.name);
            }
            members.put(plan.patient.id, plan.patient.name);
        }
        FrameCalls.Team team = FrameCalls.data().teams.get(groupId);
        if (team != null) {
            for (FrameCalls.TeamMember m : team.doctors) {
                members.put(m.imAccountId, m.memberName);
            }
            for (FrameCalls.TeamMember m : team.patients) {
                members.put(m.imAccountId, m.memberName);
            }
        }
        return members;
    }

    /** A consult's doctor and patient: their IM accounts and names. */
    static Map<String, String> consultMembers(BackendStore s, BackendStore.Arrangement a) {
        Map<String, String> members = new LinkedHashMap<>();
        BackendStore.Doctor d = s.doctors.get(a.doctorId);
        members.put(d.docAccountId, d.name);
        members.put(a.patientId, s.patients.get(a.patientId).name);
        return members;
    }

    /** The server puts these accounts into an IM group and sets each one's profile: the name, no photo (no one has one here). */
    static void putIntoIm(String groupId, Map<String, String> members) {
        for (Map.Entry<String, String> m : members.entrySet()) {
            TIMFriendshipManager.getInstance().setProfileAsServer(m.getKey(), m.getValue(), "");
        }
        TIMGroupManager.getInstance().addGroupMembersAsServer(groupId, new ArrayList<>(members.keySet()));
    }

    /** A message in the IM's REST form: From_Account and one MsgBody element. */
    static String msg(String from, String type, String key, Object value) {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put(key, value);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("MsgType", type);
        body.put("MsgContent", content);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("From_Account", from);
        m.put("MsgBody", Arrays.asList(body));
        return GSON.toJson(m);
    }

    static BackendStore store() {
        return BackendServer.store;
    }

    static Data data() {
        return store().chat;
    }

    /** The type marker of a visit type's chat group (ChatTypeEnum), null when it has no chat. */
    static String marker(int visitType) {
        switch (visitType) {
            case 5: return "G";
            case 6: return "F";
            case 7: return "ZX";
            case 8: return "G";
            case 10: return "DW";
            case 11: return "DZ";
            case 12: return "SZ";
            default: return null;
        }
    }

    static String groupId(BackendStore s, BackendStore.Arrangement a) {
        String marker = marker(a.visitType);
        return marker == null ? null : s.doctors.get(a.doctorId).tenantId + marker + a.visitNumber;
    }

    static BackendStore.Arrangement byGroup(String groupId) {
        for (BackendStore.Arrangement a : store().arrangements) {
            if (groupId != null && groupId.equals(groupId(store(), a))) {
                return a;
            }
        }
        return null;
    }

    static BackendStore.Arrangement byVisit(String visitNumber) {
        for (BackendStore.Arrangement a : store().arrangements) {
            if (a.visitNumber.equals(visitNumber)) {
                return a;
            }
        }
        return null;
    }

    /** The consult order status the chat reads: 1 waiting, 3 in progress, 4 refused or cancelled, 5 finished. */
    static int status(BackendStore.Arrangement a) {
        switch (a.state) {
            case 1:
            case 2: return 1;
            case 3: return 3;
            case 4: return 5;
            default: return 4;
        }
    }

    /** The app's TeletextOrderInfo of a consult. */
    static Map<String, Object> order(BackendStore.Arrangement a) {
        BackendStore s = store();
        BackendStore.Patient p = s.patients.get(a.patientId);
        BackendStore.Doctor d = s.doctors.get(a.doctorId);
        BackendStore.Tenant t = s.tenants.get(d.tenantId);
        Map<String, Object> patient = new LinkedHashMap<>();
        patient.put("name", p.name);
        patient.put("sex", p.sex);
        patient.put("birthday", p.birthday.toString());
        patient.put("age", s.age(p.birthday));
        patient.put("ageShowText", s.ageText(p.birthday));
        patient.put("mobile", p.mobile);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("doctorName", d.name);
        info.put("department", d.department);
        info.put("departmentCode", d.departmentCode);
        info.put("orgId", d.orgId);
        info.put("orgName", t.name);
        info.put("tenantId", String.valueOf(t.id));
        info.put("tenantName", t.name);
        info.put("finishTime", 24L * 3600 * 1000);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", a.id);
        m.put("orderNo", groupId(s, a));
        m.put("visitNumber", a.visitNumber);
        m.put("visitType", a.visitType);
        m.put("subType", a.visitType == 8 ? 8 : 0);
        m.put("serviceId", String.valueOf(a.visitType));
        m.put("serviceName", BackendStore.visitTypeName(a.visitType));
        m.put("status", status(a));
        m.put("doctorId", d.id);
        m.put("patientId", p.id);
        m.put("patientMobile", p.mobile);
        m.put("question", a.symptom);
        m.put("createTime", a.date + " " + a.startTime + ":00");
        if (a.state >= 3) {
            m.put("answerTime", a.date + " " + a.startTime + ":00");
        }
        m.put("patientResp", patient);
        m.put("info", info);
        return m;
    }

    /** The consult of the request's orderNo, checked to be the calling doctor's. */
    static BackendStore.Arrangement ownConsult(BackendServer.Call c) {
        BackendStore.Arrangement a = byGroup(str(c.body, "orderNo"));
        BackendStore.Doctor d = doctor(c, null);
        return a == null || d == null || !a.doctorId.equals(d.id) ? null : a;
    }

    /** A doctor's IM account: the doctor account's, else the doctor id (doctors without an app account). */
    static String imAccount(BackendStore.Doctor d) {
        return d.docAccountId != null ? d.docAccountId : d.id;
    }

    static TeamMember memberOf(TeamGroup team, BackendStore.Doctor d) {
        for (TeamMember m : team.members) {
            if (d != null && m.doctor.id.equals(d.id)) {
                return m;
            }
        }
        return null;
    }

    static TeamMember leaderOf(TeamGroup team) {
        for (TeamMember m : team.members) {
            if (m.leader) {
                return m;
            }
        }
        return null;
    }

    /** The app's TeamPlan of a plan group, as the calling doctor sees it. */
    static Map<String, Object> teamPlan(TeamGroup team, BackendStore.Doctor caller) {
        BackendStore s = store();
        TeamMember me = memberOf(team, caller);
        List<Object> members = new ArrayList<>();
        List<Object> photos = new ArrayList<>();
        for (TeamMember m : team.members) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("memberId", m.doctor.id);
            info.put("memberName", m.doctor.name);
            info.put("nickName", m.nickName);
            info.put("skillsTitle2Name", m.doctor.title);
            info.put("profilePhoto", "");
            info.put("thcDoctorId", m.doctor.id);
            info.put("imAccountId", imAccount(m.doctor));
            info.put("isLeader", m.leader ? 1 : 0);
            info.put("isOutsideDoctor", m.outside ? 1 : 0);
            info.put("isPatientIm", 0);
            members.add(info);
            photos.add("");
        }
        BackendStore.Patient p = team.patient;
        Map<String, Object> patientMember = new LinkedHashMap<>();
        patientMember.put("memberId", p.id);
        patientMember.put("memberName", p.name);
        patientMember.put("patientId", p.id);
        patientMember.put("imAccountId", p.id);
        patientMember.put("sex", p.sex);
        patientMember.put("age", String.valueOf(s.age(p.birthday)));
        patientMember.put("isPatientIm", 1);
        Map<String, Object> patient = new LinkedHashMap<>();
        patient.put("patientId", p.id);
        patient.put("patientName", p.name);
        patient.put("sex", p.sex);
        patient.put("birthday", p.birthday.toString());
        patient.put("age", String.valueOf(s.age(p.birthday)));
        patient.put("patientPhoto", "");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", team.id);
        m.put("name", team.plan.name);
        m.put("groupName", team.plan.name + "-" + p.name);
        m.put("teamId", team.teamId);
        m.put("orderId", team.plan.id);
        m.put("doctorId", leaderOf(team) == null ? null : leaderOf(team).doctor.id);
        m.put("isLeader", me != null && me.leader ? 1 : 0);
        m.put("isOutsideDoctor", me != null && me.outside ? 1 : 0);
        m.put("memberInfoList", members);
        m.put("patientList", Arrays.asList(patientMember));
        m.put("doctorPhotos", photos);
        m.put("patient", patient);
        m.put("patientIm", patient);
        return m;
    }

    /** The doctors named by the request's imAccountInfoList, null when one is unknown. */
    static List<BackendStore.Doctor> accountsOf(BackendServer.Call c) {
        List<BackendStore.Doctor> found = new ArrayList<>();
        if (c.body.has("imAccountInfoList") && c.body.get("imAccountInfoList").isJsonArray()) {
            for (JsonElement e : c.body.getAsJsonArray("imAccountInfoList")) {
                String account = str(e.getAsJsonObject(), "imAccountId");
                BackendStore.Doctor match = null;
                for (BackendStore.Doctor d : store().doctors.values()) {
                    if (imAccount(d).equals(account)) {
                        match = d;
                    }
                }
                if (match == null) {
                    return null;
                }
                found.add(match);
            }
        }
        return found;
    }

    /** The request's team group, when the calling doctor is in its team. */
    static TeamGroup ownTeam(BackendServer.Call c, String groupId) {
        TeamGroup team = data().teams.get(groupId);
        return team == null || memberOf(team, doctor(c, null)) == null ? null : team;
    }

    /** The request's group, when it is the calling doctor's. */
    static BackendStore.Group ownGroup(BackendServer.Call c) {
        BackendStore.Group g = store().groups.get(str(c.body, "groupId"));
        BackendStore.Doctor d = doctor(c, null);
        return g == null || d == null || !g.doctorId.equals(d.id) ? null : g;
    }

    /** The request's patientIds among the group doctor's patients, null when one is not. */
    static List<BackendStore.Patient> patientsOf(BackendServer.Call c, BackendStore.Group g) {
        List<BackendStore.Patient> found = new ArrayList<>();
        if (c.body.has("patientIds") && c.body.get("patientIds").isJsonArray()) {
            for (JsonElement id : c.body.getAsJsonArray("patientIds")) {
                BackendStore.Patient p = store().patients.get(id.getAsString());
                if (p == null || !p.doctorId.equals(g.doctorId)) {
                    return null;
                }
                found.add(p);
            }
        }
        return found;
    }

    static Map<String, Object> member(String userId, String nick, String type) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", userId);
        m.put("nick", nick);
        m.put("faceUrl", "");
        m.put("userTypeEnum", type);
        return m;
    }

    static void register() {
        // Dictionary values by set code (refusal reasons, team functions).
        on("POST", DOCTOR + "getValueListBySetCode", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                List<String> codes = new ArrayList<>();
                if (c.body.has("setCode") && c.body.get("setCode").isJsonArray()) {
                    for (JsonElement code : c.body.getAsJsonArray("setCode")) {
                        codes.add(code.getAsString());
                    }
                }
                List<Object> items = new ArrayList<>();
                for (String[] value : data().dictionary) {
                    if (codes.contains(value[0])) {
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("id", value[0] + "-" + value[1]);
                        m.put("setCode", value[0]);
                        m.put("code", value[1]);
                        m.put("name", value[2]);
                        items.add(m);
                    }
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("resultList", items);
                return ok(m);
            }
        });

        // The consult order behind a chat group and the doctor's actions on it.
        on("GET", IH + "counselDetail", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                BackendStore.Arrangement a = byGroup(c.query.get("id"));
                return a == null ? fail("订单不存在") : ok(order(a));
            }
        });
        on("POST", IH + "receiveTeletext", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                BackendStore.Arrangement a = ownConsult(c);
                if (a == null) {
                    return fail("订单不存在");
                }
                if (status(a) != 1) {
                    return fail("该订单不是待接诊状态");
                }
                a.state = 3;
                return ok(order(a));
            }
        });
        on("POST", IH + "refuseTeletext", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                BackendStore.Arrangement a = ownConsult(c);
                if (a == null) {
                    return fail("订单不存在");
                }
                if (status(a) != 1) {
                    return fail("该订单不是待接诊状态");
                }
                String reason = nonEmpty(str(c.body, "cancelReason"));
                if (reason == null) {
                    return fail("请选择拒诊原因");
                }
                a.state = -1;
                data().refusals.put(groupId(store(), a), reason);
                return ok(order(a));
            }
        });
        on("POST", IH + "finishTeletext", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                BackendStore.Arrangement a = ownConsult(c);
                if (a == null) {
                    return fail("订单不存在");
                }
                if (status(a) != 3) {
                    return fail("该订单不在问诊中");
                }
                a.state = 4;
                return ok(order(a));
            }
        });
        on("POST", IH + "v1.1/queryMainDiagnoses", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                List<String> found = data().diagnoses.get(str(c.body, "visitId"));
                List<Object> list = new ArrayList<>();
                if (found != null) {
                    for (String name : found) {
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("diagnoseName", name);
                        list.add(m);
                    }
                }
                return ok(list);
            }
        });
        on("POST", IH + "arrange/v4.11.1/appointment/detail", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                BackendStore.Arrangement a = byVisit(str(c.body, "visitNumber"));
                if (a == null) {
                    return fail("就诊记录不存在");
                }
                Map<String, Object> inquiry = store().inquiry(a);
                Map<String, Object> m = new LinkedHashMap<>();
                for (String key : Arrays.asList("dateStr", "startTimeStr", "deptId", "deptName", "organId",
                        "organName", "patientId", "patientName")) {
                    m.put(key, inquiry.get(key));
                }
                m.put("apptType", String.valueOf(a.visitType));
                m.put("faceUrl", "");
                return ok(m);
            }
        });

        // What the chat toolbar may offer: products, records and prescriptions.
        on("GET", IH + "getGoodsAllow", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                BackendStore.Doctor d = doctor(c, null);
                return ok(String.valueOf(d != null && d.shopToken != null));
            }
        });
        on("GET", CMS + "admin/v1.1/checkDoctorPrescription", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                BackendStore.Doctor d = doctor(c, c.query.get("doctorId"));
                boolean allowed = false;
                if (d != null) {
                    for (BackendStore.Service s : d.services) {
                        allowed |= s.openPrescription == 1 && s.status == 1;
                    }
                }
                return ok(String.valueOf(allowed));
            }
        });
        on("POST", CMS + "getVideoVisitTimeRemindSet", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                BackendStore.Doctor d = doctor(c, null);
                List<Integer> minutes = d == null ? null : data().videoReminders.get(d.id);
                List<Object> setList = new ArrayList<>();
                if (minutes != null) {
                    for (Integer minute : minutes) {
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("timevalue", minute);
                        setList.add(m);
                    }
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("videoVisitTimeRemind", !setList.isEmpty());
                m.put("setList", setList);
                return ok(m);
            }
        });

        // Chat history kept by the server: the pageSize records before seq (0: the newest), oldest first.
        on("POST", IH + "getImRecordList", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                String groupId = nonEmpty(str(c.body, "groupId"));
                if (groupId == null) {
                    return fail("群组ID为空");
                }
                int seq = num(c.body, "seq", 0);
                int size = num(c.body, "pageSize", 200);
                List<Record> all = data().records.get(groupId);
                List<Object> page = new ArrayList<>();
                if (all != null) {
                    List<Record> before = new ArrayList<>();
                    for (Record r : all) {
                        if (seq <= 0 || r.seq < seq) {
                            before.add(r);
                        }
                    }
                    for (Record r : before.subList(Math.max(before.size() - size, 0), before.size())) {
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("id", r.id);
                        m.put("groupId", r.groupId);
                        m.put("fromAccount", r.fromAccount);
                        m.put("msgSeq", r.seq);
                        m.put("msgCount", 1);
                        m.put("msgTimestamp", r.time.format(BackendStore.TIME));
                        m.put("msg", r.msg);
                        page.add(m);
                    }
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("totalCount", all == null ? 0 : all.size());
                m.put("resultList", page);
                return ok(m);
            }
        });

        // Reply notices to the patient of a group.
        on("GET", DOCTOR + "getGroupMember2", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                BackendStore.Arrangement a = byGroup(c.query.get("groupId"));
                if (a == null) {
                    return fail("群组不存在");
                }
                BackendStore.Doctor d = store().doctors.get(a.doctorId);
                BackendStore.Patient p = store().patients.get(a.patientId);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put(d.docAccountId, member(d.docAccountId, d.name, "DOCTOR"));
                m.put(p.id, member(p.id, p.name, "MEMBER"));
                return ok(m);
            }
        });
        on("POST", DOCTOR + "getUnreadPatient", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                BackendStore.Arrangement a = byGroup(str(c.body, "groupId"));
                if (a == null || !a.patientId.equals(str(c.body, "patientId"))) {
                    return fail("患者不在该群组中");
                }
                JsonObject consult = c.body.getAsJsonObject("consultRequest");
                JsonObject content = consult == null ? null : consult.getAsJsonObject("content");
                if (content == null || nonEmpty(str(content, "answerContent")) == null) {
                    return fail("提醒内容为空");
                }
                Map<String, Object> notice = new LinkedHashMap<>();
                notice.put("groupId", str(c.body, "groupId"));
                notice.put("patientId", a.patientId);
                notice.put("answerContent", str(content, "answerContent"));
                notice.put("doctorName", str(content, "doctorName"));
                notice.put("answerTime", str(content, "answerTime"));
                data().notices.add(notice);
                return ok(notice);
            }
        });
        // A notice that the doctor is writing or calling, to a patient of one of their consults or plan groups.
        on("POST", DOCTOR + "imSendToMember", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                BackendStore.Doctor d = doctor(c, null);
                String patientId = str(c.body, "patientId");
                boolean known = false;
                for (BackendStore.Arrangement a : store().arrangements) {
                    known |= d != null && a.doctorId.equals(d.id) && a.patientId.equals(patientId);
                }
                for (TeamGroup team : data().teams.values()) {
                    known |= team.patient.id.equals(patientId) && memberOf(team, d) != null;
                }
                if (!known) {
                    return fail("患者不是您的问诊或团队患者");
                }
                Map<String, Object> notice = new LinkedHashMap<>();
                notice.put("patientId", patientId);
                notice.put("answerContent", d.name + "医生给您发来了消息，请及时查看");
                notice.put("doctorName", d.name);
                notice.put("answerTime", LocalDateTime.now().withNano(0).format(BackendStore.TIME));
                data().notices.add(notice);
                return ok("发送成功");
            }
        });
        on("POST", MARKET + "planOrderCount/countByOrderId", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                String orderId = nonEmpty(str(c.body, "orderId"));
                if (orderId == null || !store().plans.containsKey(orderId)) {
                    return fail("订单不存在");
                }
                Integer count = data().orderCounts.get(orderId);
                data().orderCounts.put(orderId, count == null ? 1 : count + 1);
                return ok(data().orderCounts.get(orderId));
            }
        });

        // Toolbar functions that tell the patient something through the server.
        on("POST", DOCTOR + "sendRemindPatientMsg", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                String groupId = str(c.body, "groupId");
                if (byGroup(groupId) == null) {
                    return fail("群组不存在");
                }
                data().reminders.add(new String[]{groupId, String.valueOf(num(c.body, "type", 0))});
                return ok(true);
            }
        });
        on("POST", DOCTOR + "recommendedProducts", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                BackendStore.Doctor d = doctor(c, null);
                String groupId = str(c.body, "groupId");
                if (d == null || byGroup(groupId) == null) {
                    return fail("群组不存在");
                }
                if (d.shopToken == null || !d.shopToken.equals(str(c.body, "shopToken"))) {
                    return fail("店铺信息有误");
                }
                Map<String, Object> content = new LinkedHashMap<>();
                content.put("goodsId", str(c.body, "goodsId"));
                content.put("goodsName", str(c.body, "name"));
                content.put("icon", str(c.body, "icon"));
                content.put("markingPrice", c.body.get("markingPrice").getAsDouble());
                content.put("price", str(c.body, "price"));
                Map<String, Object> card = new LinkedHashMap<>();
                card.put("type", "GOODS");
                card.put("show", 1);
                card.put("content", content);
                Record r = data().send(groupId, SERVER_ACCOUNT, "TIMCustomElem", "Data", GSON.toJson(card));
                return ok(r.id);
            }
        });

        // Quick replies: the doctor's own (docId empty) or a team's (docId = team id).
        on("GET", DOCTOR + "doctorQuickReply/replyList", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                String owner = nonEmpty(c.query.get("docId"));
                if (owner == null) {
                    BackendStore.Doctor d = doctor(c, null);
                    owner = d == null ? null : d.id;
                }
                List<Object> groups = new ArrayList<>();
                for (QuickReplyGroup g : data().quickReplies) {
                    if (g.owner.equals(owner)) {
                        List<Object> entries = new ArrayList<>();
                        for (String entry : g.entries) {
                            Map<String, Object> e = new LinkedHashMap<>();
                            e.put("content", g.type == 0 ? entry : "");
                            e.put("fileId", g.type == 1 ? entry : "");
                            entries.add(e);
                        }
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("groupName", g.name);
                        m.put("type", g.type);
                        m.put("quickReplyEntities", entries);
                        groups.add(m);
                    }
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("resultList", groups);
                return ok(m);
            }
        });

        // Patient groups of the doctor: add patients to a group, remove one.
        on("POST", IH + "c-union/doctor/group/createGroupPatientByPatient", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                BackendStore.Group g = ownGroup(c);
                if (g == null) {
                    return fail("分组不存在");
                }
                List<BackendStore.Patient> found = patientsOf(c, g);
                if (found == null || found.isEmpty()) {
                    return fail("请选择需要添加的患者");
                }
                for (BackendStore.Patient p : found) {
                    if (!p.groupIds.contains(g.id)) {
                        p.groupIds.add(g.id);
                    }
                }
                return ok(store().patients(g.doctorId, g.id).size());
            }
        });
        on("POST", IH + "c-union/doctor/group/delGroupPatient", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                BackendStore.Group g = ownGroup(c);
                if (g == null) {
                    return fail("分组不存在");
                }
                List<BackendStore.Patient> found = patientsOf(c, g);
                if (found == null || found.isEmpty()) {
                    return fail("患者不存在");
                }
                for (BackendStore.Patient p : found) {
                    p.groupIds.remove(g.id);
                }
                return ok(store().patients(g.doctorId, g.id).size());
            }
        });

        // Care teams of plan groups: the team, the doctors to add, add/remove, captain, own nickname.
        on("GET", CMS + "plan/getTeamMemberExtendInfoByGroupId", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                TeamGroup team = ownTeam(c, c.query.get("id"));
                Map<String, Object> careTeam = FrameCalls.team(c.query.get("id"));
                return team != null ? ok(teamPlan(team, doctor(c, null))) : careTeam != null ? ok(careTeam) : fail("群组不存在");
            }
        });
        // A care team by id: its doctors, each with the team function code (THC-TEAM-FUNCTION) the
        // app names: the captain of one of the team's plan groups is the attending doctor (1), the
        // others health managers (2).
        on("GET", CMS + "getById", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                List<Object> members = new ArrayList<>();
                for (BackendStore.Doctor d : store().doctors.values()) {
                    if (d.teamId.equals(c.query.get("id")) && c.tenant != null && d.tenantId == c.tenant.id) {
                        boolean captain = false;
                        for (TeamGroup team : data().teams.values()) {
                            TeamMember member = memberOf(team, d);
                            captain |= team.teamId.equals(d.teamId) && member != null && member.leader;
                        }
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("doctorId", d.id);
                        m.put("doctorName", d.name);
                        m.put("teamFunction", captain ? "1" : "2");
                        members.add(m);
                    }
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", c.query.get("id"));
                m.put("members", members);
                return members.isEmpty() ? fail("团队不存在") : ok(m);
            }
        });
        on("GET", CMS + "plan/getTeamMemberByGroupId", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                TeamGroup team = ownTeam(c, c.query.get("id"));
                return team == null ? fail("群组不存在") : ok(teamPlan(team, doctor(c, null)));
            }
        });
        on("POST", CMS + "searchTitanDoctor", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                BackendStore.Doctor me = doctor(c, null);
                if (me == null) {
                    return fail("医生不存在");
                }
                String name = nonEmpty(str(c.body, "name"));
                List<BackendStore.Doctor> all = new ArrayList<>();
                for (BackendStore.Doctor d : store().doctors.values()) {
                    if (d.tenantId == me.tenantId && (name == null || d.name.contains(name))) {
                        all.add(d);
                    }
                }
                List<Object> items = new ArrayList<>();
                for (Object o : BackendServer.page(all, num(c.body, "offset", 0), num(c.body, "pagesize", 20))) {
                    BackendStore.Doctor d = (BackendStore.Doctor) o;
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", d.id);
                    m.put("name", d.name);
                    m.put("docAccountId", imAccount(d));
                    m.put("skillsTitle2Name", d.title);
                    m.put("ihStaffSubjectName", d.department);
                    m.put("tenantId", String.valueOf(d.tenantId));
                    m.put("faceUrl", "");
                    m.put("isOutsideDoctor", d.teamId.equals(me.teamId) ? 0 : 1);
                    items.add(m);
                }
                return ok(BackendServer.list(all.size(), items));
            }
        });
        on("POST", CMS + "addTeamOutsideMember", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                TeamGroup team = ownTeam(c, str(c.body, "groupId"));
                List<BackendStore.Doctor> added = accountsOf(c);
                if (team == null) {
                    return fail("群组不存在");
                }
                if (added == null || added.isEmpty()) {
                    return fail("请选择需要添加的成员");
                }
                for (BackendStore.Doctor d : added) {
                    if (memberOf(team, d) != null) {
                        return fail(d.name + "已在团队中");
                    }
                }
                for (BackendStore.Doctor d : added) {
                    data().teamMember(team, d, false).outside = true;
                }
                return ok(team.members.size());
            }
        });
        on("POST", CMS + "deleteTeamOutsideMember", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                TeamGroup team = ownTeam(c, str(c.body, "groupId"));
                List<BackendStore.Doctor> removed = accountsOf(c);
                if (team == null) {
                    return fail("群组不存在");
                }
                if (removed == null || removed.isEmpty()) {
                    return fail("请选择需要移除的成员");
                }
                for (BackendStore.Doctor d : removed) {
                    TeamMember m = memberOf(team, d);
                    if (m == null || !m.outside) {
                        return fail("只能移除外部医生");
                    }
                }
                for (BackendStore.Doctor d : removed) {
                    team.members.remove(memberOf(team, d));
                }
                return ok(team.members.size());
            }
        });
        on("POST", CMS + "transferCaptainRight", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                TeamGroup team = ownTeam(c, str(c.body, "groupId"));
                if (team == null) {
                    return fail("群组不存在");
                }
                TeamMember me = memberOf(team, doctor(c, null));
                TeamMember next = memberOf(team, store().doctors.get(str(c.body, "newCaptainId")));
                if (!me.leader) {
                    return fail("只有群主可以转让");
                }
                if (next == null || next.outside || next == me) {
                    return fail("请选择团队中的其他医生");
                }
                me.leader = false;
                next.leader = true;
                return ok(next.doctor.id);
            }
        });
        on("POST", CMS + "setMemberNickName", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                TeamGroup team = ownTeam(c, str(c.body, "groupId"));
                String nickName = nonEmpty(str(c.body, "nickName"));
                if (team == null) {
                    return fail("群组不存在");
                }
                if (nickName == null) {
                    return fail("昵称不能为空");
                }
                memberOf(team, doctor(c, null)).nickName = nickName;
                return ok(nickName);
            }
        });

        // Upload signature for a chat video (the cloud upload itself is a stand-in in the app).
        on("POST", DOCTOR + "getVideoSignature", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                long now = System.currentTimeMillis() / 1000;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("signature", c.session.docAccountId + "-" + now + "-" + Integer.toHexString(
                        (c.session.token + now).hashCode()));
                return ok(m);
            }
        });
    }
}
