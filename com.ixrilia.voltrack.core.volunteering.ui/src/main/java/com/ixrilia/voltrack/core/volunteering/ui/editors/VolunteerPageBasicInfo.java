/*
 * Edits one Volunteer held in a VolunteerEditor's model: it builds a form of name, SSN, address
 * and contact fields plus a clickable photo, fills them from the volunteer, and writes them back
 * as they change. createFormContent lays out the widgets and ends in setContent, which loads the
 * values and only then attaches this page as the Modify listener of each text field. Each edit,
 * and each new photo, runs doChange, which rebuilds the volunteer's fields and Address from the
 * widgets and puts the volunteer back into the model. The chosen photo is tracked in pathImage
 * against pathOriginalImage, and doSave copies a changed photo into the plugin's state location
 * before the editor-level save.
 */
package com.ixrilia.voltrack.core.volunteering.ui.editors;

import com.ixrilia.voltrack.core.data.Address;
import com.ixrilia.voltrack.core.data.Volunteer;
import com.ixrilia.voltrack.core.volunteering.ui.Activator;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.jface.resource.ResourceManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.FormColors;
import org.eclipse.ui.forms.HyperlinkSettings;
import org.eclipse.ui.forms.IFormColors;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;

/**
 * Serves both as the page and as the single Listener shared by the fourteen text fields; its
 * handleEvent turns their events into doChange calls.
 */
public class VolunteerPageBasicInfo extends FormPage implements Listener{

	// Miscellaneous
	private FormToolkit toolkit = null;
	/**
	 * Set in createFormContent; its body is the parent of the name rows, the photo composite and
	 * both groups.
	 */
	private ScrolledForm form = null;
	
	// Labels
	private Label labelFirstName = null;
	private Label labelLastName = null;
	private Label labelSSN = null;
	
	// Text
	private Text textFirstName = null;
	private Text textLastName = null;
	private Text textSocialSecurityNumber = null;
	
	// Labels
	private Label labelMiddleName = null;
	
	// Text
	private Text textMiddleName = null;
	
	// Composites
	private Composite compositePhoto = null;
	
	// Buttons
	private Button buttonPhoto = null;

	// Labels
	private Label labelYSize = null;
	private Label labelXSize = null;
	
	// Groups
	private Group groupAddress = null;
	private Group groupContactInfo = null;
	
	// Address Labels
	private Label labelAddressLine1 = null;
	private Label labelAddressLine2 = null;
	private Label labelAddressCity = null;

	// Address Text
	private Text textAddressLine1 = null;
	private Text textAddressLine2 = null;
	private Text textAddressCity = null;
	
	// Address Labels
	private Label labelAddressState = null;

	// Address Text
	private Text textAddressState = null;
	
	// Address Labels
	private Label labelAddressZip = null;

	// Address Text
	private Text textAddressZip = null;
	
	// Contact Labels and Text
	private Label labelPhone = null;
	private Label labelPager = null;
	private Label labelEmail = null;
	private Text textEmail = null;
	private Text textPhone = null;
	private Text textPager = null;
	private Label labelCellular = null;
	private Label labelFax = null;
	private Text textCellular = null;
	private Text textFax = null;
	
	// Image path
	private IPath pathImage = null;
	// This image path is only to determine if the picture has changed when saved
	private IPath pathOriginalImage = null;
	
	public VolunteerPageBasicInfo(FormEditor editor) {
		// Registers with a fixed page id and the tab title shown by the editor.
		super(editor, "VolunteerPageBasicInfo", "Volunteer Information"); 
	}

