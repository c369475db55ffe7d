/*
 * Supplies the busy screen for the base spinner factory. createBusyScreen shows a dialog fragment
 * over the current activity and passes this factory along so the fragment can read its background
 * color. It returns null when no activity is available. removeBusyScreen calls
 * SpinnerFragment.removeFragment for the given activity after a 500 ms delay.
 */
package com.selrinix.rbs.spinner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import ch.clx.map.app.IActivityProvider;
import ch.clx.map.configuration.IConfigurationProvider;
import ch.clx.map.design.IResourceIdentifier;
import ch.clx.map.spinner.SpinnerFactory;
import ch.clx.map.spinner.SpinnerFragment;

public class CouttsSpinnerFactory extends SpinnerFactory {

    @NonNull
    private final IActivityProvider activityProvider;

    public CouttsSpinnerFactory(@NonNull IConfigurationProvider configurationProvider, @NonNull IActivityProvider activityProvider, @NonNull IResourceIdentifier resourceIdentifier) {
        super(configurationProvider, activityProvider, resourceIdentifier);

        this.activityProvider = activityProvider;
    }

    @SuppressLint("SyntheticAccessor")
    @Override
    public Fragment createBusyScreen() {
        Activity activity = activityProvider.getActivity();

        // Callers must handle null, which is returned when the provider has no current activity.
        return activity == null ? null : CouttsSpinnerFragment.createFragment(activity, this);
    }

    @SuppressLint("SyntheticAccessor")
    @Override
    public void removeBusyScreen(final Activity activity) {

        // new Handler() posts to the looper of the calling thread, so removal runs there, 500 ms
        // later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SpinnerFragment.removeFragment(activity);
            }
        }, 500);
    }
}
