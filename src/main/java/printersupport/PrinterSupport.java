package printersupport;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a PDF file: headings and texts in the order they are added, with their line breaks.
 */
public class PrinterSupport {

	private Document document;

	public void init(String file) throws IOException {
		document = new Document();
		PdfWriter.getInstance(document, new FileOutputStream(file));
		document.open();
	}

	public void addHeading(String text) {
		add(text, FontFactory.getFont(FontFactory.HELVETICA_BOLD, 14));
	}

	public void addTextBold(String text) {
		add(text, FontFactory.getFont(FontFactory.HELVETICA_BOLD, 11));
	}

	public void addText(String text) {
		add(text, FontFactory.getFont(FontFactory.HELVETICA, 11));
	}

	/** Finishes and closes the file. */
	public void flush() {
		document.close();
	}

	private void add(String text, Font font) {
		if (text != null) {
			document.add(new Paragraph(text, font));
		}
	}
}
