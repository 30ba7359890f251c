// Stand-in for Firebase's DatabaseReference: the node at a "/"-separated path of the JSON tree
// that FirebaseDatabase names.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.Reader;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /**
     * Reads the tree once and hands the node to onDataChange on the main thread; a file that
     * can't be read or parsed ends in onCancelled.
     */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            final JsonElement node = find(read());
            main.post(() -> listener.onDataChange(new DataSnapshot(node)));
        } catch (Exception e) {
            main.post(() -> listener.onCancelled(new DatabaseError()));
        }
    }

    private static JsonElement read() throws Exception {
        String file = System.getProperty("firebase.database.file");
        if (file == null) {
            return new JsonObject();
        }
        try (Reader reader = new FileReader(file)) {
            return JsonParser.parseReader(reader);
        }
    }

    private JsonElement find(JsonElement node) {
        for (String key : path.split("/")) {
            if (key.isEmpty()) {
                continue;
            }
            if (node == null || !node.isJsonObject()) {
                return null;
            }
            node = node.getAsJsonObject().get(key);
        }
        return node;
    }
}
