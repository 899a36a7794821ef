/*
 * Edits one ContactPerson inside a master/details form. createContents builds two stacked sections
 * of labelled text fields, selectionChanged passes a single selected element to setFormInput, and
 * setFormInput loads that contact into the twelve fields. While loading, setFormInput detaches
 * this object as the Modify listener and reattaches it afterwards, so filling the fields never
 * writes back into the contact. Once attached, handleEvent takes the contact from the managed
 * form's input, so that input is the state shared between loading and editing.
 */
package com.ixrilia.voltrack.core.agency.ui.editors;

import com.ixrilia.voltrack.core.data.Address;
import com.ixrilia.voltrack.core.data.ContactPerson;

import java.util.List;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.IDetailsPage;
import org.eclipse.ui.forms.IFormPart;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;

/**
 * Details page of a master/details form for one ContactPerson; changes in its fields, typed or
 * pasted, are copied into the selected contact, and then the registered ChangeListeners are notified.
 */
public class AgencyPageDetailContactEditor implements IDetailsPage, Listener {
	
	/**
	 * This is set in initialize and supplies the toolkit for createContents; its input holds the
	 * current contact. It must be set before any other method runs.
	 */
	private IManagedForm mform;
	
	/**
	 * The text fields are null until createContents runs; setFocus, setFormInput and both listener
	 * helpers dereference them, so createContents has to come first.
	 */
	private Text textFirstName = null;
	private Text textLastName = null;
	private Text textPhone = null;
	private Text textFacsimile = null;
	private Text textCellular = null;
	private Text textPager = null;
	private Text textEmail = null;
	private Text textAddress1 = null;
	private Text textAddress2 = null;
	private Text textAddressCity = null;
	private Text textAddressState = null;
	private Text textAddressZip = null;
	
	/**
	 * handleEvent notifies these listeners in list order; nothing in this class adds to the list,
	 * which is protected so that other code can fill it.
	 */
	protected List<ChangeListener> listeners = new Vector<ChangeListener>();
	
	public void initialize(IManagedForm mform) {
		this.mform = mform;
		
	}

