/*
 * Stand-in for the vendor's backend API (a server that can't be had here), on this machine's
 * loopback. It answers the SDK's calls from data.json beside it for the app id it names, and
 * serves the files that its answers name from files/. Its init call hands out the AR licence
 * key, so it stands in for a licence server and always refuses.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class BackendServer {

    public static final File FOLDER = new File("stubs/backend");

    private final JsonObject data;
    private final String appId;
    private final HttpServer server;
    private final List<JsonObject> feedback = new ArrayList<>();
    private final List<JsonObject> personalData = new ArrayList<>();
    private final List<JsonObject> videoRequests = new ArrayList<>();

    private BackendServer() throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(new File(FOLDER, "data.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        appId = data.get("app_id").getAsString();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on a free loopback port. */
    public static BackendServer start() throws IOException {
        return new BackendServer();
    }

    public void stop() {
        server.stop(0);
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The contact requests it was sent. */
    public List<JsonObject> getFeedback() {
        return feedback;
    }

    /** The personalized-video users it was sent. */
    public List<JsonObject> getPersonalData() {
        return personalData;
    }

    /** The personalized-video requests it was sent. */
    public List<JsonObject> getVideoRequests() {
        return videoRequests;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
        JsonObject body = "POST".equals(exchange.getRequestMethod())
                ? new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject()
                : null;
        String service = path[0];
        String call = path.length > 1 ? path[1] : "";
        JsonElement answer;
        if (service.equals("files")) {
            sendFile(exchange, new File(FOLDER, "files/" + path[1]));
            return;
        } else if (service.equals("mobile-init")) {
            answer = init(exchange, path);
        } else if (service.equals("mobile-experiences") && call.equals("getPersonVideoForMobile")) {
            answer = personalVideo(body);
        } else if (service.equals("mobile-experiences")) {
            if (path.length < 4 || !path[3].equals(appId)) {
                send(exchange, 404, "{\"message\":\"unknown app\"}");
                return;
            }
            answer = experiences(call, path);
        } else if (service.equals("mobile-end-users")) {
            answer = message(call.equals("endUserLogin") ? (isUser(body.get("user"), body.get("password")) ? "valid" : "invalid")
                    : isUser(body.get("email"), null) ? "success" : "failure");
        } else if (service.equals("mobile-support") && call.equals("sendFeedback")) {
            JsonObject request = body.getAsJsonObject("request");
            boolean complete = !text(request, "name").isEmpty() && !text(request, "email").isEmpty()
                    && !text(request, "content").isEmpty();
            if (complete) {
                feedback.add(request);
            }
            answer = message(complete ? "success" : "failure");
        } else if (service.equals("pv") && call.equals("createPV")) {
            personalData.add(body);
            answer = message("success");
        } else {
            send(exchange, 404, "{\"message\":\"not found\"}");
            return;
        }
        send(exchange, 200, answer.toString());
    }

    /** The licence server's answer: always a refusal, error 7 for an unknown trial user. */
    private JsonElement init(HttpExchange exchange, String[] path) {
        JsonObject answer = new JsonObject();
        if (exchange.getRequestHeaders().containsKey("email-user-self")) {
            answer.addProperty("error", 7);
            answer.addProperty("error_message", "Username not found");
        } else {
            answer.addProperty("error", 3);
            answer.addProperty("error_message", "The API key of " + path[path.length - 1] + " is not licensed.");
        }
        return answer;
    }

    private JsonElement experiences(String call, String[] path) {
        JsonArray answer = new JsonArray();
        for (JsonElement sceneElement : data.getAsJsonArray("scenes")) {
            JsonObject scene = sceneElement.getAsJsonObject();
            if (call.equals("getListMarkerlessExperience")) {
                JsonObject item = new JsonObject();
                item.addProperty("id", scene.get("id").getAsInt());
                item.addProperty("name", text(scene, "name"));
                item.addProperty("image", fileUrl(text(scene, "image")));
                item.add("account_id", scene.get("account_id"));
                answer.add(item);
                continue;
            }
            for (JsonElement groupElement : scene.getAsJsonArray("groups")) {
                JsonObject group = groupElement.getAsJsonObject();
                JsonArray experiences = new JsonArray();
                for (JsonElement experience : group.getAsJsonArray("experiences")) {
                    if (call.equals("getGroupsMarkerlessExperience") && scene.get("id").getAsString().equals(path[4])
                            || call.equals("getMarkerlessExperienceById")
                            && experience.getAsJsonObject().get("id").getAsString().equals(path[4])) {
                        experiences.add(withFileUrls(experience.getAsJsonObject(), "image", "icon", "file_name"));
                    }
                }
                if (experiences.size() > 0) {
                    JsonObject item = new JsonObject();
                    item.add("group_id", group.get("group_id"));
                    item.add("group_name", group.get("group_name"));
                    item.add("list_id", scene.get("id"));
                    item.add("list_name", scene.get("name"));
                    item.add("account_id", scene.get("account_id"));
                    item.add("experiences", experiences);
                    answer.add(item);
                }
            }
        }
        if (call.equals("getMarkerbasedTargets")) {
            for (JsonElement marker : data.getAsJsonArray("markers")) {
                answer.add(withFileUrls(marker.getAsJsonObject(), "icon", "target_file"));
            }
        }
        return answer;
    }

    /** A video URL made from the storyboard and experience, quoted; empty for an unknown storyboard. */
    private JsonElement personalVideo(JsonObject body) {
        videoRequests.add(body);
        int storyboard = body.get("storyboard_id").getAsInt();
        for (JsonElement known : data.getAsJsonArray("storyboards")) {
            if (known.getAsInt() == storyboard) {
                return new com.google.gson.JsonPrimitive(
                        fileUrl("files/pv_" + storyboard + "_" + body.get("experience_id").getAsInt() + ".mp4"));
            }
        }
        return new com.google.gson.JsonPrimitive("");
    }

    private boolean isUser(JsonElement email, JsonElement password) {
        for (JsonElement user : data.getAsJsonArray("users")) {
            JsonObject known = user.getAsJsonObject();
            if (email != null && known.get("email").equals(email) && (password == null || known.get("password").equals(password))) {
                return true;
            }
        }
        return false;
    }

    private JsonObject withFileUrls(JsonObject item, String... keys) {
        JsonObject copy = item.deepCopy();
        for (String key : keys) {
            if (copy.has(key)) {
                copy.addProperty(key, fileUrl(text(copy, key)));
            }
        }
        return copy;
    }

    private String fileUrl(String relative) {
        return relative.isEmpty() ? "" : getUrl() + relative;
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    private static JsonObject message(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("message", message);
        return answer;
    }

    private static void sendFile(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile()) {
            send(exchange, 404, "");
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