	@Override
	protected void createFormContent(IManagedForm mform) {
	
		// Initialize the form and toolkit
		this.form = mform.getForm();
		// The toolkit creates most widgets below, so they take the form's look; the two Groups are
		// adapted to it afterwards.
		this.toolkit = mform.getToolkit();
		
		FormColors colors = this.toolkit.getColors();
		// gbg and bg feed the title gradient set below, which runs vertically from the plain
		// background to the toolbar color over the full height.
		Color gbg = colors.getColor(IFormColors.TB_BG);
		Color bg = colors.getBackground();
		this.toolkit.getHyperlinkGroup().setHyperlinkUnderlineMode(HyperlinkSettings.UNDERLINE_HOVER);
		
		// Set the title
		this.form.setText("Volunteer Information");

		// Initialize the section tool bar colors
		colors.initializeSectionToolBarColors();
				
		// Set up the form colors
		this.form.getForm().setTextBackground(new Color[] {bg, gbg }, new int[] { 100 }, true);
		this.form.getForm().setHeadColor(IFormColors.H_BOTTOM_KEYLINE2, colors.getColor(IFormColors.TB_BORDER));
		this.form.getForm().setSeparatorVisible(true);
		
		// Layout data for Middle name label
		GridData layoutMiddleNameLabel = new GridData();
		// Name labels align END so each caption sits against its field to the right.
		layoutMiddleNameLabel.horizontalAlignment = GridData.END;
		layoutMiddleNameLabel.verticalAlignment = GridData.CENTER;
		
		// Layout data for first name label
		GridData layoutFirstNameLabel = new GridData();
		layoutFirstNameLabel.horizontalAlignment = GridData.END;
		layoutFirstNameLabel.verticalAlignment = GridData.CENTER;
		
		// Layout data for last name label
		GridData layoutLastNameLabel = new GridData();
		layoutLastNameLabel.horizontalAlignment = GridData.END;
		layoutLastNameLabel.verticalAlignment = GridData.CENTER;
		
		// Layout data for ssn label
		GridData layoutSSNLabel = new GridData();
		layoutSSNLabel.horizontalAlignment = GridData.END;
		layoutSSNLabel.verticalAlignment = GridData.CENTER;
		
		// Layout data for ssn text
		GridData layoutSSNText = new GridData();
		layoutSSNText.horizontalAlignment = GridData.FILL;
		layoutSSNText.grabExcessHorizontalSpace = true;
		// A span of 3 plus the label's own column covers columns 1 to 4, the same width as the
		// First/Middle row beside the photo.
		layoutSSNText.horizontalSpan = 3;
		layoutSSNText.verticalAlignment = GridData.CENTER;
		
		// Layout data for last name text
		GridData layoutLastNameText = new GridData();
		layoutLastNameText.grabExcessHorizontalSpace = true;
		layoutLastNameText.verticalAlignment = GridData.CENTER;
		layoutLastNameText.horizontalSpan = 3;
		layoutLastNameText.horizontalAlignment = GridData.FILL;
		
		// Layout data for middle name text
		GridData layoutTextMiddleName = new GridData();
		layoutTextMiddleName.grabExcessHorizontalSpace = true;
		layoutTextMiddleName.verticalAlignment = GridData.CENTER;
		layoutTextMiddleName.horizontalAlignment = GridData.FILL;
		
		// Layout data for text first name
		GridData layoutTextFirstName = new GridData();
		layoutTextFirstName.horizontalAlignment = GridData.FILL;
		layoutTextFirstName.grabExcessHorizontalSpace = true;
		layoutTextFirstName.verticalAlignment = GridData.CENTER;

		GridLayout layoutBody = new GridLayout();
		// Five columns: four for label/field cells and the fifth for the photo. Row 1 is First
		// label, First text, Middle label, Middle text, photo; the Last Name and SSN rows each use
		// 1 + 3 = 4 cells and leave column 5 to the photo.
		layoutBody.numColumns = 5;

		labelFirstName = this.toolkit.createLabel(this.form.getBody(), "First Name");
		labelFirstName.setLayoutData(layoutFirstNameLabel);
		textFirstName = this.toolkit.createText(this.form.getBody(),"");
		textFirstName.setLayoutData(layoutTextFirstName);
		
		labelMiddleName = this.toolkit.createLabel(this.form.getBody(),"Middle Name");
		labelMiddleName.setLayoutData(layoutMiddleNameLabel);
		textMiddleName = this.toolkit.createText(this.form.getBody(), "");
		textMiddleName.setLayoutData(layoutTextMiddleName);

		// Called between Middle Name and Last Name so the composite lands in the fifth cell of the
		// first row; moving this call shifts every later cell.
		createCompositePhoto();
		
		labelLastName = this.toolkit.createLabel(this.form.getBody(), "Last Name");
		labelLastName.setLayoutData(layoutLastNameLabel);
		textLastName = this.toolkit.createText(this.form.getBody(), "");
		textLastName.setLayoutData(layoutLastNameText);
		
		labelSSN = this.toolkit.createLabel(this.form.getBody(), "SSN");
		labelSSN.setLayoutData(layoutSSNLabel);
		textSocialSecurityNumber = this.toolkit.createText(this.form.getBody(), "");
		textSocialSecurityNumber.setLayoutData(layoutSSNText);
		
		this.form.getBody().setLayout(layoutBody);
		
		// Each group spans 4 columns, filling the field columns of its own row while column 5
		// stays with the photo, whose vertical span of 6 covers these rows too.
		createGroupAddress();
		
		createGroupContactInfo();
		
		// Must come last, as it needs every text field and the photo button to exist.
		setContent();
	}

