/*
 * Its plot border starts visible and automatic with a weight of 0.75; chartArea and calcContext
 * start null.
 */
package app.sheet;

/**
 * STAND-IN for the chart engine (chart model, layout and drawing), which is not in the library's
 * sources. The real one keeps the chart's records and redraws it; this one holds no chart data.
 */
public class Chart {
    // Re-reads the chart's source data before a save.
    public void refresh() {
    }

    // A chart keeps no stored records here.
    public void process(RecordVisitor visitor) {
    }

    public static class Border {
        public int style;
        public double weight = 0.75;
        public boolean automatic = true;
        public boolean visible = true;

        public int getStyle() {
            return style;
        }

        public double getWeight() {
            return weight;
        }

        public boolean isAutomatic() {
            return automatic;
        }

        public boolean isVisible() {
            return visible;
        }
    }

    public static class PlotFormat {
        public final Border border = new Border();

        public Border getBorder() {
            return border;
        }
    }

    public ShapeObject chartArea;
    public CalcContext calcContext;
    public final PlotFormat plotFormat = new PlotFormat();

    public ShapeObject getChartArea() {
        return chartArea;
    }

    public CalcContext getCalcContext() {
        return calcContext;
    }

    public PlotFormat getPlotFormat() {
        return plotFormat;
    }
}
