package app.model;

import data.Database;

/**
 * Empty abstract base over Database; OrderSend extends Database directly, not this class.
 */
public abstract class OrderSendBase extends Database {}
