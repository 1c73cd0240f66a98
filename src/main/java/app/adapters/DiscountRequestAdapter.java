/*
 * Shows a filterable list of client entries and turns a tap on a client into a discount request
 * that is stored and then sent to a server. On a tap, the active product names load on a
 * background thread. A Handler on the UI thread then builds a form in a dialog, with two request
 * types, CLIENTE and MATERIAL, that show different fields. For MATERIAL, the picked product is
 * checked against the product store, the blocking rules and the existing requests for the same
 * combo code before it is saved. Every record whose send status is TEMP is then posted through
 * DescuentoApi; on success they become SYNC, the discount screen's list is refreshed and the host
 * activity finishes.
 */
package app.adapters;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.data.BlockedProductRepository;
import app.data.ClientDao;
import app.data.ProductDao;

import app.model.Cliente;
import app.model.DiscountRequest;
import app.model.Product;
import app.model2.ModeloProducto;

import app.util.RecordStatus;
import app.util.SalesListLoader;

import sales.model.SDClientesModel;
import sales.model.SdescSendModel;

import solicitud.SolicitudDescuentoDao;

import api.DescuentoApi;

import network.ApiConfig;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import mobile.com.py.mbusinessapp.Menu;
import mobile.com.py.mbusinessapp.R;
import mobile.com.py.mbusinessapp.ventas.SDescuentosActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import retrofit2.Call;
import retrofit2.Response;
import com.orm.SugarRecord;

/**
 * Acts as the list adapter and as the single click listener for every row's client text; the
 * tapped row's position travels in that view's tag.
 */
public class DiscountRequestAdapter extends ArrayAdapter implements Filterable, View.OnClickListener {

    /**
     * items is the list currently on screen and the one indexed by getView and onClick. allItems
     * is captured lazily on the first filter run, so later queries search that first list rather
     * than the last filtered result.
     */
    private List<SDClientesModel> items, allItems;

    /**
     * Cleared and refilled each time the form is built, so repeated taps don't stack duplicate
     * CLIENTE and MATERIAL entries in the spinner.
     */
    private List<String> typeOptions = new ArrayList<>();
    /**
     * Replaced by the background thread before it messages the handler, so the product adapter
     * built in handleMessage sees the freshly loaded names.
     */
    private List<String> products = new ArrayList<>();
    private LayoutInflater inflater;
    private Handler handler;
    private Context context;
    /**
     * progressDialog covers product loading. dialog is the form, created once and reused across
     * taps. alertDialog is the sending spinner from showLoadingDialog, which both the validation
     * exits and the network callbacks dismiss.
     */
    private ProgressDialog progressDialog;
    private Dialog dialog;
    private AlertDialog alertDialog;
    private TextView titleText, cancelButton,
            okButton, typeLabel, productLabel,
            discountLabel, minQuantityLabel,
            referenceAmountLabel, observationLabel;
    private Spinner typeSpinner;
    private AutoCompleteTextView productInput;
    private EditText discountInput, quantityInput, secondaryInput, amountInput;
    /**
     * Stores discount requests and reads them back by send status; the OK handler uses both.
     */
    private SolicitudDescuentoDao sender;
    private ClientDao clientRepository;
    private ProductDao productRepository;
    private ProgressBar progressBar;
    /**
     * Answers whether a product is blocked for a given branch and channel.
     */
    private BlockedProductRepository rules;

    /**
     * The passed list becomes items directly, with no copy; all four repositories share the same
     * context.
     */
    public DiscountRequestAdapter(Context context, List<SDClientesModel> data) {
        super(context, 0, data);
        inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = data;
        this.context = context;
        sender = new SolicitudDescuentoDao(context);
        clientRepository = new ClientDao(context);
        productRepository = new ProductDao(context);
        rules = new BlockedProductRepository(context);
    }

    /**
     * Reads from items, which after filtering is the filtered list, so positions always refer to
     * what is currently shown.
     */
    @Override
    public SDClientesModel getItem(int position) {
        return (SDClientesModel) items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }


