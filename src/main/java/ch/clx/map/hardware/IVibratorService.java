/*
 * Contract for playing a vibration waveform with a repeat index.
 */
package ch.clx.map.hardware;

public interface IVibratorService {

    void vibrate(long[] pWaveForm, int pRepeat);

}
