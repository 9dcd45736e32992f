/*
 * Serves the texts of one locale as a ResourceBundle, fetching each key on demand from
 * I18nProxyService and caching it in a per-instance map. handleGetObject and containsKey both fill
 * that cache through computeIfAbsent. A key with no text yields null when a parent bundle has it,
 * else a "--key--" placeholder. getKeys merges the parent's keys with the keys cached so far, so
 * its result grows as lookups happen.
 */
package com.gf.i18n.logic;

import com.gf.i18n.logic.service.I18nProxyService;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.ResourceBundle;

import javax.validation.constraints.NotNull;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class I18nProxyResourceBundle extends ResourceBundle {

	private static final Logger LOG = LogManager.getLogger(I18nProxyResourceBundle.class);
	
	/**
	 * Holds only keys that got a non-null text, because computeIfAbsent stores nothing for a null
	 * result; absent keys are asked of the service again on each call.
	 */
	protected Map<String, Object> lookup;
	protected Locale locale;
	protected I18nProxyService i18nService;
	
	public I18nProxyResourceBundle(I18nProxyService pI18nService, Locale pLocale) {
		super();
		this.locale = pLocale;
		this.i18nService = pI18nService;

		this.initLookup();
	}
	
	private Object getStringFromAPI(String pKey) {
		LOG.info("I18nResourceBundle API {}",() -> pKey);
		// The locale goes over as its toString form, e.g. "en_US".
		return this.i18nService.getString(this.locale.toString(), pKey);
	}
	
	@Override
	protected Object handleGetObject(@NotNull String pKey) {
		Object data;
		try {
			data = lookup.computeIfAbsent(Optional.ofNullable(pKey).orElseThrow(), this::getStringFromAPI);
			// A missing text becomes a visible placeholder, e.g. "--title--", rather than a
			// MissingResourceException, in the catch, unless a parent has it.
			return Optional.ofNullable(data).orElseThrow();
		} catch (Exception e) {
			LOG.debug("Error getting string from API",e);
			// Returning null lets ResourceBundle.getObject go on to search the parent.
			return pKey != null && this.parent != null && this.parent.containsKey(pKey) ? null : "--"+pKey+"--";
		}
	}

	@Override
	public Enumeration<String> getKeys() {
		HashMap<String,String> data = new HashMap<>();
        // Each key maps to itself, so a key found both in the parent and in the cache is listed
        // once.
        Optional.ofNullable(this.parent).ifPresent(p -> Collections.list(p.getKeys()).forEach(k -> data.put(k, k)));
        this.lookup.keySet().forEach(k -> data.put(k, k));
        return Collections.enumeration(data.keySet());
	}
	
	@Override
	public boolean containsKey(@NotNull String pKey) {
		if (this.lookup.containsKey(pKey)) {
			return true;
		}
		
		try {
			// A key with a text counts; super's key set, built only once, still covers the parents.
			return lookup.computeIfAbsent(Optional.ofNullable(pKey).orElseThrow(), this::getStringFromAPI) != null
					|| super.containsKey(pKey);
		} catch (Exception e) {
			LOG.debug("Error getting string from API",e);
		}
		// A null key reaches here through orElseThrow and gives false.
		return pKey != null && super.containsKey(pKey);
	}
	
	
	private void initLookup() {
		// Clears an existing map or creates an empty one.
		Optional.ofNullable(this.lookup).orElseGet(() -> this.lookup = new HashMap<>()).clear();
	}
	
	public void setParentReference(ResourceBundle pParent) {
		// Exposes the protected setParent to callers.
		super.setParent(pParent);
	}

}
