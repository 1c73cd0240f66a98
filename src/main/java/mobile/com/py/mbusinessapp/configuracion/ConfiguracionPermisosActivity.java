package mobile.com.py.mbusinessapp.configuracion;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Opened by Login while a location permission is missing: asks for the fine, coarse and,
 * where the system has it, background location permissions (tracking runs all day) or opens
 * the app's settings, and closes itself once they are all granted.
 */
public class ConfiguracionPermisosActivity extends AppCompatActivity {

    private static final int LOCATION_REQUEST_CODE = 100;
    private static final String[] LOCATION_PERMISSIONS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            ? new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION}
            : new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Permisos");

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(30, 30, 30, 30);

        TextView message = new TextView(this);
        message.setText("Los permisos de ubicaci\u00f3n son necesarios para que la aplicaci\u00f3n funcione. "
                + "Permita el acceso a la ubicaci\u00f3n todo el tiempo.");
        message.setTextSize(18);
        layout.addView(message);

        Button grant = new Button(this);
        grant.setText("Conceder permisos");
        grant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] request = LOCATION_PERMISSIONS;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    request = ContextCompat.checkSelfPermission(ConfiguracionPermisosActivity.this,
                            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            ? new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}
                            : new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                }
                ActivityCompat.requestPermissions(ConfiguracionPermisosActivity.this, request, LOCATION_REQUEST_CODE);
            }
        });
        layout.addView(grant);

        Button settings = new Button(this);
        settings.setText("Abrir configuraci\u00f3n");
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }
        });
        layout.addView(settings);

        setContentView(layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (locationGranted()) {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_REQUEST_CODE && locationGranted()) {
            finish();
        }
    }

    private boolean locationGranted() {
        for (String permission : LOCATION_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
