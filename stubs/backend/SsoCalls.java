// Stands in for the internet hospital's backend, which can't be had: the calls of the account
// screens (password login, registration, password reset, logout, doctor certification with its
// uploads, agreements, the meeting tenant's login) and the release files of the app update,
// answered from BackendStore. POST /admin/releases publishes a newer release, as the hospital's
// back office does, so that a test can see the app offer it.
package backend;

import static backend.BackendServer.DOCTOR;
import static backend.BackendServer.GLOBAL;
import static backend.BackendServer.fail;
import static backend.BackendServer.globalFail;
import static backend.BackendServer.globalOk;
import static backend.BackendServer.list;
import static backend.BackendServer.nonEmpty;
import static backend.BackendServer.ok;
import static backend.BackendServer.on;
import static backend.BackendServer.str;

import com.google.gson.JsonElement;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class SsoCalls {

    static final String MEETING = "/api-ih/titan-meeting/app/auth/v5.9.1/";
    /** The file address getFileUrl hands out; agreements and uploads are read below it. */
    static final String FILE = "/api-ih/titan-file/file/";

    static void register() {
        // Password login: the account is named by its phone; the password comes MD5-hashed.
        on("POST", DOCTOR + "login", false, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                String name = nonEmpty(str(c.body, "name"));
                if (name == null) {
                    return fail("账号不能为空");
                }
                BackendStore.Account a = BackendServer.store.accountByMobile(name);
                if (a == null || !BackendServer.store.passwords.containsKey(a.docAccountId)
                        || !BackendServer.store.passwords.get(a.docAccountId).equals(str(c.body, "password"))) {
                    return fail("账号或密码错误");
                }
                return ok(BackendServer.store.userInfo(BackendServer.store.newSession(a), c.tenant));
            }
        });
        on("GET", DOCTOR + "logout", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                BackendServer.store.sessions.remove(c.session.token);
                return ok(c.session.docAccountId);
            }
        });
        on("POST", DOCTOR + "removePush", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                BackendStore.Account a = BackendServer.store.accounts.get(c.session.docAccountId);
                String clientId = nonEmpty(str(c.body, "clientId"));
                if (clientId == null || !clientId.equals(a.pushClientId)) {
                    return fail("推送标识与账号不一致");
                }
                a.pushClientId = null;
                return ok(clientId);
            }
        });

        // Registration: the code sent for businessType 2 is checked, then used by register.
        on("POST", DOCTOR + "createAccountCheckCode", false, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                String mobile = nonEmpty(str(c.body, "mobile"));
                String refusal = codeRefusal(mobile, str(c.body, "verifCode"), false);
                return refusal != null ? fail(refusal) : ok(mobile);
            }
        });
        on("POST", DOCTOR + "register", false, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                String mobile = nonEmpty(str(c.body, "mobile"));
                String refusal = codeRefusal(mobile, str(c.body, "verifCode"), false);
                if (refusal != null) {
                    return fail(refusal);
                }
                String password = nonEmpty(str(c.body, "password"));
                if (password == null) {
                    return fail("密码不能为空");
                }
                BackendStore s = BackendServer.store;
                s.smsCodes.remove(mobile);
                BackendStore.Account a = new BackendStore.Account();
                a.docAccountId = "DA" + (100001 + s.accounts.size());
                a.mobile = mobile;
                a.displayName = mobile;
                s.accounts.put(a.docAccountId, a);
                s.passwords.put(a.docAccountId, password);
                return ok(a.docAccountId);
            }
        });

        // Password reset: a code to a registered phone, the code proves the phone, then the reset.
        on("POST", DOCTOR + "sendToDoctor", false, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                String mobile = nonEmpty(str(c.body, "mobile"));
                if (mobile == null || BackendServer.store.accountByMobile(mobile) == null) {
                    return fail("该手机号未注册，请先注册");
                }
                BackendServer.store.sendCode(mobile);
                return ok(mobile);
            }
        });
        on("POST", DOCTOR + "checkDocAccountMobile", false, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                String mobile = nonEmpty(str(c.body, "mobile"));
                String refusal = codeRefusal(mobile, str(c.body, "verifCode"), true);
                if (refusal != null) {
                    return fail(refusal);
                }
                BackendServer.store.smsCodes.remove(mobile);
                String id = BackendServer.store.accountByMobile(mobile).docAccountId;
                BackendServer.store.resetAllowed.add(id);
                return ok(id);
            }
        });
        on("POST", DOCTOR + "resetDocAccountPwd", false, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                String id = nonEmpty(str(c.body, "docAccountId"));
                BackendStore.Account a = id == null ? null : BackendServer.store.accounts.get(id);
                if (a == null || !a.mobile.equals(str(c.body, "mobile")) || !BackendServer.store.resetAllowed.contains(id)) {
                    return fail("请先验证手机号");
                }
                String password = nonEmpty(str(c.body, "password"));
                if (password == null) {
                    return fail("密码不能为空");
                }
                BackendServer.store.resetAllowed.remove(id);
                BackendServer.store.passwords.put(id, password);
                return ok(id);
            }
        });

        // Agreements: the tenant's list, and each agreement's document under the file address.
        on("POST", DOCTOR + "getAppAgreementConfig", false, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                return ok(BackendServer.store.logo(c.tenant));
            }
        });
        for (int tenantId : new BackendStore().tenants.keySet()) {
            on("GET", FILE + "agreement/" + tenantId + "/*", false, new BackendServer.Handler() {
                @Override
                public Object handle(BackendServer.Call c) {
                    String url = c.path.substring(FILE.length());
                    for (BackendStore.Tenant t : BackendServer.store.tenants.values()) {
                        for (String[] a : t.agreements) {
                            if (a[1].equals(url)) {
                                return pdf(t.name + " " + a[0]);
                            }
                        }
                    }
                    throw new BackendServer.NotFound();
                }
            });
        }

        // Certification: uploads, the account's application, the switches, the submission.
        on("POST", GLOBAL + "phoneMapping/uploadAndCreatePhoneInfo", false, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                byte[] content = uploadedFile(c);
                if (content == null || content.length == 0) {
                    return globalFail("上传的文件为空");
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("fileId", BackendServer.store.upload(content));
                return globalOk(m);
            }
        });
        on("GET", FILE + "*", false, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                byte[] content = BackendServer.store.files.get(c.lastSegment);
                if (content == null) {
                    throw new BackendServer.NotFound();
                }
                return content;
            }
        });
        on("GET", DOCTOR + "getDocAccountByApp", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                BackendStore.Certification applied = application(c);
                return ok(applied != null ? certification(applied) : new LinkedHashMap<String, Object>());
            }
        });
        on("POST", DOCTOR + "getCertDoctorByApp", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                BackendStore.Certification applied = application(c);
                List<Object> items = new ArrayList<>();
                if (applied != null) {
                    items.add(certification(applied));
                }
                return ok(list(items.size(), items));
            }
        });
        on("POST", DOCTOR + "certification", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                BackendStore s = BackendServer.store;
                if (c.tenant == null) {
                    return fail("租户不存在");
                }
                if (s.doctorOf(c.session.docAccountId, c.tenant) != null) {
                    return fail("您已通过认证");
                }
                BackendStore.Certification applied = application(c);
                if (applied != null && applied.status == 2) {
                    return fail("认证资料正在审核中，请勿重复提交");
                }
                BackendStore.Certification n = new BackendStore.Certification();
                n.name = nonEmpty(str(c.body, "name"));
                n.idCard = nonEmpty(str(c.body, "idCard"));
                n.introduce = str(c.body, "introduce");
                n.avatarPic = nonEmpty(str(c.body, "avatarPic"));
                n.handWriteSign = nonEmpty(str(c.body, "handWriteSign"));
                n.idCardFile = files(c, "idCardFile");
                n.certFile = files(c, "certFile");
                n.pracFile = files(c, "pracFile");
                n.breastpieceFile = files(c, "breastpieceFile");
                if (n.name == null) {
                    return fail("请输入姓名");
                }
                if (n.idCard == null || !n.idCard.matches("\\d{17}[\\dXx]")) {
                    return fail("请输入正确的身份证号");
                }
                if (n.idCardFile == null || n.idCardFile.size() < 2) {
                    return fail("请上传身份证正反面照片");
                }
                if (n.certFile == null || n.certFile.isEmpty()) {
                    return fail("请上传资格证书");
                }
                if (n.pracFile == null || n.breastpieceFile == null) {
                    return fail("文件不存在，请重新上传");
                }
                n.docAccountId = c.session.docAccountId;
                n.tenantId = c.tenant.id;
                n.applyType = BackendServer.num(c.body, "applyType", 0);
                n.status = 2;
                s.certifications.put(n.docAccountId + "@" + n.tenantId, n);
                return ok("提交成功");
            }
        });

        // Meeting (tenant 1006) login: a code by SMS, the login gives the meeting token (and makes the
        // account a member of the meeting service if it is none yet).
        on("GET", MEETING + "sendNote", false, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                String phone = nonEmpty(c.query.get("phone"));
                if (phone == null || BackendServer.store.accountByMobile(phone) == null) {
                    return fail("该手机号未开通会诊账号");
                }
                BackendServer.store.sendCode(phone);
                return ok(phone);
            }
        });
        on("POST", MEETING + "loginByPhone", false, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                String phone = nonEmpty(str(c.body, "phone"));
                BackendStore.Account a = phone == null ? null : BackendServer.store.accountByMobile(phone);
                if (a == null) {
                    return fail("该手机号未开通会诊账号");
                }
                String sent = BackendServer.store.smsCodes.get(phone);
                if (sent == null || !sent.equals(str(c.body, "code"))) {
                    return fail("验证码错误");
                }
                BackendServer.store.smsCodes.remove(phone);
                FrameCalls.data().enrol(a);
                // Signed in to a hospital (its token comes along): the meeting account is bound to it.
                BackendStore.Session hospital = BackendServer.store.sessions.get(c.headers.get("x-access-token"));
                if (hospital != null) {
                    MineCalls.mine().meetPhones.put(hospital.docAccountId, phone);
                }
                return ok(BackendServer.store.newSession(a).token);
            }
        });
        on("GET", MEETING + "currUser", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                // The account's member of the meeting service: the id and role the meeting room knows it by.
                FrameCalls.MeetUser u = FrameCalls.data().meetUserOfAccount(c.session.docAccountId);
                if (u == null) {
                    return fail("未开通会议账号");
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", u.id);
                m.put("name", u.name);
                m.put("phone", BackendServer.store.accounts.get(c.session.docAccountId).mobile);
                m.put("status", 1);
                m.put("type", u.type);
                return ok(m);
            }
        });

        // App update: the back office publishes a release; its package is served at its fileUrl.
        on("POST", "/admin/releases", false, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                String appId = nonEmpty(str(c.body, "appId"));
                String version = nonEmpty(str(c.body, "appVersion"));
                if (appId == null || version == null || !version.matches("\\d+(\\.\\d+){2,4}")) {
                    return fail("应用或版本号不正确");
                }
                String[] v = version.split("\\.");
                String deviceType = str(c.body, "deviceType") == null ? "android" : str(c.body, "deviceType");
                BackendServer.store.releases.add(0, new String[]{appId, deviceType, version,
                        v[0] + "." + v[1] + "." + v[2], v.length > 3 ? v[3] : "", v.length > 4 ? v[4] : "",
                        "http://global.medcloud.example/app/" + appId + "-" + version + ".apk"});
                return ok(version);
            }
        });
        on("GET", "/app/*", false, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                for (String[] r : BackendServer.store.releases) {
                    if (r[6].endsWith(c.path)) {
                        return apk(r[0], r[2]);
                    }
                }
                throw new BackendServer.NotFound();
            }
        });
    }

    /** Why a phone code is refused, or null; registering wants a new phone, resetting a known one. */
    static String codeRefusal(String mobile, String code, boolean registered) {
        BackendStore s = BackendServer.store;
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return "手机号码格式不正确";
        }
        if ((s.accountByMobile(mobile) != null) != registered) {
            return registered ? "该手机号未注册，请先注册" : "该手机号已注册，请直接登录";
        }
        String sent = s.smsCodes.get(mobile);
        if (sent == null) {
            return "请先获取验证码";
        }
        return sent.equals(code) ? null : "验证码错误，请重新输入";
    }

    /** The file of a multipart upload: the first part's content, between its headers and the boundary. */
    static byte[] uploadedFile(BackendServer.Call c) {
        String type = c.headers.get("content-type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        byte[] boundary = ("\r\n--" + type.substring(at + "boundary=".length()).replace("\"", ""))
                .getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(c.raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
        int end = start < 0 ? -1 : indexOf(c.raw, boundary, start + 4);
        return end < 0 ? null : Arrays.copyOfRange(c.raw, start + 4, end);
    }

    static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = from; i <= data.length - part.length; i++) {
            int j = 0;
            while (j < part.length && data[i + j] == part[j]) {
                j++;
            }
            if (j == part.length) {
                return i;
            }
        }
        return -1;
    }

    static BackendStore.Certification application(BackendServer.Call c) {
        return c.tenant == null ? null : BackendServer.store.certifications.get(c.session.docAccountId + "@" + c.tenant.id);
    }

    /** File ids of the request under the key (empty when absent), or null when one was never uploaded. */
    static List<String> files(BackendServer.Call c, String key) {
        List<String> ids = new ArrayList<>();
        JsonElement e = c.body.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement id : e.getAsJsonArray()) {
                if (!BackendServer.store.files.containsKey(id.getAsString())) {
                    return null;
                }
                ids.add(id.getAsString());
            }
        }
        return ids;
    }

    /** An application as the app reads it (RespCertificationFiles). */
    static Map<String, Object> certification(BackendStore.Certification a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", a.name);
        m.put("idCard", a.idCard);
        m.put("introduce", a.introduce);
        m.put("avatarPic", a.avatarPic);
        m.put("idCardFile", fileInfos(a.idCardFile));
        m.put("certFile", fileInfos(a.certFile));
        m.put("pracFile", fileInfos(a.pracFile));
        m.put("breastpieceFile", fileInfos(a.breastpieceFile));
        m.put("refusedReason", a.status == 3 ? a.refusedReason : null);
        return m;
    }

    static List<Object> fileInfos(List<String> ids) {
        List<Object> list = new ArrayList<>();
        for (String id : ids) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("value", id);
            list.add(m);
        }
        return list;
    }

    /** A one-page PDF document whose page shows the title. */
    static byte[] pdf(String title) {
        String text = "BT /F1 18 Tf 72 720 Td <" + hex(title) + "> Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String hex(String text) {
        StringBuilder sb = new StringBuilder();
        for (byte b : text.getBytes(StandardCharsets.UTF_16BE)) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    /** A release's package: its name and version repeated to the size of a small package. */
    static byte[] apk(String appId, String version) {
        byte[] line = ("package " + appId + " version " + version + "\n").getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (out.size() < 256 * 1024) {
            out.write(line, 0, line.length);
        }
        return out.toByteArray();
    }
}
