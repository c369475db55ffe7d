/*
 * Request for the whole configuration, answered with a ConfigurationResponse; the handler in
 * ConfigurationModule ignores this configuration field.
 */
package ch.clx.map.configuration;

import ch.clx.map.messaging.RequestMessage;

import com.google.gson.JsonObject;

import app.nativeloader.u;

/**
 * Request the whole configuration set.
 */
public class ConfigurationMessage extends RequestMessage<ConfigurationResponse> {
    public static final String TAG = "ConfigurationMessage";
    public JsonObject configuration;

    protected ConfigurationMessage() {
        super(u.a(839));
    }
}
