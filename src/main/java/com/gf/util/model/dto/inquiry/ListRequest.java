package com.gf.util.model.dto.inquiry;

// page is zero-based.
public record ListRequest(int page, int size) {
}
