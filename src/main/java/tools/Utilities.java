package tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The program's settings, kept in the file .glw.properties in the user's home folder, and what
 * it needs of the system.
 */
public class Utilities {

	private static final String HIERARCHY_FILE = "hierarchyFile";
	private static final String DATABASE_FILE = "databaseFile";
	private static final String PDF_VIEWER = "pdfViewer";

	public static boolean isOSX() {
		return System.getProperty("os.name").toLowerCase().startsWith("mac");
	}

	/** The stored setting, or null. */
	public static String getHierarchyFile() {
		return settings().getProperty(HIERARCHY_FILE);
	}

	/** The stored setting, or null. */
	public static String getDatabaseFile() {
		return settings().getProperty(DATABASE_FILE);
	}

	/** The stored setting, or null. */
	public static String getPDFViewerFile() {
		return settings().getProperty(PDF_VIEWER);
	}

	public static void putHierarchyFile(String path) throws FileNotFoundException {
		putExistingFile(HIERARCHY_FILE, path);
	}

	public static void putPDFViewer(String path) throws FileNotFoundException {
		putExistingFile(PDF_VIEWER, path);
	}

	public static void putDatabaseFile(String path) {
		put(DATABASE_FILE, path);
	}

	/** Starts the program on the argument and does not wait for it. */
	public static void shell(String program, String argument) {
		try {
			new ProcessBuilder(program, argument).start();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	private static void putExistingFile(String key, String path) throws FileNotFoundException {
		if (!new File(path).isFile()) {
			throw new FileNotFoundException(path);
		}
		put(key, path);
	}

	private static File settingsFile() {
		return new File(System.getProperty("user.home"), ".glw.properties");
	}

	private static Properties settings() {
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(settingsFile())) {
			p.load(in);
		} catch (FileNotFoundException ex) {
			// nothing stored yet
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return p;
	}

	private static void put(String key, String value) {
		Properties p = settings();
		p.setProperty(key, value);
		try (OutputStream out = new FileOutputStream(settingsFile())) {
			p.store(out, "GLW settings");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
}
