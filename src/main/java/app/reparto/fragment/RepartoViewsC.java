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

import adapters.RepartoCobradoAdapter;

import app.util.DateUtil;

import cobro.CobroRepository;

import java.text.DecimalFormat;
import java.util.Date;

import mobile.com.py.mbusinessapp.R;
import mobile.com.py.mbusinessapp.reparto.RepartoActivity;

import androidx.fragment.app.Fragment;

import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;

/**
 * Fragment listing today's delivery collections (fourth tab of RepartoActivity); it reuses the
 * pending layout and has the same search controls.
 */
public class RepartoViewsC extends Fragment {

    private static final String ARG_POSITION = "position";
    /**
     * Static so other classes can refresh the list and header; adapter, cobradoAdapter and
     * cobradosAdapter are the same adapter, and totalView, totalCobrado and totalReparto the same view.
     */
    public static RepartoCobradoAdapter adapter, cobradoAdapter, cobradosAdapter;
    public static TextView totalView, totalCobrado, totalReparto;
    // true when the filter was started from the search button
    public static boolean BARCODE_SEARCH;
    DecimalFormat numberFormat = new DecimalFormat("#,###.###");
    private ListView listView;
    private EditText searchField;
    private ImageView barcodeButton;
    private ImageView keyboardButton;
    private CobroRepository summary;
    private int position;

    public static RepartoViewsC newInstance(int position) {
        RepartoViewsC f = new RepartoViewsC();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            position = getArguments().getInt(ARG_POSITION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_reparto_pendiente, container, false);
        listView = (ListView) rootView.findViewById(R.id.list_view);
        totalView = totalCobrado = totalReparto = (TextView) rootView.findViewById(R.id.total_general);
        // Built from the activity's static cobranzas list, which must be filled before this view
        // is created.
        adapter = cobradoAdapter = cobradosAdapter = new RepartoCobradoAdapter(getActivity(), RepartoActivity.cobranzas);
        searchField = (EditText) rootView.findViewById(R.id.search_field);
        barcodeButton = (ImageView) rootView.findViewById(R.id.burcar_codigo);
        keyboardButton = (ImageView) rootView.findViewById(R.id.id_teclado);

        keyboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (searchField.getInputType() == InputType.TYPE_CLASS_TEXT) {
                    searchField.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else {
                    searchField.setInputType(InputType.TYPE_CLASS_TEXT);
                }
            }
        });

        SwingBottomInAnimationAdapter animatedListAdapter = new SwingBottomInAnimationAdapter(adapter);
        animatedListAdapter.setAbsListView(listView);
        listView.setAdapter(animatedListAdapter);
        animatedListAdapter.getViewAnimator().setAnimationDelayMillis(300);

        listView.setClipToPadding(false);
        listView.setDivider(null);
        Resources res = getResources();
        int dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0F, res.getDisplayMetrics());
        listView.setDividerHeight(dividerHeight);
        listView.setFadingEdgeLength(0);
        listView.setFitsSystemWindows(true);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0F, res.getDisplayMetrics());
        listView.setPadding(padding, padding, padding, padding);
        listView.setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_OVERLAY);

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                BARCODE_SEARCH = false;
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        barcodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!searchField.getText().toString().equals("")) {
                    BARCODE_SEARCH = true;
                    adapter.getFilter().filter(searchField.getText());
                }
            }
        });

        summary = new CobroRepository(rootView.getContext());
        // Collected today on deliveries, as the list adapters refresh it.
        totalView.setText(numberFormat.format(summary.getTotalByFecha(DateUtil.formatDate(new Date()), "REPARTO")));
        return rootView;
    }
}
