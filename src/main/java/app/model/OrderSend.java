package app.model;

import java.util.List;

import com.orm.SugarRecord;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * callSuper=false makes equals and hashCode ignore any state held in Database, comparing only the
 * fields declared here.
 */
@Data
@EqualsAndHashCode(callSuper=false)
public class OrderSend extends SugarRecord {
	
	private Long orderNumber;
	private Integer clientCode;
	private String clientCodeErp;	
	private String depositCode;
	private Integer companyCode;
	private String companyCodeErp;
	private Integer salesFormCode;	
	private String salesFormCodeErp;
	private Integer currencyCode;
	private String currencyCodeErp;
	private Integer branchCode;
	private String branchCodeErp;
	private Integer orderTypeCode;
	private Integer userCode;
	private Integer sellerCode;
	private String sellerCodeErp;	
	private Double discount;
	private String deliveryDate;
	private String orderDate;	
	private String remarks;
	private Double totalOrder;
	private String bocaCodeErp;	
	private Integer visitCode;
	private Double extraDiscount;
	/**
	 * Raw List with no element type, so reading it needs a cast; toString prints each element
	 * through its own toString.
	 */
	private List orderDetails;
	/**
	 * Primitive totals default to 0.0 rather than null, so an unset total cannot be told apart
	 * from a real zero.
	 */
	private double netTotal;
	
	private double totalWeight;
	
	private double totalIva;

	@Override
	public String toString() {
		// Printing orderDetails embeds every detail line, so output grows with the number of lines
		// in the order.
		return "Pedidos(nropedido=" + getOrderNumber() + ", codcliente=" + getClientCode() + ", codclienteerp="
				+ getClientCodeErp() + ", coddeposito=" + getDepositCode() + ", codempresa=" + getCompanyCode()
				+ ", codempresaerp=" + getCompanyCodeErp() + ", codformaventa=" + getSalesFormCode()
				+ ", codformaventaerp=" + getSalesFormCodeErp() + ", codmoneda=" + getCurrencyCode()
				+ ", codmonedaerp=" + getCurrencyCodeErp() + ", codsucursal=" + getBranchCode() + ", codsucursalerp="
				+ getBranchCodeErp() + ", codtipopedido=" + getOrderTypeCode() + ", codusuario=" + getUserCode()
				+ ", codvendedor=" + getSellerCode() + ", codvendedorerp=" + getSellerCodeErp() + ", descuento="
				+ getDiscount() + ", fechaentrega=" + getDeliveryDate() + ", fechapedido=" + getOrderDate()
				+ ", obs=" + getRemarks() + ", totalpedido=" + getTotalOrder() + ", codbocaerp=" + getBocaCodeErp()
				+ ", codvisita=" + getVisitCode() + ", descuentoadic=" + getExtraDiscount() + ", pedidodetalle="
				+ getOrderDetails() + ", totalneto=" + getNetTotal() + ", totalpeso=" + getTotalWeight()
				+ ", totaliva=" + getTotalIva() + ")";
	}
}
