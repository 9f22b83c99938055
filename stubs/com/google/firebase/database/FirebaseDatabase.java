// Stand-in for the Firebase Realtime Database client (its server can't be had here): one tree per
// process, kept in memory, that starts empty. Writes change it at once; value listeners hear of it
// on the main thread, as with the real client.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final Map<String, Object> root = new TreeMap<>();
    private final List<Watch> watches = new ArrayList<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    synchronized Object read(Query query) {
        Object value = root;
        for (String key : query.path) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        // With orderByChild alone, children come back in key order, not sorted by that child as in
        // Firebase.
        if (query.equalTo == null || !(value instanceof Map)) {
            return copy(value);
        }
        Map<String, Object> selected = new TreeMap<>();
        for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
            Object field = child.getValue() instanceof Map ? ((Map<?, ?>) child.getValue()).get(query.orderBy) : null;
            if (Objects.equals(field, query.equalTo)) {
                selected.put((String) child.getKey(), copy(child.getValue()));
            }
        }
        return selected.isEmpty() ? null : selected;
    }

    @SuppressWarnings("unchecked")
    synchronized void write(List<String> path, Object value) {
        Map<String, Object> node = root;
        List<Map<String, Object>> parents = new ArrayList<>();
        for (String key : path.subList(0, path.size() - 1)) {
            parents.add(node);
            Object next = node.get(key);
            if (!(next instanceof Map)) {
                next = new TreeMap<String, Object>();
                node.put(key, next);
            }
            node = (Map<String, Object>) next;
        }
        Object stored = normalize(value);
        if (stored == null) {
            node.remove(path.get(path.size() - 1));
            for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
                parents.get(i).remove(path.get(i));
                node = parents.get(i);
            }
        } else {
            node.put(path.get(path.size() - 1), stored);
        }
        for (Watch watch : new ArrayList<>(watches)) {
            Object now = read(watch.query);
            if (!Objects.equals(now, watch.last)) {
                watch.last = now;
                deliver(watch.query, watch.listener, now);
            }
        }
    }

    synchronized void listen(Query query, ValueEventListener listener, boolean keep) {
        Object now = read(query);
        if (keep) {
            Watch watch = new Watch();
            watch.query = query;
            watch.listener = listener;
            watch.last = now;
            watches.add(watch);
        }
        deliver(query, listener, now);
    }

    synchronized void unlisten(ValueEventListener listener) {
        watches.removeIf(watch -> watch.listener == listener);
    }

    private void deliver(final Query query, final ValueEventListener listener, final Object value) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(query.getKey(), value));
            }
        });
    }

    private static Object normalize(Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = new TreeMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = normalize(entry.getValue());
                if (child != null) {
                    // Non-string keys become strings here, while Firebase refuses maps whose keys
                    // are not strings.
                    map.put(String.valueOf(entry.getKey()), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            // A whole double such as 3.0 stays a Double here, while Firebase reads it back as the
            // Long 3.
            return ((Number) value).doubleValue();
        }
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        throw new IllegalArgumentException("Cannot store " + value.getClass().getName());
    }

    private static Object copy(Object value) {
        return value instanceof Map ? normalize(value) : value;
    }

    private static class Watch {
        Query query;
        ValueEventListener listener;
        Object last;
    }
}
