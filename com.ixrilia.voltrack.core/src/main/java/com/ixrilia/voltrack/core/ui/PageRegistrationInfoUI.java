/*
 * Builds the license registration form and stores the resulting license or demo record.
 * validateData reports the first problem with the typed fields, or null. saveData works from the
 * PurchasedModule it is given, not from the fields. With encrypted text, the module is parsed and
 * each module item updates or adds a plugin record. Without it, a 15-day demo record is added. A
 * failed parse leaves a message in errorResult for the caller to read and clear.
 */
package com.ixrilia.voltrack.core.ui;

import com.ixrilia.licenser.common.ModuleItem;
import com.ixrilia.licenser.common.PurchasedModule;
import com.ixrilia.licenser.common.Version;
import com.ixrilia.licenser.common.VersionRange;
import com.ixrilia.voltrack.core.Activator;
import com.ixrilia.voltrack.core.ModelMapper;
import com.ixrilia.voltrack.core.collection.VTPlugins;
import com.ixrilia.voltrack.core.data.VTPlugin;
import com.ixrilia.voltrack.core.utilities.FormatterHelpers;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.browser.IWebBrowser;
import org.eclipse.ui.browser.IWorkbenchBrowserSupport;

public class PageRegistrationInfoUI extends Composite {
	
	public static final String PREFERENCE_KEY_RDL = "CONTROL_RPL";
	private Label labelFirstname = null;
	protected Text textFirstname = null;
	private Label labelLastname = null;
	protected Text textLastname = null;
	private Label labelEmail = null;
	protected Text textEmail = null;
	private Label labelCompany = null;
	protected Text textCompany = null;
	private Label labeDataText = null;
	protected Text textAreaDataText = null;
	private Link linkPurchase = null;
	/**
	 * Empty string means no error. Only a failed parse in saveData sets it, and clearErrorResult
	 * resets it.
	 */
	private String errorResult = "";
	
	public PageRegistrationInfoUI(Composite parent, int style) {
		super(parent, style);
		initialize();
	}

	private void initialize() {
		this.setSize(new Point(550, 400));
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.END;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.horizontalSpan = 2;
		gridData11.verticalAlignment = GridData.CENTER;
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.horizontalSpan = 2;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.verticalAlignment = GridData.CENTER;
		GridData gridData8 = new GridData();
		gridData8.horizontalSpan = 4;
		gridData8.horizontalAlignment = GridData.FILL;
		gridData8.verticalAlignment = GridData.FILL;
		gridData8.grabExcessVerticalSpace = true;
		gridData8.grabExcessHorizontalSpace = true;
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.END;
		gridData7.verticalAlignment = GridData.CENTER;
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.END;
		gridData6.verticalAlignment = GridData.CENTER;
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.END;
		gridData5.verticalAlignment = GridData.CENTER;
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.END;
		gridData4.verticalAlignment = GridData.CENTER;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.horizontalSpan = 3;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.verticalAlignment = GridData.CENTER;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.horizontalSpan = 3;
		gridData2.verticalAlignment = GridData.CENTER;
		GridData gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.CENTER;
		gridData1.horizontalAlignment = GridData.FILL;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.CENTER;
		// Controls fill the four-column grid in creation order. Row one holds both name pairs.
		// Email and company each take a label plus a three-column field. The License Text label
		// and the link span two columns each. The text area spans all four and takes the spare
		// height. Reordering controls shifts every later cell.
		labelFirstname = new Label(this, SWT.NONE);
		labelFirstname.setText("First Name:");
		labelFirstname.setLayoutData(gridData6);
		textFirstname = new Text(this, SWT.BORDER);
		textFirstname.setLayoutData(gridData);
		labelLastname = new Label(this, SWT.NONE);
		labelLastname.setText("Last Name:");
		labelLastname.setLayoutData(gridData7);
		textLastname = new Text(this, SWT.BORDER);
		textLastname.setLayoutData(gridData1);
		labelEmail = new Label(this, SWT.NONE);
		labelEmail.setText("Email:");
		labelEmail.setLayoutData(gridData5);
		textEmail = new Text(this, SWT.BORDER);
		textEmail.setLayoutData(gridData2);
		labelCompany = new Label(this, SWT.NONE);
		labelCompany.setText("Company:");
		labelCompany.setLayoutData(gridData4);
		textCompany = new Text(this, SWT.BORDER);
		textCompany.setLayoutData(gridData3);
		labeDataText = new Label(this, SWT.NONE);
		labeDataText.setText("License Text:");
		labeDataText.setLayoutData(gridData9);
		linkPurchase = new Link(this, SWT.NONE);
		linkPurchase.setText("<a>Purchase License</a>");
		linkPurchase.setLayoutData(gridData11);
		// When no workbench is running, getWorkbench throws IllegalStateException and workbench
		// stays null, so Program.launch hands the address to the operating system's default
		// handler. Otherwise the workbench browser support opens it in a browser with the ID
		// PurchaseLicense.
		linkPurchase.addListener(SWT.Selection, new Listener() {
		      public void handleEvent(Event e) {
		        String linkText = "https://order.kagi.com/cgi-bin/store.cgi?storeID=YOUR_STORE_ID";
		        URL url = null;
		        try {
		          url = new URL(linkText);
		        } catch (MalformedURLException urlEx) {
		        }

		        IWorkbench workbench = null;
		        try {
		          workbench = PlatformUI.getWorkbench();
		        } catch (IllegalStateException ise) {
		        }

		        if (workbench == null) {
		          Program.launch(linkText);
		        }
		        else {
		          IWorkbenchBrowserSupport browserSupport = workbench.getBrowserSupport();
		          try {
		            IWebBrowser browser = browserSupport
		                .createBrowser("PurchaseLicense");
		            browser.openURL(url);
		          }
		          catch (PartInitException ex) {
		          }
		        }
		      }
		    });
		// Multi-line wrapping area for the pasted license text. gridData8 lets it fill all four
		// columns and the remaining height.
		textAreaDataText = new Text(this, SWT.WRAP | SWT.MULTI | SWT.V_SCROLL);
		textAreaDataText.setLayoutData(gridData8);
		// Set after the children are created. numColumns must stay 4 for the spans above to add up
		// per row.
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 4;
		this.setLayout(gridLayout);
	}