	private void createCompositePhoto() {
		// Layout data for Y Size Label
		GridData layoutYSizeLabel = new GridData();
		layoutYSizeLabel.horizontalAlignment = GridData.CENTER;
		layoutYSizeLabel.verticalAlignment = GridData.CENTER;
		
		// Layout data for X Size label
		GridData layoutXSizeLabel = new GridData();
		layoutXSizeLabel.horizontalAlignment = GridData.CENTER;
		layoutXSizeLabel.verticalAlignment = GridData.CENTER;
		
		// Layout data for button
		GridData layoutButton = new GridData();
		layoutButton.grabExcessHorizontalSpace = true;
		layoutButton.horizontalAlignment = GridData.FILL;
		layoutButton.verticalAlignment = GridData.FILL;
		layoutButton.grabExcessVerticalSpace = true;
				
		// Layout data for composite photo
		GridData layoutCompositePhoto = new GridData();
		// Spans 6 body rows, so column 5 of the rows below the first belongs to the photo and no
		// later widget is placed there.
		layoutCompositePhoto.verticalSpan = 6;
		layoutCompositePhoto.verticalAlignment = GridData.BEGINNING;
		layoutCompositePhoto.horizontalAlignment = GridData.CENTER;
		
		GridLayout layoutPhoto = new GridLayout();
		// Two columns with no margins or spacing give vertical ruler and photo on top, empty cell
		// and horizontal ruler below, so the rulers sit right against the photo's edges.
		layoutPhoto.numColumns = 2;
		layoutPhoto.verticalSpacing = 0;
		layoutPhoto.marginWidth = 0;
		layoutPhoto.marginHeight = 0;
		layoutPhoto.horizontalSpacing = 0;
		
		compositePhoto = this.toolkit.createComposite(this.form.getBody(),SWT.NONE);
		compositePhoto.setLayout(layoutPhoto);
		compositePhoto.setLayoutData(layoutCompositePhoto);
		// The ruler images go with the photo composite; the photo button disposes the image it shows.
		ResourceManager resources = new LocalResourceManager(JFaceResources.getResources(), compositePhoto);
		labelYSize = this.toolkit.createLabel(compositePhoto, "", SWT.CENTER);
		labelYSize.setLayoutData(layoutYSizeLabel);
		labelYSize.setImage(resources.create(Activator.getImageDescriptor("icons/custom/1.25InchVRuler.png")));
		
		buttonPhoto = this.toolkit.createButton(compositePhoto, "", SWT.FLAT);
		// The default photo comes from createImage, so this page owns it; the Dispose listener
		// frees whichever image the button holds at that moment, which after a change is the
		// newest one.
		buttonPhoto.setImage(Activator.getImageDescriptor("icons/custom/default_photo.png").createImage());
		buttonPhoto.addListener(SWT.Dispose, e -> buttonPhoto.getImage().dispose());
		buttonPhoto.setToolTipText("Click to set or change the image.");
		buttonPhoto.setLayoutData(layoutButton);
		// Empty cell below the vertical ruler
		new Label(compositePhoto, SWT.NONE);
		labelXSize = this.toolkit.createLabel(compositePhoto, "",SWT.CENTER);
		labelXSize.setLayoutData(layoutXSizeLabel);
		labelXSize.setImage(resources.create(Activator.getImageDescriptor("icons/custom/1InchHRuler.png")));
		
		// Establish the listener code
		this.buttonPhoto.addListener(SWT.MouseUp, new Listener() {

			public void handleEvent(Event event) {
				
				FileDialog dialog = new FileDialog(Display.getCurrent().getActiveShell());
				// The first pattern shows all files; the image patterns are further choices in the
				// dialog.
				dialog.setFilterExtensions(new String[] { "*.*", "*.png", "*.gif", "*.jpg", "*.bmp"});
				String selectedFile = dialog.open();
				// open returns null when the dialog is cancelled. In that case the path and image
				// stay as they were; so they do when the file is not an image that can be loaded.
				if (selectedFile != null) try {
					Image previous = buttonPhoto.getImage();
					// The new Image is built before the old one is freed: if the file can't be
					// loaded the constructor throws, the button keeps a live image and neither the
					// path nor the model changes.
					buttonPhoto.setImage(new Image(Display.getCurrent(), selectedFile));
					previous.dispose();
					// pathImage keeps the picked file's own location; doSave later copies the file
					// into the state location.
					pathImage = new Path(selectedFile);
					// doChange copies the text fields into the volunteer and re-adds it to the
					// model; the image path itself reaches the volunteer only in doSave.
					doChange();
				} catch (Exception ex) {
					MessageDialog.openWarning(Display.getCurrent().getActiveShell(), "Error Loading Image", "The chosen file could not be loaded as an image.  The photo stays as it was.");
				}
			}
		});
	}

