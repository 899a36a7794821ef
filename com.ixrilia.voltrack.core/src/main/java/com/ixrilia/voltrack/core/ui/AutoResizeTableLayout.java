package com.ixrilia.voltrack.core.ui;

import java.util.List;
import java.util.Vector;

import org.eclipse.jface.viewers.ColumnLayoutData;
import org.eclipse.jface.viewers.ColumnPixelData;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * A <code>TableLayout</code> that sizes the columns again each time the table is resized, not
 * only on the first layout. Columns given a <code>ColumnPixelData</code> keep their width; the
 * width left over is shared by the <code>ColumnWeightData</code> columns in the ratio of their
 * weights, none going below its minimum width.
 */
public class AutoResizeTableLayout extends TableLayout implements ControlListener {

	private final Table table;
	private List<ColumnLayoutData> columnData = new Vector<ColumnLayoutData>();
	private boolean resizing = false;

	/**
	 * Creates the layout and listens for resizes of the given table. The table still has to be
	 * given this layout with <code>setLayout</code>.
	 */
	public AutoResizeTableLayout(Table table) {
		this.table = table;
		table.addControlListener(this);
	}

	/**
	 * Adds the layout data of the next column, in column order.
	 */
	@Override
	public void addColumnData(ColumnLayoutData data) {
		columnData.add(data);
		super.addColumnData(data);
	}

	public void controlMoved(ControlEvent e) {
	}

	public void controlResized(ControlEvent e) {
		// Setting the column widths may resize the table again; that nested call is skipped.
		if(resizing)
			return;
		resizing = true;
		try {
			autoSizeColumns();
		} finally {
			resizing = false;
		}
	}

	private void autoSizeColumns() {
		int width = table.getClientArea().width;
		// Before the table is shown the client area may still be empty.
		if(width <= 1)
			return;

		TableColumn[] columns = table.getColumns();
		// Columns beyond the added data keep their width, data beyond the existing columns is
		// ignored, and any other ColumnLayoutData type gets width 0.
		int count = Math.min(columns.length, columnData.size());
		int[] widths = new int[count];
		int fixedWidth = 0;
		int totalWeight = 0;
		int lastWeighted = -1;

		for(int i = 0; i < count; i++) {
			ColumnLayoutData data = columnData.get(i);
			if(data instanceof ColumnPixelData) {
				widths[i] = ((ColumnPixelData)data).width;
				fixedWidth += widths[i];
			} else if(data instanceof ColumnWeightData) {
				totalWeight += ((ColumnWeightData)data).weight;
				lastWeighted = i;
			}
		}

		// When the pixel columns are wider than the table, rest is 0 and each weighted column
		// drops to its minimum width.
		int rest = Math.max(0, width - fixedWidth);
		int shared = 0;
		for(int i = 0; i < count; i++) {
			ColumnLayoutData data = columnData.get(i);
			if(data instanceof ColumnWeightData) {
				ColumnWeightData weightData = (ColumnWeightData)data;
				int w;
				// The last weighted column takes what the rounding left over.
				if(i == lastWeighted)
					w = rest - shared;
				else
					w = (totalWeight > 0) ? rest * weightData.weight / totalWeight : 0;
				// For example, client width 400, one 100-pixel column and weights 1 and 2: rest is
				// 300, giving 100 and 200.
				widths[i] = Math.max(weightData.minimumWidth, w);
				// shared counts the computed width, not the minimum-raised one, so minimums can
				// make the columns wider than the client area.
				shared += w;
			}
		}

		for(int i = 0; i < count; i++)
			columns[i].setWidth(widths[i]);
	}
}
