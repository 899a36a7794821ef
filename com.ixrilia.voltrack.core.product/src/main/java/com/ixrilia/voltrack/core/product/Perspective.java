/*
 * Builds the starting page layout: a Lists folder left of the editor area holds the volunteer and
 * user lists, the sign-off view sits right of the editor area, and the agency and report lists are
 * chained to the right of the folder.
 */
package com.ixrilia.voltrack.core.product;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class Perspective implements IPerspectiveFactory {

	public void createInitialLayout(IPageLayout layout) {
        layout.setEditorAreaVisible(true);
        layout.setFixed(false);

        IFolderLayout leftFolder = layout.createFolder("Lists", IPageLayout.LEFT, 0.4f, layout.getEditorArea());
        leftFolder.addView("com.ixrilia.voltrack.core.volunteering.ui.views.VolunteerList");
        leftFolder.addView("com.ixrilia.voltrack.core.user.ui.views.UserList");
        
        layout.addView("com.ixrilia.voltrack.core.volunteering.ui.views.signoff.SingoffView", IPageLayout.RIGHT, 0.7f, layout.getEditorArea());
        layout.addView("com.ixrilia.voltrack.core.agency.ui.views.AgencyList", IPageLayout.RIGHT, 0.3f, "Lists");
        // Anchored on the agency list's ID, so it splits that view's space, which is why the
        // agency list is added first.
        layout.addView("com.ixrilia.voltrack.core.reporting.views.ReportList", IPageLayout.RIGHT, 0.3f, "com.ixrilia.voltrack.core.agency.ui.views.AgencyList");

        
        // Four views get Show View shortcuts; the user list gets none.
        layout.addShowViewShortcut("com.ixrilia.voltrack.core.agency.ui.views.AgencyList");
        layout.addShowViewShortcut("com.ixrilia.voltrack.core.reporting.views.ReportList");        
        layout.addShowViewShortcut("com.ixrilia.voltrack.core.volunteering.ui.views.signoff.SingoffView");
        layout.addShowViewShortcut("com.ixrilia.voltrack.core.volunteering.ui.views.VolunteerList");
	}

}
