/*
 * Shows the rejected delivery list in the same layout as the pending list, with search, an
 * animated list and two summary figures. onCreateView builds a RechazadoAdapter over
 * RepartoActivity.rechazados, wraps it in a swing-in animation adapter, and connects the search
 * field and two buttons to that adapter's filter. Typed changes filter at once with barcodeSearch
 * cleared, while the search button filters the current text with the flag set. The total is
 * queried from EntradaDao by the rejected status name, and the group count comes from a separate
 * query. The adapter, summary views and flag are static and are replaced on every view creation.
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

import adapters.RechazadoAdapter;

import app.entrada.EntradaDao;

import java.text.DecimalFormat;

import mobile.com.py.mbusinessapp.R;
import mobile.com.py.mbusinessapp.reparto.RepartoActivity;

import app.util.RecordStatus;

import androidx.fragment.app.Fragment;

import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;

public class RepartoRechazadoFragment extends Fragment {

    private static final String ARG_POSITION = "position";
    /**
     * Reachable from other classes; each new view rebinds them, so they always refer to the latest
     * inflated layout.
     */
    public static TextView totalGeneralView;
    public static TextView groupsView;
    public static RechazadoAdapter adapter;
    // true when the filter was started from the search button
    public static boolean barcodeSearch;
    /**
     * At most three decimals with thousands grouping; with a US-style locale 98765.4321 formats as
     * "98,765.432".
     */
    DecimalFormat numberFormat = new DecimalFormat("#,###.###");
    private ListView listView;
    private EditText searchField;
    private ImageView barcodeButton;
    private ImageView keyboardButton;
    private EntradaDao summary;
    private int position;

    /**
     * The position travels in the argument bundle, which the framework restores when it re-creates
     * the fragment with its no-arg constructor.
     */
    public static RepartoRechazadoFragment newInstance(int position) {
        RepartoRechazadoFragment f = new RepartoRechazadoFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, position keeps its default of 0.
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
        // Built from the activity's static rechazados, which must be filled before this view is
        // created.
        adapter = new RechazadoAdapter(getActivity(), RepartoActivity.rechazados);
        searchField = (EditText) rootView.findViewById(R.id.search_field);
        barcodeButton = (ImageView) rootView.findViewById(R.id.burcar_codigo);
        keyboardButton = (ImageView) rootView.findViewById(R.id.id_teclado);

        keyboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.id_teclado:
                        // Only an exact TYPE_CLASS_TEXT value switches to numbers; any other
                        // value, including text with flags, switches back to plain text.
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
        // Links the animator to the list so rows can swing in as they are first shown.
        animatedListAdapter.setAbsListView(listView);
        listView.setAdapter(animatedListAdapter);
        animatedListAdapter.getViewAnimator().setAnimationDelayMillis(300);

        // Rows may draw into the padding set below while scrolling instead of being clipped at its
        // edge.
        listView.setClipToPadding(false);
        listView.setDivider(null);
        Resources res = getResources();
        // The 8 dp row gap scales with density; at 3.0 it becomes 24 px after truncation.
        int dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0F, res.getDisplayMetrics());
        listView.setDividerHeight(dividerHeight);
        listView.setFadingEdgeLength(0);
        listView.setFitsSystemWindows(true);
        // 12 dp of padding on each side, 36 px at density 3.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0F, res.getDisplayMetrics());
        listView.setPadding(padding, padding, padding, padding);
        listView.setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_OVERLAY);


        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke resets the flag so filters from typing are told apart from button
                // searches.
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
                // Skips the filter only for empty text; untrimmed whitespace still counts as
                // input.
                if (!searchField.getText().toString().equals("")) {
                    barcodeSearch = true;
                    adapter.getFilter().filter(searchField.getText());
                }
            }
        });

        summary = new EntradaDao(rootView.getContext());
        // RecordStatus.RECHAZADO.name() passes the enum constant's name, "RECHAZADO", as the
        // status to total.
        totalGeneralView.setText(numberFormat.format(summary.getTotalByEstado(RecordStatus.RECHAZADO.name())));
        groupsView.setText(summary.getGruposRechazadosHoy());
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
