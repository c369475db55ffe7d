package ch.clx.map.app;

import android.app.Activity;

/**
 * Gives the activity the user currently sees, or null when none is.
 */
public interface IActivityProvider {

    Activity getActivity();
}
