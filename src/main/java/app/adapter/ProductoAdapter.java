/*
 * Backs a product list of ModeloProducto rows: it renders each product with a remote picture,
 * filters by ERP code or by the concatenated product text, and handles taps on the picture and on
 * the add button. Pictures come through a Picasso instance whose OkHttp client answers
 * authentication challenges with Basic credentials from the first stored configuration. items and
 * originalItems have the same roles as in ClienteAdapter: the shown list and the full list
 * captured on the first filter. The add button opens DetallesProducto only when the product is not
 * already in the started visit's order and is not tied to a preconfigured kit.
 */
package app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.data.ConfigDao;
import app.data.DetallePedidoRepository;
import app.data.PedidoRepository;
import app.data.VisitaRepository;
import com.orm.SugarRecord;
import app.model.ClientRecord;
import app.model.Combo;
import app.model.OrderDetail;
import app.model.Usuario;
import app.model2.ModeloProducto;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import okhttp3.Authenticator;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import java.util.ArrayList;
import java.util.List;

import mobile.com.py.mbusinessapp.Detalle;
import mobile.com.py.mbusinessapp.DetallesProducto;
import mobile.com.py.mbusinessapp.FullScreenImageActivity;
import mobile.com.py.mbusinessapp.R;

/**
 * The adapter itself listens to the image and add views of every row, and the view id picks the
 * action.
 */
public class ProductoAdapter extends ArrayAdapter implements Filterable, View.OnClickListener{


    private LayoutInflater inflater;

    /**
     * Package-visible. publishResults swaps it for the filter's result list, so positions refer to
     * the shown list.
     */
    List items;
    public List originalItems;
    private Dialog dialog;
    private Picasso imageLoader;
    private TextView dialogTitle;
    private ImageView dialogImage;
    private TextView dialogOk;
    private Context context;
    private TextView dialogCancel;
    /**
     * The user:password text and the Authorization value built from it, both set once in the
     * constructor.
     */
    private String credentials;
    private String authHeader;

    /**
     * These fields are filled on each add tap from new repository instances. Values from an
     * earlier tap are overwritten, and productoCargado is reset to false first.
     */
    Long selectedId;
    boolean productoCargado;
    ClientRecord session;
    VisitaRepository dbHelper;
    PedidoRepository usuarioRepo;
    DetallePedidoRepository detalleRepo;

    private ConfigDao dbManager;
    private Usuario config;

    public ProductoAdapter(Context context, List items) {
        super(context, 0, items);
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.context = context;

        dbManager = new ConfigDao(context);
        // A stored configuration is a precondition, because its user and password are read right
        // away.
        config = dbManager.findFirstConfig();

        credentials = config.getUsuario() + ":" + config.getPassword();
        // Example: user "ana" with password "x1" gives credentials "ana:x1" and the header "Basic
        // YW5hOngx". NO_WRAP keeps the Base64 text on one line so it is a valid header value.
        authHeader = "Basic " + android.util.Base64.encodeToString(credentials.getBytes(), android.util.Base64.NO_WRAP);

        // Resends an image request with the Basic credentials when the server asks for authentication
        OkHttpClient okHttpClient = new OkHttpClient.Builder().authenticator(new Authenticator() {
            @Override
            public Request authenticate(Route route, Response response) {
                // OkHttp calls this only after the server answers with an authentication
                // challenge. Each picture is therefore first requested without the header and then
                // sent again with it.
                return response.request().newBuilder()
                        .header("Authorization", authHeader)
                        .build();
            }
        }).build();

        // This is a separate Picasso instance, not Picasso.get(), so only this adapter's loads use
        // the authenticating client.
        imageLoader = new Picasso.Builder(this.context).downloader(new OkHttp3Downloader(okHttpClient)).build();
    }

    @Override
    public ModeloProducto getItem(int position) {
        return (ModeloProducto) items.get(position);
    }

    // View lookup cache
    private static class ProductoHolder {


        public ImageView image;
        public TextView nombre;
        public TextView codigo;
        public TextView precio;
        public TextView agregar;
    }

    /**
     * Clears only items, the list this adapter reads, and does not notify. replaceItems notifies
     * after filling the list again.
     */
    @Override
    public void clear() {
        items.clear();
    }

