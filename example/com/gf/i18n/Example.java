/*
 * Starts the stub server on a free port, then this application without a web server, with
 * discovery of service i18n pointed at that port. The first argument names the locale, and each
 * further key=text argument is stored in that locale's table through the proxy and read back
 * through the resource bundle.
 */
package com.gf.i18n;

import com.gf.i18n.logic.I18nProxyResourceBundle;
import com.gf.i18n.logic.service.I18nProxyService;
import com.gf.i18n.model.dto.table.TableDetailData;
import com.gf.i18n.proxy.TableDetailProxy;
import com.gf.util.model.dto.inquiry.ListRequest;

import java.util.Locale;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.openfeign.EnableFeignClients;

import stubs.I18nStubServer;

@SpringBootApplication
@EnableFeignClients
public class Example {

	public static void main(String[] pArgs) {
		// Port 0 picks a free port, known only once the server runs, so the server starts first
		// and its port goes into the discovery URI.
		try (var server = SpringApplication.run(I18nStubServer.class, "--server.port=0");
				var context = SpringApplication.run(Example.class, "--spring.main.web-application-type=none",
						"--gf.microservices.i18n=i18n", "--spring.cloud.discovery.client.simple.instances.i18n[0].uri=http://localhost:"
								+ server.getEnvironment().getProperty("local.server.port"))) {
			var proxy = context.getBean(TableDetailProxy.class);
			var locale = new Locale(pArgs[0]);
			var bundle = new I18nProxyResourceBundle(context.getBean(I18nProxyService.class), locale);
			for (var i = 1; i < pArgs.length; i++) {
				// The limit of 2 keeps any later '=' in the text: "a=b=c" gives key "a" and text
				// "b=c".
				var keyText = pArgs[i].split("=", 2);
				proxy.createRecord(new TableDetailData(keyText[0], keyText[1]), locale.toString());
				System.out.println(keyText[0] + " = " + bundle.getString(keyText[0]));
			}
			System.out.println("missing = " + bundle.getString("missing"));
			// Page 0 of size 10 lists the first ten records of the locale's table.
			System.out.println(proxy.listTable(new ListRequest(0, 10), locale.toString()));
		}
	}

}
