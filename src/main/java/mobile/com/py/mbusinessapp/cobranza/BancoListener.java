/*
 * Turns the bank label picked in the bank spinner into a bank object. The activity's bank list is
 * filtered with a CodePredicate built from that label, and the first match is stored as the
 * activity's banco through its package-level setter, where agregarPago reads it. Clearing the
 * selection changes nothing.
 */
package mobile.com.py.mbusinessapp.cobranza;

import android.view.View;
import android.widget.AdapterView;

import app.model.AbstractBaseC;

import java.util.List;
import java.util.stream.Collectors;

class BancoListener implements AdapterView.OnItemSelectedListener {
	final CobranzaActivity activity;

	BancoListener(CobranzaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		String selectedItem = (String) parent.getItemAtPosition(position);
		List<AbstractBaseC> filtered = (List<AbstractBaseC>) CobranzaActivity.getBancoList(this.activity).stream().filter(new CodePredicate(selectedItem)).collect(Collectors.toList());
		// get(0) throws when nothing matches.
		CobranzaActivity.setBanco(this.activity, filtered.get(0));
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * Compares the bank's name with equals, so case and spacing must match exactly.
	 */
	public static boolean isBancoDeNombre(String nombre, AbstractBaseC banco) {
		return banco.getNombre().equals(nombre);
	}
}
