/*
 * Holds one table record, keyed by code, with description as its text.
 */
package com.gf.i18n.model.dto.table;

public record TableDetailData(String code, String description) {
}
