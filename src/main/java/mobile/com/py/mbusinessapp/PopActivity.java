/*
 * Lists all clients under the title "Clientes - Pop" and filters the list either as the user types
 * or when the search button is pressed. It publishes a new GpsTracker through static fields shared
 * with VisitaActivity. If the client screen has not built its Picasso instance yet, this screen
 * builds it. The list is wrapped in a swing-in animation adapter and styled with density-scaled
 * padding and divider height. The static searchByButton flag records which search path ran last.
 */
package mobile.com.py.mbusinessapp;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.adapter.ClienteListAdapter;
import app.data.ClientDao;
import app.util.GpsTracker;

import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import okhttp3.OkHttpClient;

public class PopActivity extends AppCompatActivity {
    private ListView clientesList;
    private EditText searchField;
    private ImageView searchButton;
    /**
     * Set to true by a button search and to false by any typing. It is static, so other classes
     * can read which path triggered the latest filter.
     */
    public static boolean searchByButton = false;

    /**
     * Static handles that are replaced each time this activity is created.
     */
    public static GpsTracker database;
    public static ClienteListAdapter clientesAdapter;
    public ClientDao repository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop);

        clientesList = (ListView) findViewById(R.id.clientes_list);
        this.searchField = (EditText) findViewById(R.id.search_field);
        this.searchButton = (ImageView) findViewById(R.id.buscar_cliente);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    	setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Clientes - Pop");

        // ClientPopRepository saves the POP rows with the position of the shared visit tracker.
        database = VisitaActivity.gpsTracker = new GpsTracker(this);
        repository = new ClientDao(this);
        // The client rows draw their pictures with the client screen's Picasso, which only that
        // screen builds; reached from the menu, it is built here with the session's credentials.
        if (ClienteActivity.picassoCliente == null) {
            // OkHttp calls the authenticator only after an authentication challenge response. The
            // request is then retried with Menu.authHeader, read at the moment of the retry.
            ClienteActivity.picassoCliente = new Picasso.Builder(this).downloader(new OkHttp3Downloader(new OkHttpClient.Builder().authenticator(
                    (route, response) -> response.request().newBuilder().header("Authorization", Menu.authHeader).build()).build())).build();
        }
        // All clients are loaded once. Every later filter works on this one adapter's data.
        clientesAdapter = new ClienteListAdapter(this, repository.getAllClients());

        final SwingBottomInAnimationAdapter animatedListAdapter = new SwingBottomInAnimationAdapter(clientesAdapter);

        // The animation adapter is given its list before being attached as the list's adapter.
        animatedListAdapter.setAbsListView(clientesList);
        clientesList.setAdapter(animatedListAdapter);

        // Rows start their swing-in animation after a 300 ms delay.
        animatedListAdapter.getViewAnimator().setInitialDelayMillis(300);
        clientesList.setClipToPadding(false);
        clientesList.setDivider(null);

        Resources resources = getResources();

        int listViewItemDividerHeightMdpi = 8;
        // Converts dp to pixels for the display density. For example, 8 dp at density 2.0 gives 16
        // px, and the cast truncates any fraction.
        int listViewItemDividerHeight = (int) TypedValue.applyDimension(
        		TypedValue.COMPLEX_UNIT_DIP, listViewItemDividerHeightMdpi,
        		resources.getDisplayMetrics());

        clientesList.setDividerHeight(listViewItemDividerHeight);
        clientesList.setFadingEdgeLength(0);
        clientesList.setFitsSystemWindows(true);

        int listViewPaddingMdpi = 12;
        // With the same conversion, 12 dp at density 2.0 gives 24 px of padding on every side.
        int listViewPadding = (int) TypedValue.applyDimension(
        		TypedValue.COMPLEX_UNIT_DIP, listViewPaddingMdpi,
        		resources.getDisplayMetrics());

        clientesList.setPadding(listViewPadding, listViewPadding,
        		listViewPadding, listViewPadding);

        clientesList.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        searchField.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                searchByButton = false;
                // When user changed the Text
                clientesAdapter.getFilter().filter(cs);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                    int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty field does nothing. Trace: "" is ignored, while "ab" sets the flag to
                // true and filters on "ab". Clearing the list filter happens only through typing.
                if(!searchField.getText().toString().equals("")) {
                    searchByButton = true;
                    clientesAdapter.getFilter().filter(searchField.getText());
                }
            }
        });
    }
}
