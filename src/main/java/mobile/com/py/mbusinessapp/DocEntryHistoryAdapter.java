package mobile.com.py.mbusinessapp;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.data.ConfigDao;

import app.model.Usuario;
import app.model.Product;

import app.model2.DocentradaDetalle;
import app.model2.DocentradaModel;

import com.orm.SugarRecord;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for entry document history rows; the "detalles" button of a row opens that
 * document's lines in DocentradaDetallesHistoricos.
 */
class DocEntryHistoryAdapter extends ArrayAdapter implements View.OnClickListener
{
    private LayoutInflater    inflater;    // inflater para crear las vistas
    private List items;            // lista de objetos a mostrar
    Context context;

    ConfigDao session;
    private String authHeader;
    DecimalFormat amountFormat    = new DecimalFormat( "#,###.###" );
    public ArrayList detailItems = new ArrayList();

        /*===============================================
    Método Constructor
  ================================================*/

    public DocEntryHistoryAdapter (Context context, List items) {
        super( context, 0, items );
        this.inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        this.items = items;
        this.context = context;


        // cabecera de autenticacion basica con los datos del usuario guardado

        session        = new ConfigDao( context );
        Usuario usuario    = session.findFirstConfig();
        // Built once, from the user stored at construction time, as "Basic " +
        // Base64("user:password"). With user "ana" and password "x1" this gives "Basic YW5hOngx".
        // NO_WRAP keeps out the trailing newline that would break the header value.
        authHeader    = "Basic " + Base64.encodeToString( (usuario.getUsuario() + ":" + usuario.getPassword()).getBytes(), Base64.NO_WRAP );

    }

    /*===============================================
    Método getItem
    Devuelve el objeto DocentradaModel seleccionado por la posicion
  ================================================*/
    @Override
    public DocentradaModel getItem(int position) {
        // Every element of items must be a DocentradaModel, or this cast throws
        // ClassCastException.
        return (DocentradaModel) items.get( position );
    }

    /*===============================================
    Método getCount
    Devuelve el numero de objetos DocentradaModel que hay en la lista
  ================================================*/
    @Override
    public int getCount() {
        return items.size();
    }

    /*===============================================
    Método getId
    Devuelve la posición del id del articulo seleccionado
  ================================================*/
    @Override
    public long getItemId(int position) {
        // The id is only the row position, so it does not stay with a document if the list
        // changes.
        return position;
    }


    private static class DocEntryViewHolder {
        public TextView deliveryDate;
        public TextView docNumber;
        public TextView total;
        public TextView detailsButton;
    }


    /*===============================================
    Método getView
    Crea o reutiliza la vista de cada fila y
    le asigna los datos del documento de entrada
  ================================================*/
    @Override
    public View getView(int position, View convertView , ViewGroup parent) {
        DocEntryViewHolder holder;

        // si no existe la vista, se infla a partir del layout XML
        if (convertView == null) {
            // Passing parent with false lets the row take its layout params without attaching it;
            // the ListView attaches it.
            convertView = inflater.inflate( R.layout.list_item_historico_docentrada, parent, false );

            // Instancia del patron view holder
            holder = new DocEntryViewHolder();

            holder.deliveryDate =  (TextView) convertView.findViewById( R.id.fechaentrega );
            holder.docNumber =(TextView) convertView.findViewById( R.id.nrodocerp );
            holder.total = (TextView) convertView.findViewById( R.id.totalpedido );
            holder.detailsButton = (TextView) convertView.findViewById( R.id.detalles );

//             anexo a un botton el event listener para cuando lo seleccionen
            holder.detailsButton.setOnClickListener(this);

            // guarda la instancia dentro del view
            convertView.setTag( holder );

        } else {
            // obtiene la instancia del view ya existente
            holder = (DocEntryViewHolder) convertView.getTag();
        }

        // asigna valores de los campos
        holder.deliveryDate.setText( ((DocentradaModel) items.get( position )).getFechaEntrega());
        holder.docNumber.setText( ((DocentradaModel) items.get( position )).getNroDocErp() );
        // For example, 1234567.5 shows as "1,234,567.5" in a locale with comma grouping. At most
        // three decimals are kept, and the separators follow the default locale.
        holder.total.setText(amountFormat.format( ((DocentradaModel) items.get( position )).getTotalDoc()));
        // Reset on every call because a recycled row can now show a different position, and
        // onClick reads it back from here.
        holder.detailsButton.setTag( Integer.valueOf( position ) );


        return convertView;
    }

    /*===============================================
    Método onClick
    Metodo  implementado ya que cada vez que seleccionemos
    el button obtendremos la posicion y podremos tomar las demas acciones
  ================================================*/
    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.detalles:
                // The tag always holds the Integer set in getView.
                final int pos = (Integer) view.getTag();

