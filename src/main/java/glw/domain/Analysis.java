/*
 * Holds one session record: a timestamp, a problem text and an ordered list of AnalysisResult
 * entries that callers can add, replace, remove by index or by object, and iterate.
 * removeAnalysisResults hands the current entries back and leaves the instance with an empty list.
 */
package glw.domain;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class Analysis {
	/**
	 * Defaults to the moment the instance is constructed, so a new analysis is dated without
	 * calling setDate.
	 */
	private Date	date = new Date();
	
	private ArrayList<AnalysisResult> theResults = new ArrayList<AnalysisResult>();
	private String 	problem;

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}
	
	public void addAnalysisResult(AnalysisResult ar){
		theResults.add(ar);
	}
	
	public void setAnalysisResult(int index, AnalysisResult ar){
		theResults.set(index, ar);
	}
	
	public AnalysisResult getAnalysisResult(int index){
		return theResults.get(index);
	}

	public int getAnalysisResultCount() {
		return theResults.size();
	}
	
	/**
	 * With an int argument this overload removes by position and shifts later entries down; the
	 * object overload below removes the first equal element instead.
	 */
	public void removeAnalysisResult(int index){
		theResults.remove(index);
	}
	
	public ArrayList<AnalysisResult> removeAnalysisResults(){
		// The entries are copied into a new list and the field is then given a fresh one, so later
		// additions never show up in the returned list.
		ArrayList<AnalysisResult> obj = new ArrayList<AnalysisResult>(theResults);
		theResults = new ArrayList<AnalysisResult>();
		return obj;
	}
	
	public void removeAnalysisResult(AnalysisResult ar){
		theResults.remove(ar);
	}
	
	/**
	 * Iterates the live list, so adding or removing results during iteration makes the ArrayList
	 * iterator fail.
	 */
	public Iterator<AnalysisResult> analysisResults(){
		return theResults.iterator();
	}

	public String getProblem() {
		return problem;
	}

	public void setProblem(String problem) {
		this.problem = problem;
	}

	@Override
	public String toString() {
		DateFormat df = DateFormat.getDateTimeInstance();
		return "Sitzung vom : " + df.format(date) +" Problem :" + problem;
	}
	
	
	
	
	
}
