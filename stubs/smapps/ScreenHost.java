/*
 * Stand-in for the outside overlay/ad library's ScreenHost interface: that library is not
 * rebuilt here; this holds only what GameCanvas and the main canvas implement.
 */
package smapps;

/**
 * The screen that the overlay hands state changes and repaint requests back to.
 */
public interface ScreenHost {

    void setStateFromMidlet(int state);

    void requestRepaint();
}
