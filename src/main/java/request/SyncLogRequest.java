package request;

/**
 * Body of private/log/syncmobile: the user and company that just received the data.
 */
public class SyncLogRequest {
    private Integer codusuario;
    private Integer codempresa;

    public SyncLogRequest(Integer codusuario, Integer codempresa) {
        this.codusuario = codusuario;
        this.codempresa = codempresa;
    }
}
