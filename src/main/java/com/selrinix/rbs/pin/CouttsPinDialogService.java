/*
 * Opens the PIN dialog on the current activity and returns the promise that the dialog settles.
 * PIN length limits come from a configuration read once in the constructor. When the raw FTB
 * configuration has any entries, the caller's message is replaced by a title chosen from a retry
 * count kept in a file, and the dialog is told it runs in that mode.
 */
package com.selrinix.rbs.pin;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import ch.clx.map.app.IActivityProvider;
import ch.clx.map.configuration.IConfigurationProvider;
import ch.clx.map.core.Function;
import ch.clx.map.core.MapError;
import ch.clx.map.core.MapPromise;
import ch.clx.map.core.MapResponse;
import ch.clx.map.design.IDesignService;
import ch.clx.map.device_properties.IDeviceProperties;
import ch.clx.map.file.IFileService;
import ch.clx.map.pin.IPinDialogService;
import ch.clx.map.pin.PinConfiguration;
import ch.clx.map.pin.PinStorageAction;
import ch.clx.map.translation.ITranslationProvider;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import app.nativeloader.u;

/**
 * The pin dialog service.
 */
public class CouttsPinDialogService implements IPinDialogService {

    private final PinConfiguration configuration;
    private final ITranslationProvider translationProvider;
    private final IActivityProvider activityProvider;
    private final IDesignService designService;
    private final IDeviceProperties deviceProperties;
    private final IConfigurationProvider configurationProvider;
    private final IFileService fileService;
    /**
     * The retry count is stored under this file name as decimal text; this class only reads it or
     * writes the initial 0.
     */
    private static final String RETRY_COUNT_FILE_NAME = "retryCountFile";

    /**
     * Instantiates a new pin dialog service.
     *
     * @param activityProvider      the activity provider
     * @param translationProvider   the translation provider
     * @param configurationProvider the configuration provider
     * @param designService         the design service
     * @param deviceProperties      the device properties
     * @param fileService           the file service
     */
    public CouttsPinDialogService(IActivityProvider activityProvider, ITranslationProvider translationProvider,
                                  IConfigurationProvider configurationProvider, IDesignService designService,
                                  IDeviceProperties deviceProperties, IFileService fileService) {
        this.activityProvider = activityProvider;
        this.translationProvider = translationProvider;
        this.configuration = configurationProvider.get(u.a(1199), PinConfiguration.class);
        this.designService = designService;
        this.deviceProperties = deviceProperties;
        this.configurationProvider = configurationProvider;
        this.fileService = fileService;
    }

    @Override
    public MapPromise<String> getPin(String message, Function<String, String> validatePinInput, PinStorageAction pinStorageAction) {
        Activity activity = activityProvider.getActivity();
        // Without a foreground activity no dialog can be shown, so the promise is rejected at
        // once.
        if (activity == null) return MapResponse.rejected(MapError.NO_ACTIVITY_AVAILABLE);

        boolean isFtb = !configurationProvider.getRaw("FTB").entrySet().isEmpty();
        if (isFtb) {
            String title = translationProvider.get("Pin", "FTBAuthenticate");
            int tries = getRetryCount();
            // The checks run in order, so later titles win: with a maximum of 3, a count of 0
            // keeps FTBAuthenticate, 2 gives FTBInvalid, and 3 gives FTBLastAttempt even though it
            // is also above 0.
            boolean lastAttempt = tries == configuration.getMaxRetryCount();
            if (tries > 0) {
                title = translationProvider.get("Pin", "FTBInvalid");
            }
            if (lastAttempt) {
                title = translationProvider.get("Pin", "FTBLastAttempt");
            }
            message = title;
        }

        // The provider's activity must be an AppCompatActivity because the fragment needs its
        // support fragment manager; any other type fails this cast.
        AppCompatActivity appCompatActivity =
                (AppCompatActivity) activity;

        return CouttsPinFragment
                .showWithPromise(appCompatActivity, translationProvider, message, configuration.getMaxPinLength(), configuration.getMinPinLength(), designService, deviceProperties, validatePinInput, pinStorageAction, configurationProvider, isFtb);
    }

    /**
     * Get retry count int.
     *
     * @return the int
     */
    int getRetryCount() {
        try {
            byte[] data = fileService.loadFile(RETRY_COUNT_FILE_NAME, false);
            // An empty file is treated like a missing count: "0" is written and 0 returned, so the
            // next read parses the saved value.
            if (data.length > 0) {
                return Integer.parseInt(new String(data, StandardCharsets.UTF_8));
            }

            data = "0".getBytes(StandardCharsets.UTF_8);
            fileService.saveFile(RETRY_COUNT_FILE_NAME, data, false);
        } catch (IOException e) {
            // do nothing, just return default initialized trycount
        }
        // Reached after the first write and when loading or saving throws IOException, so a failed
        // read counts as no retries.
        return 0;
    }


}
