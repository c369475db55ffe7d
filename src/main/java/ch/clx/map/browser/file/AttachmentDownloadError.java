/*
 * Rejection reasons for attachment downloads: general failure or unsupported type.
 */
package ch.clx.map.browser.file;

import ch.clx.map.core.IMapError;

public enum AttachmentDownloadError implements IMapError
{
   DOWNLOAD_FAILED,
   INVALID_ATTACHMENT
}
