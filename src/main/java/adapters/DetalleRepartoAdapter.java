/*
 * Lists delivery invoices (ModeloFactura) and turns each row's buttons into navigation. getView
 * fills rows through a cached ViewHolder and tags both buttons with the row position, which
 * onClick reads back to pick the invoice. The details path stamps the matching DocEntry with a
 * start time and GPS data from the static RepartoActivity.gpsHelper before opening
 * RepartoDetalleDoc, and the collect path opens CobranzaActivity. The same list object backs both
 * this adapter and its ArrayAdapter parent.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.entrada.DetalleEntradaDao;
import app.entrada.EntradaDao;
import app.model.DocEntry;
import app.model3.ModeloFactura;
import app.util.DateUtil;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

import mobile.com.py.mbusinessapp.R;
import mobile.com.py.mbusinessapp.cobranza.CobranzaActivity;
import mobile.com.py.mbusinessapp.reparto.RepartoActivity;
import mobile.com.py.mbusinessapp.reparto.RepartoDetalleActivity;
import mobile.com.py.mbusinessapp.reparto.RepartoDetalleDoc;
import com.orm.SugarRecord;

public class DetalleRepartoAdapter extends ArrayAdapter implements View.OnClickListener {

    private List<ModeloFactura> items;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Groups thousands and keeps up to three decimals, with separators from the default locale;
     * e.g. 1234567.5 becomes 1,234,567.5 where grouping uses commas.
     */
    DecimalFormat formatter = new DecimalFormat("#,###.###");
    private EntradaDao entradaRepository;
    private DetalleEntradaDao detalleRepository;

    private static class ViewHolder {
        public TextView fiscalNumberView;
        public TextView invoiceNumberView;
        public TextView dateView;
        public TextView conditionView;
        public TextView totalView;
        public TextView detailsButton;
        public TextView collectButton;
    }

    /**
     * Elements of the raw list are treated as ModeloFactura without any check.
     */
    public DetalleRepartoAdapter(Context context, List items){
        super(context, 0, items);
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.context = context;
        this.entradaRepository = new EntradaDao(context);
        this.detalleRepository = new DetalleEntradaDao(context);
    }

    @Override
    public ModeloFactura getItem(int position){
        return (ModeloFactura)items.get(position);
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public int getCount(){
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){

        final ViewHolder holder;

        if(convertView == null){
            convertView = inflater.inflate(R.layout.list_item_factura_reparto, parent, false);
            holder = new ViewHolder();
            holder.fiscalNumberView = (TextView) convertView.findViewById(R.id.nrofacturafiscal);
            holder.invoiceNumberView = (TextView) convertView.findViewById(R.id.nrofactura);
            holder.totalView = (TextView) convertView.findViewById(R.id.montofactura);
            holder.dateView = (TextView) convertView.findViewById(R.id.fechaentrega);
            holder.conditionView = (TextView) convertView.findViewById(R.id.idCondicionVenta);
            holder.detailsButton = (TextView) convertView.findViewById(R.id.detalles);
            // The listener is attached only once per inflated row, and onClick tells the two
            // buttons apart by view id.
            holder.detailsButton.setOnClickListener(this);
            holder.collectButton = (TextView) convertView.findViewById(R.id.cobrar);
            holder.collectButton.setOnClickListener(this);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        // Re-tagged on every bind because a recycled row may have shown another position before.
        holder.detailsButton.setTag(position);
        holder.collectButton.setTag(position);

        // Collectable invoices show the collect button instead of the details button
        if (items.get(position).isAcobrar()){
            holder.collectButton.setVisibility(View.VISIBLE);
            holder.detailsButton.setVisibility(View.GONE);
        }else{
            holder.collectButton.setVisibility(View.INVISIBLE);
            holder.detailsButton.setVisibility(View.VISIBLE);
        }

        holder.fiscalNumberView.setText(items.get(position).getNrofacturafiscal());
        holder.invoiceNumberView.setText(items.get(position).getNrofactura());
        // On a parse failure the exception is only printed and the date text is left as it was.
        try {
            holder.dateView.setText(DateUtil.formatDate(DateUtil.parseDate(items.get(position).getFechaentrega())));
        }catch (ParseException e){
            e.printStackTrace();
        }
        holder.conditionView.setText(items.get(position).getCondicionventa());
        holder.totalView.setText(" Total : " + formatter.format(items.get(position).getMontototal()));
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The Integer tag set in getView is unboxed back to the row index.
        int position = (int) v.getTag();

        switch (v.getId()){
            case R.id.detalles:
                // Requests a location before openDetalle reads the helper's latitude and
                // longitude.
                RepartoActivity.gpsHelper.getLocation();
                openDetalle(v.getContext(), items.get(position).getCodentrada(), items.get(position).getCodcliente());
                break;
            case R.id.cobrar:
                Intent intent = new Intent(v.getContext(), CobranzaActivity.class);
                intent.putExtra("codentrada", items.get(position).getCodentrada());
                intent.putExtra("actividad", "REPARTO");
                v.getContext().startActivity(intent);
                break;
        }
    }

    /**
     * Needs at least one DocEntry with this codentrada, since get(0) throws otherwise. Only the
     * first match is reloaded by id, stamped with the current date-time, the GPS provider state
     * and the coordinates as strings, and given a null estadoenvio. It is saved before
     * RepartoDetalleDoc opens with the entry, the client and RepartoDetalleActivity.idVisita.
     */
    public void openDetalle(Context context, Integer codEntrada, Integer codCliente){
        String[] whereArgs = new String[]{String.valueOf(codEntrada)};
        List<DocEntry> entradas = SugarRecord.find(DocEntry.class, "codentrada = ?", whereArgs);
        DocEntry factura = SugarRecord.findById(DocEntry.class, ((DocEntry)entradas.get(0)).getId());
        factura.setFechainicio(DateUtil.formatDateTime(new Date()));
        factura.setGpsactivo(RepartoActivity.gpsHelper.isGpsProviderEnabled());
        factura.setLatitud(String.valueOf(RepartoActivity.gpsHelper.getLatitude()));
        factura.setLongitud(String.valueOf(RepartoActivity.gpsHelper.getLongitude()));
        factura.setEstadoenvio(null);
        factura.save();
        Intent intent = new Intent(context, RepartoDetalleDoc.class);
        intent.putExtra("codentrada", codEntrada);
        intent.putExtra("codcliente", codCliente);
        intent.putExtra("idvisisita", RepartoDetalleActivity.idVisita);
        context.startActivity(intent);
    }

    /**
     * Refills the shared list in place, so the argument must be a different list; passing the held
     * one would empty it before the copy.
     */
    public void replaceItems(List items){
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

}
