/*
 * Holds the translation configuration section: supported language tags, a fallback language and a
 * tag-to-tag mapping.
 */
package ch.clx.map.translation;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import app.nativeloader.NativeUtils;

public class TranslationConfiguration
{
    public List<String> supportedLanguages = new ArrayList<>();
    public String fallbackLanguage = NativeUtils.nativeLookup(709);
    public JsonObject mapping = new JsonObject();
}
