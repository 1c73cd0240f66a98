package app.util;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * Shows a date dialog that starts on today's date and sends the chosen date to the listener set
 * from outside.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private DatePickerDialog.OnDateSetListener listener;

    // Constructor vacío requerido por Android al recrear el fragmento
    public DatePickerFragment() {
    }

    // Método estático para crear una instancia con parámetros
    public static DatePickerFragment newInstance(DatePickerDialog.OnDateSetListener listener) {
        DatePickerFragment fragment = new DatePickerFragment();
        // The listener is stored only in a field and not in the arguments, so after the fragment
        // is recreated it is null, and onCreate closes the picker.
        fragment.setListener(listener);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, e.g. on a rotation, the picker has no listener and a date picked
        // in it would be lost. It closes instead, and the date field opens a new one.
        if (listener == null) {
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // Obtener la fecha actual del sistema
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so January is 0.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Crear y retornar el DatePickerDialog
        // Usar el listener que hayamos establecido previamente
        return new DatePickerDialog(
                getActivity(), // Contexto (Activity)
                listener,      // Listener para manejar la fecha seleccionada
                year,
                month,
                day
        );
    }

    // Método para establecer el listener desde fuera del fragmento
    public void setListener(DatePickerDialog.OnDateSetListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Este método es requerido por la interfaz pero no lo usamos aquí
    }
}
