// Stand-in for the app's API server (src/main/java/com/dralavik/customer/webservice/ApiEndpoint.kt):
// javac -d /tmp/stubserver stubs/server/stubserver/*.java && java -cp /tmp/stubserver:stubs/server stubserver.StubApiServer --port 18080
//
// Serves every endpoint of ApiEndpoint on 127.0.0.1 with state kept in memory while it runs: users
// (verification codes go to a text outbox instead of SMS), cars, orders, payments through a payment
// page of its own, order progress by its own clock. Catalogue data comes from vehicles.tsv and
// catalogue.tsv beside this file. Options: --port N (18080), --outbox FILE (stub-sms-outbox.txt),
// --step-seconds N (60).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class StubApiServer {
    /** Slots, dates and stamps are in Malaysian time; stamps look like 2024-05-01T10:00:00+0800. */
    static final ZoneId ZONE = ZoneId.of("Asia/Kuala_Lumpur");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx");
    static final Pattern PHONE = Pattern.compile("\\+60\\d{8,11}");
    static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    static final long CODE_MINUTES = 5;

    record Model(int id, String make, String name, String size) {
    }

    record Make(int id, String name, List<Model> models) {
    }

    record Battery(int id, String size, String name, int cents, int months, String mileage) {
    }

    static final class User {
        int id;
        String name, phone, email, password, token, code, image;
        Instant codeAt;
        boolean verified;
        final Map<String, String> device = new LinkedHashMap<>();
    }

    static final class Car {
        int id;
        Model model;
        String plate, image;
        ZonedDateTime roadTax;
    }

    static final class Payment {
        int id, cents;
        Order order;
        String type, status, ref;
        ZonedDateTime created;
    }

    static final class Order {
        int id, cents, promoCents;
        User user;
        Battery battery;
        Model model;
        boolean tradeIn;
        ZonedDateTime deliverAt, created;
        String plate, address, notes, promo, source, cancelReason, note;
        Integer rating;
        double lat, lng;
        double[] rider;
        Instant paidAt;
        final List<Payment> payments = new ArrayList<>(); // newest first
    }

    /** An answer with an error status and the body {"message": message}. */
    static final class ApiError extends RuntimeException {
        final int status;
        final Object message;

        ApiError(int status, Object message) {
            super(String.valueOf(message));
            this.status = status;
            this.message = message;
        }
    }

    /** A non-JSON answer: a page, a picture or a redirect. */
    record Raw(int status, String type, byte[] body, String location) {
    }

    static final class Req {
        String method, path, base;
        int lang; // 0 English, 1 Malay
        final Forms query = new Forms();
        final Forms form = new Forms();
        Object json;
        HttpExchange ex;

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        /** A form field trimmed, or null when absent. */
        String f(String name) {
            String v = form.get(name);
            return v == null ? null : v.trim();
        }
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final Path outbox;
    private final Path uploads;
    private final long stepMillis;
    private final SecureRandom random = new SecureRandom();

    private final List<Make> makes = new ArrayList<>();
    private final Map<Integer, Model> models = new LinkedHashMap<>();
    private final Map<Integer, Battery> batteries = new LinkedHashMap<>();
    private final Map<String, Integer> promos = new HashMap<>();
    private final Map<String, Boolean> settings = new LinkedHashMap<>();
    private final List<String> methods = new ArrayList<>();
    private final List<String[]> reasons = new ArrayList<>();
    private final List<String[]> symptoms = new ArrayList<>();
    private final List<String[]> questions = new ArrayList<>();
    private final List<String[]> riders = new ArrayList<>();
    private String[] branch;
    private int tradeInCents;

    private final List<User> users = new ArrayList<>();
    private final Map<User, List<Car>> cars = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final Map<Integer, Payment> payments = new HashMap<>();
    private final Map<String, String> uploadTypes = new HashMap<>();
    private int nextId = 1;

    private StubApiServer(int port, Path outbox, long stepMillis) throws IOException {
        this.outbox = outbox;
        this.stepMillis = stepMillis;
        this.uploads = Files.createTempDirectory("stubserver-uploads");
        loadCatalogue();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server in this process; port 0 picks a free port (see port()). */
    public static StubApiServer start(int port, String outboxPath, long stepMillis) throws IOException {
        return new StubApiServer(port, Path.of(outboxPath), stepMillis);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Stops serving and deletes the uploaded files. */
    public void stop() throws IOException {
        http.stop(0);
        executor.shutdownNow();
        for (String name : uploadTypes.keySet()) Files.deleteIfExists(uploads.resolve(name));
        Files.deleteIfExists(uploads);
    }

    public static void main(String[] args) throws IOException {
        int port = 18080;
        String outbox = "stub-sms-outbox.txt";
        long step = 60;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--port" -> port = Integer.parseInt(args[i + 1]);
                case "--outbox" -> outbox = args[i + 1];
                case "--step-seconds" -> step = Long.parseLong(args[i + 1]);
                default -> throw new IllegalArgumentException("Unknown option " + args[i]);
            }
        }
        StubApiServer s = start(port, outbox, step * 1000);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                s.stop();
            } catch (IOException e) {
                System.err.println("Could not delete the uploads: " + e);
            }
        }));
        System.out.println("Stub API server on http://127.0.0.1:" + s.port() + "/ (SMS outbox " + outbox
                + ", order step " + step + " s)");
    }

    // ---- catalogue ----

    private List<String[]> rows(String file) throws IOException {
        List<String[]> out = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                StubApiServer.class.getResourceAsStream(file), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.isBlank() && !line.startsWith("#")) out.add(line.split("\t"));
            }
        }
        return out;
    }

    private void loadCatalogue() throws IOException {
        int modelId = 101;
        for (String[] r : rows("vehicles.tsv")) {
            Make make = makes.stream().filter(m -> m.name.equals(r[0])).findFirst().orElse(null);
            if (make == null) makes.add(make = new Make(makes.size() + 1, r[0], new ArrayList<>()));
            Model model = new Model(modelId++, r[0], r[1], r[2]);
            make.models.add(model);
            models.put(model.id, model);
        }
        for (String[] r : rows("catalogue.tsv")) {
            switch (r[0]) {
                case "battery" -> batteries.put(Integer.parseInt(r[1]), new Battery(Integer.parseInt(r[1]), r[2], r[3],
                        Integer.parseInt(r[4]), Integer.parseInt(r[5]), r[6]));
                case "trade_in" -> tradeInCents = Integer.parseInt(r[1]);
                case "promo" -> promos.put(r[1].toUpperCase(Locale.ROOT), Integer.parseInt(r[2]));
                case "setting" -> settings.put(r[1], Boolean.parseBoolean(r[2]));
                case "method" -> methods.add(r[1]);
                case "reason" -> reasons.add(Arrays.copyOfRange(r, 1, r.length));
                case "symptom" -> symptoms.add(Arrays.copyOfRange(r, 1, r.length));
                case "question" -> questions.add(Arrays.copyOfRange(r, 1, r.length));
                case "branch" -> branch = Arrays.copyOfRange(r, 1, r.length);
                case "rider" -> riders.add(Arrays.copyOfRange(r, 1, r.length));
                default -> throw new IOException("Unknown catalogue row " + r[0]);
            }
        }
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        String location = null;
        try {
            Req r = read(ex);
            Object out;
            synchronized (this) {
                out = route(r);
            }
            if (out instanceof Raw raw) {
                status = raw.status;
                type = raw.type;
                body = raw.body;
                location = raw.location;
            } else {
                body = Json.write(out).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            status = e.status;
            body = Json.write(map("message", e.message)).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException | IOException e) {
            status = 500;
            body = Json.write(map("message", "Server error: " + e)).getBytes(StandardCharsets.UTF_8);
        }
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        if (location != null) ex.getResponseHeaders().set("Location", location);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.ex = ex;
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort()) + "/";
        String lang = ex.getRequestHeaders().getFirst("Accept-Language");
        r.lang = lang != null && lang.toLowerCase(Locale.ROOT).startsWith("ms") ? 1 : 0;
        r.query.addUrlEncoded(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct == null || body.length == 0) return r;
        try {
            if (ct.startsWith("application/x-www-form-urlencoded")) {
                r.form.addUrlEncoded(new String(body, StandardCharsets.UTF_8));
            } else if (ct.startsWith("multipart/form-data")) {
                r.form.addMultipart(body, ct);
            } else if (ct.startsWith("application/json")) {
                r.json = Json.parse(new String(body, StandardCharsets.UTF_8));
            }
        } catch (IllegalArgumentException e) {
            r.json = e; // reported by the handler that needs the body
        }
        return r;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> message(String text) {
        return map("message", text);
    }

    private static Raw page(int status, String title, String bodyHtml) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + esc(title) + "</title></head><body><h1>" + esc(title)
                + "</h1>" + bodyHtml + "</body></html>";
        return new Raw(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), null);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static boolean blank(String s) {
        return s == null || s.isBlank();
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    private Object route(Req r) throws IOException {
        String m = r.method, p = r.path;
        Matcher g;
        boolean get = m.equals("GET"), post = m.equals("POST");
        if (post && p.equals("/api/v2/users")) return register(r);
        if (post && p.equals("/api/users/verify")) return verify(r);
        if (post && p.equals("/api/users/request_verification_code")) return sendCode(r, "A new verification code has been sent");
        if (post && p.equals("/api/users/request_reset_password")) return sendCode(r, "A verification code has been sent to your phone");
        if (post && p.equals("/api/users/reset_password")) return resetPassword(r);
        if (post && p.equals("/api/auth/users")) return login(r);
        if (get && (g = match("/api/users/(\\d+)", p)) != null) return profile(r, g.group(1));
        if (m.equals("PATCH") && p.equals("/api/users/me")) return updateProfile(r);
        if (get && p.equals("/api/vehicles/manufacturers")) return manufacturers(r);
        if (get && p.equals("/api/user_vehicles")) return carList(r);
        if (post && p.equals("/api/user_vehicles")) return addCar(r);
        if (get && p.equals("/api/vehicles/warranty_status")) return warranty(r);
        if (get && p.equals("/api/symptoms")) return symptomList(r);
        if (get && p.equals("/api/vehicle_questionaires")) return questionList(r);
        if (post && p.equals("/api/vehicle_questionaires/check")) return checkAnswers(r);
        if (get && p.equals("/api/settings/auto_assign")) return autoAssign();
        if (post && p.equals("/api/orders/preorder")) return preorder(r);
        if (get && p.equals("/api/orders/operating_hours")) return operatingHours(r);
        if (get && p.equals("/api/payments/methods")) {
            auth(r);
            return map("message", null, "payment_methods", methods);
        }
        if (get && p.equals("/api/orders/cancellation_reasons")) {
            auth(r);
            return reasons.stream().map(x -> x[r.lang]).toList();
        }
        if (post && p.equals("/api/v3/orders")) return createOrder(r);
        if (get && p.equals("/api/orders/me")) {
            User u = auth(r);
            List<Object> out = new ArrayList<>();
            for (int i = orders.size() - 1; i >= 0; i--) {
                if (orders.get(i).user == u) out.add(orderJson(r, orders.get(i)));
            }
            return out;
        }
        if ((g = match("/api/v3/orders/(\\d+)/payments", p)) != null && post) return createPayment(r, g.group(1));
        if (g != null && m.equals("DELETE")) return cancelLastPayment(r, g.group(1));
        if (post && (g = match("/api/v3/orders/(\\d+)/reissue_payment", p)) != null) return reissue(r, g.group(1));
        if (get && (g = match("/api/orders/(\\d+)", p)) != null) return orderJson(r, ownOrder(r, g.group(1)));
        if (post && (g = match("/api/orders/(\\d+)/cancelled", p)) != null) return cancelOrder(r, g.group(1));
        if (post && (g = match("/api/orders/(\\d+)/reviews", p)) != null) return review(r, g.group(1));
        if (get && (g = match("/api/orders/(\\d+)/track", p)) != null) return track(r, g.group(1));
        if (get && (g = match("/pay/(\\d+)", p)) != null) return payPage(r, g.group(1));
        if (get && (g = match("/pay/(\\d+)/(complete|fail)", p)) != null) return payAction(r, g.group(1), g.group(2));
        if (get && p.equals("/payment/return")) {
            return page(200, "Payment " + r.query.get("status"), "<p>You can return to the app now.</p>");
        }
        if (get && (g = match("/images/battery/(\\d+)\\.png", p)) != null) return batteryImage(g.group(1));
        if (get && (g = match("/uploads/([A-Za-z0-9.-]+)", p)) != null && uploadTypes.containsKey(g.group(1))) {
            return new Raw(200, uploadTypes.get(g.group(1)), Files.readAllBytes(uploads.resolve(g.group(1))), null);
        }
        throw new ApiError(404, "Not found");
    }

    // ---- users ----

    private User userByPhone(String phone) {
        return users.stream().filter(u -> u.phone.equals(phone)).findFirst().orElse(null);
    }

    private User userByEmail(String email) {
        return users.stream().filter(u -> u.email != null && u.email.equalsIgnoreCase(email)).findFirst().orElse(null);
    }

    /** The user named by X-User-Phone and X-User-Token; 401 when they do not match one. */
    private User auth(Req r) {
        User u = userByPhone(String.valueOf(r.header("X-User-Phone")));
        if (u == null || !u.token.equals(r.header("X-User-Token"))) {
            throw new ApiError(401, "Your session has expired, please log in again");
        }
        return u;
    }

    private String newToken() {
        byte[] b = new byte[20];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    /** A fresh 4-digit code, written to the outbox as one line: phone, tab, code. */
    private void issueCode(User u) throws IOException {
        u.code = String.format("%04d", random.nextInt(10000));
        u.codeAt = Instant.now();
        Files.writeString(outbox, u.phone + "\t" + u.code + "\n", StandardCharsets.UTF_8,
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    private User userForCode(Req r) {
        User u = userByPhone(String.valueOf(r.f("phone")));
        if (u == null) throw new ApiError(404, "No account uses this phone number");
        return u;
    }

    private void checkCode(User u, String code) {
        if (u.code == null || !u.code.equals(code)) throw new ApiError(422, "The verification code is invalid");
        if (Duration.between(u.codeAt, Instant.now()).toMinutes() >= CODE_MINUTES) {
            throw new ApiError(422, "The verification code has expired, please request a new one");
        }
    }

    private Object register(Req r) throws IOException {
        String name = r.f("name"), phone = r.f("phone"), email = r.f("email"), password = r.form.get("password");
        List<String> errors = new ArrayList<>();
        if (blank(name)) errors.add("Name can't be blank");
        if (phone == null || !PHONE.matcher(phone).matches()) errors.add("Phone number is invalid");
        else if (userByPhone(phone) != null) errors.add("Phone number has already been taken");
        if (email == null || !EMAIL.matcher(email).matches()) errors.add("Email is invalid");
        else if (userByEmail(email) != null) errors.add("Email has already been taken");
        if (password == null || password.length() < 8) errors.add("Password is too short (minimum is 8 characters)");
        if (!errors.isEmpty()) throw new ApiError(422, errors);
        User u = new User();
        u.id = nextId++;
        u.name = name;
        u.phone = phone;
        u.email = email;
        u.password = password;
        u.token = newToken();
        storeDevice(r, u);
        users.add(u);
        issueCode(u);
        return map("id", String.valueOf(u.id), "name", u.name, "phone", u.phone, "email", u.email, "token", u.token);
    }

    private void storeDevice(Req r, User u) {
        for (String k : List.of("external_device_type", "external_device_id", "device_os", "device_token")) {
            if (r.form.get(k) != null) u.device.put(k, r.form.get(k));
        }
    }

    private Object verify(Req r) {
        User u = userForCode(r);
        checkCode(u, r.f("verification_code"));
        u.verified = true;
        u.code = null;
        return message("Your phone number has been verified");
    }

    private Object sendCode(Req r, String text) throws IOException {
        issueCode(userForCode(r));
        return message(text);
    }

    private Object resetPassword(Req r) {
        User u = userForCode(r);
        checkCode(u, r.f("verification_code"));
        String password = r.form.get("password");
        if (password == null || password.length() < 8) {
            throw new ApiError(422, "Password is too short (minimum is 8 characters)");
        }
        if (!password.equals(r.form.get("confirm_password"))) {
            throw new ApiError(422, "Password confirmation doesn't match Password");
        }
        u.password = password;
        u.verified = true; // the code proves the phone too
        u.code = null;
        return message("Your password has been reset, please log in");
    }

    private Object login(Req r) {
        String phone = r.f("phone"), email = r.f("email");
        User u = !blank(phone) ? userByPhone(phone) : !blank(email) ? userByEmail(email) : null;
        if (u == null || !u.password.equals(r.form.get("password"))) {
            throw new ApiError(401, "Invalid phone number, email or password");
        }
        if (!u.verified) {
            throw new ApiError(403, "Your phone number is not verified yet: use Forgot password to get a new code");
        }
        return loginJson(r, u);
    }

    private Map<String, Object> loginJson(Req r, User u) {
        return map("id", String.valueOf(u.id), "name", u.name, "phone", u.phone, "email", u.email, "token", u.token,
                "image_url", u.image == null ? null : r.base + "uploads/" + u.image);
    }

    private Object profile(Req r, String id) {
        User u = auth(r);
        if (!String.valueOf(u.id).equals(id)) throw new ApiError(404, "User not found");
        return loginJson(r, u);
    }

    /** One path for the device update, the basic details and the multipart avatar. */
    private Object updateProfile(Req r) throws IOException {
        User u = auth(r);
        String name = r.f("name"), phone = r.f("phone"), email = r.f("email"), password = r.form.get("password");
        List<String> errors = new ArrayList<>();
        if (name != null && name.isEmpty()) errors.add("Name can't be blank");
        if (phone != null && !phone.equals(u.phone)) {
            if (!PHONE.matcher(phone).matches()) errors.add("Phone number is invalid");
            else if (userByPhone(phone) != null) errors.add("Phone number has already been taken");
        }
        if (email != null && !email.isEmpty()) {
            if (!EMAIL.matcher(email).matches()) errors.add("Email is invalid");
            else if (userByEmail(email) != null && userByEmail(email) != u) errors.add("Email has already been taken");
        }
        if (password != null && password.length() < 8) errors.add("Password is too short (minimum is 8 characters)");
        if (!errors.isEmpty()) throw new ApiError(422, errors);
        if (name != null) u.name = name;
        if (phone != null) u.phone = phone;
        if (email != null) u.email = email.isEmpty() ? null : email;
        if (password != null) u.password = password;
        storeDevice(r, u);
        Forms.FilePart image = r.form.files.get("image");
        if (image != null) u.image = save("user-" + u.id, image);
        return message("Your profile has been updated");
    }

    private String save(String prefix, Forms.FilePart part) throws IOException {
        String ext = part.filename().replaceAll(".*\\.", "").toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
        String name = prefix + "-" + (nextId++) + (ext.isEmpty() ? "" : "." + ext);
        Files.write(uploads.resolve(name), part.data());
        uploadTypes.put(name, part.contentType().contains("*") ? "application/octet-stream" : part.contentType());
        return name;
    }

    // ---- vehicles ----

    private Object manufacturers(Req r) {
        auth(r);
        List<Object> out = new ArrayList<>();
        for (Make make : makes) {
            out.add(map("id", make.id, "name", make.name, "vehicle_models",
                    make.models.stream().map(x -> map("id", x.id, "name", x.name)).toList()));
        }
        return out;
    }

    private Object carList(Req r) {
        return cars.getOrDefault(auth(r), List.of()).stream().map(c -> carJson(r, c)).toList();
    }

    private Map<String, Object> carJson(Req r, Car c) {
        return map("brand", map("id", c.model.id, "name", c.model.make + " " + c.model.name), "id", c.id,
                "image_url", c.image == null ? "" : r.base + "uploads/" + c.image, "plate_number", c.plate,
                "road_tax_expiry_date", STAMP.format(c.roadTax),
                "status", c.roadTax.isAfter(ZonedDateTime.now(ZONE)) ? "active" : "expired");
    }

    private static String plateKey(String plate) {
        return plate.replaceAll("\\s", "").toUpperCase(Locale.ROOT);
    }

    private Object addCar(Req r) throws IOException {
        User u = auth(r);
        Model model = models.get(parseInt(r.f("brand_id")));
        if (model == null) throw new ApiError(422, "Please choose a vehicle model");
        String plate = r.f("plate_number");
        if (blank(plate)) throw new ApiError(422, "Plate number can't be blank");
        List<Car> list = cars.computeIfAbsent(u, x -> new ArrayList<>());
        if (list.stream().anyMatch(c -> plateKey(c.plate).equals(plateKey(plate)))) {
            throw new ApiError(422, "This vehicle has already been added");
        }
        Car c = new Car();
        c.roadTax = parseStamp(r.f("road_tax_expiry_date"), "Road tax expiry date is invalid");
        c.id = nextId++;
        c.model = model;
        c.plate = plate.toUpperCase(Locale.ROOT);
        Forms.FilePart image = r.form.files.get("image");
        if (image != null) c.image = save("car-" + c.id, image);
        list.add(c);
        return carJson(r, c);
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(String.valueOf(s).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static ZonedDateTime parseStamp(String s, String error) {
        try {
            String t = s.trim().replaceAll("Z$", "+0000").replaceAll("([+-]\\d\\d):(\\d\\d)$", "$1$2");
            return ZonedDateTime.parse(t, STAMP).withZoneSameInstant(ZONE);
        } catch (RuntimeException e) {
            throw new ApiError(422, error);
        }
    }

    private Object warranty(Req r) {
        String plate = r.query.get("vehicle_plate_number");
        if (blank(plate)) throw new ApiError(422, "Plate number can't be blank");
        ZonedDateTime best = null;
        for (Order o : orders) {
            ZonedDateTime until = warrantyUntil(o);
            if (until != null && plateKey(o.plate).equals(plateKey(plate)) && (best == null || until.isAfter(best))) {
                best = until;
            }
        }
        if (best == null || best.isBefore(ZonedDateTime.now(ZONE))) {
            return map("message", "No battery warranty is in force for this vehicle", "valid", false);
        }
        return map("message", "Battery warranty valid until "
                + DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US).format(best), "valid", true);
    }

    // ---- booking catalogue ----

    private Object symptomList(Req r) {
        String category = r.query.get("category");
        return symptoms.stream().filter(s -> s[1].equals(category))
                .map(s -> map("id", Integer.parseInt(s[0]), "name", s[2 + r.lang])).toList();
    }

    private Object questionList(Req r) {
        List<String> ids = r.query.all("symptom_ids[]");
        for (String id : ids) if (parseInt(id) < 0) throw new ApiError(422, "Symptom id " + id + " is invalid");
        return questions.stream().filter(q -> ids.contains(q[1]))
                .map(q -> map("description", q[5 + r.lang], "id", Integer.parseInt(q[0]),
                        "is_answer_accepted", q[2].equals("yes"), "symptom_id", Integer.parseInt(q[1]),
                        "title", q[3 + r.lang])).toList();
    }

    /** Each question has an expected answer; the first wrong answer gives that question's message. */
    private Object checkAnswers(Req r) {
        if (!(r.json instanceof Map<?, ?> body) || !(body.get("vehicle_questionaires") instanceof List<?> answers)
                || answers.isEmpty()) {
            throw new ApiError(422, "Please answer the questions");
        }
        for (Object a : answers) {
            Map<?, ?> answer = a instanceof Map<?, ?> x ? x : Map.of();
            String id = answer.get("id") instanceof Number n ? String.valueOf(n.intValue()) : "";
            String[] q = questions.stream().filter(x -> x[0].equals(id)).findFirst()
                    .orElseThrow(() -> new ApiError(422, "Unknown question " + (id.isEmpty() ? answer.get("id") : id)));
            if (!(answer.get("answer") instanceof Boolean given)) throw new ApiError(422, "Please answer every question");
            if (given != q[2].equals("yes")) return map("message", q[7 + r.lang], "correct", false);
        }
        return map("message", "Thank you, our technician can help with this", "correct", true);
    }

    private Object autoAssign() {
        Map<String, Object> out = map("message", null);
        out.putAll(settings);
        return out;
    }

    private Model modelFor(String id) {
        Model model = models.get(parseInt(id));
        if (model == null) throw new ApiError(422, "Please choose a vehicle model to see the batteries that fit it");
        return model;
    }

    private Integer promoPercent(String code) {
        if (blank(code)) return null;
        Integer pct = promos.get(code.trim().toUpperCase(Locale.ROOT));
        if (pct == null) throw new ApiError(422, "Promo code " + code.trim() + " is not valid");
        return pct;
    }

    /** Price in cents and the promo discount in cents: trade-in first, then the promo percent. */
    private int[] price(Battery b, boolean tradeIn, Integer promoPercent) {
        int cents = b.cents - (tradeIn && b.months > 0 ? tradeInCents : 0);
        int discount = promoPercent == null ? 0 : cents * promoPercent / 100;
        return new int[]{cents - discount, discount};
    }

    private static String money(int cents) {
        return String.format(Locale.US, "RM %,.2f", cents / 100.0);
    }

    private static void checkLocation(String lat, String lng) {
        try {
            Double.parseDouble(lat);
            Double.parseDouble(lng);
        } catch (RuntimeException e) {
            throw new ApiError(422, "The location is invalid, please choose it again");
        }
    }

    private Object preorder(Req r) {
        Model model = modelFor(r.f("vehicle_model_id"));
        checkLocation(r.f("latitude"), r.f("longitude"));
        boolean tradeIn = "yes".equals(r.f("trade_in"));
        Integer pct = promoPercent(r.f("promo_code"));
        List<Object> list = new ArrayList<>();
        for (Battery b : batteries.values()) {
            if (!b.size.equals("*") && !b.size.equals(model.size)) continue;
            list.add(map("id", b.id, "image_url", r.base + "images/battery/" + b.id + ".png", "name", b.name,
                    "price", money(price(b, tradeIn, pct)[0]), "warranty_period", b.months + " months"));
        }
        return map("message", pct == null ? null : "Promo code applied: " + pct + "% off", "battery_models", list);
    }

    private Battery batteryFor(String id) {
        Battery b = batteries.get(parseInt(id));
        if (b == null) throw new ApiError(422, "Please choose a battery");
        return b;
    }

    /** Hourly slots from 9:00 to 17:00 for today and the next two days, at least an hour ahead. */
    private List<ZonedDateTime> slots() {
        ZonedDateTime now = ZonedDateTime.now(ZONE), day = now.toLocalDate().atStartOfDay(ZONE);
        List<ZonedDateTime> out = new ArrayList<>();
        for (int d = 0; d < 3; d++) {
            for (int h = 9; h <= 17; h++) {
                ZonedDateTime t = day.plusDays(d).withHour(h);
                if (t.isAfter(now.plusHours(1))) out.add(t);
            }
        }
        return out;
    }

    private Object operatingHours(Req r) {
        batteryFor(r.query.get("battery_model_id"));
        checkLocation(r.query.get("latitude"), r.query.get("longitude"));
        return slots().stream().map(STAMP::format).toList();
    }

    // ---- orders ----

    private Object createOrder(Req r) {
        User u = auth(r);
        Battery b = batteryFor(r.f("battery_model_id"));
        Model model = modelFor(r.f("vehicle_model_id"));
        if (!b.size.equals("*") && !b.size.equals(model.size)) {
            throw new ApiError(422, "This battery does not fit the chosen vehicle");
        }
        if (blank(r.f("vehicle_number"))) throw new ApiError(422, "Plate number can't be blank");
        if (blank(r.f("address"))) throw new ApiError(422, "Address can't be blank");
        checkLocation(r.f("latitude"), r.f("longitude"));
        ZonedDateTime at = parseStamp(String.valueOf(r.f("deliver_at")), "Please choose a time slot");
        if (slots().stream().noneMatch(s -> s.toInstant().equals(at.toInstant()))) {
            throw new ApiError(422, "This time slot is no longer available, please choose another one");
        }
        Order o = new Order();
        o.tradeIn = "yes".equals(r.f("trade_in"));
        Integer pct = promoPercent(r.f("promo_code"));
        int[] price = price(b, o.tradeIn, pct);
        if (price[0] != parseInt(r.f("price_cents"))) {
            throw new ApiError(422, "The price has changed to " + money(price[0]) + ", please choose the battery again");
        }
        o.id = nextId++;
        o.user = u;
        o.battery = b;
        o.model = model;
        o.deliverAt = at;
        o.created = ZonedDateTime.now(ZONE);
        o.plate = r.f("vehicle_number").toUpperCase(Locale.ROOT);
        o.address = r.f("address");
        o.lat = Double.parseDouble(r.f("latitude"));
        o.lng = Double.parseDouble(r.f("longitude"));
        o.notes = r.form.get("notes");
        o.cents = price[0];
        o.promoCents = price[1];
        o.promo = pct == null ? null : r.f("promo_code").toUpperCase(Locale.ROOT);
        o.source = r.f("sales_source");
        orders.add(o);
        return orderJson(r, o);
    }

    private Order ownOrder(Req r, String id) {
        User u = auth(r);
        return orders.stream().filter(o -> o.user == u && String.valueOf(o.id).equals(id)).findFirst()
                .orElseThrow(() -> new ApiError(404, "Order not found"));
    }

    /** Steps since payment, one per step time: 0 unassigned, 1 dispatched, 2 or more completed. */
    private String status(Order o) {
        if (o.cancelReason != null) return "cancelled";
        long steps = o.paidAt == null ? 0 : Duration.between(o.paidAt, Instant.now()).toMillis() / stepMillis;
        return steps == 0 ? "unassigned" : steps == 1 ? "dispatched" : "completed";
    }

    private ZonedDateTime warrantyUntil(Order o) {
        if (!status(o).equals("completed") || o.battery.months == 0) return null;
        return o.paidAt.plusMillis(2 * stepMillis).atZone(ZONE).plusMonths(o.battery.months);
    }

    private String[] riderOf(Order o) {
        return riders.get(o.id % riders.size());
    }

    private Map<String, Object> person(int id, String name, String phone, String email, String image) {
        return map("id", id, "name", name, "phone", phone, "email", email, "profile_image_url", image);
    }

    private Map<String, Object> orderJson(Req r, Order o) {
        String status = status(o);
        boolean assigned = status.equals("dispatched") || status.equals("completed");
        ZonedDateTime until = warrantyUntil(o);
        String[] rider = riderOf(o);
        Map<String, Object> m = map("address", o.address,
                "battery_image_url", r.base + "images/battery/" + o.battery.id + ".png",
                "battery_model", o.battery.name, "deliver_at", STAMP.format(o.deliverAt), "id", o.id,
                "latitude", o.lat, "longitude", o.lng, "notes", o.notes, "price", money(o.cents),
                "price_unformatted", o.cents, "promo_code_price", o.promo == null ? null : o.promoCents,
                "promo_code_value", o.promo, "received_at", STAMP.format(o.created), "status", status,
                "trade_in", o.tradeIn ? 1 : 0,
                "transaction_type", o.payments.isEmpty() ? "unpaid" : o.payments.get(0).type,
                "warranty_expiry_date", until == null ? null : STAMP.format(until),
                "mileage", until == null ? null : o.battery.mileage);
        m.put("user", person(o.user.id, o.user.name, o.user.phone, o.user.email,
                o.user.image == null ? null : r.base + "uploads/" + o.user.image));
        m.put("assigned_to", assigned ? person(Integer.parseInt(rider[0]), rider[2], rider[3], null, null) : null);
        m.put("branch", assigned ? person(Integer.parseInt(branch[0]), branch[1], branch[2], null, null) : null);
        m.put("vehicle_model", o.model.make + " " + o.model.name);
        m.put("vehicle_number", o.plate);
        m.put("stock_handover_code", null);
        m.put("stock_handover_at", null);
        m.put("review", o.rating == null ? null : map("rating", String.valueOf(o.rating), "note", o.note));
        m.put("payments", o.payments.stream().map(p -> paymentJson(r, p)).toList());
        return m;
    }

    private Object cancelOrder(Req r, String id) {
        Order o = ownOrder(r, id);
        if (blank(r.f("cancellation_description"))) throw new ApiError(422, "Please give a reason for cancelling");
        if (o.cancelReason != null) throw new ApiError(422, "This order has already been cancelled");
        if (!status(o).equals("unassigned")) {
            throw new ApiError(422, "This order is " + status(o) + " and can no longer be cancelled");
        }
        o.cancelReason = r.f("cancellation_description");
        return message("Order #" + o.id + " has been cancelled");
    }

    private Object review(Req r, String id) {
        Order o = ownOrder(r, id);
        int rating = parseInt(r.f("rating"));
        if (rating < 1 || rating > 5) throw new ApiError(422, "Please give a rating from 1 to 5");
        if (!status(o).equals("completed")) throw new ApiError(422, "Only a completed order can be rated");
        if (o.rating != null) throw new ApiError(422, "This order has already been rated");
        o.rating = rating;
        o.note = r.form.get("note");
        return message("Thank you for rating your order");
    }

    /** The rider starts about 5 km away and covers a quarter of the distance left on each call. */
    private Object track(Req r, String id) {
        Order o = ownOrder(r, id);
        if (!status(o).equals("dispatched")) throw new ApiError(422, "This order is not on its way");
        if (o.rider == null) o.rider = new double[]{o.lat + 0.03, o.lng + 0.03};
        o.rider[0] += (o.lat - o.rider[0]) / 4;
        o.rider[1] += (o.lng - o.rider[1]) / 4;
        return map("address", o.address, "latitude", String.format(Locale.US, "%.6f", o.rider[0]),
                "longitude", String.format(Locale.US, "%.6f", o.rider[1]));
    }

    // ---- payments ----

    private Map<String, Object> paymentJson(Req r, Payment p) {
        return map("created_at", STAMP.format(p.created), "id", p.id,
                "link", p.ref == null ? "" : r.base + "pay/" + p.id + "?ref=" + p.ref, "payment_type", p.type,
                "status", p.status, "total", String.format(Locale.US, "%.2f", p.cents / 100.0));
    }

    private Object createPayment(Req r, String id) {
        Order o = ownOrder(r, id);
        if (o.cancelReason != null) throw new ApiError(422, "This order has been cancelled");
        if (o.payments.stream().anyMatch(p -> p.status.equals("completed"))) {
            throw new ApiError(422, "This order has already been paid");
        }
        if (!o.payments.isEmpty() && o.payments.get(0).status.equals("pending")) {
            throw new ApiError(408, "A payment for this order is still pending: reissue its link or choose another method");
        }
        if (!(r.json instanceof Map<?, ?> body) || !(body.get("payments") instanceof List<?> items) || items.isEmpty()) {
            throw new ApiError(422, "Please choose a payment method");
        }
        int sum = 0;
        List<Integer> totals = new ArrayList<>();
        for (Object item : items) {
            Map<?, ?> x = item instanceof Map<?, ?> mm ? mm : Map.of();
            if (!methods.contains(x.get("payment_type"))) {
                throw new ApiError(422, "Payment method " + x.get("payment_type") + " is not available");
            }
            try {
                totals.add(new BigDecimal(String.valueOf(x.get("total")).replace(",", "")).movePointRight(2).intValueExact());
            } catch (RuntimeException e) {
                throw new ApiError(422, "The payment total is invalid");
            }
            sum += totals.get(totals.size() - 1);
        }
        if (sum != o.cents) throw new ApiError(422, "The payment total does not match the order price " + money(o.cents));
        List<Object> created = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            Payment p = new Payment();
            p.id = nextId++;
            p.order = o;
            p.type = (String) ((Map<?, ?>) items.get(i)).get("payment_type");
            p.cents = totals.get(i);
            p.created = ZonedDateTime.now(ZONE);
            if (p.type.equals("cash")) {
                p.status = "completed";
                if (o.paidAt == null) o.paidAt = Instant.now();
            } else {
                p.status = "pending";
                p.ref = newToken().substring(0, 12);
            }
            o.payments.add(0, p);
            payments.put(p.id, p);
            created.add(0, paymentJson(r, p));
        }
        return map("message", "Payment created", "payments", created);
    }

    private Object cancelLastPayment(Req r, String id) {
        Order o = ownOrder(r, id);
        if (o.payments.isEmpty()) throw new ApiError(422, "This order has no payment to cancel");
        if (o.payments.get(0).status.equals("completed")) {
            throw new ApiError(422, "A completed payment cannot be cancelled");
        }
        payments.remove(o.payments.remove(0).id);
        return message("Payment cancelled");
    }

    private Object reissue(Req r, String id) {
        Order o = ownOrder(r, id);
        if (o.cancelReason != null) throw new ApiError(422, "This order has been cancelled");
        if (o.payments.isEmpty()) throw new ApiError(422, "This order has no payment to reissue");
        Payment p = o.payments.get(0);
        if (p.status.equals("completed")) throw new ApiError(422, "This order has already been paid");
        p.status = "pending";
        p.ref = newToken().substring(0, 12);
        return map("message", "A new payment link has been issued", "payments", List.of(paymentJson(r, p)));
    }

    /** The payment's page, or null when the link is live; an old link (before a reissue) is dead. */
    private Raw deadLink(Req r, Payment p) {
        if (p == null || p.ref == null) return page(404, "Payment not found", "");
        if (!p.ref.equals(r.query.get("ref"))) return page(410, "This payment link is no longer valid", "");
        if (p.order.cancelReason != null) return page(410, "This order has been cancelled", "");
        if (!p.status.equals("pending")) return page(409, "This payment is already " + p.status, "");
        return null;
    }

    private Object payPage(Req r, String id) {
        Payment p = payments.get(parseInt(id));
        Raw dead = deadLink(r, p);
        if (dead != null) return dead;
        String link = r.base + "pay/" + p.id + "/";
        return page(200, "Stub payment: " + p.type, "<p>Order #" + p.order.id + " (" + esc(p.order.battery.name)
                + ")</p><p>Total: " + esc(money(p.cents)) + "</p><p><a id=\"pay\" href=\"" + link + "complete?ref=" + p.ref
                + "\">Pay</a></p><p><a id=\"fail\" href=\"" + link + "fail?ref=" + p.ref + "\">Fail</a></p>");
    }

    private Object payAction(Req r, String id, String action) {
        Payment p = payments.get(parseInt(id));
        Raw dead = deadLink(r, p);
        if (dead != null) return dead;
        p.status = action.equals("complete") ? "completed" : "failed";
        if (p.status.equals("completed") && p.order.paidAt == null) p.order.paidAt = Instant.now();
        return new Raw(302, "text/plain", new byte[0],
                r.base + "payment/return?payment_id=" + p.id + "&status=" + p.status);
    }

    private Object batteryImage(String id) throws IOException {
        Battery b = batteries.get(parseInt(id));
        if (b == null) throw new ApiError(404, "Not found");
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(b.id * 0.15f % 1f, 0.6f, 0.8f);
        for (int y = 0; y < 48; y++) for (int x = 0; x < 48; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Raw(200, "image/png", out.toByteArray(), null);
    }
}
