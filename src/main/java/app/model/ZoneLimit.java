/*
 * Holds one zone-limit row as a serializable Sugar ORM record: a zone code, its own limit code,
 * latitude and longitude as text, and an integer sequence. Every field names its column
 * explicitly. equals, hashCode and toString cover all five fields; Zone relies on this equality
 * and hash when it compares or hashes a nested limit. Nothing here groups rows by zone or sorts
 * them by sequence.
 */
package app.model;

import java.io.Serializable;

import com.orm.SugarRecord;
import com.orm.dsl.Column;

public class ZoneLimit extends SugarRecord implements Serializable {

    /**
     * Only a stored code; the class never checks it against any Zone's zoneCode.
     */
    @Column(name = "CODZONA") private Integer zoneCode;

    @Column(name = "CODZONALIMITE") private Integer zoneLimitCode;

    /**
     * Latitude and longitude are kept as text, so equality is textual and 1.5 differs from 1.50.
     */
    @Column(name = "LATITUD") private String latitude;

    @Column(name = "LONGITUD") private String longitude;

    /**
     * A boxed Integer, so it stays null until set and is never range-checked here.
     */
    @Column(name = "SECUENCIA") private Integer sequence;

    /**
     * The ORM needs this no-argument constructor to build instances when it loads rows.
     */
    public ZoneLimit() {

    }

    public Integer getZoneCode() {
        return this.zoneCode;
    }

    public Integer getZoneLimitCode() {
        return this.zoneLimitCode;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public Integer getSequence() {
        return this.sequence;
    }

    public void setZoneCode(final Integer zoneCode) {
        this.zoneCode = zoneCode;
    }

    public void setZoneLimitCode(final Integer zoneLimitCode) {
        this.zoneLimitCode = zoneLimitCode;
    }

    public void setLatitude(final String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(final String longitude) {
        this.longitude = longitude;
    }

    public void setSequence(final Integer sequence) {
        this.sequence = sequence;
    }

    /**
     * Compares the three Integer fields before the two coordinate strings; the order only decides
     * which mismatch returns first.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ZoneLimit)) return false;
        final ZoneLimit other = (ZoneLimit) o;
        // Deferring to the other object's canEqual keeps equality symmetric if a subclass narrows
        // it.
        if (!other.canEqual((Object) this)) return false;
        final Object this$zoneCode = this.getZoneCode();
        final Object other$zoneCode = other.getZoneCode();
        if (this$zoneCode == null ? other$zoneCode != null : !this$zoneCode.equals(other$zoneCode)) return false;
        final Object this$zoneLimitCode = this.getZoneLimitCode();
        final Object other$zoneLimitCode = other.getZoneLimitCode();
        if (this$zoneLimitCode == null ? other$zoneLimitCode != null : !this$zoneLimitCode.equals(other$zoneLimitCode)) return false;
        final Object this$sequence = this.getSequence();
        final Object other$sequence = other.getSequence();
        if (this$sequence == null ? other$sequence != null : !this$sequence.equals(other$sequence)) return false;
        final Object this$latitude = this.getLatitude();
        final Object other$latitude = other.getLatitude();
        if (this$latitude == null ? other$latitude != null : !this$latitude.equals(other$latitude)) return false;
        final Object this$longitude = this.getLongitude();
        final Object other$longitude = other.getLongitude();
        if (this$longitude == null ? other$longitude != null : !this$longitude.equals(other$longitude)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ZoneLimit;
    }

    /**
     * With all five fields null the value runs 102, 6061, 357642, 21100921 and ends at 21100921 *
     * 59 + 43 = 1244954382, still inside the int range.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $zoneCode = this.getZoneCode();
        result = result * PRIME + ($zoneCode == null ? 43 : $zoneCode.hashCode());
        final Object $zoneLimitCode = this.getZoneLimitCode();
        result = result * PRIME + ($zoneLimitCode == null ? 43 : $zoneLimitCode.hashCode());
        final Object $sequence = this.getSequence();
        result = result * PRIME + ($sequence == null ? 43 : $sequence.hashCode());
        final Object $latitude = this.getLatitude();
        result = result * PRIME + ($latitude == null ? 43 : $latitude.hashCode());
        final Object $longitude = this.getLongitude();
        result = result * PRIME + ($longitude == null ? 43 : $longitude.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Labels match the column names in lower case; Zone.toString embeds this text whole.
        return "Zonalimite(codzona=" + this.getZoneCode() + ", codzonalimite=" + this.getZoneLimitCode() + ", latitud=" + this.getLatitude() + ", longitud=" + this.getLongitude() + ", secuencia=" + this.getSequence() + ")";
    }
}
