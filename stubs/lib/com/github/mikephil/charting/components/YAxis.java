/* Stand-in for MPAndroidChart's YAxis: an axis on the left or right, with space above and below the data in percent (stubs/) */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    private float spaceTop = 10f, spaceBottom = 10f;

    public void setSpaceTop(float percent) { spaceTop = percent; }

    public float getSpaceTop() { return spaceTop; }

    public void setSpaceBottom(float percent) { spaceBottom = percent; }

    public float getSpaceBottom() { return spaceBottom; }
}
