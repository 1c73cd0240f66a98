package mobile.com.py.mbusinessapp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import app.ui.ContactFragment;

/**
 * Entry screen that places a ContactFragment into container_wrapper.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The fragment is added only on the first create; after recreation the fragment
        // manager restores the existing one.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.container_wrapper,
                    new ContactFragment());
            fragmentTransaction.commit();
        }
    }
}
