package com.google.firebase.firestore;

import java.io.File;

/**
 * Small working replacement for the Firestore client (not served by any registry here): each
 * collection is read from the JSON file "name.json" in the folder named by the system property
 * "firestore.dir" (default: the folder "firestore" under the working directory).
 */
public class FirebaseFirestore {
    public static final String DIR_PROPERTY = "firestore.dir";
    private static FirebaseFirestore instance;

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null)
            instance = new FirebaseFirestore();
        return instance;
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(new File(System.getProperty(DIR_PROPERTY, "firestore"), name + ".json"));
    }
}
