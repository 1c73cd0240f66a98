/*
 * Holds one product line of an order to be sent: quantity, unit, product, prices, discounts,
 * subtotals and flags, each field tagged by @Column with a column name. Lombok's @Data supplies
 * getters, setters, equals and hashCode. The hand-written toString replaces the generated one and
 * labels each value with its lower-cased column name.
 */
package app.model;

import java.math.BigDecimal;

import com.orm.dsl.Column;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality compares only the fields declared below, because callSuper=false leaves out Object's
 * identity check, so two separate lines holding equal values are equal.
 */
@Data
@EqualsAndHashCode(callSuper=false)
public class OrderDetailSend {
	
	//detalle productos a vender
	@Column(name = "CANTIDAD")
	private BigDecimal quantity;
	/**
	 * Units and products are each referenced twice, as a numeric code and as a String ERP code,
	 * and nothing here keeps the two in agreement.
	 */
	@Column(name = "CODUNIDAD")
	private Integer unitCode;
	@Column(name = "CODUNIDADERP")
	private String unitCodeErp;
	@Column(name = "DESCUENTO")
	private Double discount;
	/**
	 * Boxed Double fields stay null until set, while the primitive double fields below start at
	 * 0.0.
	 */
	@Column(name = "PRECIO")
	private Double price;
	@Column(name = "COMISION")
	private Double commission;
	@Column(name = "NROPEDIDO")
	private Long orderNumber;

	@Column(name = "CODPRODUCTO")

	private Long productCode;
	@Column(name = "CODPRODUCTOERP")
	private String productCodeErp;		
	@Column(name = "NROITEM")
	private Integer itemNumber;		
	@Column(name = "NOMBREPRODUCTO")
	private String productName;
	@Column(name = "NOMBREUNIDAD")
	private String unitName;
	@Column(name = "DESCUENTOADIC")
	private Double extraDiscount;
	@Column(name = "DESCUENTOREF")
	private Double referenceDiscount;
	@Column(name = "SUBTOTAL")
	private Double subtotal;
	
	@Column(name = "CODCOMBOERP")
	
	private String comboCodeErp;
	/**
	 * Being a primitive, netSubtotal cannot be null, so an unset value reads as 0.0 and cannot be
	 * told apart from a real zero.
	 */
	@Column(name = "SUBTOTALNETO")
	private double netSubtotal;
	@Column(name = "SUBTOTALPESO")
	private double weightSubtotal;
	@Column(name = "SUBTOTALIVA")
	private double ivaSubtotal;
	@Column(name = "TIPOPRECIO")
	private String priceType;
	@Column(name = "SUBTOTALDESC")
	private double discountSubtotal;
	/**
	 * For a primitive boolean, Lombok names the getter isSuggested rather than getSuggested, which
	 * is why toString calls isSuggested().
	 */
	@Column(name = "SUGERIDO")
	private boolean suggested;
	@Column(name = "CODIGOACCION")
	private String actionCode;

	@Override
	public String toString() {
		// Values are read through the getters in declaration order, and a null boxed field prints
		// as "null".
		return "PedidodetalleEnviar(cantidad=" + getQuantity() + ", codunidad=" + getUnitCode() + ", codunidaderp="
				+ getUnitCodeErp() + ", descuento=" + getDiscount() + ", precio=" + getPrice() + ", comision="
				+ getCommission() + ", nropedido=" + getOrderNumber() + ", codproducto=" + getProductCode()
				+ ", codproductoerp=" + getProductCodeErp() + ", nroitem=" + getItemNumber() + ", nombreproducto="
				+ getProductName() + ", nombreunidad=" + getUnitName() + ", descuentoadic=" + getExtraDiscount()
				+ ", descuentoref=" + getReferenceDiscount() + ", subtotal=" + getSubtotal() + ", codcomboerp="
				+ getComboCodeErp() + ", subtotalneto=" + getNetSubtotal() + ", subtotalpeso=" + getWeightSubtotal()
				+ ", subtotaliva=" + getIvaSubtotal() + ", tipoprecio=" + getPriceType() + ", subtotaldesc="
				+ getDiscountSubtotal() + ", sugerido=" + isSuggested() + ")";
	}
}
