// Stand-in for Firebase's DataSnapshot: one node of the JSON tree, mapped to classes with Gson.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final JsonElement node;

    DataSnapshot(JsonElement node) {
        this.node = node;
    }

    /**
     * The node as the given class, or null for a missing node.
     */
    public <T> T getValue(Class<T> valueType) {
        if (node == null || node.isJsonNull()) {
            return null;
        }
        return new Gson().fromJson(node, valueType);
    }

    /**
     * The child nodes in order: an object's values or an array's elements.
     */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node != null && node.isJsonObject()) {
            for (Map.Entry<String, JsonElement> child : node.getAsJsonObject().entrySet()) {
                children.add(new DataSnapshot(child.getValue()));
            }
        } else if (node != null && node.isJsonArray()) {
            for (JsonElement child : node.getAsJsonArray()) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }
}
