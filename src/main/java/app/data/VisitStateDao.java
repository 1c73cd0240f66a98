/*
 * Saves and reads visit states, stored as SerializableRecord, through Sugar ORM.
 */
package app.data;

import android.content.Context;
import android.util.Log;

import app.model.SerializableRecord;
import com.orm.SugarRecord;

import java.util.List;

public class VisitStateDao {
    Context context;
    public VisitStateDao(Context context){
        this.context = context;
    }
    /**
     * A null or empty list is only logged; otherwise every state is saved in one transaction.
     */
    public static void insertVisitStates(Context context, List estados){
        if (estados == null || estados.size()<=0){
            Log.e("Log","no hay estados de visitas para insertar");
        }else {
            SugarRecord.saveInTx(estados);
            Log.d("sqlite","-----estados visitas insertados-----");
        }
    }
    /**
     * Copies groupId into first and name into label from the last matching row; returns an empty
     * record, not null, when the code is unknown.
     */
    public SerializableRecord findVisitState(int codEstadoVisita){
        SerializableRecord estado = new SerializableRecord();
        List<SerializableRecord> lista = SugarRecord.find(SerializableRecord.class,"CodEstadoVisita = ?", new String[]{String.valueOf(codEstadoVisita)});
        for (SerializableRecord objeto : lista) {
            estado.setFirst(objeto.getGroupId());
            estado.setLabel(objeto.getName());
        }
        return estado;
    }
    public List listVisitStates(){
        return SugarRecord.listAll(SerializableRecord.class);
    }
}
