/*
 * Stand-in for db4o's per-class settings (see com.db4o.Db4o). The stand-in always stores and reads
 * whole object graphs, and a deleted object takes along what only it referenced, so these settings
 * are already in force and change nothing.
 */
package com.db4o.config;

public class ObjectClass {

	public void updateDepth(int depth) {
	}

	public void minimumActivationDepth(int depth) {
	}

	public void cascadeOnDelete(boolean cascade) {
	}
}