    /**
     * Each call returns a new Filter. Matching is a case-insensitive substring test on
     * getConcatcliente; for example, the query "pe" matches "Lopez Pedro" because both sides are
     * lowercased. Entries whose concat text is null are skipped.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                final FilterResults queryResults = new FilterResults();

                final ArrayList<SDClientesModel> newItems = new ArrayList<>();

                // Because allItems is only set while null, every later run filters from this first
                // list, not from a previously narrowed result.
                if (allItems == null)
                    allItems = items;
                // With a null query, values and count keep their FilterResults defaults and
                // nothing is added.
                if (charSequence != null) {
                    if (allItems != null && allItems.size() > 0) {
                        for (final SDClientesModel g : allItems) {
                            if ((g.getConcatcliente()) != null) {
                                if (g.getConcatcliente().toLowerCase().contains(charSequence.toString().toLowerCase()))
                                    newItems.add(g);
                            }
                        }
                    }
                    // set the Filtered result to return
                    queryResults.values = newItems;
                    queryResults.count = newItems.size();

                }
                System.out.println("tamaño del filtrado = " + queryResults.count);
                return queryResults;

        }

        @Override
        protected void publishResults (CharSequence constraint, FilterResults results){
            // publishResults runs on the UI thread and swaps the visible list;
            // notifyDataSetChanged makes getCount and getView pick up the new size and contents.
            items = (ArrayList < SDClientesModel >) results.values;
            notifyDataSetChanged();

        }
    }

    ;
}

/**
 * The id is just the position, so the same client can get a different id after filtering.
 */
@Override
public long getItemId(int position) {
    return position;
}

/**
 * Inflates a row only when no recycled view is offered and attaches the click listener once per
 * inflated view; recycled rows reuse the cached holder.
 */
@Override
public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
        convertView = inflater.inflate(R.layout.list_item_descuento_cliente, parent, false);
        holder = new ViewHolder();
        holder.clientText = (TextView) convertView.findViewById(R.id.concatcliente);
        holder.clientText.setOnClickListener(this);
        convertView.setTag(holder);
    } else
        holder = (ViewHolder) convertView.getTag();

    holder.clientText.setText(items.get(position).getConcatcliente());
    // Re-set on every bind because a recycled view may now show a different row; onClick reads
    // this tag to find the client.
    holder.clientText.setTag(position);
    return convertView;
}

