/*
 * Response whose code joins the error's class simple name to its toString converted from upper
 * underscore to upper camel, so MISSING_TAG becomes MissingTag.
 */
package ch.clx.map.messaging;

import ch.clx.map.core.IMapError;

import com.google.common.base.CaseFormat;

import app.nativeloader.u;

public class ErrorResponse extends ResponseBase
{
    public final String code;

    public ErrorResponse(IMapError error)
    {
        this.code = error.getClass().getSimpleName() + u.a(1683) + CaseFormat.UPPER_UNDERSCORE.to(CaseFormat.UPPER_CAMEL, error.toString());
    }
}
