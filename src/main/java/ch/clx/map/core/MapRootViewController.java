/*
 * Before the secure browser starts, reads StartupUrl from a raw configuration section. If the
 * value is a non-empty string, it is put on the intent as the url extra.
 */
package ch.clx.map.core;

import android.os.Bundle;

import ch.clx.map.browser.SecureBrowserActivity;
import ch.clx.map.configuration.IConfigurationProvider;

import com.google.gson.JsonElement;

import app.nativeloader.NativeUtils;

public class MapRootViewController extends SecureBrowserActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final IConfigurationProvider provider = this.provider.resolve(IConfigurationProvider.class);
        final JsonElement rawStartupUrl = provider.getRaw(NativeUtils.nativeLookup(1293)).get("StartupUrl");
        // A missing key and a JSON null both give null, so no extra is added in either case.
        final String startupUrl = (rawStartupUrl == null || rawStartupUrl.isJsonNull()) ? null : rawStartupUrl.getAsString();
        if (startupUrl != null && !startupUrl.isEmpty())
            getIntent().putExtra("url", startupUrl);
        super.onCreate(savedInstanceState);
    }
}