                // detailItems is reused on every click, so it is cleared first to drop the lines
                // of the last document opened.
                detailItems.clear();
                // borramos la lista
                // copia cada detalle del documento y completa el nombre del producto desde la tabla local
                for (int i = 0; i < ((DocentradaModel) items.get(pos)).getDetalles().size(); i++){

                    String[] args = new String[]{ ((DocentradaDetalle) ((DocentradaModel) items.get( pos )).getDetalles().get( i )).getCodProductoErp()  } ;
                    // Looks up the local product by its ERP code. Only the first match is used.
                    // With no match, nombreProducto is left unset on the copy.
                    List lstProd =SugarRecord.find(Product.class, " codproductoerp = ? ", args);
                    DocentradaDetalle nuevoItem = new DocentradaDetalle();

                    nuevoItem.setCodEmpresa(((DocentradaDetalle) ((DocentradaModel) items.get( pos )).getDetalles().get( i )).getCodEmpresa());
                    nuevoItem.setCantidad(((DocentradaDetalle) ((DocentradaModel) items.get( pos )).getDetalles().get( i )).getCantidad());
                    nuevoItem.setCodListaPrecio(((DocentradaDetalle) ((DocentradaModel) items.get( pos )).getDetalles().get( i )).getCodListaPrecio());
                    nuevoItem.setCodProductoErp(((DocentradaDetalle) ((DocentradaModel) items.get( pos )).getDetalles().get( i )).getCodProductoErp());
                    if (lstProd != null && lstProd.size() > 0) {
                        nuevoItem.setNombreProducto( ((Product)lstProd.get(0)).getNombreproducto());
                    }

                    nuevoItem.setCodUnidad(((DocentradaDetalle) ((DocentradaModel) items.get( pos )).getDetalles().get( i )).getCodUnidad());
                    nuevoItem.setDescuento(((DocentradaDetalle) ((DocentradaModel) items.get( pos )).getDetalles().get( i )).getDescuento());
                    nuevoItem.setFactorConversion(((DocentradaDetalle) ((DocentradaModel) items.get( pos )).getDetalles().get( i )).getFactorConversion());
                    nuevoItem.setIva(((DocentradaDetalle) ((DocentradaModel) items.get( pos )).getDetalles().get( i )).getIva());

                    nuevoItem.setMontoDescuento(((DocentradaDetalle) ((DocentradaModel) items.get( pos )).getDetalles().get( i )).getMontoDescuento());
                    nuevoItem.setMontoIva(((DocentradaDetalle) ((DocentradaModel) items.get( pos )).getDetalles().get( i )).getMontoIva());
                    nuevoItem.setMontoTotal(((DocentradaDetalle) ((DocentradaModel) items.get( pos )).getDetalles().get( i )).getMontoTotal());
                    nuevoItem.setSubtotal(((DocentradaDetalle) ((DocentradaModel) items.get( pos )).getDetalles().get( i )).getSubtotal());
                    nuevoItem.setSubtotalIva(((DocentradaDetalle) ((DocentradaModel) items.get( pos )).getDetalles().get( i )).getSubtotalIva());
                    nuevoItem.setSubtotalNeto(((DocentradaDetalle) ((DocentradaModel) items.get( pos )).getDetalles().get( i )).getSubtotalNeto());
                    nuevoItem.setSubtotalPeso(((DocentradaDetalle) ((DocentradaModel) items.get( pos )).getDetalles().get( i )).getSubtotalPeso());
                    nuevoItem.setTipoIva(((DocentradaDetalle) ((DocentradaModel) items.get( pos )).getDetalles().get( i )).getTipoIva());
                    nuevoItem.setPrecio(((DocentradaDetalle) ((DocentradaModel) items.get( pos )).getDetalles().get( i )).getPrecio());
                    nuevoItem.setCodDocentrada(((DocentradaDetalle) ((DocentradaModel) items.get( pos )).getDetalles().get( i )).getCodDocentrada());
                    nuevoItem.setCodDetalle(((DocentradaDetalle) ((DocentradaModel) items.get( pos )).getDetalles().get( i )).getCodDetalle());

                    detailItems.add(nuevoItem);
                }

                // lanzamos la nueva actividad
                Intent intent = new Intent(this.context, DocentradaDetallesHistoricos.class);

                // Sent as a Serializable extra, so every DocentradaDetalle must be serializable
                // when the activity starts.
                intent.putExtra("listaDetalleHist", detailItems);
                context.startActivity(intent);

                break;

        }

    }

}
