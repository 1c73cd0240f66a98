/*
 * Lists kit rows (DetalleRegistro) for the visit's order, filters them by code or by name, and
 * adds a kit's products to the order as OrderDetail lines through a dialog. Construction loads the
 * started visit and its client, and all later pricing and combo lookups use that client. Tapping a
 * row's add view runs onClick, which checks the order's line limit and then opens either a
 * kit-count dialog or a product-by-product dialog. Both dialogs end in saveDetail, which resolves
 * a price, splits tax and weight, and saves or reprices lines. Many fields act as shared scratch
 * state between onClick, its listeners and saveDetail, so the order in which they are set matters.
 */
package app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.data.ClientDao;
import app.data.ComboDetailDao;
import app.data.ComboStore;
import app.data.ConfigDao;
import app.data.DetallePedidoRepository;
import app.data.MixClientRepository;
import app.data.PedidoRepository;
import app.data.PriceRepository;
import app.data.ProductDao;
import app.data.TipoRepository;
import app.data.UnitDao;
import app.data.VisitaRepository;
import app.model.Cliente;
import app.model.ClientRecord;
import app.model.Company;
import app.model.MeasureRecord;
import app.model.OrderDetail;
import app.model.Precio;
import app.model.Product;
import app.model.RecordData;
import app.model2.DetalleRegistro;
import com.orm.SugarRecord;
import app.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mobile.com.py.mbusinessapp.DetalleKit;
import mobile.com.py.mbusinessapp.R;

/**
 * Acts both as the list adapter and as the click listener for every row's add view; onClick finds
 * the row through the Integer tag that getView sets on that view.
 */
public class KitAdapter extends ArrayAdapter implements Filterable,View.OnClickListener{

    /**
     * The list currently shown. publishResults replaces it with the filtered list, so getCount,
     * getItem and onClick all index into the filtered view, not the list given to the constructor.
     */
    private List items;
    private LayoutInflater inflater;
    private Context context;
    private android.app.Dialog dialog;
    private EditText quantityInput;
    private Spinner productSpinner;
    private Spinner unitSpinner;
    private TextView titleView;
    private TextView productLabel;
    private TextView quantityLabel;
    private TextView unitLabel;
    private TextView okButton;
    private TextView cancelButton;
    List<String> unitNames = new ArrayList<String>();
    /**
     * productNames and productCodes are parallel: index i of both refers to the same product, and
     * the product spinner listener relies on that to turn a spinner position into a code.
     */
    List<String> productNames = new ArrayList<String>();
    List<String> productCodes = new ArrayList<String>();
    /**
     * Unit name last picked in the unit spinner. Only the listener set in loadUnits assigns it,
     * and it is passed as the unit name when an open kit's product is saved.
     */
    protected String selectedUnit;
    /**
     * ERP code of the product chosen in the open-kit dialog. It defaults to the first listed
     * product and stays null until a dialog has listed at least one product.
     */
    String selectedCode;

    ComboStore itemService;
    ComboDetailDao comboService;
    ProductDao productRepo;

    /**
     * Must be set before saveDetail runs an INSERT, because that branch reads IVA and net weight
     * from this field rather than from the product that saveDetail looks up itself.
     */
    Product selectedProduct;
    DetallePedidoRepository detailRepo;
    UnitDao taxRepo;
    PriceRepository priceService;
    PedidoRepository saleRepo;

    /**
     * Callers set this to the order's current line count right before an INSERT. saveDetail then
     * adds one and uses the result as the new line's item number, so 4 existing lines give item 5.
     */
    int itemCount;
    /**
     * Units of a product contained in one kit, read from the combo detail and multiplied by the
     * number of kits entered.
     */
    int unitFactor;
    List comboItems = new ArrayList();
    /**
     * Only the INSERT branch of saveDetail assigns this, so after an UPDATE or a quantity change
     * saveDetail returns the line from an earlier insert.
     */
    OrderDetail lastDetail;

    /**
     * Scratch values for saveDetail: every call with a positive quantity resets them all to zero,
     * fills them from the price lookups and then writes them into the lines it saves.
     */
    Double unitPrice;
    Double loadedAmount;
    Double discountPct;
    Double commission;
    Double promoPrice;
    Double secondaryPrice;

    /**
     * Mode string handed to saveDetail. INSERT creates a line, UPDATE reprices every line of the
     * kit, and any other value, such as UPDATE_CANTIDAD, rewrites the lines of one product.
     */
    String pendingAction;
    boolean isDuplicate;
    /**
     * Holds the unfiltered list: the first filter run copies items here, and each later run
     * searches this list, so narrowing or widening a search never loses rows.
     */
    public List filteredItems;
    /**
     * True when the product is flagged as without discount; saveDetail then skips the promotional
     * and discount lookups for it.
     */
    boolean isComposite;
    private Double wholesalePrice;
    private Double alternatePrice;
    private Double normalPrice;

    /**
     * Client of the visit that was started when the adapter was built; pricing and the combo
     * product filter (channel and subchannel) both read it.
     */
    Cliente selectedClient;
    ClientDao clientRepo;
    VisitaRepository visitaRepository;
    ClientRecord currentVisita;

    private MixClientRepository mixClientService;

