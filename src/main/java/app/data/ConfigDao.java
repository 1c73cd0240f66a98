/*
 * Reads and writes Usuario configuration rows and checks whether today's route still has unblocked
 * clients without an order.
 */
package app.data;

import android.content.Context;

import app.model.Cliente;
import app.model.RouteDetail;
import app.model.Usuario;

import app.util.DateUtil;

import com.orm.SugarRecord;

import java.util.Date;
import java.util.List;

/**
 * Reads the user configuration rows through SugarRecord.
 */
public class ConfigDao {

    private Context context;

    public ConfigDao(Context context) {
        this.context = context;
    }

    public void resetConfig(Usuario config) {
        config.save();
    }

    /**
     * Counts by loading every Usuario row into memory and boxing the list size.
     */
    public Long countConfigs() {
        return (long) SugarRecord.listAll(Usuario.class).size();
    }

    /**
     * Never returns null: with no stored rows it returns a new, unsaved Usuario.
     */
    public Usuario findFirstConfig() {
        List configs = SugarRecord.listAll(Usuario.class);
        if (!configs.isEmpty()) {
            return (Usuario) configs.get(0);
        }
        return new Usuario();
    }

    /**
     * Returns true only when both bloqueomov flags are set and at least one RouteDetail dated
     * today has bloqueomov 0 and a cliente with no pedido dated today.
     */
    public boolean hasPendingRoutes(Usuario userConfig, RouteDetail routeDetail, Cliente client) {
        if (userConfig.getBloqueomov() && routeDetail.getBloqueomov()) {
            String today = DateUtil.formatDate(new Date());
            String currentDate = DateUtil.formatDate(new Date());
            List routes = SugarRecord.findWithQuery(RouteDetail.class,
                    "select * from Rutasdetalle where date(fecha) = '" + today + "'  and bloqueomov = 0 and cliente not in( select codcliente from pedidos where date(fechapedido) = '" + currentDate + "')");
            if (routes != null && routes.size() > 0) {
                return true;
            }
        }
        return false;
    }

}
