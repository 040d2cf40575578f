// Stand-in for the REST backend (not available here): a small in-process HTTP server that answers
// the app's calls from in-memory records.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The backend replacement: an HTTP server on 127.0.0.1 (a free port) that answers
 * POST /FyHsopitalNurseProject-0.0.1-SNAPSHOT/controller/method. The body is the signed envelope
 * HttpApi.packageParam builds ({noncestr, timestamp, requestbody, sign}) or a flat body with its
 * own "sign"; a body with a wrong or missing sign is refused. The request body goes to the public
 * method of the same name of the controller's handler, which answers from the {@link DataStore}
 * ({code, message, data}; code "0" = success, "1" = refused with a message, "401" bad sign,
 * "400" unreadable body, "500" server error). An unknown path is HTTP 404. Picture uploads are
 * multipart forms: their files are kept by {@link Uploads} and served by GET under /upload/.
 * <p>
 * Use: {@link #startShared()} starts one server per JVM (class loader) and points the app at it
 * through the system property {@value #BASE_URL_PROPERTY}; {@link #reset()} / {@link #load(File)}
 * set its records between tests; {@link #lastSmsCode(String)} reads the code "sent" to a mobile.
 */
public final class BackendServer {

    /** The setting the app's BaseApi reads its server address from. */
    public static final String BASE_URL_PROPERTY = "nurse.api.baseUrl";
    /** Path prefix of every endpoint. */
    public static final String PREFIX = "/FyHsopitalNurseProject-0.0.1-SNAPSHOT/";

    private static BackendServer shared;

    private final HttpServer http;
    private final ExecutorService executor;
    private final DataStore store = new DataStore();
    private final Map<String, Object> controllers = new HashMap<>();

    private BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        Uploads.setBaseUrl(baseUrl());
        register("userDoctorInfoController", new UserDoctorInfoController(store));
        register("appVersionController", new AppVersionController(store));
        register("chatRecordController", new ChatRecordController(store));
        register("diseaseGroupController", new DiseaseGroupController(store));
        register("deptWorkstationController", new DeptWorkstationController(store));
        register("groupChatController", new GroupChatController(store));
        register("checkExamineController", new CheckExamineController(store));
        register("healthEdu", new HealthEduController(store));
        register("questionnaire", new QuestionnaireController(store));
        register("nursingServiceController", new NursingServiceController(store));
        register("nursingConsultController", new NursingConsultController(store));
        register("inquiryScheduleController", new InquiryScheduleController(store));
        register("consultController", new ConsultController(store));
        register("profitController", new ProfitController(store));
        register("articleController", new ArticleController(store));
        register("hospitalController", new HospitalController(store));
        register("patientModuleController", new PatientModuleController(store));
        register("referralController", new ReferralController(store));
        register("recipeController", new RecipeController(store));
    }

    /** Starts a new server with its own records, loaded from data when it is not null. */
    public static BackendServer start(File dataOrNull) throws IOException {
        BackendServer server = new BackendServer();
        if (dataOrNull != null) {
            server.load(dataOrNull);
        }
        server.startDaemon();
        return server;
    }

    /**
     * Starts the HTTP server from a daemon thread: its dispatcher thread inherits that, so a
     * running server never keeps the JVM (a test run, the start) from exiting.
     */
    private void startDaemon() {
        Thread starter = new Thread(http::start, "backend-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The one server of this JVM, started on first call; sets {@value #BASE_URL_PROPERTY} to its
     * address every time. Its records stay as they are (see {@link #reset()}).
     */
    public static synchronized BackendServer startShared() {
        if (shared == null) {
            try {
                shared = start(null);
            } catch (IOException e) {
                throw new IllegalStateException("backend server could not start", e);
            }
        }
        System.setProperty(BASE_URL_PROPERTY, shared.baseUrl());
        return shared;
    }

    /** {@link #startShared()}, then its records replaced by the file's (empty when null). */
    public static synchronized BackendServer startShared(File dataOrNull) throws IOException {
        BackendServer server = startShared();
        server.reset();
        if (dataOrNull != null) {
            server.load(dataOrNull);
        }
        return server;
    }

    /** Adds (or replaces) the handler of a controller name. */
    public synchronized void register(String controller, Object handler) {
        controllers.put(controller, handler);
    }

    /** Drops all records and issued codes. */
    public void reset() {
        store.reset();
    }

    /** Adds the tables of a JSON data file to the records. */
    public void load(File data) throws IOException {
        store.load(data);
    }

    /** Adds the tables of a JSON text to the records. */
    public void loadJson(String json) {
        store.loadJson(json);
    }

    public DataStore store() {
        return store;
    }

    /** The last SMS code issued to a mobile (what the SMS would have said), or null. */
    public String lastSmsCode(String mobile) {
        return store.lastSmsCode(mobile);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        synchronized (BackendServer.class) {
            if (shared == this) {
                shared = null;
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith(Uploads.PATH)) {
                Uploads.serve(exchange);
                return;
            }
            Route route = path.startsWith(PREFIX) ? find(path.substring(PREFIX.length())) : null;
            if (route == null) {
                send(exchange, 404, "{\"code\":\"404\",\"message\":\"接口不存在\"}");
                return;
            }
            if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                send(exchange, 405, "{\"code\":\"405\",\"message\":\"请使用POST\"}");
                return;
            }
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            // Picture uploads are multipart forms (unsigned): their files go to the Uploads store.
            JSONObject reply = Uploads.isForm(contentType)
                    ? invoke(route, Uploads.readForm(contentType, exchange.getRequestBody()))
                    : answer(route, readBody(exchange.getRequestBody()));
            send(exchange, 200, JSON.toJSONString(reply));
        } finally {
            exchange.close();
        }
    }

    /** A controller's handler and the method of one path. */
    private static final class Route {
        final Object handler;
        final Method method;

        Route(Object handler, Method method) {
            this.handler = handler;
            this.method = method;
        }
    }

    private synchronized Route find(String rest) {
        String[] parts = rest.split("/");
        if (parts.length != 2) {
            return null;
        }
        Object handler = controllers.get(parts[0]);
        if (handler == null) {
            return null;
        }
        try {
            Method method = handler.getClass().getMethod(parts[1], JSONObject.class);
            boolean ok = Modifier.isPublic(method.getModifiers()) && !Modifier.isStatic(method.getModifiers())
                    && method.getReturnType() == JSONObject.class;
            return ok ? new Route(handler, method) : null;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private JSONObject answer(Route route, String body) {
        JSONObject envelope;
        try {
            envelope = JSON.parseObject(body);
        } catch (RuntimeException e) {
            envelope = null;
        }
        if (envelope == null) {
            return error("400", "请求格式错误");
        }
        JSONObject request;
        if (envelope.containsKey("requestbody")) {
            request = envelope.getJSONObject("requestbody");
            String noncestr = envelope.getString("noncestr");
            String timestamp = envelope.getString("timestamp");
            if (request == null || noncestr == null || !noncestr.matches("\\d+") || timestamp == null
                    || !timestamp.matches("\\d+")) {
                return error("400", "请求格式错误");
            }
            if (!Signer.envelopeSign(request, noncestr, timestamp).equals(envelope.getString("sign"))) {
                return error("401", "签名校验失败");
            }
        } else {
            request = new JSONObject(new LinkedHashMap<>(envelope));
            request.remove("sign");
            if (!Signer.flatSign(request).equals(envelope.getString("sign"))) {
                return error("401", "签名校验失败");
            }
        }
        return invoke(route, request);
    }

    private JSONObject invoke(Route route, JSONObject request) {
        synchronized (store) {
            try {
                return (JSONObject) route.method.invoke(route.handler, request);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof Refusal) {
                    return Handler.fail(e.getCause().getMessage());
                }
                e.getCause().printStackTrace();
                return error("500", "服务器内部错误");
            } catch (IllegalAccessException e) {
                return error("500", "服务器内部错误");
            }
        }
    }

    private static JSONObject error(String code, String message) {
        JSONObject reply = new JSONObject();
        reply.put("code", code);
        reply.put("message", message);
        return reply;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the server alone: args[0] names an optional data file; prints the address. */
    public static void main(String[] args) throws Exception {
        BackendServer server = start(args.length > 0 ? new File(args[0]) : null);
        System.out.println("backend listening on " + server.baseUrl());
        Thread.currentThread().join();
    }
}