    /**
     * Reads the started visit once and resolves its client through the visit's getQuantity value.
     * A started visit must exist, since its value is read straight away. The client stays cached
     * for the adapter's lifetime; the open-kit OK handler re-reads the visit but not the client.
     */
    public KitAdapter(Context context, List<DetalleRegistro> items){
        super(context,0,items);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.context = context;
        mixClientService = new MixClientRepository(context);
        clientRepo = new ClientDao(this.context);
        visitaRepository = new VisitaRepository(this.context);
        currentVisita = visitaRepository.getVisitaIniciada();
        selectedClient = clientRepo.getClientById(currentVisita.getQuantity());
    }


    @Override
    public int getCount() {
        // Counts the current, possibly filtered, list rather than the list the superclass was
        // built with.
        return items.size();
    }

    @Override
    public Filter getFilter(){
        // A fresh DetalleKit is created on each call only to read its searchByCode flag, which
        // chooses between an exact code match and a name substring match.
        DetalleKit kit = new DetalleKit();

        Filter filter = new Filter() {
            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<DetalleRegistro> listaFiltrada = new ArrayList<DetalleRegistro>();
                // Because publishResults overwrites items, the first run saves the full list here
                // and every run searches this saved list.
                if (filteredItems == null) {
                    filteredItems = items;
                }
                // Code search needs the whole code, ignoring case: with constraint ab1, a row
                // coded AB1 matches but one coded AB12 does not. Rows with a null code never
                // match.
                if (kit.searchByCode)
                {
                    // With a null constraint, results.values stays null and publishResults shows
                    // the full list in filteredItems.
                    if (constraint != null) {
                        if (filteredItems != null && filteredItems.size() > 0) {
                            for (DetalleRegistro data : (List<DetalleRegistro>) filteredItems) {
                                if (data.getCodigo() != null && data.getCodigo().toLowerCase().equals(constraint.toString().toLowerCase())) {
                                    listaFiltrada.add(data);
                                }
                            }
                        }
                        results.values = listaFiltrada;
                        results.count = listaFiltrada.size();
                    }
                }
                else
                {
                    // Name search matches any substring, ignoring case, so cafe matches Kit Cafe
                    // Grande. Rows with a null name never match.
                    if (constraint != null) {
                        if (filteredItems != null && filteredItems.size() > 0) {
                            for (DetalleRegistro data : (List<DetalleRegistro>) filteredItems) {
                                if (data.getNombre() != null && data.getNombre().toLowerCase().contains(constraint.toString().toLowerCase())) {
                                    listaFiltrada.add(data);
                                }
                            }
                        }
                        results.values = listaFiltrada;
                        results.count = listaFiltrada.size();
                    }
                }
                System.out.println("tamaño del filtrado = "  +results.count);
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                // A null value, which comes from a null constraint, restores the saved full list.
                // A constraint that matches nothing yields an empty list, so no rows are shown.
                items = results.values != null ? (ArrayList<DetalleRegistro>) results.values : filteredItems;
                notifyDataSetChanged();
            }
        };

