package mobile.com.py.mbusinessapp.cobranza.informes;

import android.view.View;
import android.widget.AdapterView;

import app.model.ClienteBase;

import java.util.List;
import java.util.stream.Collectors;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    final InfoCobranzaMedioPagoActivity activity;

    SpinnerSelectionListener(InfoCobranzaMedioPagoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Obtener el nombre del método de pago seleccionado
        String medioPagoName = (String) parent.getItemAtPosition(position);

        // Filtrar la lista por el nombre de la forma de pago seleccionado
        List<ClienteBase> filteredList = activity.getMedioPagoList().stream()
                .filter(medioPago -> matchesMedioPago(medioPagoName, medioPago))
                .collect(Collectors.toList());

        // Establecer el medio de pago seleccionado
        ClienteBase selectedMedioPago = filteredList.get(0);
        activity.setSelectedMedioPago(selectedMedioPago);
    }

    public static boolean matchesMedioPago(String item, ClienteBase medioPago) {
        return medioPago.getNombre().equals(item);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Se llama cuando no se selecciona ningún ítem del menú desplegable
        // No es necesario implementar nada aquí
    }
}
