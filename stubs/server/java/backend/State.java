// Part of the backend stand-in: the server's state, a JSON tree held in memory and seeded from
// data/seed.json. Lists are JSON arrays of objects; ids come from one counter.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class State {

    public final JsonObject root;
    /** Texts "sent" by SMS, newest last: the stand-in has no SMS gateway, so they wait here. */
    public final List<String[]> smsOutbox = new ArrayList<>();
    private int nextId = 1000;

    State(JsonObject root) {
        this.root = root;
    }

    static State load() {
        return new State(new Gson().fromJson(new InputStreamReader(
                State.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8), JsonObject.class));
    }

    /** Adds the top-level keys of another seed file (a module's own data, e.g. "/seed-mine.json"). */
    public void merge(String resource) {
        JsonObject more = new Gson().fromJson(new InputStreamReader(
                State.class.getResourceAsStream(resource), StandardCharsets.UTF_8), JsonObject.class);
        for (java.util.Map.Entry<String, JsonElement> e : more.entrySet()) {
            root.add(e.getKey(), e.getValue());
        }
    }

    public JsonArray list(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    public JsonObject obj(String name) {
        return root.getAsJsonObject(name);
    }

    /** The first object of list whose field key holds value, or null. */
    public JsonObject find(String list, String key, String value) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** The objects of list whose field key holds value. */
    public List<JsonObject> filter(String list, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(value)) {
                out.add(o);
            }
        }
        return out;
    }

    public String newId() {
        return String.valueOf(nextId++);
    }

    public static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The page pageNo (from 1) of pageSize items; pageNo or pageSize of -1 gives the whole list. */
    public static <T> List<T> page(List<T> all, int pageNo, int pageSize) {
        if (pageNo < 1 || pageSize < 1) {
            return all;
        }
        int from = Math.min((pageNo - 1) * pageSize, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + pageSize, all.size())));
    }

    /** Records a text message to phone. */
    public void sendSms(String phone, String text) {
        smsOutbox.add(new String[]{phone, text});
    }
}
