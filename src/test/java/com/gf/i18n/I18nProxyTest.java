/*
 * Tests the table proxy and the proxy-backed resource bundle against the in-memory stub server,
 * reached through simple discovery. The two tests write to different tables, t and es, so their
 * records do not mix.
 */
package com.gf.i18n;

import static org.junit.jupiter.api.Assertions.*;

import com.gf.i18n.logic.I18nProxyResourceBundle;
import com.gf.i18n.logic.service.I18nProxyService;
import com.gf.i18n.model.dto.table.TableDetailData;
import com.gf.i18n.proxy.TableDetailProxy;
import com.gf.util.model.dto.inquiry.ListRequest;
import com.gf.util.model.dto.inquiry.PageData;

import java.io.StringReader;
import java.util.*;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.*;

import stubs.I18nStubServer;

@SpringBootTest(classes = Example.class, properties = "gf.microservices.i18n=i18n")
class I18nProxyTest {

	@Autowired
	TableDetailProxy proxy;

	@Autowired
	I18nProxyService service;

	@DynamicPropertySource
	static void i18nService(DynamicPropertyRegistry pRegistry) {
		// Runs before the context is built, so the stub's free port is known when the discovery
		// URI is registered.
		var port = SpringApplication.run(I18nStubServer.class, "--server.port=0").getEnvironment()
				.getProperty("local.server.port");
		pRegistry.add("spring.cloud.discovery.client.simple.instances.i18n[0].uri", () -> "http://localhost:" + port);
	}

	@Test
	void tableRecords() {
		var changed = new TableDetailData("b", "Be");
		this.proxy.createRecord(new TableDetailData("a", "A"), "t");
		this.proxy.createRecord(new TableDetailData("b", "B"), "t");
		this.proxy.modifyRecord(changed, "t");
		assertEquals(changed, this.proxy.getRecord("t", "b"));
		// The stub keeps codes sorted, so page 1 of size 1 skips "a" and holds only "b", while the
		// total still counts both records.
		assertEquals(new PageData<>(List.of(changed), 2), this.proxy.listTable(new ListRequest(1, 1), "t"));
		this.proxy.deleteRecord("t", "a");
		assertNull(this.proxy.getRecord("t", "a"));
	}

	@Test
	void bundle() throws Exception {
		this.proxy.createRecord(new TableDetailData("title", "Título"), "es");
		var bundle = new I18nProxyResourceBundle(this.service, new Locale("es"));
		// The parent supplies "app", which has no record in the es table.
		bundle.setParentReference(new PropertyResourceBundle(new StringReader("app=App")));
		assertFalse(bundle.containsKey("missing"));
		assertTrue(bundle.containsKey("title") && bundle.containsKey("app"));
		assertEquals("Título", bundle.getString("title"));
		// A missing key yields "--missing--" here rather than an exception.
		assertEquals("--missing--", bundle.getString("missing"));
		assertEquals("App", bundle.getString("app"));
		assertEquals(Set.of("title", "app"), Set.copyOf(Collections.list(bundle.getKeys())));
	}

}
