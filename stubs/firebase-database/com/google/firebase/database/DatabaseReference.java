// Stand-in for Firebase Realtime Database (not served): a path into the in-memory tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference {

    static class Registration {
        final List<String> path;
        final ValueEventListener listener;
        final boolean once;

        Registration(List<String> path, ValueEventListener listener, boolean once) {
            this.path = path;
            this.listener = listener;
            this.once = once;
        }
    }

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    static List<String> split(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts;
    }

    /**
     * The library rejects keys holding characters such as '.', '#', '$', '[' or ']'; this stub
     * accepts any text.
     */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(split(pathString));
        return new DatabaseReference(database, childPath);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        synchronized (database.root) {
            Map<String, Object> node = database.root;
            for (int i = 0; i < path.size() - 1; i++) {
                Object next = node.get(path.get(i));
                if (!(next instanceof Map)) {
                    next = new LinkedHashMap<String, Object>();
                    node.put(path.get(i), next);
                }
                node = (Map<String, Object>) next;
            }
            if (path.isEmpty()) {
                database.root.clear();
            } else if (value == null) {
                // Removing a node's last child leaves an empty map behind, so the parent still
                // exists here, whereas the library never keeps empty nodes.
                node.remove(getKey());
            } else {
                node.put(getKey(), value);
            }
        }
        List<Registration> affected = new ArrayList<>();
        synchronized (database.listeners) {
            for (Registration registration : database.listeners) {
                if (isPrefix(registration.path, path) || isPrefix(path, registration.path)) {
                    affected.add(registration);
                }
            }
        }
        for (Registration registration : affected) {
            deliver(registration);
        }
    }

    public void removeValue() {
        setValue(null);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        deliver(new Registration(path, listener, true));
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Registration registration = new Registration(path, listener, false);
        synchronized (database.listeners) {
            database.listeners.add(registration);
        }
        deliver(registration);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        synchronized (database.listeners) {
            for (int i = database.listeners.size() - 1; i >= 0; i--) {
                if (database.listeners.get(i).listener == listener) {
                    database.listeners.remove(i);
                }
            }
        }
    }

    private void deliver(final Registration registration) {
        final DataSnapshot snapshot = new DataSnapshot(
                registration.path.isEmpty() ? null : registration.path.get(registration.path.size() - 1),
                DataSnapshot.copy(valueAt(registration.path)));
        database.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                registration.listener.onDataChange(snapshot);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private Object valueAt(List<String> at) {
        synchronized (database.root) {
            Object node = database.root;
            for (String key : at) {
                if (!(node instanceof Map)) {
                    return null;
                }
                node = ((Map<String, Object>) node).get(key);
            }
            return node;
        }
    }

    private static boolean isPrefix(List<String> prefix, List<String> of) {
        return prefix.size() <= of.size() && of.subList(0, prefix.size()).equals(prefix);
    }

    @Override
    public String toString() {
        return Arrays.toString(path.toArray());
    }
}
