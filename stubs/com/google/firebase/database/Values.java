package com.google.firebase.database;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in (stubs/): how values are kept in the in-memory tree and turned back into Java values.
 * The tree holds TreeMaps (keys in database order), Long, Double, Boolean and String only; an
 * empty node is no node.
 */
final class Values {

    /**
     * Keys that are whole numbers come first, by number; then the others as strings.
     */
    static final Comparator<String> KEY_ORDER = (one, two) -> {
        Long first = asInteger(one);
        Long second = asInteger(two);
        if (first != null && second != null) {
            return first.compareTo(second);
        }
        if (first != null || second != null) {
            return first != null ? -1 : 1;
        }
        return one.compareTo(two);
    };

    private Values() {
    }

    static TreeMap<String, Object> node() {
        return new TreeMap<>(KEY_ORDER);
    }

    private static Long asInteger(String key) {
        try {
            return key.length() < 11 ? Long.parseLong(key) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static List<String> segments(String path) {
        List<String> segments = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        return segments;
    }

    static Object at(Object node, String path) {
        if (path == null) {
            return node;
        }
        for (String segment : segments(path)) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(segment);
        }
        return node;
    }

    /**
     * A copy of node with value at segments[from..]; the nodes off the path are shared.
     */
    static TreeMap<String, Object> with(Object node, List<String> segments, int from, Object value) {
        if (from == segments.size()) {
            return (TreeMap<String, Object>) value;
        }
        TreeMap<String, Object> copy = node();
        if (node instanceof Map) {
            copy.putAll((Map<String, Object>) node);
        }
        String key = segments.get(from);
        Object child = from + 1 == segments.size() ? value : with(copy.get(key), segments, from + 1, value);
        if (child == null) {
            copy.remove(key);
        } else {
            copy.put(key, child);
        }
        return copy.isEmpty() ? null : copy;
    }

    /**
     * Any value a caller writes, as tree: numbers become Long (whole) or Double, maps, lists,
     * arrays and beans become nodes, ServerValue.TIMESTAMP becomes the current time.
     */
    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            double number = ((Number) value).doubleValue();
            if (value instanceof Double || value instanceof Float) {
                return number == Math.rint(number) && !Double.isInfinite(number) ? (Object) (long) number : (Object) number;
            }
            return ((Number) value).longValue();
        }
        // Characters turn into strings here; Firebase refuses to write a Character and throws
        // DatabaseException.
        if (value instanceof Character || value instanceof Enum) {
            return value.toString();
        }
        if (ServerValue.TIMESTAMP.equals(value)) {
            // Uses this device's clock at once; Firebase fills in the server's time when the write
            // reaches it.
            return System.currentTimeMillis();
        }
        TreeMap<String, Object> node = node();
        if (value instanceof Map) {
            // Keys of any type go in through String.valueOf; Firebase throws DatabaseException for
            // maps whose keys are not strings.
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                put(node, String.valueOf(entry.getKey()), entry.getValue());
            }
        } else if (value instanceof Collection) {
            int index = 0;
            for (Object item : (Collection<?>) value) {
                put(node, String.valueOf(index++), item);
            }
        } else if (value.getClass().isArray()) {
            // Arrays are written as nodes here; Firebase refuses to write arrays and asks for
            // Lists instead.
            for (int index = 0; index < Array.getLength(value); index++) {
                put(node, String.valueOf(index), Array.get(value, index));
            }
        } else {
            for (Method method : value.getClass().getMethods()) {
                String name = property(method, "get", "is");
                if (name != null && method.getParameterCount() == 0) {
                    try {
                        put(node, name, method.invoke(value));
                    } catch (ReflectiveOperationException e) {
                        throw new DatabaseException(e.getCause() != null ? e.getCause() : e);
                    }
                }
            }
            for (Field field : value.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.isAnnotationPresent(Exclude.class)) {
                    try {
                        put(node, field.getName(), field.get(value));
                    } catch (IllegalAccessException e) {
                        throw new DatabaseException(e);
                    }
                }
            }
        }
        // A bean with no readable properties comes out null and so deletes the location; Firebase
        // throws DatabaseException for a class with no properties to write.
        return node.isEmpty() ? null : node;
    }

    private static void put(TreeMap<String, Object> node, String key, Object value) {
        Object tree = toTree(value);
        if (tree != null) {
            node.put(key, tree);
        }
    }

    /**
     * The property a public bean method stands for ("getSender_id" -> "sender_id", "isOnLine" ->
     * "onLine"), or null when it is not one.
     */
    private static String property(Method method, String... prefixes) {
        if (Modifier.isStatic(method.getModifiers()) || method.getDeclaringClass() == Object.class
                || method.isAnnotationPresent(Exclude.class)) {
            return null;
        }
        for (String prefix : prefixes) {
            String name = method.getName();
            if (name.startsWith(prefix) && name.length() > prefix.length()
                    && Character.isUpperCase(name.charAt(prefix.length()))) {
                char[] chars = name.substring(prefix.length()).toCharArray();
                for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
                    chars[i] = Character.toLowerCase(chars[i]);
                }
                return new String(chars);
            }
        }
        return null;
    }

    /**
     * The tree as plain Java: HashMaps, or ArrayLists for nodes keyed 0..n.
     */
    static Object toPlain(Object tree) {
        if (!(tree instanceof Map)) {
            return tree;
        }
        Map<String, Object> node = (Map<String, Object>) tree;
        long max = -1;
        for (String key : node.keySet()) {
            Long index = asInteger(key);
            if (index == null || index < 0) {
                max = Long.MAX_VALUE;
                break;
            }
            max = Math.max(max, index);
        }
        if (max < 2L * node.size()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i <= max; i++) {
                list.add(toPlain(node.get(String.valueOf(i))));
            }
            return list;
        }
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : node.entrySet()) {
            map.put(entry.getKey(), toPlain(entry.getValue()));
        }
        return map;
    }

    /**
     * The tree as the given type: numbers, strings, booleans, maps and lists of such, or beans
     * filled through their setters and public fields (unknown keys are skipped).
     */
    static Object fromTree(Object tree, Type type) {
        Class<?> raw = raw(type);
        if (tree == null) {
            return raw.isPrimitive() ? fromTree(raw == boolean.class ? (Object) false : (Object) 0L, raw) : null;
        }
        if (raw == Object.class) {
            return toPlain(tree);
        }
        if (raw == String.class) {
            // Numbers and booleans are read as strings here; Firebase throws DatabaseException
            // unless the stored value is a string.
            return tree instanceof Map ? fail(tree, raw) : tree.toString();
        }
        if (raw == boolean.class || raw == Boolean.class) {
            return tree instanceof Boolean ? tree : fail(tree, raw);
        }
        if (raw.isPrimitive() || Number.class.isAssignableFrom(raw)) {
            if (!(tree instanceof Number)) {
                return fail(tree, raw);
            }
            Number number = (Number) tree;
            if (raw == int.class || raw == Integer.class) {
                // Values outside int range are cut down silently here; Firebase throws
                // DatabaseException for them.
                return number.intValue();
            } else if (raw == long.class || raw == Long.class) {
                return number.longValue();
            } else if (raw == double.class || raw == Double.class) {
                return number.doubleValue();
            } else if (raw == float.class || raw == Float.class) {
                return number.floatValue();
            } else if (raw == short.class || raw == Short.class) {
                return number.shortValue();
            }
            return fail(tree, raw);
        }
        if (raw.isEnum()) {
            // An unknown name throws IllegalArgumentException here; Firebase throws
            // DatabaseException.
            return Enum.valueOf((Class<Enum>) raw, tree.toString());
        }
        if (Map.class.isAssignableFrom(raw)) {
            Map<String, Object> map = raw.isInterface() ? new HashMap<>() : (Map<String, Object>) create(raw);
            for (Map.Entry<String, Object> entry : node(tree).entrySet()) {
                map.put(entry.getKey(), fromTree(entry.getValue(), argument(type, 1)));
            }
            return map;
        }
        if (Collection.class.isAssignableFrom(raw)) {
            Collection<Object> list = raw.isInterface() ? new ArrayList<>() : (Collection<Object>) create(raw);
            // Any node is read as a collection of its values in key order; Firebase throws
            // DatabaseException when the node does not read as a list.
            for (Object item : node(tree).values()) {
                list.add(fromTree(item, argument(type, 0)));
            }
            return list;
        }
        Object bean = create(raw);
        Map<String, Object> node = node(tree);
        for (Method method : raw.getMethods()) {
            String name = property(method, "set");
            if (name != null && method.getParameterCount() == 1 && node.containsKey(name)) {
                try {
                    method.invoke(bean, fromTree(node.get(name), method.getGenericParameterTypes()[0]));
                } catch (ReflectiveOperationException e) {
                    throw new DatabaseException(e.getCause() != null ? e.getCause() : e);
                }
            }
        }
        for (Field field : raw.getFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && node.containsKey(field.getName())
                    && !field.isAnnotationPresent(Exclude.class)) {
                try {
                    field.set(bean, fromTree(node.get(field.getName()), field.getGenericType()));
                } catch (IllegalAccessException e) {
                    throw new DatabaseException(e);
                }
            }
        }
        return bean;
    }

    private static Map<String, Object> node(Object tree) {
        if (!(tree instanceof Map)) {
            throw new DatabaseException("Expected a node but got " + tree);
        }
        return (Map<String, Object>) tree;
    }

    private static Object fail(Object tree, Class<?> type) {
        throw new DatabaseException("Failed to convert value " + tree + " to " + type.getName());
    }

    private static Class<?> raw(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        return Object.class;
    }

    private static Type argument(Type type, int index) {
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[index] : Object.class;
    }

    private static Object create(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Class " + type.getName() + " has no constructor without arguments");
        }
    }

    /**
     * Database order of values: null, false, true, numbers, strings, nodes.
     */
    static int compareValues(Object one, Object two) {
        int rank = Integer.compare(rank(one), rank(two));
        if (rank != 0) {
            return rank;
        }
        if (one instanceof Number) {
            return Double.compare(((Number) one).doubleValue(), ((Number) two).doubleValue());
        }
        if (one instanceof Boolean || one instanceof String) {
            return ((Comparable<Object>) one).compareTo(two);
        }
        return 0;
    }

    private static int rank(Object value) {
        if (value == null) {
            return 0;
        } else if (value instanceof Boolean) {
            return 1;
        } else if (value instanceof Number) {
            return 2;
        } else if (value instanceof String) {
            return 3;
        }
        return 4;
    }
}
