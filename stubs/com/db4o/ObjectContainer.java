/*
 * Stand-in for db4o's ObjectContainer (see Db4o). The objects handed to set are kept in memory,
 * each with everything it references, and the whole store is written to the file after every
 * change, so the objects and the identity of those they share come back at the next openFile.
 */
package com.db4o;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.AnyTypePermission;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ObjectContainer {

	private final File file;
	private final XStream xstream = new XStream();
	private List<Object> stored = new ArrayList<Object>();

	@SuppressWarnings("unchecked")
	ObjectContainer(String fileName) {
		file = new File(fileName);
		xstream.addPermission(AnyTypePermission.ANY);
		if (file.exists()) {
			stored = (List<Object>) xstream.fromXML(file);
		} else {
			write();
		}
	}

	/** Stores the object, or stores it again when it is stored already. */
	public void set(Object o) {
		if (indexOf(o) < 0) {
			stored.add(o);
		}
		write();
	}

	public void delete(Object o) {
		int i = indexOf(o);
		if (i >= 0) {
			stored.remove(i);
			write();
		}
	}

	/** Every stored object of the class. */
	public <T> ObjectSet<T> query(Class<T> c) {
		ObjectSet<T> result = new ObjectSet<T>();
		for (Object o : stored) {
			if (c.isInstance(o)) {
				result.add(c.cast(o));
			}
		}
		return result;
	}

	/**
	 * Query by example: the stored objects of the example's class whose fields equal every field
	 * of the example that is set (not null, not zero, not false, not an empty collection).
	 */
	@SuppressWarnings("unchecked")
	public <T> ObjectSet<T> get(T example) {
		ObjectSet<T> result = new ObjectSet<T>();
		for (Object o : query(example.getClass())) {
			if (matches(example, o)) {
				result.add((T) o);
			}
		}
		return result;
	}

	public void close() {
		write();
	}

	private int indexOf(Object o) {
		for (int i = 0; i < stored.size(); i++) {
			if (stored.get(i) == o) {
				return i;
			}
		}
		return -1;
	}

	private static boolean matches(Object example, Object o) {
		for (Class<?> c = example.getClass(); c != null; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers())) {
					continue;
				}
				try {
					f.setAccessible(true);
					Object wanted = f.get(example);
					if (isSet(wanted) && !wanted.equals(f.get(o))) {
						return false;
					}
				} catch (IllegalAccessException ex) {
					throw new IllegalStateException(ex);
				}
			}
		}
		return true;
	}

	private static boolean isSet(Object value) {
		if (value == null || Boolean.FALSE.equals(value)) {
			return false;
		}
		if (value instanceof Number) {
			return ((Number) value).doubleValue() != 0;
		}
		return !(value instanceof Collection) || !((Collection<?>) value).isEmpty();
	}

	private void write() {
		try (Writer w = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			xstream.toXML(stored, w);
		} catch (IOException ex) {
			throw new IllegalStateException("cannot write " + file, ex);
		}
	}
}
