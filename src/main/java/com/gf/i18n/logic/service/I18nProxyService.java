package com.gf.i18n.logic.service;

import com.gf.i18n.proxy.TableDetailProxy;

import org.springframework.stereotype.Service;

@Service
public class I18nProxyService {

	private final TableDetailProxy tableDetailProxy;

	public I18nProxyService(TableDetailProxy pTableDetailProxy) {
		this.tableDetailProxy = pTableDetailProxy;
	}

	// Each locale is a table and each text a record of it; null when there is none.
	public String getString(String pLocale, String pKey) {
		var record = this.tableDetailProxy.getRecord(pLocale, pKey);
		return record == null ? null : record.description();
	}

}
