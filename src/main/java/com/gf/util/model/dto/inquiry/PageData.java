package com.gf.util.model.dto.inquiry;

import java.util.List;

// total counts the records of the whole table.
public record PageData<T>(List<T> data, long total) {
}
