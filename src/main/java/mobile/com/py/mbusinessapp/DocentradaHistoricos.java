/*
 * Shows a searchable, animated list of historical entries taken from the static list
 * VisitasOperaciones.historicoPedidos. The list goes to a DocEntryHistoryAdapter wrapped in a
 * swing-in animation adapter, and the list view is styled in code with dp-based spacing. Typing in
 * the search field and tapping the search icon both run the adapter's filter. Each first sets the
 * static filterByCode flag, which tells the two kinds of search apart.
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

import java.util.List;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;

public class DocentradaHistoricos extends androidx.appcompat.app.AppCompatActivity {


    private ListView listView;
    private EditText searchField;
    private ImageView searchButton;
    DocEntryHistoryAdapter adapter;
    private List items;
    /**
     * Public and static, so it can be read without a reference to this activity; it is false for
     * typing and true for the button, and is set just before each filter call.
     */
    public static boolean filterByCode;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_docentrada_historicos);


        listView = (ListView) findViewById(R.id.list);
        searchField = (EditText) findViewById(R.id.search_field);
        searchButton = (ImageView) findViewById(R.id.buscar_codigo);
        // items refers to the same list object as the static field.
        items = VisitasOperaciones.historicoPedidos;
        adapter = new DocEntryHistoryAdapter(this, items);
        SwingBottomInAnimationAdapter animatedAdapter = new SwingBottomInAnimationAdapter(adapter);
        // The animation adapter is attached to the list view before it is set as the list's
        // adapter.
        animatedAdapter.setAbsListView(listView);
        listView.setAdapter(animatedAdapter);
        animatedAdapter.getViewAnimator().setAnimationDelayMillis(0);
        listView.setClipToPadding(false);
        listView.setDivider(null);
        Resources resources = getResources();

        // Converts 8 dp to pixels for the screen density, truncating; e.g., density 2.0 gives 16
        // px and 1.5 gives 12 px.
        int eightDp = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, resources.getDisplayMetrics());
        listView.setDividerHeight(eightDp);

        listView.setFadingEdgeLength(0);
        listView.setFitsSystemWindows(true);

        // Same conversion for the padding; e.g., 12 dp at density 1.5 gives 18 px on every side.
        int twelveDp = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, resources.getDisplayMetrics());
        listView.setPadding(twelveDp, twelveDp, twelveDp, twelveDp);
        listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);


        searchField.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke filters in text mode, including when the field is cleared.
                filterByCode =false;
                adapter.getFilter().filter(s);
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field does nothing here; the text watcher has already filtered it in
                // text mode.
                if(!searchField.getText().toString().equals(""))
                {
                    filterByCode = true;
                    adapter.getFilter().filter(searchField.getText());
                }
            }
        });

    }
}
