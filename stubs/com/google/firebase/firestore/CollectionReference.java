package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Small working replacement for a Firestore collection (not served by any registry here): get()
 * reads the collection's file on a background thread. The file holds one JSON object whose keys
 * are document ids and whose values are the documents' fields. The task fails when the file is
 * missing or is not such JSON.
 */
public class CollectionReference {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();
    private final File file;

    CollectionReference(File file) {
        this.file = file;
    }

    public Task<QuerySnapshot> get() {
        return Tasks.call(EXECUTOR, new Callable<QuerySnapshot>() {
            @Override
            public QuerySnapshot call() throws Exception {
                JSONObject collection = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                List<QueryDocumentSnapshot> documents = new ArrayList<>();
                Iterator<String> ids = collection.keys();
                while (ids.hasNext()) {
                    String id = ids.next();
                    documents.add(new QueryDocumentSnapshot(id, collection.getJSONObject(id)));
                }
                return new QuerySnapshot(documents);
            }
        });
    }
}
