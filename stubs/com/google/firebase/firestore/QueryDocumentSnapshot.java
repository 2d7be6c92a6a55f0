package com.google.firebase.firestore;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Small working replacement for a Firestore document (not served by any registry here): its id
 * and its fields as read from the collection's JSON file.
 */
public class QueryDocumentSnapshot {
    private final String id;
    private final JSONObject fields;

    QueryDocumentSnapshot(String id, JSONObject fields) {
        this.id = id;
        this.fields = fields;
    }

    public String getId() {
        return id;
    }

    public Map<String, Object> getData() {
        Map<String, Object> data = new HashMap<>();
        Iterator<String> names = fields.keys();
        while (names.hasNext()) {
            String name = names.next();
            data.put(name, fields.opt(name));
        }
        return data;
    }

    /**
     * The field's value as text, or null when the document has no such field.
     */
    public String getString(String field) {
        return fields.isNull(field) ? null : fields.optString(field);
    }
}
