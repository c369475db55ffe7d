/*
 * Chooses between two PIN entry dialogs. It uses the native-design one when the design provider
 * enables it for PinEntry, and otherwise the legacy fragment, which needs a FragmentActivity. Both
 * the choice and the PIN length limits are read once in the constructor, so an existing instance
 * keeps them.
 */
package ch.clx.map.pin;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import ch.clx.map.app.IActivityProvider;
import ch.clx.map.configuration.IConfigurationProvider;
import ch.clx.map.core.Function;
import ch.clx.map.core.MapError;
import ch.clx.map.core.MapPromise;
import ch.clx.map.core.MapResponse;
import ch.clx.map.design.IDesignService;
import ch.clx.map.nativedesign.INativeDesignConfigurationProvider;
import ch.clx.map.translation.ITranslationProvider;

import java.util.Objects;

import app.nativeloader.u;

/**
 * PinDialogService which can create a PinEntry dialog and returns the value of
 * the pin in a MapPromise.
 */
public class PinDialogService implements IPinDialogService
{
	private final ITranslationProvider translationProvider;
	private final PinConfiguration configuration;
	private final IActivityProvider activityProvider;

	private final IDesignService designService;
	/**
	 * When true, getPin ignores the activity it fetched, because PinEntryFragmentNew resolves and
	 * casts the activity itself.
	 */
	private final boolean isNewPinEntryEnabled;

	public PinDialogService(IActivityProvider activityProvider,
							ITranslationProvider translationProvider,
							IConfigurationProvider configurationProvider,
							INativeDesignConfigurationProvider nativeDesignProvider,
							IDesignService designService)
	{
		Objects.requireNonNull(translationProvider);
		Objects.requireNonNull(activityProvider);

		this.activityProvider = activityProvider;
		this.translationProvider = translationProvider;
		// Only the legacy dialog uses this configuration, for its maximum and minimum PIN length.
		this.configuration = configurationProvider.get(u.a(702), PinConfiguration.class);
		this.designService = designService;
		this.isNewPinEntryEnabled = nativeDesignProvider.useNativeDesign("PinEntry");
	}

	@Override
	public MapPromise<String> getPin(String title, Function<String, String> validator, PinStorageAction pinStorageAction)
	{
		Activity activity = this.activityProvider.getActivity();
		// On the legacy path, an activity that is null or not a FragmentActivity rejects with
		// NO_ACTIVITY_AVAILABLE.
		if (isNewPinEntryEnabled)
			return PinEntryFragmentNew.showWithPromise(title, validator, pinStorageAction);
		else if (activity instanceof FragmentActivity)
			return PinEntryFragment.showWithPromise(((FragmentActivity)activity), this.translationProvider, title, this.configuration.getMaxPinLength(), this.configuration.getMinPinLength(), this.designService, validator, pinStorageAction);
		else
			return MapResponse.rejected(MapError.NO_ACTIVITY_AVAILABLE);
	}
}
