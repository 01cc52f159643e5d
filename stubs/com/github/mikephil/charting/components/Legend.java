// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, served by no registry): the legend, drawn
// at the chart's bottom left (a colour square and the label of each data set) when enabled.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
