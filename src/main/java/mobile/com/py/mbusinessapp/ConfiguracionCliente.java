package mobile.com.py.mbusinessapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.model.ClientCenso;
import app.model.Cliente;

/**
 * Client photo for the census: opens the camera and keeps the photo it returns in the census
 * folder (Login.CENSO_DIR), where the census image upload reads it. The census form reads the
 * static nombreFoto and rutaFoto when it saves.
 */
public class ConfiguracionCliente extends AppCompatActivity {

    public static String nombreFoto;
    public static String rutaFoto;
    public static Bitmap foto;

    private Integer codCliente;

    // Photo of a client that has no census record yet
    public static void startFromCliente(Activity activity, Cliente cliente) {
        Intent intent = new Intent(activity, ConfiguracionCliente.class);
        intent.putExtra("codcliente", cliente.getCodcliente());
        activity.startActivity(intent);
    }

    // Photo of a census record
    public static void startFromClienteAlt(Activity activity, ClientCenso censo) {
        Intent intent = new Intent(activity, ConfiguracionCliente.class);
        intent.putExtra("codcliente", censo.getCodcliente());
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        codCliente = (Integer) getIntent().getSerializableExtra("codcliente");
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            foto = (Bitmap) data.getExtras().get("data");
            File dir = new File(Environment.getExternalStorageDirectory(), Login.CENSO_DIR);
            dir.mkdirs();
            String nombre = "censo-" + codCliente + "-" + System.currentTimeMillis() + ".jpg";
            File file = new File(dir, nombre);
            try {
                FileOutputStream out = new FileOutputStream(file);
                foto.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
                nombreFoto = nombre;
                rutaFoto = file.getAbsolutePath();
            } catch (IOException e) {
                Log.e("foto", "Error al guardar foto del cliente: " + e.getMessage());
            }
        }
        finish();
    }
}
