/*
 * Holds one entry with a name, a description and an integer level. Equality looks only at the
 * name, so list lookups such as contains treat entries with the same name as equal.
 */
package glw.dialogs.models;

public class RV {

    private String name;

    private String description;

    private int level;

    public String toString() {
	return name;
    }

    public String getName() {
	return name;
    }

    public void setName(String name) {
	this.name = name;
    }

    public String getDescription() {
	return description;
    }

    public void setDescription(String description) {
	this.description = description;
    }

    public int getLevel() {
	return level;
    }

    public void setLevel(int level) {
	this.level = level;
    }

    /**
     * Compares names only and ignores level and description.
     */
    public boolean equals(Object o) {
	if (!(o instanceof RV)) {
	    return false;
	}
	RV rv = (RV) o;
	return rv.name.equals(name);
    }

    /**
     * Builds a fresh RV with the no-argument constructor and copies each field into it, with new
     * String objects for the text.
     */
    public Object clone() {
	RV rv = new RV();
	rv.name = new String(name);
	rv.description = new String(description);
	rv.level = level;
	return rv;
    }

    /**
     * The name also serves as the description, and the level starts at 0.
     */
    public RV(String name) {
	this.name = new String(name);
	this.description = new String(name);
	this.level = 0;
    }

    public RV() {
	this.name = "";
	this.description = "";
	this.level = 0;
    }
}
