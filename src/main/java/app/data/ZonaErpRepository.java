/*
 * Saves ERP zone rows and reads the three-level zone hierarchy of table ZONASERP: zone groups,
 * zones within a group, and subzones within a zone. Codes link the levels: a group code from
 * getGruposZona filters getZonas, and a zone code from getZonas filters getSubzonas. Each read
 * opens a database through SugarDb, runs a SELECT DISTINCT and copies the company code plus that
 * level's code and name into a new ErpZone per row. On an exception the error is logged and the
 * rows read so far are returned.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.model.ErpZone;

import com.orm.SugarDb;
import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.List;

public class ZonaErpRepository {
	private Context context;
	/**
	 * Reassigned by each of the three reads before it queries.
	 */
	private SQLiteDatabase database;

	public ZonaErpRepository(Context context)
	{
		this.context = context;
	}
	
	/**
	 * Saves all zones in one SugarRecord transaction; a null or empty list only logs a message.
	 */
	public static void insertZonas(Context context, List<ErpZone> zonasErp)
	{
		if (zonasErp != null && zonasErp.size() > 0) {
			SugarRecord.saveInTx(zonasErp);
			Log.d("sqlite", "-----zonaserp insertados-----");
		} else Log.e("Log", "no hay zonaserp para insertar");
	}

	public List getGruposZona()
	{
		List<ErpZone> list = new ArrayList();
		this.database = new SugarDb(this.context).getWritableDatabase();
		// DISTINCT over company, group code and group name turns the many rows of one group into
		// one entry; a group whose name differs between rows appears once per name.
		String queryCanalErp = "SELECT DISTINCT CODEMPRESA,CODGRUPOZONAERP,NOMBREGRUPOZONA FROM ZONASERP";

		try {
			int index;
			Cursor cursor = this.database.rawQuery(queryCanalErp, null);
			index = cursor.getColumnIndex("CODEMPRESA");
			int index2 = cursor.getColumnIndex("CODGRUPOZONAERP");
			int index3 = cursor.getColumnIndex("NOMBREGRUPOZONA");

			// On an empty result the cursor counts as after the last row, so the loop does not run
			// and an empty list is returned.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {

				ErpZone zona = new ErpZone();
				zona.setCompanyCode(cursor.getInt(index));
				zona.setGroupZoneErpCode(cursor.getString(index2));
				zona.setGroupZoneName(cursor.getString(index3));
				list.add(zona);
				cursor.moveToNext();
			}
			cursor.close();
		} catch(Exception ex){
			Log.e("sqlite", "error al realizar consulta de Canaleserp: " + ex.getMessage());
		}
		return list;
	}

	/**
	 * Subzones of one zone; the zone code is bound as a ? argument, so it needs no escaping.
	 */
	public List getSubzonas(String codZonaErp)
	{
		List<ErpZone> list = new ArrayList();
		this.database = new SugarDb(this.context).getWritableDatabase();
		String query = "SELECT DISTINCT CODEMPRESA,CODSUBZONAERP,NOMBRESUBZONA FROM ZONASERP WHERE CODZONAERP = ?";

		try {
			Cursor cursor = this.database.rawQuery(query, new String[]{codZonaErp});
			int i1 = cursor.getColumnIndex("CODEMPRESA");
			int i2 = cursor.getColumnIndex("CODSUBZONAERP");
			int i3 = cursor.getColumnIndex("NOMBRESUBZONA");

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {

				ErpZone zona = new ErpZone();
				zona.setCompanyCode(cursor.getInt(i1));
				zona.setSubZoneErpCode(cursor.getString(i2));
				zona.setSubZoneName(cursor.getString(i3));
				list.add(zona);
				cursor.moveToNext();
			}
			cursor.close();
		} catch(Exception ex){
			Log.e("sqlite", "error al realizar consulta de Canaleserp: " + ex.getMessage());
		}
		return list;
	}

	/**
	 * Zones of one group, read the same way as getSubzonas but filtered by group code.
	 */
	public List getZonas(String codGroupZone)
	{
		List<ErpZone> list = new ArrayList();
		this.database = new SugarDb(this.context).getWritableDatabase();
		String query = "SELECT DISTINCT CODEMPRESA,CODZONAERP,NOMBREZONA FROM ZONASERP WHERE CODGRUPOZONAERP = ?";

		try {
			Cursor cursor = this.database.rawQuery(query, new String[]{codGroupZone});
			int i1 = cursor.getColumnIndex("CODEMPRESA");
			int i2 = cursor.getColumnIndex("CODZONAERP");
			int i3 = cursor.getColumnIndex("NOMBREZONA");

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {

				ErpZone zona = new ErpZone();
				zona.setCompanyCode(cursor.getInt(i1));
				zona.setZoneErpCode(cursor.getString(i2));
				zona.setZoneName(cursor.getString(i3));
				list.add(zona);
				cursor.moveToNext();
			}
			cursor.close();
		} catch(Exception ex){
			Log.e("sqlite", "error al realizar consulta de Canaleserp: " + ex.getMessage());
		}
		return list;
	}

	/**
	 * Returns every stored zone row as saved, without the DISTINCT grouping of the other reads.
	 */
	public List getAllZonas()
	{
		return SugarRecord.listAll(ErpZone.class);
	}
}
