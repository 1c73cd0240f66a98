/*
 * Fixed set of status values that a record can carry.
 */
package app.util;

public enum RecordStatus {

    PENDIENTE,
    ENTREGADO,
    PARCIAL,
    RECHAZADO,
    TEMP,
    SYNC,
    APROBADO, DESCARGADO, ENVIADO, INICIADO, POSPUESTO, COBRADO, UPDATE, DELETE


}
