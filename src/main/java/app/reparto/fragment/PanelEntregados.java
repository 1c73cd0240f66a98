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

import adapters.RepartoAdapter;

import app.entrada.EntradaDao;

import java.text.DecimalFormat;

import mobile.com.py.mbusinessapp.R;
import mobile.com.py.mbusinessapp.reparto.RepartoActivity;

import app.util.RecordStatus;

import androidx.fragment.app.Fragment;

import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;

/**
 * Fragment listing the delivered documents (second tab of RepartoActivity); it reuses the pending
 * layout and has the same search controls.
 */
public class PanelEntregados extends Fragment {

    private static final String ARG_POSITION = "position";
    /**
     * Static so other classes can refresh the list and header; adapter, entregadosAdapter and
     * panel are the same adapter, and totalGeneralView, totalView and totalEntregado the same view.
     */
    public static RepartoAdapter adapter, entregadosAdapter, panel;
    public static TextView totalGeneralView, totalView, totalEntregado;
    public static TextView groupsView;
    // true when the filter was started from the search button
    public static boolean searchByCode;
    DecimalFormat numberFormat = new DecimalFormat("#,###.###");
    private ListView listView;
    private EditText searchField;
    private ImageView barcodeButton;
    private ImageView keyboardButton;
    private EntradaDao summary;
    private int position;

    public static PanelEntregados newInstance(int position) {
        PanelEntregados f = new PanelEntregados();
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
        totalGeneralView = totalView = totalEntregado = (TextView) rootView.findViewById(R.id.total_general);
        groupsView = (TextView) rootView.findViewById(R.id.grupos);
        // Built from the activity's static entregados list, which must be filled before this view
        // is created.
        adapter = entregadosAdapter = panel = new RepartoAdapter(getActivity(), RepartoActivity.entregados);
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
                searchByCode = false;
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
                    searchByCode = true;
                    adapter.getFilter().filter(searchField.getText());
                }
            }
        });

        summary = new EntradaDao(rootView.getContext());
        totalGeneralView.setText(numberFormat.format(summary.getTotalByEstado(RecordStatus.ENTREGADO.name())));
        groupsView.setText(summary.getGruposEntregadosHoy());
        return rootView;
    }
}
