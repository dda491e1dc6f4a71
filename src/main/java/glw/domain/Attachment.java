package glw.domain;

import java.text.DateFormat;
import java.util.Date;

public class Attachment {
	private String	documentLink;
	private	String	documentDate;
	private String	documentNote;
	private String	documentPath;
	
	public Attachment(){}
	
	public Attachment(final String pdocumentLink, final String pdocumentNote, final String pdocumentPath){
		documentLink = pdocumentLink;
		documentNote = pdocumentNote;
		documentPath = pdocumentPath;
		final DateFormat df = DateFormat.getDateInstance();
		documentDate = df.format(new Date());
	}
	
	/**
	 * @return Returns the documentLink.
	 */
	public String getDocumentLink() {
		return documentLink;
	}
	/**
	 * @param documentLink The documentLink to set.
	 */
	public void setDocumentLink(String documentLink) {
		this.documentLink = documentLink;
	}
	/**
	 * @return Returns the documentDate.
	 */
	public String getDocumentDate() {
		return documentDate;
	}
	/**
	 * @param documentDate The documentDate to set.
	 */
	public void setDocumentDate(String documentDate) {
		this.documentDate = documentDate;
	}
	/**
	 * @return Returns the documentNote.
	 */
	public String getDocumentNote() {
		return documentNote;
	}
	/**
	 * @param documentNote The documentNote to set.
	 */
	public void setDocumentNote(String documentNote) {
		this.documentNote = documentNote;
	}
	
	@Override
	public String toString() {
		return "ATT: "+documentDate+"/"+documentNote+"/"+documentLink+" ("+documentPath+")";
	}
	/**
	 * @return Returns the documentPath.
	 */
	public String getDocumentPath() {
		return documentPath;
	}
	/**
	 * @param documentPath The documentPath to set.
	 */
	public void setDocumentPath(String documentPath) {
		this.documentPath = documentPath;
	}
}
