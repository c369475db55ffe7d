package ch.clx.map.browser.file;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import ch.clx.map.app.IActivityProvider;
import ch.clx.map.core.ActivityResultMessage;
import ch.clx.map.core.IRequestCodeGenerator;
import ch.clx.map.file.IFileService;
import ch.clx.map.file.MapFileProvider;
import ch.clx.map.logging.ILogger;
import ch.clx.map.messaging.IMessageRegistrar;
import ch.clx.map.messaging.MessageListener;
import ch.clx.map.permissions.IPermissionService;

import java.io.IOException;

/**
 * Answers a page's file input: opens the system picker, or the camera for an input that asks to
 * capture, and hands what was chosen back to the page. The result comes back as an
 * ActivityResultMessage under this chooser's request code.
 */
public final class FileUploadHandler
{
   private final IPermissionService permissionService;
   private final IActivityProvider activityProvider;
   private final IMessageRegistrar messageRegistrar;
   private final ILogger logger;
   private final IRequestCodeGenerator requestCodeGenerator;
   private final IFileService fileService;
   private final MessageListener<ActivityResultMessage> resultListener =
           new MessageListener<>(ActivityResultMessage.class, this::onActivityResult);

   private ValueCallback<Uri[]> pendingCallback;
   private int pendingRequestCode;
   private Uri photoUri;

   public FileUploadHandler(IPermissionService permissionService, IActivityProvider activityProvider,
           IMessageRegistrar messageRegistrar, ILogger logger, IRequestCodeGenerator requestCodeGenerator,
           IFileService fileService)
   {
      this.permissionService = permissionService;
      this.activityProvider = activityProvider;
      this.messageRegistrar = messageRegistrar;
      this.logger = logger;
      this.requestCodeGenerator = requestCodeGenerator;
      this.fileService = fileService;
   }

   public void onShowFileChooser(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params)
   {
      // The page waits for every callback it hands out, so a chooser still open is answered empty.
      finish(null);
      pendingCallback = callback;
      pendingRequestCode = requestCodeGenerator.getRequestCode();
      messageRegistrar.registerListener(resultListener);

      if (params.isCaptureEnabled())
      {
         // Without the camera the page still gets the picker.
         permissionService.requestPermissions(Manifest.permission.CAMERA)
                 .done(granted -> start(createCaptureIntent(), params))
                 .fail(error -> start(null, params));
      }
      else
      {
         start(null, params);
      }
   }

   private void start(Intent captureIntent, WebChromeClient.FileChooserParams params)
   {
      final Activity activity = activityProvider.getActivity();
      if (activity == null)
      {
         logger.logWarning("FileUploadHandler - no activity to choose files from");
         finish(null);
         return;
      }
      try
      {
         activity.startActivityForResult(captureIntent != null ? captureIntent : params.createIntent(), pendingRequestCode);
      }
      catch (ActivityNotFoundException e)
      {
         logger.logError("FileUploadHandler - no app to choose files with", e);
         finish(null);
      }
   }

   private Intent createCaptureIntent()
   {
      try
      {
         photoUri = MapFileProvider.getUriForFile(activityProvider.getActivity(), fileService.tryCreateTempFile("jpg"));
      }
      catch (IOException | RuntimeException e)
      {
         logger.logError("FileUploadHandler - no file for the photo", e);
         return null;
      }
      return new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
              .putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
              .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
   }

   private void onActivityResult(ActivityResultMessage message)
   {
      if (pendingCallback == null || message.requestCode != pendingRequestCode)
      {
         return;
      }
      if (photoUri != null)
      {
         finish(message.resultCode == Activity.RESULT_OK ? new Uri[]{photoUri} : null);
      }
      else
      {
         finish(chosenFiles(message.resultCode, message.data));
      }
   }

   /**
    * One file comes back as the result's data, several as its clip data.
    */
   private static Uri[] chosenFiles(int resultCode, Intent data)
   {
      if (resultCode != Activity.RESULT_OK || data == null)
      {
         return null;
      }
      final ClipData clip = data.getClipData();
      if (clip == null)
      {
         return data.getData() == null ? null : new Uri[]{data.getData()};
      }
      final Uri[] files = new Uri[clip.getItemCount()];
      for (int i = 0; i < files.length; i++)
      {
         files[i] = clip.getItemAt(i).getUri();
      }
      return files;
   }

   private void finish(Uri[] result)
   {
      messageRegistrar.unregisterListener(resultListener);
      photoUri = null;
      final ValueCallback<Uri[]> callback = pendingCallback;
      pendingCallback = null;
      if (callback != null)
      {
         callback.onReceiveValue(result);
      }
   }
}
