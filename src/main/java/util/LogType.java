package util;

/**
 * Kinds of upload batch recorded in LOGENVIO (its TIPO column); each pending batch keeps one TEMP
 * entry per kind.
 */
public enum LogType {
    AUDITORIA,
    CLIENTE,
    VISITA
}
