package com.meltatec.client.android.sdk.wrappers;

import static org.junit.Assert.assertEquals;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class URLTest {

    @Test
    public void parameterValuesKeepTheirSeparatorsAndSpacesEncoded() throws Exception {
        Map<String, String> parameters = new LinkedHashMap<>();
        parameters.put("text", "x, y&z=1#2");
        parameters.put("b", "c");

        URL url = new URL("http://localhost:18089/wup?v=1").addParameters(parameters);

        assertEquals("http://localhost:18089/wup?v=1&text=x%2C+y%26z%3D1%232&b=c", url.toString());
    }
}
