// Stand-in for the app's own web backend (/v4/index.php?oper=<op>, /v5/ for forgotusername, the
// static photo/attachment files, the car type pictures and the privacy page) and for the map/places
// web services (place search, details, photo, static map, directions, geocoding), which can't be had
// here. Loopback only; all state is in memory and every answer is computed from what was stored or
// from the small fixed set of shops below.
package backend;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public class BackendServer {

    /** An answer with retval "error" and this reason, sent with HTTP 200 as the app expects. */
    @SuppressWarnings("serial")
    static final class ApiError extends RuntimeException {
        ApiError(String reason) {
            super(reason);
        }
    }

    /** A stored table: rows by id, each owned by a user ("_uid"); keys starting with '_' are never sent. */
    static final class Table {
        final String idKey;
        final String carKey;
        final String stat;
        final List<String[]> fields = new ArrayList<>();
        final Map<Long, Map<String, Object>> rows = new LinkedHashMap<>();
        long nextId = 1;

        /** Fields are "outKey=inKey:T" or "key:T", space-separated; T is S (text), I (int), L (long) or D (double). */
        Table(String idKey, String carKey, String stat, String spec) {
            this.idKey = idKey;
            this.carKey = carKey;
            this.stat = stat;
            for (String f : spec.split(" ")) {
                String[] p = f.split("[=:]");
                if (!f.isEmpty()) fields.add(p.length == 3 ? p : new String[] {p[0], p[0], p[1]});
            }
        }

        /** A text field that is not sent stays null (JSON null), as an unset database column does. */
        void fill(Map<String, Object> row, Map<String, Object> body, boolean isNew) {
            for (String[] f : fields) {
                Object v = body.get(f[1]);
                if (body.containsKey(f[1]) || isNew) row.put(f[0], v == null && f[2].equals("S") ? null : convert(v, f[2].charAt(0)));
            }
        }
    }

    // ---- stored state, guarded by this
    private final Table users = new Table("Cus_id", null, null, "");
    private final Table cars = new Table("CCT_id", null, "Car", "CCT_name=name:S CCT_mileage=mileage:D "
            + "CCT_gas_tank=gas_tank:D CCT_maker=maker:S CCT_model=model:S CCT_type=type:S CCT_gas=gas:S "
            + "CCT_vin=vin:S CCT_hp=hp:S CCT_torque=tq:S CCT_displacement=displacement:S CCT_weight=weight:S "
            + "CCT_license_plate=license_plate:S CCT_note=note:S CCT_ownership=ownership:I CCT_year=year:S "
            + "CCT_cityMpg=city_mpg:D CCT_highMpg=high_mpg:D CCT_trans=trans:S CCT_max_rpm=max_rpm:I "
            + "CCT_max_coolant=max_coolant:D CCT_min_coolant=min_coolant:D CCT_max_maf=max_maf:D "
            + "CCT_max_iat=max_iat:D CCT_obd_cmd_interval=obd_cmd_interval:D CCT_compound_pid=compound_pid:I "
            + "CCT_obd_protocol=obd_protocol:S CCT_manage_data=manage_data:I CCT_speed_limit=speed_limit:D "
            + "CCT_distance_unit=distance_unit:I CCT_volume_unit=volume_unit:I CCT_economy_unit=economy_unit:I "
            + "CCT_temperature_unit=temp_unit:I CCT_create_timestamp=create_timestamp:L "
            + "CCT_last_modified=last_modified:L");
    private final Table gas = new Table("Gas_id", "Gas_CCT_id", "Gas", "Gas_CCT_id=cct_id:L Gas_date=date:S "
            + "Gas_date_to=date_to:S Gas_time=time:S Gas_type=type:S Gas_price=price:D Gas_unitprice=unitprice:D "
            + "Gas_mileage=mileage:D Gas_station=station:S Gas_note=note:S Gas_lat=lat:D Gas_lng=lng:D "
            + "Gas_create_timestamp=create_timestamp:L Gas_last_modified=last_modified:L "
            + "Gas_fill_status=fill_status:I Gas_is_previous_skipped=previous_skipped:I");
    private final Table services = new Table("CHT_id", "CHT_CCT_id", "Service", "CHT_CCT_id=cct_id:L "
            + "CHT_date=date:S CHT_type=type:S CHT_subtype=subtype:S CHT_note=note:S CHT_sys_note=sysnote:S "
            + "CHT_miles=miles:D CHT_cost=cost:D CHT_location=location:S CHT_create_timestamp=create_timestamp:L "
            + "CHT_last_modified=last_modified:L");
    private final Table attachments = new Table("attach_id", "car_id", null, "repair_id:L car_id:L content_type:I "
            + "create_timestamp:L last_modified:L _content=content:S");
    private final Table components = new Table("Base_id", "Car_id", "Rc", "List_id:I title:S service_type:S "
            + "Car_id:L service_interval:D period:L is_periodic:I is_enabled:I is_custom:I is_group:I "
            + "interval_enabled:I period_enabled:I reset_on_inspection:I image:I RepairInspectionEnabled:I "
            + "RepairSeverityEnabled:I RepairSeverityAdvancePercentage:I RepairSeverityRetardPercentage:I "
            + "RepairNotificationEnabled:I RepairNotificationInterval:I RepairNotificationThreshold:I "
            + "RepairNotificationDate:S RepairNotificationTime:S");
    private final Table order = new Table("_id", "Car_id", "RcOrder", "Car_id:L List_id:I List_order:I");
    private final Table odometer = new Table("odoId", "carId", "Odo", "carId:L date:S time:S updatedBy=by:I "
            + "odometer=odo:D");
    private final Table notes = new Table("NoteId", "CCT_id", "Note", "NoteType:I CCT_id:L NoteCost:D NoteDate:S "
            + "NoteTime:S NoteMileage:D NoteTitle:S NoteVehicleName:S NoteBody1:S NoteBody2:S NoteBody3:S "
            + "NoteBody4:S NoteBody5:S NoteBody6:S NoteBody7:S NoteBody8:S NoteBody9:S NoteReminderEnabled:I "
            + "NoteCreatedTimestamp:L NoteLastModified:L");
    private final Table obd = new Table("sessionId", "carId", null, "carId:L startTimestamp:L endTimestamp:L "
            + "idleDuration:L traveledDistance:D topSpeed:D avgSpeed:D avgLoad:D topRpm:I avgRpm:I topMaf:D "
            + "avgMaf:D topIat:D avgIat:D topAfr:D lowAfr:D topAat:D lowAat:D topCoolant:D consumedGallons:D "
            + "warmUpDuration:L wotDuration:L refuelTimestamp:L sampledData:L");
    private final Table prefs = new Table("Cus_id", null, null, "DistanceUnit:I VolumeUnit:I EconomyUnit:I "
            + "DateFormat:S CurrencyFormat:S ShareLocation:I NotificationEnabled:I isSingleNotification:I "
            + "NotificationInterval:I");
    private final Table posts = new Table("Comm_id", null, null, "_username=username:S _title=title:S "
            + "_description=description:S _photo=photostr:S ud=uploaded_date:S ut=uploaded_time:S vc:I lc:I dc:I");
    private final Table comments = new Table("Comm_id", null, null, "Comm_CPT_id=cptid:L Comm_date=date:S "
            + "Comm_time=time:S Comm_comment=comment:S");
    private final List<Table> carChildren = List.of(gas, services, attachments, components, order, odometer, notes, obd);
    /** Per user: stat table name ("Car", "Gas", ...) to the last syncTimestamp written. */
    private final Map<Long, Map<String, Long>> stamps = new HashMap<>();
    private final Map<Long, Set<Long>> likes = new HashMap<>();
    /** The plain row operations: oper to {table, action (get/add/set/del), body key of the row id}. */
    private final Map<String, Object[]> crud = new HashMap<>();

    {
        crud(cars, "getcarprofiles createcarprofile updatecarprofile:cct_id deletecarprofile:cct_id");
        crud(gas, "getgas addgas updategas:gas_id deletegas:gasid");
        crud(services, "getservices addservice updateservice:repair_id deleteservice:CHT_id");
        crud(attachments, "getrepairattach createrepairattach updaterepairattach:attach_id deleterepairattach:attach_id");
        crud(components, "- - - deleterepaircomponent:Base_id");
        crud(order, "getrepaircomponentsorder");
        crud(odometer, "getodometer addodometer updateodometer:odoId deleteodometer:odoId");
        crud(notes, "getnote");
        crud(prefs, "getpreferences");
        crud(obd, "getobdsummary addobdsummary - deleteobdsummary:sessionId");
    }

    private void crud(Table t, String ops) {
        String[] p = ops.split(" ");
        for (int k = 0; k < p.length; k++) {
            String[] x = p[k].split(":");
            if (!x[0].equals("-")) crud.put(x[0], new Object[] {t, new String[] {"get", "add", "set", "del"}[k], x.length > 1 ? x[1] : ""});
        }
    }

    private final int requestedPort;
    private HttpServer server;
    private ExecutorService pool;

    public BackendServer(int port) {
        requestedPort = port;
    }

    public BackendServer start() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + requestedPort, e);
        }
        pool = Executors.newFixedThreadPool(4);
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (pool != null) pool.shutdownNow();
    }

    public static void main(String[] args) {
        BackendServer s = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("backend stand-in listening on " + s.getBaseUrl());
    }

    // ---------------------------------------------------------------- HTTP plumbing

    @SuppressWarnings("unchecked")
    private void handle(HttpExchange ex) throws IOException {
        try {
            // A path starting with "//" parses as an authority, so it is taken from the raw request target.
            URI uri = ex.getRequestURI();
            String raw = uri.getScheme() != null ? uri.getRawPath() : uri.toString().replaceAll("[?#].*", "");
            String path = URLDecoder.decode(raw.replace("+", "%2B"), StandardCharsets.UTF_8).replaceAll("/+", "/");
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (path.startsWith("/maps/api/")) {
                maps(ex, path.substring("/maps/api/".length()), q);
            } else if (q.containsKey("oper")) {
                Object body = text.isBlank() ? new LinkedHashMap<String, Object>() : Json.parse(text);
                if (!(body instanceof Map)) throw new IllegalArgumentException("body is not a JSON object");
                Object answer;
                try {
                    answer = api(q.get("oper"), ex.getRequestHeaders(), (Map<String, Object>) body);
                } catch (ApiError e) {
                    answer = envelope("error", e.getMessage(), null);
                }
                if (answer == null) sendJson(ex, 404, envelope("error", "unknown oper " + q.get("oper"), null));
                else sendJson(ex, 200, answer);
            } else if (path.matches("/car_images/[^/]+\\.png")) {
                send(ex, 200, "image/png", carPicture(path.substring(12, path.length() - 4)));
            } else if (path.equals("/privacy/home")) {
                send(ex, 200, "text/html; charset=utf-8", PRIVACY.getBytes(StandardCharsets.UTF_8));
            } else {
                String file = staticFile(path);
                if (file == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "text/plain; charset=utf-8", file.getBytes(StandardCharsets.UTF_8));
            }
        } catch (IllegalArgumentException e) {
            sendJson(ex, 400, envelope("error", e.getMessage(), null));
        } catch (Exception e) {
            sendJson(ex, 500, envelope("error", String.valueOf(e), null));
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        for (String part : raw == null ? new String[0] : raw.split("&")) {
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            if (!k.isEmpty()) q.put(URLDecoder.decode(k, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        ex.getResponseBody().write(data);
    }

    private static void sendJson(HttpExchange ex, int status, Object json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", Json.write(json).getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, Object> envelope(String retval, String reason, Object value) {
        Map<String, Object> m = map("retval", retval, "reason", reason == null ? "" : reason);
        if (value != null) m.put("valuersp", value);
        return m;
    }

    private static Map<String, Object> ok(Object value) {
        return envelope("ok", "", value);
    }

    // ---------------------------------------------------------------- values

    static Object convert(Object v, char type) {
        if (type == 'S') {
            if (v == null) return "";
            if (v instanceof Number) return Json.num((Number) v);
            return v instanceof String || v instanceof Boolean ? v.toString() : Json.write(v);
        }
        double d = toDouble(v);
        return type == 'D' ? (Object) d : type == 'I' ? (Object) (int) d : (Object) (long) d;
    }

    /** Numbers, numeric text, and booleans (true = 1); anything else is 0. */
    static double toDouble(Object v) {
        String text = String.valueOf(v).trim();
        double d = 0;
        if (v instanceof Number) d = ((Number) v).doubleValue();
        else if (text.equalsIgnoreCase("true")) d = 1;
        else if (v instanceof String && text.matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?")) d = Double.parseDouble(text);
        return Double.isFinite(d) ? d : 0;
    }

    static long toLong(Object v) {
        return (long) toDouble(v);
    }

    private static String str(Object v) {
        return (String) convert(v, 'S');
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    private static Map<String, Object> insertId(Object id) {
        return map("LAST_INSERT_ID()", id);
    }

    private static Map<String, Object> visible(Map<String, Object> row) {
        Map<String, Object> m = new LinkedHashMap<>(row);
        m.keySet().removeIf(k -> k.startsWith("_"));
        return m;
    }

    /** A list of objects sent either as a JSON array or as text holding one. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> objects(Object v) {
        if (v instanceof String && !((String) v).isBlank()) v = Json.parse((String) v);
        List<Map<String, Object>> list = new ArrayList<>();
        if (v instanceof List) for (Object o : (List<Object>) v) if (o instanceof Map) list.add((Map<String, Object>) o);
        return list;
    }

    // ---------------------------------------------------------------- users and rows

    private static long uid(Map<String, Object> user) {
        return (Long) user.get("Cus_id");
    }

    private static boolean mine(Map<String, Object> row, Map<String, Object> u) {
        return row != null && row.get("_uid").equals(uid(u));
    }

    private Map<String, Object> userByName(String name) {
        for (Map<String, Object> u : users.rows.values()) {
            if (name != null && ((String) u.get("Cus_name")).equalsIgnoreCase(name.trim())) return u;
        }
        return null;
    }

    private static Object userIdInBody(Map<String, Object> b) {
        for (String k : new String[] {"userid", "userId", "user_id", "Cus_id"}) if (b.containsKey(k)) return b.get(k);
        return null;
    }

    /** The caller: with a Pw header, the user named by Un (or Id) with that password, whose id the Id header and any
     *  body user id must match, else "unauthorized"; without Pw (refused when needPw) the user whose id the body names. */
    private Map<String, Object> caller(Headers h, Map<String, Object> b, boolean needPw) {
        String pw = h.getFirst("Pw");
        Object bodyId = userIdInBody(b);
        if (pw == null) {
            Map<String, Object> u = needPw ? null : users.rows.get(toLong(bodyId));
            if (u == null) throw new ApiError(needPw ? "unauthorized" : "unknown user");
            return u;
        }
        String id = String.valueOf(h.getFirst("Id")).trim();
        boolean numericId = id.matches("-?\\d+");
        Map<String, Object> u = userByName(h.getFirst("Un"));
        if (u == null && numericId) u = users.rows.get(Long.parseLong(id));
        if (u == null || !pw.equals(u.get("Cus_pwd")) || numericId && Long.parseLong(id) != uid(u)
                || toLong(bodyId) > 0 && toLong(bodyId) != uid(u)) {
            throw new ApiError("unauthorized");
        }
        return u;
    }

    private static Map<String, Object> owned(Table t, Map<String, Object> u, Object id) {
        Map<String, Object> row = t.rows.get(toLong(id));
        if (!mine(row, u)) throw new ApiError("not found");
        return row;
    }

    private void requireCar(Map<String, Object> u, Object carId) {
        if (!mine(cars.rows.get(toLong(carId)), u)) throw new ApiError("unknown car " + toLong(carId));
    }

    /** Inserts (id null) or updates one of the user's rows from the request body. */
    private Map<String, Object> save(Table t, Map<String, Object> u, Object id, Map<String, Object> b) {
        Map<String, Object> old = id == null ? null : owned(t, u, id);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put(t.idKey, 0L);
        if (old != null) row.putAll(old);
        t.fill(row, b, old == null);
        if (t.carKey != null) requireCar(u, row.get(t.carKey));
        long rid = old == null ? t.nextId++ : toLong(id);
        row.put(t.idKey, rid);
        row.put("_uid", uid(u));
        t.rows.put(rid, row);
        return row;
    }

    /** Deletes one of the user's rows with what hangs on it; an id no longer there counts as deleted. */
    private void delete(Table t, Map<String, Object> u, Object id) {
        long rid = toLong(id);
        if (!t.rows.containsKey(rid)) return;
        owned(t, u, id);
        t.rows.remove(rid);
        if (t == cars) for (Table c : carChildren) c.rows.values().removeIf(r -> toLong(r.get(c.carKey)) == rid);
        if (t == services) attachments.rows.values().removeIf(r -> toLong(r.get("repair_id")) == rid);
    }

    private List<Map<String, Object>> rowsOf(Table t, Map<String, Object> u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : t.rows.values()) if (u == null || mine(row, u)) list.add(visible(row));
        return list;
    }

    private void stamp(Map<String, Object> u, Table t, Map<String, Object> b) {
        if (t.stat == null) return;
        long ts = b.containsKey("syncTimestamp") ? toLong(b.get("syncTimestamp")) : System.currentTimeMillis();
        stamps.computeIfAbsent(uid(u), k -> new HashMap<>()).put(t.stat, ts);
    }

    // ---------------------------------------------------------------- the 50 operations

    /** The answer to one operation, or null when the operation is unknown. */
    private synchronized Object api(String op, Headers h, Map<String, Object> b) {
        Object[] c = crud.get(op);
        if (c != null) {
            Table t = (Table) c[0];
            String act = (String) c[1];
            Map<String, Object> u = caller(h, b, !op.equals("getodometer"));
            if (act.equals("get")) return ok(rowsOf(t, u));
            if (act.equals("del")) {
                delete(t, u, b.get((String) c[2]));
                stamp(u, t, b);
                return ok(null);
            }
            if (t == attachments && b.containsKey("repair_id")) owned(services, u, b.get("repair_id"));
            Map<String, Object> row = save(t, u, act.equals("add") ? null : b.get((String) c[2]), b);
            stamp(u, t, b);
            return ok(t == obd ? map("sessionId", row.get("sessionId")) : insertId(row.get(t.idKey)));
        }
        Map<String, Object> u;
        switch (op) {
            case "test":
                return ok(null);
            case "login":
                u = userByName(h.getFirst("Un"));
                if (u == null || !u.get("Cus_pwd").equals(h.getFirst("Pw"))) throw new ApiError("unauthorized");
                return ok(List.of(visible(u)));
            case "checkusername":
                if (userByName(str(b.getOrDefault("Username", h.getFirst("Username")))) != null) return envelope("ok", "username taken", null);
                return envelope("error", "username available", null);
            case "createuserprofile": {
                String name = str(h.getFirst("Username")).trim();
                String pwd = str(h.getFirst("Password")).trim();
                String email = str(b.get("email")).trim();
                if (name.isEmpty() || pwd.isEmpty() || email.isEmpty()) throw new ApiError("missing username, password or email");
                if (userByName(name) != null) throw new ApiError("username taken");
                long id = users.nextId++;
                users.rows.put(id, map("Cus_id", id, "Cus_name", name, "Cus_email", email, "Cus_pwd", pwd,
                        "Cus_date", LocalDate.now().toString(), "Cus_state", "", "Cus_city", "", "_agreement", str(b.get("date"))));
                return ok(insertId(id));
            }
            case "forgotpassword":
            case "forgotusername":
                for (Map<String, Object> x : users.rows.values()) {
                    if (((String) x.get("Cus_email")).equalsIgnoreCase(str(h.getFirst("Email")).trim())
                            && (op.equals("forgotusername") || x == userByName(h.getFirst("Username")))) {
                        System.err.println("backend: would mail " + op.substring(6) + " of " + x.get("Cus_name") + " to " + x.get("Cus_email"));
                        return ok(null);
                    }
                }
                throw new ApiError("no such user and email");
            case "updatepwd": {
                u = caller(h, b, true);
                String pwd = str(b.get("newpassword")).trim();
                if (pwd.isEmpty()) throw new ApiError("empty password");
                u.put("Cus_pwd", pwd);
                return ok(null);
            }
            case "setuserphoto":
                caller(h, b, true).put("_photo", str(b.get("photostr")));
                return ok(null);
            case "stat": {
                u = caller(h, b, false);
                Map<String, Long> s = stamps.get(uid(u));
                if (s == null) return ok(List.of());
                Map<String, Object> m = map("UserId", uid(u));
                for (String t : new String[] {"Car", "Gas", "Service", "Rc", "RcOrder", "Odo", "Note"}) m.put(t + "Timestamp", s.getOrDefault(t, 0L));
                return ok(List.of(m));
            }
            case "setpreferences": {
                long id = uid(caller(h, b, true));
                Map<String, Object> p = prefs.rows.computeIfAbsent(id, k -> map("Cus_id", id, "_uid", id));
                prefs.fill(p, b, p.size() == 2);
                return ok(null);
            }
            case "syncrepaircomponents": {
                u = caller(h, b, true);
                List<Map<String, Object>> items = objects(b.get("list"));
                for (Map<String, Object> item : items) requireCar(u, item.get("Car_id"));
                for (Map<String, Object> item : items) {
                    Long id = mine(components.rows.get(toLong(item.get("Base_id"))), u) ? toLong(item.get("Base_id")) : null;
                    for (Map<String, Object> r : components.rows.values()) {
                        if (id == null && mine(r, u) && toLong(r.get("Car_id")) == toLong(item.get("Car_id"))
                                && r.get("title").equals(str(item.get("title")))
                                && r.get("service_type").equals(str(item.get("service_type")))) {
                            id = (Long) r.get("Base_id");
                        }
                    }
                    save(components, u, id, item);
                }
                stamp(u, components, b);
                return ok(rowsOf(components, u));
            }
            case "resetrepaircomponents": {
                Map<String, Object> me = caller(h, b, true);
                components.rows.values().removeIf(r -> mine(r, me));
                stamp(me, components, b);
                return ok(null);
            }
            case "syncrepaircomponentsorder": {
                Map<String, Object> me = caller(h, b, true);
                List<Map<String, Object>> items = objects(b.get("list"));
                for (Map<String, Object> item : items) requireCar(me, item.get("Car_id"));
                order.rows.values().removeIf(r -> mine(r, me));
                for (Map<String, Object> item : items) save(order, me, null, item).put("Cus_id", uid(me));
                stamp(me, order, b);
                return ok(rowsOf(order, me));
            }
            case "setnote": {
                u = caller(h, b, true);
                boolean update = mine(notes.rows.get(toLong(b.get("NoteId"))), u);
                Map<String, Object> row = save(notes, u, update ? b.get("NoteId") : null, b);
                stamp(u, notes, b);
                return ok(List.of(insertId(row.get("NoteId"))));
            }
            case "deletenote":
                u = caller(h, b, true);
                for (Map<String, Object> item : objects(b.get("list"))) delete(notes, u, item.get("NoteId"));
                stamp(u, notes, b);
                return ok(null);
            case "reportobderror":
                System.err.println("backend: OBD error report " + str(b.get("Error")) + ": " + str(b.get("Info")));
                return ok(null);
            case "getcommunitymeta":
                return ok(rowsOf(posts, null));
            case "addcommunity": {
                u = userByName(str(b.get("username")));
                if (u == null) throw new ApiError("unknown user");
                Map<String, Object> row = save(posts, u, null, b);
                row.put("_username", u.get("Cus_name"));
                return ok(insertId(row.get("Comm_id")));
            }
            case "getcarphotocomments": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> r : comments.rows.values()) {
                    if (toLong(r.get("Comm_CPT_id")) != toLong(b.get("CPT_id"))) continue;
                    Map<String, Object> m = visible(r);
                    m.put("Comm_comment", URLEncoder.encode((String) r.get("Comm_comment"), StandardCharsets.UTF_8));
                    list.add(m);
                }
                return ok(list);
            }
            case "addcarphotocomment": {
                u = caller(h, b, true);
                if (!posts.rows.containsKey(toLong(b.get("cptid")))) throw new ApiError("no such post");
                Map<String, Object> row = save(comments, u, null, b);
                row.put("Comm_username", u.get("Cus_name"));
                return ok(insertId(row.get("Comm_id")));
            }
            case "incrementviewcount":
            case "incrementlikecount": {
                Map<String, Object> post = posts.rows.get(toLong(b.get("CPT_id")));
                if (post == null) throw new ApiError("no such post");
                if (op.equals("incrementviewcount")) {
                    post.put("vc", (Integer) post.get("vc") + 1);
                } else if (likes.computeIfAbsent(toLong(post.get("Comm_id")), k -> new HashSet<>()).add(uid(caller(h, b, true)))) {
                    post.put("lc", (Integer) post.get("lc") + 1);
                }
                return ok(null);
            }
            case "getlikecode":
                return ok(likes.getOrDefault(toLong(b.get("CPT_id")), Set.of()).contains(toLong(userIdInBody(b))) ? "1" : "0");
            default:
                return null;
        }
    }

    /** Text of a stored file: user_images/<name>.pstr, comm_images/<id>.pstr|.meta, service_attachments/<id>.pstr. */
    private synchronized String staticFile(String path) {
        String[] p = path.split("/");
        int dot = p.length == 3 ? p[2].lastIndexOf('.') : -1;
        if (dot < 0) return null;
        String base = p[2].substring(0, dot);
        String ext = p[2].substring(dot + 1);
        if (p[1].equals("user_images") && ext.equals("pstr")) {
            Map<String, Object> u = userByName(base);
            return u == null ? null : (String) u.get("_photo");
        }
        if (!base.matches("\\d{1,18}")) return null;
        Map<String, Object> post = p[1].equals("comm_images") ? posts.rows.get(Long.parseLong(base)) : null;
        if (post != null && ext.equals("pstr")) return (String) post.get("_photo");
        if (post != null && ext.equals("meta")) {
            return "username:" + post.get("_username") + "\ntitle:" + post.get("_title") + "\ndescription:"
                    + post.get("_description") + "\nfilename:" + base + ".pstr\n";
        }
        Map<String, Object> a = p[1].equals("service_attachments") && ext.equals("pstr") ? attachments.rows.get(Long.parseLong(base)) : null;
        return a == null ? null : (String) a.get("_content");
    }

    /** The privacy page (/privacy/home), in the words of the terms the app shows. */
    private static final String PRIVACY = "<html><head><title>Privacy policy</title></head><body><h1>Privacy policy</h1>\n"
            + "<p>ObvaZa keeps your cars, fill-ups, services and notes on this device.</p>\n"
            + "<p>When you sign in, your records are also stored on the ObvaZa server so that they can be synchronized"
            + " between your devices.</p>\n<p>You can delete your account data at any time by logging out.</p></body></html>\n";

    // ---------------------------------------------------------------- map and places services

    /** The fixed shops: id, name, type, lat, lng, street, city, zip, phone, rating, opens, closes, reviewer, review. */
    private static final Object[][] SHOPS = {
        {"s1", "Ridgeway Fuel", "gas_station", 37.4220, -122.0841, "1450 Ridgeway Ave", "Mountain View", "94043",
            "(650) 555-0101", 4.1, 0, 24, "Dana K.", "Clean pumps, fair prices."},
        {"s2", "Harbor Gas & Go", "gas_station", 37.4268, -122.0765, "220 Harbor Rd", "Mountain View", "94043",
            "(650) 555-0102", 3.6, 6, 23, "Lee P.", "Quick stop, card readers sometimes slow."},
        {"s3", "Orchard Petrol", "gas_station", 37.4135, -122.0920, "88 Orchard Ln", "Mountain View", "94040",
            "(650) 555-0103", 4.4, 5, 22, "Sam R.", "Friendly staff and air for tires."},
        {"s4", "Summit Auto Repair", "car_repair", 37.4190, -122.0800, "501 Summit Way", "Mountain View", "94043",
            "(650) 555-0201", 4.7, 8, 18, "Alex M.", "Honest quote, car ready the same day."},
        {"s5", "Bayline Brakes & Tires", "car_repair", 37.4302, -122.0880, "77 Bayline Dr", "Mountain View", "94043",
            "(650) 555-0202", 4.2, 7, 19, "Chris T.", "Good tire prices."},
        {"s6", "Cedar Street Garage", "car_repair", 37.4080, -122.0700, "1290 Cedar St", "Sunnyvale", "94086",
            "(408) 555-0203", 3.9, 9, 17, "Pat W.", "Took a while but fixed it right."},
        {"s7", "Valley Express Fuel", "gas_station", 37.3890, -122.0560, "410 Valley Blvd", "Sunnyvale", "94086",
            "(408) 555-0104", 3.8, 0, 24, "Jo N.", "Open all night."},
        {"s8", "Lakeside Lube & Repair", "car_repair", 37.3950, -122.0300, "36 Lakeside Ct", "Sunnyvale", "94089",
            "(408) 555-0204", 4.5, 8, 18, "Robin S.", "Fast oil change."},
    };

    private static Object[] shop(String ref, String prefix) {
        for (Object[] s : SHOPS) if ((prefix + s[0]).equals(ref)) return s;
        return null;
    }

    private static double[] latLng(String s) {
        String num = "\\s*[-+]?\\d+(\\.\\d*)?\\s*";
        if (s == null || !s.matches(num + "," + num)) return null;
        return new double[] {Double.parseDouble(s.split(",")[0].trim()), Double.parseDouble(s.split(",")[1].trim())};
    }

    /** Great-circle distance in meters. */
    private static double meters(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double dist(Object[] s, double[] at) {
        return meters(at[0], at[1], (Double) s[3], (Double) s[4]);
    }

    private static Map<String, Object> loc(double lat, double lng) {
        return map("lat", lat, "lng", lng);
    }

    private static String address(Object[] s) {
        return s[5] + ", " + s[6] + ", CA " + s[7] + ", USA";
    }

    /** A Places result; details add the address, phone and reviews. */
    private static Map<String, Object> place(Object[] s, String base, boolean details) {
        // open_now is judged from this host's clock hour against the shop's fixed opening and
        // closing hours, so it ignores the shop's own time zone and any minutes, which the real
        // Places answer takes into account.
        int hour = LocalTime.now().getHour();
        Map<String, Object> m = map("geometry", map("location", loc((Double) s[3], (Double) s[4])),
                "icon", base + "/maps/api/place/photo?maxwidth=24&photoreference=photo-" + s[0], "id", s[0], "place_id", s[0], "name", s[1],
                "opening_hours", map("open_now", hour >= (Integer) s[10] && hour < (Integer) s[11]),
                "photos", List.of(map("height", 300, "width", 400, "photo_reference", "photo-" + s[0], "html_attributions", List.of())),
                "rating", s[9], "reference", "ref-" + s[0], "types", List.of(s[2], "establishment"), "vicinity", s[5] + ", " + s[6]);
        if (details) {
            m.put("formatted_address", address(s));
            m.put("formatted_phone_number", s[8]);
            m.put("reviews", List.of(map("author_name", s[12], "text", s[13], "rating", s[9],
                    "time", 1700000000L + 86400L * Math.floorMod(s[0].hashCode(), 300), "aspects", List.of(map("type", "overall", "rating", s[9])))));
        }
        return m;
    }

    private static Map<String, Object> part(Object name, Object shortName, String... types) {
        return map("long_name", name, "short_name", shortName, "types", List.of(types));
    }

    private static Map<String, Object> geocoded(Object[] s) {
        String street = (String) s[5];
        String number = street.substring(0, street.indexOf(' '));
        String route = street.substring(street.indexOf(' ') + 1);
        return map("address_components", List.of(part(number, number, "street_number"), part(route, route, "route"),
                part(s[6], s[6], "locality", "political"), part("California", "CA", "administrative_area_level_1", "political"),
                part("United States", "US", "country", "political"), part(s[7], s[7], "postal_code")),
                "formatted_address", address(s), "geometry", map("location", loc((Double) s[3], (Double) s[4]), "location_type", "ROOFTOP"),
                "place_id", s[0], "types", List.of("street_address"));
    }

    private static String norm(String s) {
        return (" " + s.toLowerCase().replaceAll("[^a-z0-9]+", " ") + " ").replaceAll(" +", " ");
    }

    /** Shops whose address (or name) holds every word of the query, the shortest address first. */
    private static List<Object[]> lookUp(String query) {
        List<Object[]> found = new ArrayList<>();
        String[] words = norm(query).trim().split(" ");
        for (Object[] s : SHOPS) {
            String text = norm(address(s) + " " + s[1] + " California United States");
            if (!words[0].isEmpty() && Arrays.stream(words).allMatch(w -> text.contains(" " + w + " "))) found.add(s);
        }
        found.sort(Comparator.comparingInt(s -> address(s).length()));
        return found;
    }

    /** A point given as "lat,lng" or as the address of a shop. */
    private static double[] point(String s) {
        // Only a "lat,lng" pair or the words of one of the fixed shop addresses resolve to a
        // point; the real map services geocode any address or place name, so anything else gives
        // null here.
        List<Object[]> found = s == null || latLng(s) != null ? List.of() : lookUp(s);
        return found.isEmpty() ? latLng(s) : new double[] {(Double) found.get(0)[3], (Double) found.get(0)[4]};
    }

    private void maps(HttpExchange ex, String what, Map<String, String> q) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = host == null ? getBaseUrl() : "http://" + host;
        Map<String, Object> r = new LinkedHashMap<>();
        if (what.equals("place/search/json") || what.equals("place/nearbysearch/json")) {
            double[] at = latLng(q.get("location"));
            List<String> types = Arrays.asList(q.getOrDefault("types", q.getOrDefault("type", "")).split("\\|"));
            String name = q.getOrDefault("keyword", q.getOrDefault("name", "")).toLowerCase();
            // A missing radius falls back to 50000 m here, whereas the real Places nearby search
            // refuses such a request with INVALID_REQUEST unless rankby=distance is given. Only
            // the eight fixed shops can match, and the keyword is tested against the shop name
            // alone, while the real service also matches other place content.
            double radius = q.containsKey("radius") ? toDouble(q.get("radius")) : 50000;
            List<Object> results = new ArrayList<>();
            if (at != null) {
                // Results come ordered nearest first, but the real service ranks by prominence
                // unless rankby=distance is asked for. It also pages at 20 results with a
                // next_page_token, which this answer never carries.
                Arrays.stream(SHOPS).filter(s -> (types.contains("") || types.contains((String) s[2])) && dist(s, at) <= radius
                        && ((String) s[1]).toLowerCase().contains(name)).sorted(Comparator.comparingDouble(s -> dist(s, at)))
                        .forEach(s -> results.add(place(s, base, false)));
            }
            r = map("html_attributions", List.of(), "results", results, "status", at == null ? "INVALID_REQUEST" : results.isEmpty() ? "ZERO_RESULTS" : "OK");
        } else if (what.equals("place/details/json")) {
            Object[] s = shop(q.get("reference"), "ref-");
            s = s != null ? s : shop(q.getOrDefault("placeid", q.get("place_id")), "");
            if (s != null) r.put("result", place(s, base, true));
            r.put("status", s == null ? "NOT_FOUND" : "OK");
        } else if (what.equals("place/photo")) {
            Object[] s = shop(q.get("photoreference"), "photo-");
            if (s == null) {
                sendJson(ex, 404, map("status", "NOT_FOUND"));
                return;
            }
            // The width is forced into 16..400 and defaults to 400, and the height is three
            // quarters of it, so maxwidth=100 gives a 100x75 image. The real photo service accepts
            // maxwidth or maxheight up to 1600 and requires one of them. It answers with a
            // redirect to the image rather than the PNG bytes sent here.
            int w = clamp((int) toDouble(q.getOrDefault("maxwidth", "400")), 16, 400);
            send(ex, 200, "image/png", shopPicture(s, w, Math.max(16, w * 3 / 4)));
            return;
        } else if (what.equals("staticmap")) {
            double[] c = point(q.get("center"));
            String[] size = q.getOrDefault("size", "400x400").split("x");
            // Each side is clamped to 16..640 and a missing size means 400x400, whereas the real
            // Static Maps API rejects a request that has no size.
            int w = clamp((int) toDouble(size[0]), 16, 640);
            int hgt = clamp((int) toDouble(size[size.length - 1]), 16, 640);
            int zoom = clamp((int) toDouble(q.getOrDefault("zoom", "15")), 0, 21);
            // A center that resolves to nothing draws the map at 0,0 instead of failing as the
            // real service would. The picture is a drawn grid with shop dots, not map tiles, and
            // parameters of the real API other than center, size and zoom (markers, paths, styles)
            // are ignored.
            send(ex, 200, "image/png", staticMap(c == null ? new double[] {0, 0} : c, zoom, w, hgt));
            return;
        } else if (what.equals("directions/json")) {
            directions(r, q);
        } else if (what.equals("geocode/json") || what.equals("geocode/xml")) {
            List<Object> results = new ArrayList<>();
            double[] at = latLng(q.get("latlng"));
            if (q.containsKey("address")) {
                // Forward geocoding finds only shop addresses, shortest first; the real service
                // resolves any address.
                for (Object[] s : lookUp(q.get("address"))) results.add(geocoded(s));
            } else if (at != null) {
                // Reverse geocoding yields at most the single nearest shop, and nothing when that
                // shop is over 25 km away, whereas the real service returns several addresses of
                // different kinds for almost any point.
                Object[] near = Arrays.stream(SHOPS).min(Comparator.comparingDouble(s -> dist(s, at))).get();
                if (dist(near, at) <= 25000) results.add(geocoded(near));
            }
            String status = !q.containsKey("address") && at == null ? "INVALID_REQUEST" : results.isEmpty() ? "ZERO_RESULTS" : "OK";
            r = map("results", results, "status", status);
            if (what.endsWith("xml")) {
                StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<GeocodeResponse><status>" + status + "</status>");
                for (Object res : results) xml(x, "result", res);
                send(ex, 200, "application/xml; charset=utf-8", x.append("</GeocodeResponse>\n").toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
        } else {
            sendJson(ex, 404, map("status", "INVALID_REQUEST", "error_message", "unknown service " + what));
            return;
        }
        sendJson(ex, 200, r);
    }

    /** Geocoding XML: a list repeats its element, named by the key without the plural "s". */
    private static void xml(StringBuilder x, String tag, Object v) {
        if (v instanceof List) {
            for (Object o : (List<?>) v) xml(x, tag.endsWith("s") ? tag.substring(0, tag.length() - 1) : tag, o);
            return;
        }
        x.append('<').append(tag).append('>');
        if (v instanceof Map) ((Map<?, ?>) v).forEach((k, o) -> xml(x, (String) k, o));
        else x.append(String.valueOf(v).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
        x.append("</").append(tag).append('>');
    }

    /** A route through origin, waypoints and destination: one leg per stretch, each a straight line. */
    private static void directions(Map<String, Object> r, Map<String, String> q) {
        List<double[]> stops = new ArrayList<>();
        stops.add(point(q.get("origin")));
        // Waypoints keep their given order: an entry such as "optimize:true" is only dropped,
        // never acted on. waypoint_order below stays empty, whereas the real Directions API
        // reorders optimized waypoints and reports their order there.
        for (String w : q.getOrDefault("waypoints", "").split("\\|")) if (!w.isEmpty() && !w.startsWith("optimize:")) stops.add(point(w));
        stops.add(point(q.get("destination")));
        if (stops.contains(null)) {
            r.put("routes", List.of());
            r.put("status", q.containsKey("origin") && q.containsKey("destination") ? "NOT_FOUND" : "INVALID_REQUEST");
            return;
        }
        List<Object> legs = new ArrayList<>();
        List<double[]> all = new ArrayList<>();
        double total = 0;
        for (int k = 0; k + 1 < stops.size(); k++) {
            double[] a = stops.get(k);
            double[] b = stops.get(k + 1);
            double m = meters(a[0], a[1], b[0], b[1]);
            // Each leg is one straight stretch between stops, cut by linear interpolation of lat
            // and lng into pieces of at most about 200 m, instead of following roads as real
            // directions do. For example, 1000 m gives n = 5 and six points, and the first point
            // of every later leg is dropped so the overview has no repeats.
            int n = Math.max(1, (int) Math.ceil(m / 200));
            List<double[]> pts = new ArrayList<>();
            for (int j = 0; j <= n; j++) pts.add(new double[] {a[0] + (b[0] - a[0]) * j / n, a[1] + (b[1] - a[1]) * j / n});
            all.addAll(k == 0 ? pts : pts.subList(1, pts.size()));
            total += m;
            Map<String, Object> step = map("distance", distance(m), "duration", duration(m), "start_location", loc(a[0], a[1]),
                    "end_location", loc(b[0], b[1]), "polyline", map("points", polyline(pts)),
                    "html_instructions", "Head straight to the destination", "travel_mode", "DRIVING");
            // start_address and end_address are the raw "lat,lng" text, not the formatted street
            // addresses of the real answer.
            legs.add(map("distance", distance(m), "duration", duration(m), "start_address", a[0] + "," + a[1],
                    "end_address", b[0] + "," + b[1], "start_location", loc(a[0], a[1]), "end_location", loc(b[0], b[1]),
                    "steps", List.of(step), "via_waypoint", List.of()));
        }
        // The summary names the straight line and total distance, where the real one names the
        // main roads taken.
        r.put("routes", List.of(map("summary", "Straight line, " + distance(total).get("text"), "legs", legs,
                "overview_polyline", map("points", polyline(all)), "warnings", List.of(), "waypoint_order", List.of())));
        r.put("status", "OK");
    }

    private static Map<String, Object> distance(double m) {
        return map("text", m < 1000 ? Math.round(m) + " m" : String.format("%.1f km", m / 1000), "value", Math.round(m));
    }

    /** Driving time at 40 km/h. */
    private static Map<String, Object> duration(double m) {
        // At 40 km/h (about 11.11 m/s), 1000 m gives 90 s, shown as "2 mins" because 1.5 rounds
        // up. The real service uses road speeds and traffic, and it writes "1 min" where this text
        // reads "1 mins".
        long s = Math.round(m / (40000.0 / 3600));
        return map("text", Math.max(1, Math.round(s / 60.0)) + " mins", "value", s);
    }

    /** The Encoded Polyline Algorithm Format, 1e5 precision. */
    static String polyline(List<double[]> pts) {
        StringBuilder b = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (double[] p : pts) {
            long lat = Math.round(p[0] * 1e5);
            long lng = Math.round(p[1] * 1e5);
            for (long d : new long[] {lat - lastLat, lng - lastLng}) {
                long v = d < 0 ? ~(d << 1) : d << 1;
                for (; v >= 0x20; v >>= 5) b.append((char) ((0x20 | (v & 0x1f)) + 63));
                b.append((char) (v + 63));
            }
            lastLat = lat;
            lastLng = lng;
        }
        return b.toString();
    }

    private static int clamp(int v, int lo, int hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A car type's picture: one solid shape, in a colour taken from the key, on a clear ground. */
    private static byte[] carPicture(String key) throws IOException {
        BufferedImage img = new BufferedImage(320, 160, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor(Math.floorMod(key.hashCode(), 360) / 360f, 0.6f, 0.85f));
        g.fillRoundRect(10, 30, 300, 100, 60, 60);
        g.dispose();
        return png(img);
    }

    /** The shop's own colour with a sign across it (red for fuel, blue for repair). */
    private static byte[] shopPicture(Object[] s, int w, int h) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Color own = Color.getHSBColor(Math.floorMod(s[0].hashCode(), 360) / 360f, 0.6f, 0.85f);
        g.setColor(own);
        g.fillRect(0, 0, w, h);
        g.setColor(s[2].toString().contains("gas") ? new Color(220, 40, 40) : new Color(40, 90, 200));
        g.fillRect(w / 4, h / 5, w / 2, h / 8);
        g.dispose();
        return png(img);
    }

    /** Map pixel of a point at a zoom level (Web Mercator, 256-pixel tiles). */
    private static double[] pixel(double lat, double lng, int zoom) {
        double scale = 256 * Math.pow(2, zoom);
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return new double[] {(lng + 180) / 360 * scale, (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale};
    }

    /** A plain map: a street grid fixed to the world, the shops as dots, a marker at the centre. */
    private static byte[] staticMap(double[] c, int zoom, int w, int h) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        double[] mid = pixel(c[0], c[1], zoom);
        long left = (long) (mid[0] - w / 2.0);
        long top = (long) (mid[1] - h / 2.0);
        g.setColor(new Color(236, 232, 222));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        for (int x = (int) -Math.floorMod(left, 64); x < w; x += 64) g.fillRect(x, 0, 6, h);
        for (int y = (int) -Math.floorMod(top, 64); y < h; y += 64) g.fillRect(0, y, w, 6);
        for (Object[] s : SHOPS) {
            double[] p = pixel((Double) s[3], (Double) s[4], zoom);
            g.setColor(s[2].equals("gas_station") ? new Color(220, 40, 40) : new Color(40, 90, 200));
            g.fillOval((int) (p[0] - left) - 6, (int) (p[1] - top) - 6, 12, 12);
        }
        g.setColor(new Color(200, 0, 0));
        g.fillOval(w / 2 - 8, h / 2 - 20, 16, 16);
        g.fillPolygon(new int[] {w / 2 - 7, w / 2 + 7, w / 2}, new int[] {h / 2 - 9, h / 2 - 9, h / 2}, 3);
        g.dispose();
        return png(img);
    }
}
