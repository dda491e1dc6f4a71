/*
 * Stand-in for db4o's configuration (see com.db4o.Db4o).
 */
package com.db4o.config;

public class Configuration {

	public ObjectClass objectClass(Class<?> c) {
		return new ObjectClass();
	}
}
