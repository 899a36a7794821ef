/*
 * Stand-in for the old Nebula date widget org.eclipse.swt.nebula.widgets.cdatetime.CDateTime,
 * written from its callers in this repository on plain SWT widgets. It is not Nebula's code:
 * a text field that shows the date in the set pattern and, when the button is visible, a button
 * that opens a calendar to pick the date from.
 */
package org.eclipse.swt.nebula.widgets.cdatetime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TypedListener;

public class CDateTime extends Composite {

	private Text text = null;
	private Button button = null;
	private SimpleDateFormat format = new SimpleDateFormat();
	private boolean settingText = false;

	public CDateTime(Composite parent, int style) {
		// The style argument is ignored here, unlike in Nebula's CDateTime, whose style bits
		// choose the border, the drop-down and the like.
		super(parent, SWT.NONE);
		GridLayout layout = new GridLayout(2, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.horizontalSpacing = 0;
		setLayout(layout);
		text = new Text(this, SWT.BORDER);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		text.addListener(SWT.Modify, e -> {
			if (!settingText) {
				notifyListeners(SWT.Modify, e);
				if (isWholeDate())
					notifyListeners(SWT.Selection, e);
			}
		});
		button = new Button(this, SWT.ARROW | SWT.DOWN);
		button.addListener(SWT.Selection, e -> openCalendar());
		setButtonVisible(false);
	}

	/** The style of the date shown; the pattern set by setPattern decides it here. */
	public void setFormat(int format) {
	}

	public void setPattern(String pattern) {
		Date date = getSelection();
		format = new SimpleDateFormat(pattern);
		if (date != null)
			setSelection(date);
	}

	public void setEditable(boolean editable) {
		text.setEditable(editable);
	}

	/** The field keeps its own width; the layout data decides how it stretches. */
	public void setStretch(boolean stretch) {
	}

	public void setButtonVisible(boolean visible) {
		button.setVisible(visible);
		((GridData) getButtonData()).exclude = !visible;
		layout(true);
	}

	private GridData getButtonData() {
		if (button.getLayoutData() == null)
			button.setLayoutData(new GridData());
		return (GridData) button.getLayoutData();
	}

	/** @return the date in the set pattern, as the user sees it */
	public String getText() {
		return text.getText();
	}

	public void setSelection(Date date) {
		settingText = true;
		text.setText(date == null ? "" : format.format(date));
		settingText = false;
	}

	/**
	 * Private in this stub, unlike Nebula's CDateTime, whose getSelection is public.
	 */
	private Date getSelection() {
		try {
			return format.parse(text.getText());
		} catch (ParseException e) {
			return null;
		}
	}

	public void addSelectionListener(SelectionListener listener) {
		addListener(SWT.Selection, new TypedListener(listener));
	}

	/**
	 * Key events happen in the text field, so their listeners go there; like the selection, they
	 * are passed on once the text is a whole date (or empty), not while it is typed half way.
	 */
	@Override
	public void addListener(int eventType, Listener listener) {
		if (eventType == SWT.KeyUp || eventType == SWT.KeyDown)
			text.addListener(eventType, e -> {
				if (isWholeDate())
					listener.handleEvent(e);
			});
		else
			super.addListener(eventType, listener);
	}

	private boolean isWholeDate() {
		return text.getText().length() == 0 || getSelection() != null;
	}

	private void openCalendar() {
		Shell popup = new Shell(getShell(), SWT.ON_TOP | SWT.TOOL);
		popup.setLayout(new GridLayout());
		DateTime calendar = new DateTime(popup, SWT.CALENDAR);
		Date date = getSelection();
		if (date != null) {
			Calendar c = Calendar.getInstance();
			c.setTime(date);
			calendar.setDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		}
		// a click picks the day, a double click also closes the calendar
		Listener pick = e -> {
			Calendar c = Calendar.getInstance();
			c.clear();
			c.set(calendar.getYear(), calendar.getMonth(), calendar.getDay());
			text.setText(format.format(c.getTime()));
			if (e.type == SWT.DefaultSelection)
				popup.dispose();
		};
		calendar.addListener(SWT.Selection, pick);
		calendar.addListener(SWT.DefaultSelection, pick);
		popup.addListener(SWT.Deactivate, e -> popup.dispose());
		popup.pack();
		popup.setLocation(toDisplay(0, getSize().y));
		popup.open();
	}
}
