/*
 * Shows the pending delivery list with a search box, an animated list and two summary figures.
 * onCreateView inflates the layout, builds the list adapter over RepartoActivity.pendientes, wraps
 * it in a swing-in animation adapter, and wires the search field and two buttons to the adapter's
 * filter. Typing filters on every change, while the search button filters on the current text
 * after raising barcodeSearch. The totals come from EntradaDao once, when the view is created. The
 * adapter, the two summary views and the flag are static, so each newly created view replaces what
 * the previous one left there.
 */
package app.reparto.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import adapters.VisitListAdapter;

import app.entrada.EntradaDao;

import java.text.DecimalFormat;

import mobile.com.py.mbusinessapp.R;
import mobile.com.py.mbusinessapp.reparto.RepartoActivity;

import androidx.fragment.app.Fragment;

import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;

public class RepartoPendienteFragment extends Fragment {

    private static final String ARG_POSITION = "position";
    /**
     * Public and static, so code outside the fragment can reach the summary views; each
     * onCreateView call points them at the newest view.
     */
    public static TextView totalGeneralView;
    public static TextView groupsView;
    public static VisitListAdapter adapter;
    // true when the filter was started from the search button
    public static boolean barcodeSearch;
    /**
     * Groups thousands and keeps at most three decimals, dropping trailing zeros; with a US-style
     * locale 1500.5 shows as "1,500.5" and 2.3456 rounds to "2.346".
     */
    DecimalFormat numberFormat = new DecimalFormat("#,###.###");
    private ListView listView;
    private EditText searchField;
    private ImageView barcodeButton;
    private ImageView keyboardButton;
    private EntradaDao summary;
    private int position;

    /**
     * Keeps position in the argument bundle because the framework re-creates fragments through the
     * no-arg constructor and restores only their arguments.
     */
    public static RepartoPendienteFragment newInstance(int position) {
        RepartoPendienteFragment f = new RepartoPendienteFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built without newInstance, and position then
        // stays 0.
        if (getArguments() != null) {
            position = getArguments().getInt(ARG_POSITION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_reparto_pendiente, container, false);
        listView = (ListView) rootView.findViewById(R.id.list_view);
        totalGeneralView = (TextView) rootView.findViewById(R.id.total_general);
        groupsView = (TextView) rootView.findViewById(R.id.grupos);
        // The adapter reads the activity's static pendientes list, so that list must be filled
        // before this view is created.
        adapter = new VisitListAdapter(rootView.getContext(), RepartoActivity.pendientes);
        searchField = (EditText) rootView.findViewById(R.id.search_field);
        barcodeButton = (ImageView) rootView.findViewById(R.id.burcar_codigo);
        keyboardButton = (ImageView) rootView.findViewById(R.id.id_teclado);

        keyboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.id_teclado:
                        // Compares the whole input type value, so a text type carrying extra flags
                        // counts as not text and the first press sets plain TYPE_CLASS_TEXT.
                        if (searchField.getInputType() == InputType.TYPE_CLASS_TEXT) {
                            searchField.setInputType(InputType.TYPE_CLASS_NUMBER);
                        } else {
                            searchField.setInputType(InputType.TYPE_CLASS_TEXT);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // prepare list view
        SwingBottomInAnimationAdapter animatedListAdapter = new SwingBottomInAnimationAdapter(adapter);
        // The animation adapter must know the list view before it can animate rows as they appear.
        animatedListAdapter.setAbsListView(listView);
        listView.setAdapter(animatedListAdapter);
        animatedListAdapter.getViewAnimator().setAnimationDelayMillis(300);

        // Together with the padding below, this lets rows scroll through the padded edge instead
        // of being cut off at it.
        listView.setClipToPadding(false);
        listView.setDivider(null);
        Resources res = getResources();
        // Converts dp to pixels for the screen density and truncates; at density 2.0 the 8 dp gap
        // between rows becomes 16 px.
        int dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0F, res.getDisplayMetrics());
        listView.setDividerHeight(dividerHeight);
        listView.setFadingEdgeLength(0);
        listView.setFitsSystemWindows(true);
        // At density 1.5, 12 dp gives 18 px of padding on all four sides.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0F, res.getDisplayMetrics());
        listView.setPadding(padding, padding, padding, padding);
        listView.setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_OVERLAY);


        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cleared before every typed filter so the flag is true only for a filter started
                // by the button.
                barcodeSearch = false;
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        barcodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text starts no filter, but the text is not trimmed, so a lone space still
                // does.
                if (!searchField.getText().toString().equals("")) {
                    barcodeSearch = true;
                    adapter.getFilter().filter(searchField.getText());
                }
            }
        });

        summary = new EntradaDao(rootView.getContext());
        // Read once here; the static view lets other code overwrite it later.
        totalGeneralView.setText(numberFormat.format(summary.getTotalPendiente()));
        groupsView.setText(summary.getGruposPendientes());
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
