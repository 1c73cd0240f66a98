package app.model;

import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Lombok generates getters, setters, equals and hashCode for every field; callSuper=false keeps
 * Object identity out of equality, so two lines with equal fields compare equal.
 */
@Data
@EqualsAndHashCode(callSuper=false)
public class OrderDetailSend {
	
	//detalle productos a vender
	private BigDecimal quantity;
	private Integer unitCode;
	private String unitCodeErp;
	private Double discount;
	private Double price;
	private Double commission;
	private Long orderNumber;

	private Long productCode;
	private String productCodeErp;		
	private Integer itemNumber;		
	private String productName;
	private String unitName;
	private Double extraDiscount;
	private Double referenceDiscount;
	private Double subtotal;
	
	private String comboCodeErp;
	/**
	 * Primitive doubles default to 0.0 and are never null, unlike the boxed Double fields above,
	 * which stay null until set.
	 */
	private double netSubtotal;
	private double weightSubtotal;
	private double ivaSubtotal;
	private String priceType;
	private double discountSubtotal;
	/**
	 * Primitive boolean defaults to false and is read through isSuggested, not getSuggested.
	 */
	private boolean suggested;
	private String actionCode;

	@Override
	public String toString() {
		// Hand-written toString replaces the Lombok one; its labels are Spanish names, not the
		// Java field names, so logs show those names.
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
