// Stands in for the internet hospital's backend, which can't be had: the calls of the home area
// (an inquiry's chat group, supervised order management and its time limits, quick inquiries
// offered and grabbed, the member search, the doctor's short videos and their likes, video
// publishing, the shop's products and favourites, pre-consultation questionnaires, complaints),
// answered from BackendStore, the home data kept beside it (HomeData) and the request. A grabbed
// quick inquiry's doctor goes into its chat group through the IM's server side.
package backend;

import static backend.BackendServer.CMS;
import static backend.BackendServer.DOCTOR;
import static backend.BackendServer.IH;
import static backend.BackendServer.doctor;
import static backend.BackendServer.fail;
import static backend.BackendServer.ints;
import static backend.BackendServer.list;
import static backend.BackendServer.nonEmpty;
import static backend.BackendServer.num;
import static backend.BackendServer.ok;
import static backend.BackendServer.on;
import static backend.BackendServer.page;
import static backend.BackendServer.str;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomeCalls {

    /** A short video of a doctor, with the likes it got. */
    static class Video {
        String id;
        String doctorId;
        String name;
        String mark;
        String fileId;
        String url;
        String coverUrl;
        int status;
        String createTime;
        List<Like> likes = new ArrayList<>();
    }

    static class Like {
        String id;
        String userId;
        String userName;
        String time;
        boolean read;
    }

    /** A product of a doctor's shop; prices in fen. */
    static class Product {
        String id;
        String shopId;
        String name;
        String picture;
        int minimumPrice;
        int markingPrice;
        int isUpper;
        int sales;
        String detail;
        String createTime;
    }

    /** The home area's data beside a store: made anew with each store. */
    static class HomeData {
        /** Supervised order time limits per tenant: visit type to minutes, as the app sent them. */
        final Map<Integer, Map<Integer, String>> overAcceptTimes = new LinkedHashMap<>();
        final List<Video> videos = new ArrayList<>();
        final List<Product> products = new ArrayList<>();
        /** Each doctor's favourite products (ids). */
        final Map<String, List<String>> favourites = new LinkedHashMap<>();
        /** Pre-consultation questionnaires by department code: template id, questionnaire id, name. */
        final Map<String, List<String[]>> questionnaires = new LinkedHashMap<>();
        /** Complaints received: doctor id, type, text. */
        final List<String[]> complaints = new ArrayList<>();
        private int nextVideo = 3;

        HomeData(BackendStore s) {
            Map<Integer, String> limits = new LinkedHashMap<>();
            limits.put(8, "15");
            overAcceptTimes.put(1015, limits);
            Video v1 = video("VD1015001", "D1015001", "高血压患者的日常血压管理", "教您在家正确测量血压", "5285890781", s.today.minusDays(10));
            like(v1, "U2001", "王建国", s.today.minusDays(3), true);
            like(v1, "U2002", "李秀英", s.today.minusDays(1), false);
            Video v2 = video("VD1015002", "D1015001", "冠心病患者如何科学运动", "运动强度与注意事项", "5285890782", s.today.minusDays(5));
            like(v2, "U2003", "陈晓东", s.today, false);
            product("SPU1015001", "硝苯地平控释片 30mg*7片", 3280, 3980, 1, 126, "<p>用于高血压、冠心病慢性稳定型心绞痛。</p>", s.today.minusDays(30));
            product("SPU1015002", "上臂式电子血压计", 19900, 25900, 1, 58, "<p>家用上臂式血压计，一键测量，大屏显示。</p>", s.today.minusDays(20));
            product("SPU1015003", "阿司匹林肠溶片 100mg*30片", 1550, 1800, 0, 300, "<p>抗血小板聚集。</p>", s.today.minusDays(10));
            favourites.put("D1015001", new ArrayList<>(java.util.Arrays.asList("SPU1015002")));
            List<String[]> xnk = new ArrayList<>();
            xnk.add(new String[]{"TPL1001", "Q1001", "心血管内科初诊问卷"});
            xnk.add(new String[]{"TPL1002", "Q1002", "高血压随访问卷"});
            questionnaires.put("XNK", xnk);
        }

        private void product(String id, String name, int minimumPrice, int markingPrice, int isUpper, int sales, String detail,
                             java.time.LocalDate day) {
            Product p = new Product();
            p.id = id;
            p.shopId = "SHOP1015001";
            p.name = name;
            p.picture = "http://mall.hospital1015.example/" + id + ".jpg";
            p.minimumPrice = minimumPrice;
            p.markingPrice = markingPrice;
            p.isUpper = isUpper;
            p.sales = sales;
            p.detail = detail;
            p.createTime = day + " 09:00:00";
            products.add(p);
        }

        private Video video(String id, String doctorId, String name, String mark, String fileId, java.time.LocalDate day) {
            Video v = new Video();
            v.id = id;
            v.doctorId = doctorId;
            v.name = name;
            v.mark = mark;
            v.fileId = fileId;
            v.url = "http://vod.hospital1015.example/" + fileId + ".mp4";
            v.coverUrl = "http://vod.hospital1015.example/" + fileId + ".jpg";
            v.status = 1;
            v.createTime = day + " 10:00:00";
            videos.add(v);
            return v;
        }

        private void like(Video v, String userId, String userName, java.time.LocalDate day, boolean read) {
            Like l = new Like();
            l.id = v.id + "-" + (v.likes.size() + 1);
            l.userId = userId;
            l.userName = userName;
            l.time = day + " 20:00:00";
            l.read = read;
            v.likes.add(l);
        }
    }

    private static BackendStore owner;
    private static HomeData data;

    static HomeData data() {
        if (owner != BackendServer.store) {
            owner = BackendServer.store;
            data = new HomeData(owner);
        }
        return data;
    }

    /** An inquiry's chat group (ChatCalls.groupId); a booking not yet open has none. */
    static String groupId(BackendStore s, BackendStore.Arrangement a) {
        return a.state == 1 ? null : ChatCalls.groupId(s, a);
    }

    /** Waiting inquiries of a tenant past the time limit set for their type, oldest first. */
    static List<BackendStore.Arrangement> overTime(BackendStore.Tenant t, List<Integer> visitTypes) {
        List<BackendStore.Arrangement> found = new ArrayList<>();
        Map<Integer, String> limits = t == null ? null : data().overAcceptTimes.get(t.id);
        if (limits == null) {
            return found;
        }
        LocalDateTime now = LocalDateTime.now();
        for (BackendStore.Arrangement a : BackendServer.store.arrangements) {
            String minutes = limits.get(a.visitType);
            if (a.state != 2 || minutes == null || BackendServer.store.doctors.get(a.doctorId).tenantId != t.id) continue;
            if (visitTypes != null && !visitTypes.contains(a.visitType)) continue;
            if (LocalDateTime.parse(a.date + "T" + a.startTime).plusMinutes(Integer.parseInt(minutes)).isBefore(now)) {
                found.add(a);
            }
        }
        found.sort(new Comparator<BackendStore.Arrangement>() {
            @Override
            public int compare(BackendStore.Arrangement x, BackendStore.Arrangement y) {
                return (x.date + x.startTime).compareTo(y.date + y.startTime);
            }
        });
        return found;
    }

    static Map<String, Object> videoCard(Video v) {
        BackendStore.Doctor d = BackendServer.store.doctors.get(v.doctorId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", v.id);
        m.put("videoId", v.fileId);
        m.put("fileId", v.fileId);
        m.put("name", v.name);
        m.put("mark", v.mark);
        m.put("url", v.url);
        m.put("coverUrl", v.coverUrl);
        m.put("status", v.status);
        m.put("awesomeCount", v.likes.size());
        m.put("createTime", v.createTime);
        m.put("publishTime", v.createTime);
        m.put("uploader", d.id);
        m.put("uploaderName", d.name);
        m.put("uploaderTitle", d.title);
        m.put("tenantId", String.valueOf(d.tenantId));
        return m;
    }

    static List<Video> videosOf(String doctorId) {
        List<Video> list = new ArrayList<>();
        for (Video v : data().videos) {
            if (v.doctorId.equals(doctorId)) {
                list.add(v);
            }
        }
        return list;
    }

    static void register() {
        // An inquiry's chat group, by visit number.
        on("GET", CMS + "admin/getGroupId/*", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                for (BackendStore.Arrangement a : BackendServer.store.arrangements) {
                    if (a.visitNumber.equals(c.lastSegment)) {
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("orderNo", groupId(BackendServer.store, a));
                        return ok(m);
                    }
                }
                return fail("就诊记录不存在");
            }
        });

        // Supervised order management: count and list of overdue waiting inquiries, time limits.
        on("GET", CMS + "titan-cms-speed/getOverTimeOrderCount", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                return ok(String.valueOf(overTime(c.tenant, null).size()));
            }
        });
        on("POST", CMS + "titan-cms-speed/searchOverTimeOrderList", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                List<BackendStore.Arrangement> all = overTime(c.tenant, ints(c.body, "visitTypes"));
                List<Object> items = new ArrayList<>();
                for (Object o : page(all, num(c.body, "offset", 0), num(c.body, "pagesize", 10))) {
                    BackendStore.Arrangement a = (BackendStore.Arrangement) o;
                    Map<String, Object> m = BackendServer.store.inquiry(a);
                    if (c.body.has("queryDoctorInfo") && c.body.get("queryDoctorInfo").getAsBoolean()) {
                        Map<String, Object> staff = new LinkedHashMap<>();
                        staff.put("id", a.doctorId);
                        m.put("staffInfo", staff);
                    }
                    items.add(m);
                }
                return ok(list(all.size(), items));
            }
        });
        // A quick inquiry offered to the tenant's doctors (the push names it): the order as the grab dialog reads it.
        on("POST", CMS + "titan-cms-speed/race_detail", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                BackendStore.Arrangement a = quickOrder(c);
                return a == null ? fail("极速问诊订单不存在") : ok(quickDetail(a));
            }
        });
        // Grabbing it: a waiting order becomes the caller's inquiry in progress, with them in its chat group.
        on("POST", CMS + "titan-cms-speed/race_answer", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                BackendStore.Arrangement a = quickOrder(c);
                BackendStore.Doctor d = doctor(c, null);
                if (a == null || a.state != 2 || d == null) {
                    return fail("该订单已被抢或已失效");
                }
                a.doctorId = d.id;
                a.state = 3;
                String groupId = ChatCalls.groupId(BackendServer.store, a);
                ChatCalls.putIntoIm(groupId, ChatCalls.imMembers(groupId));
                return ok(quickDetail(a));
            }
        });
        on("POST", CMS + "getSuperviseOrder", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                return ok(limits(c.tenant));
            }
        });
        on("POST", CMS + "createOrUpdateSuperviseOrder", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                String minutes = nonEmpty(str(c.body, "overAcceptTime"));
                if (c.tenant == null || minutes == null || !minutes.matches("\\d+") || Integer.parseInt(minutes) < 5) {
                    return fail("超时未接诊不可小于5分钟");
                }
                Map<Integer, String> limits = data().overAcceptTimes.get(c.tenant.id);
                if (limits == null) {
                    limits = new LinkedHashMap<>();
                    data().overAcceptTimes.put(c.tenant.id, limits);
                }
                limits.put(num(c.body, "type", 0), minutes);
                return ok(limits(c.tenant));
            }
        });

        // Home search: the doctor's patients by name or phone, by page number.
        on("POST", IH + "searchMemberList", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                BackendStore.Doctor d = doctor(c, null);
                if (d == null) {
                    return fail("医生不存在");
                }
                String keyword = nonEmpty(str(c.body, "keyword"));
                List<BackendStore.Patient> all = new ArrayList<>();
                for (BackendStore.Patient p : BackendServer.store.patients(d.id, null)) {
                    if (keyword == null || p.name.contains(keyword) || p.mobile.contains(keyword)) {
                        all.add(p);
                    }
                }
                int size = Math.max(parse(str(c.body, "pagesize"), 10), 1);
                List<Object> items = new ArrayList<>();
                for (Object o : page(all, (Math.max(parse(str(c.body, "offset"), 1), 1) - 1) * size, size)) {
                    BackendStore.Patient p = (BackendStore.Patient) o;
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("patientId", p.id);
                    m.put("name", p.name);
                    m.put("mobile", p.mobile);
                    m.put("sex", p.sex);
                    m.put("birthday", p.birthday.toString());
                    items.add(m);
                }
                return ok(list(all.size(), items));
            }
        });

        // Short videos: the doctor's own list, likes not yet read, the likes (reading them).
        on("POST", CMS + "authorList", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                BackendStore.Doctor d = doctor(c, nonEmpty(str(c.body, "doctorId")));
                if (d == null) {
                    return fail("医生不存在");
                }
                String status = nonEmpty(str(c.body, "status"));
                List<Video> all = new ArrayList<>();
                for (Video v : videosOf(d.id)) {
                    if (status == null || status.equals(String.valueOf(v.status))) {
                        all.add(v);
                    }
                }
                int size = Math.max(num(c.body, "size", 10), 1);
                List<Object> items = new ArrayList<>();
                for (Object v : page(all, (Math.max(num(c.body, "page", 1), 1) - 1) * size, size)) {
                    items.add(videoCard((Video) v));
                }
                return ok(list(all.size(), items));
            }
        });
        on("POST", CMS + "getPraiseCount", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                BackendStore.Doctor d = doctor(c, nonEmpty(str(c.body, "doctorId")));
                int total = 0;
                int unread = 0;
                for (Video v : d == null ? new ArrayList<Video>() : videosOf(d.id)) {
                    for (Like l : v.likes) {
                        total++;
                        unread += l.read ? 0 : 1;
                    }
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("totalCount", total);
                m.put("beingReadMessageNum", unread);
                return ok(m);
            }
        });
        on("POST", CMS + "getPraiseList", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                BackendStore.Doctor d = doctor(c, nonEmpty(str(c.body, "doctorId")));
                if (d == null) {
                    return fail("医生不存在");
                }
                List<Object[]> all = new ArrayList<>();
                for (Video v : videosOf(d.id)) {
                    for (Like l : v.likes) {
                        all.add(new Object[]{v, l});
                    }
                }
                all.sort(new Comparator<Object[]>() {
                    @Override
                    public int compare(Object[] x, Object[] y) {
                        return ((Like) y[1]).time.compareTo(((Like) x[1]).time);
                    }
                });
                int size = Math.max(num(c.body, "size", 10), 1);
                List<Object> items = new ArrayList<>();
                for (Object o : page(all, (Math.max(num(c.body, "page", 1), 1) - 1) * size, size)) {
                    Video v = (Video) ((Object[]) o)[0];
                    Like l = (Like) ((Object[]) o)[1];
                    l.read = true;
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", l.id);
                    m.put("videoId", v.fileId);
                    m.put("videoSourceId", v.id);
                    m.put("userId", l.userId);
                    m.put("userName", l.userName);
                    m.put("name", v.name);
                    m.put("mark", v.mark);
                    m.put("url", v.url);
                    m.put("coverUrl", v.coverUrl);
                    m.put("status", v.status);
                    m.put("createTime", v.createTime);
                    m.put("modifiedTime", l.time);
                    items.add(m);
                }
                return ok(list(all.size(), items));
            }
        });

        // Publishing a short video: the first call makes the record and hands out the upload
        // signature, the second (with the id) saves what the cloud upload gave.
        on("POST", CMS + "uploadBefore", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                BackendStore.Doctor d = doctor(c, nonEmpty(str(c.body, "uploader")));
                if (d == null) {
                    return fail("医生不存在");
                }
                String id = nonEmpty(str(c.body, "id"));
                Video v = null;
                for (Video x : videosOf(d.id)) {
                    if (x.id.equals(id)) {
                        v = x;
                    }
                }
                if (id == null) {
                    v = new Video();
                    v.id = String.format("VD%s%03d", d.tenantId, data().nextVideo++);
                    v.doctorId = d.id;
                    v.createTime = LocalDateTime.now().format(BackendStore.TIME);
                    data().videos.add(v);
                } else if (v == null) {
                    return fail("视频不存在");
                } else {
                    v.fileId = nonEmpty(str(c.body, "fileId"));
                    v.url = nonEmpty(str(c.body, "url"));
                    v.status = v.fileId == null ? 0 : 1;
                }
                v.name = str(c.body, "mark");
                v.mark = str(c.body, "mark");
                v.coverUrl = str(c.body, "coverUrl");
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", v.id);
                m.put("signature", Integer.toHexString((v.id + c.session.token).hashCode()));
                return ok(m);
            }
        });
        on("GET", CMS + "getShortVideoAllow", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                BackendStore.Doctor d = doctor(c, null);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("shop", d != null && d.shopToken != null);
                return ok(m);
            }
        });

        // The doctor's shop: products to recommend, favourites, a product's detail.
        on("POST", IH + "titan-mall/doctor/spu/recommendList", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                return shopList(c, false);
            }
        });
        on("POST", IH + "titan-mall/doctor/spu/list", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                return shopList(c, true);
            }
        });
        on("GET", IH + "titan-mall/doctor/spu/getById", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                Product p = product(c);
                if (p == null) {
                    return fail("商品不存在");
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", p.id);
                m.put("sid", p.shopId);
                m.put("name", p.name);
                m.put("pictures", java.util.Collections.singletonList(p.picture));
                m.put("price", p.minimumPrice);
                m.put("minimumPrice", p.minimumPrice);
                m.put("maximumPrice", p.minimumPrice);
                m.put("markingPrice", p.markingPrice);
                m.put("isUpper", p.isUpper);
                m.put("totalSalesVolume", p.sales);
                m.put("detail", p.detail);
                m.put("upperTime", p.createTime);
                m.put("isCollect", favouritesOf(c).contains(p.id) ? 1 : 0);
                return ok(m);
            }
        });
        on("GET", IH + "titan-mall/doctor/spu/collect", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                Product p = product(c);
                if (p == null) {
                    return fail("商品不存在");
                }
                if (!favouritesOf(c).contains(p.id)) {
                    favouritesOf(c).add(p.id);
                }
                return ok(p.id);
            }
        });
        on("GET", IH + "titan-mall/doctor/spu/cancelCollect", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                Product p = product(c);
                if (p == null || !favouritesOf(c).remove(p.id)) {
                    return fail("商品未收藏");
                }
                return ok(p.id);
            }
        });

        // Pre-consultation questionnaires of a department.
        on("GET", DOCTOR + "getPreConsultationList", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                List<Object> list = new ArrayList<>();
                List<String[]> found = data().questionnaires.get(c.query.get("deptId"));
                for (String[] q : found == null ? new ArrayList<String[]>() : found) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", q[0]);
                    m.put("questionId", q[1]);
                    m.put("name", q[2]);
                    list.add(m);
                }
                return ok(list);
            }
        });

        // A complaint: the app sends type and text joined by "[]" under patientId, with type 1000.
        on("POST", "/api/patientUnreadTime", true, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Call c) {
                String text = nonEmpty(str(c.body, "patientId"));
                BackendStore.Doctor d = doctor(c, null);
                if (num(c.body, "type", 0) != 1000 || text == null || !text.contains("[]") || d == null) {
                    return fail("投诉内容不完整");
                }
                int cut = text.indexOf("[]");
                data().complaints.add(new String[]{d.id, text.substring(0, cut), text.substring(cut + 2)});
                return ok(String.valueOf(data().complaints.size()));
            }
        });
    }

    /** The quick inquiry (visit type 8) of the caller's tenant the request's id names, or null. */
    static BackendStore.Arrangement quickOrder(BackendServer.Call c) {
        for (BackendStore.Arrangement a : BackendServer.store.arrangements) {
            BackendStore.Doctor d = BackendServer.store.doctors.get(a.doctorId);
            if (a.visitType == 8 && a.id.equals(str(c.body, "id")) && c.tenant != null && d.tenantId == c.tenant.id) {
                return a;
            }
        }
        return null;
    }

    /** A quick inquiry as the grab dialog reads it (QuickDetail). */
    static Map<String, Object> quickDetail(BackendStore.Arrangement a) {
        BackendStore.Doctor d = BackendServer.store.doctors.get(a.doctorId);
        BackendStore.Patient p = BackendServer.store.patients.get(a.patientId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("appointmentId", a.id);
        m.put("visitNumber", a.visitNumber);
        m.put("orgId", d.orgId);
        m.put("patientId", p.id);
        m.put("patientName", p.name);
        m.put("patientPhone", p.mobile);
        m.put("sex", Integer.parseInt(p.sex));
        m.put("age", BackendServer.store.ageText(p.birthday));
        m.put("appDesc", a.symptom);
        return m;
    }

    /** The complaints received so far: doctor id, type, text. */
    public static List<String[]> complaints() {
        synchronized (BackendServer.store) {
            return new ArrayList<>(data().complaints);
        }
    }

    /** The products of the shop named by the x-mall-shop-id header, or null for no such shop. */
    static List<Product> shop(BackendServer.Call c) {
        String shopId = c.headers.get("x-mall-shop-id");
        for (BackendStore.Doctor d : BackendServer.store.doctors.values()) {
            if (shopId != null && shopId.equals(d.shopToken)) {
                List<Product> list = new ArrayList<>();
                for (Product p : data().products) {
                    if (p.shopId.equals(shopId)) {
                        list.add(p);
                    }
                }
                return list;
            }
        }
        return null;
    }

    static Product product(BackendServer.Call c) {
        List<Product> shop = shop(c);
        for (Product p : shop == null ? new ArrayList<Product>() : shop) {
            if (p.id.equals(c.query.get("id"))) {
                return p;
            }
        }
        return null;
    }

    static List<String> favouritesOf(BackendServer.Call c) {
        BackendStore.Doctor d = doctor(c, null);
        String key = d == null ? "" : d.id;
        List<String> ids = data().favourites.get(key);
        if (ids == null) {
            ids = new ArrayList<>();
            data().favourites.put(key, ids);
        }
        return ids;
    }

    /** A page of the shop's products (or of the doctor's favourites among them) by name, pages from 1. */
    static Object shopList(BackendServer.Call c, boolean favouritesOnly) {
        List<Product> shop = shop(c);
        if (shop == null) {
            return fail("店铺不存在");
        }
        String name = nonEmpty(str(c.body, "name"));
        List<Product> all = new ArrayList<>();
        for (Product p : shop) {
            if ((name == null || p.name.contains(name)) && (!favouritesOnly || favouritesOf(c).contains(p.id))) {
                all.add(p);
            }
        }
        int size = Math.max(num(c.body, "size", 10), 1);
        List<Object> items = new ArrayList<>();
        for (Object o : page(all, (Math.max(num(c.body, "page", 1), 1) - 1) * size, size)) {
            Product p = (Product) o;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", p.id);
            m.put("shop", p.shopId);
            m.put("name", p.name);
            m.put("picture", p.picture);
            m.put("price", p.minimumPrice);
            m.put("minimumPrice", p.minimumPrice);
            m.put("markingPrice", p.markingPrice);
            m.put("isUpper", p.isUpper);
            m.put("createTime", p.createTime);
            items.add(m);
        }
        return ok(list(all.size(), items));
    }

    static List<Object> limits(BackendStore.Tenant t) {
        List<Object> list = new ArrayList<>();
        Map<Integer, String> limits = t == null ? null : data().overAcceptTimes.get(t.id);
        if (limits != null) {
            for (Map.Entry<Integer, String> e : limits.entrySet()) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("type", e.getKey());
                m.put("overAcceptTime", e.getValue());
                list.add(m);
            }
        }
        return list;
    }

    static int parse(String text, int missing) {
        try {
            return text == null ? missing : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return missing;
        }
    }
}