	private void createGroupAddress() {
		// Address Layout 
		GridData layoutAddressLine1Label = new GridData();
		layoutAddressLine1Label.horizontalAlignment = GridData.END;
		layoutAddressLine1Label.verticalAlignment = GridData.CENTER;
		GridData layoutAddressLine2Label = new GridData();
		layoutAddressLine2Label.horizontalAlignment = GridData.END;
		layoutAddressLine2Label.verticalAlignment = GridData.CENTER;
		GridData layoutAddressCityLabel = new GridData();
		layoutAddressCityLabel.horizontalAlignment = GridData.END;
		layoutAddressCityLabel.verticalAlignment = GridData.CENTER;
		GridData layoutAddressStateLabel = new GridData();
		layoutAddressStateLabel.horizontalAlignment = GridData.END;
		layoutAddressStateLabel.verticalAlignment = GridData.CENTER;
		GridData layoutAddressPostalCodeLabel = new GridData();
		layoutAddressPostalCodeLabel.horizontalAlignment = GridData.END;
		layoutAddressPostalCodeLabel.verticalAlignment = GridData.CENTER;
		GridData layoutAddressState = new GridData();
		layoutAddressState.horizontalAlignment = GridData.FILL;
		layoutAddressState.verticalAlignment = GridData.CENTER;
		GridData layoutAddressPostalCode = new GridData();
		layoutAddressPostalCode.horizontalAlignment = GridData.FILL;
		layoutAddressPostalCode.verticalAlignment = GridData.CENTER;
		GridData layoutAddressCity = new GridData();
		layoutAddressCity.horizontalAlignment = GridData.FILL;
		layoutAddressCity.grabExcessHorizontalSpace = true;
		layoutAddressCity.verticalAlignment = GridData.CENTER;
		GridData layoutAddressLine2 = new GridData();
		layoutAddressLine2.horizontalAlignment = GridData.FILL;
		layoutAddressLine2.grabExcessHorizontalSpace = true;
		layoutAddressLine2.horizontalSpan = 5;
		layoutAddressLine2.verticalAlignment = GridData.CENTER;
		GridData layoutTextAddressLine1 = new GridData();
		layoutTextAddressLine1.horizontalAlignment = GridData.FILL;
		layoutTextAddressLine1.grabExcessHorizontalSpace = true;
		layoutTextAddressLine1.horizontalSpan = 5;
		layoutTextAddressLine1.verticalAlignment = GridData.CENTER;
		
		GridLayout layoutGroupAddress = new GridLayout();
		// Six columns: the Street 1 and Street 2 rows are 1 label + 5 text cells each, and the
		// last row holds the City, State and Postal Code pairs, 3 × 2 = 6 cells.
		layoutGroupAddress.numColumns = 6;
		
		GridData layoutGroupAddressData = new GridData();
		layoutGroupAddressData.grabExcessHorizontalSpace = true;
		layoutGroupAddressData.verticalAlignment = GridData.CENTER;
		layoutGroupAddressData.horizontalSpan = 4;
		layoutGroupAddressData.horizontalAlignment = GridData.FILL;
		
		this.groupAddress = new Group(this.form.getBody(),SWT.NONE);
		this.groupAddress.setText("Address");
		this.groupAddress.setLayout(layoutGroupAddress);
		this.groupAddress.setLayoutData(layoutGroupAddressData);
		// The Group was made with plain SWT, so adapt gives it the toolkit's colors like the
		// widgets created through the toolkit.
		this.toolkit.adapt(groupAddress);
		
		labelAddressLine1 = this.toolkit.createLabel(this.groupAddress, "Street 1");
		labelAddressLine1.setLayoutData(layoutAddressLine1Label);
		textAddressLine1 = this.toolkit.createText(this.groupAddress, "");
		textAddressLine1.setLayoutData(layoutTextAddressLine1);
		
		labelAddressLine2 = this.toolkit.createLabel(this.groupAddress,"Street 2");
		labelAddressLine2.setLayoutData(layoutAddressLine2Label);
		textAddressLine2 = this.toolkit.createText(this.groupAddress,"");
		textAddressLine2.setLayoutData(layoutAddressLine2);

		labelAddressCity = this.toolkit.createLabel(this.groupAddress, "City");
		labelAddressCity.setLayoutData(layoutAddressCityLabel);
		textAddressCity = this.toolkit.createText(this.groupAddress, "");
		textAddressCity.setLayoutData(layoutAddressCity);
		
		labelAddressState = this.toolkit.createLabel(this.groupAddress, "State");
		labelAddressState.setLayoutData(layoutAddressStateLabel);
		textAddressState = this.toolkit.createText(this.groupAddress, "");
		textAddressState.setLayoutData(layoutAddressState);
		
		labelAddressZip = this.toolkit.createLabel(this.groupAddress, "Postal Code");
		labelAddressZip.setLayoutData(layoutAddressPostalCodeLabel);
		textAddressZip = this.toolkit.createText(this.groupAddress, "");
		textAddressZip.setLayoutData(layoutAddressPostalCode);
	}

