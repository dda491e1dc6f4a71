/*
 * Stand-in for the db4o object database, which no registry here serves: a small object store in
 * one file, written and read with XStream. Only the members that glw.domain.Domain calls.
 */
package com.db4o;

import com.db4o.config.Configuration;

public class Db4o {

	private static final Configuration configuration = new Configuration();

	public static Configuration configure() {
		return configuration;
	}

	/** Opens the store in the named file, reading back what it holds; makes the file when it is absent. */
	public static ObjectContainer openFile(String fileName) {
		return new ObjectContainer(fileName);
	}
}
