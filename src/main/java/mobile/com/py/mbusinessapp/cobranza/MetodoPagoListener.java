/*
 * Turns the label picked in the payment-method spinner back into a ClienteBase. The activity's
 * method list is filtered with a NamePredicate built from the label, and the first match becomes
 * the activity's medioPago through its package-level setter. The get(0) call throws when nothing
 * matches, and clearing the selection changes nothing.
 */
package mobile.com.py.mbusinessapp.cobranza;

import android.view.View;
import android.widget.AdapterView;

import app.model.ClienteBase;

import java.util.List;
import java.util.stream.Collectors;

class MetodoPagoListener implements AdapterView.OnItemSelectedListener {
	final CobranzaActivity activity;

	MetodoPagoListener(CobranzaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		String selectedItem = (String) parent.getItemAtPosition(position);
		List<ClienteBase> filtered = (List<ClienteBase>) CobranzaActivity.getMedioPagoList(this.activity).stream().filter(new NamePredicate(selectedItem)).collect(Collectors.toList());
		CobranzaActivity.setMedioPago(this.activity, filtered.get(0));
		CobranzaActivity.getMedioPagoActual(this.activity);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * Compares the method's name with equals, so case and spacing must match exactly.
	 */
	public static boolean isMedioPagoDeNombre(String nombre, ClienteBase medioPago) {
		return medioPago.getNombre().equals(nombre);
	}
}
