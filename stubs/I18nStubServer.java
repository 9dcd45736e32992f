/*
 * Stand-in for the i18n microservice: the routes of TableDetailProxy over tables kept in memory.
 */
package stubs;

import com.gf.i18n.model.dto.table.TableDetailData;
import com.gf.i18n.proxy.TableDetailProxy;
import com.gf.util.model.dto.inquiry.ListRequest;
import com.gf.util.model.dto.inquiry.PageData;

import java.util.Map;
import java.util.concurrent.*;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Keeps each table in memory as a map from code to record, created empty on first touch and sorted
 * by code, so listTable pages in code order.
 */
@SpringBootApplication
@RestController
@RequestMapping("/tables")
public class I18nStubServer implements TableDetailProxy {

	private final Map<String, Map<String, TableDetailData>> tables = new ConcurrentHashMap<>();

	private Map<String, TableDetailData> table(String pTable) {
		return this.tables.computeIfAbsent(pTable, t -> new ConcurrentSkipListMap<>());
	}

	public TableDetailData createRecord(TableDetailData pEntity, String pTable) {
		this.table(pTable).put(pEntity.code(), pEntity);
		return pEntity;
	}

	public void deleteRecord(String pTable, String pCode) {
		this.table(pTable).remove(pCode);
	}

	public TableDetailData getRecord(String pTable, String pCode) {
		return this.table(pTable).get(pCode);
	}

	public PageData<TableDetailData> listTable(ListRequest pRequest, String pTable) {
		var records = this.table(pTable).values();
		return new PageData<>(records.stream().skip((long) pRequest.page() * pRequest.size())
				.limit(pRequest.size()).toList(), records.size());
	}

	public TableDetailData modifyRecord(TableDetailData pEntity, String pTable) {
		return this.createRecord(pEntity, pTable);
	}

}
