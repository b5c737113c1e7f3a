// Stands in for the internet hospital's backend, which can't be had: the calls of the video calls
// and meetings, the face check, the speech-to-text record and the file downloads (framework area),
// answered from BackendStore and the data kept here (BackendStore.frame): call rooms and their
// states, the meeting accounts, the care teams of IM groups, face checks, speech records and files.
// A state the other side of a call reports reaches the doctor's IM as the server sends it there.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class FrameCalls {

    static final String MEETING = "/api-ih/titan-meeting/";
    static final String THC = "/api-ih/thc-platform-core/";
    /** The teleconference service's tenant: its calls are made as this tenant. */
    static final String MEETING_TENANT = "1006";

    /** Live states a call reports: cancel, refuse, end, start, waiting, no response. */
    static final List<Integer> LIVE_STATES = Arrays.asList(1, 2, 3, 4, 5, -1);
    /** States after which a room takes no more reports: cancel, refuse, end, no response. */
    static final List<Integer> CLOSING_STATES = Arrays.asList(1, 2, 3, -1);
    /** The text of each live state in the call notices (LIVE_STATUS_NOTIFY), as LIVE_STATES. */
    static final List<String> STATE_TEXTS = Arrays.asList("已取消", "已拒绝", "已结束", "已接通", "邀请你视频通话", "无人接听");

    /** A video call room: 1:1 (operateType 0) or an IM group's call (operateType 1). */
    static class LiveRoom {
        String roomId;
        String groupId;
        int operateType;
        /** The states reported, in order, with the account that reported each. */
        List<Integer> states = new ArrayList<>();
        List<String> reporters = new ArrayList<>();

        /** A 1:1 call ends with any closing state; a group call only when it is ended (3). */
        boolean closed() {
            int last = states.isEmpty() ? 0 : states.get(states.size() - 1);
            return operateType == 1 ? last == 3 : CLOSING_STATES.contains(last);
        }
    }

    /** A member of the teleconference service (tenant 1006). */
    static class MeetUser {
        String id;
        String imAccount;
        String docAccountId;
        String name;
        String hospital;
        String departmentName;
        String title;
        /** 2 doctor, 3 patient. */
        int type;
    }

    /** A member of an IM group's care team: a doctor, or the patient. */
    static class TeamMember {
        String memberId;
        String memberName;
        String nickName;
        String imAccountId;
        String thcDoctorId;
        String patientId;
        int isLeader;
    }

    static class Team {
        String groupId;
        List<TeamMember> doctors = new ArrayList<>();
        List<TeamMember> patients = new ArrayList<>();
    }

    /** The data of these calls, one per store. */
    static class Data {
        final Map<String, LiveRoom> rooms = new LinkedHashMap<>();
        final Map<String, MeetUser> meetUsers = new LinkedHashMap<>();
        /** The meeting IM signature issued to each login token. */
        final Map<String, String> meetSigs = new LinkedHashMap<>();
        final Map<String, Team> teams = new LinkedHashMap<>();
        /** ID card numbers of the doctors, by doctor id. */
        final Map<String, String> cardNumbers = new LinkedHashMap<>();
        /**
         * Face checks by bizId: the doctor checked, the way chosen, the app's back link and the
         * status (2 not finished, 1 passed, 0 cancelled).
         */
        final Map<String, String[]> faces = new LinkedHashMap<>();
        /** Speech-to-text uses: tenantId, orgName, userId, userName, useSec. */
        final List<String[]> voiceRecords = new ArrayList<>();
        /** The store's files under titan-file/file/ (SsoCalls serves them), by file name. */
        final Map<String, byte[]> files;

        Data(Map<String, byte[]> files) {
            this.files = files;
            meetUser("MU1006001", "IM1006001", "DA100001", "张明远", "仁济互联网医院", "心血管内科", "主任医师", 2);
            meetUser("MU1006002", "IM1006002", null, "李静", "仁济互联网医院", "心血管内科", "副主任医师", 2);
            meetUser("MU1006003", "IM1006003", null, "王建国", "", "", "", 3);

            Team t = new Team();
            t.groupId = "IC1015001";
            t.doctors.add(member("D1015001", "张明远", "张医生", "DA100001", "D1015001", null, 1));
            t.doctors.add(member("D1015002", "李静", "李医生", "DA100002", "D1015002", null, 0));
            t.patients.add(member("P1015001", "王建国", "王建国", "PA1015001", null, "P1015001", 0));
            teams.put(t.groupId, t);
            // A group call the colleague has started in the team's group and is ringing.
            LiveRoom r = new LiveRoom();
            r.roomId = "880001";
            r.groupId = t.groupId;
            r.operateType = 1;
            r.states.add(5);
            r.reporters.add("DA100002");
            rooms.put(r.roomId, r);

            cardNumbers.put("D1015001", "310101197503124512");

            files.put("F1015001.xlsx", "姓名,项目,结果\n王建国,血压,150/95\n".getBytes(StandardCharsets.UTF_8));
            files.put("F1015002.xlsx", "项目,结果,单位\n血糖,6.1,mmol/L\n".getBytes(StandardCharsets.UTF_8));
        }

        private void meetUser(String id, String imAccount, String docAccountId, String name, String hospital,
                              String department, String title, int type) {
            MeetUser u = new MeetUser();
            u.id = id;
            u.imAccount = imAccount;
            u.docAccountId = docAccountId;
            u.name = name;
            u.hospital = hospital;
            u.departmentName = department;
            u.title = title;
            u.type = type;
            meetUsers.put(imAccount, u);
        }

        private TeamMember member(String memberId, String name, String nickName, String imAccountId,
                                  String doctorId, String patientId, int isLeader) {
            TeamMember m = new TeamMember();
            m.memberId = memberId;
            m.memberName = name;
            m.nickName = nickName;
            m.imAccountId = imAccountId;
            m.thcDoctorId = doctorId;
            m.patientId = patientId;
            m.isLeader = isLeader;
            return m;
        }

        /** Makes an account without a member of the meeting service its member (a doctor), as its meeting login does. */
        void enrol(BackendStore.Account a) {
            if (meetUserOfAccount(a.docAccountId) == null) {
                int n = meetUsers.size() + 1;
                meetUser(String.format("MU1006%03d", n), String.format("IM1006%03d", n), a.docAccountId, a.displayName,
                        "", "", "", 2);
            }
        }

        MeetUser meetUserOfAccount(String docAccountId) {
            for (MeetUser u : meetUsers.values()) {
                if (docAccountId != null && docAccountId.equals(u.docAccountId)) {
                    return u;
                }
            }
            return null;
        }
    }

    static Data data() {
        return BackendServer.store.frame;
    }

    /** The live states reported for a call room, in order (empty when none was reported). */
    public static List<Integer> liveStates(String roomId) {
        BackendStore s = BackendServer.store;
        if (s == null) {
            return new ArrayList<>();
        }
        synchronized (s) {
            LiveRoom room = s.frame.rooms.get(roomId);
            return room == null ? new ArrayList<Integer>() : new ArrayList<>(room.states);
        }
    }

    /** The speech-to-text uses recorded: tenantId, orgName, userId, userName, useSec each. */
    public static List<String[]> voiceRecords() {
        BackendStore s = BackendServer.store;
        if (s == null) {
            return new ArrayList<>();
        }
        synchronized (s) {
            return new ArrayList<>(s.frame.voiceRecords);
        }
    }

    /** Content of a stored file (what a download of it must give), or null. */
    public static byte[] file(String fileName) {
        BackendStore s = BackendServer.store;
        if (s == null) {
            return null;
        }
        synchronized (s) {
            byte[] f = s.files.get(fileName);
            return f == null ? null : f.clone();
        }
    }

    /** The push client id registered for an account, or null. */
    public static String pushClientId(String docAccountId) {
        BackendStore s = BackendServer.store;
        if (s == null) {
            return null;
        }
        synchronized (s) {
            BackendStore.Account a = s.accounts.get(docAccountId);
            return a == null ? null : a.pushClientId;
        }
    }

    static Object liveState(BackendServer.Call c, int operateType) {
        String resource = BackendServer.nonEmpty(BackendServer.str(c.body, "resource"));
        String roomId = BackendServer.nonEmpty(BackendServer.str(c.body, "roomId"));
        int status = BackendServer.num(c.body, "status", 0);
        if (resource == null || !resource.equals(c.session.docAccountId)) {
            return BackendServer.fail("账号与登录信息不一致");
        }
        if (roomId == null || !roomId.matches("\\d{1,9}")) {
            return BackendServer.fail("房间号不正确");
        }
        if (!LIVE_STATES.contains(status)) {
            return BackendServer.fail("通话状态不正确");
        }
        LiveRoom room = data().rooms.get(roomId);
        if (room == null) {
            room = new LiveRoom();
            room.roomId = roomId;
            room.operateType = operateType;
            room.groupId = BackendServer.nonEmpty(BackendServer.str(c.body, "groupId"));
            data().rooms.put(roomId, room);
        } else if (room.closed()) {
            return BackendServer.fail("通话已结束");
        }
        room.states.add(status);
        room.reporters.add(resource);
        return BackendServer.ok(roomId);
    }

    /**
     * The other side of a call (the patient, or a colleague in a group call: their phones can't be
     * had here) reports a state, as its app calls changeTRTCLiveState; the server tells the room's
     * group through the IM (LIVE_STATUS_NOTIFY from that account).
     */
    public static void liveStateBy(String account, String roomId, int status) {
        synchronized (BackendServer.store) {
            LiveRoom room = data().rooms.get(roomId);
            if (room == null || room.groupId == null || room.closed() || !LIVE_STATES.contains(status)) {
                throw new IllegalStateException("no call to change in room " + roomId);
            }
            room.states.add(status);
            room.reporters.add(account);
            ChatCalls.data().send(room.groupId, account, "TIMCustomElem", "Data", liveNotice(account, room, status));
        }
    }

    /**
     * A colleague starts a group call in a care team's group, as their app calls
     * createMultiplePersonGroup: the room rings (state 5 from them) and the server rings each
     * invited member through the IM. Answers the room id.
     */
    public static String groupCallBy(String account, String groupId, String... invited) {
        synchronized (BackendServer.store) {
            Team team = data().teams.get(groupId);
            if (team == null || teamMember(team, account) == null) {
                throw new IllegalStateException(account + " is in no care team of " + groupId);
            }
            LiveRoom room = newRoom(groupId, 1);
            room.states.add(5);
            room.reporters.add(account);
            ring(account, room, Arrays.asList(invited));
            return room.roomId;
        }
    }

    /** The server rings each invited member of a group call through the IM (one-to-one from the caller). */
    static void ring(String account, LiveRoom room, List<String> invited) {
        for (String member : invited) {
            TIMCustomElem ring = new TIMCustomElem();
            ring.setData(liveNotice(account, room, 5).getBytes());
            TIMMessage m = new TIMMessage();
            m.addElement(ring);
            TIMManager.getInstance().sendC2CMessageAsServer(account, member, m);
        }
    }

    /**
     * The doctor's group call in a group of theirs (createMultiplePersonGroup: a new room;
     * inviateMember: the room of the call going on): the invited doctors and members (tlsId) must be
     * in the group; each is rung. Answers the room and the doctor's live signature.
     */
    static Object groupCall(BackendServer.Call c, boolean create) {
        String groupId = BackendServer.str(c.body, "groupId");
        if (!c.session.docAccountId.equals(BackendServer.str(c.body, "userID"))) {
            return BackendServer.fail("账号与登录信息不一致");
        }
        Set<String> members = ChatCalls.imMembers(groupId).keySet();
        if (!members.contains(c.session.docAccountId)) {
            return BackendServer.fail("群组不存在");
        }
        List<String> invited = tlsIds(c.body, "doctors", "members");
        if (invited.isEmpty() || !members.containsAll(invited)) {
            return BackendServer.fail("成员不在该群组中");
        }
        LiveRoom room = create ? newRoom(groupId, 1) : data().rooms.get(BackendServer.str(c.body, "roomId"));
        if (room == null || room.operateType != 1 || room.closed() || !groupId.equals(room.groupId)) {
            return BackendServer.fail("当前群视频已经结束");
        }
        ring(c.session.docAccountId, room, invited);
        return BackendServer.ok(session(c, room));
    }

    /** The IM accounts (tlsId) of the people a call request names in these lists. */
    static List<String> tlsIds(JsonObject body, String... lists) {
        List<String> ids = new ArrayList<>();
        for (String list : lists) {
            if (body.has(list) && body.get(list).isJsonArray()) {
                for (JsonElement m : body.getAsJsonArray(list)) {
                    ids.add(BackendServer.str(m.getAsJsonObject(), "tlsId"));
                }
            }
        }
        return ids;
    }

    /** A call room as the app joins it: the room and the doctor's live signature. */
    static Map<String, Object> session(BackendServer.Call c, LiveRoom room) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("fromAccount", c.session.docAccountId);
        m.put("liveUserSig", c.session.liveSig);
        m.put("roomID", room.roomId);
        m.put("groupId", room.groupId);
        return m;
    }

    static TeamMember teamMember(Team team, String imAccountId) {
        for (TeamMember m : team.doctors) {
            if (m.imAccountId.equals(imAccountId)) {
                return m;
            }
        }
        return null;
    }

    /** A new call room (an unused number) of the group. */
    static LiveRoom newRoom(String groupId, int operateType) {
        int n = 750001;
        while (data().rooms.containsKey(String.valueOf(n))) {
            n++;
        }
        LiveRoom room = new LiveRoom();
        room.roomId = String.valueOf(n);
        room.groupId = groupId;
        room.operateType = operateType;
        data().rooms.put(room.roomId, room);
        return room;
    }

    /** The call notice of a state (the app's GroupVideo: info.doctor is the state's text). */
    static String liveNotice(String account, LiveRoom room, int status) {
        Team team = data().teams.get(room.groupId);
        TeamMember member = team == null ? null : teamMember(team, account);
        BackendStore.Patient patient = BackendServer.store.patients.get(account);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("doctor", STATE_TEXTS.get(LIVE_STATES.indexOf(status)));
        info.put("status", status);
        info.put("nick", member != null ? member.memberName : patient != null ? patient.name : account);
        info.put("faceUrl", "");
        info.put("groupId", room.groupId);
        info.put("roomId", room.roomId);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("type", "status_change");
        content.put("info", info);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", "LIVE_STATUS_NOTIFY");
        m.put("show", 1);
        m.put("content", content);
        return new Gson().toJson(m);
    }

    static Map<String, Object> meetUserId(MeetUser u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("name", u.name);
        m.put("hospital", u.hospital);
        m.put("departmentName", u.departmentName);
        m.put("title", u.title);
        m.put("type", u.type);
        return m;
    }

    static Map<String, Object> teamMember(TeamMember t, int isPatientIm) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("memberId", t.memberId);
        m.put("memberName", t.memberName);
        m.put("nickName", t.nickName);
        m.put("imAccountId", t.imAccountId);
        m.put("thcDoctorId", t.thcDoctorId);
        m.put("patientId", t.patientId);
        m.put("isLeader", t.isLeader);
        m.put("isPatientIm", isPatientIm);
        BackendStore.Patient p = t.patientId == null ? null : BackendServer.store.patients.get(t.patientId);
        if (p != null) {
            m.put("sex", p.sex);
            m.put("age", String.valueOf(BackendServer.store.age(p.birthday)));
        }
        return m;
    }

    /**
     * The care team of an IM group (ChatCalls serves plan/getTeamMemberExtendInfoByGroupId and
     * answers with this for the groups that are no plan's chat), or null when there is none.
     */
    static Map<String, Object> team(String groupId) {
        Team t = data().teams.get(groupId);
        if (t == null) {
            return null;
        }
        List<Object> doctors = new ArrayList<>();
        for (TeamMember m : t.doctors) {
            doctors.add(teamMember(m, 0));
        }
        List<Object> patients = new ArrayList<>();
        for (TeamMember m : t.patients) {
            patients.add(teamMember(m, 1));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("memberInfoList", doctors);
        m.put("patientList", patients);
        return m;
    }

    static void register() {
        // Video calls: the live state of a 1:1 call and of a group call; whether a group call is
        // still on; the signature for joining a group call.
        BackendServer.on("POST", BackendServer.DOCTOR + "changeTRTCLiveState", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                return liveState(c, 0);
            }
        });
        BackendServer.on("POST", BackendServer.DOCTOR + "multiPersonDisconnectedLive", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                return liveState(c, 1);
            }
        });
        // A 1:1 video call from a consult's chat: a new room for the group, joined with the live signature.
        BackendServer.on("POST", BackendServer.DOCTOR + "createLiveSession", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                BackendStore.Arrangement a = ChatCalls.byGroup(BackendServer.str(c.body, "groupId"));
                BackendStore.Doctor d = BackendServer.doctor(c, null);
                if (!c.session.docAccountId.equals(BackendServer.str(c.body, "userID"))) {
                    return BackendServer.fail("账号与登录信息不一致");
                }
                if (a == null || d == null || !a.doctorId.equals(d.id)) {
                    return BackendServer.fail("群组不存在");
                }
                if (!tlsIds(c.body, "members").contains(a.patientId)) {
                    return BackendServer.fail("患者不在该群组中");
                }
                return BackendServer.ok(session(c, newRoom(ChatCalls.groupId(BackendServer.store, a), 0)));
            }
        });
        BackendServer.on("POST", BackendServer.DOCTOR + "createMultiplePersonGroup", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                return groupCall(c, true);
            }
        });
        BackendServer.on("POST", BackendServer.DOCTOR + "inviateMember", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                return groupCall(c, false);
            }
        });
        BackendServer.on("POST", BackendServer.DOCTOR + "checkMultiPersonSessionRoomState", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                LiveRoom room = data().rooms.get(BackendServer.str(c.body, "roomId"));
                if (room == null || room.operateType != 1 || room.closed()
                        || !room.groupId.equals(BackendServer.str(c.body, "groupId"))) {
                    return BackendServer.fail("当前群视频已经结束");
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("roomId", room.roomId);
                m.put("groupId", room.groupId);
                m.put("status", room.states.get(room.states.size() - 1));
                return BackendServer.ok(m);
            }
        });
        BackendServer.on("GET", BackendServer.DOCTOR + "getGroupSessionSign", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                if (!c.session.docAccountId.equals(c.query.get("docAccountId"))) {
                    return BackendServer.fail("账号与登录信息不一致");
                }
                return BackendServer.ok(c.session.liveSig);
            }
        });

        // The care team of an IM group (names in group calls).

        // Teleconference: the IM account of the signed-in member, and members by IM account.
        BackendServer.on("GET", MEETING + "common/im/v5.9.1/currUserIm", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                if (!MEETING_TENANT.equals(c.headers.get("x-tenant-id"))) {
                    return BackendServer.fail("租户不正确");
                }
                MeetUser u = data().meetUserOfAccount(c.session.docAccountId);
                if (u == null) {
                    return BackendServer.fail("未开通会议账号");
                }
                String sig = data().meetSigs.get(c.session.token);
                if (sig == null) {
                    sig = "meet-" + UUID.randomUUID().toString().replace("-", "");
                    data().meetSigs.put(c.session.token, sig);
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("imAccount", u.imAccount);
                m.put("userSig", sig);
                return BackendServer.ok(m);
            }
        });
        BackendServer.on("GET", MEETING + "common/user/v5.9.1/getByImAccount", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                if (!MEETING_TENANT.equals(c.headers.get("x-tenant-id"))) {
                    return BackendServer.fail("租户不正确");
                }
                MeetUser u = data().meetUsers.get(c.query.get("imAccount"));
                return u == null ? BackendServer.fail("用户不存在") : BackendServer.ok(meetUserId(u));
            }
        });

        // Face check: started for the signed-in doctor with the ID card number and name on record;
        // the face page it hands out (face/verify) completes or cancels it and returns to the back link.
        BackendServer.on("POST", THC + "face/getFace", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                BackendStore.Doctor d = BackendServer.doctor(c, null);
                String cardNumber = BackendServer.str(c.body, "cardNumber");
                if (d == null || cardNumber == null || !cardNumber.equals(data().cardNumbers.get(d.id))
                        || !d.name.equals(BackendServer.str(c.body, "name"))) {
                    return BackendServer.fail("身份信息与医生档案不一致");
                }
                String faceType = BackendServer.str(c.body, "faceType");
                if (!"FACE_TECENT_CLOUD_H5".equals(faceType) && !"FACE_ZHIMA_XY".equals(faceType)) {
                    return BackendServer.fail("不支持的认证方式");
                }
                String bizId = "FACE" + (1000 + data().faces.size() + 1);
                data().faces.put(bizId, new String[]{d.id, faceType, BackendServer.str(c.body, "returnUrl"), "2"});
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("bizId", bizId);
                m.put("url", "http://" + c.host + THC + "face/verify?bizId=" + bizId);
                return BackendServer.ok(m);
            }
        });
        BackendServer.on("GET", THC + "face/getFaceStatus", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                String[] face = data().faces.get(c.query.get("bizId"));
                if (face == null) {
                    return BackendServer.fail("认证记录不存在");
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("status", Integer.parseInt(face[3]));
                return BackendServer.ok(m);
            }
        });
        // The face page (opened in the app's web view, without the app's token): its two links
        // complete or cancel the check once, then the page goes on to the app's back link.
        BackendServer.on("GET", THC + "face/verify", false, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                String bizId = c.query.get("bizId");
                String[] face = data().faces.get(bizId);
                if (face == null) {
                    return BackendServer.fail("认证记录不存在");
                }
                String result = c.query.get("result");
                if (result == null) {
                    String link = "<p><a href=\"verify?bizId=" + bizId + "&result=";
                    return "<html><head><meta charset=\"utf-8\"><title>人脸认证</title></head><body><p>"
                            + BackendServer.store.doctors.get(face[0]).name + "</p>" + link + "pass\">完成认证</a></p>"
                            + link + "cancel\">取消</a></p></body></html>";
                }
                if ("2".equals(face[3])) {
                    face[3] = "pass".equals(result) ? "1" : "0";
                }
                return java.net.URI.create(face[2].contains("://") ? face[2] : "https://" + face[2]);
            }
        });

        // Speech-to-text: one record per use.
        BackendServer.on("POST", BackendServer.DOCTOR + "voiceToText/saveVoiceToTextRecord", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                String userId = BackendServer.nonEmpty(BackendServer.str(c.body, "userId"));
                BackendStore.Doctor d = BackendServer.doctor(c, null);
                if (d == null || !d.id.equals(userId)) {
                    return BackendServer.fail("用户与登录信息不一致");
                }
                int useSec = BackendServer.num(c.body, "useSec", -1);
                if (useSec < 0) {
                    return BackendServer.fail("用时不正确");
                }
                data().voiceRecords.add(new String[]{BackendServer.str(c.body, "tenantId"),
                        BackendServer.str(c.body, "orgName"), userId, BackendServer.str(c.body, "userName"),
                        String.valueOf(useSec)});
                return BackendServer.ok(data().voiceRecords.size());
            }
        });
    }
}
