/*
 * Holds the started and ended flags of the splash animation and notifies java.util.Observable
 * observers whenever the ended flag is set. addOnAnimationEndedObserver registers the observer and
 * also calls it straight away if the end has already happened, so late subscribers still hear
 * about it. Native initialisation runs once when the class is loaded.
 */
package ch.clx.map.splash_screen;

import java.io.Serializable;
import java.util.Observable;
import java.util.Observer;

import app.nativeloader.NativeInit;

public class SplashScreenObservable extends Observable implements Serializable, ISplashScreenObservable {

    private boolean animationStarted = false;
    private boolean animationEnded = false;

    static {
        NativeInit.init();
    }

    @Override
    public boolean hasAnimationStarted() {
        return animationStarted;
    }

    @Override
    public boolean hasAnimationEnded() {
        return animationEnded;
    }

    @Override
    public void setAnimationEnded(boolean animationEnded) {
        this.animationEnded = animationEnded;
        // Observable delivers nothing unless setChanged comes first; observers receive this object
        // and a null argument.
        setChanged();
        notifyObservers();
    }

    @Override
    public void setAnimationStarted(boolean animationStarted) {
        this.animationStarted = animationStarted;
    }

    @Override
    public void addOnAnimationEndedObserver(Observer observer) {
        addObserver(observer);

        if (animationEnded) {
            observer.update(this, null);
        }
    }
}