        return filter;
    }

    @Override
    public DetalleRegistro getItem(int position) {
        // Indexes the current list, so the same position can refer to a different kit before and
        // after filtering.
        return (DetalleRegistro) items.get(position);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    /**
     * Fills the unit spinner with the unit names defined for this product inside this combo, and
     * keeps selectedUnit in step with the user's pick. It must run after unitSpinner has been
     * created in the open-kit dialog, since it sets that spinner's adapter and replaces its
     * listener.
     */
    private void loadUnits (String codproductoerp,String codcomboerp) {
        System.out.println("Codcomboerp : " + codcomboerp);
        UnitDao unitDao = new UnitDao(getContext());
        unitNames = unitDao.findUnitNamesForCombo(codproductoerp,codcomboerp);
        ArrayAdapter adapter = new ArrayAdapter<String>(this.getContext(), R.layout.spinner_item,unitNames);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        unitSpinner.setAdapter(adapter);
        unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                Object item = parent.getItemAtPosition(position);
                selectedUnit = item.toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Prices one product of a kit and writes order lines according to opcion; a quantity of zero
     * or less only shows a message. For discountable products the price search goes: promotional
     * price without channel, then promotional price by client. If both are missing, the larger of
     * the material and client discounts decides which findPrice variant runs. Products without
     * discount go straight to findPrice with true. Every price found is rounded to a whole number.
     */
    private OrderDetail saveDetail(Double myQuantity, int mComboUnit, String productCode, long nroPedido,
                             int productId, String productName, String unitName,
                             String comboCode, String opcion) {
        detailRepo = new DetallePedidoRepository(this.getContext());
        priceService = new PriceRepository(this.getContext());
        taxRepo = new UnitDao(this.getContext());
        MeasureRecord mUnit;
        itemService = new ComboStore(this.getContext());
        // productRepo is not created here; onClick must have set it before this method runs.
        Product item = productRepo.getProductByErpCode(productCode);
        Precio precio;

        isComposite = productRepo.isWithoutDiscount(productCode);

        if (myQuantity > 0) {
            // Resetting here keeps values from a previous call out of this line when a lookup
            // below finds nothing.
            commission = 0.0;
            unitPrice = 0.0;
            discountPct = 0.0;
            wholesalePrice = 0.0;
            alternatePrice = 0.0;
            normalPrice = 0.0;
            secondaryPrice = 0.0;
            promoPrice = 0.0;
            if (!isComposite) {
                precio = priceService.queryByPriceListNoChannel(selectedClient.getCodempresa(),selectedClient.getCodlistaprecioerp(),
                        selectedClient.getCodcliente(),"PRECIOPRO", DateUtil.format(new Date()),
                        myQuantity,productId,mComboUnit);

                if (precio.getPrecio() != null) {
                    // Math.round returns a long, which is cast back to double: a price of 1234.6
                    // is stored as 1235.0.
                    unitPrice = (double) Math.round(precio.getPrecio());
                    commission = precio.getComision();
                    promoPrice = precio.getDescuentoRef();
                } else {
                    precio = priceService.queryByPriceListAndClient(selectedClient.getCodempresa(), selectedClient.getCodlistaprecioerp(),
                            selectedClient.getCodcliente(), "PRECIOPRO", DateUtil.format(new Date()), myQuantity,
                            productId, mComboUnit);
                    if (precio.getPrecio() != null) {
                        unitPrice = (double) Math.round(precio.getPrecio());
                        commission = precio.getComision();
                        promoPrice = precio.getDescuentoRef();
                    } else {
                        unitPrice = 0.0;
                    }

                }
                // SI NO EXISTE PRECIO PROMOCIONAL BUSCAR PRECIO EN MATERIAL
                 if (precio.getPrecio() == null)
                 {
                     Precio precioMaterial = priceService.findByMaterial(selectedClient, item, myQuantity,unitName);
                     Precio precioCliente = priceService.findByCustomer(selectedClient, item, myQuantity,unitName);

                     if (precioMaterial.getPrecio() != null) {
                         wholesalePrice = precioMaterial.getPrecio();
                     } else {
                         wholesalePrice = new Double(0);
                     }

                     if (precioCliente.getPrecio() != null){
                         if (precioCliente.getPrecio() == 0) {
                             alternatePrice = new Double(0);
                         }
                         else
                         {
                             alternatePrice = precioCliente.getPrecio();
                         }
                     } else {
                         alternatePrice = new Double(0);
                     }
                     // el descuento es el mayor entre material y cliente
                     discountPct = (wholesalePrice > alternatePrice ? wholesalePrice : alternatePrice);
                     // A zero discount calls findPrice with true and a positive one with false;
                     // for example, material 5 and client 8 give discountPct 8 and the false
                     // variant.
                     if (discountPct == 0.0) {
                         precio = priceService.findPrice(
                                 selectedClient, item, myQuantity, unitName, true);

                         if (precio.getPrecio() != null) {
                             unitPrice = (double) Math.round(precio.getPrecio());
                             commission = precio.getComision();
                             promoPrice = precio.getDescuentoRef();
                         } else {
                             unitPrice = 0.0;
                         }
                     } else {
                         precio = priceService.findPrice(
                                 selectedClient, item, myQuantity, unitName, false);

                         if (precio.getPrecio() != null) {
                             unitPrice = (double) Math.round(precio.getPrecio());
                             commission = precio.getComision();
                             promoPrice = precio.getDescuentoRef();
                         } else {
                             unitPrice = 0.0;
                         }
                     }
                  }
            } else {
                precio = priceService.findPrice(
                        selectedClient,
                        item, myQuantity, unitName, true);

                if (precio.getPrecio() != null) {
                    unitPrice = (double) Math.round(precio.getPrecio());
                    commission = precio.getComision();
                    promoPrice = precio.getDescuentoRef();
                } else {
                    unitPrice = 0.0;
                }
            }

            // Lines of a preconfigured combo are written even when no price was found; for any
            // other combo a positive price is required.
            if (unitPrice > 0 || itemService.getCombo(comboCode).isPreconfig()) {
                Double mSubtotal;
                Double subtotalDesc;
                // Unit record for the passed unit code and product. It supplies the ERP unit label
                // and the factor used in the weight.
                mUnit = taxRepo.findUnitById(mComboUnit, productId);
                if (opcion.equals("INSERT")) {
                try {
                    lastDetail = new OrderDetail();
                    // Incremented before use, because the caller sets itemCount to the number of
                    // lines that already exist.
                    itemCount = itemCount+1;
                    lastDetail.setCantidad(myQuantity);
                    lastDetail.setCodUnidad(mComboUnit);
                    lastDetail.setCodUnidadErp(mUnit.getLabel());
                    lastDetail.setDescuento(discountPct);
                    lastDetail.setPrecio(unitPrice);
                    lastDetail.setComision(commission);
                    lastDetail.setNroPedido(nroPedido);
                    lastDetail.setCodProducto(Long.valueOf(String.valueOf(productId)));
                    lastDetail.setCodProductoErp(productCode);
                    lastDetail.setNroItem(itemCount);
                    lastDetail.setNombreProducto(productName);
                    lastDetail.setNombreUnidad(unitName);
                    lastDetail.setDescuentoAdic(secondaryPrice);
                    lastDetail.setDescuentoRef(promoPrice);
                    lastDetail.setCodComboErp(comboCode);
                    // The discount is a percentage of the gross amount: price 5000, quantity 2 and
                    // discountPct 10 give subtotal 10000 and subtotalDesc 9000.
                    mSubtotal = myQuantity * unitPrice;
                    lastDetail.setSubtotal(mSubtotal);
                    subtotalDesc = unitPrice * myQuantity;
                    if (discountPct > 0) {
                        subtotalDesc = subtotalDesc - (discountPct * subtotalDesc) / 100;
                        lastDetail.setSubtotalDesc(subtotalDesc);
                    } else {
                        lastDetail.setSubtotalDesc(subtotalDesc);
                    }
                    // Treats subtotalDesc as tax-inclusive. At 10 percent, 11000 splits into net
                    // 10000 and tax 1000 (11000/11). At 5 percent, 10500 splits into 10000 and 500
                    // (10500/21). Any other rate is stored as fully net with zero tax.
                    if (selectedProduct.getIva() == 10) {
                        lastDetail.setSubtotalNeto(Math.round(subtotalDesc / 1.1));
                        lastDetail.setSubtotalIva(Math.round(subtotalDesc / 11));
                    } else if (selectedProduct.getIva() == 5) {
                        lastDetail.setSubtotalNeto(Math.round(subtotalDesc / 1.05));
                        lastDetail.setSubtotalIva(Math.round(subtotalDesc / 21));
                    } else {
                        lastDetail.setSubtotalNeto(subtotalDesc);
                        lastDetail.setSubtotalIva(0.0);
                    }
                    // Weight is the product's net weight times quantity times the unit's value:
                    // 0.5 net weight, 4 of a unit with value 12, gives 24.
                    lastDetail.setSubtotalPeso(selectedProduct.getPesoneto() * myQuantity * mUnit.getValue());
                    lastDetail.save();

                    mixClientService.addMixOrder(selectedClient,selectedProduct);

                } catch (Exception e) {
                    Log.e("sqlite", "Error al insertar detalle " + e.getMessage());
                    Toast.makeText(this.getContext(), "Error al agregar producto", Toast.LENGTH_SHORT).show();
                }
                }
                else if(opcion.equals("UPDATE")) {
                    try {
                        // Reprices every line of this combo in the order with the unitPrice and
                        // discount found for this call's quantity, while each line keeps its own
                        // quantity. A kit priced on a total of 10 units therefore bills a line of
                        // 4 at 4 times that price. The tax rate comes from each line's own
                        // product, but the weight uses the unit passed to this call for every
                        // line.
                        List<OrderDetail> detalles = detailRepo.getDetallesByCombo(
                                comboCode, nroPedido);
                        for (OrderDetail det : detalles) {
                            // Edits the record reloaded by id, while the quantity used for the
                            // amounts is read from the listed row.
                            OrderDetail detail = SugarRecord.findById(OrderDetail.class, det.getId());
                            detail.setDescuento(discountPct);
                            detail.setPrecio(unitPrice);
                            mSubtotal = det.getCantidad() * unitPrice;
                            detail.setSubtotal(mSubtotal);
                            subtotalDesc = unitPrice * det.getCantidad();
                            if (discountPct > 0) {
                                subtotalDesc = subtotalDesc - (discountPct * subtotalDesc) / 100;
                                detail.setSubtotalDesc(subtotalDesc);
                            } else {
                                detail.setSubtotalDesc(subtotalDesc);
                            }
                            Product mProduct = productRepo.getProductByErpCode(det.getCodProductoErp());
                            if (mProduct.getIva() == 10) {
                                detail.setSubtotalNeto(Math.round(subtotalDesc / 1.1));
                                detail.setSubtotalIva(Math.round(subtotalDesc / 11));
                            } else if (mProduct.getIva() == 5) {
                                detail.setSubtotalNeto(Math.round(subtotalDesc / 1.05));
                                detail.setSubtotalIva(Math.round(subtotalDesc / 21));
                            } else {
                                detail.setSubtotalNeto(subtotalDesc);
                                detail.setSubtotalIva(0.0);
                            }
                            detail.setSubtotalPeso(mProduct.getPesoneto() * det.getCantidad() * mUnit.getValue());
                            detail.save();

                            mixClientService.addMixOrder(selectedClient,mProduct);

                        }
                    } catch (Exception e) {
                        // Lines already saved earlier in this loop stay saved when a later one
                        // fails; the user only sees the toast.
                        Log.e("sqlite", "Error al actualizar detalle " + e.getMessage());
                        Toast.makeText(this.getContext(), "Error al actualizar producto", Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    // Any other opcion (the callers pass UPDATE_CANTIDAD) sets myQuantity on every
                    // line of this product in this combo and order, then reprices it as above.
                    // This branch has no try block, so an exception reaches the dialog handler
                    // that called it.
                    List<OrderDetail> detalles = detailRepo.getDetallesByComboProducto(
                            comboCode, nroPedido, productCode);
                    for (OrderDetail det : detalles) {
                        OrderDetail detail = SugarRecord.findById(OrderDetail.class, det.getId());
                        detail.setDescuento(discountPct);
                        detail.setPrecio(unitPrice);
                        detail.setCantidad(myQuantity);
                        mSubtotal = myQuantity * unitPrice;
                        detail.setSubtotal(mSubtotal);
                        subtotalDesc = unitPrice * myQuantity;
                        if (discountPct > 0) {
                            subtotalDesc = subtotalDesc - (discountPct * subtotalDesc) / 100;
                            detail.setSubtotalDesc(subtotalDesc);
                        } else {
                            detail.setSubtotalDesc(subtotalDesc);
                        }
                        Product mProduct = productRepo.getProductByErpCode(det.getCodProductoErp());
                        if (mProduct.getIva() == 10) {
                            detail.setSubtotalNeto(Math.round(subtotalDesc / 1.1));
                            detail.setSubtotalIva(Math.round(subtotalDesc / 11));
                        } else if (mProduct.getIva() == 5) {
                            detail.setSubtotalNeto(Math.round(subtotalDesc / 1.05));
                            detail.setSubtotalIva(Math.round(subtotalDesc / 21));
                        } else {
                            detail.setSubtotalNeto(subtotalDesc);
                            detail.setSubtotalIva(0.0);
                        }
                        detail.setSubtotalPeso(mProduct.getPesoneto() * myQuantity * mUnit.getValue());
                        detail.save();

                        mixClientService.addMixOrder(selectedClient,mProduct);


                    }
                }
            } else {
                Toast.makeText(this.getContext(), "No existe precio para el producto", Toast.LENGTH_SHORT).show();
            }
        } else {
          Toast.makeText(this.getContext(), "La cantidad debe ser mayor a 0", Toast.LENGTH_SHORT).show();
        }
        return lastDetail;
    }

    /**
     * Recycles row views through ViewHolder. The add view's listener is attached once, when the
     * row is inflated, while its position tag is refreshed on every bind, so a recycled row
     * reports its current position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.list_item_kit, parent, false);

            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.list_image);
            holder.nameView = (TextView) convertView.findViewById(R.id.list_kit_name);
            holder.codeView = (TextView) convertView.findViewById(R.id.list_kit_codigo);
            holder.addButton = (TextView) convertView.findViewById(R.id.list_agregar_kit);
            holder.addButton.setOnClickListener(this);

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();

        }

        getItem(position);

        holder.addButton.setTag(Integer.valueOf(position));
        // Shows the description, while name filtering searches getNombre and code filtering
        // searches getCodigo.
        holder.nameView.setText(((DetalleRegistro) items.get(position)).getDescripcion());
        holder.codeView.setText(((DetalleRegistro) items.get(position)).getCodigo());

        return convertView;
    }

    /**
     * Caches a row's child views in the row's tag, so findViewById runs only when the row is first
     * inflated.
     */
    private static class ViewHolder {

        public TextView nameView;
        public TextView codeView;
        public ImageView image;
        public TextView addButton;

    }

   /**
    * Handles a row's add view. It first compares the order's line count with the getCantfactura
    * limit of the first company record, then loads the combo's unblocked products for the
    * configured branch and the client's channel and subchannel. A preconfigured combo opens a
    * dialog that asks only for a number of kits; any other combo opens one where products are
    * picked one at a time.
    */
   @Override
    public void onClick(final View v) {

        // Position comes from the tag set in getView and indexes the current, possibly filtered,
        // list.
        final int position = (Integer) v.getTag();
        switch (v.getId()) {
            case R.id.list_agregar_kit:

                detailRepo = new DetallePedidoRepository(v.getContext());
                final TipoRepository tipoRepository = new TipoRepository(v.getContext());
                // The order is identified by the row's getReferencia value; with a limit of 20 and
                // 20 lines already saved, no dialog opens and the else branch shows the limit.
                if (detailRepo.getDetallesPedido(((DetalleRegistro) items.get(position)).getReferencia()).size() < ((Company) tipoRepository.getAllTipos().get(0)).getCantfactura())
                {
                itemService = new ComboStore(v.getContext());
                comboService = new ComboDetailDao(v.getContext());
                productRepo = new ProductDao(v.getContext());
                UnitDao unitDao = new UnitDao(this.getContext());
                ConfigDao configDao = new ConfigDao(this.getContext());

                comboItems = comboService.findUnblockedComboProducts(((DetalleRegistro) items.get(position)).getCodigo(),
                        configDao.findFirstConfig().getCodsucursalerp(),selectedClient.getCanal(),selectedClient.getSubcanal());

                // Kit de cantidad fija: solo se ingresa la cantidad de kits
                if (itemService.getCombo(((DetalleRegistro) items.get(position)).getCodigo()).isPreconfig()) {
                        // One Dialog is kept per adapter. setContentView inflates a fresh layout
                        // each time, so views and button listeners added below do not pile up from
                        // earlier openings.
                        if (dialog == null) {
                            dialog = new android.app.Dialog(v.getContext(), R.style.CustomDialogTheme);
                        }
                        dialog.setContentView(R.layout.dialogo_kit_detalle);
                        dialog.show();

                        LinearLayout l = (LinearLayout) dialog.findViewById(R.id.layout_dialogo);
                        final RelativeLayout rlx = new RelativeLayout(dialog.getContext());
                        RelativeLayout.LayoutParams subtitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        subtitleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                        quantityLabel = new TextView(dialog.getContext());
                        quantityInput = new EditText(dialog.getContext());
                        quantityInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                        okButton = (TextView) dialog.findViewById(R.id.dialogo_ok);
                        cancelButton = (TextView) dialog.findViewById(R.id.dialogo_cancel);
                        cancelButton.setText("Cancelar");
                        titleView = (TextView) dialog.findViewById(R.id.dialogo_titulo);
                        titleView.setText("Kit");


                        quantityLabel.setText("Ingrese cantidad");
                        quantityLabel.setTextSize(15);
                        l.addView(quantityLabel);
                        l.addView(quantityInput);

                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Rejects an empty entry or zero before anything is read or saved.
                                if (quantityInput.getText().toString() == null || quantityInput.getText().toString().equals("") || Integer.valueOf(quantityInput.getText().toString()) == 0)
                                {
                                    Toast.makeText(v.getContext(),"Cantidad no puede ser vacio o cero", Toast.LENGTH_SHORT).show();
                                }
                                else {
                                    List<OrderDetail> existDetail = detailRepo.getDetallesPedido(((DetalleRegistro) items.get(position)).getReferencia());
                                    isDuplicate = false;
                                    // The kit counts as already loaded when any line of the order
                                    // has this kit's code as its action code.
                                    for (int i = 0; i < existDetail.size(); i++) {
                                        if (existDetail.get(i).getCodigoAccion() != null && existDetail.get(i).getCodigoAccion().equals(((DetalleRegistro) items.get(position)).getCodigo())) {
                                            isDuplicate = true;
                                        }
                                    }
                                    if (isDuplicate) {
                                        // el kit ya esta cargado: se suma la cantidad a cada producto
                                        pendingAction = "UPDATE_CANTIDAD";
                                        List<OrderDetail> detalles = detailRepo.getDetallesByCombo(
                                                ((DetalleRegistro) items.get(position)).getCodigo(), ((DetalleRegistro) items.get(position)).getReferencia());
                                        for (int i = 0; i < detalles.size(); i++) {
                                            unitFactor = comboService.findComboByProduct(
                                                    detalles.get(i).getCodigoAccion(), detalles.get(i).getCodProductoErp()).getCantidad();
                                            // The new quantity is the line's current quantity plus
                                            // kits entered times units per kit: 6 loaded plus 2
                                            // more kits of 3 units gives 12.
                                            loadedAmount = detalles.get(i).getCantidad() + (Integer.parseInt(quantityInput.getText().toString()) * unitFactor);
                                            // Each product is repriced at its own new quantity;
                                            // unlike the first load, no kit-wide UPDATE pass
                                            // follows on this path.
                                            saveDetail(loadedAmount, detalles.get(i).getCodUnidad(), detalles.get(i).getCodProductoErp(),
                                                    detalles.get(i).getNroPedido(), (int) detalles.get(i).getCodProducto().intValue(),
                                                    detalles.get(i).getNombreProducto(), detalles.get(i).getNombreUnidad(),
                                                    detalles.get(i).getCodigoAccion(), pendingAction);

                                        }
                                        // Reports only the last product's new quantity, not a
                                        // total.
                                        Toast.makeText(v.getContext(), "Cargados " + loadedAmount + " items", Toast.LENGTH_SHORT).show();

                                        dialog.dismiss();
                                    } else if (comboItems.size() > 0 && comboItems != null) {

                                        for (int i = 0; i < comboItems.size(); i++) {
                                            // Each combo product becomes one line: quantity is
                                            // kits entered times units per kit, the unit code
                                            // comes from the combo detail, and the unit name is
                                            // the first name found for that product in the combo.
                                            // selectedProduct is set first because the INSERT in
                                            // saveDetail reads it.
                                            selectedProduct = productRepo.getProductByErpCode(((RecordData) comboItems.get(i)).getTextA());
                                            unitNames = unitDao.findUnitNamesForCombo(selectedProduct.getCodproductoerp(), ((DetalleRegistro) items.get(position)).getCodigo());
                                            if (selectedProduct.getNombreproducto() != null && selectedProduct.getCodproductoerp() != null) {
                                                // Recounted before each insert so item numbers
                                                // follow the stored lines: with 3 lines saved, the
                                                // next insert gets item 4.
                                                itemCount = detailRepo.getDetallesPedido(((DetalleRegistro) items.get(position)).getReferencia().intValue()).size();
                                                unitFactor = comboService.findComboByProduct(((DetalleRegistro) items.get(position)).getCodigo(),
                                                        selectedProduct.getCodproductoerp()).getCantidad();
                                                loadedAmount = Double.parseDouble(quantityInput.getText().toString()) * unitFactor;
                                                pendingAction = "INSERT";
                                                saveDetail(loadedAmount,
                                                        comboService.findComboByProduct(((DetalleRegistro) items.get(position)).getCodigo(),
                                                                selectedProduct.getCodproductoerp()).getCodUnidad(),
                                                        selectedProduct.getCodproductoerp(), ((DetalleRegistro) items.get(position)).getReferencia(), selectedProduct.getCodproducto(),
                                                        selectedProduct.getNombreproducto(), unitNames.get(0), ((DetalleRegistro) items.get(position)).getCodigo(), pendingAction);
                                            } else {
                                                Toast.makeText(v.getContext(), "Producto no válido, no encontro producto", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        // Once every line exists, one UPDATE call prices the kit
                                        // by the sum of all line quantities and applies that unit
                                        // price to every line. Lines of 4, 4 and 2 give a lookup
                                        // quantity of 10, and the first line supplies the product
                                        // and unit used for that lookup.
                                        if (itemService.getCombo(((DetalleRegistro) items.get(position)).getCodigo()).isPreconfig()) {
                                            pendingAction = "UPDATE";
                                            List<OrderDetail> detalles = detailRepo.getDetallesByCombo(
                                                    ((DetalleRegistro) items.get(position)).getCodigo(), ((DetalleRegistro) items.get(position)).getReferencia());
                                            Double cantitem = 0.0;
                                            for (OrderDetail det : detalles) {
                                                cantitem = cantitem + det.getCantidad();
                                            }

                                            saveDetail(cantitem, detalles.get(0).getCodUnidad(), detalles.get(0).getCodProductoErp(),
                                                    detalles.get(0).getNroPedido(), (int) detalles.get(0).getCodProducto().intValue(),
                                                    detalles.get(0).getNombreProducto(), detalles.get(0).getNombreUnidad(),
                                                    detalles.get(0).getCodigoAccion(), pendingAction);
                                            Toast.makeText(v.getContext(), "Productos del combo insertados ", Toast.LENGTH_SHORT).show();
                                            dialog.dismiss();
                                        } else {
                                            Toast.makeText(v.getContext(), "Productos del combo insertados", Toast.LENGTH_SHORT).show();
                                            dialog.dismiss();
                                        }
                                    } else {
                                        Toast.makeText(v.getContext(), "No esxisten detalles para el combo", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        break;
                    }
                    else {
                        // Kit abierto: se elige producto, unidad y cantidad
                        if (dialog == null) {
                            dialog = new android.app.Dialog(v.getContext(), R.style.CustomDialogTheme);
                        }
                        dialog.setContentView(R.layout.dialogo_kit_detalle);
                        // Runs only when the dialog is cancelled, for example with back; dismiss
                        // through the buttons does not call this listener, so the search field is
                        // then left as it was.
                        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                DetalleKit.searchField.setText("");
                            }
                        });
                        dialog.show();

                        // These lists are fields, so they are emptied before refilling; otherwise
                        // the spinner would also list products from kits opened earlier.
                        productNames.clear();
                        productCodes.clear();

                        LinearLayout l = (LinearLayout) dialog.findViewById(R.id.layout_dialogo);
                        final RelativeLayout rlx = new RelativeLayout(dialog.getContext());
                        RelativeLayout.LayoutParams subtitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        subtitleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                        productLabel = new TextView(dialog.getContext());
                        quantityLabel = new TextView(dialog.getContext());
                        productSpinner = new Spinner(dialog.getContext());
                        unitLabel = new TextView(dialog.getContext());
                        unitSpinner = new Spinner(dialog.getContext());
                        quantityInput = new EditText(dialog.getContext());
                        quantityInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                        okButton = (TextView) dialog.findViewById(R.id.dialogo_ok);
                        cancelButton = (TextView) dialog.findViewById(R.id.dialogo_cancel);
                        // Labelled Finalizar: it closes the dialog and, when the context is an
                        // activity, finishes that activity too.
                        cancelButton.setText("Finalizar");
                        titleView = (TextView) dialog.findViewById(R.id.dialogo_titulo);
                        titleView.setText("Kit");

                        productLabel.setText("Seleccione el Producto");
                        unitLabel.setText("Seleccione Unidad");
                        quantityLabel.setText("Cantidad");
                        productLabel.setTextSize(15);
                        unitLabel.setTextSize(15);
                        quantityLabel.setTextSize(15);
                        l.addView(productLabel);
                        l.addView(productSpinner);
                        l.addView(unitLabel);
                        l.addView(unitSpinner);
                        l.addView(quantityLabel);
                        l.addView(quantityInput);

                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Re-reads the started visit and finds its order through the
                                // visit's timestamp on every press, so the duplicate check sees
                                // lines added while the dialog was open.
                                saleRepo = new PedidoRepository(v.getContext());
                                detailRepo = new DetallePedidoRepository(v.getContext());

                                    visitaRepository = new VisitaRepository(v.getContext());

                                currentVisita = visitaRepository.getVisitaIniciada();
                                Long visitaId = saleRepo.findByVisita(currentVisita.getTimestamp()).getOrderNumber();
                                List<OrderDetail> existDetail = detailRepo.getDetallesPedido(visitaId);
                                isDuplicate = false;
                                // A product may appear only once in the order: any existing line
                                // with the selected product code blocks the save.
                                for (int i = 0; i < existDetail.size(); i++) {
                                    System.out.println("CODPRODEUCTOERP : " + existDetail.get(i).getCodProductoErp() + " es igual a " + selectedCode);
                                    if (existDetail.get(i).getCodProductoErp().equals(selectedCode)) {
                                        isDuplicate = true;
                                    }
                                }
                                if (isDuplicate) {
                                    Toast.makeText(v.getContext(), "No se puede cargar el mismo producto", Toast.LENGTH_SHORT).show();
                                } else {
                                    // After the duplicate check, the remaining checks run in
                                    // order: a product must be chosen, the quantity must be
                                    // non-empty and non-zero, and the line limit is tested again
                                    // because lines saved while the dialog stays open count toward
                                    // it.
                                    if (selectedCode == null) {
                                        Toast.makeText(v.getContext(), "no existe producto", Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (quantityInput.getText().toString() == null || quantityInput.getText().toString().equals("") || Integer.valueOf(quantityInput.getText().toString()) == 0) {
                                            Toast.makeText(v.getContext(), "Cantidad no puede ser vacio o cero", Toast.LENGTH_SHORT).show();
                                        } else if (
                                                detailRepo.getDetallesPedido(((DetalleRegistro) items.get(position)).getReferencia()).size() >= ((Company) tipoRepository.getAllTipos().get(0)).getCantfactura()
                                        ) {
                                            Toast.makeText(v.getContext(), "No se puede cargar mas de " + ((Company) tipoRepository.getAllTipos().get(0)).getCantfactura() + " items", Toast.LENGTH_SHORT).show();
                                        } else
                                        {
                                            productRepo = new ProductDao(getContext());
                                            // selectedProduct is set here because the INSERT in
                                            // saveDetail reads IVA and weight from it.
                                            selectedProduct = productRepo.getProductByErpCode(selectedCode);
                                            itemCount = detailRepo.getDetallesPedido(((DetalleRegistro) items.get(position)).getReferencia().intValue()).size();
                                // If the combo now reads as preconfigured, the insert is followed
                                // by a kit-wide UPDATE using the total quantity, as in the
                                // kit-count dialog.
                                if (itemService.getCombo(((DetalleRegistro) items.get(position)).getCodigo()).isPreconfig()) {
                                    pendingAction = "INSERT";
                                    saveDetail(Double.valueOf(quantityInput.getText().toString()),
                                            comboService.findComboByProduct(((DetalleRegistro) items.get(position)).getCodigo(),
                                                    selectedProduct.getCodproductoerp()).getCodUnidad(),
                                            selectedCode, ((DetalleRegistro) items.get(position)).getReferencia(), selectedProduct.getCodproducto(),
                                            selectedProduct.getNombreproducto(), selectedUnit, ((DetalleRegistro) items.get(position)).getCodigo(), pendingAction);

                                    // recalcula el precio del combo con la cantidad total
                                    pendingAction = "UPDATE";

                                    List<OrderDetail> detalles = detailRepo.getDetallesByCombo(
                                            ((DetalleRegistro) items.get(position)).getCodigo(), ((DetalleRegistro) items.get(position)).getReferencia());
                                    Double cantitem = 0.0;
                                    for (OrderDetail det : detalles) {
                                        cantitem = cantitem + det.getCantidad();
                                    }
                                    // Guards the first-line read that feeds the repricing call.
                                    if (detalles.size() > 0)
                                    {
                                    saveDetail(cantitem, detalles.get(0).getCodUnidad(), detalles.get(0).getCodProductoErp(),
                                            detalles.get(0).getNroPedido(), (int) detalles.get(0).getCodProducto().intValue(),
                                            detalles.get(0).getNombreProducto(), detalles.get(0).getNombreUnidad(),
                                            detalles.get(0).getCodigoAccion(), pendingAction);
                                    Toast.makeText(getContext(), "Producto guardado satisfactoriamente", Toast.LENGTH_SHORT).show();
                                }
                                        } else {
                                            // The entered quantity is used as is, with no
                                            // units-per-kit factor. The unit code comes from the
                                            // combo definition, while the unit name is the
                                            // spinner's choice.
                                            itemCount = detailRepo.getDetallesPedido(((DetalleRegistro) items.get(position)).getReferencia().intValue()).size();
                                            pendingAction = "INSERT";
                                            saveDetail(Double.valueOf(quantityInput.getText().toString()),
                                                    comboService.findComboByProduct(((DetalleRegistro) items.get(position)).getCodigo(),
                                                            selectedProduct.getCodproductoerp()).getCodUnidad(),
                                                    selectedCode, ((DetalleRegistro) items.get(position)).getReferencia(), selectedProduct.getCodproducto(),
                                                    selectedProduct.getNombreproducto(), selectedUnit, ((DetalleRegistro) items.get(position)).getCodigo(), pendingAction);
                                            Toast.makeText(getContext(), "Producto guardado satisfactoriamente", Toast.LENGTH_SHORT).show();
                                        }
                                        }
                                    }

                                }
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                if (v.getContext() instanceof AppCompatActivity) {
                                    AppCompatActivity activity = (AppCompatActivity) getContext();
                                    activity.finish();
                                }
                            }
                        });
                        // Lists only combo products that have both a name and a code. When none of
                        // them do, productNames stays empty and the no-match message is shown.
                        comboItems = comboService.findUnblockedComboProducts(((DetalleRegistro) items.get(position)).getCodigo(),
                                configDao.findFirstConfig().getCodsucursalerp(),selectedClient.getCanal(),selectedClient.getSubcanal());
                        if (comboItems.size() > 0 && comboItems != null) {

                            for (int i = 0; i < comboItems.size(); i++) {
                                selectedProduct = productRepo.getProductByErpCode(((RecordData) comboItems.get(i)).getTextA());
                                if (selectedProduct.getNombreproducto() != null && selectedProduct.getCodproductoerp() != null) {
                                    // Entries read as code, dash, name; productCodes keeps just
                                    // the code at the same index.
                                    productNames.add(selectedProduct.getCodproductoerp() + " - " + selectedProduct.getNombreproducto());
                                    productCodes.add(selectedProduct.getCodproductoerp());
                                }
                            }
                            if (productNames.size() > 0) {
                                if (productNames != null && productNames.get(0) != null) {
                                    ArrayAdapter adapter = new ArrayAdapter<String>(v.getContext(),
                                            R.layout.spinner_item, productNames);
                                    adapter.setDropDownViewResource(R.layout.spinner_item);
                                    productSpinner.setAdapter(adapter);
                                    // Defaults to the first product so OK has a code even before
                                    // the spinner reports a choice.
                                    selectedCode = productCodes.get(0);

                                    productSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                            Object item = parent.getItemAtPosition(position);
                                            // This listener's position is the spinner index and
                                            // shadows the row position, so the kit row is
                                            // recovered from the tag of the clicked add view v.
                                            selectedCode = productCodes.get(position);
                                            item.toString();
                                            loadUnits(selectedCode, ((DetalleRegistro) items.get((Integer) v.getTag())).getCodigo());


                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    });
                                    // Units are loaded first for the first product. Picking another
                                    // product reloads the unit spinner.
                                    loadUnits(selectedCode, ((DetalleRegistro) items.get(position)).getCodigo());
                                } else {
                                    Toast.makeText(v.getContext(), "No se encuentran coincidencias", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(v.getContext(), "No se encuentran coincidencias", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(v.getContext(), "No existen detalles para el combo", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    }
                }
                        else
                {
                    Toast.makeText(v.getContext(), "No se puede cargar mas de " + ((Company) tipoRepository.getAllTipos().get(0)).getCantfactura() + " items", Toast.LENGTH_SHORT).show();
                }
        }

    }
}
