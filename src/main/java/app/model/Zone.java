/*
 * Holds a zone's integer code, its name, a color string and one ZoneLimit object as a persisted
 * Sugar ORM record that can also be serialized. Only the code and the name carry explicit column
 * names. equals, hashCode and toString cover all four fields, and each one delegates to
 * ZoneLimit's own field-by-field version for the nested object.
 */
package app.model;

import java.io.Serializable;

import com.orm.SugarRecord;
import com.orm.dsl.Column;

/**
 * Java serialization of this type also writes the zoneLimit field, which works because ZoneLimit
 * implements Serializable too.
 */
public class Zone extends SugarRecord implements Serializable {
    
    @Column(name = "CODZONA") private Integer zoneCode;
    
    @Column(name = "NOMBREZONA") private String zoneName;
    
    private String color;
    
    /**
     * Compared and hashed through ZoneLimit's own equals and hashCode, so two zones are equal only
     * if their limits match field by field or are both null.
     */
    private ZoneLimit zoneLimit;
    
    
    public Zone() {
        
    }
    
    public Integer getZoneCode() {
        return this.zoneCode;
    }
    
    public String getColor() {
        return this.color;
    }
    
    public String getZoneName() {
        return this.zoneName;
    }
    
    public ZoneLimit getZoneLimit() {
        return this.zoneLimit;
    }
    
    public void setZoneCode(final Integer zoneCode) {
        this.zoneCode = zoneCode;
    }
    
    public void setColor(final String color) {
        this.color = color;
    }
    
    public void setZoneName(final String zoneName) {
        this.zoneName = zoneName;
    }
    
    /**
     * Compares the code, name, color and nested limit null-safely, and ignores state inherited
     * from SugarRecord.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof Zone)) return false;
        final Zone other = (Zone) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$zoneCode = this.getZoneCode();
        final Object other$zoneCode = other.getZoneCode();
        if (this$zoneCode == null ? other$zoneCode != null : !this$zoneCode.equals(other$zoneCode)) return false;
        final Object this$zoneName = this.getZoneName();
        final Object other$zoneName = other.getZoneName();
        if (this$zoneName == null ? other$zoneName != null : !this$zoneName.equals(other$zoneName)) return false;
        final Object this$color = this.getColor();
        final Object other$color = other.getColor();
        if (this$color == null ? other$color != null : !this$color.equals(other$color)) return false;
        final Object this$zoneLimit = this.getZoneLimit();
        final Object other$zoneLimit = other.getZoneLimit();
        if (this$zoneLimit == null ? other$zoneLimit != null : !this$zoneLimit.equals(other$zoneLimit)) return false;
        return true;
    }
    
    protected boolean canEqual(final Object other) {
        return other instanceof Zone;
    }
    
    /**
     * With every field null the result is 1 * 59 + 43 = 102, then 6061, then 357642, then
     * 21100921; a non-null zoneLimit contributes its own hash instead of 43.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $zoneCode = this.getZoneCode();
        result = result * PRIME + ($zoneCode == null ? 43 : $zoneCode.hashCode());
        final Object $zoneName = this.getZoneName();
        result = result * PRIME + ($zoneName == null ? 43 : $zoneName.hashCode());
        final Object $color = this.getColor();
        result = result * PRIME + ($color == null ? 43 : $color.hashCode());
        final Object $zoneLimit = this.getZoneLimit();
        result = result * PRIME + ($zoneLimit == null ? 43 : $zoneLimit.hashCode());
        return result;
    }
    
    @Override
    public String toString() {
        // Embeds the ZoneLimit's toString text after the zonalimite label, or null when no limit
        // is set.
        return "Zona(codzona=" + this.getZoneCode() + ", nombrezona=" + this.getZoneName() + ", color=" + this.getColor() + ", zonalimite=" + this.getZoneLimit() + ")";
    }
}
