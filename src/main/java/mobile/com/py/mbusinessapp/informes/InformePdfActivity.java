/*
 * Shows a local PDF file: onCreate builds a File from the "path" intent extra and passes it to the
 * PDFView library, which renders it with vertical swiping, double-tap zoom and antialiasing.
 */
package mobile.com.py.mbusinessapp.informes;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;

import mobile.com.py.mbusinessapp.R;

public class InformePdfActivity extends AppCompatActivity {

    private PDFView pdfView;
    private File file = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_informe_pdf);

        pdfView = findViewById(R.id.pdfView);

        Bundle bundle = getIntent().getExtras();

        if( bundle != null){
            file  = new File(bundle.getString("path",""));
        }
        // load() starts rendering with the options chained above, so any new viewer option has to
        // be added before it.
        pdfView.fromFile(file)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .enableAntialiasing(true)
                .load();
    }
}
