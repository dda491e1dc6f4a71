package glw.domain;

/**
 * One result of an analysis: the element picked and the measure taken for it.
 */
public class AnalysisResult {
	private String item;
	private String action = "";

	public AnalysisResult(String item) {
		this.item = item;
	}

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	@Override
	public String toString() {
		return item + " : " + action;
	}
}
