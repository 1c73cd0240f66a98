/*
 * Represents an order header stored in the PEDIDOS table through Sugar ORM's SugarRecord. It holds
 * client, company, branch, seller, currency and sale-form codes, dates, discounts, totals and the
 * order's detail list. Most references appear twice, as an Integer code and as a String ERP code.
 * Lombok's @Data supplies the accessors, and the explicit toString replaces the generated one.
 */
package app.model;

import java.util.List;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Table;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * callSuper=false makes equals and hashCode ignore any state held in SugarRecord, comparing only the
 * fields declared here.
 */
@Data
@EqualsAndHashCode(callSuper=false)
@Table(name = "PEDIDOS")
public class OrderSend extends SugarRecord {
	
	/**
	 * OrderDetailSend maps a field to the same column name, NROPEDIDO.
	 */
	@Column(name = "NROPEDIDO") private Long orderNumber;
	/**
	 * clientCode and clientCodeErp are set separately, so either can be null while the other holds
	 * a value.
	 */
	@Column(name = "CODCLIENTE") private Integer clientCode;
	@Column(name = "CODCLIENTEERP") private String clientCodeErp;	
	@Column(name = "CODDEPOSITO") private String depositCode;
	@Column(name = "CODEMPRESA") private Integer companyCode;
	@Column(name = "CODEMPRESAERP") private String companyCodeErp;
	@Column(name = "CODFORMAVENTA") private Integer salesFormCode;	
	@Column(name = "CODFORMAVENTAERP") private String salesFormCodeErp;
	@Column(name = "CODMONEDA") private Integer currencyCode;
	@Column(name = "CODMONEDAERP") private String currencyCodeErp;
	@Column(name = "CODSUCURSAL") private Integer branchCode;
	@Column(name = "CODSUCURSALERP") private String branchCodeErp;
	@Column(name = "CODTIPOPEDIDO") private Integer orderTypeCode;
	@Column(name = "CODUSUARIO") private Integer userCode;
	@Column(name = "CODVENDEDOR") private Integer sellerCode;
	@Column(name = "CODVENDEDORERP") private String sellerCodeErp;	
	@Column(name = "DESCUENTO") private Double discount;
	/**
	 * Both dates are plain Strings, so their format is whatever the caller sets, and nothing here
	 * parses, checks or orders them.
	 */
	@Column(name = "FECHAENTREGA") private String deliveryDate;
	@Column(name = "FECHAPEDIDO") private String orderDate;	
	@Column(name = "OBS") private String remarks;
	@Column(name = "TOTALPEDIDO") private Double totalOrder;
	@Column(name = "CODBOCAERP") private String bocaCodeErp;	
	@Column(name = "CODVISITA") private Integer visitCode;
	@Column(name = "DESCUENTOADIC") private Double extraDiscount;
	/**
	 * The raw List fixes no element type, so any objects can be added. In toString, List.toString
	 * calls each element's own toString, so OrderDetailSend lines print in their
	 * PedidodetalleEnviar form.
	 */
	@Column(name = "PEDIDODETALLE") private List orderDetails;
	/**
	 * Primitive totals default to 0.0, unlike the boxed totalOrder, discount and extraDiscount,
	 * which stay null until set.
	 */
	@Column(name = "TOTALNETO") private double netTotal;
	
	@Column(name = "TOTALPESO") private double totalWeight;
	
	@Column(name = "TOTALIVA") private double totalIva;

	@Override
	public String toString() {
		// Only fields declared in this class are printed, so the record id kept by SugarRecord
		// does not appear in the output.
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
