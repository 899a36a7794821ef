/*
 * Builds an editor page that shows one Agency in form fields and writes each edit straight back
 * into the editor's model. createFormContent lays out a name field and two collapsible sections,
 * Address and Contact Information, and then calls setContent. setContent fills the nine text
 * fields from the agency stored under AgencyEditor.AGENCY_KEY, and only after that registers this
 * page as the listener on those fields. From then on, modifyText rebuilds the agency from all nine
 * fields on each change and stores it back under the same key, so the model entry is the state the
 * page and the editor share.
 */
package com.ixrilia.voltrack.core.agency.ui.editors;

import com.ixrilia.voltrack.core.data.Address;
import com.ixrilia.voltrack.core.data.Agency;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.FormColors;
import org.eclipse.ui.forms.HyperlinkGroup;
import org.eclipse.ui.forms.IFormColors;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.events.ExpansionAdapter;
import org.eclipse.ui.forms.events.ExpansionEvent;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;

/**
 * The page is the modify listener for its own text fields, so every field change runs modifyText.
 */
public class AgencyPageData extends FormPage 
	implements ModifyListener{

	/**
	 * These widget fields stay null until createFormContent runs, and setContent uses textName to
	 * tell whether the widgets exist yet.
	 */
	protected Text textName;

	protected Text textAddressLine1;
	protected Text textAddressLine2;
	
	protected Text textAddressCity;
	protected Text textAddressState;
	protected Text textAddressZip;
	
	protected Text textPhone;
	protected Text textFax;
	protected Text textWebSite;
	
	/**
	 * This passes the page id and tab title to FormPage, which creates no widgets until the form
	 * framework calls createFormContent.
	 */
	public AgencyPageData(FormEditor editor) {
		super(editor, "AgencyPageData", "Agency Information");

	}

	protected void createFormContent(IManagedForm managedForm) {

		ScrolledForm form = managedForm.getForm();
		FormToolkit toolkit = managedForm.getToolkit();

		// Set Title, Even though its title is the same as with FormPage
		// we can make it bold, banner or leave it as plain text
		FormColors colors = toolkit.getColors();
		Color toolBarBackground = colors.getColor(IFormColors.TB_BG);
		Color bg = colors.getBackground();
		// Hyperlinks in this toolkit are underlined only while the mouse hovers over them.
		toolkit.getHyperlinkGroup().setHyperlinkUnderlineMode(
				HyperlinkGroup.UNDERLINE_HOVER);

		form.setText("Agency Information");

		colors.initializeSectionToolBarColors();
		// The header is painted as a vertical gradient from the plain background to the toolbar
		// background over 100 percent of its height.
		form.getForm().setTextBackground(new Color[] { bg, toolBarBackground },
				new int[] { 100 }, true);

		form.getForm().setHeadColor(IFormColors.H_BOTTOM_KEYLINE2,
				colors.getColor(IFormColors.TB_BORDER));
		form.getForm().setSeparatorVisible(true);

		TableWrapLayout layout = new TableWrapLayout();
		// The body has two columns: the Name label in the first and its text in the second, while
		// each section uses colspan 2 to span the full width.
		form.getBody().setLayout(layout);

		layout.numColumns = 2;
		TableWrapData td = new TableWrapData();
		td.colspan = 2;

		// General Information
		toolkit.createLabel(form.getBody(), "Name:");
		textName = toolkit.createText(form.getBody(), "");
		td = new TableWrapData(TableWrapData.FILL_GRAB);
		textName.setLayoutData(td);

		
		
		
		
		Section section;
		section = toolkit.createSection(form.getBody(),
				Section.DESCRIPTION | Section.TITLE_BAR | Section.TWISTIE
						| Section.EXPANDED | Section.CLIENT_INDENT);
		td = new TableWrapData(TableWrapData.FILL);
		td.colspan = 2;
		section.setLayoutData(td);
		// Collapsing or expanding a section changes its height, so reflow(true) recomputes the
		// scrolled form's layout and scroll bars; without it the old space would stay.
		section.addExpansionListener(new ExpansionAdapter() {
			public void expansionStateChanged(ExpansionEvent e) {
				form.reflow(true);
			}
		});
		section.setText("Address");
		section.setDescription("This is the full address of where this agency is located.");
		Composite sectionAddressClient = toolkit.createComposite(section);
		TableWrapLayout addressLayout = new TableWrapLayout();
		sectionAddressClient.setLayout(addressLayout);
		// With six columns, each street line is a label plus a text spanning 5 cells, which fills
		// one row (1 + 5 = 6); City, State and Postal Code each take a label and a text (3 × 2 =
		// 6) and share the third row.
		addressLayout.numColumns = 6;
		// Only City uses FILL_GRAB on the shared row, so it takes the spare width while State and
		// Postal Code just fill their own cells.
		TableWrapData addressTD = new TableWrapData(TableWrapData.FILL_GRAB);
		addressTD.colspan = 5;
		toolkit.createLabel(sectionAddressClient, "Street Address 1:");
		textAddressLine1 = toolkit.createText(sectionAddressClient, "");
		textAddressLine1.setLayoutData(addressTD);
		section.setClient(sectionAddressClient);

		addressTD = new TableWrapData(TableWrapData.FILL_GRAB);
		addressTD.colspan = 5;
		toolkit.createLabel(sectionAddressClient, "Street Address 2:");
		textAddressLine2 = toolkit.createText(sectionAddressClient, "");
		textAddressLine2.setLayoutData(addressTD);
		section.setClient(sectionAddressClient);

		

		addressTD = new TableWrapData(TableWrapData.FILL_GRAB);
		toolkit.createLabel(sectionAddressClient, "City:");
		textAddressCity = toolkit.createText(sectionAddressClient, "");
		textAddressCity.setLayoutData(addressTD);
		section.setClient(sectionAddressClient);
		
		addressTD = new TableWrapData(TableWrapData.FILL);
		toolkit.createLabel(sectionAddressClient, "State:");
		textAddressState = toolkit.createText(sectionAddressClient, "");
		textAddressState.setLayoutData(addressTD);
		section.setClient(sectionAddressClient);
		
		addressTD = new TableWrapData(TableWrapData.FILL);
		toolkit.createLabel(sectionAddressClient, "Postal Code:");
		textAddressZip = toolkit.createText(sectionAddressClient, "");
		textAddressZip.setLayoutData(addressTD);
		section.setClient(sectionAddressClient);

		
		//CONTACT INFORMATION
		
		section = toolkit.createSection(form.getBody(),
				Section.DESCRIPTION | Section.TITLE_BAR | Section.TWISTIE
						| Section.EXPANDED | Section.CLIENT_INDENT);
		td = new TableWrapData(TableWrapData.FILL);
		td.colspan = 2;
		section.setLayoutData(td);
		section.addExpansionListener(new ExpansionAdapter() {
			public void expansionStateChanged(ExpansionEvent e) {
				form.reflow(true);
			}
		});

		section.setText("Contact Information");
		section.setDescription("This provides the information to contact the agency.");
		Composite sectionContactClient = toolkit.createComposite(section);
		TableWrapLayout contactLayout = new TableWrapLayout();
		sectionContactClient.setLayout(contactLayout);
		// With four columns, Phone and Facsimile each take a label and a text and fill the first
		// row (2 + 2); Web Site is a label plus a text spanning 3 cells, which fills the second
		// row.
		contactLayout.numColumns = 4;
		TableWrapData contactTD = new TableWrapData(TableWrapData.FILL_GRAB);
		toolkit.createLabel(sectionContactClient, "Phone:");
		textPhone = toolkit.createText(sectionContactClient, "");
		textPhone.setLayoutData(contactTD);
		section.setClient(sectionContactClient);
		
		contactTD = new TableWrapData(TableWrapData.FILL_GRAB);
		toolkit.createLabel(sectionContactClient, "Facsimile:");
		textFax = toolkit.createText(sectionContactClient, "");
		textFax.setLayoutData(contactTD);
		section.setClient(sectionContactClient);
		
		contactTD = new TableWrapData(TableWrapData.FILL_GRAB);
		contactTD.colspan = 3;
		toolkit.createLabel(sectionContactClient, "Web Site:");
		textWebSite = toolkit.createText(sectionContactClient, "");
		textWebSite.setLayoutData(contactTD);
		section.setClient(sectionContactClient);
		
		// The fields are filled only after every widget exists, because setContent writes to all
		// nine of them.
		setContent();
	}

	/**
	 * Returns early when the model has no agency or the widgets are not built yet; in that case no
	 * listener is attached, so modifyText never runs on a missing agency. The texts are set before
	 * establishChangeListeners, so loading values does not trigger modifyText and write them back.
	 */
	private void setContent() {

		if ( getAgency() == null || textName == null ) {
			return;
		}
		
		textName.setText(getAgency().getName());
		
		textAddressLine1.setText(getAgency().getAddress().getAddressLine1());
		textAddressLine2.setText(getAgency().getAddress().getAddressLine2());
		
		textAddressCity.setText(getAgency().getAddress().getCity());
		textAddressState.setText(getAgency().getAddress().getState());
		textAddressZip.setText(getAgency().getAddress().getZip());
		
		textPhone.setText(getAgency().getPhone());
		textFax.setText(getAgency().getFax());
		textWebSite.setText(getAgency().getWeb());
		
		establishChangeListeners();
		
	}
	
	private void establishChangeListeners() {
		textName.addModifyListener(this);
		
		textAddressLine1.addModifyListener(this);
		textAddressLine2.addModifyListener(this);
		
		textAddressCity.addModifyListener(this);
		textAddressState.addModifyListener(this);
		textAddressZip.addModifyListener(this);
		
		textPhone.addModifyListener(this);
		textFax.addModifyListener(this);
		textWebSite.addModifyListener(this);
		
	}
	
	/**
	 * Reads the agency from the editor's model on every call instead of caching it, so callers
	 * always see whatever AGENCY_KEY holds now; the cast fails with ClassCastException if the
	 * editor is not an AgencyEditor.
	 */
	public Agency getAgency() {
		return (Agency) ((AgencyEditor) getEditor()).getModel().get(AgencyEditor.AGENCY_KEY);
	}
	
	public void doSave(IProgressMonitor monitor) {
		super.doSave(monitor);

	}

	/**
	 * Whichever field changed, all nine are copied, so the agency always matches the whole form,
	 * and a new Address replaces the old one each time. The updated agency is then stored back
	 * under AGENCY_KEY. For example, typing "Ab" into City runs this twice, first building an
	 * Address with city "A" and then one with "Ab".
	 */
	public void modifyText(ModifyEvent e) {
		Agency agency = getAgency();
		agency.setName(textName.getText());
		agency.setPhone(textPhone.getText());
		agency.setFax(textFax.getText());
		agency.setWeb(textWebSite.getText());
		
		agency.setAddress(new Address(
				textAddressLine1.getText(),
				textAddressLine2.getText(),
				textAddressCity.getText(),
				textAddressState.getText(),
				textAddressZip.getText()
		));
		
		((AgencyEditor) getEditor()).getModel().add(AgencyEditor.AGENCY_KEY, agency, true);
	
	}

	
	
}
