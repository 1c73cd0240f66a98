/*
 * Mutable holder for a title, a nullable Integer total and an int color that defaults to zero.
 */
package sales.model;

import lombok.Data;

@Data
public class CoberturaRubroModel {
    private String title;
    private Integer mixsuma;
    private int color;
}
