package com.talnolio.sdk.common.configuration.sdk;

/**
 * The SDK configuration.
 */
public class SdkConfiguration {
}