	private void createGroupContactInfo() {
		GridData layoutCellularLabel = new GridData();
		layoutCellularLabel.horizontalAlignment = GridData.FILL;
		layoutCellularLabel.verticalAlignment = GridData.CENTER;
		GridData layoutFaxLabel = new GridData();
		layoutFaxLabel.horizontalAlignment = GridData.FILL;
		layoutFaxLabel.verticalAlignment = GridData.CENTER;
		GridData layoutPagerLabel = new GridData();
		layoutPagerLabel.horizontalAlignment = GridData.FILL;
		layoutPagerLabel.verticalAlignment = GridData.CENTER;
		GridData layoutPhoneLabel = new GridData();
		layoutPhoneLabel.horizontalAlignment = GridData.END;
		layoutPhoneLabel.verticalAlignment = GridData.CENTER;
		GridData layoutEmailLabel = new GridData();
		layoutEmailLabel.horizontalAlignment = GridData.END;
		layoutEmailLabel.verticalAlignment = GridData.CENTER;
		GridData layoutTextPager = new GridData();
		layoutTextPager.grabExcessHorizontalSpace = true;
		layoutTextPager.verticalAlignment = GridData.CENTER;
		layoutTextPager.horizontalAlignment = GridData.FILL;
		GridData layoutTextFax = new GridData();
		layoutTextFax.grabExcessHorizontalSpace = true;
		layoutTextFax.verticalAlignment = GridData.CENTER;
		layoutTextFax.horizontalAlignment = GridData.FILL;
		GridData layoutTextCellular = new GridData();
		layoutTextCellular.grabExcessHorizontalSpace = true;
		layoutTextCellular.verticalAlignment = GridData.CENTER;
		layoutTextCellular.horizontalAlignment = GridData.FILL;
		GridData layoutTextPhone = new GridData();
		layoutTextPhone.horizontalAlignment = GridData.FILL;
		layoutTextPhone.grabExcessHorizontalSpace = true;
		layoutTextPhone.verticalAlignment = GridData.CENTER;
		GridData layoutTextEmail = new GridData();
		// Email's span of 3 plus its label fills one row of the four-column group; the
		// Phone/Cellular and Pager/Fax pairs each fill a row of 4.
		layoutTextEmail.horizontalSpan = 3;
		layoutTextEmail.horizontalAlignment = GridData.FILL;
		layoutTextEmail.verticalAlignment = GridData.CENTER;
		layoutTextEmail.grabExcessHorizontalSpace = true;
		GridLayout layoutContactInfo = new GridLayout();
		layoutContactInfo.numColumns = 4;
		
		GridData layoutGroupContactInfo = new GridData();
		layoutGroupContactInfo.horizontalAlignment = GridData.FILL;
		layoutGroupContactInfo.grabExcessHorizontalSpace = true;
		layoutGroupContactInfo.horizontalSpan = 4;
		layoutGroupContactInfo.verticalAlignment = GridData.CENTER;
		
		this.groupContactInfo = new Group(this.form.getBody(), SWT.NONE);
		this.groupContactInfo.setText("Contact Information");
		this.groupContactInfo.setLayout(layoutContactInfo);
		this.groupContactInfo.setLayoutData(layoutGroupContactInfo);
		this.toolkit.adapt(groupContactInfo);
		
		labelEmail = this.toolkit.createLabel(this.groupContactInfo, "Email");
		labelEmail.setLayoutData(layoutEmailLabel);
		textEmail = this.toolkit.createText(this.groupContactInfo, "");
		textEmail.setLayoutData(layoutTextEmail);
		
		labelPhone = this.toolkit.createLabel(this.groupContactInfo, "Phone");
		labelPhone.setLayoutData(layoutPhoneLabel);
		textPhone = this.toolkit.createText(this.groupContactInfo, "");
		textPhone.setLayoutData(layoutTextPhone);
		
		labelCellular = this.toolkit.createLabel(this.groupContactInfo, "Cellular");
		labelCellular.setLayoutData(layoutCellularLabel);
		textCellular = this.toolkit.createText(this.groupContactInfo, "");
		textCellular.setLayoutData(layoutTextCellular);
		
		labelPager = this.toolkit.createLabel(this.groupContactInfo, "Pager");
		labelPager.setLayoutData(layoutPagerLabel);
		textPager = this.toolkit.createText(this.groupContactInfo, "");
		textPager.setLayoutData(layoutTextPager);
		
		labelFax = this.toolkit.createLabel(this.groupContactInfo, "Facsimile");
		labelFax.setLayoutData(layoutFaxLabel);
		textFax = this.toolkit.createText(this.groupContactInfo, "");
		textFax.setLayoutData(layoutTextFax);
	}
	
