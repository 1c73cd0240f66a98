/*
 * Builds, for the client passed in the intent, a list with one row per mix group and brand pair,
 * each with a numeric color code and a mix sum, plus a "covered/total" counter. Three builders
 * feed the same adapter: one reads today's MIXCLIENTES rows, one reads today's MIXCLIENTES2 rows,
 * and one merges both record types in memory. The action-bar menu switches between them. Each
 * builder also rewrites progressText as a side effect, so it needs onCreate to have bound the
 * views, created dataHelper and loaded allRubros first. Rows are always sorted by color code in
 * ascending order.
 */
package mobile.com.py.mbusinessapp.ventas;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.data.MixRepository;

import com.orm.SugarRecord;

import app.model.AbstractRecord;
import app.model.Cliente;
import app.model.Mix;
import app.model.ClientMix;
import app.model.MixClient;

import app.adapters.RubroAdapter;

import app.util.DateUtil;

import sales.model.CoberturaRubroModel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import mobile.com.py.mbusinessapp.R;

public class CoberturaRubroActivity extends AppCompatActivity {

    /**
     * Static fields belong to the class rather than to one screen, so each onCreate overwrites the
     * list and adapter left by any earlier instance.
     */
    public static ListView listView;
    public static RubroAdapter adapter;
    private MixRepository dataHelper;
    /**
     * All Mix records, loaded once in onCreate and not reloaded when the menu switches views; its
     * size is the denominator of the counter, and the badge turns green only when the covered
     * count equals it exactly.
     */
    private List allRubros;
    /**
     * Read from the "cliente" extra. Every builder reads its code, channel and subchannel, so the
     * extra must be present before the first build.
     */
    private Cliente cliente;
    private TextView progressText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_cobertura_rubro);

        // Pads the root view by the system-bar insets so that, with edge-to-edge enabled just
        // above, content does not sit under the status or navigation bars. The insets are returned
        // unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // Find views
        Toolbar toolbar = findViewById(R.id.toolbar);
        listView = findViewById(R.id.activity_listview);
        progressText = findViewById(R.id.progresswhelgeneral);

        // Get intent extras
        Bundle bundleObject = getIntent().getExtras();
        if (bundleObject != null) {
            cliente = (Cliente) bundleObject.getSerializable("cliente");
        }

        // Setup toolbar
        setSupportActionBar(toolbar);
        // The initial title matches the invoice-based list that onCreate loads below, the same
        // pairing the docentrada menu item uses.
        getSupportActionBar().setTitle("MIX X PDV - Facturas");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Load data
        dataHelper = new MixRepository(this);
        allRubros = SugarRecord.listAll(Mix.class);

        // Setup adapter
        adapter = new RubroAdapter(this, buildFacturaList());
        // The screen opens on the MIXCLIENTES-based view.
        listView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mix_x_pdv, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // Each branch sets the matching title, replaces the adapter's items with a freshly built
        // list and then notifies the adapter. The rebuild also refreshes the counter, because the
        // builders write progressText directly.
        if (item.getItemId() == R.id.docentrada) {
            getSupportActionBar().setTitle("MIX X PDV - Facturas");
            adapter.setItems(buildFacturaList());
            adapter.notifyDataSetChanged();
        } else if (item.getItemId() == R.id.visitas) {
            getSupportActionBar().setTitle("MIX X PDV - Pedidos");
            adapter.setItems(buildPedidoList());
            adapter.notifyDataSetChanged();
        } else if (item.getItemId() == R.id.todos) {
            getSupportActionBar().setTitle("MIX X PDV - Todos");
            adapter.setItems(buildCombinedList());
            adapter.notifyDataSetChanged();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Produces one row for each description that dataHelper lists under each mix group, colored
     * from today's MIXCLIENTES row for that pair. As a side effect it updates the counter.
     */
    private List buildFacturaList() {
        List<String> mixGroups = dataHelper.listMixGroups();
        String canalErp = escapeSql(cliente.getCanal());
        String subcanalErp = escapeSql(cliente.getSubcanal());
        String clienteCodigo = String.valueOf(cliente.getCodcliente());
        String fecha = DateUtil.formatDate(new Date());

        // Suggested products for the client's channel and subchannel, excluding any product
        // already on one of the client's orders dated today. Only whether this list is empty
        // matters: it picks color 1 or 3 for pairs that have no mix row.
        String sql = "SELECT  * FROM PRODUCTOSUGERIDO WHERE CODCANALERP =  '"
                + canalErp + "' AND CODSUBCANALERP = '"
                + subcanalErp + "' AND CODPRODUCTO NOT IN("
                + "SELECT DP.CODPRODUCTO FROM DETALLEPEDIDO DP INNER JOIN PEDIDOS P ON DP.NROPEDIDO = P.NROPEDIDO  "
                + "WHERE P.CODCLIENTE = " + clienteCodigo
                + " AND DATE(P.FECHAPEDIDO) = '" + fecha + "')";
        List productos = SugarRecord.findWithQuery(AbstractRecord.class, sql);

        List<CoberturaRubroModel> items = new ArrayList<>();

        for (String group : mixGroups) {
            List<String> items2 = dataHelper.loadMixDescriptions(group);
            for (String item : items2) {
                String cliCode = String.valueOf(cliente.getCodcliente());
                String fecha2 = DateUtil.formatDate(new Date());
                // Looks up today's row for this client, group and brand. If several rows match,
                // only the first is read.
                String sql2 = "SELECT * FROM MIXCLIENTES WHERE CODCLIENTE = " + cliCode
                        + " AND GRUPO = '" + escapeSql(group) + "' AND MARCA = '" + escapeSql(item)
                        + "' AND FECHA = '" + fecha2 + "'";
                List test = SugarRecord.findWithQuery(MixClient.class, sql2);

                CoberturaRubroModel obj = new CoberturaRubroModel();
                obj.setTitle(item);
                // A matching row gives color 4 and its mix total. It drops to 2 only when the
                // total is 0 and the subtotal weight is above 0 but below the minimum kg. For
                // example, total 0, weight 3.5 and minimum 5 give 2; total 0 with weight 0 stays
                // 4; total 1 stays 4 whatever the weight.
                if (test != null && test.size() > 0) {
                    obj.setMixsuma(((MixClient) test.get(0)).getMixTotal());
                    obj.setColor(4);
                    if (((MixClient) test.get(0)).getMixTotal().intValue() == 0) {
                        if (((MixClient) test.get(0)).getSubtotalWeight() < ((MixClient) test.get(0)).getMinKg()) {
                            if (((MixClient) test.get(0)).getSubtotalWeight() > 0) {
                                obj.setColor(2);
                            }
                        }
                    }
                } else {
                    // With no mix row, the pair gets color 1 if any suggested product is still
                    // pending today and 3 otherwise; its mix sum is 0 in both cases.
                    if (productos.size() > 0) {
                        obj.setColor(1);
                    } else {
                        obj.setColor(3);
                    }
                    obj.setMixsuma(0);
                }
                items.add(obj);
            }
        }

        // Sorting by color puts rows in the order 1, 2, 3, 4. Stream.sorted is stable on this
        // ordered stream, so rows with the same color keep their group and brand order.
        List<CoberturaRubroModel> sortedItems = items.stream()
                .sorted(Comparator.comparing(CoberturaRubroModel::getColor))
                .collect(Collectors.toList());

        // The numerator counts today's MIXCLIENTES rows for the client with MIXSUMA above 0. It
        // counts rows, not distinct pairs. For example, 5 such rows against 12 Mix records show
        // "5/12" on the gray circle, and 12 of 12 show the green one.
        List result = SugarRecord.findWithQuery(MixClient.class,
                "SELECT * FROM MIXCLIENTES WHERE CODCLIENTE = " + String.valueOf(cliente.getCodcliente())
                        + " AND MIXSUMA >  " + 0 + " AND FECHA = '" + DateUtil.formatDate(new Date()) + "'");

        if (result.size() == allRubros.size()) {
            progressText.setBackgroundResource(R.drawable.circulo_verde);
        } else {
            progressText.setBackgroundResource(R.drawable.circulo_gris);
        }
        progressText.setText(result.size() + "/" + allRubros.size());

        return sortedItems;
    }

    /**
     * Same steps as buildFacturaList, but it reads MIXCLIENTES2 through ClientMix and skips the
     * weight check, so a matching row always gets color 4.
     */
    private List buildPedidoList() {
        List<String> mixGroups = dataHelper.listMixGroups();
        String canalErp = escapeSql(cliente.getCanal());
        String subcanalErp = escapeSql(cliente.getSubcanal());
        String clienteCodigo = String.valueOf(cliente.getCodcliente());
        String fecha = DateUtil.formatDate(new Date());

        String sql = "SELECT  * FROM PRODUCTOSUGERIDO WHERE CODCANALERP =  '"
                + canalErp + "' AND CODSUBCANALERP = '"
                + subcanalErp + "' AND CODPRODUCTO NOT IN("
                + "SELECT DP.CODPRODUCTO FROM DETALLEPEDIDO DP INNER JOIN PEDIDOS P ON DP.NROPEDIDO = P.NROPEDIDO  "
                + "WHERE P.CODCLIENTE = " + clienteCodigo
                + " AND DATE(P.FECHAPEDIDO) = '" + fecha + "')";
        List productos = SugarRecord.findWithQuery(AbstractRecord.class, sql);

        List<CoberturaRubroModel> items = new ArrayList<>();

        for (String group : mixGroups) {
            List<String> items2 = dataHelper.loadMixDescriptions(group);
            for (String item : items2) {
                String cliCode = String.valueOf(cliente.getCodcliente());
                String fecha2 = DateUtil.formatDate(new Date());
                String sql2 = "SELECT * FROM MIXCLIENTES2 WHERE CODCLIENTE = " + cliCode
                        + " AND GRUPO = '" + escapeSql(group) + "' AND MARCA = '" + escapeSql(item)
                        + "' AND FECHA = '" + fecha2 + "'";
                List test = SugarRecord.findWithQuery(ClientMix.class, sql2);

                CoberturaRubroModel obj = new CoberturaRubroModel();
                obj.setTitle(item);
                if (test != null && test.size() > 0) {
                    obj.setMixsuma(((ClientMix) test.get(0)).getMixsuma());
                    obj.setColor(4);
                } else {
                    if (productos.size() > 0) {
                        obj.setColor(1);
                    } else {
                        obj.setColor(3);
                    }
                    obj.setMixsuma(0);
                }
                items.add(obj);
            }
        }

        // The same stable sort by color as in the invoice view.
        List<CoberturaRubroModel> sortedItems = items.stream()
                .sorted(Comparator.comparing(CoberturaRubroModel::getColor))
                .collect(Collectors.toList());

        // Counts today's MIXCLIENTES2 rows with a positive MIXSUMA for this client.
        List result = SugarRecord.findWithQuery(ClientMix.class,
                "SELECT * FROM MIXCLIENTES2 WHERE CODCLIENTE = " + String.valueOf(cliente.getCodcliente())
                        + " AND MIXSUMA >  " + 0 + " AND FECHA = '" + DateUtil.formatDate(new Date()) + "'");

        if (result.size() == allRubros.size()) {
            progressText.setBackgroundResource(R.drawable.circulo_verde);
        } else {
            progressText.setBackgroundResource(R.drawable.circulo_gris);
        }
        progressText.setText(result.size() + "/" + allRubros.size());

        return sortedItems;
    }

    /**
     * Merges every MixClient and ClientMix record of the client, with no date filter, into one
     * list keyed by group and brand. It then colors pairs with the same rules as buildFacturaList,
     * checking the pending suggested products and the weight.
     */
    private List buildCombinedList() {
        // Used as both subtotal weight and minimum kg for pairs that exist only as ClientMix. With
        // a weight of 0, those pairs can never get color 2.
        Double colorTest = 0.0;
        List<MixClient> dataMixClient = new ArrayList<>();

        // Get MixClient records
        List<MixClient> mixClientList = SugarRecord.find(MixClient.class,
                "CODCLIENTE = ?", new String[]{cliente.getCodcliente().toString()});
        List<ClientMix> mixClient2List = SugarRecord.find(ClientMix.class,
                "CODCLIENTE = ?", new String[]{cliente.getCodcliente().toString()});

        // Build combined list
        for (MixClient item : mixClientList) {
            // When the pair is already in the merged list, this record's total is added to that
            // entry. For example, MixClient rows for one pair with totals 2 and 3, plus a
            // ClientMix sum of 4, give 2+4=6 on the first pass and 6+3=9 on the second.
            MixClient existing = dataMixClient.stream()
                    .filter(n -> n.getGroup().equals(item.getGroup())
                            && n.getBrand().equals(item.getBrand()))
                    .findFirst().orElse(null);
            if (existing != null) {
                existing.setMixTotal(existing.getMixTotal() + item.getMixTotal());
                continue;
            }
            List<ClientMix> items2 = mixClient2List.stream()
                    .filter(n -> n.getGrupo().equals(item.getGroup())
                            && n.getMarca().equals(item.getBrand()))
                    .collect(Collectors.toList());

            if (items2.size() > 0) {
                // Only the first matching ClientMix sum is added. The loaded record itself is
                // changed in memory and added to the merged list; nothing here saves it.
                item.setMixTotal(item.getMixTotal() + items2.get(0).getMixsuma());
                dataMixClient.add(item);
            } else {
                // Without a ClientMix match, a copy with the same field values is added instead of
                // the loaded record.
                dataMixClient.add(new MixClient(
                        item.getUserCode(),
                        item.getPersonName(),
                        item.getClientCode(),
                        item.getCompanyName(),
                        item.getZoneName(),
                        item.getSubzoneErp(),
                        item.getClientCodeErp(),
                        item.getBrand(),
                        item.getGroup(),
                        item.getMixTotal(),
                        item.getSubtotalWeight(),
                        item.getMinKg(),
                        item.getDate()
                ));
            }
        }

        // Adds ClientMix pairs that have no MixClient record at all. Several such rows for the
        // same pair are added separately rather than summed.
        for (ClientMix item : mixClient2List) {
            List<MixClient> items2 = mixClientList.stream()
                    .filter(n -> n.getGroup().equals(item.getGrupo())
                            && n.getBrand().equals(item.getMarca()))
                    .collect(Collectors.toList());

            if (items2.size() == 0) {
                dataMixClient.add(new MixClient(
                        item.getCodusuario(),
                        item.getNombrepersona(),
                        item.getCodcliente(),
                        item.getRazonsocial(),
                        item.getNombrezona(),
                        item.getSubzonaerp(),
                        item.getCodclienteerp(),
                        item.getMarca(),
                        item.getGrupo(),
                        item.getMixsuma(),
                        colorTest,
                        colorTest,
                        item.getFecha()
                ));
            }
        }

        List productos;
        List<CoberturaRubroModel> items = new ArrayList<>();
        List<String> mixGroups = dataHelper.listMixGroups();
        String canalErp = escapeSql(cliente.getCanal());
        String subcanalErp = escapeSql(cliente.getSubcanal());
        String clienteCodigo = String.valueOf(cliente.getCodcliente());
        String fecha = DateUtil.formatDate(new Date());

        // The same pending suggested-products query as the other builders, used only to choose
        // between color 1 and color 3.
        productos = SugarRecord.findWithQuery(AbstractRecord.class,
                "SELECT  * FROM PRODUCTOSUGERIDO WHERE CODCANALERP =  '" + canalErp + "' AND CODSUBCANALERP = '"
                        + subcanalErp + "' AND CODPRODUCTO NOT IN(" +
                        "SELECT DP.CODPRODUCTO FROM DETALLEPEDIDO DP INNER JOIN PEDIDOS P ON DP.NROPEDIDO = P.NROPEDIDO  WHERE P.CODCLIENTE = "
                        + clienteCodigo
                        + " AND DATE(P.FECHAPEDIDO) = '" + fecha + "')");

        for (String s : mixGroups) {
            List<String> items2 = dataHelper.loadMixDescriptions(s);
            for (String s2 : items2) {
                // Matches on group, brand and client code. When several entries match, the first
                // one decides the row.
                List tm = dataMixClient.stream()
                        .filter(n -> matchesItem(s, s2, n))
                        .collect(Collectors.toList());

                CoberturaRubroModel obj = new CoberturaRubroModel();
                obj.setTitle(s2);
                if (tm != null && tm.size() > 0) {
                    obj.setMixsuma(((MixClient) tm.get(0)).getMixTotal());
                    obj.setColor(4);
                    // The same downgrade to color 2 as in buildFacturaList: zero total, and a
                    // weight above 0 but below the minimum.
                    if (((MixClient) tm.get(0)).getMixTotal().intValue() == 0 && ((MixClient) tm.get(0)).getSubtotalWeight() < ((MixClient) tm.get(0)).getMinKg()) {
                        if (((MixClient) tm.get(0)).getSubtotalWeight() > 0)
                            obj.setColor(2);
                    }

                } else {
                    if (productos.size() > 0) {
                        obj.setColor(1);
                    } else {
                        obj.setColor(3);
                    }
                    obj.setMixsuma(0);
                }
                items.add(obj);
            }
        }

        List<CoberturaRubroModel> sortedItems = items.stream()
                .sorted(Comparator.comparing(CoberturaRubroModel::getColor))
                .collect(Collectors.toList());

        // Here the numerator counts merged entries with a positive total. Because pairs from both
        // sources are merged, this can differ from the counts in the other two views.
        List result = dataMixClient.stream()
                .filter(n -> isCovered(n))
                .collect(Collectors.toList());

        if (result.size() == allRubros.size()) {
            progressText.setBackgroundResource(R.drawable.circulo_verde);
        } else {
            progressText.setBackgroundResource(R.drawable.circulo_gris);
        }
        progressText.setText(result.size() + "/" + allRubros.size());

        return sortedItems;
    }

    /**
     * Uses equals on each field, so the group, brand and client code must match exactly in both
     * type and value.
     */
    private boolean matchesItem(String group, String marca, MixClient n) {
        return n.getGroup().equals(group) && n.getBrand().equals(marca)
                && n.getClientCode().equals(cliente.getCodcliente());
    }

    private boolean isCovered(MixClient n) {
        return n.getClientCode().equals(cliente.getCodcliente()) && n.getMixTotal().intValue() > 0;
    }

    /**
     * Doubles each single quote so the value fits inside a single-quoted SQL literal.
     * String.valueOf turns null into the text "null".
     */
    private static String escapeSql(String value) {
        return String.valueOf(value).replace("'", "''");
    }
}
