package app.model;

import com.orm.SugarRecord;

/**
 * Empty abstract base over Database; OrderSend extends Database directly, not this class.
 */
public abstract class OrderSendBase extends SugarRecord {}
