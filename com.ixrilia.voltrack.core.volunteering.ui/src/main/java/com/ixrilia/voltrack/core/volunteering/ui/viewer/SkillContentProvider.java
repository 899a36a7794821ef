package com.ixrilia.voltrack.core.volunteering.ui.viewer;

import org.eclipse.jface.viewers.ArrayContentProvider;

/**
 * Offers the VolunteerSkill objects of the viewer's input, a collection of them.
 */
public class SkillContentProvider extends ArrayContentProvider {
}
