/*
 * Shows the collections already made in a ListView with a swing-in animation and prints today's
 * collected total. The search field filters the adapter on each keystroke. The barcode button
 * filters with the current text and sets filterActive. The keyboard button switches the search
 * field between text and numeric input. The adapter, the total TextView and filterActive are
 * static, so each onCreateView replaces them for any code that reads them through the class.
 */
package cobranza;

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

import java.util.Date;

import mobile.com.py.mbusinessapp.cobranza.ListadoCobranzaActivity;

import androidx.fragment.app.Fragment;

import app.ui.cobranza.CobradoAdapter;

import app.util.DateUtil;

import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;

import cobro.CobroRepository;

public class ResumenViewsAux extends Fragment {

    private int position;
    /**
     * Replaced on each onCreateView. The text watcher reaches it through the class, so it always
     * filters the adapter of the latest view.
     */
    public static CobradoAdapter adapter;
    private ListView listView;
    public static TextView totalText;
    private EditText searchField;
    private ImageView barcodeButton;
    private ImageView keyboardButton;

    /**
     * Cleared by any typing and set only by the barcode button when the field is not empty.
     */
    public static boolean filterActive;

    /**
     * Created anew in each onCreateView and used only to read the day's total.
     */
    private CobroRepository resultHelper;

    /**
     * The position goes into the arguments bundle, so the framework restores it when it rebuilds
     * the fragment.
     */
    public static ResumenViewsAux newInstance(int position) {
        ResumenViewsAux fragment = new ResumenViewsAux();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built without newInstance. The position then
        // stays 0.
        if (getArguments() != null)
            position = getArguments().getInt("position");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(mobile.com.py.mbusinessapp.R.layout.fragment_cobranza_realizado, container, false);

        listView = (ListView)rootView.findViewById(mobile.com.py.mbusinessapp.R.id.list_view);
        totalText = (TextView) rootView.findViewById(mobile.com.py.mbusinessapp.R.id.total_general);
        // Uses the host activity as the context and the activity's static paid list as it stands
        // when the view is created.
        adapter = new CobradoAdapter(getActivity(), ListadoCobranzaActivity.paidList);

        searchField = rootView.findViewById(mobile.com.py.mbusinessapp.R.id.search_field);
        barcodeButton = (ImageView) rootView.findViewById(mobile.com.py.mbusinessapp.R.id.burcar_codigo);
        keyboardButton = (ImageView) rootView.findViewById(mobile.com.py.mbusinessapp.R.id.id_teclado);
        keyboardButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if(v.getId() == mobile.com.py.mbusinessapp.R.id.id_teclado){
                    // Only an exact TYPE_CLASS_TEXT switches to numeric input. Any other value,
                    // including number or text with extra flags, switches back to plain text.
                    if(ResumenViewsAux.this.searchField.getInputType() == InputType.TYPE_CLASS_TEXT){
                        ResumenViewsAux.this.searchField.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }else{
                        ResumenViewsAux.this.searchField.setInputType(InputType.TYPE_CLASS_TEXT);
                    }
                }
            }
        });

        SwingBottomInAnimationAdapter animatedListViewAdapter = new SwingBottomInAnimationAdapter(adapter);
        // The animation adapter needs the list view before it is installed so that it can animate
        // the rows.
        animatedListViewAdapter.setAbsListView(listView);

        listView.setAdapter(animatedListViewAdapter);
        // Each row's swing-in starts 300 ms after the one before.
        animatedListViewAdapter.getViewAnimator().setAnimationDelayMillis(300);
        // With clipping off, rows scroll through the 12 dp padding instead of being cut at its
        // edge.
        listView.setClipToPadding(false);
        listView.setDivider(null);

        Resources r = ResumenViewsAux.this.getResources();
        // 8 dp becomes pixels by screen density; at density 2.0 this gives 16 px.
        final int dividerHeight_8 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, r.getDisplayMetrics());
        // Set after setDivider(null), which resets the divider height. This gives gaps between
        // rows with no line drawn.
        listView.setDividerHeight(dividerHeight_8);
        listView.setFadingEdgeLength(0);
        listView.setFitsSystemWindows(true);

        // At density 2.0 this is 24 px. The cast drops any fraction.
        final int padding_12 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0f, r.getDisplayMetrics());
        listView.setPadding(padding_12, padding_12, padding_12, padding_12);
        // Scrollbars are drawn over the outer edge instead of inside the padding.
        listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke clears the barcode flag and filters again, including when the
                // text becomes empty.
                ResumenViewsAux.filterActive = false;
                ResumenViewsAux.adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        barcodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = ResumenViewsAux.this.searchField.getText().toString();
                // An empty field does nothing, so the previous filter and flag stay as they were.
                if(!text.equals("")){
                    ResumenViewsAux.filterActive = true;
                    ResumenViewsAux.adapter.getFilter().filter(ResumenViewsAux.this.searchField.getText());
                }

            }
        });

        this.resultHelper = new CobroRepository(rootView.getContext());
        // The total is taken for today's date as DateUtil formats it, with the "COBRANZA" type. It
        // is computed once and does not follow later filtering.
        totalText.setText(ListadoCobranzaActivity.numberFormat.format(this.resultHelper.getTotalByFecha(DateUtil.formatDate(new Date()),  "COBRANZA")));

        return rootView;
    }
}