    // charge new items
    public void replaceItems(List items) {
        // Dropping the capture makes the next filter start from the new rows.
        originalItems = null;
        clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {

        // The search mode is read from the static Detalle.exactMatch through this instance. A
        // new Activity is created here only as a handle for that static read.
        final Detalle activity = new Detalle();
        System.out.println("busqueda_activa : " + Detalle.exactMatch);
        Filter filter = new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                FilterResults results = new FilterResults();
                List FilteredArrayNames = new ArrayList();
                if (originalItems == null) {
                    originalItems = items;
                }
                // Exact ERP code match that ignores case: the query "ab10" keeps a product with
                // code "AB10" but not one with "AB100".
                if (activity.exactMatch == true) {
                    if (charSequence != null) {
                        if (originalItems != null && originalItems.size() > 0) {
                            for (ModeloProducto o : (List<ModeloProducto>) originalItems) {
                                if (o.getCodproductoerp() != null) {
                                    String name = o.getCodproductoerp();
                                    if (name.toLowerCase().equals(charSequence.toString().toLowerCase())) {
                                        FilteredArrayNames.add(o);
                                    }
                                }
                            }
                        }
                        // When charSequence is null, values stay null and count stays 0.
                        // publishResults then falls back to originalItems.
                        results.values = FilteredArrayNames;
                        results.count = FilteredArrayNames.size();
                    }
                } else {
                    if (charSequence != null) {
                        if (originalItems != null && originalItems.size() > 0) {
                            for (ModeloProducto o : (List<ModeloProducto>) originalItems) {
                                if (o.getConcatproducto() != null) {
                                    String name = o.getConcatproducto();
                                    // Substring match over the concatenated product text, with
                                    // both sides lowercased.
                                    if (name.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                        FilteredArrayNames.add(o);
                                    }
                                }
                            }
                        }
                        results.values = FilteredArrayNames;
                        results.count = FilteredArrayNames.size();
                    }
                }
                System.out.println("tamaño del filtrado = " + results.count);
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // values is null only for a null query, which brings back the full list; an empty
                // result shows no rows.
                items = filterResults.values != null ? (ArrayList) filterResults.values : originalItems;
                notifyDataSetChanged();
            }

        };
        return filter;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the shown list, so they change when a filter changes the list.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductoHolder holder;
        // The holder and the listeners are set up only for newly inflated views; recycled views
        // keep them.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_sticky_header_shop, parent, false);
            holder = new ProductoHolder();

            holder.image = (ImageView) convertView.findViewById(R.id.list_image);
            holder.nombre = (TextView) convertView.findViewById(R.id.list_product_name);
            holder.codigo = (TextView) convertView.findViewById(R.id.list_product_codigo);
            holder.precio = (TextView) convertView.findViewById(R.id.list_price);
            holder.agregar = (TextView) convertView.findViewById(R.id.list_agregar_producto);
            holder.agregar.setOnClickListener(this);
            holder.image.setOnClickListener(this);