	/**
	 * The parent keeps TableWrapLayout's default of one column, so the contact section and the
	 * address section stack vertically, each filling the width and aligned to the top.
	 */
	public void createContents(Composite parent) {
		TableWrapLayout layout = new TableWrapLayout();
		layout.topMargin = 5;
		layout.leftMargin = 5;
		layout.rightMargin = 2;
		layout.bottomMargin = 2;
		parent.setLayout(layout);

		FormToolkit toolkit = mform.getToolkit();
		Section contactSection = toolkit.createSection(parent, Section.DESCRIPTION
				| ExpandableComposite.TITLE_BAR);
		
		contactSection.marginWidth = 10;
		contactSection.setText("Contact Person Editor");
		contactSection.setDescription("Edit the selected contact person");
		
		TableWrapData td = new TableWrapData(TableWrapData.FILL, TableWrapData.TOP);
		td.grabHorizontal = true;
		contactSection.setLayoutData(td);
		
		Composite mainDataArea = toolkit.createComposite(contactSection);
		TableWrapLayout mainDataLayout = new TableWrapLayout();
		mainDataArea.setLayout(mainDataLayout);
		// With two columns, each row holds a label and a FILL_GRAB text, giving seven rows here
		// and five in the address section.
		mainDataLayout.numColumns = 2;

		TableWrapData twd = new TableWrapData();
	
		toolkit.createLabel(mainDataArea, "First Name:");
		textFirstName = toolkit.createText(mainDataArea, "");
		twd = new TableWrapData(TableWrapData.FILL_GRAB);
		textFirstName.setLayoutData(twd);
		
		twd = new TableWrapData();
		toolkit.createLabel(mainDataArea, "Last Name:");
		textLastName = toolkit.createText(mainDataArea, "");
		twd = new TableWrapData(TableWrapData.FILL_GRAB);
		textLastName.setLayoutData(twd);
		
		
		twd = new TableWrapData();
		toolkit.createLabel(mainDataArea, "Email:");
		textEmail = toolkit.createText(mainDataArea, "");
		twd = new TableWrapData(TableWrapData.FILL_GRAB);
		textEmail.setLayoutData(twd);

		
		twd = new TableWrapData();
		toolkit.createLabel(mainDataArea, "Phone:");
		textPhone = toolkit.createText(mainDataArea, "");
		twd = new TableWrapData(TableWrapData.FILL_GRAB);
		textPhone.setLayoutData(twd);

		
		twd = new TableWrapData();
		toolkit.createLabel(mainDataArea, "Cellular:");
		textCellular = toolkit.createText(mainDataArea, "");
		twd = new TableWrapData(TableWrapData.FILL_GRAB);
		textCellular.setLayoutData(twd);

		twd = new TableWrapData();
		toolkit.createLabel(mainDataArea, "Pager:");
		textPager = toolkit.createText(mainDataArea, "");
		twd = new TableWrapData(TableWrapData.FILL_GRAB);
		textPager.setLayoutData(twd);
		
		twd = new TableWrapData();
		toolkit.createLabel(mainDataArea, "Facsimile:");
		textFacsimile = toolkit.createText(mainDataArea, "");
		twd = new TableWrapData(TableWrapData.FILL_GRAB);
		textFacsimile.setLayoutData(twd);

		contactSection.setClient(mainDataArea);

		
		//Address Section
		
		Section addressSection = toolkit.createSection(parent, Section.DESCRIPTION | ExpandableComposite.TITLE_BAR);
		addressSection.marginWidth = 10;
		addressSection.setText("Address");
		addressSection.setDescription("Edit the selected contact person");
		td = new TableWrapData(TableWrapData.FILL, TableWrapData.TOP);
		td.grabHorizontal = true;
		addressSection.setLayoutData(td);
		
		Composite address = toolkit.createComposite(addressSection);
		TableWrapLayout addressLayout = new TableWrapLayout();
		address.setLayout(addressLayout);
		addressLayout.numColumns = 2;
		
		twd = new TableWrapData();
		toolkit.createLabel(address, "Street:");
		textAddress1 = toolkit.createText(address, "");
		twd = new TableWrapData(TableWrapData.FILL_GRAB);
		textAddress1.setLayoutData(twd);
		
		twd = new TableWrapData();
		toolkit.createLabel(address, "Street 2:");
		textAddress2 = toolkit.createText(address, "");
		twd = new TableWrapData(TableWrapData.FILL_GRAB);
		textAddress2.setLayoutData(twd);
		
		twd = new TableWrapData();
		toolkit.createLabel(address, "City:");
		textAddressCity = toolkit.createText(address, "");
		twd = new TableWrapData(TableWrapData.FILL_GRAB);
		textAddressCity.setLayoutData(twd);
		
		twd = new TableWrapData();
		toolkit.createLabel(address, "State:");
		textAddressState = toolkit.createText(address, "");
		twd = new TableWrapData(TableWrapData.FILL_GRAB);
		textAddressState.setLayoutData(twd);
		
		twd = new TableWrapData();
		toolkit.createLabel(address, "Zip:");
		textAddressZip = toolkit.createText(address, "");
		twd = new TableWrapData(TableWrapData.FILL_GRAB);
		textAddressZip.setLayoutData(twd);
		addressSection.setClient(address);
		
	}

	/**
	 * Must register on exactly the twelve fields that removeChangeListeners detaches; setFormInput
	 * pairs the two calls around loading a contact.
	 */
	private void addChangeListeners() {
		textFirstName.addListener(SWT.Modify, this);
		textLastName.addListener(SWT.Modify, this);
		textEmail.addListener(SWT.Modify, this);
		textPhone.addListener(SWT.Modify, this);
		textPager.addListener(SWT.Modify, this);
		textCellular.addListener(SWT.Modify, this);
		textFacsimile.addListener(SWT.Modify, this);
		textAddress1.addListener(SWT.Modify, this);
		textAddress2.addListener(SWT.Modify, this);
		textAddressCity.addListener(SWT.Modify, this);
		textAddressState.addListener(SWT.Modify, this);
		textAddressZip.addListener(SWT.Modify, this);
	}
	
	/**
	 * Detaching before setText means that loading the next contact does not run handleEvent and
	 * copy its values into the previous contact.
	 */
	private void removeChangeListeners() {
		textFirstName.removeListener(SWT.Modify, this);
		textLastName.removeListener(SWT.Modify, this);
		textEmail.removeListener(SWT.Modify, this);
		textPhone.removeListener(SWT.Modify, this);
		textPager.removeListener(SWT.Modify, this);
		textCellular.removeListener(SWT.Modify, this);
		textFacsimile.removeListener(SWT.Modify, this);
		textAddress1.removeListener(SWT.Modify, this);
		textAddress2.removeListener(SWT.Modify, this);
		textAddressCity.removeListener(SWT.Modify, this);
		textAddressState.removeListener(SWT.Modify, this);
		textAddressZip.removeListener(SWT.Modify, this);
	}
	
	/**
	 * The selection is assumed to be structured; when zero or several elements are selected, the
	 * page keeps showing the last contact it loaded.
	 */
	public void selectionChanged(IFormPart part, ISelection selection) {
		IStructuredSelection ssel = (IStructuredSelection) selection;
		if (ssel.size() == 1)
			setFormInput(ssel.getFirstElement());
		
	}
 
