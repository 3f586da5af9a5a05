package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Stand-in (stubs/): a location with an optional order (orderByChild, also a deep path) and an
 * equalTo filter. Child listeners get the children in that order, each with the key of the one
 * before it.
 */
public class Query {

    final FirebaseDatabase database;
    final String path;
    final String orderBy;
    final Object equalTo;

    Query(FirebaseDatabase database, String path, String orderBy, Object equalTo) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.equalTo = equalTo;
    }

    public Query orderByChild(String childPath) {
        // Replaces any earlier order and drops the equalTo filter; Firebase throws
        // IllegalArgumentException on a second orderBy call.
        return new Query(database, path, childPath, null);
    }

    public Query equalTo(double value) {
        return new Query(database, path, orderBy, Values.toTree(value));
    }

    /**
     * A null value means no filter here; Firebase's equalTo(null) keeps only children whose
     * ordered value is null.
     */
    public Query equalTo(String value) {
        return new Query(database, path, orderBy, value);
    }

    public Query equalTo(boolean value) {
        return new Query(database, path, orderBy, value);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(database, path);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        // No listener is ever told onCancelled here; Firebase calls it when the server refuses the
        // read.
        database.register(new Registration(this, listener));
        return listener;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.register(new Registration(this, listener));
        return listener;
    }

    /**
     * Reads once: the listener hears the value as it is when the main thread gets to it (after the
     * writes made before) and nothing later.
     */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.deliver(null, () -> listener.onDataChange(new DataSnapshot(getRef(), filtered(database.read(path)))));
    }

    /**
     * Drops the listener from this location, including registrations made through queries on it.
     */
    public void removeEventListener(ChildEventListener listener) {
        database.unregister(path, listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unregister(path, listener);
    }

    /**
     * The children that pass the filter, in query order (keys order when there is no orderBy).
     */
    List<Map.Entry<String, Object>> children(Object node) {
        List<Map.Entry<String, Object>> children = new ArrayList<>();
        if (node instanceof Map) {
            for (Map.Entry<String, Object> child : ((Map<String, Object>) node).entrySet()) {
                if (equalTo == null || Objects.equals(equalTo, Values.at(child.getValue(), orderBy))) {
                    children.add(child);
                }
            }
        }
        if (orderBy != null) {
            children.sort((one, two) -> {
                int order = Values.compareValues(Values.at(one.getValue(), orderBy), Values.at(two.getValue(), orderBy));
                return order != 0 ? order : Values.KEY_ORDER.compare(one.getKey(), two.getKey());
            });
        }
        return children;
    }

    Object filtered(Object node) {
        if (equalTo == null || !(node instanceof Map)) {
            return node;
        }
        Map<String, Object> kept = Values.node();
        for (Map.Entry<String, Object> child : children(node)) {
            kept.put(child.getKey(), child.getValue());
        }
        return kept.isEmpty() ? null : kept;
    }

    /**
     * One listener on one query; tells it what changed between two states of the location.
     */
    static final class Registration {
        final Query query;
        final Object listener;

        Registration(Query query, Object listener) {
            this.query = query;
            this.listener = listener;
        }

        void changed(Object before, Object after, boolean initial) {
            if (listener instanceof ValueEventListener) {
                Object was = query.filtered(before);
                Object now = query.filtered(after);
                if (initial || !Objects.equals(was, now)) {
                    DataSnapshot snapshot = new DataSnapshot(query.getRef(), now);
                    query.database.deliver(this, () -> ((ValueEventListener) listener).onDataChange(snapshot));
                }
                return;
            }
            ChildEventListener childListener = (ChildEventListener) listener;
            List<Map.Entry<String, Object>> old = query.children(before);
            List<Map.Entry<String, Object>> now = query.children(after);
            List<String> oldKeys = keys(old);
            List<String> newKeys = keys(now);
            for (Map.Entry<String, Object> child : old) {
                if (!newKeys.contains(child.getKey())) {
                    DataSnapshot removed = snapshot(child);
                    query.database.deliver(this, () -> childListener.onChildRemoved(removed));
                }
            }
            for (int i = 0; i < now.size(); i++) {
                Map.Entry<String, Object> child = now.get(i);
                String previous = i == 0 ? null : now.get(i - 1).getKey();
                int oldIndex = oldKeys.indexOf(child.getKey());
                DataSnapshot snapshot = snapshot(child);
                if (oldIndex == -1) {
                    query.database.deliver(this, () -> childListener.onChildAdded(snapshot, previous));
                } else if (!Objects.equals(old.get(oldIndex).getValue(), child.getValue())) {
                    query.database.deliver(this, () -> childListener.onChildChanged(snapshot, previous));
                    String oldPrevious = oldIndex == 0 ? null : oldKeys.get(oldIndex - 1);
                    if (!Objects.equals(oldPrevious, previous)) {
                        query.database.deliver(this, () -> childListener.onChildMoved(snapshot, previous));
                    }
                }
            }
        }

        private DataSnapshot snapshot(Map.Entry<String, Object> child) {
            return new DataSnapshot(query.getRef().child(child.getKey()), child.getValue());
        }

        private static List<String> keys(List<Map.Entry<String, Object>> children) {
            List<String> keys = new ArrayList<>();
            for (Map.Entry<String, Object> child : children) {
                keys.add(child.getKey());
            }
            return keys;
        }
    }
}
