/*
 * Handles attachment downloads, both from a WebView download callback and from direct calls, and
 * reports the outcome through a MapPromise. A request must pass, in order, a busy check, a
 * MIME-type check against FileHelper and the WebViewService URL-entry check. The user then
 * confirms in a dialog and, below Android 10, grants storage permission. startDownloadAsync writes
 * the body to a temp file in the cache directory through a DownloadAsyncTask over the hardening
 * provider's connection. onPostExecute copies the file into public Downloads (through MediaStore
 * from Android 10, as a file copy before that) and opens a viewer.
 */
package ch.clx.map.browser.file;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.Toast;

import ch.clx.map.app.IActivityProvider;
import ch.clx.map.browser.IWebViewService;
import ch.clx.map.core.MapPromise;
import ch.clx.map.core.MapResponse;
import ch.clx.map.dialogs.IDialogService;
import ch.clx.map.file.IFileService;
import ch.clx.map.hardening.IHardeningProvider;
import ch.clx.map.hardening.SecureConnection;
import ch.clx.map.hardening.net.DownloadAsyncTask;
import ch.clx.map.hardening.net.HttpResponse;
import ch.clx.map.logging.ILogger;
import ch.clx.map.messaging.EmptyResponse;
import ch.clx.map.permissions.IPermissionService;
import ch.clx.map.translation.ITranslationProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

import strings.StringTable;

public final class AttachmentDownloadListener implements DownloadListener
{
   /**
    * Cache directory for the temp download files, taken once from the activity at construction.
    */
   private final File mCacheDirectory;
   private final IActivityProvider activityProvider;
   private final IWebViewService webViewService;
   private final IHardeningProvider hardeningProvider;
   private final IFileService fileService;
   private final IPermissionService permissionService;
   private final IDialogService dialogService;
   private final ITranslationProvider translationProvider;
   private final ILogger logger;
   /**
    * Non-null while a download runs, and any further request is rejected with DOWNLOAD_FAILED
    * until the task clears it. It is set only after confirmation and temp-file creation, so
    * requests still waiting on the dialog do not block each other.
    */
   private AttachmentDownloadTask mTaskRef = null;

   public AttachmentDownloadListener(IActivityProvider activityProvider, IWebViewService webViewService,
           IHardeningProvider hardeningProvider, IFileService fileService, IPermissionService permissionService,
           IDialogService dialogService, ITranslationProvider translationProvider, ILogger logger)
   {
      this.dialogService = dialogService;
      mCacheDirectory = activityProvider.getActivity().getCacheDir();
      this.activityProvider = activityProvider;
      this.webViewService = webViewService;
      this.hardeningProvider = hardeningProvider;
      this.fileService = fileService;
      this.permissionService = permissionService;
      this.translationProvider = translationProvider;
      this.logger = logger;
   }

   @Override
   public void onDownloadStart(String url,
                               String userAgent,
                               String contentDisposition,
                               String mimetype,
                               long contentLength)
   {
      // WebView downloads carry no auth header; the content disposition and length passed here are
      // ignored, and the disposition used later comes from the HTTP response.
      downloadAttachment(url, userAgent, mimetype, null);
   }

   /**
    * Early rejections return an already rejected promise; otherwise the returned response is
    * settled later by the dialog, the permission request or the download task.
    */
   public MapPromise<EmptyResponse> downloadAttachment(String url, String userAgent, String mimetype, String authHeader)
   {
      if (mTaskRef != null)
      {
         showMessage("download_ongoing", Toast.LENGTH_SHORT);
         return MapResponse.rejected(AttachmentDownloadError.DOWNLOAD_FAILED);
      }

      // Null, empty or unlisted types fail here; for example "text/plain" is not in FileHelper's
      // table.
      if (!FileHelper.isAttachmentSupported(mimetype))
      {
         showMessage("download_not_supported", Toast.LENGTH_LONG);
         cancelDownload(url);
         return MapResponse.rejected(AttachmentDownloadError.INVALID_ATTACHMENT);
      }

      Uri uri = Uri.parse(url);
      if (webViewService.getTrustedUrlEntry(uri) == null)
      {
         // an attachment is only valid if they have a valid domain
         showMessage("download_file_not_downloaded", Toast.LENGTH_LONG);
         cancelDownload(url);
         return MapResponse.rejected(AttachmentDownloadError.DOWNLOAD_FAILED);
      }

      MapResponse<EmptyResponse> response = new MapResponse<>();

      // The dialog texts come from the "Download" translation group, like every toast shown by
      // this class.
      dialogService.confirm(translationProvider.get("Download", "download_confirmation_title"), translationProvider.get("Download", "download_confirmation_message"))
              .done(result -> {
                 if (result.success)
                 {
                    // From Android 10 the file is written through MediaStore and no storage
                    // permission is requested; older versions copy into public Downloads directly
                    // and need it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    {
                       startDownloadAsync(url, userAgent, mimetype, authHeader, response);
                    }
                    else
                    {
                       permissionService.requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                               .done(r -> startDownloadAsync(url, userAgent, mimetype, authHeader, response))
                               .fail(r -> {
                                  // A denied permission rejects with DOWNLOAD_FAILED and closes
                                  // the current activity if that activity was opened for this URL.
                                  cancelDownload(url);
                                  response.reject(AttachmentDownloadError.DOWNLOAD_FAILED);
                               });
                    }
                 }
                 else
                 {
                    // Declining the dialog is reported as DOWNLOAD_FAILED, the same as a network
                    // failure.
                    cancelDownload(url);
                    response.reject(AttachmentDownloadError.DOWNLOAD_FAILED);
                 }
              });

