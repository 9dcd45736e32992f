/*
 * Declares a Spring Cloud OpenFeign client for the service named by the gf.microservices.i18n
 * property, under /tables; Feign builds the implementation. Each method is one HTTP call on the
 * table given in the path, plus a record code where one record is meant. Create and modify send a
 * validated TableDetailData body and get the stored record back.
 */
package com.gf.i18n.proxy;

import com.gf.i18n.model.dto.table.TableDetailData;
import com.gf.util.model.dto.inquiry.ListRequest;
import com.gf.util.model.dto.inquiry.PageData;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(name = "${gf.microservices.i18n}", path = "/tables")
public interface TableDetailProxy {

	@PostMapping("/{table}/add")
	TableDetailData createRecord(@Valid @RequestBody TableDetailData pEntity,
			@PathVariable("table") String pTable);

	@DeleteMapping("/{table}/remove/{code}")
	void deleteRecord(@PathVariable("table") String pTable, @PathVariable("code") String pCode);

	@GetMapping("/{table}/record/{code}")
	TableDetailData getRecord(@PathVariable("table") String pTable, @PathVariable("code") String pCode);

	/**
	 * Listing uses POST so the ListRequest travels as a body; the result is one PageData page.
	 */
	@PostMapping("/{table}/records")
	PageData<TableDetailData> listTable(@Valid @RequestBody ListRequest pRequest,
			@PathVariable("table") String pTable);

	@PutMapping("/{table}/change")
	TableDetailData modifyRecord(@Valid @RequestBody TableDetailData pEntity,
			@PathVariable("table") String pTable);

}