	/**
	 * If we have the data correct, lets save it to our DB and use it
	 */
	public boolean saveData(PurchasedModule formData) {
		boolean result = false;
		// Only a non-null module with non-empty encrypted text takes the license path. Null or
		// empty input falls through to creating a demo record.
		if(formData != null && formData.getEncryptedText() != null && formData.getEncryptedText().length() > 0) {
			ModelMapper mm = new ModelMapper();
			// A null result from parse ends the call with false and a message in errorResult.
			formData = mm.parse(formData);
			if(formData != null) {
				for(ModuleItem pi : formData.getPluginList()) {
					// A fresh plugin set is created for each call. This one supplies the stored
					// records for the item's plugin ID.
					List<VTPlugin> oldPlugins = VTPlugins.createPluginSet().getPlugins(pi.getPluginID());
					// transform our data to our bean type
					VTPlugin newPlugin = new VTPlugin(-1, pi.getPluginID(), pi.getVersionRange(), formData
							.getFirstName(), formData.getLastName(), formData.getEmail(), formData.getCompany(),
							formData.getAddress(), 0, pi.getQuantity(),
							formData.getTransactionID(), formData.getInvoiceNumber(), 0L);
					// update the existing entry, keeping the ID and quantity of the last one with a positive quantity
					if(oldPlugins != null && oldPlugins.size() > 0) {
						int quantity = 0;
						int masterID = -1;
						// The last record with a positive quantity wins, and its ID and quantity
						// replace the new record's. For example, records (ID 3, qty 2), (ID 5, qty
						// 0), (ID 7, qty 1) give ID 7 and quantity 1. If none is positive, the
						// update is sent with ID -1 and quantity 0.
						for(VTPlugin plugin : oldPlugins) {
							if(plugin.getQuantity() > 0) {
								masterID = plugin.getID();
								quantity = plugin.getQuantity();
							}
						}
						newPlugin.setID(masterID);
						newPlugin.setQuantity(quantity);
						VTPlugins.createPluginSet().updatePlugin(newPlugin);
					}
					else { // add new one
						VTPlugins.createPluginSet().addPlugin(newPlugin);
					}
				}
				// Set once every item is processed. The return values of updatePlugin and
				// addPlugin are not checked.
				result = true;
			}
			else {
				errorResult = "The license information was invalid.  Please check everything is correct";
			}
		}
		else {
			// otherwise lets create a new empty record for this product and make it a demo with an expiration date
			Calendar c = Calendar.getInstance();
			// The demo expires 15 days from now, passed as epoch milliseconds.
			c.add(Calendar.DATE, 15);
			// the base version comes from the plugin manifest
			Version base = new Version(Activator.getDefault().getBundle().getHeaders().get("Bundle-Version")
					.toString());
			// Success means addPlugin returned a value above -1. No existing records are looked up
			// on this path.
			if(VTPlugins.createPluginSet().addPlugin(
					VTPlugin.establishDemo("com.ixrilia.voltrack.core", new VersionRange(base), c.getTimeInMillis())) > -1) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Checks the required fields and the email format before allowing them to leave this screen.
	 * Returns an error message, or null when everything is valid.
	 */
	public String validateData() {
		// Checks run in a fixed order and only the first failure is returned, so with an empty
		// first name and a bad email only the first-name message appears. Email emptiness is
		// tested before its format, and company is never checked.
		String result = "";
		if(this.getFirstname().getText().length() < 1) {
			result = "The first name field is empty.";
		}
		else if(this.getLastname().getText().length() < 1) {
			result = "The last name field is empty.";
		}
		else if(this.getEmail().getText().length() < 1) {
			result = "The email field is empty.";
		}
		else if(!FormatterHelpers.isValidEmailAddress(this.getEmail().getText())) {
			result = "The email address entered is not properly formatted.";
		}
		else if(this.getData().getText().length() < 1) {
			result = "The license field is empty.";
		}
		else {
			result = null;
		}
		return result;
	}
	
	public String getErrorResult() { return errorResult; }
	public void clearErrorResult() { errorResult = ""; }

	public Text getFirstname() {
		return textFirstname;
	}

	public Text getLastname() {
		return textLastname;
	}

	public Text getEmail() {
		return textEmail;
	}

	public Text getCompany() {
		return textCompany;
	}

	/**
	 * Overrides Widget.getData() with a covariant return type, so getData() on this composite
	 * returns the license text field rather than any object stored through setData(Object).
	 */
	@Override
	public Text getData() {
		return textAreaDataText;
	}

}
