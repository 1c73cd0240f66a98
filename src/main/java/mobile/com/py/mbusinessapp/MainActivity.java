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
        // The fragment is added on every create, including after recreation, when the fragment
        // manager may already restore one.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.container_wrapper,
                new ContactFragment());
        fragmentTransaction.commit();
    }
}
