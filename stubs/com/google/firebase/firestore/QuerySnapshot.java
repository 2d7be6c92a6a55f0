package com.google.firebase.firestore;

import java.util.Iterator;
import java.util.List;

/**
 * Small working replacement for a Firestore query result (not served by any registry here): the
 * documents of a collection, in file order.
 */
public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {
    private final List<QueryDocumentSnapshot> documents;

    QuerySnapshot(List<QueryDocumentSnapshot> documents) {
        this.documents = documents;
    }

    @Override
    public Iterator<QueryDocumentSnapshot> iterator() {
        return documents.iterator();
    }
}