	/**
	 * This is left empty because handleEvent already writes each edit into the contact as it
	 * happens, so nothing is pending to commit.
	 */
	public void commit(boolean onSave) {

	}

	public void setFocus() {
		textFirstName.setFocus();
		
	}

	public void dispose() {


	}

	/**
	 * Always reports clean, so this part never marks the managed form dirty by itself.
	 */
	public boolean isDirty() {

		return false;
	}

	public boolean isStale() {

		return false;
	}

	public void refresh() {

	}

	/**
	 * Input that is not a ContactPerson is refused with false and leaves the fields as they were.
	 */
	public boolean setFormInput(Object input) {
		if (input instanceof ContactPerson) {
			// Listeners are removed only when there is a previous input, because they are attached
			// only after the first contact has been loaded.
			if ( mform.getInput() != null ) {
				removeChangeListeners();
			}
			
			mform.setInput(input);
			textFirstName.setText(((ContactPerson) mform.getInput()).getFirstname());
			textLastName.setText(((ContactPerson) mform.getInput()).getLastname());
			textEmail.setText(((ContactPerson) mform.getInput()).getEmail());
			textPhone.setText(((ContactPerson) mform.getInput()).getPhone());
			
			textCellular.setText(((ContactPerson) mform.getInput()).getCellular());
			textPager.setText(((ContactPerson) mform.getInput()).getPager());
			textFacsimile.setText(((ContactPerson) mform.getInput()).getFax());
			
			textAddress1.setText(((ContactPerson) mform.getInput()).getAddress().getAddressLine1());
			textAddress2.setText(((ContactPerson) mform.getInput()).getAddress().getAddressLine2());
			
			textAddressCity.setText(((ContactPerson) mform.getInput()).getAddress().getCity());
			textAddressState.setText(((ContactPerson) mform.getInput()).getAddress().getState());
			textAddressZip.setText(((ContactPerson) mform.getInput()).getAddress().getZip());
			addChangeListeners();
			return true;
		}
		return false;
	}

	/**
	 * Runs on every text modification, so text pasted or cut with the mouse reaches here as well as
	 * typed text.
	 */
	public void handleEvent(Event event) {

		// navigation, function and modifier keys do not change the text
		switch ( event.keyCode ) {
		// A modification event carries no key code, so it falls through and saves the fields.
		case SWT.ALT:
		case SWT.ARROW_DOWN:
		case SWT.ARROW_LEFT:
		case SWT.ARROW_RIGHT:
		case SWT.ARROW_UP:
		case SWT.CAPS_LOCK:
		case SWT.COMMAND:
		case SWT.CONTROL:
		case SWT.END:
		case SWT.ESC:
		case SWT.F10:
		case SWT.F11:
		case SWT.F12:
		case SWT.F13:
		case SWT.F14:
		case SWT.F15:
		case SWT.F1:
		case SWT.F2:
		case SWT.F3:
		case SWT.F4:
		case SWT.F5:
		case SWT.F6:
		case SWT.F7:
		case SWT.F8:
		case SWT.F9:
		case SWT.HELP:
		case SWT.HOME:
		case SWT.INSERT:
		case SWT.KEYPAD_CR:
		case SWT.NUM_LOCK:
		case SWT.SCROLL_LOCK:
		case SWT.PAUSE:
		case SWT.BREAK:
		case SWT.PRINT_SCREEN:
		case SWT.PAGE_DOWN:
		case SWT.PAGE_UP:
		case SWT.SHIFT:
		case SWT.TAB:			
			return;
		} 
		
		// handleEvent is reached only after setFormInput has attached the listeners, by which
		// point the form input is the loaded ContactPerson.
		ContactPerson cp = (ContactPerson) mform.getInput();
	
		cp.setFirstname(textFirstName.getText());
		cp.setLastname(textLastName.getText());
		
		cp.setEmail(textEmail.getText());
		cp.setPhone(textPhone.getText());
		
		cp.setPager(textPager.getText());
		cp.setFax(textFacsimile.getText());
		cp.setCellular(textCellular.getText());
		
		// Each event builds a new Address from all five address fields and replaces the contact's
		// previous address object.
		cp.setAddress(
				new Address(textAddress1.getText(), 
						textAddress2.getText(), 
						textAddressCity.getText(), 
						textAddressState.getText(), 
						textAddressZip.getText()));
	

		// Listeners run only after every field has been written, so each one sees the complete
		// contact; each gets its own ChangeEvent whose source is the contact. For example, pasting
		// "Smith" into Last Name fires one Modify event, so each listener is called once with
		// lastname "Smith".
		for ( ChangeListener l : listeners ) {
			l.stateChanged(new ChangeEvent(cp));
		}
		

	}

}
