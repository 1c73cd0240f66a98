/*
 * Writes a PDF report with iText and hands it to a viewer screen. open picks the output file,
 * creates an A4 document and opens it; setMetadata, writeHeader, addText and writeTable then
 * append to that shared document; close finishes the file; openViewer starts
 * InfoCobranzaPdfActivity with the file path and report filters as extras. The paragraph field is
 * scratch space that each write method replaces before filling it.
 */
package app.pdf;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;

import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

import mobile.com.py.mbusinessapp.Login;
import mobile.com.py.mbusinessapp.cobranza.informes.InfoCobranzaPdfActivity;

public class PdfReportWriter {

	/**
	 * Replaced by each write method; appendCenteredParagraph adds into whatever instance it
	 * currently holds.
	 */
	private Paragraph paragraph;

	private Document document;
	private File pdfFile;
	private PdfWriter writer;

	private Context context;

	/**
	 * All four fonts are bold Times Roman, sized 20, 18, 12 and 15; only the date font is red.
	 */
	private Font titleFont = new Font(Font.FontFamily.TIMES_ROMAN, 20,
			Font.BOLD);
	private Font subtitleFont = new Font(Font.FontFamily.TIMES_ROMAN,
			18, Font.BOLD);
	private Font bodyFont = new Font(Font.FontFamily.TIMES_ROMAN, 12,
			Font.BOLD);
	private Font dateFont = new Font(Font.FontFamily.TIMES_ROMAN,
			15, Font.BOLD, BaseColor.RED);

	public PdfReportWriter(Context context) {
		this.context = context;
	}

	/**
	 * Relies on this.paragraph already being a fresh container, so writeHeader creates one before
	 * its first call.
	 */
	private void appendCenteredParagraph(Paragraph paragraph) {
		paragraph.setAlignment(Element.ALIGN_CENTER);
		this.paragraph.add(paragraph);
	}

	private void createOutputFile() {
		// Above Android 10 the file goes in the app's own Documents directory; otherwise it goes
		// under Login.PDF_DIR at the external storage root. mkdir creates just the last folder
		// level.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
			File documents = this.context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
			if(!documents.exists()){
				documents.mkdir();
			}
			// Both branches use the same file name, so every open writes over the previous report.
			this.pdfFile = new File(documents, "TemplatePDF.pdf");
		}else{
			String fpath = Environment.getExternalStorageDirectory().toString();
			File mFolder = new File(fpath, Login.PDF_DIR);
			if (!mFolder.exists()) {
				mFolder.mkdir();
			}
			this.pdfFile = new File(mFolder, "TemplatePDF.pdf");
		}
	}

	public void setMetadata(String titulo, String autor, String tema) {
		this.document.addTitle(titulo);
		this.document.addAuthor(autor);
		this.document.addSubject(tema);
	}

	public void addText(String linea) {
		paragraph = new Paragraph(linea, bodyFont);
		paragraph.setSpacingAfter(5);
		paragraph.setSpacingBefore(5);

		try {
			document.add(paragraph);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
	}

	public void writeHeader(String titulo, String usuario, String fecha) {
		paragraph = new Paragraph();

		// Titulo
		Paragraph paragraphTitulo = new Paragraph(titulo, titleFont);
		appendCenteredParagraph(paragraphTitulo);

		// Usuario
		Paragraph paragraphUsuario = new Paragraph(usuario, subtitleFont);
		appendCenteredParagraph(paragraphUsuario);

		// Fecha generacion
		Paragraph paragraphDate = new Paragraph("Generado: " + fecha, dateFont);
		appendCenteredParagraph(paragraphDate);

		// Insertar separacion
		paragraph.setSpacingAfter(30);

		try {
			document.add(paragraph);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
	}

	public void close() {
		document.close();
	}

	public void writeTable(String[] header, ArrayList<String[]> rows) {
		paragraph = new Paragraph();
		paragraph.setFont(bodyFont);

		// The column count comes from the header. For example, 3 headers and 2 rows give 3 header
		// cells plus 6 body cells, 9 in all.
		PdfPTable table = new PdfPTable(header.length);
		table.setWidthPercentage(100f);
		table.setSpacingBefore(20f);

		// Cabeceras
		Font cabFont = subtitleFont;
		for (int i = 0; i < header.length; i++) {
			Phrase cell = new Phrase(header[i], cabFont);
			PdfPCell cellTable = new PdfPCell(cell);
			cellTable.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellTable.setBackgroundColor(BaseColor.GREEN);
			table.addCell(cellTable);
		}

		// Filas
		for (int i = 0; i < rows.size(); i++) {
			String[] row = rows.get(i);
			// Each row is read up to header.length entries, so a shorter row throws
			// ArrayIndexOutOfBoundsException and extra entries are ignored. With an empty rows
			// list only the header row is drawn.
			for(int j = 0; j < header.length; j++) {
				Phrase cell = new Phrase(row[j]);
				PdfPCell cellTable = new PdfPCell(cell);
				cellTable.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellTable.setFixedHeight(40f);
				table.addCell(cellTable);
			}
		}

		// Agregar al paragraph
		paragraph.add(table);

		try {
			document.add(paragraph);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must run before setMetadata, addText, writeHeader or writeTable, since it creates the
	 * document they write to. If the stream cannot be created, an IllegalStateException is
	 * thrown.
	 */
	public void open() {
		createOutputFile();

		try {
			document = new Document(PageSize.A4);
			// FileOutputStream truncates any existing file at pdfFile. The writer must be attached
			// before document.open so the content streams into that file.
			writer = PdfWriter.getInstance(document, new FileOutputStream(pdfFile));
			document.open();

		} catch (DocumentException e) {
			throw new IllegalStateException(e);
		} catch (FileNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public void openViewer(String fechaInicio, String fechaFin, String actividad) {
		Intent it = new Intent(context, InfoCobranzaPdfActivity.class);
		// pdfFile is set only by open, so this method needs open to have run first.
		it.putExtra("path", pdfFile.getAbsolutePath());
		it.putExtra("fechainicio", fechaInicio);
		it.putExtra("fechafin", fechaFin);
		it.putExtra("actividad", actividad);
		// Needed when the context is not an Activity, since starting an activity from such a
		// context requires a new task.
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(it);
	}
}