	private void setContent() 
	{
		// Returns without filling when the model holds no volunteer or the widgets are not built
		// yet; in either case no change listeners are attached.
		if (getVolunteer() == null || this.textLastName == null)
			return;
		
		textFirstName.setText(getVolunteer().getFirstname());
		textMiddleName.setText(getVolunteer().getMiddlename());
		textLastName.setText(getVolunteer().getLastname());
		textSocialSecurityNumber.setText(getVolunteer().getSocialSecurityNumber());
		
		// getAddress must return an Address here; each part goes to its own field, and doChange
		// later builds a new Address from them.
		textAddressLine1.setText(getVolunteer().getAddress().getAddressLine1());
		textAddressLine2.setText(getVolunteer().getAddress().getAddressLine2());
		textAddressCity.setText(getVolunteer().getAddress().getCity());
		textAddressState.setText(getVolunteer().getAddress().getState());
		textAddressZip.setText(getVolunteer().getAddress().getZip());
		
		textPhone.setText(getVolunteer().getPhone());
		textPager.setText(getVolunteer().getPager());
		textCellular.setText(getVolunteer().getCellular());
		textFax.setText(getVolunteer().getFax());
		textEmail.setText(getVolunteer().getEmail());
		
		pathImage = new Path(getVolunteer().getImagePath());
		// A separate Path from the same text, so doSave can tell by equals whether the photo
		// changed since loading.
		pathOriginalImage = new Path(pathImage.toString());
		// An empty stored path keeps the default photo set in createCompositePhoto.
		if (pathImage != null && pathImage.isEmpty() == false) {
			try {
				Image defaultPhoto = buttonPhoto.getImage();
				// Same order as in the click handler: the stored file is loaded first, and the
				// default image is freed only once the button holds the new one.
				buttonPhoto.setImage(new Image(Display.getCurrent(), pathImage.toString()));
				defaultPhoto.dispose();
			} catch (Exception ex) {
				MessageDialog.openWarning(
						Display.getCurrent().getActiveShell(), 
						"Error Loading Image", 
						"An error occurred while loading the image.  This happens if something happen to the storage area or someone deleted the file.  The image will be reset.");
				// The reset path differs from pathOriginalImage, so the next doSave takes its else
				// branch and stores the empty path in the volunteer. Example: the stored path
				// names a deleted file; the warning shows, the default photo stays, and saving
				// clears the volunteer's image path. This doChange runs before any listener is
				// attached.
				pathImage = new Path("");
				doChange();
			}
		}

		// Listeners are attached only after every setText above, since setText fires Modify;
		// attached earlier, loading would run doChange once per field.
		establishChangeListeners();
	}

