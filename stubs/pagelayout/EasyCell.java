/*
 * Stand-in for the PageLayout grid library, which no registry here serves: builds a CellGrid
 * from a flat list of components and markers, row by row.
 */
package pagelayout;

public class EasyCell {

	static final Object SPAN = new Object();
	static final Object VSPAN = new Object();
	static final Object SKIP = new Object();
	static final Object EOL = new Object();

	/** Components start cells; span, vspan, skip and eol are read as their methods say. */
	public static CellGrid grid(Object[] cells) {
		return new CellGrid(cells);
	}

	/** Widens the cell to the left over this column. */
	public static Object span() {
		return SPAN;
	}

	/** Lengthens the cell above over this row; with nothing above, the cell stays empty. */
	public static Object vspan() {
		return VSPAN;
	}

	/** Leaves the cell empty. */
	public static Object skip() {
		return SKIP;
	}

	/** Ends the row. */
	public static Object eol() {
		return EOL;
	}
}