@Override
public void onClick(View view) {
    // The tag set in getView gives the row position; it is captured as final for the handler and
    // OK listener created below.
    final int position = (int) view.getTag();
    switch (view.getId()) {
        case R.id.concatcliente:
            // The progress dialog is not cancelable, which keeps the user from tapping again while
            // products load.
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle("Espera por favor!!");
            progressDialog.setMessage("Cargando productos..");
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
            Thread thread = new Thread() {
                @Override
                public void run() {
                    // Runs off the main thread. Each loaded entry is cast to ModeloProducto and
                    // mapped to its concat text; these strings feed the product autocomplete.
                    // Later, the first whitespace-separated token of the picked string is used as
                    // the product's ERP code.
                    products = (List<String>) SalesListLoader.loadActiveProducts(context).stream().map(x -> {
                        return ((ModeloProducto) x).getConcatproducto();
                    }).collect(Collectors.toList());
                    // handler is assigned below, before thread.start().
                    handler.sendEmptyMessageDelayed(0, 200);
                }
            };

            // The no-argument Handler binds to the current thread's Looper, here the main thread,
            // so handleMessage can build and touch views.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    progressDialog.dismiss();
                    // The form dialog is reused, but setContentView inflates the layout again, so
                    // the views added below go into a fresh container rather than piling onto
                    // earlier ones.
                    if (dialog == null) {
                        dialog = new Dialog(context, R.style.CustomDialogTheme);
                    }
                    dialog.setContentView(R.layout.dialog_universal_warning);
                    dialog.setCancelable(false);
                    dialog.show();

                    // Every form widget is created in code and appended to layout_dialogo in the
                    // order of the addView calls further down.
                    LinearLayout layout = dialog.findViewById(R.id.layout_dialogo);
                    typeLabel = new TextView(dialog.getContext());
                    productLabel = new TextView(dialog.getContext());
                    discountLabel = new TextView(dialog.getContext());
                    minQuantityLabel = new TextView(dialog.getContext());
                    referenceAmountLabel = new TextView(dialog.getContext());
                    observationLabel = new TextView(dialog.getContext());
                    typeSpinner = new Spinner(dialog.getContext());
                    productInput = new AutoCompleteTextView(dialog.getContext());
                    discountInput = new EditText(dialog.getContext());
                    discountInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    // Keeps the discount between 0 and 100 with at most two decimals. It removes
                    // itself while rewriting to avoid re-entering, and lastText skips its own
                    // output. Examples: "12.345" becomes "12.34", and "150" becomes "100".
                    discountInput.addTextChangedListener(new TextWatcher() {
                        private String lastText = "";

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            // No se utiliza
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // No se utiliza
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (!s.toString().equals(lastText)) {
                                discountInput.removeTextChangedListener(this);

                                String cleanString = s.toString();
                                if (!cleanString.isEmpty()) {
                                    try {
                                        // Asegurarse de que el texto tiene como maximo 2 decimales
                                        if (cleanString.contains(".")) {
                                            // Splits on a literal dot. "12." yields a single part
                                            // because Java drops trailing empty strings, so it is
                                            // left as typed.
                                            String[] parts = cleanString.split("\\.");

                                            if (parts.length > 1 && parts[1].length() > 2) {
                                                cleanString = parts[0] + "." + parts[1].substring(0, 2);
                                            }

                                        }

                                        // Text such as "." cannot be parsed; the catch below then
                                        // clears the field.
                                        double parsed = Double.parseDouble(cleanString);

                                        // Asegura que el numero este dentro del rango permitido 0 y 100
                                        if (parsed < 0) {
                                            cleanString = "0";
                                        } else if (parsed > 100) {
                                            cleanString = "100";
                                        }


                                        lastText = cleanString;
                                        discountInput.setText(cleanString);
                                        // setText would otherwise leave the cursor at the start,
                                        // so it is moved to the end of the rewritten text.
                                        discountInput.setSelection(cleanString.length());
                                    } catch (NumberFormatException e) {
                                        lastText = "";
                                        discountInput.setText("");
                                    }
                                }
                                discountInput.addTextChangedListener(this);
                            }
                        }
                    });
                    // Minimum-quantity field, placed under the "Cantidad minima" label and shown
                    // only for MATERIAL.
                    secondaryInput = new EditText(dialog.getContext());
                    secondaryInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                    amountInput = new EditText(dialog.getContext());
                    amountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                    // Reformats the reference amount with grouping as the user types; for example,
                    // "12345" becomes "12,345". DecimalFormat uses the default locale's grouping
                    // mark, which may be "." instead; the strip step removes either.
                    amountInput.addTextChangedListener(new TextWatcher() {
                        private String lastText = "";

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            // No se utiliza
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // No se utiliza
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (!s.toString().equals(lastText)) {
                                amountInput.removeTextChangedListener(this);

                                // Removing both "," and "." keeps the field whole-number only; a
                                // typed "1.5" is read as 15.
                                String cleanString = s.toString().replaceAll("[,.]", "");

                                if (!cleanString.isEmpty()) {
                                    try {
                                        double parsed = Double.parseDouble(cleanString);
                                        DecimalFormat format = new DecimalFormat("#,###");
                                        String formatted = format.format(parsed);

                                        lastText = formatted;
                                        amountInput.setText(formatted);
                                        amountInput.setSelection(formatted.length());
                                    } catch (NumberFormatException e) {
                                        lastText = "";
                                        amountInput.setText("");
                                    }
                                } else {
                                    // Resetting lastText on empty input means retyping the
                                    // previous value is still formatted.
                                    lastText = "";
                                }
                                amountInput.addTextChangedListener(this);
                            }
                        }
                    });


                    // Placed under the "Observacion" label; its raw text goes to saveSolicitud as
                    // a string without parsing.
                    quantityInput = new EditText(dialog.getContext());
                    quantityInput.setHint("Agregar cantidad en el caso de descuento por material");

                    okButton = dialog.findViewById(R.id.dialogo_ok);
                    cancelButton = dialog.findViewById(R.id.dialogo_cancel);
                    titleText = dialog.findViewById(R.id.dialogo_titulo);
                    titleText.setText("Descuento a Solicitar");
                    typeLabel.setText("Tipo de descuento");
                    productLabel.setText("Producto");
                    discountLabel.setText("Descuento");
                    minQuantityLabel.setText("Cantidad minima");
                    referenceAmountLabel.setText("Importe Referencial");
                    observationLabel.setText("Observacion");
                    typeOptions.clear();
                    typeOptions.add("CLIENTE");
                    typeOptions.add("MATERIAL");

                    // The first option, CLIENTE, is the initial selection, so the spinner listener
                    // below starts the form in its client layout.
                    ArrayAdapter<String> typeAdapter = new ArrayAdapter<> (dialog.getContext(),R.layout.spinner_item, typeOptions);
                    typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    typeSpinner.setAdapter(typeAdapter);


                    // Built from the products list the background thread just replaced.
                    ArrayAdapter<String> adapter = new ArrayAdapter(dialog.getContext(), R.layout.spinner_item, products);
                    adapter.setDropDownViewResource(R.layout.spinner_item);
                    productInput.setAdapter(adapter);

                    layout.addView(typeLabel);
                    layout.addView(typeSpinner);
                    layout.addView(productLabel);
                    layout.addView(productInput);
                    layout.addView(discountLabel);
                    layout.addView(discountInput);
                    layout.addView(minQuantityLabel);
                    layout.addView(secondaryInput);
                    layout.addView(referenceAmountLabel);
                    layout.addView(amountInput);
                    layout.addView(observationLabel);
                    layout.addView(quantityInput);

                    // CLIENTE hides the product and minimum-quantity fields and shows the
                    // reference amount; MATERIAL does the reverse. Hidden fields still keep their
                    // text and are still read by the OK handler.
                    typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            if (adapterView.getItemAtPosition(i).toString().contentEquals("CLIENTE")) {
                                productLabel.setVisibility(View.GONE);
                                productInput.setVisibility(View.GONE);
                                minQuantityLabel.setVisibility(View.GONE);
                                secondaryInput.setVisibility(View.GONE);
                                referenceAmountLabel.setEnabled(true);
                                referenceAmountLabel.setVisibility(View.VISIBLE);
                                amountInput.setVisibility(View.VISIBLE);
                            } else {
                                productLabel.setVisibility(View.VISIBLE);
                                productInput.setVisibility(View.VISIBLE);
                                minQuantityLabel.setVisibility(View.VISIBLE);
                                secondaryInput.setVisibility(View.VISIBLE);
                                referenceAmountLabel.setEnabled(false);
                                referenceAmountLabel.setVisibility(View.GONE);
                                amountInput.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                    // A one-element array lets the item-click listener write a value that the OK
                    // handler reads. It stays "" unless a suggestion is actually clicked, so
                    // free-typed product text is never used.
                    final String[] selectedMaterial = {""};
                    productInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Object obj = parent.getAdapter().getItem(position);
                            selectedMaterial[0] = obj.toString();
                            System.out.println("Materila : " + selectedMaterial[0]);

                        }
                    });
                    // Only the discount is required. The minimum quantity and reference amount
                    // fall back to 0 when they are blank or cannot be parsed; for example, an
                    // empty string makes parseDouble throw, which gives 0.
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // check if text is empty or not a valid number
                            String discountText = discountInput.getText().toString().trim();
                            double discount;
                            if (discountText.isEmpty()) {
                                discountInput.setError("Ingrese un valor numérico");
                                return;
                            } else {
                                try {
                                    discount = Double.parseDouble(discountText);
                                } catch (NumberFormatException e) {
                                    discountInput.setError("Ingrese un valor numérico");
                                    return;
                                }
                            }


                            double minQuantity;
                            String minQuantityText = secondaryInput.getText().toString().trim();
                            try {
                                minQuantity = Double.parseDouble(minQuantityText);
                            } catch (NumberFormatException e) {
                                minQuantity = 0;
                            }

                            double referenceAmount;
                            // The amount field holds grouped text such as "1,234", so the
                            // grouping marks are stripped before parsing, as the watcher does.
                            String referenceAmountText = amountInput.getText().toString().replaceAll("[,.]", "");

                            try {
                                referenceAmount = Double.parseDouble(referenceAmountText);
                            } catch (NumberFormatException e) {
                                referenceAmount = 0;
                            }

                            // The sending spinner opens before the MATERIAL checks, so each early
                            // return below dismisses alertDialog.
                            showLoadingDialog();
                            // Looks up the client for the tapped row's codcliente, using the
                            // position captured from the row's tag.
                            Cliente cliente = clientRepository.getClientById(items.get(position).getCodcliente());
                            if (!typeSpinner.getSelectedItem().toString().contentEquals("CLIENTE")) {
                                // Takes the first whitespace token of the picked suggestion; for
                                // example, "ABC1 Cement" gives "ABC1" as the ERP code.
                                String oProducto = selectedMaterial[0].split("\\s+")[0];

                                Product product = productRepository.getProductByErpCode(oProducto);
                                // A product whose ERP code comes back null is treated as not
                                // found.
                                if (product.getCodproductoerp() == null) {
                                    Toast.makeText(context, "Producto no encontrado", Toast.LENGTH_SHORT).show();
                                    alertDialog.dismiss();
                                    return;
                                }
                                // Rejected when the product is blocked for the client's branch and
                                // channel, or when it is flagged with getSindescuento.
                                if (rules.isBlocked(cliente.getCodsucursalerp(), product.getCodproductoerp(), cliente.getCanal()) || product.getSindescuento()) {
                                    Toast.makeText(context, "Producto bloquedo o producto sin descuento", Toast.LENGTH_SHORT).show();
                                    alertDialog.dismiss();
                                    return;
                                }

                                // Verificar si ya se solicito descuentos en el kit
                                String codComboErp = product.getCodcomboerp() == null ? "" : product.getCodcomboerp();
                                // Any request from this client for the same combo code whose state
                                // is not RECHAZADO stops a new one. A product without a combo code
                                // searches for "".
                                List pendingRequests = SugarRecord.find(DiscountRequest.class, "CODCOMBOERP = ? AND CODCLIENTEERP = ? AND ESTADO != ?", new String[]{codComboErp, cliente.getCodclienteerp(), "RECHAZADO"});
                                if (pendingRequests != null && pendingRequests.size() > 0) {
                                    Toast.makeText(context, "descuento solicitado en el codigo kit: " + product.getCodcomboerp(), Toast.LENGTH_SHORT).show();
                                    alertDialog.dismiss();
                                    return;
                                }


                                // hascombo is true only for a non-blank combo code; the raw code,
                                // possibly null, is still passed along.
                                boolean hascombo = false;
                                if (product.getCodcomboerp() != null && !product.getCodcomboerp().trim().equals("")) {
                                    hascombo = true;
                                }
                                // Material requests are saved under type "ZMAT" with the product
                                // code and combo data.
                                sender.saveSolicitud(cliente, "ZMAT", oProducto, discount, minQuantity, referenceAmount, quantityInput.getText().toString(), hascombo, product.getCodcomboerp());

                            } else {
                                System.out.println("----------------------");
                                System.out.println(secondaryInput.getText().toString());
                                System.out.println("-----------------------");
                                // Client requests are saved under type "ZCLI" with an empty
                                // product code and no combo.
                                sender.saveSolicitud(cliente, "ZCLI", "", discount, minQuantity, referenceAmount, quantityInput.getText().toString(), false, null);
                            }

                            // Gathers every TEMP record, not only the one just saved, so any
                            // earlier unsent requests are posted with it.
                            List<SdescSendModel> sending = sender.findByEstadoEnvio(RecordStatus.TEMP.name());

                            DescuentoApi api = ApiConfig.getClient().create(DescuentoApi.class);
                            // This Gson instance is only used to print the payload; Retrofit's own
                            // converter serializes the request.
                            Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
                            System.out.println(gson.toJson(sending));
                            // Retrofit's enqueue runs the call in the background and on Android
                            // delivers the callbacks on the main thread, so they can show toasts
                            // and dismiss dialogs.
                            api.saveSolicitudDescuento(Menu.authHeader, sending).enqueue(new retrofit2.Callback() {
                                @Override
                                public void onResponse(Call call, Response response) {
                                    if (alertDialog != null && alertDialog.isShowing()) {
                                        alertDialog.dismiss();
                                    }

                                    // On a non-success status nothing is updated, so the records
                                    // stay TEMP and go out again with the next send.
                                    if (!response.isSuccessful()) {
                                        Toast.makeText(context, "Error al enviar solicitud", Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                    // One update marks every TEMP row as SYNC. The full list is
                                    // then reloaded and pushed into the static adapter of
                                    // SDescuentosActivity.
                                    SugarRecord.executeQuery("UPDATE " + "SOLICITUDDESCUENTO SET ESTADOENVIO = 'SYNC' WHERE ESTADOENVIO = 'TEMP'");
                                    List<DiscountRequest> updatedRequests = SugarRecord.listAll(DiscountRequest.class);
                                    SDescuentosActivity.adapter.updateItems(updatedRequests);

                                    dialog.dismiss();

                                    // Closes the hosting activity once the request has been sent
                                    // and recorded.
                                    if (view.getContext() instanceof AppCompatActivity) {
                                        ((AppCompatActivity) getContext()).finish();
                                    }

                                }

                                @Override
                                public void onFailure(Call call, Throwable t) {
                                    if (alertDialog != null && alertDialog.isShowing()) {
                                        alertDialog.dismiss();
                                    }
                                    t.printStackTrace();
                                    Toast.makeText(context, "Error al enviar solicitud", Toast.LENGTH_SHORT).show();
                                }
                            });


                        }
                    });

                    // Cancel only closes the form; nothing has been saved at that point.
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    super.handleMessage(msg);
                }
            };
            thread.start();
            break;
    }

}