	private void establishChangeListeners() {
		textFirstName.addListener(SWT.Modify, this);
		textMiddleName.addListener(SWT.Modify, this);
		textLastName.addListener(SWT.Modify, this);
		textSocialSecurityNumber.addListener(SWT.Modify, this);
		textAddressLine1.addListener(SWT.Modify, this);
		textAddressLine2.addListener(SWT.Modify, this);
		textAddressCity.addListener(SWT.Modify, this);
		textAddressState.addListener(SWT.Modify, this);
		textAddressZip.addListener(SWT.Modify, this);
		textEmail.addListener(SWT.Modify, this);
		textPhone.addListener(SWT.Modify, this);
		textFax.addListener(SWT.Modify, this);
		textCellular.addListener(SWT.Modify, this);
		textPager.addListener(SWT.Modify, this);
	}
	
	/**
	 * The volunteer lives in the owning VolunteerEditor's model under VolunteerEditor.VOLUNTEER_KEY.
	 * This page only works inside a VolunteerEditor, because of the cast.
	 */
	public Volunteer getVolunteer(){
		return (Volunteer)((VolunteerEditor)this.getEditor()).getModel().get(
						VolunteerEditor.VOLUNTEER_KEY);
	}

	public void doSave(IProgressMonitor monitor) {
		// Copies only when a non-empty path was chosen that differs from the loaded one; an
		// unchanged photo is not copied again.
		if (this.pathImage != null && this.pathImage.isEmpty() == false && !pathImage.equals(pathOriginalImage)) {
			String fileExtension = pathImage.getFileExtension();
			IPath newFilePath = Activator.getDefault().getStateLocation();
			newFilePath = newFilePath.addTrailingSeparator();
			newFilePath = newFilePath.append(Integer.toString(this.getVolunteer().getID()));
			// The target is the state location, a separator, the volunteer ID and the picked
			// file's extension, or gif when it has none. Example: ID 42 with C:/pics/me.png gives
			// <state>/42.png, and a file named photo gives <state>/42.gif. A later save with the
			// same ID and extension writes over that file.
			newFilePath = newFilePath.addFileExtension(fileExtension == null ? "gif" : fileExtension);
			FileInputStream inStream = null;
			FileOutputStream outStream = null;
			try {
				inStream = new FileInputStream(pathImage.toFile());
				outStream = new FileOutputStream(newFilePath.toFile());
				int value;
				// Copies one byte per read call until read returns -1 at the end of the file.
				while ((value = inStream.read()) != (-1)) {
					outStream.write(value);
				}

				// The volunteer's image path moves to the stored copy only after every byte is
				// written. If opening or copying throws, the path keeps its earlier value, a copy
				// begun is removed and the user is told.
				getVolunteer().setImagePath(newFilePath.toString());
			} 
			catch (Exception ex) {
				// the copy begun is closed first, as an open file can't be deleted everywhere
				if (outStream != null) {
					try {
						outStream.close();
					} catch (IOException exc) {
					}
					// Only a target that was opened is deleted, so failing to open the source
					// leaves an earlier stored copy with that name in place.
					newFilePath.toFile().delete();
				}
				MessageDialog.openError(Display.getCurrent().getActiveShell(), "Error Saving Image", "The photo could not be copied into the storage area, so it was not saved.  Please choose it again.");
			} 
			finally {
				// Both streams are closed here whatever happened, and close errors are swallowed.
				if (inStream != null)
					try {
						inStream.close();
					} catch (IOException exc) {
					}
				if (outStream != null)
					try {
						outStream.close();
					} catch (IOException exc) {
					}
			}			
		} else if(pathImage.equals(pathOriginalImage) == false) {
			// Reached when the path is empty or unchanged; only an empty path that differs from
			// the loaded one is written, which clears the stored photo after setContent reset it.
			getVolunteer().setImagePath(pathImage.toString());
		}

		// The volunteer's image path is settled before the editor-level save runs.
		super.doSave(monitor);
	}

