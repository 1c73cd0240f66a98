package app.pdf;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import d8.g_2;
import d8.h_2;
import d8.l_2;
import d8.s_2;
import d8.t_2;
import d8.u_2;

import j8.b2_2;
import j8.x1_2;
import j8.x2_2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

import mobile.com.py.mbusinessapp.Login;
import mobile.com.py.mbusinessapp.cobranza.informes.InfoCobranzaPdfActivity;

public class PdfReportWriter {

	private t_2 paragraph;

	private g_2 document;
	private File pdfFile;
	private x2_2 writer;

	private Context context;

	private l_2 titleFont = new l_2(l_2.b_2.TIMES_ROMAN, 20,
			1);
	private l_2 subtitleFont = new l_2(l_2.b_2.TIMES_ROMAN,
			18, 1);
	private l_2 bodyFont = new l_2(l_2.b_2.TIMES_ROMAN, 12,
			1);
	private l_2 dateFont = new l_2(l_2.b_2.TIMES_ROMAN,
			15, 1, d8.c_2.g);

	public PdfReportWriter(Context context) {
		this.context = context;
	}

	private void appendCenteredParagraph(t_2 paragraph) {
		paragraph.d0(1);
		this.paragraph.D(paragraph);
	}

	private void createOutputFile() {
		// Above Android 10 the file goes under the app's own external Documents directory; older
		// versions write to a folder named by Login.PDF_DIR under the shared storage root.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
			File documents = this.context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
			if(!documents.exists()){
				documents.mkdir();
			}
			// Every report reuses the fixed name "TemplatePDF.pdf", so opening again replaces the
			// previous file.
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
		this.document.k(titulo);
		this.document.j(autor);
		this.document.f(tema);
	}

	/**
	 * Each call replaces the paragraph field, so the header or table paragraph is no longer
	 * referenced afterwards.
	 */
	public void addText(String linea) {
		paragraph = new t_2(linea, bodyFont);
		paragraph.j0(5);
		paragraph.k0(5);

		try {
			document.e(paragraph);
		} catch (h_2 e) {
			e.printStackTrace();
		}
	}

	/**
	 * Title, user and date are gathered into one paragraph so all three are added to the document
	 * together.
	 */
	public void writeHeader(String titulo, String usuario, String fecha) {
		paragraph = new t_2();

		// Titulo
		t_2 paragraphTitulo = new t_2(titulo, titleFont);
		appendCenteredParagraph(paragraphTitulo);

		// Usuario
		t_2 paragraphUsuario = new t_2(usuario, subtitleFont);
		appendCenteredParagraph(paragraphUsuario);

		// Fecha generacion
		t_2 paragraphDate = new t_2("Generado: " + fecha, dateFont);
		appendCenteredParagraph(paragraphDate);

		// Insertar separacion
		paragraph.j0(30);

		try {
			document.e(paragraph);
		} catch (h_2 e) {
			e.printStackTrace();
		}
	}

	/**
	 * Call after all content has been written.
	 */
	public void close() {
		document.close();
	}

	public void writeTable(String[] header, ArrayList<String[]> rows) {
		paragraph = new t_2();
		paragraph.P(bodyFont);

		// The column count comes from header, so it decides the width of every row.
		b2_2 table = new b2_2(header.length);
		table.t0(100f);
		table.q0(20f);

		// Cabeceras
		l_2 cabFont = subtitleFont;
		for (int i = 0; i < header.length; i++) {
			u_2 cell = new u_2(header[i], cabFont);
			x1_2 cellTable = new x1_2(cell);
			cellTable.z0(1);
			cellTable.O(d8.c_2.k);
			table.a(cellTable);
		}

		// Filas
		for (int i = 0; i < rows.size(); i++) {
			String[] row = rows.get(i);
			// Each row needs at least header.length entries or an ArrayIndexOutOfBoundsException
			// is thrown; extra entries are ignored.
			for(int j = 0; j < header.length; j++) {
				u_2 cell = new u_2(row[j]);
				x1_2 cellTable = new x1_2(cell);
				cellTable.z0(1);
				cellTable.y0(40f);
				table.a(cellTable);
			}
		}

		// Agregar al paragraph
		paragraph.D(table);

		try {
			document.e(paragraph);
		} catch (h_2 e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must run before setMetadata, addText, writeHeader or writeTable, since it creates the
	 * document they write to. If the stream cannot be created, the error is only printed and
	 * writer stays null.
	 */
	public void open() {
		createOutputFile();

		try {
			document = new g_2(s_2.k);
			writer = x2_2.W(document, new FileOutputStream(pdfFile));
			document.a();

		} catch (h_2 e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Call only after open, because pdfFile is set there. FLAG_ACTIVITY_NEW_TASK lets a
	 * non-activity context start the viewer.
	 */
	public void openViewer(String fechaInicio, String fechaFin, String actividad) {
		Intent it = new Intent(context, InfoCobranzaPdfActivity.class);
		it.putExtra("path", pdfFile.getAbsolutePath());
		it.putExtra("fechainicio", fechaInicio);
		it.putExtra("fechafin", fechaFin);
		it.putExtra("actividad", actividad);
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(it);
	}
}
