/*
 * Base for camera scanners that answer a scan request through a MapPromise. scanCode rejects any
 * still-pending scan, draws a fresh request code and asks for the camera permission. Once the
 * permission is granted, it starts the subclass's scanner activity for a result under that code.
 * Activity results arrive as messages through the registrar and reach notifyActivityResult. That
 * method matches the request code, has the subclass parse the intent, and then resolves or rejects
 * the pending scan. pendingScan and pendingScanId are the shared state that links both halves, and
 * only one scan is tracked at a time.
 */
package ch.clx.map.scanner;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import ch.clx.map.core.ActivityResultMessage;
import ch.clx.map.core.IRequestCodeGenerator;
import ch.clx.map.core.MapPromise;
import ch.clx.map.core.MapResponse;
import ch.clx.map.logging.ILogger;
import ch.clx.map.messaging.IMessageRegistrar;
import ch.clx.map.messaging.MessageListener;
import ch.clx.map.permissions.IPermissionService;

import app.nativeloader.NativeUtils;

public abstract class ScannerServiceBase<T> {
    protected final ILogger logger;
    private final IPermissionService permissions;
    private final IRequestCodeGenerator requestCodeGenerator;
    protected MapResponse<T> pendingScan;
    protected int pendingScanId;

    protected ScannerServiceBase(IPermissionService permissions, ILogger logger,
                              IMessageRegistrar registrar, IRequestCodeGenerator requestCodeGenerator) {
        this.permissions = permissions;
        this.logger = logger;
        this.requestCodeGenerator = requestCodeGenerator;
        // Every ActivityResultMessage is forwarded, whatever its request code; filtering happens
        // in notifyActivityResult.
        registrar.registerListener(new MessageListener<>(ActivityResultMessage.class,
                m -> this.notifyActivityResult(m.requestCode, m.resultCode, m.data)));
    }

    protected Intent createScannerStartupIntent(Activity ctx, Class<?> cls){
        return new Intent(ctx, cls);
    }

    public MapPromise<T> scanCode(Activity ctx){
        MapResponse<T> response = new MapResponse<>();

        // Only a response that has not yet settled is rejected, so a finished earlier scan is left
        // alone.
        if(this.pendingScan != null && this.pendingScan.isPending()) {
            this.logger.logDebug("Previous scan active, cancelled");
            this.pendingScan.reject(ScannerError.ALREADY_ACTIVE);
        }

        // The new code replaces the old one before permission is asked, so late results for the
        // earlier scan no longer match.
        this.pendingScanId = this.requestCodeGenerator.getRequestCode();
        this.pendingScan = response;

        this.logger.logDebug("Received message to activate the scanner");
        this.permissions.requestPermissions(Manifest.permission.CAMERA).done(p -> {
            // If another scanCode call replaced this response while permission was pending, this
            // callback does nothing; that response was already rejected with ALREADY_ACTIVE.
            if(response != this.pendingScan) return;
            if(Boolean.TRUE.equals(p)) {
                logger.logDebug(NativeUtils.nativeLookup(1136) + this.pendingScanId);
                ctx.startActivityForResult(this.createScannerIntent(ctx, pendingScanId), pendingScanId);
            } else {
                logger.logDebug("Camera permission denied");
                response.reject(ScannerError.PERMISSION_DENIED);
            }
        }).fail(it -> {
            logger.logDebug("Camera permission denied");
            response.reject(ScannerError.PERMISSION_DENIED);
        });

        return response.promise();
    }

    protected abstract Intent createScannerIntent(Activity ctx, int id);

    protected void notifyActivityResult(int requestCode, int resultCode, Intent data){
        // After a scan completes, pendingScan is null, so a repeated result for the same code is
        // ignored.
        if(this.pendingScan != null && requestCode == this.pendingScanId){
            ScanResult scanResult = this.parseScannedCode(data, resultCode);
            scanResult.log(this.logger);

            // resolveSuccess runs before the fields are cleared, so the subclass can still reach
            // pendingScan.
            if(scanResult.isSuccess())
                this.resolveSuccess(scanResult);
            else
                this.pendingScan.reject(scanResult.error);

            // -1 marks that no scan is pending.
            this.pendingScanId = -1;
            this.pendingScan = null;
        }
    }

    protected abstract ScanResult parseScannedCode(Intent data, int resultCode);
    protected abstract void resolveSuccess(ScanResult result);
}
