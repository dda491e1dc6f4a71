/*
 * Turns a client's latest analysis into a PDF through PrinterSupport and records the new file as
 * an attachment on the same client. Private builders produce text blocks (client header,
 * anamnesis, session header, numbered results) that the two public methods pass to the printer in
 * a fixed order: init, heading and text calls, then flush. The full variant includes anamnesis and
 * session header; the short one has only the client header and the results. Both read
 * client.currentAnalysis(), which adds an empty analysis when the client has none.
 */
package glw.domain;

import java.text.DateFormat;
import java.util.Iterator;

import printersupport.PrinterSupport;

public class AnalysisPrintManager {
	private static final String LEFT = "\n       ";
	private Client				client;
	
	
	public AnalysisPrintManager(Client client) {
		super();
		this.client = client;
	}
	
	
	private String createClientHeader(){
		String s = "";
		s += "Klient  : " + client.getFirstName() + " " + client.getLastName()+" ("+client.getBirthday()+")\n";
		s += "Adresse :" + client.getAdress() + "\n";
		return s;
	}

	private String createAnamnese(){
		return client.getAnamnese();
	}
	
	private String createAnalysisHeader(){
		String s = "";
		// Each currentAnalysis call returns the last analysis in the client's list, so all three
		// lines describe the same session.
		s += "Sitzung   : " + DateFormat.getDateInstance().format(client.currentAnalysis().getDate()) + "\n";
		s += "Problem   : " + client.currentAnalysis().getProblem() + "\n";
		s += "Resultate : " + client.currentAnalysis().getAnalysisResultCount() + "\n";
		return s;
	}
	private String createAnalysisBody(){
		int i = 1;
		String s = "";
		Analysis al = client.currentAnalysis();
		Iterator<AnalysisResult> it = al.analysisResults();
		while (it.hasNext()) {
			AnalysisResult ar = it.next();
			// Numbering starts at 1; two results give "1. item", its action on an indented line,
			// then "2. item" and its action.
			s += (i) + ". "+ ar.getItem()+"\n";
			s += "       "+ ar.getAction()+"\n";
			i++;
		}
		return s;
	}
	
	public String doCreatePDF(){
		String s = "";
		// The name joins last name, current epoch milliseconds and a suffix, so repeated exports
		// for one client get distinct files.
		String sF = client.getLastName()+"-"+System.currentTimeMillis()+"-analyse.pdf";
		try{
		    PrinterSupport ps = new PrinterSupport();
		    ps.init(sF);
			s = createClientHeader();
			ps.addHeading(s);
			ps.addTextBold("Anamnese :");
			s = createAnamnese();
			ps.addText(s);
			ps.addTextBold("Aktuelle Analyse :");
			s = createAnalysisHeader();
			ps.addText(s);
			s = createAnalysisBody();
			ps.addText(s);
			ps.flush();
			// Reached only if every printer call before it succeeds; on any exception the stack
			// trace is printed, no attachment is added, and the file name is still returned.
			client.addAttachment(new Attachment(sF,"Auto",sF));
		} catch(Exception e){
			e.printStackTrace();
		}

		return sF;
	}

	public String doCreatePDFShort(){
		String s = "";
		String sF = client.getLastName()+"-"+System.currentTimeMillis()+"-kurzanalyse.pdf";
		try{
		    PrinterSupport ps = new PrinterSupport();
		    ps.init(sF);
			s = createClientHeader();
			ps.addHeading(s);
			ps.addTextBold("Aktuelle Analyse :");
			s = createAnalysisBody();
			ps.addText(s);
			ps.flush();
			client.addAttachment(new Attachment(sF,"Auto",sF));
		} catch(Exception e){
			e.printStackTrace();
		}
		
		return sF;
	}
}
