package mobile.com.py.mbusinessapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.orm.SugarRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.Cliente;

/** The application starts from the manifest and Sugar keeps the project's entities in Pedidos.db. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationBootTest {

    @Test
    public void manifestApplicationOpensSugarDatabase() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertEquals(0, SugarRecord.count(Cliente.class));
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("Pedidos.db").exists());
    }

    @Test
    public void clienteIsSavedAndReadBack() {
        Cliente cliente = new Cliente();
        cliente.setCodcliente(501);
        cliente.setRazonsocial("Almacen Central");
        long id = cliente.save();

        Cliente stored = SugarRecord.findById(Cliente.class, id);
        assertEquals(Integer.valueOf(501), stored.getCodcliente());
        assertEquals("Almacen Central", stored.getRazonsocial());
    }
}
