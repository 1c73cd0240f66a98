/*
 * Screen for adding one product to an order, or editing an existing order line: the user picks a
 * unit and quantity, the screen looks up price and discount, and then saves the line. onCreate
 * finds the client and order number, either from the visit in progress or from the intent extras,
 * then cargarProducto loads the product and fills the unit spinner, whose listener keeps the
 * chosen unit name in unidadSeleccionada. calcular works out cantidad, precio, descuento,
 * costoBase, margen and lote into fields and shows price and discount. agregar always runs
 * calcular first and then reads those fields. A new line (idDetalle 0) is inserted by
 * agregarDetalle; an existing line is rewritten in place, and for combo lines
 * recalcularMismoProducto re-prices the other lines of the same combo.
 */
package mobile.com.py.mbusinessapp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.data.BlockedProductRepository;
import app.data.ClientDao;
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
import app.model.MeasureRecord;
import app.model.OrderDetail;
import app.model.Precio;
import app.model.Product;
import app.model.Company;

import com.orm.SugarRecord;

import app.util.DateUtil;
import app.util.NumeroUtil;
import app.util.SalesListLoader;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

public class DetallesProducto extends AppCompatActivity {

  /**
   * Static, so it is shared by every instance; while it is true, agregar skips the limit on how
   * many lines an order may have.
   */
  public static boolean permitirExceso = false;
  TextView codigoText, productoText;
  Spinner unidadSpinner;
  EditText cantidadField;
  Button calcularButton, venderButton,finalizarButton;
  TextView precioText, descuentoText;
  /**
   * Last line built by agregarDetalle; agregar's update branch uses its own local detail instead.
   */
  private OrderDetail detalle;
  private ProductDao productDao;

  private ClientDao catalogoDao;
  private VisitaRepository sesionDao;
  private BlockedProductRepository productosBloqueadosDao;
  private PriceRepository precioDao;
  /**
   * Unit names shown in the spinner, filled by cargarUnidades.
   */
  private List unidades;
  private String codigoProducto;
  /**
   * Starts empty and is set only by the spinner listener; agregar refuses to save while it is
   * still empty.
   */
  private String unidadSeleccionada = new String(); // variable para guardar la selección de la unidad
  /**
   * Item number for a new line; agregar sets it to the current line count and agregarDetalle adds
   * one before using it.
   */
  private int orden;

  private UnitDao unidadMedidaDao;
  private PedidoRepository pedidoDao;
    private DetallePedidoRepository detalleDao;
    private MixClientRepository pedidoService;

  private Product articulo;
    private Cliente producto;
    private ClientRecord usuario;
    /**
     * Written by calcular and read later by agregarDetalle and agregar; onCreate sets most of them
     * to 0 so the arithmetic never unboxes a null before the first calculation.
     */
    private Double cantidad, precio, descuento, costoBase, costoUnitario, margen, descuentoPrimario, descuentoSecundario;
    /**
     * Taken from the material discount record in calcular and saved as the line's action code,
     * which links the line to a combo.
     */
    private String lote;
    private boolean bloqueado, sugerido;
    /**
     * idDetalle 0 means a new line, any other value is the id of the stored line being edited.
     */
    private Long nroPedido, idDetalle;
    private MeasureRecord unidadMedida;

  /**
   * Client id used by recalcularMismoProducto to load the client again.
   */
  private Integer idSucursal;

  void setUnidadSeleccionada(String u){
    unidadSeleccionada = u;
  }
  private void cargarUnidades(){
    // Units come from the product code together with the client's price list and client code, so
    // the choice can differ from one client to another.
    unidades = new UnitDao(getApplicationContext()).findUnitNamesByProduct(codigoProducto, producto.getCodlistaprecioerp() ,producto.getCodcliente()); // spinner con los primeros items cargados en la lista de precio o configurados en la venta por caja

    ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
            android.R.layout.simple_spinner_item, unidades);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    unidadSpinner.setAdapter(adapter);

    unidadSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view,
                                 int pos, long id) {
        // On item select u can get the selected value from the Spinner
        Object item = parent.getItemAtPosition(pos);
        // The spinner holds plain strings, so toString gives the unit name that findUnitByName
        // later looks up.
        setUnidadSeleccionada(item.toString());
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });
  }
    // Ir enviando detalles a la bd al momento de presionar el botón agregar
  private OrderDetail agregarDetalle(){
      // The unit is looked up again by name here. Its count is saved as the unit code, its label
      // as the ERP unit code, and its value is the factor used for the line weight.
      detalleDao = new DetallePedidoRepository(getApplicationContext());
      unidadMedida = unidadMedidaDao.findUnitByName(unidadSeleccionada, articulo.getCodproducto());
      try {
      detalle = new OrderDetail();
      orden++;
      detalle.setCantidad(cantidad);
      // A unit name that findUnitByName cannot resolve would throw here, and that lands in the
      // catch below.
      detalle.setCodUnidad(unidadMedida.getCount());
      detalle.setCodUnidadErp(unidadMedida.getLabel());
        detalle.setDescuento(descuento);
        detalle.setPrecio(precio);
        // The base cost is saved in the commission column.
        detalle.setComision(costoBase);
        detalle.setNroPedido(nroPedido);
        // Converted through a String so that the product's numeric code becomes a Long.
        detalle.setCodProducto(Long.valueOf(String.valueOf(articulo.getCodproducto())));
        detalle.setCodProductoErp(codigoProducto);
        detalle.setNroItem(orden);
        detalle.setNombreProducto(articulo.getNombreproducto());
        detalle.setNombreUnidad(unidadSeleccionada);
        detalle.setDescuentoAdic(costoUnitario); // guardar el costo unitario en la bd
        detalle.setDescuentoRef(margen); // guardar el val del margen del pr_precio
        detalle.setCodComboErp("");
        // Gross subtotal before any discount, e.g. 3 units at 1000 gives 3000.
        detalle.setSubtotal(cantidad*precio);

          double sbDesc;
          // The discount is a percentage: with a subtotal of 3000 and a discount of 10, desc is
          // 300 and subtotalDesc is 2700.
          if (descuento > 0){
          double desc = cantidad * precio * descuento / 100;
          sbDesc = (cantidad * precio) - desc;
          detalle.setSubtotalDesc(sbDesc);
      }
      else {
          sbDesc = cantidad * precio;
          detalle.setSubtotalDesc(sbDesc);
      }
          // Tax is treated as already included in the price. At rate 10, a discounted subtotal of
          // 11000 splits into 10000 net and 1000 tax (11000/11). At rate 5, 21000 splits into
          // 20000 net and 1000 tax (21000/21). Any other rate is saved as fully net with zero tax.
          if(articulo.getIva()==10){
              detalle.setSubtotalNeto(Math.round(sbDesc / 1.1));
              detalle.setSubtotalIva(Math.round(sbDesc/11));
          }  else if(articulo.getIva()==5){
              detalle.setSubtotalNeto(Math.round(sbDesc / 1.05));
              detalle.setSubtotalIva(Math.round(sbDesc/21));
          }else{
              detalle.setSubtotalNeto(sbDesc);
              detalle.setSubtotalIva(0.0);
          }
      // Weight is net weight per base unit times quantity times the unit's factor, e.g. 0.5 × 4 ×
      // 12 = 24.
      detalle.setSubtotalPeso(articulo.getPesoneto() * cantidad * unidadMedida.getValue());
      // lote only holds a value when calcular found a material discount, so only such lines carry
      // an action code.
      detalle.setCodigoAccion(lote);
          detalle.setSugerido(sugerido);
      detalle.save();
      Toast.makeText(getBaseContext(),"Producto agregado", Toast.LENGTH_SHORT).show();
      // Runs only after the save succeeds; if anything above throws, neither the save nor this
      // call happens.
      pedidoService.addMixOrder(producto, articulo);

      }catch (Exception e){
          String err = e.getMessage();
          Log.e("sqlite","Error al insertar detalle "+err);
          Toast.makeText(getBaseContext(),"Error al agregar producto", Toast.LENGTH_SHORT).show();
      }


      // Returned even when the insert failed, so callers cannot tell success from failure by this
      // value.
      return detalle;
  }

  //Método para recalcular el precio en caso de que haya más detalles con el mismo producto
  public void recalcularMismoProducto(String codAccion, MeasureRecord unidadMedida){
      // Re-prices every line of the current order that belongs to the combo codAccion. It does
      // this only when that combo is marked as same-product; otherwise it just shows a toast.
      // Price lookups use the activity's cantidad and articulo fields together with the unit
      // passed in. Each line's subtotals are then rebuilt from that line's own quantity and saved
      // again.
      DetallePedidoRepository detalleDao = new DetallePedidoRepository(getApplicationContext());
      PriceRepository precioDao = new PriceRepository(getApplicationContext());
      ProductDao productDao = new ProductDao(getApplicationContext());
      ClientDao clienteDao= new ClientDao(getApplicationContext());
      VisitaRepository sesionDao=new VisitaRepository(getApplicationContext());
      UnitDao uniDao = new UnitDao(getApplicationContext());
      ClientRecord usuario = sesionDao.getVisitaIniciada();
      ComboStore store = new ComboStore(getApplicationContext());
      Cliente cli = clienteDao.getClientById(idSucursal);
      // getCombo is called for any code passed in, so the caller must only pass a non-empty action
      // code.
      if(store.getCombo(codAccion).isSameProduct()){
            List <OrderDetail>productoSinCombo = detalleDao.getDetallesByCombo(codAccion, nroPedido);
            double cantidadMismoProd = 0.0;
            for (OrderDetail d : productoSinCombo){
                cantidadMismoProd = d.getCantidad();
            }
          // precio and descuento are declared outside the line loop. A line whose quantity is 0 or
          // less skips the lookups and is saved with the values left by the previous line, or 0
          // for the first one.
          if(productoSinCombo.size()>0){
              double precio = 0.0;
              double descuento = 0.0;
              double costoBase;
              double margen;
              double descuentoPrimario;
              double descuentoSecundario;
                for (OrderDetail d : productoSinCombo){
                    // A product excluded from discounts skips the price-list and discount queries
                    // and goes straight to findPrice with the flag set to true.
                    boolean prodExcluido = productDao.isWithoutDiscount(d.getCodProductoErp());
                    if(d.getCantidad()>0){
                        if(prodExcluido != true){
                            // First try: the client's price list without a channel, for the
                            // PRECIOPRO price type on today's date, at the current quantity and
                            // unit.
                            Precio p = precioDao.queryByPriceListNoChannel(
                                    cli.getCodempresa(),
                                    cli.getCodlistaprecioerp(),
                                    cli.getCodcliente(),
                                    "PRECIOPRO",
                                    DateUtil.formatDate(new Date()),
                                    cantidad,
                                    articulo.getCodproducto(),
                                    unidadMedida.getCount()
                            );
                            if(p.getPrecio()!=null){
                                precio = (double)Math.round(p.getPrecio());
                                costoBase = p.getCostoBase();
                                precioText.setText(formatoNumero.format(p.getPrecio()));
                                margen = p.getMargen();
                            }else{
                                // Second try: the same price list, this time bound to the client.
                                p = precioDao.queryByPriceListAndClient(
                                        cli.getCodempresa(),
                                        cli.getCodlistaprecioerp(),
                                        cli.getCodcliente(),
                                        "PRECIOPRO",
                                        DateUtil.formatDate(new Date()),
                                        cantidad,
                                        articulo.getCodproducto(),
                                        unidadMedida.getCount()
                                );
                                if(p.getPrecio()!=null){
                                    precio = (double)Math.round(p.getPrecio());
                                    costoBase = p.getCostoBase();
                                    precioText.setText(formatoNumero.format(p.getPrecio()));
                                    margen = p.getMargen();
                                }else{
                                    precioText.setText("0");
                                }
                            }
                            // Discounts are looked up only when neither price query found a price.
                            // The higher of the material discount and the customer discount wins,
                            // e.g. 5 and 8 give 8.
                            if(p.getPrecio()==null){
                                Precio d1 = precioDao.findByMaterial(cli, articulo, cantidad, unidadMedida.getName());
                                Precio d2 = precioDao.findByCustomer(cli, articulo, cantidad, unidadMedida.getName());
                                if(d1.getPrecio()!=null)
                                    descuentoPrimario = d1.getPrecio();
                                else
                                    descuentoPrimario = new Double(0);
                                if(d2.getPrecio()!=null && d2.getPrecio()!=0)
                                    descuentoSecundario = d2.getPrecio();
                                else
                                    descuentoSecundario = new Double(0);
                                descuento = descuentoPrimario;

                                if(descuentoSecundario > descuento)
                                    descuento = descuentoSecundario;
                                descuentoText.setText(formatoNumero.format(descuento));

                                //recalcular

                                if(descuento == 0){
                                    Precio pdet = precioDao.findPrice(cli, articulo, cantidad, unidadMedida.getName(), true);
                                    if(pdet.getPrecio()!=null){
                                        precio = (double)Math.round(pdet.getPrecio());
                                        costoBase = pdet.getCostoBase();
                                        precioText.setText(formatoNumero.format(pdet.getPrecio()));
                                        margen = pdet.getMargen();
                                    }else{
                                        precioText.setText("0");
                                    }
                                }else{
                                    Precio p1 = precioDao.findPrice(cli, articulo, cantidad, unidadMedida.getName(), false);
                                    if(p1.getPrecio()!=null){
                                        precio = (double)Math.round(p1.getPrecio());
                                        costoBase = p1.getCostoBase();
                                        precioText.setText(formatoNumero.format(p1.getPrecio()));
                                        margen = p1.getMargen();
                                    }else{
                                        precioText.setText("0");
                                    }
                                }
                            }
                        }else{
                            Precio p = precioDao.findPrice(cli, articulo, cantidad, unidadMedida.getName(), true);
                            if(p.getPrecio()!=null){
                                precio = (double)Math.round(p.getPrecio());
                                costoBase = p.getCostoBase();
                                precioText.setText(formatoNumero.format(p.getPrecio()));
                                margen = p.getMargen();
                            }else{
                                precioText.setText("0");
                            }
                        }
                    }
                  Product producto = productDao.getProductByErpCode(d.getCodProductoErp());
                  // The line is loaded again by id so that the save updates the stored row and
                  // does not insert a new one.
                  OrderDetail det = SugarRecord.findById(OrderDetail.class, d.getId());
                  det.setPrecio(precio);
                  det.setDescuento(descuento);
                  det.setSubtotal(d.getCantidad()*precio);

                  double subTot = d.getCantidad()*precio;

                  // Same percentage, tax split and weight formulas as agregarDetalle, applied to
                  // this line's own quantity.
                  if (descuento > 0){
                      double desc = descuento * subTot / 100;
                      subTot = subTot - desc;
                      det.setSubtotalDesc(subTot);
                  }else{
                      det.setSubtotalDesc(subTot);
                  }
                  if(producto.getIva()==10){
                      det.setSubtotalNeto(Math.round(subTot / 1.1));
                      det.setSubtotalIva(Math.round(subTot/11));
                  }  else if(producto.getIva()==5){
                      det.setSubtotalNeto(Math.round(subTot / 1.05));
                      det.setSubtotalIva(Math.round(subTot/21));
                  }else{
                      det.setSubtotalNeto(subTot);
                      det.setSubtotalIva(0.0);
                  }                        det.setSubtotalPeso(producto.getPesoneto() * d.getCantidad() *unidadMedida.getValue());
                  det.save();
                }
          }

      }else{
          // Shown when the combo is not marked as same-product; nothing is changed in that case.
          Toast.makeText(getApplicationContext(), "mismo producto : false", Toast.LENGTH_SHORT).show();
      }
  }


  public void cargarProducto(){
    // Loads the product by its ERP code from the intent and shows it; a code that is not found
    // would fail on the next line.
    articulo = productDao.getProductByErpCode(codigoProducto);
    codigoText.setText(String.valueOf(articulo.getCodproductoerp()));
    productoText.setText(articulo.getNombreproducto());

    cargarUnidades();

  }

  public void agregar(View v) {
    // Any text that is not a plain decimal, such as "1,5" or "abc", is replaced with "0". calcular
    // then rejects it with "La cantidad debe ser mayor a 0" and sets the price text to "0", which
    // stops the save further down.
    if (!cantidadField.getText().toString().matches("[+-]?(\\d+(\\.\\d+)?|\\.\\d+)") || cantidadField.getText().toString().equals("")) {
      cantidadField.setText("0");
    }
    System.out.println("---------------------------------");
    System.out.println(unidadSeleccionada);
    System.out.println(unidadSpinner.getSelectedItem());
    System.out.println("---------------------------------");
    Toast.makeText(this, "Recalculando precio", Toast.LENGTH_SHORT).show();
    // Recalculates first so the fields and the price text match the current input before anything
    // is checked or saved.
    calcular(v);
    TipoRepository tDao = new TipoRepository(DetallesProducto.this);
    List<OrderDetail> detalles =  detalleDao.getDetallesPedido(nroPedido);

    //validacion para controlar la cantidad máxima de detalles
    if(idDetalle == 0 && detalles.size() >= ((Company) tDao.getAllTipos().get(0)).getCantfactura() && permitirExceso == false){
      Toast.makeText(DetallesProducto.this, "No se puede cargar mas de " + ((Company) tDao.getAllTipos().get(0)).getCantfactura() + " items", Toast.LENGTH_SHORT).show();
      return;
    }
    // equals(null) is always false for a non-null String, so only the empty check has any effect
    // here.
    if(unidadSeleccionada.equals(null) || unidadSeleccionada.equals("")) {
      Toast.makeText(this, "No se encontro Unidad de medida", Toast.LENGTH_SHORT).show();
    }else if(precioText.getText().toString().equals("0") || precioText.getText().toString().isEmpty()){
      Toast.makeText(this, "No se encontró precio", Toast.LENGTH_SHORT).show();
    }
    else {
      if (idDetalle==0) {
        orden = detalles.size();
              //cuando se de al botón agregar se estará insertando los detalles en la bd
         agregarDetalle();

          // Refreshes the suggested-product count and list held in static fields of Detalle, so
          // they are up to date when this screen closes.
          List detalleSugeridos = SalesListLoader.loadSuggestedProducts(getApplicationContext(), producto, nroPedido);
          Detalle.cantidadSugeridosText.setText(String.valueOf(detalleSugeridos.size()));
          Detalle.sugeridosAdapter.replaceItems(detalleSugeridos);
        finish();
      } else{
        // Editing an existing line: it is loaded by id and overwritten with the unit, quantity,
        // price and discount from the latest calcular run.
        MeasureRecord unidadMedida = unidadMedidaDao.findUnitByName(unidadSeleccionada, articulo.getCodproducto());

        OrderDetail detalle = SugarRecord.findById(OrderDetail.class, idDetalle);

        // A line with an action code belongs to a combo. After saving it, the other lines of that
        // combo are re-priced.
        if (detalle.getCodigoAccion() != null && !detalle.getCodigoAccion().equals("")){
          detalle.setCodUnidad(unidadMedida.getCount());
          detalle.setCodUnidadErp(unidadMedida.getLabel());
          detalle.setCantidad(Double.parseDouble(cantidadField.getText().toString()));
          detalle.setPrecio(precio);
          detalle.setDescuento(descuento);
          // The gross subtotal here uses the cantidad field, which for a same-product combo
          // includes the other lines' quantities. subTot below uses only the typed quantity.
          detalle.setSubtotal(cantidad*precio);

          double subTot = Double.valueOf(cantidadField.getText().toString()) * precio;

          if (descuento > 0){
            double desc = subTot * descuento / 100;
            subTot = subTot - desc;
            detalle.setSubtotalDesc(subTot);
          }else{
            detalle.setSubtotalDesc(subTot);
          }

          if(articulo.getIva()==10){
            detalle.setSubtotalNeto(Math.round(subTot / 1.1));
            detalle.setSubtotalIva(Math.round(subTot/11));
          }  else if(articulo.getIva()==5){
            detalle.setSubtotalNeto(Math.round(subTot / 1.05));
            detalle.setSubtotalIva(Math.round(subTot/21));
          }else{
            detalle.setSubtotalNeto(subTot);
            detalle.setSubtotalIva(0.0);
          }
          detalle.setSubtotalPeso(articulo.getPesoneto() * Double.valueOf(cantidadField.getText().toString())*unidadMedida.getValue());

          detalle.setSugerido(sugerido);

          detalle.save();

          recalcularMismoProducto(detalle.getCodigoAccion(), unidadMedida);
          pedidoService.addMixOrder(producto, articulo);
        }else{
          // A line without an action code is updated alone, with every subtotal based on the typed
          // quantity.
          detalle.setCodUnidad(unidadMedidaDao.findUnitByName(unidadSeleccionada, articulo.getCodproducto()).getCount());
          detalle.setCodUnidadErp(unidadMedidaDao.findUnitByName(unidadSeleccionada, articulo.getCodproducto()).getLabel());
          detalle.setCantidad(Double.parseDouble(cantidadField.getText().toString()));
          detalle.setPrecio(precio);
          detalle.setDescuento(descuento);
          detalle.setSubtotal(Double.valueOf(cantidadField.getText().toString())*precio);

          double subTot = Double.valueOf(cantidadField.getText().toString()) * precio;

          if (descuento > 0){
            double desc = subTot * descuento / 100;
            subTot = subTot - desc;
            detalle.setSubtotalDesc(subTot);
          }else{
            detalle.setSubtotalDesc(subTot);
          }

          if(articulo.getIva()==10) {
            detalle.setSubtotalNeto(Math.round(subTot / 1.1));
            detalle.setSubtotalIva(Math.round(subTot / 11));
          }  else if(articulo.getIva()==5){
            detalle.setSubtotalNeto(Math.round(subTot / 1.05));
            detalle.setSubtotalIva(Math.round(subTot/21));
          }else{
            detalle.setSubtotalNeto(subTot);
            detalle.setSubtotalIva(0.0);
          }
                  // unidadMedida here is the one found at the start of this branch, by the same
                  // name and product.
                  detalle.setSubtotalPeso(articulo.getPesoneto() * Double.valueOf(cantidadField.getText().toString())*unidadMedida.getValue());
                  detalle.setSugerido(sugerido);
                  detalle.save();
                  pedidoService.addMixOrder(producto, articulo);
              }
          // After an edit, the order list screen is opened for the same order and this screen
          // closes; a new line only closes this screen.
          Intent intent = new Intent(v.getContext(), CargarPedidos.class);
          intent.putExtra("nropedido", nroPedido);
          v.getContext().startActivity(intent);
          finish();
      }
    }
  }

  /**
   * Grouping with up to two decimals, so 12500.5 shows as 12,500.5 when the default locale uses
   * commas for grouping.
   */
  DecimalFormat formatoNumero = new DecimalFormat("###,###.##");

  /**
   * Computes cantidad, price and discount for the current input and shows them. It stops with a
   * toast, leaving the fields as they were, when there is no unit, the product is blocked, the
   * quantity is empty or not numeric, the product is missing, or the quantity is not positive.
   */
  public void calcular(View v) {
    // Moves focus from the quantity field to the sell button.
    venderButton.setFocusable(true);
    venderButton.setFocusableInTouchMode(true);
    venderButton.requestFocus();
    productDao = new ProductDao(getApplicationContext());
    productosBloqueadosDao = new BlockedProductRepository(getApplicationContext());
    // A product without discount is priced only through findPrice with the flag set to true.
    bloqueado = productDao.isWithoutDiscount(codigoText.getText().toString());
  if(unidadSpinner.getSelectedItem()!=null) {
      ConfigDao configDao = new ConfigDao(DetallesProducto.this);
        // A product counts as blocked when a record matches its code, the unit's code, the branch
        // from the first config, and the client's price list, channel and subchannel; no match
        // returns a record with a null code.
        if (productDao.getBlockedProduct(codigoText.getText().toString(), unidadMedidaDao.findUnitByName(unidadSpinner.getSelectedItem().toString(), articulo.getCodproducto()).getCount(), configDao.findFirstConfig().getCodsucursalerp(), producto.getCodlistaprecioerp(), producto.getCanal(), producto.getSubcanal()).getCodproductoerp() == null) {
      if (codigoText.getText().toString() != null && productoText.getText().toString() != null) {
        if (!cantidadField.getText().toString().equals("") && NumeroUtil.isNumeric(cantidadField.getText().toString())) {
                  // When editing a line of a same-product combo, price tiers use the combined
                  // quantity: typing 2 with other combo lines of 3 and 5 gives cantidad 10. The
                  // line being edited is left out of the sum so it is not counted twice.
                  if(idDetalle !=0){
                      OrderDetail d = SugarRecord.findById(OrderDetail.class, idDetalle);
                      ComboStore store = new ComboStore(this);
                      if(d.getCodigoAccion() != null && !d.getCodigoAccion().equals("")){
                          if(store.getCombo(d.getCodigoAccion()).isSameProduct()){
                              List <OrderDetail>productoSinCombo = detalleDao.getDetallesByCombo(d.getCodigoAccion(), nroPedido);
                              double cantidadMismoProd = 0.0;
                              for (OrderDetail de : productoSinCombo){
                                  if(!de.getId().equals(idDetalle))
                                      cantidadMismoProd += de.getCantidad();
                              }
                              cantidad = Double.valueOf(cantidadField.getText().toString()) + cantidadMismoProd;
                              System.out.println("txtCantidad : "+cantidadField.getText().toString());
                              System.out.println("Cantidadmismoproducto : "+cantidadMismoProd);
                              System.out.println("cantidad : "+cantidad);

                          }else{
                              cantidad = Double.valueOf(cantidadField.getText().toString());
                          }
                      }else{
                          cantidad = Double.valueOf(cantidadField.getText().toString());
                      }
                  }else{
                     cantidad = Double.valueOf(cantidadField.getText().toString());
              }

          if (articulo != null) {
            if (cantidad > 0) {
                        // Everything is reset to 0 before the lookups, so a value found by an
                        // earlier calculation does not carry over when nothing is found now.
                        precioDao = new PriceRepository(getApplicationContext());
                        costoBase = new Double(0);
                        precio = new Double(0);
                        descuento = new Double(0);
                        descuentoPrimario = new Double(0);
                        descuentoSecundario = new Double(0);
                        if(bloqueado != true){
                            // Same lookup order as recalcularMismoProducto: price list without
                            // channel, then price list with client, then discounts and findPrice.
                            // Here the unit comes from the current selection.
                            Precio p = precioDao.queryByPriceListNoChannel(
                                    producto.getCodempresa(),
                                    producto.getCodlistaprecioerp(),
                                    producto.getCodcliente(),
                                    "PRECIOPRO",
                                    DateUtil.formatDate(new Date()),
                                    cantidad,
                                    articulo.getCodproducto(),
                                    unidadMedidaDao.findUnitByName(unidadSeleccionada, articulo.getCodproducto()).getCount()
                            );

                            if(p.getPrecio()!=null){
                                // The price kept for saving is rounded to a whole number, while
                                // the displayed text is formatted from the unrounded value.
                                precio = (double)Math.round(p.getPrecio());
                                costoBase = p.getCostoBase();
                                precioText.setText(formatoNumero.format(p.getPrecio()));
                                margen = p.getMargen();
                            }

                            else{
                                p = precioDao.queryByPriceListAndClient(
                                        producto.getCodempresa(),
                                        producto.getCodlistaprecioerp(),
                                        producto.getCodcliente(),
                                        "PRECIOPRO",
                                        DateUtil.formatDate(new Date()),
                                        cantidad,
                                        articulo.getCodproducto(),
                                        unidadMedidaDao.findUnitByName(unidadSeleccionada, articulo.getCodproducto()).getCount()
                                );
                                if(p.getPrecio()!=null){
                                    precio = (double)Math.round(p.getPrecio());
                                    costoBase = p.getCostoBase();
                                    precioText.setText(formatoNumero.format(p.getPrecio()));
                                    margen = p.getMargen();
                                }else{
                                    precioText.setText("0");
                                }

                            }

                            if(p.getPrecio()==null){
                                Precio d1 = precioDao.findByMaterial(producto, articulo, cantidad, unidadSeleccionada);
                                Precio d2 = precioDao.findByCustomer(producto, articulo, cantidad, unidadSeleccionada);
                                if(d1.getPrecio()!=null) {
                                    descuentoPrimario = d1.getPrecio();
                                    // Only the material discount supplies a lot, which
                                    // agregarDetalle saves as the action code.
                                    lote=d1.getLote();
                                }
                                else
                                    descuentoPrimario = new Double(0);

                                // A customer discount of 0 is treated the same as none.
                                if(d2.getPrecio()!=null && d2.getPrecio()!=0)
                                    descuentoSecundario = d2.getPrecio();
                                else
                                    descuentoSecundario = new Double(0);
                                descuento = descuentoPrimario;

                                if(descuentoSecundario > descuento)
                                    descuento = descuentoSecundario;
                                descuentoText.setText(formatoNumero.format(descuento));

                                //recalcular

                                if(descuento == 0){
                                    Precio pdet = precioDao.findPrice(producto, articulo, cantidad, unidadSeleccionada, true);
                                    if(pdet.getPrecio()!=null){
                                        precio = (double)Math.round(pdet.getPrecio());
                                        costoBase = pdet.getCostoBase();
                                        precioText.setText(formatoNumero.format(pdet.getPrecio()));
                                        margen = pdet.getMargen();
                                    }else{
                                        precioText.setText("0");
                                    }
                                }else{
                                    Precio p1 = precioDao.findPrice(producto, articulo, cantidad, unidadSeleccionada, false);
                                    if(p1.getPrecio()!=null){
                                        precio = (double)Math.round(p1.getPrecio());
                                        costoBase = p1.getCostoBase();
                                        precioText.setText(formatoNumero.format(p1.getPrecio()));
                                        margen = p1.getMargen();
                                    }else{
                                        precioText.setText("0");
                                    }
                                }
                            }
                        }else{
                            // Products without discount go straight to findPrice with the flag set
                            // to true.
                            Precio p = precioDao.findPrice(producto, articulo, cantidad, unidadSeleccionada, true);
                            if(p.getPrecio()!=null){
                                precio = (double)Math.round(p.getPrecio());
                                costoBase = p.getCostoBase();
                                precioText.setText(formatoNumero.format(p.getPrecio()));
                                margen = p.getMargen();
                            }else{
                                precioText.setText("0");
                            }
                        }
                    } else {
              Toast.makeText(this, "La cantidad debe ser mayor a 0", Toast.LENGTH_SHORT).show();
              precioText.setText("0");
            }
          } else {
            Toast.makeText(this, "Producto no válido, vuelva a buscar", Toast.LENGTH_SHORT).show();
          }

        } else {
          Toast.makeText(this, "Ingrese la cantidad", Toast.LENGTH_SHORT).show();
        }
      } else {
        Toast.makeText(this, "Debe buscar el producto", Toast.LENGTH_SHORT).show();
      }
    }else{
      Toast.makeText(this, "El producto esta bloqueado", Toast.LENGTH_SHORT).show();
    }

  }else{

    Toast.makeText(this, "No hay unidad de medida", Toast.LENGTH_SHORT).show();
  }
  }

    @Override
    public void onBackPressed() {
        // Closes without opening the order list, unlike rechazar when there is no visit in
        // progress.
        finish();
    }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_detalles_producto);

    codigoText = (TextView) findViewById(R.id.codigoProducto);
    productoText = (TextView) findViewById(R.id.producto);
    unidadSpinner = (Spinner) findViewById(R.id.spinnerUnidad);
    cantidadField = (EditText) findViewById(R.id.cantidad);
    calcularButton=(Button) findViewById(R.id.buttonCalcular);
    precioText=(TextView)findViewById(R.id.precio);
    descuentoText=(TextView)findViewById(R.id.Descuento);
      venderButton = (Button) findViewById(R.id.operacion_vender);
      finalizarButton=(Button) findViewById(R.id.operacion_finalizar);

      // Repositories are created once here; calcular and agregarDetalle replace some of them with
      // fresh instances.
      productDao = new ProductDao(getApplicationContext());
      sesionDao = new VisitaRepository(getApplicationContext());
      catalogoDao = new ClientDao(getApplicationContext());
      unidadMedidaDao = new UnitDao(getApplicationContext());
      pedidoDao = new PedidoRepository(getApplicationContext());
      detalleDao = new DetallePedidoRepository(getApplicationContext());
      pedidoService = new MixClientRepository(getApplicationContext());
      costoBase = new Double(0);
      precio = new Double(0);
      descuento = new Double(0);
      costoUnitario = new Double(0);
      margen = new Double(0);

      usuario = sesionDao.getVisitaIniciada();
      // A visit in progress supplies both the client (via getQuantity) and the order number.
      // Without one, the order number comes from the extras and the client from that order's
      // client code.
      if(usuario.getTimestamp() != null){
          Bundle extras = getIntent().getExtras();
          if (extras != null) {
              // getLong returns 0 when "id" is missing, so a launch without it is treated as a new
              // line.
              idDetalle = new Long(0L);
              codigoProducto = extras.getString("codproducto");
              idDetalle = extras.getLong("id");
              sugerido = extras.getBoolean("sugerido");
          }
          producto = catalogoDao.getClientById(usuario.getQuantity());
          this.nroPedido = pedidoDao.findByVisita(usuario.getTimestamp()).getOrderNumber();
          this.idSucursal = usuario.getQuantity();

      }else{
          Bundle extras = getIntent().getExtras();
          if (extras != null) {
              idDetalle = new Long(0L);
              codigoProducto = extras.getString("codproducto");
              idDetalle = extras.getLong("id");
              nroPedido = extras.getLong("nropedido");
              sugerido = extras.getBoolean("sugerido");

          }
          this.idSucursal = pedidoDao.findByNropedido(nroPedido).getClientCode();
          this.producto = catalogoDao.getClientById(this.idSucursal);

      }

    // Runs last because it needs the client loaded above to pick the units.
    cargarProducto();
  }

    public void rechazar(View view) {
        // During a visit it just closes; outside a visit it goes back to the order list for this
        // order first.
        if(usuario.getTimestamp() != null){
            finish();
        }else{
            Intent intent = new Intent(view.getContext(), CargarPedidos.class);
            intent.putExtra("nropedido", nroPedido);
            view.getContext().startActivity(intent);
            finish();
        }

    }
}
