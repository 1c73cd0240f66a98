/*
 * Displays the activity_cobranza_cliente_actualizar layout and does nothing more: onCreate only
 * sets the content view, with no data or listeners.
 */
package mobile.com.py.mbusinessapp.cobranza;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import mobile.com.py.mbusinessapp.R;

public class CobranzaClienteActualizar extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cobranza_cliente_actualizar);
    }
}
