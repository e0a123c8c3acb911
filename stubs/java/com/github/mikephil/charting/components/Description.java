// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Description: the app only
// hides it, and this stand-in draws no description.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
