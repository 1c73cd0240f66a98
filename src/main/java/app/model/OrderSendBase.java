package app.model;

import com.orm.SugarRecord;

/**
 * Category discount rows (DescuentoCategoria). No caller reads a field of them yet; OrderSend
 * extends SugarRecord directly, not this class.
 */
public class OrderSendBase extends SugarRecord {}
