/*
 * A title-area login dialog that collects a user name and a masked password and hands them to
 * LoginVerification when Login is pressed. A failed check shows an error in the title area and
 * keeps the dialog open. Only success sets OK and closes it. Quit uses the standard cancel button.
 */
package com.ixrilia.voltrack.core.user.ui.dialog;

import com.ixrilia.voltrack.core.user.data.LoginVerification;
import com.ixrilia.voltrack.core.user.data.LoginVerification.LoginState;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class LoginDialog extends TitleAreaDialog {

	private Label labelUserName = null;
	private Text textUserName = null;
	private Label labelPassword = null;
	private Text textPassword = null;
	
	public LoginDialog(Shell shell) {
		super(shell);
	}
	
	protected Control createDialogArea(Composite parent) {
		// The container is placed inside the area the superclass builds, so the title, message and
		// error line stay above the fields.
		final Composite container = new Composite((Composite)super.createDialogArea(parent), SWT.NONE);
		final GridLayout layout = new GridLayout(2, false);
		labelUserName = new Label(container, SWT.NONE);
		labelUserName.setText("User Name:");
		labelUserName.setLayoutData(new GridData(3));
		textUserName = new Text(container, SWT.BORDER);
		textUserName.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		// Any traversal key pressed in the field selects its whole text.
		textUserName.addTraverseListener(new TraverseListener() {
			public void keyTraversed(TraverseEvent e) {
				textUserName.selectAll();
			}
		});
		
		labelPassword = new Label(container, SWT.NONE);
		labelPassword.setText("Password:");
		labelPassword.setLayoutData(new GridData(3));
		textPassword = new Text(container, SWT.BORDER);
		// Typed characters display as '*'.
		textPassword.setEchoChar('*');
		textPassword.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		textPassword.addTraverseListener(new TraverseListener() {
			public void keyTraversed(TraverseEvent e) {
				textPassword.selectAll();
			}
		});
		
		// The layout is attached after the children exist. Its two columns pair each label with
		// its text field.
		container.setLayoutData(new GridData(GridData.FILL_BOTH));
		container.setLayout(layout);
		return container;
	}
	
	public void create() {
		super.create();
		setTitle("Vol-Track Login");
		setMessage("Please enter your user name and password to log in");
	}
	
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, "Login", true);
		createButton(parent, IDialogConstants.CANCEL_ID, "Quit", false);
	}
	
	/**
	 * Overrides the default OK handling so a failed check keeps the dialog open. The error message
	 * stays until a later attempt replaces it.
	 */
	protected void okPressed() {
		LoginState state = LoginVerification.verifyLoginInformation(getUserName(), getPassword());
		if( state == LoginState.BadUserName ) {
			setErrorMessage("The user name is invalid or does not exist.");
		}
		else if( state == LoginState.InvalidPassword) {
			setErrorMessage("The password is invalid.");
		}
		else if( state == LoginState.Success) {
			// Setting OK before close makes the dialog's open call return OK to the caller.
			setReturnCode(OK);
			close();
		}
	}
	
	protected Point getInitialSize() {
		return new Point(350,250);
	}
	
	/**
	 * Centres the dialog on the display: a 1920x1080 display and the 350x250 size give (785, 415).
	 */
	protected Point getInitialLocation(Point initialSize) {
		// Only the display's width and height are used. A dialog larger than the display gives
		// negative differences and so a location past the top-left edge.
		Rectangle bounds = getShell().getDisplay().getBounds();
		int xDiff = bounds.width - initialSize.x;
		int yDiff = bounds.height - initialSize.y;
		return new Point(xDiff / 2, yDiff / 2);
	}
	
	/**
	 * Before createDialogArea runs the widgets are null, and both getters return empty strings, so
	 * verification never gets null from them.
	 */
	public String getUserName() {
		return (textUserName != null) ? textUserName.getText() : "";
	}
	
	public String getPassword() {
		return (textPassword != null) ? textPassword.getText() : "";
	}
}
