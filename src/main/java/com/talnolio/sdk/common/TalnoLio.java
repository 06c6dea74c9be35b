package com.talnolio.sdk.common;

import com.talnolio.sdk.common.configuration.api.ApiConfiguration;
import com.talnolio.sdk.common.configuration.sdk.SdkConfiguration;

/**
 * The TalnoLio SDK entry point.</br>
 * The host app initializes it once; detection services read their configuration from it.
 */
public class TalnoLio {

	/**
	 * Created eagerly, so get never returns null. Its fields stay null until initialize is called.
	 */
	private static final TalnoLio INSTANCE = new TalnoLio();

	private Facade facade;
	private SdkConfiguration sdkConfiguration;
	private ApiConfiguration apiConfiguration;

	/**
	 * @return the one TalnoLio instance
	 */
	public static TalnoLio get() {
		return INSTANCE;
	}

	/**
	 * Initializes the SDK.
	 *
	 * @param facade           the facade that provides the host app's messenger
	 * @param sdkConfiguration the SDK configuration
	 * @param apiConfiguration the API configuration
	 */
	public void initialize(Facade facade, SdkConfiguration sdkConfiguration,
			ApiConfiguration apiConfiguration) {
		// A later call replaces all three values.
		this.facade = facade;
		this.sdkConfiguration = sdkConfiguration;
		this.apiConfiguration = apiConfiguration;
	}

	/**
	 * @return whether the SDK has been initialized
	 */
	public boolean isReady() {
		// Only the facade is checked, so initializing with a null facade leaves the SDK not ready.
		return facade != null;
	}

	public Facade getFacade() {
		return facade;
	}

	public SdkConfiguration getSdkConfiguration() {
		return sdkConfiguration;
	}

	/**
	 * Null until initialize has been called.
	 */
	public ApiConfiguration getApiConfiguration() {
		return apiConfiguration;
	}
}
