/*
 * Reads and writes product-block records held in the ScheduledJob table through Sugar ORM. saveAll
 * stores a batch in one transaction. listAll turns every stored row into a ProductBlock and adds
 * the product name from the Product table. isBlocked answers whether a branch, product and channel
 * combination has a matching row. The instance methods use only static SugarRecord calls, so they
 * never read the context held by the repository.
 */
package app.data;

import android.content.Context;
import android.util.Log;

import com.orm.SugarRecord;
import app.model.Product;
import app.model.ScheduledJob;
import app.model2.ProductBlock;

import java.util.ArrayList;
import java.util.List;

public class BlockedProductRepository {

    private Context context;

    public BlockedProductRepository(Context context) {
        this.context = context;
    }

    /**
     * A null or empty list is only logged, so nothing is written. A non-empty list is saved by
     * saveInTx in a single transaction. The context argument is not read.
     */
    public static void saveAll(Context context, List<ProductBlock> productBlocks) {
        if (productBlocks != null && productBlocks.size() > 0) {
            SugarRecord.saveInTx( productBlocks);
            Log.d("sqlite", "-----Productos bloqueados insertados-----");
        } else
            Log.e("Log", "no hay productos bloqueados para insertar");
    }

    public List<ProductBlock> listAll() {
        List<ProductBlock> productBlocks = new ArrayList<>();
        List<ScheduledJob> list = SugarRecord.listAll(ScheduledJob.class);
        for (ScheduledJob x : list) {
            ProductBlock productBlock = new ProductBlock();
            // Each column is copied from its ScheduledJob getter into the matching ProductBlock setter.
            productBlock.setId(x.getCodbloqueo());
            productBlock.setCompanyCode(x.getCodempresa());
            productBlock.setBranch(x.getSucursal());
            productBlock.setProduct(x.getProducto());
            productBlock.setUnit(x.getUnidad());
            productBlock.setEndDate(x.getFechafin());
            productBlock.setStartDate(x.getFechainicio());
            productBlock.setNotes(x.getObs());
            productBlock.setCompanyErpCode(x.getCodempresaerp());
            productBlock.setBranchErpCode(x.getCodsucursalerp());
            productBlock.setProductErpCode(x.getCodproductoerp());
            // The product lookup is by ERP product code. When several products share that code,
            // the first returned row supplies the name and concatenated label. When none match,
            // both stay unset.
            List<Product> listProduct = SugarRecord.find(Product.class, "codproductoerp = ? ", new String[]{String.valueOf(x.getCodproductoerp())});
            if (listProduct != null && !listProduct.isEmpty()) {
                productBlock.setDescription(listProduct.get(0).getNombreproducto());
                productBlock.setConcatProduct(listProduct.get(0).getConcatproducto());
            }
            productBlock.setUnitErpCode(x.getCodunidaderp());
            productBlock.setChannelErpCode(x.getCodcanalerp());
            productBlock.setSubChannelErpCode(x.getCodsubcanalerp());
            productBlocks.add(productBlock);
        }
        return productBlocks;
    }

    /**
     * Returns true when at least one row matches the branch, the product, and either the given
     * channel or a channel column holding the text 'null'. A row with that text therefore matches
     * any channel passed in. A null argument is concatenated as the text null.
     */
    public boolean isBlocked(String codSucursal, String codProducto, String codCanal) {
        // Single quotes are doubled so each value stays inside one SQL string literal
        String sucursal = codSucursal == null ? null : codSucursal.replace("'", "''");
        String producto = codProducto == null ? null : codProducto.replace("'", "''");
        String canal = codCanal == null ? null : codCanal.replace("'", "''");
        final String sql = "SELECT * FROM BLOQUEOPRODUCTOS WHERE CODSUCURSALERP =  '" + sucursal + "' AND CODPRODUCTOERP = '" + producto + "' AND (CODCANALERP = '" + canal +  "' OR CODCANALERP = 'null')";

        List<ScheduledJob> list = SugarRecord.findWithQuery(ScheduledJob.class, sql);
        if (list != null && list.size() > 0)
            return true;
        else
            return false;
    }

    /**
     * Returns the raw ScheduledJob rows, without the product-name lookup that listAll performs.
     */
    public List<ScheduledJob> findAll() {
        return SugarRecord.listAll(ScheduledJob.class);
    }
}