            convertView.setTag(holder);
        } else {
            holder = (ProductoHolder) convertView.getTag();
        }

        getItem(position);

        // Positions are tagged again on every bind because recycled views move between rows, and
        // onClick reads these tags.
        holder.agregar.setTag(Integer.valueOf(position));
        holder.image.setTag(Integer.valueOf(position));
        // The picture address is the ERP code with a .PNG suffix. The placeholder shows while it
        // loads, and the same icon stays if the load fails.
        imageLoader.load("https://cdn.tienda.example/productos/" + ((ModeloProducto) items.get(position)).getCodproductoerp() + ".PNG")
                .placeholder(R.drawable.ic_prohibido)
                .error(R.drawable.ic_prohibido)
                .into(holder.image);

        holder.nombre.setText(((ModeloProducto) items.get(position)).getNombreproducto());
        holder.codigo.setText(((ModeloProducto) items.get(position)).getCodproductoerp());

        return convertView;
    }

    @Override
    public void onClick(View v) {

        List<Combo> buscacombo = null;
        final int position = (Integer) v.getTag();
        switch (v.getId()) {
            // The dialog is reused, and setContentView inflates its layout again on each tap, so
            // each picture goes into a fresh layout.
            case R.id.list_image:

                if (dialog == null) {
                    dialog = new Dialog(v.getContext(), R.style.CustomDialogTheme);
                }
                dialog.setContentView(R.layout.dialog_universal_warning);
                dialog.setCancelable(true);
                dialog.show();

                final LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.layout_dialogo);
                RelativeLayout parentLayout = new RelativeLayout(dialog.getContext());
                RelativeLayout.LayoutParams parentParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                parentParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                dialogOk = (TextView) dialog.findViewById(R.id.dialogo_ok);
                dialogCancel = (TextView) dialog.findViewById(R.id.dialogo_cancel);
                dialogTitle = (TextView) dialog.findViewById(R.id.dialogo_titulo);
                dialogImage = new ImageView(dialog.getContext());
                dialogImage.setTag(((ModeloProducto) items.get(position)).getCodproductoerp());


                imageLoader.load("https://cdn.tienda.example/productos/" + ((ModeloProducto) items.get(position)).getCodproductoerp() + ".PNG")
                        .placeholder(R.drawable.ic_prohibido)
                        .error(R.drawable.ic_prohibido)
                        .into(dialogImage);


                dialogTitle.setText(((ModeloProducto) items.get(position)).getNombreproducto());
                dialogTitle.setTextSize(15);
                layout.addView(dialogImage);
                dialogOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialogCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Tapping the enlarged picture opens FullScreenImageActivity with the picture
                // address as a string extra.
                dialogImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(v.getContext(), FullScreenImageActivity.class);
                        intent.putExtra("extra_image_resource_id", "https://cdn.tienda.example/productos/" + ((ModeloProducto) items.get(position)).getCodproductoerp() + ".PNG");
                        v.getContext().startActivity(intent);
                    }
                });
                break;

            case R.id.list_agregar_producto:

                // buscacombo stays null for products without a combo code, which sends them
                // straight to the order checks below.
                if (((ModeloProducto) items.get(position)).getCodcomboerp() != null) {
                    buscacombo = SugarRecord.find(Combo.class, " CODCOMBOERP = ?", new String[] {((ModeloProducto) items.get(position)).getCodcomboerp()});
                }
                // Only the first combo found with that code is checked. A preconfigured kit has to
                // be loaded through the kit, so the product is not added on its own.
                if (buscacombo != null && buscacombo.size() > 0 && buscacombo.get(0).isPreconfig()) {
                    Toast.makeText(context, "Cargar por el Kit " + ((ModeloProducto) items.get(position)).getCodcomboerp(), Toast.LENGTH_SHORT).show();

                } else {

                    productoCargado = false;
                    detalleRepo = new DetallePedidoRepository(v.getContext());
                    usuarioRepo = new PedidoRepository(v.getContext());
                    dbHelper = new VisitaRepository(v.getContext());
                    session = dbHelper.getVisitaIniciada();
                    // The order number comes from the order tied to the timestamp of the visit now
                    // started. That order's lines are then scanned for this product.
                    selectedId = usuarioRepo.findByVisita(session.getTimestamp()).getOrderNumber();
                    List<OrderDetail> query = detalleRepo.getDetallesPedido(selectedId);

                    for (int i = 0; i < query.size(); i++) {
                        // Codes are compared with equals, so case matters here, unlike in the
                        // filter. The loop continues after a match, but the result stays true.
                        if (query.get(i).getCodProductoErp().equals(((ModeloProducto) items.get(position)).getCodproductoerp())) {
                            productoCargado = true;
                        }
                    }

                    if (productoCargado) {
                        Toast.makeText(v.getContext(), "No se puede cargar el mismo producto", Toast.LENGTH_SHORT).show();
                    } else {
                        // DetallesProducto.permitirExceso is a static flag. It is set to false
                        // before each launch so a value left by an earlier product does not carry
                        // over.
                        DetallesProducto.permitirExceso = false;
                        Intent intent = new Intent(v.getContext(), DetallesProducto.class);
                        intent.putExtra("codproducto", ((ModeloProducto) items.get(position)).getCodproductoerp());
                        intent.putExtra("sugerido", ((ModeloProducto) items.get(position)).isSugerido());
                        final Context context = v.getContext();
                        context.startActivity(intent);
                    }
                }
                break;

        }
    }
}
