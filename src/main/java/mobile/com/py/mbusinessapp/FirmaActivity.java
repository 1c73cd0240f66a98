/*
 * Hosts a signature pad: onCreate builds a SignatureView in code and adds it at full width to the
 * signLayout container, and guardar reads its bitmap and then clears the pad.
 */
package mobile.com.py.mbusinessapp;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import tc.SignatureView;

public class FirmaActivity extends androidx.appcompat.app.AppCompatActivity {
    private SignatureView signatureView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firma);

        signatureView = new SignatureView(this, null);

        LinearLayout signatureLayout = findViewById(R.id.signLayout);

        signatureLayout.addView(signatureView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * The single View parameter fits the signature an XML onClick attribute requires.
     */
    public void guardar(View view)
    {
        signatureView.getBitmap();
        signatureView.clear();
    }


}