      return response;
   }

   private void startDownloadAsync(String url, String userAgent, String mimetype, String authHeader, MapResponse<EmptyResponse> response)
   {
      File temp;
      try
      {
         // Each download gets its own temp file; deleteOnExit is a backstop, because success and
         // failure both delete the file explicitly.
         temp = File.createTempFile("temp", ".cache", mCacheDirectory);
         temp.deleteOnExit();
      }
      catch (IOException e)
      {
         // If no temp file can be made, the task never starts and mTaskRef stays null, so new
         // downloads remain possible.
         showMessage("download_unable_to_write", Toast.LENGTH_SHORT);
         response.reject(AttachmentDownloadError.DOWNLOAD_FAILED);
         return;
      }

      Uri uri = Uri.parse(url);
      // The connection comes from the hardening provider for this URL; the task keeps only a weak
      // reference to this listener.
      mTaskRef = new AttachmentDownloadTask(this, hardeningProvider.getSecureConnection(uri), url, userAgent, mimetype, temp, authHeader, response, logger);
      mTaskRef.execute();
      showMessage("download_started", Toast.LENGTH_LONG);
   }

   private void showMessage(String key, int duration)
   {
      String message = translationProvider.get("Download", key);
      dialogService.toast(message, duration);
   }

   /**
    * Finishes the current activity only when its intent carries this same URL under the
    * string-table extra key, meaning the activity was opened for this download; otherwise nothing
    * happens.
    */
   private void cancelDownload(String url)
   {
      Activity activity = activityProvider.getActivity();
      if(activity != null && url.equals(activity.getIntent().getStringExtra(StringTable.get(382))))
      {
         activityProvider.getActivity().finish();
      }
   }


   /**
    * Runs the HTTP download into the temp file and settles the promise when it ends. The listener
    * is held through a WeakReference, so it can be collected while the download runs; if it is
    * gone when the task ends, onPostExecute returns without resolving or rejecting the promise.
    */
   private static class AttachmentDownloadTask extends DownloadAsyncTask
   {
      private final WeakReference<AttachmentDownloadListener> listenerRef;
      private final String url;
      private final String mimeType;
      private final MapResponse<EmptyResponse> response;
      private final File temp;
      private final ILogger logger;

      AttachmentDownloadTask(AttachmentDownloadListener listener, SecureConnection secureConnection, String url, String userAgent, String mimeType, File temp, String authHeader, MapResponse<EmptyResponse> response, ILogger logger)
      {
         super(secureConnection, userAgent, temp);
         listenerRef = new WeakReference<>(listener);
         this.url = url;
         this.mimeType = mimeType;
         this.response = response;
         this.temp = temp;
         this.logger = logger;
         init(authHeader);
      }

      @Override
      protected void onPostExecute(HttpResponse<File> response)
      {
         AttachmentDownloadListener listener = listenerRef.get();
         if (listener == null)
         {
            return;
         }

         // Success needs both a success response and a result file still on disk; anything else
         // goes to onDownloadFailed.
         if (response.isSuccess() && response.getResult().exists())
         {
            onDownloadSuccessful(listener.activityProvider.getActivity(), response.getResult(), response.getContentDisposition(), listener);
            listener.cancelDownload(url);
            // Clearing the reference lets this listener accept the next download.
            listener.mTaskRef = null;
         }
         else
         {
            onDownloadFailed();
         }
      }

      private void onDownloadSuccessful(Activity activity, File temp, String contentDisposition, AttachmentDownloadListener listener)
      {
         // The file name is derived by URLUtil.guessFileName from the URL, the Content-Disposition
         // header and the MIME type.
         String filename = URLUtil.guessFileName(url, contentDisposition, mimeType);
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) // Android 10
         {
            ContentResolver resolver = activity.getContentResolver();
            Uri uri = createFileUri(filename, resolver);
            // If the insert returns null, one retry is made with a timestamped name from
            // getAlternativeFileName.
            if(uri == null)
            {
               uri = createFileUri(getAlternativeFileName(filename), resolver);
            }

            // Any failure while opening or copying the streams goes to onDownloadFailed, which
            // also rejects the promise.
            try (InputStream is = new FileInputStream(temp); OutputStream os = resolver.openOutputStream(uri))
            {
               FileUtils.copy(is, os);
            }
            catch (Exception ex)
            {
               onDownloadFailed();
               return;
            }

            // The temp file is deleted here after a successful copy; onDownloadFailed deletes it
            // when the copy fails.
            cleanup(temp);

            // The promise resolves before the viewer is started, so the download counts as done
            // whatever the viewer does.
            response.resolve(new EmptyResponse());
            FileHelper.launchFileViewIntent(activity, uri, mimeType);
         }
         else // older versions of Android
         {
            // The copy goes to the public Downloads directory under the guessed name and relies on
            // the storage permission requested earlier.
            File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            final File output = new File(downloads, filename);
            try
            {
               listener.fileService.copyFile(temp, output);
               //cleanup file
               cleanup(temp);
            }
            catch (IOException ex)
            {
               onDownloadFailed();
               return;
            }

            DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            if (manager != null)
            {
               // Registers the copied file with the system download list so it appears in the
               // Downloads app: not scanned by the media scanner, with a completion notification.
               manager.addCompletedDownload(output.getName(), output.getName(), false, mimeType, output.getAbsolutePath(), output.length(), true);
            }
            response.resolve(new EmptyResponse());

            // This path opens the viewer through a MapFileProvider URI, with the MIME type taken
            // from the file extension rather than the reported one.
            FileHelper.launchFileViewIntent(activity, output);
         }
      }

      /**
       * A failed delete is only logged with a warning, and the caller carries on.
       */
      private void cleanup(File temp)
      {
         if(!temp.delete())
         {
            logger.logWarning(StringTable.get(692));
         }
      }

      private void init(String authHeader)
      {
         if (authHeader != null)
         {
            // Only a non-null header adds an Authorization request property; downloads started by
            // the WebView send none.
            mRequestProperties.put("Authorization", authHeader);
         }
      }

      /**
       * Deletes the temp file, then, if the listener is still reachable, shows the failure toast,
       * closes an activity opened for this URL and frees the listener for new downloads. The
       * promise is rejected in either case.
       */
      private void onDownloadFailed()
      {
         cleanup(temp);
         AttachmentDownloadListener listener = listenerRef.get();
         if (listener != null)
         {
            listener.showMessage("download_file_not_downloaded", Toast.LENGTH_LONG);
            listener.cancelDownload(url);
            listener.mTaskRef = null;
         }
         this.response.reject(AttachmentDownloadError.DOWNLOAD_FAILED);
      }

      /**
       * Inserts a Downloads row with display name, MIME type and relative path Download; the
       * returned content URI is where the bytes are written.
       */
      private Uri createFileUri(String filename, ContentResolver resolver)
      {
         ContentValues values = new ContentValues();
         values.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
         values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
         values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
         return resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
      }

      /**
       * Puts the current time in milliseconds before the last dot: at time 123, "report.pdf"
       * becomes "report_123.pdf" and "a.tar.gz" becomes "a.tar_123.gz", while a name without a dot
       * simply gets "_123" appended.
       */
      private String getAlternativeFileName(String name)
      {
         int dot = name.lastIndexOf('.');
         String ext = dot >= 0 ? name.substring(dot) : "";
         String base = dot >= 0 ? name.substring(0, dot) : name;
         String timestamp = String.valueOf(System.currentTimeMillis());
         return base + "_" + timestamp + ext;
      }
   }
}