/**
 * Builds the sending spinner card in code using the form dialog's context, so dialog must already
 * exist; the OK button that calls this lives in that dialog. Each call replaces alertDialog with a
 * new instance.
 */
public void showLoadingDialog() {
    // Creamos el layout principal como LinearLayout
    LinearLayout rootView = new LinearLayout(dialog.getContext());
    rootView.setOrientation(LinearLayout.VERTICAL);
    // Padding and the 100×100 bar size are raw pixels, not dp, so they look smaller on denser
    // screens.
    rootView.setPadding(60, 50, 60, 50);
    rootView.setGravity(Gravity.CENTER);

    // Establecemos un fondo blanco con bordes redondeados
    GradientDrawable background = new GradientDrawable();
    background.setCornerRadius(25f);
    background.setColor(Color.WHITE);
    rootView.setBackground(background);
    rootView.setElevation(8f);

    // ProgressBar indeterminado
    progressBar = new ProgressBar(dialog.getContext());
    progressBar.setIndeterminate(true);
    LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(100, 100);
    progressParams.gravity = Gravity.CENTER;
    progressParams.bottomMargin = 25;
    progressBar.setLayoutParams(progressParams);
    progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#4CAF50"),
            android.graphics.PorterDuff.Mode.SRC_IN);

    // Título con estilo
    TextView titleText = new TextView(dialog.getContext());
    titleText.setText("Enviando solicitud");
    titleText.setTextColor(Color.parseColor("#212121"));
    titleText.setTextSize(17f);
    titleText.setTypeface(null, android.graphics.Typeface.BOLD);
    titleText.setGravity(Gravity.CENTER);
    LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    titleParams.gravity = Gravity.CENTER;
    titleParams.bottomMargin = 10;
    titleText.setLayoutParams(titleParams);

    // Mensaje secundario
    TextView messageText = new TextView(dialog.getContext());
    messageText.setText("Esto puede tardar unos segundos");
    messageText.setTextColor(Color.parseColor("#9E9E9E"));
    messageText.setTextSize(13f);
    messageText.setGravity(Gravity.CENTER);
    LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    messageText.setLayoutParams(messageParams);

    // Añadir componentes al layout
    rootView.addView(progressBar);
    rootView.addView(titleText);
    rootView.addView(messageText);

    // Construir el AlertDialog
    AlertDialog.Builder builder = new AlertDialog.Builder(dialog.getContext());
    builder.setCancelable(false);
    builder.setView(rootView);
    
    alertDialog = builder.create();
    // A transparent window background lets the rounded card corners show instead of the default
    // dialog frame.
    if (alertDialog.getWindow() != null) {
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;
    }
    
    alertDialog.show();

    // Personalización adicional de la ventana
    Window window = alertDialog.getWindow();
    if (window != null) {
        android.view.WindowManager.LayoutParams layoutParams = new android.view.WindowManager.LayoutParams();
        // Starts from the window's current attributes after show(), then overrides only the width
        // and height.
        layoutParams.copyFrom(window.getAttributes());
        // Converts 280 dp to pixels; for example, a density of 2.0 gives 560 px.
        layoutParams.width = (int)(280 * dialog.getContext().getResources().getDisplayMetrics().density);
        layoutParams.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    // Animación de aparición
    rootView.setAlpha(0f);
    rootView.animate()
            .alpha(1f)
            .setDuration(300)
            .start();
}
/**
 * Caches each row's client text view so getView avoids repeated findViewById calls on recycled
 * rows.
 */
private class ViewHolder {
    public TextView clientText;
}
}
