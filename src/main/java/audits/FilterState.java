/*
 * Fragment listing clients with pending audits, loaded through
 * SalesListLoader.queryPendingAuditedClients into a ClientAuditAdapter wrapped for swing-in
 * animation. Typing filters the list on every change with the static filtering flag set to false.
 * The barcode button filters the current non-empty text with the flag set to true. A keyboard
 * button switches the search field between text and number input. Its static adapter and flag are
 * separate from those of CompletedFilterState.
 */
package audits;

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

import app.audit.clients.ClientAuditAdapter;

import app.util.SalesListLoader;

import mobile.com.py.mbusinessapp.R;

import androidx.fragment.app.Fragment;

import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;

public class FilterState extends Fragment {
    private static final String ARG_POSITION = "position";
    /**
     * Static: every instance shares it, and each onCreateView overwrites it with the adapter for
     * the view just built.
     */
    public static ClientAuditAdapter adapter;
    public static boolean filtering;
    ListView listView;
    private EditText searchField;
    private ImageView barcodeButton;
    private ImageView keyboardButton;

    private int position;

    /**
     * position goes into the arguments bundle, which is kept across recreation and read back in
     * onCreate.
     */
    public static FilterState newInstance(int position) {
        FilterState fragment = new FilterState();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    public FilterState() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            position = getArguments().getInt(ARG_POSITION);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_auditoria_pendiente, container, false);
        listView = view.findViewById(R.id.list_view);
        // Client rows are queried here each time the view is created, using the view's context.
        adapter = new ClientAuditAdapter(getActivity(), SalesListLoader.queryPendingAuditedClients(view.getContext()));

        searchField = view.findViewById(R.id.search_field);
        barcodeButton = view.findViewById(R.id.burcar_codigo);
        keyboardButton = view.findViewById(R.id.id_teclado);

        keyboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.id_teclado:
                        // Toggles between text and number input.
                        if (searchField.getInputType() == InputType.TYPE_CLASS_TEXT){
                            // Exactly TYPE_CLASS_TEXT becomes number input; every other value, a
                            // number type or text carrying extra flags, returns to plain text.
                            searchField.setInputType(InputType.TYPE_CLASS_NUMBER);
                        }
                        else{
                            searchField.setInputType(InputType.TYPE_CLASS_TEXT);
                        }
                        break;
                }
            }
        });

        // The wrapping adapter is bound to the list before being set on it; 300 is passed to its
        // getActivity() result.
        SwingBottomInAnimationAdapter adaptadorAnimacion = new SwingBottomInAnimationAdapter(adapter);
        adaptadorAnimacion.setAbsListView(listView);
        listView.setAdapter(adaptadorAnimacion);
        // Milliseconds used by the view animator as its animation delay.
        adaptadorAnimacion.getViewAnimator().setAnimationDelayMillis(300);
        listView.setClipToPadding(false);
        listView.setDivider(null);
        Resources r = getResources();
        // 8 dp in pixels, truncated by the int cast, used as the gap between rows because no
        // divider drawable is set; 2.0 density gives 16 px, 1.5 gives 12.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, r.getDisplayMetrics());
        listView.setDividerHeight(px);
        listView.setFadingEdgeLength(0);
        listView.setFitsSystemWindows(true);
        px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, r.getDisplayMetrics());
        // 12 dp on all four sides; clipToPadding false lets rows scroll through this padding.
        listView.setPadding(px, px, px, px);
        listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        searchField.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Every edit, including deleting down to an empty field, refilters with the flag
                // cleared first.
                filtering = false;
                adapter.getFilter().filter(text);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        barcodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pressing the button with an empty field changes neither the flag nor the filter.
                if(!searchField.getText().toString().equals("")){
                    filtering = true;
                    // The flag is set before the call, so it is already true when the filter runs.
                    adapter.getFilter().filter(searchField.getText());
                }
            }
        });

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }
}
