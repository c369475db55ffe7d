/*
 * Counts busy-screen requests by reference. Each show adds a weakly held token and creates the
 * fragment only when none is showing. Each close drops that token along with tokens whose
 * referents are already gone. The fragment is removed once no tokens remain.
 */
package ch.clx.map.spinner;

import androidx.fragment.app.Fragment;

import ch.clx.map.logging.ILogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.nativeloader.NativeUtils;

public class SpinnerService implements ISpinnerService {
    private final ISpinnerFactory spinnerFactory;
    private final ILogger logger;
    /**
     * Weak references mean a token dropped without close stops counting once it is
     * garbage-collected, but it is only purged at the next close.
     */
    private HashSet<WeakReference<ActiveSpinner>> spinnerTasks = new HashSet<>();
    /**
     * Non-null while a busy screen is up. createBusyScreen returns null without an activity, and
     * the next show then tries again.
     */
    private Fragment currentFragment;
    public SpinnerService(ISpinnerFactory spinnerFactory, ILogger logger){
        this.spinnerFactory = spinnerFactory;
        this.logger = logger;
    }

    @Override
    public ActiveSpinner show() {
        ActiveSpinner spinner = new ActiveSpinner(this);
        spinnerTasks.add(new WeakReference<>(spinner));
        if (currentFragment == null) {
            currentFragment = spinnerFactory.createBusyScreen();
            logger.logDebug(NativeUtils.nativeLookup(1821));
        }
        // The count can include collected tokens that no close has purged yet.
        logger.logDebug("Number of ongoing activities " + Integer.toString(spinnerTasks.size()));
        return spinner;
    }

    @Override
    public void close(ActiveSpinner activeSpinner) {
        // Drops the closed spinner together with any references already cleared by the garbage collector
        WeakReference<ActiveSpinner> foundEntry = null;
        Iterator<WeakReference<ActiveSpinner>> it = spinnerTasks.iterator();
        List<WeakReference<ActiveSpinner>> toRemove = new ArrayList<>();
        while (it.hasNext()) {
            WeakReference<ActiveSpinner> entry = it.next();
            ActiveSpinner ref = entry.get();
            // Tokens are matched by identity, not by equals.
            if (activeSpinner != null && ref == activeSpinner) {
                foundEntry = entry;
            }
            if (ref == null) {
                toRemove.add(entry);
            }
        }
        // Entries are removed after the loop, because removing during iteration would throw
        // ConcurrentModificationException.
        if (foundEntry != null) {
            spinnerTasks.remove(foundEntry);
        }
        for (WeakReference<ActiveSpinner> entry : toRemove) {
            spinnerTasks.remove(entry);
        }
        // For example, after two calls to show, the first close leaves one token and the screen
        // stays up. The second close empties the set and removes the screen.
        if (spinnerTasks.isEmpty() && currentFragment != null) {
            spinnerFactory.removeBusyScreen(currentFragment);
            currentFragment = null;
        }
    }
}
