/*
 * Holds the table of accepted attachment MIME types and opens downloaded files in a viewer.
 * SUPPORTED_ATTACHMENTS maps each reported type to the type used for viewing, so
 * isAttachmentSupported and getMimeType share one lookup. launchFileViewIntent uses the mapped
 * type and falls back to the system downloads screen when the type is not listed or no app can
 * open the file.
 */
package ch.clx.map.browser.file;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import ch.clx.map.file.MapFileProvider;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import strings.StringTable;

final class FileHelper
{
   /**
    * Built once at class load and read-only afterwards.
    */
   private static final Map<String, String> SUPPORTED_ATTACHMENTS = createSupportedAttachments();

   private FileHelper() { }

   /**
    * Keys are the types a server may report, and values are the types given to the viewer intent.
    * For example, "text/comma-separated-values" is viewed as "text/csv", and the Open XML
    * spreadsheet types are viewed as "application/vnd.ms-excel". One entry comes from the string
    * table.
    */
   private static Map<String, String> createSupportedAttachments()
   {
      Map<String, String> map = new HashMap<>();

      String mimeType = StringTable.get(233);
      map.put(mimeType, mimeType);

      //---------------------------------------------------
      // Image mime types
      //---------------------------------------------------
      map.put("image/jpg", "image/jpg");
      map.put("image/jpeg", "image/jpeg");
      map.put("image/png", "image/png");
      map.put("image/gif", "image/gif");

      //---------------------------------------------------
      // Document mime types
      //---------------------------------------------------
      // pdf
      map.put("application/pdf", "application/pdf");

      //msexcel
      map.put("application/x-csv", "application/vnd.ms-excel");
      map.put("text/csv", "text/csv");
      map.put("text/comma-separated-values", "text/csv");
      map.put("application/vnd.ms-excel", "application/vnd.ms-excel");
      map.put("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "application/vnd.ms-excel");
      map.put("application/vnd.openxmlformats-officedocument.spreadsheetml.template", "application/vnd.ms-excel");
      map.put("application/vnd.ms-excel.sheet.macroEnabled.12", "application/vnd.ms-excel");

      //mspowerpoint
      map.put("application/vnd.ms-powerpoint", "application/vnd.ms-powerpoint");
      map.put("application/vnd.openxmlformats-officedocument.presentationml.presentation",
         "application/vnd.openxmlformats-officedocument.presentationml.presentation");

      //msword
      map.put("application/msword", "application/msword");
      map.put("application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/msword");
      map.put("application/octet-stream", "application/octet-stream");

      //---------------------------------------------------
      // Compressed types
      //---------------------------------------------------
      map.put("application/zip", "application/zip");
      map.put("application/x-zip", "application/x-zip");
      map.put("application/x-zip-compressed", "application/x-zip-compressed");

      return Collections.unmodifiableMap(map);
   }

   static boolean isAttachmentSupported(String mimetype)
   {
      return getMimeType(mimetype) != null;
   }

   static String getMimeType(String mimeTypeKey)
   {
      // Null or empty keys count as unsupported without touching the map.
      if (mimeTypeKey != null && mimeTypeKey.length() != 0)
      {
         return SUPPORTED_ATTACHMENTS.get(mimeTypeKey);
      }
      return null;
   }

   /**
    * The type is guessed from the file extension, for example "a.pdf" gives "application/pdf", and
    * that type must still be in the table.
    */
   static void launchFileViewIntent(Activity activity, File file)
   {
      launchFileViewIntent(activity, MapFileProvider.getUriForFile(activity, file), getMimeTypeFromFile(file.getName()));
   }

   static void launchFileViewIntent(Activity activity, Uri uri, String mimeType)
   {
      Intent intent = null;
      // Unsupported types go straight to the downloads screen.
      if (isAttachmentSupported(mimeType))
      {
         intent = new Intent(Intent.ACTION_VIEW);
         intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

         // Lets the viewer app read the content or provider URI it is handed.
         intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
         intent.setDataAndType(uri, getMimeType(mimeType));
      }
      if(intent == null)
      {
         intent = createViewDownloadsIntent();
      }
      try
      {
         activity.startActivity(intent);
      }
      catch (ActivityNotFoundException ex)
      {
         activity.startActivity(createViewDownloadsIntent());
      }
   }

   static Intent createViewDownloadsIntent()
   {
      return new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
   }

   /**
    * Takes the text after the last dot; a name with no dot looks up the empty extension. An
    * unknown extension yields null, which launchFileViewIntent treats as unsupported.
    */
   private static String getMimeTypeFromFile(String name)
   {
      int start = name.lastIndexOf('.');
      String extension = start == -1 ? "" : name.substring(start + 1);
      return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
   }
}
