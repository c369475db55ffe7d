package ch.clx.map.splash_screen;

import java.util.Observer;

/**
 * Shared splash animation state. Observers registered after the end still get told at once, so no
 * one waits for an end that has already happened.
 */
public interface ISplashScreenObservable {

    /**
     * Returns true if the animation has been started
     */
    boolean hasAnimationStarted();

    /**
     * Returns true if the animation has been ended
     */
    boolean hasAnimationEnded();

    /**
     * Sets the animation ended-state.
     * Registered observers will be notified about the change.
     *
     * @param animationEnded whether the animation has ended or not
     */
    void setAnimationEnded(boolean animationEnded);

    /**
     * Sets the animation started-state
     *
     * @param animationStarted whether the animation has started or not
     */
    void setAnimationStarted(boolean animationStarted);

    /**
     * Adds an observer for changes in the animation end-state.
     * The observer is notified right away if the animation has already ended.
     *
     * @param observer the observer that should be notified
     */
    void addOnAnimationEndedObserver(Observer observer);
}
