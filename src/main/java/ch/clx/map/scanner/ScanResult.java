/*
 * Pairs a scanner error with the scanned text and logs the outcome; a scan succeeds only with NONE
 * and a non-null line.
 */
package ch.clx.map.scanner;

import ch.clx.map.core.IMapError;
import ch.clx.map.logging.ILogger;

import app.nativeloader.NativeUtils;

public class ScanResult {
    public final IMapError error;
    public final String scanLine;

    /**
     * The field has the wider IMapError type, but the constructor only accepts ScannerError
     * values.
     */
    public ScanResult(ScannerError error, String scanLine){
        this.error = error;
        this.scanLine = scanLine;
    }

    public boolean isSuccess(){
        return this.error == ScannerError.NONE && this.scanLine != null;
    }

    public void log(ILogger logger){
        if(this.error == ScannerError.NONE)
            logger.logDebug(NativeUtils.nativeLookup(258) + this.scanLine + "]");
        else
            logger.logDebug("Scan unsuccessful: " + this.error);
    }

    @Override
    public String toString(){
        return this.error + "[" + this.scanLine + "]";
    }
}
