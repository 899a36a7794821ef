package com.ixrilia.voltrack.core.reporting.actions;

import com.ixrilia.voltrack.core.reporting.editors.ReportViewer;

import org.eclipse.birt.report.engine.api.EngineException;
import org.eclipse.jface.action.Action;

public class PrintReportAction extends Action {

	ReportViewer viewer = null;

	public PrintReportAction(ReportViewer viewer) {
		super("Print");
		this.viewer = viewer;
	}

	public void run() {
		if (viewer != null) {
			try {
				viewer.printPDFReport();
			} catch (EngineException e) {
				e.printStackTrace();
			}
		}
	}
}
