/* A stand-in for MPAndroidChart (com.github.mikephil.charting), not the real library: only the members the app calls. */
package com.github.mikephil.charting.components;

/** Chart legend. */
public class Legend extends ComponentBase {
}