	/**
	 * Shared handler of the fourteen text fields. The listed key codes return with no effect; any
	 * other code, zero included, runs doChange.
	 */
	public void handleEvent(Event event) 
	{
		switch(event.keyCode)
		{
		case SWT.TAB:
		case SWT.ESC:
		case SWT.ALT:
		case SWT.SHIFT:
		case SWT.CONTROL:
		case SWT.COMMAND:
		case SWT.ARROW_UP:
		case SWT.ARROW_DOWN:
		case SWT.ARROW_LEFT:
		case SWT.ARROW_RIGHT:
		case SWT.PAGE_UP:
		case SWT.PAGE_DOWN:
		case SWT.HOME:
		case SWT.END:
		case SWT.INSERT:
		case SWT.F1:
		case SWT.F2:
		case SWT.F3:
		case SWT.F4:
		case SWT.F5:
		case SWT.F6:
		case SWT.F7:
		case SWT.F8:
		case SWT.F9:
		case SWT.F10:
		case SWT.F11:
		case SWT.F12:
		case SWT.F13:
		case SWT.F14:
		case SWT.F15:
		case SWT.KEYPAD_CR:
		case SWT.HELP:
		case SWT.CAPS_LOCK:
		case SWT.NUM_LOCK:
		case SWT.SCROLL_LOCK:
		case SWT.PAUSE:
		case SWT.BREAK:
		case SWT.PRINT_SCREEN:
			return;
		default:
			{
				doChange();
				return;
			}
		}
	}

	/**
	 * This copies every text field into the volunteer and re-stores it in the editor model under
	 * the same key that getVolunteer reads.
	 */
	private void doChange()
	{
		// Read fresh from the model each time, so the object setContent read is updated in place
		// and then re-added under the same key.
		Volunteer v = getVolunteer();
		
		v.setFirstname(textFirstName.getText());
		v.setMiddlename( textMiddleName.getText());
		v.setLastname(textLastName.getText());
		
		v.setSocialSecurityNumber(textSocialSecurityNumber.getText());
		
		v.setPhone(textPhone.getText());
		v.setPager(textPager.getText());
		v.setFax(textFax.getText());
		v.setCellular(textCellular.getText());
		v.setEmail(textEmail.getText());
		
		// A new Address is built from the five fields on every call rather than editing the old
		// one.
		v.setAddress(new Address(textAddressLine1.getText(), textAddressLine2.getText(), 
									textAddressCity.getText(),textAddressState.getText(),
									textAddressZip.getText()));
		((VolunteerEditor)this.getEditor()).getModel().add(
				VolunteerEditor.VOLUNTEER_KEY,v,true);
	}
}
